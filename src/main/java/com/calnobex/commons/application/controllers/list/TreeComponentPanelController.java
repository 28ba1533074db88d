/*
 * Shows records as a tree and turns the view's buttons, double clicks and keys into add, edit,
 * remove, copy and paste. createView must run first, because it builds the view and wires every
 * listener. refreshData then loads the root from the subclass and keeps it, so edit, remove and
 * double click can skip the root by identity. Add and edit both create a dialog from the class
 * given to the constructor and cast it to RecordDialog. Remove goes to the subclass, and copy and
 * paste work only when the subclass supplies a CopyPaste helper.
 */
package com.calnobex.commons.application.controllers.list;

import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.list.TreeComponent;
import com.calnobex.commons.application.views.list.TreeComponentPanelView;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A tree of records with add, edit, remove, copy and paste. Add and edit open the given dialog class
 * (a {@link RecordDialog}); the subclass puts added records in the tree and removes them.
 */
public abstract class TreeComponentPanelController<T> extends PanelController {

    /**
     * A new dialog is created from this class for every add and edit. It must implement
     * RecordDialog, or the casts in add and edit throw ClassCastException.
     */
    private final Class<? extends DialogController> editDialogClass;
    private TreeComponentPanelView<T> view;
    /**
     * Holds the root as last loaded by refreshData. It is compared with ==, so the root itself is
     * never edited, removed or opened by a double click.
     */
    private T root;
    private ErrorProofActionListener doubleClickAction;

    protected TreeComponentPanelController(Class<? extends DialogController> editDialogClass) {
        this.editDialogClass = editDialogClass;
    }

    protected abstract TreeComponentPanelView<T> createTreeComponentPanelView();

    protected abstract T getRootTreeNodeBean();

    protected abstract T getStartValue();

    protected abstract void remove(T[] values);

    /**
     * Returning null here turns copy, paste and canPaste off until a subclass returns a helper.
     */
    protected CopyPaste<T> getCopyPaste() {
        return null;
    }

    /** Shows a pasted copy. */
    protected void addClonedRecord(T record) {
        getTree().addNewValue(record, true);
    }

    @Override
    protected LocalizedPanel createView() {
        view = createTreeComponentPanelView();
        view.getAddButton().addActionListener(e -> add());
        view.getEditButton().addActionListener(e -> edit());
        view.getRemoveButton().addActionListener(e -> removeSelected());
        TreeComponent<T> tree = getTree();
        tree.addTreeSelectionListener(e -> updateButtons());
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Two clicks on a real record (not the root, and not an empty selection) either
                // run the action set through setDoubleClickAction or open the edit dialog. The
                // synthetic event carries the clicked tree as its source and no command.
                if (e.getClickCount() == 2 && getSelectedValue() != null && getSelectedValue() != root) {
                    if (doubleClickAction != null) {
                        doubleClickAction.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
                    } else {
                        edit();
                    }
                }
            }
        });
        // These keys are bound with WHEN_FOCUSED, so Delete, Ctrl+C and Ctrl+V act only while the
        // tree itself has the focus.
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "remove", this::removeSelected);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copy", this::copy);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "paste", this::paste);
        return view;
    }

    /** What a double click on a value does in place of editing it (a picker chooses the value). */
    public void setDoubleClickAction(ErrorProofActionListener doubleClickAction) {
        this.doubleClickAction = doubleClickAction;
    }

    private void bindKey(KeyStroke key, String name, Runnable action) {
        // The name links the input map to the action map, so each binding needs its own name or a
        // later binding replaces it.
        getTree().getInputMap(JComponent.WHEN_FOCUSED).put(key, name);
        getTree().getActionMap().put(name, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    private TreeComponent<T> getTree() {
        return view.getTreeComponent();
    }

    @Override
    protected void refreshData() {
        // The root is reloaded on every refresh. The start value is chosen only when nothing is
        // selected after the new root is set, so an existing selection wins.
        root = getRootTreeNodeBean();
        getTree().setRoot(root);
        if (getSelectedValue() == null && getStartValue() != null) {
            getTree().setSelectedValue(getStartValue(), true);
        }
        updateButtons();
    }

    private void updateButtons() {
        T selected = getSelectedValue();
        // Edit and remove are disabled when nothing is selected or the root is selected; the add
        // button is left as it is.
        view.getEditButton().setEnabled(selected != null && selected != root);
        view.getRemoveButton().setEnabled(selected != null && selected != root);
    }

    /** Opens the dialog on a new record; the dialog puts it under its parent. */
    @SuppressWarnings("unchecked")
    protected T add() {
        return ((RecordDialog<T>) createDialog(editDialogClass)).showInAddMode();
    }

    /** Opens the dialog on the selected record; the record when the user confirmed. */
    @SuppressWarnings("unchecked")
    public T edit() {
        // With nothing selected, no dialog opens and null is returned. Otherwise the selected
        // value is returned only when the dialog reports DialogController.OK.
        T value = getSelectedValue();
        if (value == null) {
            return null;
        }
        return ((RecordDialog<T>) createDialog(editDialogClass)).showInEditMode(value) == DialogController.OK ? value : null;
    }

    private void removeSelected() {
        T[] values = getSelectedValues();
        // Nothing happens with an empty selection or when the root is the selected value. After
        // the subclass removes the records, the buttons are updated for the new selection.
        if (values.length > 0 && getSelectedValue() != root) {
            remove(values);
            updateButtons();
        }
    }

    protected boolean canPaste() {
        return getCopyPaste() != null && getCopyPaste().canPaste();
    }

    private void copy() {
        T[] values = getSelectedValues();
        if (getCopyPaste() != null && values.length > 0) {
            getCopyPaste().copy(values);
        }
    }

    private void paste() {
        if (canPaste()) {
            for (T record : getCopyPaste().paste()) {
                addClonedRecord(record);
            }
        }
    }

    public T getSelectedValue() {
        return getTree().getSelectedValue();
    }

    public T[] getSelectedValues() {
        List<T> all = new ArrayList<>();
        if (root != null) {
            all.add(root);
        }
        return ListComponentPanelController.toArray(getTree().getSelectedValues(), all);
    }

    public int[] getSelectedIndexes() {
        // A null row array becomes an empty one, so callers always get an array.
        int[] rows = getTree().getSelectionRows();
        return rows == null ? new int[0] : rows;
    }
}
