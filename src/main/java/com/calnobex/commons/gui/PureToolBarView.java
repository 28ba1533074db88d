/*
 * Places each added component in the next grid cell from a running counter, along a row or a
 * column depending on orientation. The optional shrink panel is one weighted, filling cell with a
 * horizontal box of buttons. On each resize it shows the full button texts and hides them all if
 * they don't fit. Each button's full text is stored as a client property when the button is added.
 * createShrinkButtonTextPanel must be called before any addShrink method.
 */
package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.calnobex.commons.gui.util.ScalingUtil;

/**
 * A tool bar laid out in a grid bag row (or column). Its "shrink" panel holds buttons whose texts are
 * hidden while the tool bar is too narrow to show them.
 */
public class PureToolBarView extends JPanel {

    /**
     * Only a bottom gap, scaled through ScalingUtil.
     */
    public static final Insets DEFAULT_BOTTOM_INSETS = new Insets(0, 0, ScalingUtil.int_SC(4), 0);
    public static final int HORIZONTAL = SwingConstants.HORIZONTAL;
    public static final int VERTICAL = SwingConstants.VERTICAL;

    /**
     * Client property key under which each shrink button keeps the text it had when added.
     */
    private static final String FULL_TEXT = "PureToolBarView.fullText";

    private final Insets insets;
    private final int orientation;
    /**
     * Next free cell. Constraints taken from getGridBagConstraints must be added through
     * addToolBarComponent so the counter moves on.
     */
    private int position;
    /**
     * Null until createShrinkButtonTextPanel, so the addShrink methods fail with a
     * NullPointerException before it is called.
     */
    private JPanel shrinkPanel;

    public PureToolBarView() {
        this(DEFAULT_BOTTOM_INSETS);
    }

    public PureToolBarView(Insets insets) {
        this(insets, HORIZONTAL);
    }

    /**
     * Only nested groups choose an orientation. The public constructors always build a horizontal
     * bar.
     */
    private PureToolBarView(Insets insets, int orientation) {
        super(new GridBagLayout());
        this.insets = insets;
        this.orientation = orientation;
        setOpaque(false);
    }

    public GridBagConstraints getGridBagConstraints(Insets insets) {
        GridBagConstraints c = new GridBagConstraints();
        // For example, the third component of a horizontal bar gets gridx 2 and gridy 0.
        c.gridx = orientation == HORIZONTAL ? position : 0;
        c.gridy = orientation == HORIZONTAL ? 0 : position;
        c.insets = insets;
        c.anchor = GridBagConstraints.WEST;
        return c;
    }

    public PureToolBarView addToolBarComponent(Component component) {
        add(component, getGridBagConstraints(insets));
        position++;
        return this;
    }

    public PureToolBarView addToolBarComponent(Component component, GridBagConstraints constraints) {
        add(component, constraints);
        position++;
        return this;
    }

    public PureToolBarView addToolBarComponent(Component component, double weight, int fill, Insets insets) {
        GridBagConstraints c = getGridBagConstraints(insets);
        // The weight is applied only along the layout axis.
        c.weightx = orientation == HORIZONTAL ? weight : 0;
        c.weighty = orientation == HORIZONTAL ? 0 : weight;
        c.fill = fill;
        add(component, c);
        position++;
        return this;
    }

    public PureToolBarView addSpacer(int size) {
        return addToolBarComponent(orientation == HORIZONTAL ? Box.createHorizontalStrut(ScalingUtil.int_SC(size))
                : Box.createVerticalStrut(ScalingUtil.int_SC(size)));
    }

    /** Adds a nested tool bar laid out in the given direction, and answers it. */
    public PureToolBarView addGroupComponent(int orientation) {
        // The nested group has zero insets and its own counter, and it takes one cell here.
        PureToolBarView group = new PureToolBarView(new Insets(0, 0, 0, 0), orientation);
        addToolBarComponent(group);
        return group;
    }

    /** Starts the panel of buttons whose texts give way when room runs short. */
    public PureToolBarView createShrinkButtonTextPanel() {
        shrinkPanel = new JPanel();
        shrinkPanel.setOpaque(false);
        shrinkPanel.setLayout(new BoxLayout(shrinkPanel, BoxLayout.X_AXIS));
        // A weight of 1.0 with horizontal fill gives the panel the leftover width, so its width
        // reflects the room available.
        addToolBarComponent(shrinkPanel, 1.0, GridBagConstraints.HORIZONTAL, insets);
        shrinkPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                fitTexts();
            }
        });
        return this;
    }

    public PureToolBarView addShrinkButton(AbstractButton button) {
        // The text is captured now. A later setText on the button is overwritten at the next
        // resize.
        button.putClientProperty(FULL_TEXT, button.getText());
        shrinkPanel.add(button);
        return this;
    }

    public PureToolBarView addShrinkGroupButtons(AbstractButton[] buttons) {
        for (int i = 0; i < buttons.length; i++) {
            // Spacers go only between buttons. Three buttons give button, spacer, button, spacer,
            // button.
            if (i > 0) {
                addShrinkSpacer();
            }
            addShrinkButton(buttons[i]);
        }
        return this;
    }

    public PureToolBarView addShrinkSpacer() {
        shrinkPanel.add(Box.createHorizontalStrut(ScalingUtil.int_SC(8)));
        return this;
    }

    public PureToolBarView addShrinkSeparatorWithSpacers() {
        addShrinkSpacer();
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        // Caps the size so BoxLayout does not stretch the separator to fill the row.
        separator.setMaximumSize(new Dimension(ScalingUtil.int_SC(2), ScalingUtil.int_SC(32)));
        shrinkPanel.add(separator);
        return addShrinkSpacer();
    }

    private void fitTexts() {
        // Texts are shown first so the preferred width is measured with them. For example, a
        // preferred width of 300 against an actual 250 hides them all.
        setTextsShown(true);
        if (shrinkPanel.getPreferredSize().width > shrinkPanel.getWidth()) {
            setTextsShown(false);
        }
    }

    private void setTextsShown(boolean shown) {
        for (Component component : shrinkPanel.getComponents()) {
            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                Object text = button.getClientProperty(FULL_TEXT);
                // All buttons are switched together. A button with no stored text gets empty text.
                button.setText(shown && text != null ? text.toString() : "");
                // While texts are hidden the full text moves to the tooltip. Showing the texts
                // clears any tooltip.
                button.setToolTipText(shown ? null : (String) text);
            }
        }
        // Revalidates so the layout picks up the changed preferred sizes.
        shrinkPanel.revalidate();
    }
}
