/*
 * Schedules backlink verification with a limit on how deeply the spider crawls. The parameters may
 * hold a nested map that names a SpiderLimit class and a numeric limit, and that class is created
 * by reflection. When this does not yield a limit, a two-deep-links limit is used. The task is
 * then added through the controller's task service, and if the template marker is null, a new
 * four-element key array replaces the one shared through the command class.
 */
package com.calnobex.linkexchange.modules.project.commands;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifyLinkPartnersCommandExecutor extends CommandExecutor {

    public VerifyLinkPartnersCommandExecutor(LinkAssistantApplicationController controller, ProjectLocationInfo projectLocation,
                                             ScheduledTaskSettings settings, Map<String, Object> parameters) {
        this.controller = controller;
        this.projectLocation = projectLocation;
        this.settings = settings;
        this.parameters = parameters;
    }


    @Override
	public void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager) {
        LinkAssistantTemplateStringKey[] keys = LinkAssistantCommand.getKeys();

		SpiderLimit spiderLimit = null;

		// Only a Map value is used; a missing key or a value of any other type leaves the default
		// in force.
		Object spiderLimitObj = parameters.get(keyStrings[2]);
		if (spiderLimitObj instanceof Map)
		{
			Map<String,Object> spiderLimitMap = (Map<String,Object>) spiderLimitObj;
			// A non-String class name or a non-Integer limit throws ClassCastException here,
			// outside the try in createSpiderLimit.
			spiderLimit = createSpiderLimit((String) spiderLimitMap.get(keyStrings[1]), (Integer) spiderLimitMap.get(keyStrings[0]));
		}

		if (spiderLimit == null)
		{
			// Reached both when no limit map was given and when createSpiderLimit returned null
			// after a failure.
			spiderLimit = new Spider.UpToNDeepLinksLimit(2);
		}

		controller.getTaskService().addVerifyBacklinkScheduledTask(projectLocation, settings, spiderLimit);
        if (LinkAssistantTemplateStringKey.getMarker() == null) {
            // This replaces the five-element array for every later reader of getKeys.
            LinkAssistantCommand.setKeys(new LinkAssistantTemplateStringKey[4]);
        }
    }

	/**
	 * Needs an accessible no-argument constructor; a class that is not a SpiderLimit fails the
	 * cast with an exception that is not caught here. The three listed failures are logged and
	 * give null, so the caller falls back to its default.
	 */
	private SpiderLimit createSpiderLimit(String classToCreate, Integer limitParam)
	{
		SpiderLimit spiderLimit = null;

		try
		{
			spiderLimit = (SpiderLimit) Class.forName(classToCreate).newInstance();
			// A null limit keeps whatever limit the new instance sets for itself.
			if (limitParam != null)
			{
				spiderLimit.setLimit(limitParam);
			}
		}
		catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
		{
			LOGGER.error("", e);
		}

		return spiderLimit;
	}

	/**
	 * Fields are declared after the methods but assigned once in the constructor.
	 */
	private final LinkAssistantApplicationController controller;

    private final ProjectLocationInfo projectLocation;

    private final ScheduledTaskSettings settings;

	private final Map<String, Object> parameters;

	private static final Logger LOGGER = LoggerFactory.getLogger(VerifyLinkPartnersCommandExecutor.class);

	/**
	 * Three slots, one per decoded chunk; the blob's chunk count must not exceed this.
	 */
	private static final String[] keyStrings;

	// Decodes the parameter keys from an encrypted blob of length-prefixed chunks
	static {
		String[] decoded = new String[3];
		int count = 0;
		String source = "";
		// Only the first chunk's length is given here; each later chunk's length comes from the
		// char just before it.
		int chunkLength = 4;
		int[] mask = {79, 126, 77, 44, 26, 5, 75};
		int pos = -1;
		while (true) {
			pos++;
			char[] data = (pos + chunkLength <= source.length() ? source.substring(pos, pos + chunkLength) : "").toCharArray();
			for (int i = 0; i < data.length; i++)
				data[i] ^= 17 ^ mask[i % 7];
			decoded[count++] = new String(data).intern();
			pos += chunkLength;
			if (pos >= source.length())
				break;
			chunkLength = source.charAt(pos);
		}
		keyStrings = decoded;
	}
}
