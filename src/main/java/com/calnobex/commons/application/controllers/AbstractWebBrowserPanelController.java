package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.application.views.BrowserPageToolbar;
import com.calnobex.commons.gui.TextComponentSearchAndReplaceConfigurator;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import jxbrowser.impl.JxBrowserView;

/** A panel that shows web pages in a browser below its address bar. */
public abstract class AbstractWebBrowserPanelController extends PanelController {
    public static final String ABOUT_BLANK = "about:blank";

    protected abstract LocalizedPanel createViewPanel();

    public abstract BrowserPageToolbar getBrowserPageToolbar();

    @Override
    protected LocalizedPanel createView() {
        return createViewPanel();
    }

    /** The find (and replace) keys work in the page the view shows. */
    protected void initBrowserSearchHotKey(JxBrowserView view) {
        TextComponentSearchAndReplaceConfigurator.configure(new SearchReplaceDialogHelper(this), view.getEditorPane());
    }
}
