/*
 * Edits negative keywords one per line inside NegativeKeywordsDialogController. refreshData loads
 * the dialog's list into the text area, validate removes repeated lines while ignoring case, and
 * collectData stores the remaining lines back on the dialog for the opener to read.
 */
package com.calnobex.linkexchange.modules.project.controllers.newwizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.linkexchange.modules.project.views.NegativeKeywordsPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class NegativeKeywordsPanelController extends PanelController {

    private NegativeKeywordsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new NegativeKeywordsPanelView();
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        // The dialog must have its list set before this runs, because that list is what the text
        // area shows.
        NegativeKeywordsDialogController controller = getNotNullProvider(NegativeKeywordsDialogController.class);
        List<String> negativeKeywords = controller.getNegativeKeywords();
        view.getTextArea().setLines(negativeKeywords);
        UiUtil.requestFocus(view.getTextArea());
    }

    @Override
    protected void validate() throws ValidationException {
        LocalizedTextArea textArea = view.getTextArea();
        List<String> negativeKeywords = textArea.getLines();
        // A case-insensitive TreeSet treats "Spam" and "spam" as one keyword: the first occurrence
        // is kept and each later repeat goes into duplicates.
        Set<String> existingUrls = new TreeSet<>(String::compareToIgnoreCase);
        List<String> duplicates = new ArrayList<>();
        for (String keyword : negativeKeywords) {
            if (!existingUrls.add(keyword)) {
                duplicates.add(keyword);
            }
        }
        // Validation never throws here; it only strips the repeats, so collectData always
        // proceeds.
        textArea.removeDuplicatedLines(duplicates);
    }

    @Override
    protected void collectData() {
        LocalizedTextArea textArea = view.getTextArea();
        List<String> negativeKeywords = textArea.getLines();
        NegativeKeywordsDialogController controller = getNotNullProvider(NegativeKeywordsDialogController.class);
        // Replaces the dialog's list with the lines now in the text area.
        controller.setNegativeKeywords(negativeKeywords);
    }
}
