package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.mvc.controllers.ButtonsDialogController;

/** The dialog a screen opens to choose search engines. */
public interface SelectSearchEngineDialogClassProvider {
    Class<? extends ButtonsDialogController> getSelectSEDialogClass();
}
