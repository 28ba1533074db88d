package com.calnobex.linkexchange.modules.browser.util.autocomplete;

/**
 * A submission form known by the names of its form and fields. The names of the scripts written here are
 * not known in this tree (like the hidden names of the others), so they are empty: such a form is matched
 * by its empty name only.
 */
abstract class NamedFormAutoCompleteFormDescription extends AutoCompleteFormDescription {
    private final int estimatedPartnersCount;

    NamedFormAutoCompleteFormDescription(int estimatedPartnersCount) {
        this.estimatedPartnersCount = estimatedPartnersCount;
    }

    @Override
    protected String getFormName() {
        return "";
    }

    @Override
    protected String getUsernameFieldName() {
        return null;
    }

    @Override
    protected String getPasswordFieldName() {
        return null;
    }

    @Override
    protected String getEmailFieldName() {
        return "";
    }

    @Override
    protected String getWebsiteFieldName() {
        return "";
    }

    @Override
    protected boolean isUsernameValue(String value) {
        return false;
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return false;
    }

    @Override
    protected String getSubmitButtonName() {
        return "";
    }

    @Override
    protected String getCaptchaFieldName() {
        return "";
    }

    @Override
    public String getUniqueSearchString() {
        return "";
    }

    @Override
    public String getProgramName() {
        return "";
    }

    @Override
    public int getEstimatedPartnersCount() {
        return estimatedPartnersCount;
    }
}
