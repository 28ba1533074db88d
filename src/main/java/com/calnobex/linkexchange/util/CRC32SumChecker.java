package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.utils.SumChecker;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

/** Tells a link page's change by the CRC32 of its bytes. */
public class CRC32SumChecker implements SumChecker {
    @Override
    public String getSum(File file) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(file.toPath()));
        return Long.toHexString(crc.getValue());
    }
}
