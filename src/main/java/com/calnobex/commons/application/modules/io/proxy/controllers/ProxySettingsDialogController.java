/*
 * Edits the proxy host and port held in the application's ApplicationParametersImpl in an
 * OK/Cancel dialog. initController builds the form and fills both fields from the parameters.
 * validate rejects a port that is not a whole number. collectData stores the trimmed host and the
 * parsed port with setProxy, then saves the parameters at once.
 */
package com.calnobex.commons.application.modules.io.proxy.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LinedLocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.validation.ValidationException;

import java.io.IOException;

/** The HTTP proxy every page is read through: its host and port (no host, pages are read directly). */
public class ProxySettingsDialogController extends OkCancelDialogController {
    private final LocalizedTextField host = new LocalizedTextField(30, StringKey.EMPTY, "proxyHost");
    private final LocalizedTextField port = new LocalizedTextField(6, StringKey.EMPTY, "proxyPort");

    public ProxySettingsDialogController() {
        super(null, new CommonsStringKey("ProxySettings"), "proxySettings");
    }

    private ApplicationParametersImpl getParameters() {
        // The cast means the dialog works only under an ApplicationControllerImpl; any other
        // application controller throws ClassCastException here.
        return ((ApplicationControllerImpl) getApplicationController()).getParameters();
    }

    @Override
    protected void initController() {
        LinedLocalizedForm form = new LinedLocalizedForm("right:pref, 4dlu, fill:pref:grow", true);
        form.appendTwoRow("");
        form.addLabelComponent(new CommonsStringKey("ProxySettings.host"), host);
        form.appendTwoRow("4dlu");
        form.addLabelComponent(new CommonsStringKey("ProxySettings.port"), port);
        getView().setContent(form);
        host.setText(getParameters().getProxyHost());
        // String.valueOf of the stored int, so the port field always starts with a number.
        port.setText(String.valueOf(getParameters().getProxyPort()));
    }

    @Override
    protected void validate() throws ValidationException {
        try {
            // Text is trimmed first, so " 8080 " passes; anything Integer.parseInt rejects, an
            // empty field included, fails with the exception pointing at the port field.
            Integer.parseInt(port.getText().trim());
        } catch (NumberFormatException e) {
            throw new ValidationException(new CommonsStringKey("ProxySettings.wrongPort").getString(), port);
        }
    }

    @Override
    protected void collectData() {
        // Parses again, relying on validate having accepted the same trimmed text; an empty host
        // is stored as an empty string.
        getParameters().setProxy(host.getText().trim(), Integer.parseInt(port.getText().trim()));
        try {
            // collectData cannot declare IOException, so a failed save is rethrown unchecked; by
            // then setProxy has already changed the values in memory.
            getParameters().save();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
