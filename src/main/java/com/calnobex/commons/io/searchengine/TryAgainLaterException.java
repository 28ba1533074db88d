package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** A service is busy (it answers 503): the same query may be asked again later. */
public class TryAgainLaterException extends IOException {
    public TryAgainLaterException(String service) {
        super(service);
    }
}
