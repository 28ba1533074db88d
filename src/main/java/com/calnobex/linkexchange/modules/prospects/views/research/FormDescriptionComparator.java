/*
 * Compares case-insensitively, so names that differ only in case compare as equal (0).
 */
package com.calnobex.linkexchange.modules.prospects.views.research;

import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;

import java.util.Comparator;

/** Orders the link-exchange scripts by their program names. */
class FormDescriptionComparator implements Comparator<AutoCompleteFormDescription> {

    /**
     * The view argument is neither kept nor used.
     */
    FormDescriptionComparator(ChooseSubmissionFromPanelView view) {
    }

    @Override
    public int compare(AutoCompleteFormDescription a, AutoCompleteFormDescription b) {
        // String.valueOf turns a null program name into the text "null", which then sorts as that
        // word instead of throwing.
        return String.valueOf(a.getProgramName()).compareToIgnoreCase(String.valueOf(b.getProgramName()));
    }
}
