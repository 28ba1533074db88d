/*
 * Builds a Swing settings panel for how link pages look: bold check boxes stacked in one column,
 * each followed two rows below by a multi-line explanatory label, plus one row that pairs a
 * per-page check box with a numeric spinner and a label. All component text comes from a string
 * table filled once in the static initializer and read by fixed index in the constructor. The
 * getters expose the controls so outside code can read and bind them. Nothing in this class calls
 * changePageSpinnerEnabled, so callers must invoke it whenever the per-page check box changes to
 * keep the spinner and its label in step.
 */
package com.calnobex.linkexchange.modules.template.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import javax.swing.JCheckBox;
import javax.swing.SpinnerNumberModel;

public class PagesLooksPanelView extends LocalizedForm {

  private LocalizedCheckBox makeSubmitFormCheckBox;

  private LocalizedCheckBox numberCategoriesCheckBox;
  private LocalizedCheckBox numberPartnersCheckBox;
  private LocalizedCheckBox numberOfPartnersPerCategoryCheckBox;
  private LocalizedCheckBox showPagePageRankCheckBox;
  private LocalizedCheckBox hideEmptyCheckBox;
  /**
   * Holds the number of items per page, from 2 to 1000, starting at 10.
   */
  private LocalizedSpinner perPageSpinner;
  private LocalizedCheckBox perPageCheckBox;
  private LocalizedMultiLineLabel perPageLabel;
  private LocalizedCheckBox addCaptchaCheckBox;
  /**
   * Filled by the two decode batches and then only read, by index, in the constructor.
   */
  private static final String[] STRINGS;

  static {
    // The size must cover both batches together; if they produced more than 31 entries, the store
    // in decode would throw ArrayIndexOutOfBoundsException.
    String[] decoded = new String[31];
    int count = decode("", 40, 9, decoded, 0);
    // The second batch starts at the index the first returned, so its entries follow the first
    // batch's entries directly.
    decode("", 50, 108, decoded, count);
    STRINGS = decoded;
  }

  // Decodes consecutive chunks of the data; every chunk after the first is preceded by a char holding its length.
  private static int decode(String data, int firstLength, int key, String[] target, int index) {
    int length = firstLength;
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0 and
    // each later chunk begins one past its length char.
    int position = -1;
    while (true) {
      position++;
      // A chunk that would run past the end of the data becomes empty rather than throwing, so the
      // slot is still filled.
      char[] chars = (position + length <= data.length() ? data.substring(position, position + length) : "").toCharArray();
      int j = 0;
      while (j < chars.length) {
        // Each char is XORed with the key combined with the mask for its index within the chunk;
        // because XOR is its own inverse, the same key and mask undo the transform.
        chars[j] = (char) (chars[j] ^ (key ^ mask(j)));
        j++;
      }
      // Interning makes equal texts share one instance.
      target[index++] = new String(chars).intern();
      position += length;
      // Returns the next free index, so starting at index 0 and reading three chunks returns 3.
      if (position >= data.length()) {
        return index;
      }
      // The char's code is used as the next chunk's length.
      length = data.charAt(position);
    }
  }

  /**
   * Repeats with period 7 over the chunk index; for example, index 9 gives 9 % 7 = 2, which
   * selects 88.
   */
  private static int mask(int position) {
    switch (position % 7) {
      case 0:
        return 59;
      case 1:
        return 27;
      case 2:
        return 88;
      case 3:
        return 27;
      case 4:
        return 56;
      case 5:
        return 126;
      default:
        return 38;
    }
  }

