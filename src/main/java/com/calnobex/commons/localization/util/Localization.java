package com.calnobex.commons.localization.util;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/** The texts of one language: its bundles by name. */
public class Localization {
    private final Locale locale;
    private final Map<String, Optional<ResourceBundle>> bundles = new ConcurrentHashMap<>();

    public Localization(Locale locale) {
        this.locale = locale;
    }

    public Language getLanguage() {
        return new Language(locale.getLanguage());
    }

    /** The bundle of this language, or null when there is none. */
    public ResourceBundle getBundle(String name) {
        return name == null ? null : bundles.computeIfAbsent(name, n -> {
            try {
                return Optional.of(ResourceBundle.getBundle(n, locale));
            } catch (MissingResourceException | IllegalArgumentException e) {
                return Optional.empty();
            }
        }).orElse(null);
    }

    /** The text of the key in the bundle; a missing text gives the key. */
    public String getString(String bundleName, String key) {
        ResourceBundle bundle = getBundle(bundleName);
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    public static class Language {
        private final String id;

        public Language(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
