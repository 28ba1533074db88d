/*
 * Builds a transparent panel that shows an animated icon, a bold title and a centred,
 * description-coloured multi-line text, all taken from the two keys given to the constructor.
 * Layout fragments and the icon name come from STRINGS, which the static initializer fills once
 * when the class loads, before any constructor runs. Each entry is produced by passing one chunk
 * of a data segment to decode, with a key that is fixed per segment.
 */
package com.calnobex.linkexchange.modules.prospecting.view;

import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class LockPanel extends LocalizedForm {
    /**
     * Holds five interned entries: indices 0 to 2 and 4 go into the form's constructor arguments,
     * and index 3 names the animated icon.
     */
    private static final String[] STRINGS;

    // Builds the encoded string table from two data segments of length-prefixed chunks.
    static {
        // The capacity must equal the total chunk count of both segments, or the store at count++
        // throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[5];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 6;
        int position = -1;
        // Position starts at -1 so the increment at the top lands on the first chunk. After each
        // chunk, position moves to the character just past it, whose code value is the next
        // chunk's length; the next increment then skips that length character. A length that runs
        // past the end yields an empty chunk rather than an exception.
        while (true) {
            position++;
            String chunk = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "");
            strings[count++] = decode(chunk, 78);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        data = "";
        dataLength = data.length();
        // The first chunk length of the second segment is given as a char literal, so its code
        // value is the length.
        chunkLength = ' ';
        position = -1;
        while (true) {
            position++;
            String chunk = (position + chunkLength <= data.length() ? data.substring(position, position + chunkLength) : "");
            strings[count++] = decode(chunk, 119);
            if ((position += chunkLength) >= dataLength) {
                break;
            }
            chunkLength = data.charAt(position);
        }
        STRINGS = strings;
    }

    /**
     * Each character is XORed with key ^ mask, where the mask repeats every seven positions; for
     * example, index 8 takes the case 1 mask. Applying the same key to the result restores the
     * input. Interning means equal results share one String instance.
     */
    private static String decode(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 18;
                    break;
                case 3:
                    mask = 30;
                    break;
                case 4:
                    mask = 55;
                    break;
                case 5:
                    mask = 75;
                    break;
                default:
                    mask = 124;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public LockPanel(StringKey title, StringKey text) {
        // The first argument mixes pixel sizes, scaled by ScalingUtil for the current display,
        // with fixed string fragments; STRINGS[4] is passed whole as the second argument.
        super(ScalingUtil.int_SC(20) + STRINGS[0] + ScalingUtil.int_SC(200) + STRINGS[1] + ScalingUtil.int_SC(20)
                + STRINGS[2], STRINGS[4], false);
        // Non-opaque so the parent's background shows around the icon and the text.
        setOpaque(false);
        ImageIcon animatedIcon = ImageFactory.createAnimatedImageIcon(STRINGS[3], IconSize._65x15);
        JLabel iconLabel = new JLabel(animatedIcon);
        LocalizedLabel titleLabel = new LocalizedLabel(title);
        FontUtil.setFontSize(titleLabel, ScalingUtil.float_SC(16.0F));
        FontUtil.setBold(titleLabel);
        LocalizedMultiLineHtmlLabel subtitle = new LocalizedMultiLineHtmlLabel(text);
        subtitle.setLooksForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        subtitle.setAlignCenter();
        add(iconLabel, cc.xy(2, 2));
        add(titleLabel, cc.xy(2, 4));
        add(subtitle, cc.xy(2, 6));
    }
}