  public PagesLooksPanelView(){
    super(STRINGS[2], STRINGS[24], false);

    // The inner form holds every row; check boxes sit on rows 1, 5, 9 and so on, with their labels
    // two rows below.
    LocalizedForm pagesLooksForm = new LocalizedForm(STRINGS[5], STRINGS[15], false);
    CellConstraints cc = new CellConstraints();
    makeSubmitFormCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[12]), STRINGS[28]);
    FontUtil.setBold(makeSubmitFormCheckBox);
    pagesLooksForm.getBuilder().add(makeSubmitFormCheckBox, cc.xy(1, 1));

    LocalizedMultiLineLabel makeSubmitFormLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[20]));
    pagesLooksForm.getBuilder().add(makeSubmitFormLabel, cc.xy(1,3));
    numberCategoriesCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[29]), STRINGS[1]);
    FontUtil.setBold(numberCategoriesCheckBox);
    pagesLooksForm.getBuilder().add(numberCategoriesCheckBox, cc.xy(1,5));
    LocalizedMultiLineLabel numberCategoriesLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[8]));
    // The keys are kept only for the null check at the end of the constructor.
    LinkAssistantTemplateStringKey[] templateKeys = LinkPagesTemplatesListPanelView.getStringKeys();
    pagesLooksForm.getBuilder().add(numberCategoriesLabel, cc.xy(1,7));
    numberPartnersCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[9]), STRINGS[10]);
    FontUtil.setBold(numberPartnersCheckBox);
    pagesLooksForm.getBuilder().add(numberPartnersCheckBox, cc.xy(1,9));
    LocalizedMultiLineLabel numberQuantityLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[17]));
    pagesLooksForm.getBuilder().add(numberQuantityLabel, cc.xy(1,11));
    numberOfPartnersPerCategoryCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[22]),STRINGS[23]);
    FontUtil.setBold(numberOfPartnersPerCategoryCheckBox);
    pagesLooksForm.getBuilder().add(numberOfPartnersPerCategoryCheckBox, cc.xy(1,13));
    LocalizedMultiLineLabel numberOfPartnersLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[13]));
    pagesLooksForm.getBuilder().add(numberOfPartnersLabel, cc.xy(1,15));
    LinkAssistantTemplateStringKey[] checkedKeys = templateKeys;
    hideEmptyCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[11]), STRINGS[25]);
    FontUtil.setBold(hideEmptyCheckBox);
    pagesLooksForm.getBuilder().add(hideEmptyCheckBox, cc.xy(1,17));
    LocalizedMultiLineLabel hideEmptyPagesAboutLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[14]));
    pagesLooksForm.getBuilder().add(hideEmptyPagesAboutLabel,cc.xy(1,19));
    showPagePageRankCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[30]), STRINGS[7]);
    FontUtil.setBold(showPagePageRankCheckBox);
    pagesLooksForm.getBuilder().add(showPagePageRankCheckBox,cc.xy(1,21));
    LocalizedMultiLineLabel showPagePageRankFormLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[21]));
    pagesLooksForm.getBuilder().add(showPagePageRankFormLabel,cc.xy(1,23));

    // Lays the per-page controls side by side in columns 1, 3 and 5 of one row; that row goes into
    // row 25 of the inner form.
    LocalizedForm pageForm = new LocalizedForm(STRINGS[6], STRINGS[3],false);
    perPageCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[4]), STRINGS[26]);
    FontUtil.setBold(perPageCheckBox);
    pageForm.getBuilder().add(perPageCheckBox, cc.xy(1,1));

    // The model arguments are value 10, minimum 2, maximum 1000 and step 1.
    perPageSpinner = new LocalizedSpinner(new SpinnerNumberModel(10, 2, 1000, 1), new LinkAssistantTemplateStringKey(STRINGS[18]));
    pageForm.getBuilder().add(perPageSpinner, cc.xy(3,1));
    perPageLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[16]));
    pageForm.getBuilder().add(perPageLabel,cc.xy(5,1));
    pagesLooksForm.getBuilder().add(pageForm, cc.xy(1,25));
    addCaptchaCheckBox = new LocalizedCheckBox(new LinkAssistantTemplateStringKey(STRINGS[19]), STRINGS[27]);
    FontUtil.setBold(addCaptchaCheckBox);
    pagesLooksForm.getBuilder().add(addCaptchaCheckBox, cc.xy(1, 27));
    LocalizedMultiLineLabel addCaptchaFormLabel = new LocalizedMultiLineLabel(new LinkAssistantTemplateStringKey(STRINGS[0]));
    pagesLooksForm.getBuilder().add(addCaptchaFormLabel, cc.xy(1, 29));
    // builder is inherited from LocalizedForm; the inner form occupies column 1, spanning rows 1
    // to 3.
    builder.add(pagesLooksForm, cc.xywh(1,1,1,3));
    // Key initialization runs only when the templates list view returned no key array.
    if (checkedKeys == null) {
      LinkAssistantTemplateStringKey.initKeys("");
    }
  }

  /**
   * Returned as a plain JCheckBox, so callers see only the Swing API.
   */
  public JCheckBox getNumberCategoriesCheckBox() {
    return numberCategoriesCheckBox;
  }

  public JCheckBox getNumberPartnersCheckBox() {
    return numberPartnersCheckBox;
  }

  public JCheckBox getNumberOfPartnersPerCategoryCheckBox() {
    return numberOfPartnersPerCategoryCheckBox;
  }

  public LocalizedCheckBox getMakeSubmitFormCheckBox() {
    return makeSubmitFormCheckBox;
  }

  public JCheckBox getShowPagePageRankCheckBox() {
    return showPagePageRankCheckBox;
  }

  public LocalizedCheckBox getHideEmptyCheckBox() {
    return hideEmptyCheckBox;
  }

  public LocalizedCheckBox getPerPageCheckBox() {
    return perPageCheckBox;
  }

  public LocalizedSpinner getPerPageSpinner() {
    return perPageSpinner;
  }

  public LocalizedCheckBox getAddCaptchaCheckBox() {
    return addCaptchaCheckBox;
  }
  public void changePageSpinnerEnabled(){
    boolean isSelected = perPageCheckBox.isSelected();
    perPageSpinner.setEnabled(isSelected);
    // The label uses setReallyEnabled rather than setEnabled, so it follows the same selected
    // state as the spinner.
    perPageLabel.setReallyEnabled(isSelected);
  }
}
