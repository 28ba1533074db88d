/*
 * Keeps the checked items in its own set, apart from the combo box selection, which stays at -1.
 * Choosing an item while the popup is open toggles it, then clears the selection again. The
 * toggling flag blocks popup close requests until a later event-queue pass, so the list stays
 * open. The renderer draws each list row as a check box and the closed box as a summary (index
 * -1).
 */
package com.calnobex.commons.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A combo box whose items have check boxes: choosing an item in the list checks or unchecks it and
 * leaves the list open. The box shows how many items are checked (or the item renderer's summary).
 */
public class MultiCheckComboBox<T> extends JComboBox<Object> {

    private final StringKey defaultLabel;
    private final StringKey labelKeyPattern;
    private final StringKey labelKeyPlural;
    /**
     * Membership goes by equals. The linked order is not what getCheckedItems returns; that method
     * follows the model order.
     */
    private final Set<Object> checked = new LinkedHashSet<>();
    private ListCellRenderer<Object> itemRenderer;
    /**
     * True from a toggle until the next event-queue pass, and setPopupVisible ignores close
     * requests while it is set.
     */
    private boolean toggling;

    public MultiCheckComboBox(StringKey defaultLabel, StringKey labelKeyPattern, StringKey labelKeyPlural, Object[] items) {
        super(items);
        this.defaultLabel = defaultLabel;
        this.labelKeyPattern = labelKeyPattern;
        this.labelKeyPlural = labelKeyPlural;
        // No item is selected, so the box area always renders through index -1, which shows the
        // summary.
        setSelectedIndex(-1);
        setRenderer(new CheckRenderer());
        addActionListener(e -> {
            int index = getSelectedIndex();
            // Only choices made while the popup is open toggle an item. Selection changes made
            // while it is closed are ignored.
            if (index >= 0 && isPopupVisible()) {
                Object item = getItemAt(index);
                // remove answers false when the item was unchecked, and the item is then added, so
                // each choice flips its state.
                if (!checked.remove(item)) {
                    checked.add(item);
                }
                toggling = true;
                // Any action event this fires sees index -1 and is skipped.
                setSelectedIndex(-1);
                // Cleared later rather than here, so close requests made while this event is
                // handled are ignored.
                SwingUtilities.invokeLater(() -> toggling = false);
            }
        });
    }

    @Override
    public void setPopupVisible(boolean visible) {
        // Opening always goes through. Only closing is held back while toggling.
        if (visible || !toggling) {
            super.setPopupVisible(visible);
        }
    }

    public void setItemRenderer(ListCellRenderer<Object> renderer) {
        this.itemRenderer = renderer;
        // Repaints so the summary and the rows use the new renderer.
        repaint();
    }

    @SuppressWarnings("unchecked")
    public List<T> getCheckedItems() {
        List<T> items = new ArrayList<>();
        // Walks the model, so the result is in model order, and checked objects that are not in
        // the model are left out.
        for (int i = 0; i < getItemCount(); i++) {
            if (checked.contains(getItemAt(i))) {
                items.add((T) getItemAt(i));
            }
        }
        return items;
    }

    /** Checks or unchecks the items; clearOthers first sets every other item to the opposite. */
    public void setCheckStatus(boolean check, Collection<?> items, boolean clearOthers) {
        // With clearOthers and check false, every model item is checked first and the given ones
        // are then removed. For example, with A, B and C and unchecking [B], A and C end up
        // checked.
        if (clearOthers) {
            checked.clear();
            if (!check) {
                for (int i = 0; i < getItemCount(); i++) {
                    checked.add(getItemAt(i));
                }
            }
        }
        // Objects not in the model are still added to the set. They count in the summary but are
        // not returned by getCheckedItems.
        for (Object item : items) {
            if (check) {
                checked.add(item);
            } else {
                checked.remove(item);
            }
        }
        repaint();
    }

    private String summary() {
        int count = checked.size();
        // Zero items use defaultLabel. One item, or any count when there is no plural key, uses
        // labelKeyPattern. Otherwise labelKeyPlural is used, so 3 items give
        // labelKeyPlural.getString(3).
        StringKey key = count == 0 ? defaultLabel : count == 1 || labelKeyPlural == null ? labelKeyPattern : labelKeyPlural;
        // Without a key the bare count is shown, for example "2".
        return key == null ? String.valueOf(count) : key.getString(count);
    }

    private class CheckRenderer implements ListCellRenderer<Object> {

        private final JCheckBox checkBox = new JCheckBox();
        private final JLabel summaryLabel = new JLabel();

        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Index -1 is the closed box itself. A custom item renderer fully replaces the summary
            // there.
            if (index < 0) {
                if (itemRenderer != null) {
                    return itemRenderer.getListCellRendererComponent((JList<Object>) list, value, index, isSelected, cellHasFocus);
                }
                summaryLabel.setText(summary());
                return summaryLabel;
            }
            String text = String.valueOf(value);
            if (itemRenderer != null) {
                Component c = itemRenderer.getListCellRendererComponent((JList<Object>) list, value, index, isSelected, cellHasFocus);
                // Only a JLabel's text is taken. For other component types the row falls back to
                // String.valueOf(value).
                if (c instanceof JLabel) {
                    text = ((JLabel) c).getText();
                }
            }
            checkBox.setText(text);
            checkBox.setSelected(checked.contains(value));
            // Copies the list's selection colours so the highlighted row still shows on the check
            // box.
            checkBox.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            checkBox.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return checkBox;
        }
    }
}
