package com.calnobex.commons.application.modules.projectmanager;

import java.util.concurrent.atomic.AtomicLong;

/** Names one open project for locks, events and tasks. */
public final class ProjectId {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private final long id = NEXT.getAndIncrement();

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        return "project-" + id;
    }
}
