/*
 * Collects strings as chips above a text field. A key press or focus loss splits the typed text on
 * the separators. Each part is trimmed, transformed, validated and checked against the limit
 * before it becomes a map key with its chip component. Parts that fail are written back into the
 * field, and the map's order sets the order of the chips on screen.
 */
package com.calnobex.commons.application.gui.panel.chips;

import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/**
 * A field that turns what is typed into chips: Enter, a separator or leaving the field adds the text as a
 * chip (after the transformer, if the validator takes it, once per key of the map, up to the limit); a chip's
 * cross removes it.
 */
public class VerticalChipTextField extends JPanel {

    /**
     * Newline is also a separator, so pasted multi-line text splits into several chips.
     */
    private static final char[] DEFAULT_SEPARATORS = {',', ';', '\n'};

    private final Color chipColor;
    private final Color chipHoverColor;
    /**
     * Checked before every insert; Integer.MAX_VALUE means no limit.
     */
    private final int maxChips;
    /**
     * Called again by setChipStrings, so the map's kind decides chip order and key matching for
     * the field's whole life; LinkedHashMap keeps the order of entry.
     */
    private final Supplier<? extends Map<String, JComponent>> mapFactory;
    private final char[] separators;
    private final int chipWidth;
    /**
     * Not final: setChipStrings swaps in a fresh map instead of clearing this one.
     */
    private Map<String, JComponent> chips;
    private final JPanel chipsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
    private final LocalizedPlaceholderTextField textField;
    /**
     * Saved once so setError(false) can restore the scroll pane's own border after a red one.
     */
    private final Border normalBorder;
    private Function<String, String> transformer = Function.identity();
    /**
     * By default every non-empty transformed value is taken.
     */
    private Predicate<String> validator = s -> true;

