package com.calnobex.commons.io.pagereader.api.serverrequest;

/** Who asks the program's servers: the registration name and key (empty in the free edition) and the installation id. */
public class ServerRequestInfo {

    private final String regName;
    private final String regKey;
    private final String personalID;

    public ServerRequestInfo(String regName, String regKey, String personalID) {
        this.regName = regName;
        this.regKey = regKey;
        this.personalID = personalID;
    }

    public String getRegName() {
        return regName;
    }

    public String getRegKey() {
        return regKey;
    }

    public String getPersonalID() {
        return personalID;
    }
}
