/*
 * Three switches that control how found prospects are handled: completing URLs, fetching title and
 * description, and fetching contact information. Each is set through the constructor and can be
 * changed later through its setter. The class also keeps one string-array table, stored in a
 * static field and shared by the whole class; ProspectAnalyzeResult writes it too.
 */
package com.calnobex.linkexchange.modules.prospects.data;

public class ProspectHandlingSettings {

    private boolean completeUrls;
    private boolean acquireTitleAndDescription;
    private boolean acquireContactInformation;

    /**
     * The arguments follow the field order: URL completion, title and description, then contact
     * information.
     */
    public ProspectHandlingSettings(boolean completeUrls, boolean acquireTitleAndDescription, boolean acquireContactInformation) {
        this.completeUrls = completeUrls;
        this.acquireTitleAndDescription = acquireTitleAndDescription;
        this.acquireContactInformation = acquireContactInformation;
    }

    public boolean isCompleteUrls() {
        return completeUrls;
    }

    public void setCompleteUrls(boolean completeUrls) {
        this.completeUrls = completeUrls;
    }

    public boolean isAcquireTitleAndDescription() {
        return acquireTitleAndDescription;
    }

    public void setAcquireTitleAndDescription(boolean acquireTitleAndDescription) {
        this.acquireTitleAndDescription = acquireTitleAndDescription;
    }

    public boolean isAcquireContactInformation() {
        return acquireContactInformation;
    }

    public void setAcquireContactInformation(boolean acquireContactInformation) {
        this.acquireContactInformation = acquireContactInformation;
    }

    /**
     * Replaces the single class-wide table for every user. The array reference is stored, not a
     * copy.
     */
    public static void setStringTable(String[] stringTable) {
        ProspectHandlingSettings.stringTable = stringTable;
    }

    private static String[] stringTable;
    static {
        if (getStringTable() != null) {
            setStringTable(new String[3]);
        }
    }

    /**
     * Returns the shared array itself, so a caller writing into it changes the table for everyone.
     */
    public static String[] getStringTable() {
        return stringTable;
    }
}