    public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor crossColor,
                                 SVGColor crossHoverColor, int maxChips) {
        // chipWidth 0 leaves chips at their natural width.
        this(placeholder, chipColor, chipHoverColor, crossColor, crossHoverColor, maxChips, java.util.LinkedHashMap::new, 0, DEFAULT_SEPARATORS);
    }

    public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor crossColor,
                                 SVGColor crossHoverColor, Supplier<? extends Map<String, JComponent>> mapFactory) {
        this(placeholder, chipColor, chipHoverColor, crossColor, crossHoverColor, Integer.MAX_VALUE, mapFactory, 0, DEFAULT_SEPARATORS);
    }

    public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor crossColor,
                                 SVGColor crossHoverColor, Supplier<? extends Map<String, JComponent>> mapFactory, int chipWidth) {
        this(placeholder, chipColor, chipHoverColor, crossColor, crossHoverColor, Integer.MAX_VALUE, mapFactory, chipWidth, DEFAULT_SEPARATORS);
    }

    public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor crossColor,
                                 SVGColor crossHoverColor, int maxChips, Supplier<? extends Map<String, JComponent>> mapFactory) {
        this(placeholder, chipColor, chipHoverColor, crossColor, crossHoverColor, maxChips, mapFactory, 0, DEFAULT_SEPARATORS);
    }

    public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor crossColor,
                                 SVGColor crossHoverColor, int maxChips, Supplier<? extends Map<String, JComponent>> mapFactory,
                                 int chipWidth, char[] separators) {
        super(new BorderLayout());
        this.chipColor = chipColor;
        this.chipHoverColor = chipHoverColor;
        this.maxChips = maxChips;
        this.mapFactory = mapFactory;
        this.separators = separators;
        this.chipWidth = chipWidth;
        this.chips = mapFactory.get();
        textField = new LocalizedPlaceholderTextField(placeholder);
        textField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Consuming the event keeps the Enter or separator key out of the field, so
                // addTypedText reads only the text before it.
                if (e.getKeyChar() == '\n' || isSeparator(e.getKeyChar())) {
                    e.consume();
                    addTypedText();
                }
            }
        });
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Leaving the field commits what was typed, so text is not lost when focus moves
                // elsewhere.
                addTypedText();
            }
        });
        JPanel content = new JPanel(new BorderLayout());
        content.add(chipsPanel, BorderLayout.CENTER);
        content.add(textField, BorderLayout.SOUTH);
        JScrollPane scrollPane = new JScrollPane(content);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        add(scrollPane, BorderLayout.CENTER);
        normalBorder = scrollPane.getBorder();
    }

    private boolean isSeparator(char c) {
        for (char separator : separators) {
            if (separator == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the whole field text on the separators and tries each part. Parts that fail and are
     * not blank are put back into the field, joined by ", ". With the default separators, "a; x
     * ,,b" gives the parts "a", " x ", "" and "b". If "x" fails validation, the field then holds
     * "x".
     */
    private void addTypedText() {
        String text = textField.getText();
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (isSeparator(c)) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        // The text after the last separator is the final part; it is empty when the text ends with
        // a separator.
        parts.add(part.toString());
        List<String> rejected = new ArrayList<>();
        for (String s : parts) {
            // Empty parts also return false but are not kept, so stray separators vanish from the
            // field.
            if (!addChip(s) && !s.trim().isEmpty()) {
                rejected.add(s.trim());
            }
        }
        textField.setText(String.join(", ", rejected));
    }

    /**
     * Returns true when the value is taken, including when it is already present; that entry and
     * its chip are left unchanged. The limit is checked before that test, so once the map is full
     * even a duplicate is refused. The transformer's result is not trimmed again, and a null
     * result is refused.
     */
    private boolean addChip(String text) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return false;
        }
        value = transformer.apply(value);
        if (value == null || !validator.test(value) || chips.size() >= maxChips) {
            return false;
        }
        if (!chips.containsKey(value)) {
            chips.put(value, createChip(value));
            // Only a new key rebuilds the chips panel.
            layoutChips();
        }
        // Any accepted part clears the error border.
        setError(false);
        return true;
    }

    private JComponent createChip(String value) {
        JPanel chip = new JPanel(new BorderLayout(4, 0));
        chip.setBackground(chipColor);
        chip.setBorder(BorderFactory.createEmptyBorder(1, 6, 1, 4));
        chip.add(new JLabel(value), BorderLayout.CENTER);
        JLabel cross = new JLabel("\u00d7");
        cross.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        cross.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Removes by the transformed value, the same key addChip stored.
                chips.remove(value);
                layoutChips();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                chip.setBackground(chipHoverColor);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                chip.setBackground(chipColor);
            }
        });
        chip.add(cross, BorderLayout.EAST);
        // Only chips wider than chipWidth are narrowed; narrower chips keep their natural width,
        // and the height is kept.
        if (chipWidth > 0 && chip.getPreferredSize().width > chipWidth) {
            chip.setPreferredSize(new Dimension(chipWidth, chip.getPreferredSize().height));
        }
        return chip;
    }

    /**
     * Rebuilds the panel from the map's values, so chips always show in map order; revalidate and
     * repaint are needed for Swing to lay out and draw the changed children.
     */
    private void layoutChips() {
        chipsPanel.removeAll();
        chips.values().forEach(chipsPanel::add);
        chipsPanel.revalidate();
        chipsPanel.repaint();
    }

    /**
     * Commits any typed text first, so calling this can change the field's text; the returned list
     * is a copy of the keys.
     */
    public List<String> getChipStrings() {
        addTypedText();
        return new ArrayList<>(chips.keySet());
    }

    public void setChipStrings(Collection<String> strings) {
        // Earlier chips are dropped. Each new string goes through addChip with its transformer,
        // validator and limit, and refused strings are discarded, not shown in the field.
        chips = mapFactory.get();
        textField.setText("");
        if (strings != null) {
            strings.forEach(this::addChip);
        }
        // Needed for an empty or null collection, since addChip lays out the chips only when it
        // inserts one.
        layoutChips();
    }

    /**
     * Child 0 is the scroll pane, the only component the constructor adds to this panel.
     */
    public void setError(boolean error) {
        ((JComponent) getComponent(0)).setBorder(error ? BorderFactory.createLineBorder(Color.RED) : normalBorder);
    }

    /**
     * Applied after trimming and before the validator; returning null refuses the value.
     */
    public void setTransformer(Function<String, String> transformer) {
        this.transformer = transformer;
    }

    /**
     * Sees the transformed value, not the typed one.
     */
    public void setValidator(Predicate<String> validator) {
        this.validator = validator;
    }

    public void addInnerFocusListener(FocusListener listener) {
        textField.addFocusListener(listener);
    }

    /**
     * Focus goes to the inner text field, where typing happens.
     */
    @Override
    public void requestFocus() {
        textField.requestFocus();
    }
}
