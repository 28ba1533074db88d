package com.calnobex.commons.gui.locale;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A modal dialog with a localized title; its name keys the size it is given back when it opens again. */
public class LocalizedDialog extends JDialog {

    private static final double GOLDEN_RATIO = 1.618;

    private static final Map<String, Dimension> SIZES = new HashMap<>();

    public LocalizedDialog(Window owner, StringKey title, String name) {
        super(owner, Texts.of(title), ModalityType.APPLICATION_MODAL);
        setName(name);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (getName() != null && isShowing()) {
                    SIZES.put(getName(), getSize());
                }
            }
        });
    }

    /** However the dialog is sized (pack, a set size, a page change), it is cut to the screen, so that its buttons stay on it. */
    @Override
    public void setBounds(int x, int y, int width, int height) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        super.setBounds(x, y, Math.min(width, screen.width), Math.min(height, screen.height));
    }

    public void setGoldenHeight(int width, int extraHeight) {
        setSize(width, (int) Math.round(width / GOLDEN_RATIO) + extraHeight);
    }

    public void setGoldenWidth(int height, int extraWidth) {
        setSize((int) Math.round(height * GOLDEN_RATIO) + extraWidth, height);
    }

    /** Gives the dialog the size it had when last closed in this session, if any. */
    public void setSizeFromProperty() {
        Dimension size = SIZES.get(getName());
        if (size != null) {
            setSize(size);
        }
    }
}
