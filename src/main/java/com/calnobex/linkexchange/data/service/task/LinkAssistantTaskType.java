/*
 * Tags each queued task with one of five kinds for the task manager.
 */
package com.calnobex.linkexchange.data.service.task;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

public enum LinkAssistantTaskType implements TaskType {
    HARVEST_PROSPECT, SUGGEST_PROSPECTS, VERIFY_BACKLINK, UPDATE_PROSPECT_DATA, FIND_PROSPECTS
}
