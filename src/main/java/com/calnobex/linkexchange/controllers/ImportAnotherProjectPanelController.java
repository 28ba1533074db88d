/*
 * Wizard step that lets the user pick another project file to import into the current project.
 * refreshData fills the path combo box from the project history, and the browse button opens a
 * file chooser that writes its choice into the same combo box. validate loads the chosen path and
 * keeps the result in the project field. collectData then wraps the current and loaded projects
 * into import settings on the shared ImportSettingsInfoProvider, so validate must succeed first.
 * The expert-options check box decides both expert mode and which step follows.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.data.IProjectHistory;
import com.calnobex.commons.application.data.LastEditProjects;
import com.calnobex.commons.application.data.ProjectLocation;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.ImportLinkAssistantProjectSettings;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.providers.ImportSettingsInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.LinkAssistantCompressedFileFilter;
import com.calnobex.linkexchange.views.ImportAnotherProjectPanelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;

public class ImportAnotherProjectPanelController extends WizardPanelController {
  private ImportAnotherProjectPanelView view;
  /**
   * Project loaded by the last successful validate; null until then, and handed to the import
   * settings by collectData.
   */
  private LinkAssistantProject project;
  private JFileChooser fileChooser;
  /**
   * Fetched in refreshData, so refreshData must run before collectData uses it.
   */
  private ImportSettingsInfoProvider settingsProvider;
  /**
   * Localized message keys: index 1 for an empty path, index 0 for a load failure, index 2 for the
   * header title.
   */
  private static final String[] messages;

  // Decodes the obfuscated string constants.
  static {
    String[] encoded = { "", "", "" };
    messages = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 5) {
          case 0:
            key = 95;
            break;
          case 1:
            key = 4;
            break;
          case 2:
            key = 18;
            break;
          case 3:
            key = 67;
            break;
          default:
            key = 67;
            break;
        }
        chars[index] = (char) (chars[index] ^ key);
        index++;
      } while (index < chars.length);
      messages[n] = new String(chars).intern();
    }
  }
  
  @Override
  public Class<? extends WizardPanelController> getNextController() {
    // With expert options ticked the wizard goes through the extra-info step; otherwise it goes
    // straight to the import progress step.
    return this.view.getExpertOptionsCheckBox().isSelected() ?
      ImportGetAdditionalInfoPanelController.class :
      ImportProgressWizardPanelController.class;
  }

  @Override
  protected LocalizedPanel createView() {
    this.view = new ImportAnotherProjectPanelView();
    // The listener reaches the private showFileChooser through the static chooseProjectFile
    // bridge.
    this.view.getProjectPathButton().addActionListener(new ProjectPathButtonListener(this));
    return this.view;
  }
  
  private void showFileChooser() {
    // The chooser is built on first use and kept, so later openings reuse the same instance and
    // its state.
    if (this.fileChooser == null) {
      this.fileChooser = FileChooserFactory.createFileChooser(null);
      this.fileChooser.setFileFilter(new LinkAssistantCompressedFileFilter());
      // Only the compressed project filter is offered, because the all-files choice is removed.
      this.fileChooser.setAcceptAllFileFilterUsed(false);
    }
    int returnValue = this.fileChooser.showOpenDialog(this.view);

    if (returnValue == JFileChooser.APPROVE_OPTION) {
      File file = this.fileChooser.getSelectedFile();
      // The chosen path goes into the combo box, so validate reads it the same way as a listed
      // entry.
      this.view.getProjectPathComboBox().setSelectedItem(file.toString());
    }
  }

  @Override
  protected void validate() throws ValidationException {
    String path = (String) this.view.getProjectPathComboBox().getSelectedItem();

    // An empty or missing selection is rejected before any file access, and the error points at
    // the combo box.
    if(StringUtil.isEmpty(path)) {
      throw new LocalizedValidationException(new ImportStringKey(messages[1]), this.view.getProjectPathComboBox());
    }
    File projectFile = new File(path);

    // Any exception during loading, including a failed cast of the loaded object, is reported as
    // the single load-failure message, and the cause is not kept.
    try {
      this.project = (LinkAssistantProject)((LinkAssistantApplicationController)getApplicationController()).getProjectLoaderSaverManager().loadProject(new ProjectLocation(projectFile));
    } catch (Exception e) {
      throw new LocalizedValidationException(new ImportStringKey(messages[0]), this.view.getProjectPathComboBox());
    }
  }

  @Override
  protected void initController() {
  }

  @Override
  public void collectData() {
    ProjectInfoProvider infoProvider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
    LinkAssistantProject currentProject = (LinkAssistantProject)infoProvider.getProject();
    // Expert mode mirrors the check box, matching the branch getNextController takes.
    this.settingsProvider.setExpertMode(this.view.getExpertOptionsCheckBox().isSelected());

    // The settings hold both the current project, which receives the import, and the source
    // project loaded in validate.
    ImportLinkAssistantProjectSettings importProjectSettings = new ImportLinkAssistantProjectSettings(currentProject, this.project, this);
    this.settingsProvider.setImportSettings(importProjectSettings);
  }

  @Override
  protected void refreshData() {
    boolean newChecks = PartnersPanelController.debugMode;

    // Cached here for collectData.
    this.settingsProvider = (ImportSettingsInfoProvider)getProvider(ImportSettingsInfoProvider.class);

    LastEditProjects lastEditProjects = ((ApplicationParametersImpl)getApplicationController().getParameters()).getLastEditProjects();
    LinkAssistantProjectPanelController panelController = (LinkAssistantProjectPanelController)((LinkAssistantApplicationController)getApplicationController()).getProjectsTab().getCurrentProjectPanelController();
    LinkAssistantProject project = (LinkAssistantProject)panelController.getProject();
    File currentDatabaseFile = project.getDatabase().getFile();
    // Paths for the combo box: recently closed projects first, then opened ones.
    List<String> openedProjects = new ArrayList();
    for (IProjectHistory projectHistory : (List<IProjectHistory>) (List) lastEditProjects.getClosedProjects()) {
      openedProjects.add(projectHistory.getPath());
      // When PartnersPanelController.debugMode is set, this loop and the loops below stop after
      // their first entry.
      if (newChecks) {
        break;
      }
    }
    String currentProjectPath;
    // With no database file, the current project cannot be matched to any opened path, so every
    // opened project is listed.
    if (currentDatabaseFile == null) {
      for (IProjectHistory projectHistory : (List<IProjectHistory>) (List) lastEditProjects.getOpenedProjects()) {
        openedProjects.add(projectHistory.getPath());
        if (newChecks) break;
      }
    }
    // The current project itself is left out of the list
    if ((currentDatabaseFile != null) || newChecks)
    {
      currentProjectPath = currentDatabaseFile.toString();

      for (IProjectHistory projectHistory : (List<IProjectHistory>) (List) lastEditProjects.getOpenedProjects())
      {
        String projectPath = projectHistory.getPath();

        // Matching is by exact path string, so a differently written path to the same file is not
        // filtered out.
        if (!projectPath.equals(currentProjectPath)) {
          openedProjects.add(projectPath);
        }
        if (!newChecks)
          continue;
        break;
      }
    }

    // Duplicates are not removed, so a path present in both histories appears twice.
    ComboBoxModel model = new DefaultComboBoxModel(openedProjects.toArray());
    this.view.getProjectPathComboBox().setModel(model);
    // Nothing is preselected, so validate fails until the user picks or browses to a file.
    this.view.getProjectPathComboBox().setSelectedItem(null);
  }

  @Override
  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
    return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(messages[2]));
  }

  /**
   * Static bridge that the button listener uses to reach the private showFileChooser.
   */
  static void chooseProjectFile(ImportAnotherProjectPanelController controller) {
    controller.showFileChooser();
  }
}
