package com.calnobex.commons.application.data;

import java.util.ArrayList;
import java.util.List;

/** The recent projects: those open when the program last closed, and those closed before, newest first. */
public class LastEditProjects {
    /** How many closed projects are remembered. */
    public static final int MAX_CLOSED = 10;

    private final List<ProjectHistory> openedProjects = new ArrayList<>();
    private final List<ProjectHistory> closedProjects = new ArrayList<>();

    public List<ProjectHistory> getOpenedProjects() {
        return openedProjects;
    }

    public List<ProjectHistory> getClosedProjects() {
        return closedProjects;
    }

    public void projectOpened(String path) {
        remove(path);
        openedProjects.add(0, new ProjectHistory(path));
    }

    public void projectClosed(String path) {
        remove(path);
        closedProjects.add(0, new ProjectHistory(path));
        while (closedProjects.size() > MAX_CLOSED) {
            closedProjects.remove(MAX_CLOSED);
        }
    }

    private void remove(String path) {
        openedProjects.removeIf(h -> h.getPath().equals(path));
        closedProjects.removeIf(h -> h.getPath().equals(path));
    }
}
