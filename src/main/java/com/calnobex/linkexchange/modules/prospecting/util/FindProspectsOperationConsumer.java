/*
 * Turns a set of transaction data handlers into a consumer of find-prospects composite operations.
 * Each accepted operation makes every handler push, in constructor order.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import java.util.Arrays;
import java.util.function.Consumer;

public class FindProspectsOperationConsumer implements Consumer<AbstractFindProspectsCompositeOperation> {

	private final TransactionDataHandler<?>[] transactionDataHandlers;


	public FindProspectsOperationConsumer(final TransactionDataHandler<?>... transactionDataHandlers) {
		this.transactionDataHandlers = transactionDataHandlers;
	}


	@Override
	public void accept(AbstractFindProspectsCompositeOperation operation) {
		// The operation argument is ignored; only the handlers given at construction are pushed.
		Arrays.stream(transactionDataHandlers).forEach(TransactionDataHandler::push);
	}

}
