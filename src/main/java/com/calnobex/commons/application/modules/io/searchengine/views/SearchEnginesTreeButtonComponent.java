/*
 * A button that shows the engine tree in a popup beneath itself. Choosing an engine leaf in the
 * tree stores it as the selected item, puts its label on the button and closes the popup.
 * Selecting a group node changes nothing, so a click on a group only selects or expands it.
 * setData replaces the tree model with freshly grouped engines, built with no selection model and
 * not checkable, and expands every row. setSelectedItem can also be called directly; it does not
 * check that the engine appears in the tree.
 */
package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

/** A button naming the chosen engine; it drops down the engine tree, where a click on an engine chooses it. */
public class SearchEnginesTreeButtonComponent extends JButton {
    private final SearchEnginesRendererComponent rendererComponent = new SearchEnginesRendererComponent();
    private final JPopupMenu popup = new JPopupMenu();
    private SearchEngineType selectedItem;

    public SearchEnginesTreeButtonComponent() {
        popup.add(rendererComponent);
        // Coordinates 0 and getHeight() place the popup's top-left corner at the button's
        // bottom-left edge.
        addActionListener(e -> popup.show(this, 0, getHeight()));
        JTree tree = rendererComponent.getSearchEnginesTree();
        tree.addTreeSelectionListener(e -> {
            Object node = tree.getLastSelectedPathComponent();
            // Only engine leaves carry a SearchEngineType, so group nodes fail this test and are
            // ignored.
            if (node instanceof SelectSearchEnginesTreeTableModel.SEngineNode) {
                setSelectedItem(((SelectSearchEnginesTreeTableModel.SEngineNode) node).getUserObject());
                hidePopup();
            }
        });
    }

    public JComponent getRendererComponent() {
        return rendererComponent;
    }

    /** Shows these engines in the tree, every group open. */
    public void setData(List<SearchEngineType> types) {
        JTree tree = rendererComponent.getSearchEnginesTree();
        tree.setModel(new SelectSearchEnginesTreeTableModel(SelectSearchEnginesTreeTable.initSeGroups(null, types, false), false));
        // getRowCount is read on each pass and grows as rows open. With two groups of three
        // engines each: two rows to start, expanding row 0 makes five, rows 1 to 3 are leaves, and
        // expanding row 4 makes eight.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    public void hidePopup() {
        popup.setVisible(false);
    }

    public SearchEngineType getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SearchEngineType type) {
        selectedItem = type;
        // An engine named "Engine" with country id "de" gives "Engine (de)", with no country id
        // just "Engine", and null clears the text.
        setText(type == null ? "" : type.getName() + (type.getCountryId() == null ? "" : " (" + type.getCountryId() + ")"));
    }
}
