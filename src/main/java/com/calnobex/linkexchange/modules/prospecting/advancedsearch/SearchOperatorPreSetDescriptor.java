/*
 * Maps each search operator preset to a localization key and an icon, with EMPTY_DESC standing for
 * no preset. getBySource looks up the descriptor for a preset and falls back to EMPTY_DESC, so
 * callers always get a non-null descriptor to draw.
 */
package com.calnobex.linkexchange.modules.prospecting.advancedsearch;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.data.model.prospecting.advancedsearch.SearchOperatorPreSet;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

/** The label and icon of each search operator preset (the icons have no art: blank placeholders). */
public enum SearchOperatorPreSetDescriptor {
    /**
     * Its source is null, so getBySource(null) matches it. It is also what getBySource returns for
     * any preset that has no descriptor of its own.
     */
    EMPTY_DESC(null, "prospecting.operator.none"),
    CUSTOM_SEARCH_DESC(SearchOperatorPreSet.CUSTOM_SEARCH, "prospecting.operator.custom"),
    LINK_SUBMISSION_FORMS_DESC(SearchOperatorPreSet.LINK_SUBMISSION_FORMS, "prospecting.operator.submissionForms");

    private final SearchOperatorPreSet source;
    private final String key;
    /**
     * Each constant gets its own fully transparent 16 by 16 image, made once when the enum loads,
     * and getIcon returns that same instance every time.
     */
    private final Icon icon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    SearchOperatorPreSetDescriptor(SearchOperatorPreSet source, String key) {
        this.source = source;
        this.key = key;
    }

    /**
     * Scans values() in declaration order, comparing with ==, which is exact for enum constants.
     * For example, LINK_SUBMISSION_FORMS gives LINK_SUBMISSION_FORMS_DESC and null gives
     * EMPTY_DESC.
     */
    public static SearchOperatorPreSetDescriptor getBySource(SearchOperatorPreSet source) {
        for (SearchOperatorPreSetDescriptor desc : values()) {
            if (desc.source == source) {
                return desc;
            }
        }
        return EMPTY_DESC;
    }

    public SearchOperatorPreSet getSource() {
        return source;
    }

    public StringKey getStringKey() {
        // A new key object is built on each call from the stored key string.
        return new LinkAssistantStringKey(key);
    }

    public Icon getIcon() {
        return icon;
    }
}
