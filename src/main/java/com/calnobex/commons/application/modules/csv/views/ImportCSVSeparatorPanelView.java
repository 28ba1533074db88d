/*
 * Collects how a CSV file is to be split and mapped. Radio buttons and a text field give the
 * separator, a check box marks the first row as names, a table shows the split rows, and a row of
 * combo boxes maps each CSV column to a table column. A controller registers through
 * addChangeListener, reads getSeparator and the check box, re-splits the file and calls setData.
 * setHeaderComboBoxColumns supplies the choosable table columns, and getSelectedColumns returns
 * the mapping indexed by CSV column.
 */
package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The separator of the CSV values, whether the first row names the columns, the rows as split, and for each CSV
 * column the table column it fills (the empty choice: none).
 */
public class ImportCSVSeparatorPanelView extends LocalizedForm {
    /**
     * Comma starts selected and is also the fallback of getSeparator, so a separator is always
     * returned.
     */
    private final LocalizedRadioButton commaButton = new LocalizedRadioButton(new CommonsStringKey("csv.separator.comma"), true, "comma");
    private final LocalizedRadioButton semicolonButton = new LocalizedRadioButton(new CommonsStringKey("csv.separator.semicolon"), "semicolon");
    private final LocalizedRadioButton tabButton = new LocalizedRadioButton(new CommonsStringKey("csv.separator.tab"), "tab");
    private final LocalizedRadioButton otherButton = new LocalizedRadioButton(new CommonsStringKey("csv.separator.other"), "other");
    private final JTextField otherTextField = new JTextField(2);
    private final LocalizedCheckBox firstRowHeaderCheckBox = new LocalizedCheckBox(new CommonsStringKey("csv.firstRowHeader"), "firstRowHeader");
    /**
     * Two grid rows with as many columns as needed. setData adds all labels before all combo
     * boxes, so three CSV columns give six parts in three columns, with names on top and choices
     * below.
     */
    private final JPanel mappingPanel = new JPanel(new GridLayout(2, 0, 4, 2));
    private final JTable csvDataViewTable = new JTable();
    /**
     * Holds only the empty choice until setHeaderComboBoxColumns runs, so combo boxes made before
     * then offer nothing but null.
     */
    private FieldTableColumn<?, ?>[] headerComboBoxColumns = new FieldTableColumn<?, ?>[]{null};
    /**
     * One combo box per CSV column, index for index; the array is empty until the first setData.
     */
    private JComboBox<FieldTableColumn<?, ?>>[] comboBoxes = newComboBoxes(0);

    public ImportCSVSeparatorPanelView() {
        super("fill:pref:grow", "pref, 4dlu, pref, 4dlu, pref, 4dlu, fill:80dlu:grow");
        ButtonGroup group = new ButtonGroup();
        JPanel separatorPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        separatorPanel.add(new LocalizedLabel(new CommonsStringKey("csv.separator")));
        for (LocalizedRadioButton button : new LocalizedRadioButton[]{commaButton, semicolonButton, tabButton, otherButton}) {
            group.add(button);
            separatorPanel.add(button);
        }
        separatorPanel.add(otherTextField);
        firstRowHeaderCheckBox.setSelected(true);
        // A fixed column order keeps the shown columns in the same order as the combo boxes, which
        // are matched by index.
        csvDataViewTable.getTableHeader().setReorderingAllowed(false);
        builder.add(separatorPanel, cc.xy(1, 1));
        builder.add(firstRowHeaderCheckBox, cc.xy(1, 3));
        // The mapping area scrolls only sideways, because it has two fixed rows but grows wide
        // with many CSV columns.
        builder.add(new JScrollPane(mappingPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), cc.xy(1, 5));
        builder.add(new JScrollPane(csvDataViewTable), cc.xy(1, 7));
    }

    /**
     * Java cannot create an array of a generic type directly, so a raw array is made and cast; its
     * slots stay null until filled.
     */
    @SuppressWarnings("unchecked")
    private static JComboBox<FieldTableColumn<?, ?>>[] newComboBoxes(int count) {
        return new JComboBox[count];
    }

