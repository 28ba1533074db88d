/*
 * Shows a small undecorated single-button dialog whose content is NegativeKeywordsPanelController,
 * and holds the keyword list that passes between the opener and that panel. The opener sets the
 * list before showing the dialog, the panel reads it in refreshData and writes the edited lines
 * back in collectData, and the opener reads the result afterwards. Fixed scaled sizes are applied
 * to the dialog and its button once the view exists.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;

import java.util.List;

public class NegativeKeywordsDialogController extends UndecoratedSingleButtonDialogController {

    private static final String[] STRINGS;

    static {
        String[] strings = new String[2];
        decodeStrings("", 19, 58, strings, 0);
        STRINGS = strings;
    }

    /**
     * Shared with the content panel; set by the opener before show and replaced by the panel's
     * collectData.
     */
    private List<String> negativeKeywords;

    public NegativeKeywordsDialogController() {
        // The first two arguments come from the decoded table.
        super(STRINGS[1], new CommonsStringKey(STRINGS[0]), 4);
    }

    @Override
    protected void initController() {
        setContentPane(NegativeKeywordsPanelController.class);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Scaled through ScalingUtil so the 305 by 215 dialog and the 105 by 32 button keep their
        // proportions at other screen scales.
        view.setSize(ScalingUtil.dimension_SC(305, 215));
        UiUtil.setAllSizes(getSingleButton(), ScalingUtil.dimension_SC(105, 32));
    }

    public List<String> getNegativeKeywords() {
        return negativeKeywords;
    }

    /**
     * Stores the reference it is given, and the panel reads this field in its refreshData.
     */
    public void setNegativeKeywords(List<String> negativeKeywords) {
        this.negativeKeywords = negativeKeywords;
    }

    // Decodes length-prefixed chunks of an encoded table into target, starting at index; returns the next free index
    private static int decodeStrings(String encoded, int firstLength, int key, String[] target, int index) {
        int length = firstLength;
        int position = 0;
        if (encoded.isEmpty()) {
            return target.length;
        }
        while (true) {
            // Takes the next chunk of length characters, starting at position.
            char[] chars = encoded.substring(position, position + length).toCharArray();
            for (int k = 0; k < chars.length; k++) {
                // Each character is XORed with the key combined with a per-position value that
                // repeats every seven characters.
                chars[k] = (char) (chars[k] ^ (key ^ mask(k)));
            }
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= encoded.length()) {
                return index;
            }
            // Each chunk after the first is preceded by one character whose code gives its length.
            length = encoded.charAt(position);
            position++;
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 76;
            case 1:
                return 99;
            case 2:
                return 98;
            case 3:
                return 66;
            case 4:
                return 34;
            case 5:
                return 34;
            default:
                return 99;
        }
    }
}
