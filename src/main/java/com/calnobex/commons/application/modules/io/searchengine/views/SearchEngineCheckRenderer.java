/*
 * Renders engine tree nodes. When the renderer is checkable and the node is a CheckNode, it
 * returns one shared JCheckBox. Otherwise it delegates to one shared DefaultTreeCellRenderer. The
 * same component serves every cell, so each call sets the check box's text and tick again before
 * returning it.
 */
package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/** Shows an engine tree's node by its name, with a tick box where the tree is checkable. */
public class SearchEngineCheckRenderer implements TreeCellRenderer {
    private final boolean checkable;
    private final JCheckBox checkBox = new JCheckBox();
    private final DefaultTreeCellRenderer label = new DefaultTreeCellRenderer();

    public SearchEngineCheckRenderer(boolean checkable) {
        this.checkable = checkable;
        // A transparent check box lets the tree's own background and selection colour show behind
        // it.
        checkBox.setOpaque(false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (!checkable || !(value instanceof SelectableTreeTableModel.CheckNode)) {
            return label.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        }
        // The text is the node's toString, so an engine leaf shows its country id, or its name
        // when it has none.
        checkBox.setText(String.valueOf(value));
        checkBox.setSelected(((SelectableTreeTableModel.CheckNode<?>) value).isSelected());
        return checkBox;
    }
}
