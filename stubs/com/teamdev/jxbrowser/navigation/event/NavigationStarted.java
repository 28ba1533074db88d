// Stand-in for TeamDev JxBrowser 7's navigation event (com.teamdev.jxbrowser.navigation.event): a page begins to load.
package com.teamdev.jxbrowser.navigation.event;

public class NavigationStarted {

    private final String url;

    public NavigationStarted(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
