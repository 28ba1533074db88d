package com.calnobex.commons.application.modules.projectmanager.impl;

/** Hears how far a project load has got. */
public interface LoadingProgress {
    LoadingProgress EMPTY = (done, total) -> {
    };

    void progress(int done, int total);
}
