/*
 * A panel with the engine tree in a scroll pane above a "..." button. The tree starts with an
 * empty group root and a non-checkable renderer. Callers fetch the tree and the button through the
 * getters to replace the model and attach actions, as SearchEnginesTreeButtonComponent does with
 * setData and its selection listener.
 */
package com.calnobex.commons.application.modules.io.searchengine.views;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/** The engines to choose from, and the button that opens the dialog managing them. */
public class SearchEnginesRendererComponent extends JPanel {
    private final JTree searchEnginesTree = new JTree(new SelectSearchEnginesTreeTableModel(new SelectSearchEnginesTreeTableModel.SEGroups(), false));
    private final JButton manageSearchEnginesButton = new JButton("...");

    public SearchEnginesRendererComponent() {
        super(new BorderLayout());
        // Hiding the root and showing root handles makes each engine group appear as a top-level
        // expandable entry.
        searchEnginesTree.setRootVisible(false);
        searchEnginesTree.setShowsRootHandles(true);
        // Non-checkable, so every node is drawn as a plain label.
        searchEnginesTree.setCellRenderer(new SearchEngineCheckRenderer(false));
        add(new JScrollPane(searchEnginesTree), BorderLayout.CENTER);
        add(manageSearchEnginesButton, BorderLayout.SOUTH);
    }

    public JTree getSearchEnginesTree() {
        return searchEnginesTree;
    }

    public JButton getManageSearchEnginesButton() {
        return manageSearchEnginesButton;
    }
}
