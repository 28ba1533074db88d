/*
 * Gives access to the file a project is stored in, serializably.
 */
package com.calnobex.commons.model.projectlocation;

import java.io.File;

public interface ProjectLocationInfo extends java.io.Serializable {
    File getFile();
}
