/*
 * Builds the Swing form for a backlink-spying prospect search. It holds a website URL field beside
 * a mode selector button, a chip field of competitor URLs with a suggestion link and a clear link,
 * and two more selector buttons for backlink source and intersection. Callers fill the buttons
 * through the getters and wire validation through the doSilence methods. Those methods attach
 * focus-lost listeners that call the matching is-validate method, which marks the field as in
 * error when the caller's predicate returns true. The text labels use keys from the static strings
 * table, which the static initializer fills before any instance is built.
 */
package com.calnobex.linkexchange.modules.prospecting.view.backlinkSpying;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.DialogButton;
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
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * The super constructor receives strings[0], strings[8] and false, and the inherited cc places
 * each component on the odd rows of a four-column grid.
 */
public class BackLinksSpyingForProspectResearchPanelView extends LocalizedForm {
    /**
     * Shared by all instances: a red line with 2/5 padding, swapped in by isDomainValidate and
     * undone by invalidateDomain.
     */
    private static final CompoundBorder errorBorder;
    /**
     * 300 scaled by ScalingUtil, passed to the competitor chip field as its chip width limit.
     */
    public static final int MAX_CHIP_WIDTH;
    /**
     * Captured right after the field is set up, so invalidateDomain can put back the field's own
     * border after an error.
     */
    private final Border defaultWebsiteBorder;

    /**
     * Created empty here; their contents come from whoever calls the getters.
     */
    private final DialogButton backLinksSourceComboBox;
    private final DialogButton backlinksModeComboBox;
    private final DialogButton backlinksIntersectionComboBox;

    private final LocalizedPlaceholderTextField websiteUrlTextField;

    private final VerticalChipTextField competitorChipTextField;
    private final LocalizedClickableLabel competitorSuggestionLabel;
    private final LocalizedClickableLabel clearCompetitorLabel;

    /**
     * Ten entries, filled once by the static initializer and read by index in the constructor.
     */
    private static final String[] strings;

    static {
        // Runs before any constructor reads getPendingValue; pendingValue has no initializer, so
        // this assignment is not overwritten later.
        setPendingValue("");
        String[] decoded = new String[10];
        int count = 0;
        String blob = "";
        int length = "".length();
        // The first chunk length is the code value of a character literal.
        int chunkLength = '#';
        int index = -1;
        int key = 96;
        boolean secondBlob = false;
        // Each blob holds length-prefixed chunks; the first chunk length is given here
        while (!blob.isEmpty()) {
            // Steps past the length-prefix slot (index starts at -1, so the first chunk starts at
            // 0).
            index++;
            // The array has room for ten, so both blobs together must yield at most ten chunks.
            decoded[count++] = decode(blob.substring(index, index + chunkLength), key);
            index += chunkLength;
            // After a chunk, index sits on the next length prefix, whose character code becomes
            // the next chunk length.
            if (index < length) {
                chunkLength = blob.charAt(index);
                continue;
            }
            // When the first blob is used up, the loop restarts on the second blob with its own
            // key and first length, and stops after that one.
            if (secondBlob) {
                break;
            }
            blob = "";
            length = "".length();
            chunkLength = 'g';
            index = -1;
            key = 43;
            secondBlob = true;
        }
        strings = decoded;
        errorBorder = BorderFactory.createCompoundBorder(
                BorderFactory_SC.lineBorder_SC(Color.RED),
                BorderFactory_SC.emptyBorder_SC(2, 5, 2, 5)
        );
        MAX_CHIP_WIDTH = ScalingUtil.int_SC(300);
    }

    // XORs every character with the key mixed with a position-dependent value
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int position = 0;
        while (position < chars.length) {
            int mask;
            switch (position % 7) {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 94;
                    break;
                case 4:
                    mask = 94;
                    break;
                case 5:
                    mask = 30;
                    break;
                default:
                    mask = 10;
                    break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
            position++;
        }
        return new String(chars).intern();
    }

