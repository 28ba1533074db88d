/*
 * Keeps each visited address once: addUrl moves a revisited one to the end, and getAllHistory
 * returns a reversed copy. Adding a, b, then a again leaves b, a and returns a, b.
 */
package jxbrowser.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The addresses visited in the program's browsers in this run, the latest first.
 */
public class JxBrowserHistory {

    private static final JxBrowserHistory instance = new JxBrowserHistory();

    private final LinkedHashSet<String> urls = new LinkedHashSet<>();

    public static JxBrowserHistory getInstance() {
        return instance;
    }

    public synchronized void addUrl(String url) {
        urls.remove(url);
        urls.add(url);
    }

    public synchronized Collection<String> getAllHistory() {
        List<String> all = new ArrayList<>(urls);
        java.util.Collections.reverse(all);
        return all;
    }
}
