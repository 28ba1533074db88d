/*
 * Wizard step where the user chooses which programs, each described by an
 * AutoCompleteFormDescription, the import should cover. refreshData loads the shared import
 * settings and ticks the table rows already stored in them, validate rejects an empty selection,
 * and collectData writes the ticked rows back into the same settings object. The settings field is
 * set only in refreshData, so refreshData must run before collectData. The select-all and
 * select-none listeners reach the view through the static getView bridge.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.data.ImportAutoCompleteSettings;
import com.calnobex.linkexchange.data.providers.ImportSettingsInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.views.ImportAutoCompletePanelView;

import java.util.List;

public class ImportAutoCompletePanelController extends WizardPanelController {
  private ImportAutoCompletePanelView view;
  /**
   * Settings object taken from the provider in refreshData; collectData writes into it directly
   * rather than storing a new one.
   */
  private ImportAutoCompleteSettings settings;
  /**
   * Message keys: index 0 for an empty selection, index 1 for the header title.
   */
  private static final String[] messages;

  // Decodes the obfuscated string constants.
  static {
    String[] encoded = { "", "" };
    messages = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 5) {
          case 0:
            key = 49;
            break;
          case 1:
            key = 122;
            break;
          case 2:
            key = 32;
            break;
          case 3:
            key = 95;
            break;
          default:
            key = 102;
            break;
        }
        chars[index] = (char) (chars[index] ^ key);
        index++;
      } while (index < chars.length);
      messages[n] = new String(chars).intern();
    }
  }

  protected LocalizedPanel createView() {
    this.view = new ImportAutoCompletePanelView();
    this.view.getSelectAllButton().addActionListener(new SelectAllListener(this));
    this.view.getSelectNoneButton().addActionListener(new SelectNoneListener(this));
    return this.view;
  }

  protected void initController() {
  }

  protected void refreshData() {
    boolean newChecks = PartnersPanelController.debugMode;
    
    this.settings = ((ImportSettingsInfoProvider)getProvider(ImportSettingsInfoProvider.class)).getImportSettings();
    List selectedLEPrograms = this.settings.getSelectedLEPrograms();
    SelectableTableModel selectableTableModel = (SelectableTableModel) this.view.getProgramsTable().getCustomizibleTableModel();
    CustomizibleListModel listModel = selectableTableModel.getListModel();
    // Each row is reset from the settings: rows found in the stored list by contains are ticked
    // and all others unticked, so with three rows and only the second stored, only the second ends
    // up ticked.
    for (int i = 0; i < listModel.getSize(); i++) {
      AutoCompleteFormDescription description = (AutoCompleteFormDescription)listModel.getElement(i);
      selectableTableModel.setSelected(description, selectedLEPrograms.contains(description));
      // With debugMode set, only the first row is synchronised.
      if (newChecks) break;
    }
  }

  protected void validate() throws ValidationException {
    List selectedPrograms = ((SelectableTableModel)this.view.getProgramsTable().getModel()).getSelectedRecords();
    // At least one program must be ticked to leave this step.
    if (selectedPrograms.isEmpty())
      throw new LocalizedValidationException(new ImportStringKey(messages[0]), this.view.getProgramsTable());
  }

  public void collectData() {
    List selectedPrograms = ((SelectableTableModel)this.view.getProgramsTable().getCustomizibleTableModel()).getSelectedRecords();
    // Replaces the stored selection with the records ticked now.
    this.settings.setSelectedLEPrograms(selectedPrograms);
  }

  public Class<? extends WizardPanelController> getNextController() {
    // Always moves on to choosing direct search engines.
    return ImportSelectDirectSearchEnginesWizardPanelController.class;
  }

  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet()
  {
    return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey(messages[1]));
  }

  /**
   * Static accessor that the select-all and select-none listeners use to reach the private view.
   */
  static ImportAutoCompletePanelView getView(ImportAutoCompletePanelController c)
  {
    return c.view;
  }
}
