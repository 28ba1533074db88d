/*
 * Wizard page where the user turns a keyword filter for sites with resource pages on or off and
 * edits its keywords, one per line. refreshData reads the flag and keywords from the import
 * operation held by ImportInfoProvider into a checkbox and a text area. validate rejects an
 * enabled filter whose text is empty. collectData splits the text into non-empty lines and writes
 * the flag and list back to the same operation. The operation is cached by refreshData and used
 * again by collectData, so refreshData must run first.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.importing.data.ImportByURLOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportFilterSiteWithResourcePagesPanelView;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

public class ImportFilterSiteWithResourcePagesPanelController extends WizardPanelController {
  private ImportFilterSiteWithResourcePagesPanelView view;
  /**
   * Set in refreshData and reused in collectData; it is null until refreshData has run, so
   * collectData before it would fail.
   */
  private ImportByURLOperation importOperation;

  protected void initController() {
  }

  @Override
  protected LocalizedPanel createView() {
    view = new ImportFilterSiteWithResourcePagesPanelView(this);
    // Only a user click on the checkbox fires this listener, which keeps the keywords area enabled
    // in step with the checkbox.
    view.getUseFilterCheckBox().addActionListener(new ErrorProofActionListener() {
      @Override
      public void actionPerformedProofed(ActionEvent e) {
        updateFilterKeywordsEnabled();
      }
    });
    return view;
  }

  private void updateFilterKeywordsEnabled() {
    // The area is enabled exactly when the checkbox is selected, so an unchecked filter greys out
    // its keywords without clearing them.
    view.getFilterKeywordsTextArea().setEnabled(view.getUseFilterCheckBox().isSelected());
  }

  @Override
  protected void refreshData() throws Exception {
    ImportInfoProvider importInfoProvider = getProvider(ImportInfoProvider.class);
    // The cast assumes the provider's current operation is an ImportByURLOperation; any other
    // operation type throws ClassCastException here.
    importOperation = (ImportByURLOperation) importInfoProvider.getImportOperation();

    boolean useFilter = importOperation.isUseSiteWithResourcePagesFilter();
    Collection<String> filterKeywords = importOperation.getSiteWithResourcePagesFilter();

    view.getUseFilterCheckBox().setSelected(useFilter);
    view.getFilterKeywordsTextArea().setText(StringUtil.mergeLines(filterKeywords));

    // setSelected above does not fire an ActionEvent, so the listener from createView stays silent
    // and the enabled state has to be synced by hand.
    updateFilterKeywordsEnabled();
  }

  @Override
  protected void validate() throws ValidationException {
    // An empty keyword list is an error only while the filter is checked; the exception names the
    // text area as the component to point the user to.
    if(view.getUseFilterCheckBox().isSelected() && StringUtil.isEmpty(view.getFilterKeywordsTextArea().getText())) {
      throw new LocalizedValidationException(new ImportStringKey(strings[1]), view.getFilterKeywordsTextArea());
    }
  }

  @Override
  protected void collectData() {
    boolean useFilter = view.getUseFilterCheckBox().isSelected();
    // Keywords are collected even when the filter is unchecked, so the typed list is stored
    // alongside a false flag.
    List<String> filter = StringUtil.splitNotEmptyLines(view.getFilterKeywordsTextArea().getText());

    importOperation.setUseSiteWithResourcePagesFilter(useFilter);
    importOperation.setSiteWithResourcePagesFilter(filter);
  }

  @Override
  public Class<? extends WizardPanelController> getNextController() {
    // After this page the wizard goes to the additional info step.
    return ImportGetAdditionalInfoWizardPanelController.class;
  }

  @Override
  protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
    return new BundleWizardInfoHeaderViewStringKeySet(this,
            new ImportStringKey(strings[0]));
  }

  /**
   * Localization keys: index 0 for the page header, index 1 for the empty-keywords validation
   * message.
   */
  private static final String[] strings;

  // Decodes the packed string constants; each chunk after the first is preceded by its length
  static {
    String[] decodedStrings = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0014';
    int index = -1;
    while (!packed.isEmpty()) {
      index++;
      char[] decodedString = packed.substring(index, index + chunkLength).toCharArray();
      for (int pos = 0; pos < decodedString.length; ++pos) {
        decodedString[pos] = (char) (decodedString[pos] ^ 51 ^ (pos % 7 == 0 ? 35 : pos % 7 == 1 ? 12 : pos % 7 == 2 ? 45 : pos % 7 == 3 ? 34 : pos % 7 == 4 ? 120 : pos % 7 == 5 ? 120 : 43));
      }
      decodedStrings[count++] = new String(decodedString).intern();
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      break;
    }
    strings = decodedStrings;
  }
}
