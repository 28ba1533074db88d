/*
 * Gives each thread its own VerificationStatusExtractor, made on that thread's first get.
 */
package com.calnobex.linkexchange.util.extractor;

class StatusExtractorThreadLocal extends ThreadLocal<VerificationStatusExtractor> {

    @Override
    protected synchronized VerificationStatusExtractor initialValue() {
        return new VerificationStatusExtractor();
    }
}
