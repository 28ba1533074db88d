package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** A service's answer is not in the form this program reads. */
public class ParserBrokenException extends IOException {
    public ParserBrokenException(String message) {
        super(message);
    }
}
