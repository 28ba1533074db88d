package com.calnobex.commons.application.views.list;

/** A tree of records with Add, Edit and Remove buttons beside it. */
public class TreeComponentPanelView<T> extends AddEditRemovePanelView {

    private final TreeComponent<T> treeComponent = new TreeComponent<>();

    public TreeComponentPanelView() {
        addWithButtons(treeComponent);
    }

    public TreeComponent<T> getTreeComponent() {
        return treeComponent;
    }
}
