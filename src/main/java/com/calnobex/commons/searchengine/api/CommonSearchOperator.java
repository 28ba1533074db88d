package com.calnobex.commons.searchengine.api;

/** How the engine takes a query's words. */
public enum CommonSearchOperator {
    /** Any order, each word somewhere on the page. */
    WORDS,
    /** The words together, in this order. */
    PHRASE
}
