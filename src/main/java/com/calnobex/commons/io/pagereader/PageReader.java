package com.calnobex.commons.io.pagereader;

/** The older name of {@link com.calnobex.commons.io.pagereader.api.PageReader}. */
public interface PageReader extends com.calnobex.commons.io.pagereader.api.PageReader {
}
