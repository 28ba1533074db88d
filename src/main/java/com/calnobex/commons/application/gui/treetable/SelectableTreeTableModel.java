/*
 * Backs a Swing tree with a tree of CheckNode objects, each holding a user object, its children, a
 * link to its parent and a selected flag. The TreeModel methods cast each node argument to
 * CheckNode and delegate to it, so every node handed in must come from a CheckNode tree. An edit
 * through valueForPathChanged sets the flag of the node at the end of the path and of its whole
 * subtree, then notifies the registered listeners.
 */
package com.calnobex.commons.application.gui.treetable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** A tree of nodes with check boxes; checking a node checks the nodes under it. */
public class SelectableTreeTableModel implements TreeModel {

    /**
     * A node of the tree; the type parameter only types the user object, and children may hold
     * user objects of any type.
     */
    public static class CheckNode<T> {

        private final T userObject;
        private final List<CheckNode<?>> children = new ArrayList<>();
        private CheckNode<?> parent;
        private boolean selected;

        public CheckNode(T userObject) {
            this.userObject = userObject;
        }

        public T getUserObject() {
            return userObject;
        }

        /**
         * Sets the child's parent link to this node before appending it, so getParent can walk
         * back up the tree.
         */
        public void add(CheckNode<?> child) {
            child.parent = this;
            children.add(child);
        }

        public CheckNode getChildAt(int index) {
            return children.get(index);
        }

        public int getChildCount() {
            return children.size();
        }

        public int getIndex(CheckNode<?> child) {
            return children.indexOf(child);
        }

        public boolean isLeaf() {
            return children.isEmpty();
        }

        public CheckNode<?> getParent() {
            return parent;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Recurses depth first, so the whole subtree takes the same value; the parent's flag is
         * left as it was.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            for (CheckNode<?> child : children) {
                child.setSelected(selected);
            }
        }

        @Override
        public String toString() {
            // A null user object shows as an empty label.
            return userObject == null ? "" : userObject.toString();
        }
    }

    private final CheckNode<?> root;
    private final EventListenerList listeners = new EventListenerList();

    public SelectableTreeTableModel(CheckNode<?> root) {
        this.root = root;
    }

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((CheckNode<?>) parent).getChildAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return ((CheckNode<?>) parent).getChildCount();
    }

    @Override
    public boolean isLeaf(Object node) {
        return ((CheckNode<?>) node).isLeaf();
    }

    /**
     * Only Boolean.TRUE checks; false, null or any other value unchecks the subtree. The event
     * names just the edited path and carries no child indices.
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        ((CheckNode<?>) path.getLastPathComponent()).setSelected(Boolean.TRUE.equals(newValue));
        TreeModelEvent event = new TreeModelEvent(this, path);
        for (TreeModelListener listener : listeners.getListeners(TreeModelListener.class)) {
            listener.treeNodesChanged(event);
        }
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        return ((CheckNode<?>) parent).getIndex((CheckNode<?>) child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(TreeModelListener.class, l);
    }
}
