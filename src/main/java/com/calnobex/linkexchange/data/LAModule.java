package com.calnobex.linkexchange.data;

/** The tabs (modules) of a project window, with the id each tab is known by. */
public enum LAModule {
    PROSPECTS(1),
    EMAIL(2),
    BROWSER(3),
    DOMAIN_STRENGTH(4),
    REPORTS(5);

    private final int id;

    LAModule(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
