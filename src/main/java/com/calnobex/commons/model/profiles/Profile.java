package com.calnobex.commons.model.profiles;

/** A named set of settings (the application's or a project's). */
public interface Profile {
}
