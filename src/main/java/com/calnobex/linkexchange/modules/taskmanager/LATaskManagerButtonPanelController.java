/*
 * Wires the task-manager button panel to the application's own factories. The constructor builds
 * one title factory and one progress text factory and shares both between the running-task card
 * factory and the task-history card factory, so titles and texts match across both views. The
 * three getters hand those instances to the base controller, and getFutureGenerator gives it a
 * function that makes a new CompletableFuture for each task.
 */
package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.modules.taskmanager.component.taskmanagerbutton.CommonTaskManagerButtonPanelController;
import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskResultCardsViewFactoryImpl;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskResultCardsViewFactory;
import com.calnobex.commons.application.modules.taskmanager.util.ITaskTitleFactory;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public class LATaskManagerButtonPanelController extends CommonTaskManagerButtonPanelController {

    private ITaskCardsViewFactory cardsViewFactory;
    private ITaskResultCardsViewFactory resultCardsViewFactory;
    private ITaskTitleFactory taskTitleFactory;

    public LATaskManagerButtonPanelController() {
        super();
        // Read before the text factory is built, because constructing
        // LAProgressAndResultTextFactory may replace LATaskTitleFactory's static array. The check
        // further down therefore sees the earlier value.
        String[] cachedValues = LATaskTitleFactory.getCachedValues();
        LAProgressAndResultTextFactory progressAndResultTextFactory = new LAProgressAndResultTextFactory();
        taskTitleFactory = new LATaskTitleFactory();

        cardsViewFactory = new CommonTaskCardsViewFactory(taskTitleFactory, progressAndResultTextFactory);
        // Gives the history card factory this controller and the inherited SEND_TO_SUPPORT_ACTION,
        // along with the same title and text factories that the running-task cards use.
        resultCardsViewFactory = new CommonTaskResultCardsViewFactoryImpl(this, SEND_TO_SUPPORT_ACTION,
                taskTitleFactory, progressAndResultTextFactory);
        if (cachedValues != null) {
            LinkAssistantTemplateStringKey.setCachedValue("");
        }
    }

    @Override
    protected ITaskCardsViewFactory getTaskCardsViewFactory() {
        return cardsViewFactory;
    }

    @Override
    protected ITaskResultCardsViewFactory getTaskHistoryCardsViewFactory() {
        return resultCardsViewFactory;
    }

    @Override
    protected ITaskTitleFactory getTaskTitleFactory() {
        return taskTitleFactory;
    }

    @Override
    protected Function<TypedTask, CompletableFuture<Boolean>> getFutureGenerator() {
        // Each task gets its own CompletableFuture<Boolean>, which is created here with no value.
        return task -> {
            CompletableFuture<Boolean> future = new CompletableFuture<>();
            return future;
        };
    }
}
