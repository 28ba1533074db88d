/*
 * Drives a list view over a RecordList that the subclass supplies, loaded into the view by
 * refreshData. The Add, Edit and Remove buttons, a double-click, and the Delete, Ctrl+C and Ctrl+V
 * keys trigger add, edit, removal and clipboard actions. After each change the view is given the
 * list again so it shows the edit. The Edit and Remove buttons follow whether anything is
 * selected, and copy and paste work only when getCopyPaste returns an object.
 */
package com.calnobex.commons.application.controllers.list;

import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.list.ListComponentPanelView;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A list of records with add, edit, remove, copy and paste. Add and edit open the given dialog class
 * (a {@link RecordDialog}); removal is the subclass's.
 */
public abstract class ListComponentPanelController<T, L extends RecordList<T>> extends PanelController {

    private final Class<? extends DialogController> editDialogClass;
    /**
     * Set by refreshData; null before the first refresh.
     */
    protected L recordList;
    private ListComponentPanelView<T, L> view;

    protected ListComponentPanelController(Class<? extends DialogController> editDialogClass) {
        this.editDialogClass = editDialogClass;
    }

    protected abstract ListComponentPanelView<T, L> createListComponentPanel();

    protected abstract L getRecordList();

    protected abstract T getStartValue();

    protected abstract void remove(T[] values);

    protected CopyPaste<T> getCopyPaste() {
        return null;
    }

    @Override
    protected LocalizedPanel createView() {
        view = createListComponentPanel();
        // The record returned by the dialog is selected; a cancelled dialog gives null and changes
        // nothing.
        view.getAddButton().addActionListener(e -> select(add()));
        view.getEditButton().addActionListener(e -> edit());
        view.getRemoveButton().addActionListener(e -> removeSelected());
        view.getList().addListSelectionListener(e -> updateButtons());
        view.getList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && getSelectedValue() != null) {
                    edit();
                }
            }
        });
        // These keys act only while the list itself has focus.
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "remove", this::removeSelected);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), "copy", this::copy);
        bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), "paste", this::paste);
        return view;
    }

    private void bindKey(KeyStroke key, String name, Runnable action) {
        view.getList().getInputMap(JComponent.WHEN_FOCUSED).put(key, name);
        view.getList().getActionMap().put(name, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                action.run();
            }
        });
    }

    @Override
    protected void refreshData() {
        recordList = getRecordList();
        view.setRecordList(recordList);
        // The start value is chosen only when nothing is selected, so a refresh keeps the user's
        // selection.
        if (getSelectedValue() == null) {
            view.setSelectedValue(getStartValue());
        }
        updateButtons();
    }

    private void updateButtons() {
        boolean selected = getSelectedValue() != null;
        view.getEditButton().setEnabled(selected);
        view.getRemoveButton().setEnabled(selected);
    }

    /** Opens the dialog on a new record and adds the record to the list. */
    @SuppressWarnings("unchecked")
    protected T add() {
        // The dialog result is null on cancel. A record already in the list is not added twice but
        // is still returned, and so still selected.
        T value = ((RecordDialog<T>) createDialog(editDialogClass)).showInAddMode();
        if (value != null && !recordList.contains(value)) {
            recordList.add(value);
        }
        return value;
    }

    /** Opens the dialog on the selected record; the record when the user confirmed. */
    @SuppressWarnings("unchecked")
    public T edit() {
        T value = getSelectedValue();
        if (value == null) {
            return null;
        }
        boolean confirmed = ((RecordDialog<T>) createDialog(editDialogClass)).showInEditMode(value) == DialogController.OK;
        // The view gets the list again whichever button closed the dialog; the record is returned
        // only on OK.
        view.setRecordList(recordList);
        return confirmed ? value : null;
    }

    private void removeSelected() {
        T[] values = getSelectedValues();
        if (values.length > 0) {
            remove(values);
            view.setRecordList(recordList);
            updateButtons();
        }
    }

    private void copy() {
        T[] values = getSelectedValues();
        if (getCopyPaste() != null && values.length > 0) {
            getCopyPaste().copy(values);
        }
    }

    private void paste() {
        CopyPaste<T> copyPaste = getCopyPaste();
        if (copyPaste != null && copyPaste.canPaste()) {
            List<T> pasted = copyPaste.paste();
            view.setRecordList(recordList);
            // The first pasted record is selected; an empty paste selects nothing new.
            if (!pasted.isEmpty()) {
                select(pasted.get(0));
            }
        }
    }

    private void select(T value) {
        if (value != null) {
            view.setRecordList(recordList);
            view.setSelectedValue(value);
        }
    }

    public T getSelectedValue() {
        return view.getSelectedValue();
    }

    public T[] getSelectedValues() {
        // Before the first refresh there are no list elements to type the array by.
        return toArray(view.getSelectedValues(), recordList == null ? List.of() : recordList.getList());
    }

    /** The values in an array of their common class (the class of the list's elements when there are none). */
    @SuppressWarnings("unchecked")
    static <T> T[] toArray(List<T> values, List<T> all) {
        // The array's class is the nearest superclass shared by all values. Integer then Long
        // climbs from Integer to Number, giving a Number[].
        Class<?> type = null;
        // With nothing selected, the list's elements fix the type, so the empty array still has
        // their class; when both are empty it is Object[].
        for (T value : values.isEmpty() ? all : values) {
            Class<?> c = value.getClass();
            while (type != null && !type.isAssignableFrom(c)) {
                type = type.getSuperclass();
            }
            if (type == null) {
                type = c;
            }
        }
        return values.toArray((T[]) Array.newInstance(type == null ? Object.class : type, 0));
    }
}
