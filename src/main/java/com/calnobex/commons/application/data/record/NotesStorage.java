/*
 * Gives access to a notes text through a single getter.
 */
package com.calnobex.commons.application.data.record;

public interface NotesStorage {
    String getNotes();
}
