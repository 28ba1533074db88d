/*
 * Holds a shared status key of the framework's common bundle.
 */
package com.calnobex.commons.localization.stringkey;

public class OperationConstants {
    public static final StringKey DONE_STATUS = new CommonsStringKey("");
}
