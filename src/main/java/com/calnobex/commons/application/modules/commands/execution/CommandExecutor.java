/*
 * Base of the classes that carry out one scheduled command; execute receives the run's composite
 * operation and a search-engine manager, and AbstractScheduledCommand passes null for the
 * operation.
 */
package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

/** Does the work of one command. */
public abstract class CommandExecutor {
    public abstract void execute(CompositeOperation executorOperation, SearchEngineManager searchEngineManager);
}
