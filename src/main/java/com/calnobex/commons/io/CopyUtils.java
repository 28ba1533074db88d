/*
 * Copies every byte of one stream into another and returns the count. copyAndClose also closes
 * both streams, even when the copy throws.
 */
package com.calnobex.commons.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyUtils {

    public static long copy(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }

    public static long copyAndClose(InputStream in, OutputStream out) throws IOException {
        try (InputStream i = in; OutputStream o = out) {
            return copy(i, o);
        }
    }
}
