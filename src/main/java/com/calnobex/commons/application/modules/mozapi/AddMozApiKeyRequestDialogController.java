/*
 * Edits the stored Moz API keys as free text. initController fills the text area from the key list
 * held in the application parameters, and collectData replaces that list with the
 * whitespace-separated tokens of the text and saves the parameters. Both reach the parameters
 * through the application controller, cast to ApplicationControllerImpl.
 */
package com.calnobex.commons.application.modules.mozapi;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The user's Moz API keys, one "access id:secret key" a line. Opened from the menu bar, and when an update asks for
 * the Moz authority while no key is set.
 */
public class AddMozApiKeyRequestDialogController extends OkCancelDialogController {
    private final JTextArea keys = new JTextArea(6, 40);

    public AddMozApiKeyRequestDialogController() {
        super(new CommonsStringKey("MozApiKeys.info"), new CommonsStringKey("MozApiKeys"), "mozApiKeys");
    }

    private ApplicationParametersImpl getParameters() {
        return ((ApplicationControllerImpl) getApplicationController()).getParameters();
    }

    @Override
    protected void initController() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(new LocalizedMultiLineLabel(new CommonsStringKey("MozApiKeys.format")), BorderLayout.NORTH);
        panel.add(new JScrollPane(keys), BorderLayout.CENTER);
        getView().setContent(panel);
        // Keys are shown one to a line; the list read here is the same one collectData later
        // empties and refills.
        keys.setText(String.join("\n", getParameters().getMozApiSettings().getMozApiKeys().getKeys()));
    }

    private List<String> enteredKeys() {
        // Splitting on any whitespace run means no key can hold a space, and blank lines or stray
        // indentation vanish: "  a:b\n\nc:d" splits to "", "a:b", "c:d", and the filter drops the
        // leading empty token.
        return Arrays.stream(keys.getText().split("\\s+")).filter(key -> !key.isEmpty()).toList();
    }

    @Override
    protected void collectData() {
        List<String> stored = getParameters().getMozApiSettings().getMozApiKeys().getKeys();
        // The stored list is changed in place rather than replaced, so anything holding that list
        // sees the new keys; an empty text area leaves no keys at all.
        stored.clear();
        stored.addAll(enteredKeys());
        try {
            getParameters().save();
        } catch (IOException e) {
            // A failed save is rethrown unchecked, and the in-memory list has by then already been
            // replaced.
            throw new IllegalStateException(e);
        }
    }
}
