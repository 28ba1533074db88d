package com.calnobex.commons.application.modules.taskmanager.util;

import com.calnobex.commons.application.modules.taskmanager.data.TypedTask;

import javax.swing.JComponent;

/** Makes the card of a running task. */
public interface ITaskCardsViewFactory {
    JComponent createCardView(TypedTask task);
}
