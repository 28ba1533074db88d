package com.calnobex.factors;

import java.util.Date;

public interface IFactorParser {
    /** Marks a text value that could not be had. */
    String NA_DATA = "n/a";

    /** Marks a date value that could not be had. */
    Date NA_DATE = new Date(0);
}
