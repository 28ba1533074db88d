// Stand-in for TeamDev JxBrowser 7's navigation event (com.teamdev.jxbrowser.navigation.event): a frame's document is ready.
package com.teamdev.jxbrowser.navigation.event;

import com.teamdev.jxbrowser.frame.Frame;

public class FrameDocumentLoadFinished {

    private final Frame frame;

    public FrameDocumentLoadFinished(Frame frame) {
        this.frame = frame;
    }

    public Frame frame() {
        return frame;
    }
}
