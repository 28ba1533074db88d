// Stand-in for TeamDev JxBrowser 7's navigation (com.teamdev.jxbrowser.navigation): loads a URL over HTTP, keeps the history, tells the observers.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.event.FrameDocumentLoadFinished;
import com.teamdev.jxbrowser.navigation.event.FrameLoadFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.LoggerFactory;

public class Navigation {

    private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

    private final Browser browser;
    private final Frame frame;
    private final Map<Class<?>, List<Consumer<Object>>> observers = new ConcurrentHashMap<>();
    private final List<String> history = new ArrayList<>();
    private int index = -1;
    private volatile String url = "about:blank";
    private volatile String html = "";
    private volatile Thread loader;

    public Navigation(Browser browser, Frame frame) {
        this.browser = browser;
        this.frame = frame;
    }

    /**
     * Returns nothing here, so an observer stays registered for the Navigation's whole life,
     * whereas JxBrowser's on returns a Subscription that can cancel it.
     */
    @SuppressWarnings("unchecked")
    public <E> void on(Class<E> eventType, Consumer<? super E> observer) {
        observers.computeIfAbsent(eventType, k -> new CopyOnWriteArrayList<>()).add((Consumer<Object>) observer);
    }

    public void loadUrl(String url) {
        start(url, true);
    }

    /**
     * Waits on the loader thread with no time limit, whereas JxBrowser gives up with an exception
     * when the load takes too long.
     */
    public void loadUrlAndWait(String url) throws InterruptedException {
        start(url, true).join();
    }

    public synchronized boolean canGoBack() {
        return index > 0;
    }

    public synchronized boolean canGoForward() {
        return index < history.size() - 1;
    }

    public synchronized void goBack() {
        if (canGoBack())
            start(history.get(--index), false);
    }

    public synchronized void goForward() {
        if (canGoForward())
            start(history.get(++index), false);
    }

    public void reload() {
        start(url, false);
    }

    public void stop() {
        Thread t = loader;
        loader = null;
        if (t != null)
            t.interrupt();
    }

    public boolean isLoading() {
        return loader != null;
    }

    /** Waits until the page being loaded, if any, has loaded. */
    public void waitLoaded() throws InterruptedException {
        Thread t = loader;
        if (t != null)
            t.join();
    }

    public String currentUrl() {
        return url;
    }

    public String currentHtml() {
        return html;
    }

    private Thread start(String address, boolean record) {
        stop();
        fire(new NavigationStarted(address));
        Thread t = new Thread(() -> {
            String finalUrl = address;
            String page;
            try {
                if (address == null || address.startsWith("about:")) {
                    page = "";
                } else {
                    URLConnection connection = new URL(address).openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    try (InputStream in = connection.getInputStream()) {
                        byte[] bytes = in.readAllBytes();
                        finalUrl = connection.getURL().toString();
                        page = new String(bytes, charset(connection.getContentType(), bytes));
                    }
                }
            } catch (IOException e) {
                // A failed load is shown as a page holding the exception's text and goes on to the
                // usual load-finished events, whereas JxBrowser reports it with a FrameLoadFailed
                // event.
                page = "<html><body><p>" + e + "</p></body></html>";
            }
            if (loader == Thread.currentThread()) {
                show(finalUrl, page, record);
                loader = null;
            }
        }, "Browser loader");
        loader = t;
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static Charset charset(String contentType, byte[] bytes) {
        Matcher m = CHARSET.matcher(contentType != null && CHARSET.matcher(contentType).find()
                ? contentType : new String(bytes, 0, Math.min(bytes.length, 2048), StandardCharsets.ISO_8859_1));
        try {
            return m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
        } catch (IllegalArgumentException e) {
            return StandardCharsets.UTF_8;
        }
    }

    /** Makes the page at the URL the current one and tells the observers. */
    public void show(String url, String html, boolean record) {
        synchronized (this) {
            if (record) {
                while (history.size() > index + 1)
                    history.remove(history.size() - 1);
                history.add(url);
                index++;
            }
            this.url = url;
            this.html = html;
        }
        fire(new FrameDocumentLoadFinished(frame));
        fire(new FrameLoadFinished(frame, url));
    }

    /** Tells each observer; one that fails is logged and the others are still told, as the browser does. */
    private void fire(Object event) {
        for (Consumer<Object> observer : observers.getOrDefault(event.getClass(), List.of())) {
            try {
                observer.accept(event);
            } catch (RuntimeException | LinkageError e) {
                LoggerFactory.getLogger(Navigation.class).error("observer of " + event.getClass().getSimpleName(), e);
            }
        }
    }
}
