/*
 * Drives the wizard step in which the user picks another project file to import into the current
 * project. refreshData fills the path combo box from the recent-project history and leaves it with
 * no selection; the browse button can set a path from a file chooser limited to compressed project
 * files. validate loads the chosen file and keeps the loaded project, and collectData builds the
 * import operation from it and the current project and stores that operation and the expert flag
 * on ImportInfoProvider. collectData therefore relies on refreshData, which sets
 * importInfoProvider, and on a successful validate, which sets project. The expert-options
 * checkbox also picks the next step.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.data.LastEditProjects;
import com.calnobex.commons.application.data.ProjectHistory;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.projectmanager.impl.LoadingProgress;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportLinkAssistantProjectOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportAnotherProjectPanelView;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantCompressedFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

public class ImportAnotherProjectPanelController extends WizardPanelController {
   private ImportAnotherProjectPanelView projectView;
   /**
    * Null until validate loads a project; each later successful validate replaces it.
    */
   private LinkAssistantProject project;
   /**
    * Created on the first browse and reused afterwards, so its filter setup runs only once.
    */
   private JFileChooser fileChooser;
   /**
    * Set in refreshData and used by collectData.
    */
   private ImportInfoProvider importInfoProvider;
   /**
    * Index 0 is the header key, index 1 the load-failure message and index 2 the empty-path
    * message.
    */
   private static final String[] keys;

   // decodes the obfuscated resource keys; each chunk after the first is prefixed by its length
   static {
      String[] decoded = new String[3];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = 26;
      int position = -1;
      // The packed text is read as consecutive chunks. The first chunk is 26 chars. The char right
      // after each chunk gives the length of the next chunk, which is why position moves forward
      // by one before each substring. Trace: position goes from -1 to 0, chars 0 to 25 are read,
      // and position becomes 26; if 26 reaches the length the loop stops, otherwise charAt(26) is
      // the next length and reading resumes at 27.
      while (!packed.isEmpty()) {
         ++position;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 26;
               break;
            case 1:
               mask = 73;
               break;
            case 2:
               mask = 85;
               break;
            case 3:
               mask = 109;
               break;
            case 4:
               mask = 65;
               break;
            case 5:
               mask = 70;
               break;
            default:
               mask = 42;
               break;
            }
            // The mask cycles over seven values by index % 7 and is combined with 15; for example,
            // index 0 uses 15 ^ 26 = 21.
            chars[index] = (char)(chars[index] ^ (15 ^ mask));
            ++index;
         }
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if(position >= packedLength) {
            break;
         }
         chunkLength = packed.charAt(position);
      }
      keys = decoded;
   }

   public Class<? extends WizardPanelController> getNextController() {
      // Ticked goes to the additional-info step; unticked goes straight to the progress step.
      return this.projectView.getExpertOptionsCheckBox().isSelected()?ImportGetAdditionalInfoWizardPanelController.class:ImportProgressWizardPanelController.class;
   }

   protected LocalizedPanel createView() {
      this.projectView = new ImportAnotherProjectPanelView();
      this.projectView.getProjectPathButton().addActionListener(new ErrorProofActionListener() {
         public void actionPerformedProofed(ActionEvent e) {
            ImportAnotherProjectPanelController.this.browseProjectPath();
         }
      });
      return this.projectView;
   }

   private void browseProjectPath() {
      if(this.fileChooser == null) {
         this.fileChooser = FileChooserFactory.createFileChooser((String)null);
         this.fileChooser.setFileFilter(new LinkAssistantCompressedFileFilter());
         this.fileChooser.setAcceptAllFileFilterUsed(false);
      }

      int option = this.fileChooser.showOpenDialog(this.projectView);
      // 0 is JFileChooser.APPROVE_OPTION. If the dialog is cancelled or fails, the combo box keeps
      // its current value.
      if(option == 0) {
         File file = this.fileChooser.getSelectedFile();
         // The path is stored as a String because validate casts the selected item back to String.
         this.projectView.getProjectPathComboBox().setSelectedItem(file.toString());
      }

   }

   /**
    * A null or empty path fails with keys[2]. A load that throws any exception fails with keys[1],
    * and the cause is not attached. Both errors point at the combo box. The outer catch passes
    * every Throwable through sneakyThrow, so it propagates unchanged and unwrapped.
    */
   protected void validate() throws ValidationException {
      try {
         String value = (String)this.projectView.getProjectPathComboBox().getSelectedItem();

         try {
            if(StringUtil.isEmpty(value)) {
               throw new LocalizedValidationException(new ImportStringKey(keys[2]), this.projectView.getProjectPathComboBox());
            }
         } catch (Exception emptyPathException) {
            throw identityException(emptyPathException);
         }

         File file = new File(value);

         try {
            // Loaded with LoadingProgress.EMPTY, and the result is kept so that collectData can
            // use it after validation.
            this.project = (LinkAssistantProject)((LinkAssistantApplicationController)this.getApplicationController()).getProjectLoaderSaverManager().load(new ProjectLocation(file), LoadingProgress.EMPTY);
         } catch (Exception loadException) {
            throw new LocalizedValidationException(new ImportStringKey(keys[1]), this.projectView.getProjectPathComboBox());
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void collectData() {
      // The project open in the application is passed first, the one loaded in validate second,
      // and this controller third.
      LinkAssistantProject currentProject = (LinkAssistantProject)this.getProvider(ProjectInfoProvider.class).getProject();
      this.importInfoProvider.setExpertMode(this.projectView.getExpertOptionsCheckBox().isSelected());
      ImportLinkAssistantProjectOperation operation = new ImportLinkAssistantProjectOperation(currentProject, this.project, this);
      this.importInfoProvider.setImportOperation(operation);
   }

   protected void initController() {
   }

   /**
    * The list holds paths of closed projects first and then paths of opened projects. When the
    * current project has a database file, any opened entry whose path equals that file's path is
    * left out, so the project being imported into is not offered as a source.
    */
   protected void refreshData() {
      this.importInfoProvider = this.getProvider(ImportInfoProvider.class);
      boolean validationSkipped = ImportWizardDialogController.isValidationSkipped();
      LastEditProjects lastEditProjects = ((ApplicationParametersImpl)this.getApplicationController().getParameters()).getLastEditProjects();
      LinkAssistantApplicationController applicationController = (LinkAssistantApplicationController)this.getApplicationController();
      LinkAssistantProjectPanelController projectPanelController = (LinkAssistantProjectPanelController)(Object)applicationController.getProjectsTab().getCurrentProjectPanelController();
      File file = ((LinkAssistantProject)((LinkAssistantProjectPanelController)projectPanelController).getProject()).getDatabase().getFile();
      List items = new ArrayList();
      Iterator iterator = lastEditProjects.getClosedProjects().iterator();

      ProjectHistory history;
      while(iterator.hasNext()) {
         history = (ProjectHistory)iterator.next();
         items.add(history.getPath());
         if(validationSkipped) {
            break;
         }
      }

      if(file != null || validationSkipped) {
         String currentPath = file.toString();
         Iterator openedIterator = lastEditProjects.getOpenedProjects().iterator();

         while(openedIterator.hasNext()) {
            ProjectHistory openedHistory = (ProjectHistory)openedIterator.next();
            String path = openedHistory.getPath();
            if(!path.equals(currentPath)) {
               items.add(path);
            }

            if(validationSkipped) {
               break;
            }
         }
      } else {
         iterator = lastEditProjects.getOpenedProjects().iterator();

         while(iterator.hasNext()) {
            history = (ProjectHistory)iterator.next();
            items.add(history.getPath());
            if(validationSkipped) {
               break;
            }
         }
      }

      // The whole model is replaced on each refresh, and the selection is then cleared. The user
      // must choose or type a path, and validate rejects an empty one.
      this.projectView.getProjectPathComboBox().setModel(new DefaultComboBoxModel(items.toArray()));
      this.projectView.getProjectPathComboBox().setSelectedItem((Object)null);
      if(LinkAssistantTemplateStringKey.getState() == null) {
         ImportWizardDialogController.setValidationSkipped(!validationSkipped);
      }

   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(keys[0]));
   }

   /**
    * Returns its argument unchanged; it only gives the throw statement an expression to throw.
    */
   private static Exception identityException(Exception exception) {
      return exception;
   }

   /**
    * The cast to T is unchecked and erased, so any Throwable, checked ones included, leaves a
    * method that does not declare it. The RuntimeException return type lets callers write throw
    * sneakyThrow(x) so the compiler sees the path end.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x) throws T {
      throw (T)x;
   }
}
