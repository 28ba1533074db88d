package com.calnobex.commons.application.modules.io.searchengine.controllers;

/** The dialog a screen opens to choose search engines. */
public interface SelectSearchEngineDialogClassProvider {
    Class<?> getSelectSEDialogClass();
}
