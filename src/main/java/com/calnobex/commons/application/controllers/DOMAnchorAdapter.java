package com.calnobex.commons.application.controllers;

/** A link of the page shown: its address and its text. */
public class DOMAnchorAdapter {
    private final String url;
    private final String text;

    public DOMAnchorAdapter(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
