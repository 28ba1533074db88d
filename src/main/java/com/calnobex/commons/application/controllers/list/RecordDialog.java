package com.calnobex.commons.application.controllers.list;

/**
 * The add/edit dialog a list or tree panel opens (given to it as a class): edits a record, or makes a new one
 * (under the selected record where that matters, found through the providers).
 */
public interface RecordDialog<T> {

    /** Shows the record for editing; 0 when the user confirmed. */
    int showInEditMode(T record);

    /** Shows an empty form; the new record, or null when cancelled. */
    T showInAddMode();
}
