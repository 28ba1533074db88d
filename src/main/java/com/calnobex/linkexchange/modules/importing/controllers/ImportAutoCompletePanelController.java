/*
 * Runs the import-wizard step where the user chooses which auto-complete programs the import
 * operation should cover. refreshData takes the operation from ImportInfoProvider, which an
 * earlier step must have stored as an ImportAutoCompleteOperation, and ticks the table rows the
 * operation already lists. validate requires at least one ticked row, and collectData writes the
 * ticked rows back to the operation. The select-all and select-none buttons tick or clear every
 * row. The next step is always the direct search engine selection.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.gui.ctable.model.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.importing.data.ImportAutoCompleteOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportAutoCompletePanelView;

import java.awt.event.ActionEvent;
import java.util.List;

public class ImportAutoCompletePanelController extends WizardPanelController {
   private ImportAutoCompletePanelView view;
   /**
    * Fetched in refreshData and reused by collectData, so refreshData must run before collectData.
    */
   private ImportAutoCompleteOperation operation;
   /**
    * Index 0 is the empty-selection message and index 1 is the header key.
    */
   private static final String[] keys;

   // decodes the obfuscated resource keys; each chunk after the first is prefixed by its length
   static {
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = 50;
      int position = -1;
      // The packed text is split into chunks. The first is 50 chars long, and each later chunk's
      // length is the char just before it. Decoding stops once the position reaches the text
      // length.
      while (!packed.isEmpty()) {
         ++position;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 96;
               break;
            case 1:
               mask = 41;
               break;
            case 2:
               mask = 59;
               break;
            case 3:
               mask = 96;
               break;
            case 4:
               mask = 104;
               break;
            case 5:
               mask = 36;
               break;
            default:
               mask = 99;
               break;
            }
            // The mask is picked by index % 7 and combined with 112; for example, index 1 uses 112
            // ^ 41 = 89.
            chars[index] = (char)(chars[index] ^ (112 ^ mask));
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

   protected LocalizedPanel createView() {
      this.view = new ImportAutoCompletePanelView();
      this.view.getSelectAllButton().addActionListener(new ErrorProofActionListener() {
         public void actionPerformedProofed(ActionEvent actionEvent) {
            ImportAutoCompletePanelController.this.view.getProgramsTable().selectAll(true);
         }
      });
      this.view.getSelectNoneButton().addActionListener(new ErrorProofActionListener() {
         public void actionPerformedProofed(ActionEvent actionEvent) {
            ImportAutoCompletePanelController.this.view.getProgramsTable().selectAll(false);
         }
      });
      return this.view;
   }

   protected void initController() {
   }

   protected void refreshData() {
      ImportInfoProvider importInfoProvider = this.getProvider(ImportInfoProvider.class);
      boolean validationRequired = ImportWizardDialogController.isValidationRequired();
      // The cast throws ClassCastException if the stored operation is of another type.
      this.operation = (ImportAutoCompleteOperation)importInfoProvider.getImportOperation();
      List selectedPrograms = this.operation.getSelectedLEPrograms();
      SelectableTableModel selectableTableModel = (SelectableTableModel)this.view.getProgramsTable().getCustomizibleTableModel();
      CustomizibleListModel listModel = selectableTableModel.getListModel();
      int i = 0;

      while(i < listModel.getSize()) {
         AutoCompleteFormDescription program = (AutoCompleteFormDescription)listModel.getElement(i);
         // A row is ticked exactly when the operation's list contains that program, as judged by
         // contains on the list.
         selectableTableModel.setSelected(program, selectedPrograms.contains(program));
         ++i;
         if(!validationRequired) {
            break;
         }
      }

   }

   protected void validate() throws ValidationException {
      List selectedRecords = ((SelectableTableModel)this.view.getProgramsTable().getModel()).getSelectedRecords();

      try {
         // With no ticked rows, validation fails with keys[0], attached to the programs table.
         if(selectedRecords.isEmpty()) {
            throw new LocalizedValidationException(new ImportStringKey(keys[0]), this.view.getProgramsTable());
         }
      } catch (ValidationException validationException) {
         throw identityException(validationException);
      }
   }

   public void collectData() {
      SelectableTableModel selectableTableModel = (SelectableTableModel)this.view.getProgramsTable().getCustomizibleTableModel();
      // The operation's selection is replaced with the rows ticked now, so rows cleared since
      // refreshData drop out of it.
      List selectedPrograms = selectableTableModel.getSelectedRecords();
      this.operation.setSelectedLEPrograms(selectedPrograms);
   }

   public Class<? extends WizardPanelController> getNextController() {
      return ImportSelectDirectSearchEnginesWizardPanelController.class;
   }

   protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
      return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(keys[1]));
   }

   /**
    * Returns its argument unchanged, giving the catch block an expression to rethrow.
    */
   private static ValidationException identityException(ValidationException exception) {
      return exception;
   }
}
