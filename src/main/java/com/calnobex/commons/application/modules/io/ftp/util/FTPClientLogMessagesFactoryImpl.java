package com.calnobex.commons.application.modules.io.ftp.util;

import com.calnobex.commons.io.ftp.FTPClientLogMessagesFactory;

/** The FTP client's log lines from the FTP texts (their keys are hidden like the program's other ones). */
public class FTPClientLogMessagesFactoryImpl implements FTPClientLogMessagesFactory {
    @Override
    public String connected(String host) {
        return new FtpStringKey("").getString() + host;
    }

    @Override
    public String uploaded(String name) {
        return new FtpStringKey("").getString() + name;
    }

    @Override
    public String deleted(String name) {
        return new FtpStringKey("").getString() + name;
    }
}
