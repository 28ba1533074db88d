package com.calnobex.linkexchange.data.service;

/** The project's prospecting services. */
public interface ProspectingService {
    ProspectingWorkspaceService getWorkspaceService();
}
