/*
 * Builds a localized form for removing a category, with a bold intro label, an explanatory label,
 * and a caption beside a combo box whose items are drawn by CategoryListCellRenderer. Every
 * displayed string key comes from the strings array, which the static initializer fills at class
 * load, before any constructor runs. Callers fill and read the combo box through
 * getCategoriesComboBox, and can replace the intro text through setIntroLabelStringKey.
 */
package com.calnobex.linkexchange.modules.categories.views;

import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.categories.views.gui.CategoryListCellRenderer;

import javax.swing.JComboBox;

public class RemoveCategoryPanelView extends LocalizedForm {

    private LocalizedLabel introLabel;
    
    private LocalizedComboBox categoriesComboBox;

    public RemoveCategoryPanelView() {
        super(strings[5], strings[1], false);
        
        introLabel = new LocalizedLabel(new CategoryStringKey(strings[2]));
        // The intro and the text at row 3 each span three columns starting at column 1. Row 5
        // pairs a caption in column 1 with the combo box in column 3.
        builder.add(introLabel, cc.xyw(1, 1, 3));
        FontUtil.setBold(introLabel);
        introLabel.setIconTextGap(UiUtil.getLabelTextIconGap());
        
        builder.add(new LocalizedLabel(new CategoryStringKey(strings[0])), cc.xyw(1, 3, 3));

        builder.add(new LocalizedLabel(new CategoryStringKey(strings[6])), cc.xy(1, 5));
        
        categoriesComboBox = new LocalizedComboBox(new CategoryStringKey(strings[4]), strings[3]);
        categoriesComboBox.setMinimumSize(ScalingUtil.dimension_SC(100,10));
        // The renderer casts each item to Category, so any other item type throws
        // ClassCastException when drawn; null items show as empty text.
        categoriesComboBox.setRenderer(new CategoryListCellRenderer());
        builder.add(categoriesComboBox, cc.xy(3, 5));
    }

    public JComboBox getCategoriesComboBox() {
        return categoriesComboBox;
    }

    public void setIntroLabelStringKey(StringKey introLabelStringKey) {
        introLabel.setKey(introLabelStringKey);
    }
    
    private static final String[] strings;

    // Decodes two length-prefixed packed parts, each with its own seed
    static
    {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk; each later length is read from the char that follows a chunk.
        int partLength = '#';
        int position = -1;
        int seed = 78;
        boolean secondPart = false;
        while (!packed.isEmpty())
        {
            // Position starts at -1 and steps past the length char on each pass, so it lands on
            // the first char of the next chunk.
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do
            {
                int mask;
                switch (index % 7)
                {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 16;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 114;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 71;
                    break;
                default:
                    mask = 104;
                    break;
                }
                // Each char is XORed with seed ^ mask. At index 8 the mask is 16 (8 % 7 = 1), so
                // with seed 78 the char is XORed with 94.
                chars[index] = (char)(chars[index] ^ (seed ^ mask));
                index++;
            }
            while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength)
            {
                partLength = packed.charAt(position);
            }
            else if (!secondPart)
            {
                secondPart = true;
                packed = "";
                packedLength = packed.length();
                partLength = '%';
                position = -1;
                seed = 96;
            }
            else
            {
                break;
            }
        }
        
        strings = decoded;
    }
}
