package com.calnobex.commons.gui.ctable.viewsets.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The workspaces of a project's table and the one that is active; tables follow the active one. */
public class Workspaces implements Serializable {

    /** Makes the workspaces a new project starts with. */
    public interface Factory extends Serializable {
        WorkspacesList createWorkspacesList();
    }

    private final Object owner;
    private final WorkspacesList workspacesList;
    private Workspace activeWorkspace;
    private transient List<Consumer<Workspace>> listeners;

    public Workspaces(Object owner, Factory factory) {
        this.owner = owner;
        this.workspacesList = factory.createWorkspacesList();
        this.activeWorkspace = workspacesList.isEmpty() ? null : workspacesList.get(0);
    }

    public Object getOwner() {
        return owner;
    }

    public WorkspacesList getWorkspacesList() {
        return workspacesList;
    }

    public Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    public void setActiveWorkspace(Workspace workspace) {
        this.activeWorkspace = workspace;
        fireChanged();
    }

    /** Tells the listeners that the active workspace or its contents changed. */
    public void fireChanged() {
        if (listeners != null) {
            for (Consumer<Workspace> listener : new ArrayList<>(listeners)) {
                listener.accept(activeWorkspace);
            }
        }
    }

    public void addListener(Consumer<Workspace> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(Consumer<Workspace> listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }
}
