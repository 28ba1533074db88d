/*
 * Builds a one-step prospect research form with a website URL field, a competitor chip field, a
 * competitor suggestion link, a clear link and a tag chip field, laid out in rows on a four-column
 * grid. Callers reach the widgets through the getters and attach checks through the two doSilence
 * methods, which rerun the matching validate method whenever focus leaves a field. A failed check
 * shows a red border or a chip error. A passed check on the website field rewrites the URL into
 * normalized Unicode form. All visible keys come from the STRINGS table, which decodeStrings fills
 * once at class load.
 */
package com.calnobex.linkexchange.modules.prospecting.view.backlinkSpying;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.LimitedTextDocument;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.linkexchange.modules.prospecting.controller.backlinkSpying.AbstractBackLinksSpyingProspectResearchController;
import com.calnobex.linkexchange.modules.prospecting.view.SearchMethodPanelView;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public class BackLinksSpyingOneStepForProspectResearchPanelView extends LocalizedForm {
    /**
     * Slots are read by fixed index as localization keys and constructor arguments, so the order
     * in which decodeStrings writes them matters.
     */
    private static final String[] STRINGS = decodeStrings();

    private static final Color lightOrangeColor = new Color(255, 233, 200);
    private static final Color lightCreamColor = new Color(255, 243, 224);
    /**
     * Shared by every instance: a red line with padding of 2 above and below and 5 at the sides,
     * shown on the URL field when its check fails.
     */
    private static final CompoundBorder errorBorder = BorderFactory.createCompoundBorder(BorderFactory_SC.lineBorder_SC(Color.RED), BorderFactory_SC.emptyBorder_SC(2, 5, 2, 5));

    /**
     * Captured right after the field is built so invalidateDomain can put the original border back
     * after an error.
     */
    private final Border defaultUrlBorder;
    private final JTextField websiteUrlTextField;
    private final VerticalChipTextField competitorChipTextField;
    private final VerticalChipTextField tagChipTextField;
    private final LocalizedClickableLabel competitorSuggestionLabel;

    private final LocalizedClickableLabel clearCompetitorLabel;

    public BackLinksSpyingOneStepForProspectResearchPanelView() {
        super(STRINGS[1], STRINGS[8], false);
        String competitorLabelText = BackLinksSpyingForProspectResearchPanelView.getPendingValue();
        setBorder(BorderFactory_SC.emptyBorder_SC(28, 24, 0, 24));
        setBackground(SearchMethodPanelView.BACKGROUND);
        {
            addLabel(new LinkAssistantStringKey(STRINGS[5]), cc.xyw(1, 1, 4), true);

            websiteUrlTextField = new LocalizedPlaceholderTextField(new LinkAssistantStringKey(STRINGS[0]));
            websiteUrlTextField.setPreferredSize(new Dimension(ScalingUtil.int_SC(26), ScalingUtil.int_SC(30)));
            add(websiteUrlTextField, cc.xyw(1, 3, 4));
            // Caps typed or pasted input at 2063 characters, the same bound the competitor chip
            // validator applies.
            websiteUrlTextField.setDocument(new LimitedTextDocument(2063));
            defaultUrlBorder = websiteUrlTextField.getBorder();

            addLabel(new LinkAssistantStringKey(STRINGS[4]), cc.xyw(1, 5, 4), true);
            // The map factory gives a LinkedHashMap, which keeps keys in insertion order, unlike
            // the case-insensitive TreeMap used for tags.
            competitorChipTextField = new VerticalChipTextField(
                new LinkAssistantStringKey(STRINGS[3]),
                ColorUtil.CHIP_COLOR_LIGHT_GREEN, ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN, SVGColor.LIGHT_GREEN2,
                SVGColor.DARK_GREEN2, 10, LinkedHashMap::new, BackLinksSpyingForProspectResearchPanelView.MAX_CHIP_WIDTH, new char[]{}
            );
            // Each entered competitor passes through the same normalizer as the URL field, so
            // chips hold the https Unicode form wherever conversion succeeds.
            competitorChipTextField.setTransformer(createUrlNormalizer());
            UiUtil.setAllSizes(competitorChipTextField, ScalingUtil.dimension_SC(550, 101));
            add(competitorChipTextField, cc.xyw(1, 7, 4));

            competitorSuggestionLabel = new LocalizedClickableLabel(new LinkAssistantStringKey(STRINGS[9]), false);
            add(competitorSuggestionLabel, cc.xyw(1, 9, 1));

            clearCompetitorLabel = new LocalizedClickableLabel(new CommonsStringKey(STRINGS[2]));
            // The click goes through ErrorProofActionListener rather than straight to the method,
            // and it empties the competitor chip list.
            clearCompetitorLabel.addActionListener(ErrorProofActionListener.newInstance(this::clearCompetitorChips));
            add(clearCompetitorLabel, cc.xy(4, 9));

            addLabel(new LinkAssistantStringKey(STRINGS[7]), cc.xyw(1, 11, 4), true);
            // Under compareToIgnoreCase, keys that differ only in letter case count as one TreeMap
            // key, and keys sort alphabetically regardless of case.
            tagChipTextField = new VerticalChipTextField(
                new LinkAssistantStringKey(STRINGS[6]),
                lightOrangeColor, lightCreamColor, SVGColor.TAG_CROSS, SVGColor.TAG_CROSS_HOVER, 100,
                () -> new TreeMap<>(String::compareToIgnoreCase)
            );
            UiUtil.setAllSizes(tagChipTextField, ScalingUtil.dimension_SC(550, 80));
            add(tagChipTextField, cc.xyw(1, 13, 4));
        }
        // When getState returns null, the shared pending value is reset to an empty string once
        // the form is built.
        if (LinkAssistantStringKey.getState() == null) {
            BackLinksSpyingForProspectResearchPanelView.setPendingValue("");
        }
    }

    private JLabel addLabel(CommonsStringKey text, CellConstraints cc, boolean bold) {
        LocalizedLabel label = new LocalizedLabel(text);
        add(label, cc);
        if (bold) FontUtil.setBold(label);
        return label;
    }

    public JTextField getWebsiteUrlTextField() {
        return websiteUrlTextField;
    }

    public LocalizedClickableLabel getCompetitorSuggestionLabel() {
        return competitorSuggestionLabel;
    }

    public VerticalChipTextField getCompetitorChipTextField() {
        return competitorChipTextField;
    }

    public VerticalChipTextField getTagChipTextField() {
        return tagChipTextField;
    }

    private void clearCompetitorChips() {
        competitorChipTextField.setChipStrings(Collections.emptyList());
    }

    /**
     * The boolean result is dropped, so the only effects are the border change and text rewrite
     * done by isDomainValidate. Each call adds one more listener.
     */
    public void doSilenceDomainValidate(Predicate<String> domainValidate) {
        websiteUrlTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                isDomainValidate(domainValidate);
            }
        });
    }

    /**
     * The predicate signals failure by returning true, and it sees the trimmed text. On failure
     * the red border is set and false returned. Otherwise the untrimmed text is normalized, the
     * saved border restored and true returned.
     */
    public boolean isDomainValidate(Predicate<String> domainValidate) {
        if (domainValidate.test(websiteUrlTextField.getText().trim())) {
            websiteUrlTextField.setBorder(errorBorder);
            return false;
        } else {
            websiteUrlTextField.setText(createUrlNormalizer().apply(websiteUrlTextField.getText()));
            invalidateDomain();
            return true;
        }
    }

    /**
     * Restores the border saved at construction, clearing the error look that isDomainValidate
     * sets.
     */
    public void invalidateDomain() {
        websiteUrlTextField.setBorder(defaultUrlBorder);
    }

    /**
     * Runs the list check when focus leaves the chip field's inner editor. It also installs a
     * per-chip validator that accepts a string only if checkUrl passes and it has at most 2063
     * characters.
     */
    public void doSilenceCompetitorValidate(Predicate<List<String>> competitorValidate) {
        competitorChipTextField.addInnerFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                isSilenceCompetitorValidate(competitorValidate);
            }
        });

        competitorChipTextField.setValidator(s -> AbstractBackLinksSpyingProspectResearchController.checkUrl(s) && s.length() <= 2063);
    }

    /**
     * Uses the same convention as isDomainValidate: a true result on the current chip strings
     * means failure, which sets the error flag and returns false. Otherwise the flag is cleared
     * and true returned.
     */
    public boolean isSilenceCompetitorValidate(Predicate<List<String>> competitorValidate) {
        if (competitorValidate.test(competitorChipTextField.getChipStrings())) {
            competitorChipTextField.setError(true);
            return false;
        } else {
            competitorChipTextField.setError(false);
            return true;
        }
    }


    /**
     * Returns a new function on each call. It converts the input through getURLHttps to its
     * Unicode string, and if that throws any exception the input comes back unchanged.
     */
    private static Function<String, String> createUrlNormalizer() {
        return s -> {
            try {
                s = UnicodeURLUtil.getURLHttps(s).toUnicodeString();
            } catch (Exception ignore) {
            }
            return s;
        };
    }

    // Unpacks the length-prefixed chunks of two packed sources, each with its own key
    private static String[] decodeStrings() {
        // Ten slots, matching the highest index STRINGS is read at, which is 9.
        String[] decoded = new String[10];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = 'E';
        int position = -1;
        int key = 38;
        boolean secondSource = false;
        // Only the first chunk of a source has its length preset. Every later chunk is preceded by
        // one character whose code is its length. With a length of 3, characters 0 to 2 form the
        // first chunk, character 3 holds the next length, and the next chunk begins at character
        // 4.
        while (!packed.isEmpty()) {
            // Steps past the length character. Starting from -1 makes the first chunk begin at 0.
            position++;
            decoded[count++] = decodeChunk(packed.substring(position, position + chunkLength), key);
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // When the first source is used up, the state is reset for the second source with its
            // own starting length and key. The end of the second source stops the loop.
            if (secondSource) {
                break;
            }
            secondSource = true;
            packed = "";
            packedLength = "".length();
            chunkLength = 'Z';
            position = -1;
            key = 20;
        }
        return decoded;
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The mask cycles through seven values by position, so index 8 uses the same mask as
            // index 1. Each character is XORed with key ^ mask, and applying the same XOR again
            // restores the input.
            switch (index % 7) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 71;
                    break;
                case 3:
                    mask = 95;
                    break;
                case 4:
                    mask = 94;
                    break;
                case 5:
                    mask = 114;
                    break;
                default:
                    mask = 10;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
