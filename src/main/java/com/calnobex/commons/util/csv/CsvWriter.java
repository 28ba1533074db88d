/*
 * Writes CSV values to the wrapped Writer one at a time. write puts the separator before every
 * value except the first of a record, and endRecord ends the line and resets that flag, so each
 * record must end with endRecord before the next begins.
 */
package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Writer;

/** Writes comma-separated records; a value with a comma, quote or line break is quoted. */
public class CsvWriter {

    private final Writer out;
    private final char separator;
    private boolean firstInRecord = true;

    public CsvWriter(Writer out, char separator) {
        this.out = out;
        this.separator = separator;
    }

    public CsvWriter(Writer out) {
        this(out, ',');
    }

    public void write(String value) throws IOException {
        if (!firstInRecord) {
            out.write(separator);
        }
        firstInRecord = false;
        value = value == null ? "" : value;
        // A value with the separator, a quote, CR or LF is wrapped in quotes with inner quotes
        // doubled: say "hi" becomes "say ""hi""".
        if (value.indexOf(separator) >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
            value = '"' + value.replace("\"", "\"\"") + '"';
        }
        out.write(value);
    }

    public void endRecord() throws IOException {
        // Records always end with CRLF, whatever the platform.
        out.write("\r\n");
        firstInRecord = true;
    }

    public void close() throws IOException {
        out.close();
    }
}
