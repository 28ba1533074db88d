/*
 * Builds a JxBrowser on a new daemon thread, which does not keep the program running, and reports
 * the outcome through the callback.
 */
package jxbrowser.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxBrowserUtils {

    private static final Logger logger = LoggerFactory.getLogger(JxBrowserUtils.class);

    /** Creates a browser off the event thread and hands it to the callback. */
    public static void asyncCreate(JxBrowserCreationCallback callback) {
        Thread thread = new Thread(() -> {
            JxBrowser browser;
            try {
                browser = new JxBrowser();
            } catch (Throwable e) {
                // Any Throwable from construction goes to browserCreationFailed; whatever that
                // callback throws is only logged.
                fail(callback, e);
                return;
            }
            try {
                callback.browserCreated(browser);
            } catch (Exception e) {
                // A failure inside browserCreated is logged and does not lead to
                // browserCreationFailed.
                logger.error("browser created", e);
            }
        }, "Browser creation");
        thread.setDaemon(true);
        thread.start();
    }

    private static void fail(JxBrowserCreationCallback callback, Throwable e) {
        try {
            callback.browserCreationFailed(e);
        } catch (Exception ex) {
            logger.error("browser creation failed", ex);
        }
    }
}
