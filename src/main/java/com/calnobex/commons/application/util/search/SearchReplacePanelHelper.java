package com.calnobex.commons.application.util.search;

import com.calnobex.commons.application.controllers.search.QuickSearchPanelController;

import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/** Find in a text component through the find bar of the panel (a plain input box when it has none). */
public class SearchReplacePanelHelper implements Consumer<JTextComponent> {

    private final QuickSearchPanelController quickSearchController;

    public SearchReplacePanelHelper(QuickSearchPanelController quickSearchController) {
        this.quickSearchController = quickSearchController;
    }

    @Override
    public void accept(JTextComponent target) {
        if (quickSearchController != null) {
            quickSearchController.show(target);
        } else {
            SearchReplaceDialogHelper.findNext(target, JOptionPane.showInputDialog(target, null));
        }
    }
}
