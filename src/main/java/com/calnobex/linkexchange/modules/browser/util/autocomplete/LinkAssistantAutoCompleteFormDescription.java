package com.calnobex.linkexchange.modules.browser.util.autocomplete;

public class LinkAssistantAutoCompleteFormDescription extends AutoCompleteFormDescription {
    private static final String[] STRINGS;

    static {
        // Decodes the string table: length-prefixed chunks, each XOR-ed with the part key and a 7-step mask
        String[] strings = new String[9];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        int key = 65;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 120;
                        break;
                    default:
                        mask = 92;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\u000b';
            position = -1;
            key = 96;
            lastPart = true;
        }
        STRINGS = strings;
    }

    @Override
    public int getEstimatedPartnersCount() {
        return 1000;
    }

    @Override
    protected String getCaptchaFieldName() {
        return STRINGS[7];
    }

    @Override
    public String getUniqueSearchString() {
        return STRINGS[4];
    }

    @Override
    protected boolean isPasswordValue(String value) {
        return value.equals(STRINGS[5]);
    }

    @Override
    protected String getUsernameFieldName() {
        return null;
    }

    @Override
    public String getProgramName() {
        return STRINGS[0];
    }

    @Override
    protected String getPasswordFieldName() {
        return null;
    }

    @Override
    protected boolean isUsernameValue(String name) {
        return name.equals(STRINGS[6]);
    }

    @Override
    protected String getEmailFieldName() {
        return STRINGS[8];
    }

    @Override
    protected String getSubmitButtonName() {
        return STRINGS[3];
    }

    @Override
    protected String getWebsiteFieldName() {
        return STRINGS[1];
    }

    @Override
    protected String getFormName() {
        return STRINGS[2];
    }
}
