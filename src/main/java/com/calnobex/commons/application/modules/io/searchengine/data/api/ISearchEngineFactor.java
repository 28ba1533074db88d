/*
 * Gives the comparable value of one factor reading.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.api;

public interface ISearchEngineFactor<T extends Comparable> {
    T getFactorValue();
}
