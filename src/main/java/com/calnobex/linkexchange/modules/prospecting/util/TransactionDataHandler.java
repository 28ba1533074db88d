/*
 * Collects items and passes them to a consumer on the dispatch thread, only while no transaction
 * is open. handle blocks the caller until the transaction informer reports none, then buffers the
 * item on the dispatch thread. It flushes when the batch is full or more than a second has passed
 * since the last push. push swaps in a new buffer and feeds the old one to the consumer.
 */
package com.calnobex.linkexchange.modules.prospecting.util;

import com.calnobex.commons.application.util.transaction.TransactionInformer;
import com.calnobex.commons.util.ThreadSafeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionDataHandler<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(TransactionDataHandler.class);

    private final TransactionInformer transactionInformer;

    private List<T> buffer;

    private final Consumer<T> consumer;
    /**
     * Starts at 1 so the first handled item is pushed at once. Every push raises it to 20.
     */
    private int batchSize = 1;
    private long lastPushTime = Long.MIN_VALUE;
    private static final String INTERRUPTED_MESSAGE;

    // Decodes the obfuscated log message.
    static {
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 89;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 124;
                    break;
                default:
                    mask = 65;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ (120 ^ mask));
            pos++;
        }
        INTERRUPTED_MESSAGE = new String(chars).intern();
    }

    public TransactionDataHandler(TransactionInformer transactionInformer, Consumer<T> consumer) {
        this.transactionInformer = transactionInformer;
        this.consumer = consumer;
        this.buffer = new ArrayList<>(batchSize);
    }

    public void handle(T data) {
        try {
            transactionInformer.awaitNoTransaction();
        } catch (InterruptedException e) {
            // An interrupt only logs; the item is still buffered by the finally block.
            LOGGER.warn(INTERRUPTED_MESSAGE, e);
        } finally {
            ThreadSafeUtil.runInDispatchThread(() -> {
                buffer.add(data);
                // The transaction state is checked again because a transaction may start before
                // the dispatch task runs. If so, the item stays buffered until a later flush. For
                // example, with 19 items buffered and the last push 400 ms ago, the 20th item
                // triggers a push.
                if (transactionInformer.isNoTransaction() && (buffer.size() >= batchSize
                        || System.currentTimeMillis() - lastPushTime > 1000)) {
                    push();
                }
            });
        }
    }

    public void push() {
        ThreadSafeUtil.runInDispatchThread(() -> {
            // The old buffer is detached before the consumer runs, so items buffered while it is
            // consumed go into the new list. push itself does not check the transaction state.
            List<T> data = buffer;
            lastPushTime = System.currentTimeMillis();
            batchSize = 20;
            buffer = new ArrayList<>(batchSize);
            data.forEach(consumer);
        });
    }
}
