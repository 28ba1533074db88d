package com.calnobex.commons.application.util.transaction;

/** Tells whether a data transaction (a batch change of project data) is running, and waits for its end. */
public class TransactionInformer {
    private int transactions;

    public synchronized void begin() {
        transactions++;
    }

    public synchronized void end() {
        transactions--;
        notifyAll();
    }

    public synchronized boolean isNoTransaction() {
        return transactions == 0;
    }

    public synchronized void awaitNoTransaction() throws InterruptedException {
        while (transactions > 0) {
            wait();
        }
    }
}
