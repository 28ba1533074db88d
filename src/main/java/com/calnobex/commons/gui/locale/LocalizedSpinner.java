/*
 * Spinner over the given model whose tool tip is its string key's text, or none when that text is
 * empty.
 */
package com.calnobex.commons.gui.locale;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

import com.calnobex.commons.localization.stringkey.StringKey;

public class LocalizedSpinner extends JSpinner {

    public LocalizedSpinner(SpinnerModel model, StringKey key) {
        super(model);
        String text = Texts.of(key);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
