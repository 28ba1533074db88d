package com.calnobex.commons.mvc.keyset;

/** The texts of a wizard page's info header. */
public interface WizardInfoHeaderViewStringKeySet {
    String getTitle();

    String getText();
}
