package com.calnobex.linkexchange.data.util;

/** How generated link pages are delivered: by FTP or saved to a local folder. */
public enum UploadTransportType {
    FTP_TRANSPORT_TYPE,
    SAVE_TRANSPORT_TYPE;

    /** No bundle text is known for the types: the description is the key. */
    public String getDescription() {
        return name();
    }
}