    public BackLinksSpyingForProspectResearchPanelView() {
        super(strings[0], strings[8], false);

        // Layout: row 3 puts the URL field in columns 1–2 and the mode button in 3–4; later rows
        // add the chip field, links and the two other buttons.
        setBorder(BorderFactory_SC.emptyBorder_SC(16, 10, 0, 10));
        setBackground(SearchMethodPanelView.BACKGROUND);

        addLabel(new LinkAssistantStringKey(strings[1]), this.cc.xyw(1, 1, 4), true);
        websiteUrlTextField = new LocalizedPlaceholderTextField(new LinkAssistantStringKey(strings[2]));
        websiteUrlTextField.setPreferredSize(new Dimension(ScalingUtil.int_SC(26), ScalingUtil.int_SC(30)));
        add(websiteUrlTextField, this.cc.xyw(1, 3, 2));
        // The 2063-character cap equals the length limit the chip validator sets in
        // doSilenceCompetitorValidate.
        websiteUrlTextField.setDocument(new LimitedTextDocument(2063));
        defaultWebsiteBorder = websiteUrlTextField.getBorder();
        backlinksModeComboBox = new DialogButton();
        UiUtil.setAllSizes(backlinksModeComboBox, ScalingUtil.dimension_SC(120, 30));
        add(backlinksModeComboBox, this.cc.xyw(3, 3, 2));

        addLabel(new LinkAssistantStringKey(strings[9]), this.cc.xyw(1, 5, 4), true);
        competitorChipTextField = new VerticalChipTextField(
                new LinkAssistantStringKey(strings[7]),
                ColorUtil.CHIP_COLOR_LIGHT_GREEN, ColorUtil.CHIP_HOVER_COLOR_LIGHT_GREEN,
                SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2,
                10, LinkedHashMap::new, MAX_CHIP_WIDTH, new char[]{});
        // Each chip is passed through the same HTTPS/Unicode conversion that isDomainValidate
        // applies to the website text.
        competitorChipTextField.setTransformer(createUrlConverter());
        UiUtil.setAllSizes(competitorChipTextField, ScalingUtil.dimension_SC(800, 101));
        add(competitorChipTextField, this.cc.xyw(1, 7, 4));
        // Read once here and checked after the layout is built; when null,
        // LinkAssistantStringKey.setKeys gets an array of four null keys.
        String pending = getPendingValue();
        competitorSuggestionLabel = new LocalizedClickableLabel(new LinkAssistantStringKey(strings[6]), false);
        add(competitorSuggestionLabel, this.cc.xyw(1, 9, 1));
        clearCompetitorLabel = new LocalizedClickableLabel(new CommonsStringKey(strings[3]));
        // The listener is wrapped by ErrorProofActionListener and empties the chip list.
        clearCompetitorLabel.addActionListener(ErrorProofActionListener.newInstance(this::clearCompetitors));
        add(clearCompetitorLabel, this.cc.xy(4, 9));

        addLabel(new LinkAssistantStringKey(strings[5]), this.cc.xyw(1, 11, 4), true);
        backLinksSourceComboBox = new DialogButton();
        UiUtil.setAllSizes(backLinksSourceComboBox, ScalingUtil.dimension_SC(235, 30));
        add(backLinksSourceComboBox, this.cc.xyw(1, 13, 4));

        addLabel(new LinkAssistantStringKey(strings[4]), this.cc.xyw(1, 15, 4), true);
        backlinksIntersectionComboBox = new DialogButton();
        UiUtil.setAllSizes(backlinksIntersectionComboBox, ScalingUtil.dimension_SC(235, 30));
        add(backlinksIntersectionComboBox, this.cc.xyw(1, 17, 4));
        if (pending == null) {
            LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[4]);
        }
    }

    public DialogButton getBackLinksSourceComboBox() {
        return backLinksSourceComboBox;
    }

    public DialogButton getBacklinksModeComboBox() {
        return backlinksModeComboBox;
    }

    public DialogButton getBacklinksIntersectionComboBox() {
        return backlinksIntersectionComboBox;
    }

    /**
     * Bold is applied after the label is added; the constructor ignores the returned label.
     */
    private JLabel addLabel(CommonsStringKey key, CellConstraints constraints, boolean bold) {
        LocalizedLabel label = new LocalizedLabel(key);
        add(label, constraints);
        if (bold) {
            FontUtil.setBold(label);
        }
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

    private void clearCompetitors() {
        competitorChipTextField.setChipStrings(Collections.emptyList());
    }

    /**
     * Each call adds one more focus listener; the boolean result is dropped, so only the border
     * shows the outcome.
     */
    public void doSilenceDomainValidate(Predicate<String> predicate) {
        websiteUrlTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                isDomainValidate(predicate);
            }
        });
    }

    /**
     * The predicate returns true for invalid input and sees the trimmed text. On success the
     * untrimmed text is converted, written back, and the default border restored.
     */
    public boolean isDomainValidate(final Predicate<String> predicate) {
        if(predicate.test(websiteUrlTextField.getText().trim())) {
            websiteUrlTextField.setBorder(errorBorder);
            return false;
        } else {
            websiteUrlTextField.setText(createUrlConverter().apply(websiteUrlTextField.getText()));
            invalidateDomain();
            return true;
        }
    }

    public void invalidateDomain() {
        websiteUrlTextField.setBorder(defaultWebsiteBorder);
    }

    /**
     * The inner focus listener checks the whole chip list, while the validator rejects any single
     * chip that fails checkUrl or is longer than 2063 characters.
     */
    public void doSilenceCompetitorValidate(final Predicate<List<String>> predicate) {
        competitorChipTextField.addInnerFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
                isSilenceCompetitorValidate(predicate);
            }
        });
        competitorChipTextField.setValidator(s -> AbstractBackLinksSpyingProspectResearchController.checkUrl(s) && s.length() <= 2063);
    }

    /**
     * Same pattern as isDomainValidate, but the error is shown through the chip field's error flag
     * instead of a border.
     */
    public boolean isSilenceCompetitorValidate(final Predicate<List<String>> predicate) {
        if(predicate.test(competitorChipTextField.getChipStrings())) {
            competitorChipTextField.setError(true);
            return false;
        } else {
            invalidateCompetitor();
            return true;
        }
    }

    public void invalidateCompetitor() {
        competitorChipTextField.setError(false);
    }

    /**
     * Each call returns a new function; if getURLHttps or toUnicodeString throws, the input comes
     * back unchanged.
     */
    private static Function<String, String> createUrlConverter() {
        return value -> {
            try {
                value = UnicodeURLUtil.getURLHttps(value).toUnicodeString();
            } catch (Exception e) {
                // NOP
            }

            return value;
        };
    }

    /**
     * Static and shared by every instance; set to an empty string in the static initializer.
     */
    private static String pendingValue;

    public static void setPendingValue(String value) {
        pendingValue = value;
    }

    public static String getPendingValue() {
        return pendingValue;
    }
}
