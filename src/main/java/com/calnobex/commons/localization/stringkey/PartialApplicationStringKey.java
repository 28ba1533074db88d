package com.calnobex.commons.localization.stringkey;

/** A key of one part of the application, in that part's own bundle. */
public class PartialApplicationStringKey extends CommonsStringKey {
    public PartialApplicationStringKey(StringKeyStorage storage, String key) {
        super(storage, key);
    }
}
