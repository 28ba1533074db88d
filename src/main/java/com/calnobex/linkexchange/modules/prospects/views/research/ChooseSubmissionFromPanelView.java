/*
 * Builds the Swing parts for choosing submission forms: a bold title label, a multi-check combo
 * box of the available form descriptions, and a description label in the description colour. A
 * static initializer fills a small string table once, and the constructor uses its entries as the
 * keys for every text the components show. The form descriptions are sorted with
 * FormDescriptionComparator before they reach the combo box, so the list appears in that order.
 * The getters hand the finished components to callers.
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.commons.gui.MultiCheckComboBox;
import com.calnobex.commons.gui.MultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.views.LayinView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

public class ChooseSubmissionFromPanelView extends LayinView {
   private JLabel submissionFormsLabel;
   private MultiCheckComboBox submissionFormsComboBox;
   private MultiLineLabel submissionFormsDescriptionLabel;
   /**
    * Holds the texts used as LinkAssistantStringKey values; the static block sets it once, and the
    * constructor reads indexes 0 to 3.
    */
   private static final String[] strings;

   static {
      final String[] encoded = new String[]{"", "", "", ""};
      final String[] decoded = new String[encoded.length];
      for (int i = 0; i < encoded.length; i++) {
         final char[] chars = encoded[i].toCharArray();
         int pos = 0;
         while (pos < chars.length) {
            int key;
            // The key depends only on pos % 5, so the pattern repeats every five characters; for
            // example, pos 7 gives 7 % 5 = 2 and key 101.
            switch (pos % 5) {
               case 0:
                  key = 111;
                  break;
               case 1:
                  key = 40;
                  break;
               case 2:
                  key = 101;
                  break;
               case 3:
                  key = 118;
                  break;
               default:
                  key = 13;
                  break;
            }
            chars[pos] = (char)(chars[pos] ^ key);
            pos++;
         }
         // intern() makes equal texts share one String instance.
         decoded[i] = new String(chars).intern();
      }
      strings = decoded;
   }

   public ChooseSubmissionFromPanelView() {
      this.submissionFormsLabel = new LocalizedLabel(new LinkAssistantStringKey(ChooseSubmissionFromPanelView.strings[0]));
      UiUtil.setBold(this.submissionFormsLabel);
      // Arrays.asList gives a fixed-size list backed by the array, and Collections.sort can
      // reorder it in place because it only replaces elements.
      final List asList = Arrays.asList(AutoCompleteFormDescription.getAvailableFormsDescription());
      Collections.sort(asList, new FormDescriptionComparator(this));
      // The sorted list is turned back into an array here, so the combo box shows its items in the
      // order set by the comparator.
      this.submissionFormsComboBox = new MultiCheckComboBox(new LinkAssistantStringKey(ChooseSubmissionFromPanelView.strings[3]), new LinkAssistantStringKey(ChooseSubmissionFromPanelView.strings[1]), null, asList.toArray());
      // The renderer receives the combo box it draws for.
      this.submissionFormsComboBox.setItemRenderer(new FormItemRenderer(this.submissionFormsComboBox));
      (this.submissionFormsDescriptionLabel = new LocalizedMultiLineLabel(new LinkAssistantStringKey(ChooseSubmissionFromPanelView.strings[2]))).setRealForeground(UiUtil.TEXT_DESCRIPTION_COLOR);
   }

   public JLabel getSubmissionFormsLabel() {
      return this.submissionFormsLabel;
   }

   public MultiCheckComboBox getSubmissionFormsComboBox() {
      return this.submissionFormsComboBox;
   }

   public MultiLineLabel getSubmissionFormsDescriptionLabel() {
      return this.submissionFormsDescriptionLabel;
   }
}
