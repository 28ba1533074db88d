package com.calnobex.commons.io.utils;

import java.io.File;
import java.io.IOException;

/** A check sum of a file's content, to tell changed files from unchanged ones. */
public interface SumChecker {

    String getSum(File file) throws IOException;
}
