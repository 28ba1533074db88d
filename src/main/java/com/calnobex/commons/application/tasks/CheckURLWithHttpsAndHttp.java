/*
 * Runs as an indeterminate operation: execute tries candidate URLs in order and keeps the first
 * one a page reader can fetch. The caller reads the outcome afterwards through isValidURL and
 * getUrl.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.io.pagereader.PageReaderFactory;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Checks that a site answers: the address as given when it names its protocol, else over HTTPS and then over HTTP.
 * When none answers, the user is told why, over the dialog that runs the check.
 */
public class CheckURLWithHttpsAndHttp extends IndeterminateOperation {
    private final IProxifiedConnectionSettings settings;
    private final String input;
    private final SingleOperationDialogController dialog;
    /**
     * Written in execute and read by the getters, possibly on another thread; it stays null until
     * a candidate answers.
     */
    private volatile UnicodeURL url;

    public CheckURLWithHttpsAndHttp(IProxifiedConnectionSettings settings, String input, SingleOperationDialogController dialog) {
        super(IStringKey.EMPTY);
        this.settings = settings;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    protected void execute() throws Exception {
        String address = input.trim();
        List<String> candidates = new ArrayList<>();
        if (address.contains("://")) {
            candidates.add(address);
        } else {
            candidates.add("https://" + address);
            candidates.add("http://" + address);
        }
        PageReader reader = PageReaderFactory.getInstance(settings).createPageReaderForNonSearchEngine();
        IOException failure = null;
        for (String candidate : candidates) {
            // Checked before each attempt, so a stop request takes effect between tries.
            checkStopped();
            try {
                UnicodeURL candidateUrl = new UnicodeURL(candidate);
                // Any content counts as an answer; the page itself is not examined.
                reader.getContent(candidateUrl);
                url = candidateUrl;
                return;
            } catch (IOException e) {
                log(candidate + ": " + e.getMessage());
                // Only the last failure is kept, and its message is what the user is shown.
                failure = e;
            }
        }
        String message = String.valueOf(failure != null ? failure.getMessage() : input);
        // invokeAndWait keeps the operation waiting until the user closes the warning, which
        // appears over the dialog's window.
        SwingUtilities.invokeAndWait(() -> JOptionPane.showMessageDialog(dialog.getWindowView(), message, null, JOptionPane.WARNING_MESSAGE));
    }

    /**
     * True only once a candidate has answered; false before execute and after a failed check.
     */
    public boolean isValidURL() {
        return url != null;
    }

    public UnicodeURL getUrl() {
        return url;
    }
}
