/*
 * Hands out one lazily created application-constants object for ApplicationInfo.LA, kept in a
 * static field.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.util.ApplicationConstantsImpl;
import com.calnobex.commons.application.util.ApplicationInfo;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkAssistantApplicationConstants extends ApplicationConstantsImpl {

    public LinkAssistantApplicationConstants() {
        super(ApplicationInfo.LA);
    }

    private static final Logger logger = LoggerFactory.getLogger(LinkAssistantApplicationConstants.class);
    private static ApplicationConstantsImpl instance;

    /**
     * If the inherited factory throws IOException, the error is logged and null is returned;
     * because instance stays null, the next call tries again.
     */
    public static ApplicationConstantsImpl getInstance() {
        if (instance == null) {
            try {
                instance = getInstance(LinkAssistantApplicationConstants.class);
            } catch (IOException e) {
                logger.error("", e);
            }
        }
        return instance;
    }

}
