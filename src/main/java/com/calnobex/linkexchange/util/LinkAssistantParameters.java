package com.calnobex.linkexchange.util;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.linkexchange.data.ExcludedEmails;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The program's settings, kept in {@code linkassistant.properties} in the folder {@code .linkassistant} of the
 * user's home (the system property {@code linkassistant.home} names another folder): the recent projects, the
 * expert-options ticks, the e-mails never taken as contacts and the affiliate address put into link pages.
 */
public class LinkAssistantParameters extends ApplicationParametersImpl implements ReportApplicationParameters {
    public static final String HOME_PROPERTY = "linkassistant.home";

    private static LinkAssistantParameters instance;

    private final Map<String, Boolean> expertOptionsMap = new HashMap<String, Boolean>() {
        @Override
        public Boolean get(Object key) {
            return Boolean.TRUE.equals(super.get(key));
        }
    };
    private final Database database = new Database();
    private final ExcludedEmails excludedEmails = new ExcludedEmails(database, database.createIdentifier());

    public LinkAssistantParameters(File file) {
        super(file);
        instance = this;
    }

    public static LinkAssistantParameters getInstance() {
        if (instance == null) {
            instance = new LinkAssistantParameters(getDefaultFile());
        }
        return instance;
    }

    public static File getDefaultFile() {
        String home = System.getProperty(HOME_PROPERTY, new File(System.getProperty("user.home"), ".linkassistant").getPath());
        return new File(home, "linkassistant.properties");
    }

    @Override
    public void load() throws IOException {
        super.load();
        for (String key : getKeys("expert.")) {
            expertOptionsMap.put(key, Boolean.valueOf(getProperty("expert." + key, "false")));
        }
        excludedEmails.clear();
        for (int i = 0; getProperty("excludedEmail." + i, null) != null; i++) {
            excludedEmails.add(getProperty("excludedEmail." + i, null));
        }
    }

    @Override
    public void save() throws IOException {
        removeKeys("excludedEmail.");
        expertOptionsMap.forEach((key, value) -> setProperty("expert." + key, String.valueOf(value)));
        for (int i = 0; i < excludedEmails.size(); i++) {
            setProperty("excludedEmail." + i, excludedEmails.get(i));
        }
        super.save();
    }

    public Map<String, Boolean> getExpertOptionsMap() {
        return expertOptionsMap;
    }

    public ExcludedEmails getExcludedEmails() {
        return excludedEmails;
    }

    /** The address that link pages and mails name as the program's home page; empty unless set. */
    public String getAffiliateURL() {
        return getProperty("affiliateURL", "");
    }
}
