/*
 * Told by JxBrowserUtils.asyncCreate, on its creation thread, of the new browser or the failure.
 */
package jxbrowser.impl;

public interface JxBrowserCreationCallback {

    void browserCreated(JxBrowser browser) throws Exception;

    void browserCreationFailed(Throwable e) throws Exception;
}
