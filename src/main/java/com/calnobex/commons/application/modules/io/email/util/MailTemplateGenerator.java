/*
 * Subclasses add their templates to the given list in generate and signal failure with
 * MailTemplateGeneratorException.
 */
package com.calnobex.commons.application.modules.io.email.util;

import com.calnobex.commons.application.modules.io.email.data.MailTemplatesList;
import com.calnobex.commons.io.email.util.MailTemplateGeneratorException;

/** Makes a mail box's default templates. */
public abstract class MailTemplateGenerator {
    public abstract void generate(MailTemplatesList templatesList) throws MailTemplateGeneratorException;
}