    /** Runs the action whenever the separator or the header row choice changes. */
    public void addChangeListener(Runnable action) {
        // Each call adds new listeners, so registering twice runs the action twice per change. The
        // text field fires only when Enter is pressed in it.
        for (LocalizedRadioButton button : new LocalizedRadioButton[]{commaButton, semicolonButton, tabButton, otherButton}) {
            button.addActionListener(e -> action.run());
        }
        otherTextField.addActionListener(e -> action.run());
        firstRowHeaderCheckBox.addActionListener(e -> action.run());
    }

    public char getSeparator() {
        // Checked in the order semicolon, tab, other; comma is never tested because it is what
        // remains.
        if (semicolonButton.isSelected()) {
            return ';';
        }
        if (tabButton.isSelected()) {
            return '\t';
        }
        // Only the first character counts: with "other" and the text ";x" the separator is ';',
        // and with empty text it falls back to comma.
        if (otherButton.isSelected() && !otherTextField.getText().isEmpty()) {
            return otherTextField.getText().charAt(0);
        }
        return ',';
    }

    public LocalizedCheckBox getFirstRowHeaderCheckBox() {
        return firstRowHeaderCheckBox;
    }

    public JTable getCSVDataViewTable() {
        return csvDataViewTable;
    }

    /** Shows the rows under the column names and makes a choice of table column for each CSV column. */
    public void setData(String[] names, List<String[]> rows) {
        // A new model replaces the old one on every call. Its columns are identified by their
        // index as text and headed by the given names.
        CustomizibleTableModel<String[]> model = new CustomizibleTableModel<>();
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            model.addColumn(new CustomizableTableColumn<String[], String>(String.valueOf(i), new FixedValueStringKey(names[i])) {
                @Override
                public String getValueAt(String[] row) {
                    // Short rows are padded: with three names, the row {"a","b"} shows "" in the
                    // third column.
                    return index < row.length ? row[index] : "";
                }
            });
        }
        model.setData(rows);
        csvDataViewTable.setModel(model);
        // Read before the combo boxes are replaced, so the old choices carry over by CSV column
        // index. Columns beyond the old count start on the first entry of the choices.
        FieldTableColumn<?, ?>[] selected = getSelectedColumns();
        comboBoxes = newComboBoxes(names.length);
        mappingPanel.removeAll();
        for (String name : names) {
            mappingPanel.add(new JLabel(name));
        }
        for (int i = 0; i < names.length; i++) {
            // Each box gets its own model built from the same array. setSelectedItem is ignored
            // for an item that is not among the current choices.
            comboBoxes[i] = new JComboBox<>(headerComboBoxColumns);
            if (i < selected.length) {
                comboBoxes[i].setSelectedItem(selected[i]);
            }
            mappingPanel.add(comboBoxes[i]);
        }
        mappingPanel.revalidate();
        mappingPanel.repaint();
    }

    /** The table columns a CSV column may fill (null: none); every CSV column's choice starts empty. */
    public void setHeaderComboBoxColumns(FieldTableColumn<?, ?>[] columns) {
        // Stored so that setData builds later combo boxes from it.
        headerComboBoxColumns = columns;
        for (int i = 0; i < comboBoxes.length; i++) {
            // A choice is kept across the new model when its item is still offered; otherwise the
            // box stays on the new model's first entry.
            Object selected = comboBoxes[i].getSelectedItem();
            comboBoxes[i].setModel(new javax.swing.DefaultComboBoxModel<>(columns));
            comboBoxes[i].setSelectedItem(selected);
        }
    }

    /** For each CSV column, the table column it fills, or null. */
    public FieldTableColumn<?, ?>[] getSelectedColumns() {
        // The length equals the number of CSV columns from the last setData, or zero before the
        // first call.
        FieldTableColumn<?, ?>[] selected = new FieldTableColumn<?, ?>[comboBoxes.length];
        for (int i = 0; i < comboBoxes.length; i++) {
            selected[i] = (FieldTableColumn<?, ?>) comboBoxes[i].getSelectedItem();
        }
        return selected;
    }
}
