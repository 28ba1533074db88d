package com.calnobex.commons.application.modules.license;

/** Thrown by work that needs a live plan when there is none. */
public class KeyExpiredException extends Exception {
}
