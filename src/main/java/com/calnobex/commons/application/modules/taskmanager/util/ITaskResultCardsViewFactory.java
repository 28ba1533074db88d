package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

import javax.swing.JComponent;

/** Makes the card of a finished task. */
public interface ITaskResultCardsViewFactory {
    JComponent createResultCardView(TypedTask task);
}
