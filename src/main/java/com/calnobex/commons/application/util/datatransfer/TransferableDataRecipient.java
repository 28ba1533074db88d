package com.calnobex.commons.application.util.datatransfer;

/** Takes rows pasted from the clipboard. */
public interface TransferableDataRecipient {

    boolean isSupported(TransferableData data);

    void paste(TransferableData data);
}
