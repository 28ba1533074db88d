package com.calnobex.commons.application.modules.io.ftp.util;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** A key of the FTP texts. */
public class FtpStringKey extends CommonsStringKey {
    public FtpStringKey(String key) {
        super(key);
    }
}
