package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.Project;

/** The dialog that makes a new project: {@link #show()} answers 0 when a project was made. */
public interface IAddNewProjectDialog {
    int show();

    Project getProject();
}
