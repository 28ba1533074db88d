/*
 * Task descriptor of type FIND_PROSPECTS that carries the prospecting search method the task uses.
 */
package com.calnobex.linkexchange.modules.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.prospecting.ProspectingSearchMethod;

public class FindProspectsTaskInfo extends SimpleTaskInfo {

	/**
	 * Fixed at construction and not checked, so it may be null.
	 */
	private final ProspectingSearchMethod method;

	public FindProspectsTaskInfo(ProspectingSearchMethod method) {
		super(LinkAssistantTaskType.FIND_PROSPECTS);
		this.method = method;
	}

	public ProspectingSearchMethod getMethod() {
		return method;
	}
}
