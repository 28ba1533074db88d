package com.calnobex.linkexchange.controllers;

public interface PageFieldInfoProvider {

    public void showErrorPage();
}
