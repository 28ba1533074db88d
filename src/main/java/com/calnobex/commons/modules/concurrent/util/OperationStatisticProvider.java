/*
 * Lets a component expose its current operation statistic, typed by kind.
 */
package com.calnobex.commons.modules.concurrent.util;

public interface OperationStatisticProvider<T extends OperationStatistic> {
    T getOperationStatistic();
}
