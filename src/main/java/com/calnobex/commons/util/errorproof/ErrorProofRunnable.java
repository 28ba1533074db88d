package com.calnobex.commons.util.errorproof;

import org.slf4j.LoggerFactory;

/** A runnable that logs what its body throws instead of passing it on. */
public abstract class ErrorProofRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            runProofed();
        } catch (Exception e) {
            LoggerFactory.getLogger(getClass()).error("", e);
        }
    }

    public abstract void runProofed() throws Exception;
}
