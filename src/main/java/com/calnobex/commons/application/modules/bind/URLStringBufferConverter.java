package com.calnobex.commons.application.modules.bind;

import java.net.MalformedURLException;

import com.calnobex.commons.bind.Converter;
import com.calnobex.commons.util.UnicodeURL;

/** Shows an address as its text; a text that is no address (or is empty) gives none. */
public class URLStringBufferConverter implements Converter<UnicodeURL, String> {

    public String toView(UnicodeURL modelValue) {
        return modelValue == null ? "" : modelValue.toUnicodeString();
    }

    public UnicodeURL toModel(String viewValue) {
        if (viewValue == null || viewValue.trim().isEmpty()) {
            return null;
        }
        try {
            return new UnicodeURL(viewValue.trim());
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
