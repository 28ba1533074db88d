package com.calnobex.commons.io.searchengine.searchengines.data.mozapi;

/** Where the user's Moz API keys are kept. */
public interface IMozApiKeysSettings {

    MozApiKeys getMozApiKeys();
}
