package com.calnobex.commons.io.ftp.data;

import com.calnobex.commons.util.UnicodeURL;

/** Where and how files are uploaded by FTP. */
public interface IFtpSettings {
    String getHost();

    int getPort();

    String getUsername();

    String getPassword();

    boolean isPassiveMode();

    /** The folder on the server the files go to. */
    String getRemoteDir();

    /** The web address of that folder. */
    UnicodeURL getUploadUrl();
}
