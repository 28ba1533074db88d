/*
 * Shows a record, and recursively the items of every record list beneath it, as a Swing tree. Each
 * change rebuilds all nodes from the stored root through reload. Before rebuilding, reload notes
 * which values were expanded and which were selected, and afterwards it applies both to the new
 * nodes. The add, edit and remove methods each reload and then select a value, which findNode
 * locates by identity.
 */
package com.calnobex.commons.application.views.list;

import com.calnobex.commons.data.RecordList;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of records: a record's children are its record list. Changes to the records are shown by
 * reading the tree again from its root, keeping what was expanded.
 */
public class TreeComponent<T> extends JTree {

    /**
     * The value shown at the top; null leaves the model without a root and the tree empty.
     */
    private T root;

    public TreeComponent() {
        super(new DefaultTreeModel(null));
    }

    public void setRoot(T root) {
        this.root = root;
        reload();
    }

    @SuppressWarnings("unchecked")
    protected List<T> getChildren(T node) {
        // Only a record list has children, its items in list order; any other value becomes a
        // leaf. A subclass can override this to take children from elsewhere.
        return node instanceof RecordList ? ((RecordList<T>) node).getList() : List.of();
    }

    /**
     * Builds the subtree depth first with a fresh node for every value, so a value held by two
     * lists gets two nodes.
     */
    private DefaultMutableTreeNode createNode(T value) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(value);
        for (T child : getChildren(value)) {
            node.add(createNode(child));
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void reload() {
        Set<Object> expanded = new HashSet<>();
        // Read before the root is replaced, because afterwards the old paths point at discarded
        // nodes.
        List<T> selected = getSelectedValues();
        DefaultTreeModel model = (DefaultTreeModel) getModel();
        if (model.getRoot() != null) {
            Enumeration<TreePath> paths = getExpandedDescendants(new TreePath(model.getRoot()));
            while (paths != null && paths.hasMoreElements()) {
                expanded.add(((DefaultMutableTreeNode) paths.nextElement().getLastPathComponent()).getUserObject());
            }
        }
        model.setRoot(root == null ? null : createNode(root));
        if (root == null) {
            return;
        }
        Enumeration<?> nodes = ((DefaultMutableTreeNode) model.getRoot()).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            // The root is always expanded; another node is expanded when its value was expanded
            // before, compared by the set's equality, so every node of a value that appears twice
            // opens.
            if (node.getParent() == null || expanded.contains(node.getUserObject())) {
                expandPath(new TreePath(node.getPath()));
            }
        }
        for (T value : selected) {
            // With scroll false each value is only added to the selection, so a multiple selection
            // survives; here values are matched by identity, not by equality as for expansion.
            setSelectedValue(value, false);
        }
    }

    /**
     * Compares with ==, not equals, and returns the first match in breadth-first order, which is
     * the shallowest node of the value; null when the tree is empty or the value is absent.
     */
    private DefaultMutableTreeNode findNode(Object value) {
        Object treeRoot = getModel().getRoot();
        if (treeRoot == null) {
            return null;
        }
        Enumeration<?> nodes = ((DefaultMutableTreeNode) treeRoot).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() == value) {
                return node;
            }
        }
        return null;
    }

    /** Shows the tree with the new value, selected (so a picker's OK takes it). */
    public void addNewValue(T value) {
        addNewValue(value, true);
    }

    public void addNewValue(T value, boolean select) {
        reload();
        if (select) {
            setSelectedValue(value, true);
        }
    }

    public void editValue(T value, T oldParent) {
        reload();
        setSelectedValue(value, true);
    }

    /** Shows the tree without the removed record and selects the record that takes its place. */
    public void removeValue(T removed, T movedTo, T replacement) {
        reload();
        if (replacement != null) {
            setSelectedValue(replacement, true);
        }
    }

    /**
     * addSelectionPath extends the selection; with scroll true, setSelectionPath then makes this
     * path the only selection and scrolls to it. A value without a node changes nothing.
     */
    public void setSelectedValue(T value, boolean scroll) {
        DefaultMutableTreeNode node = findNode(value);
        if (node != null) {
            TreePath path = new TreePath(node.getPath());
            addSelectionPath(path);
            if (scroll) {
                setSelectionPath(path);
                scrollPathToVisible(path);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public T getSelectedValue() {
        TreePath path = getSelectionPath();
        return path == null ? null : (T) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
    }

    @SuppressWarnings("unchecked")
    public List<T> getSelectedValues() {
        List<T> values = new ArrayList<>();
        TreePath[] paths = getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                values.add((T) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
            }
        }
        return values;
    }
}
