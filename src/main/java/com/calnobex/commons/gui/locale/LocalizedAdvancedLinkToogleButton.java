/*
 * A clickable label that shows and hides the one component given to setComp, which it hides at
 * once; each click or setSelected call revalidates that component's parent so the layout opens or
 * closes the space.
 */
package com.calnobex.commons.gui.locale;

import java.awt.Component;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A link that shows and hides the advanced part of a form. */
public class LocalizedAdvancedLinkToogleButton extends LocalizedClickableLabel {

    private Component comp;

    public LocalizedAdvancedLinkToogleButton(StringKey key) {
        super(key);
        addActionListener(e -> {
            if (comp != null) {
                comp.setVisible(!comp.isVisible());
                comp.getParent().revalidate();
            }
        });
    }

    public void setSelected(boolean selected) {
        if (comp != null) {
            comp.setVisible(selected);
            comp.getParent().revalidate();
        }
    }

    /**
     * Answers false until a component has been set.
     */
    public boolean isSelected() {
        return comp != null && comp.isVisible();
    }

    public void setComp(Component comp) {
        this.comp = comp;
        comp.setVisible(false);
    }
}
