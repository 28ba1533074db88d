package com.calnobex.commons.util;

import java.io.IOException;
import java.io.InputStream;

/** Something that can be read, such as a file in the program's resources. */
public interface Resource {

    InputStream getInputStream() throws IOException;
}
