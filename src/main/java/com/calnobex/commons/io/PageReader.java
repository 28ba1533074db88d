package com.calnobex.commons.io;

/** The older page reader's view of a read page. */
public interface PageReader {

    class Content {

        private final String xRobotsTag;

        public Content(String xRobotsTag) {
            this.xRobotsTag = xRobotsTag;
        }

        /** The X-Robots-Tag header of the response, or null. */
        public String getXRobotsTag() {
            return xRobotsTag;
        }
    }
}
