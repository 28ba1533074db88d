package com.calnobex.commons.application.modules.report.util;

import java.io.File;

/** Makes the e-mail that carries a generated report to the project's customer. */
public interface MailGenerator {

    /** Puts a message with the report into the project's outbox. */
    void createMail(File reportFile) throws Exception;
}
