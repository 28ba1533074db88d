package com.calnobex.commons.io.ftp;

/** The log lines of an FTP client. */
public interface FTPClientLogMessagesFactory {
    String connected(String host);

    String uploaded(String name);

    String deleted(String name);
}
