package com.calnobex.linkexchange.data.service.exception;

/** The licence's partner limit does not allow one more prospect. */
public class ProspectsLimitReachedException extends Exception {
}
