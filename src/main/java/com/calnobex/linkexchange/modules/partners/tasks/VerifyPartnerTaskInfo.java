/*
 * Task info for a verification task that records either how many backlinks are being checked or
 * the single backlink URL being checked. Each public constructor fixes the other value: a count
 * comes with an empty string as URL, and a URL comes with a count of one.
 */
package com.calnobex.linkexchange.modules.partners.tasks;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

import org.jetbrains.annotations.NotNull;

public class VerifyPartnerTaskInfo extends SimpleTaskInfo
{
	private final int backlinksCount;
	@NotNull
	private final String backlinkUrl;

	/**
	 * Private, so every instance is made through one of the two public forms below.
	 */
	private VerifyPartnerTaskInfo(@NotNull TaskType type, int count, @NotNull String url)
	{
		super(type);
		this.backlinksCount = count;
		this.backlinkUrl = url;
	}

	public VerifyPartnerTaskInfo(@NotNull TaskType type, int count)
	{
		this(type, count, "");
	}

	public VerifyPartnerTaskInfo(@NotNull TaskType type, @NotNull String url)
	{
		this(type, 1, url);
	}

	public int getBacklinksCount()
	{
		return this.backlinksCount;
	}

	@NotNull
	public String getBacklinkUrl()
	{
		return this.backlinkUrl;
	}
}
