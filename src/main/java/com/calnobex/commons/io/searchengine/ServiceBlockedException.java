package com.calnobex.commons.io.searchengine;

import java.io.IOException;

/** A service refuses this machine's queries for now (it answers 403 or 429, where it would ask for a captcha). */
public class ServiceBlockedException extends IOException {
    public ServiceBlockedException(String service) {
        super(service);
    }
}
