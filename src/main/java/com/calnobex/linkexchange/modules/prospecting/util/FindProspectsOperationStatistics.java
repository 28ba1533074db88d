/*
 * Counts the prospects a find-prospects operation has found, in an atomic counter so that
 * concurrent callers can add to it. It reports a result once the total is above zero.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

public class FindProspectsOperationStatistics implements OperationStatistic {


	private final AtomicInteger count = new AtomicInteger(0);

	public void incrementFoundProspects(int count) {
		this.count.addAndGet(count);
	}

	public int getFoundedCount() {
		return count.get();
	}

	@Override
	public boolean hasResult() {
		return count.get() > 0;
	}

}
