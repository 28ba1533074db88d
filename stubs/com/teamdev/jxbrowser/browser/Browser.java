// Stand-in for TeamDev JxBrowser 7's Browser (com.teamdev.jxbrowser.browser): no renderer; it loads pages over HTTP and keeps their HTML.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;

import java.util.Optional;

public class Browser {

    private final Frame mainFrame = new Frame(this);
    private final Navigation navigation = new Navigation(this, mainFrame);
    private volatile boolean closed;

    public Navigation navigation() {
        return navigation;
    }

    public String url() {
        return navigation.currentUrl();
    }

    public Optional<Frame> mainFrame() {
        return Optional.of(mainFrame);
    }

    public void close() {
        closed = true;
        navigation.stop();
    }

    public boolean isClosed() {
        return closed;
    }
}
