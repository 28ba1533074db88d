/*
 * A recently used project, known only by its file path.
 */
package com.calnobex.commons.application.data;

public interface IProjectHistory {
    String getPath();
}
