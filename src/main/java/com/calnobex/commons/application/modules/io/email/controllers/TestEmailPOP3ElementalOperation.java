/*
 * Runs a receive check against the mail box settings and records the outcome instead of throwing
 * it: a flag that is set only on success, and the exception's message on failure. Callers read
 * both getters after the operation has run.
 */
package com.calnobex.commons.application.modules.io.email.controllers;

import com.calnobex.commons.application.modules.io.email.data.MailBoxSettings;
import com.calnobex.commons.application.modules.io.email.data.POP3ProtocolSettings;
import com.calnobex.commons.application.modules.io.email.util.MailBox;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;

/** Signs in to the POP3 server of the settings and out again; keeps whether it went and the server's answer. */
public class TestEmailPOP3ElementalOperation extends Operation {
    private final MailBoxSettings mailBoxSettings;
    private boolean testConnectionResult;
    private String testConnectionMessage;

    public TestEmailPOP3ElementalOperation(POP3ProtocolSettings protocolSettings, MailBoxSettings mailBoxSettings) {
        super(new MailStringKey(""));
        this.mailBoxSettings = mailBoxSettings;
    }

    @Override
    protected void execute() {
        try {
            // The flag is set only after checkReceive returns, so any exception leaves it false.
            // The message can itself be null if the exception carries none.
            MailBox.checkReceive(mailBoxSettings);
            testConnectionResult = true;
        } catch (Exception e) {
            testConnectionMessage = e.getMessage();
        }
    }

    public boolean isTestConnectionResult() {
        return testConnectionResult;
    }

    public String getTestConnectionMessage() {
        return testConnectionMessage;
    }
}
