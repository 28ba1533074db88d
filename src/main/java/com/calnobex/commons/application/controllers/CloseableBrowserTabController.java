package com.calnobex.commons.application.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.TabController;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.List;

/** The browser tab: pages in tabs of their own; addresses open in the current page or in a new one. */
public abstract class CloseableBrowserTabController<T extends BrowserPageController> extends TabController {
    private final Class<T> pageClass;
    private final int initialPages;
    private final List<T> pages = new ArrayList<>();

    protected CloseableBrowserTabController(Class<T> pageClass, int initialPages) {
        super("");
        this.pageClass = pageClass;
        this.initialPages = initialPages;
    }

    @Override
    protected void initController() {
        for (int i = 0; i < initialPages; i++) {
            addPage();
        }
    }

    private T addPage() {
        T page = addTab(new CommonsStringKey(""), pageClass);
        pages.add(page);
        return page;
    }

    /** Shows the page: reloads it into view, or only refreshes its data. */
    protected abstract void activateTab(T controller, boolean reload);

    /** Opens the address in a new page or in the current one, and brings that page forward if asked. */
    @SuppressWarnings("unchecked")
    public void openWindow(UnicodeURL url, boolean newWindow, boolean activate) {
        T page = newWindow || pages.isEmpty() ? addPage() : (T) (getActiveController() != null ? getActiveController() : pages.get(0));
        page.load(url == null ? null : url.toString());
        if (activate) {
            activateTab(page, true);
        }
    }
}
