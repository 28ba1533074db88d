/*
 * Empty tag that evaluates its value expression when the template is written, for the effect of
 * any method it calls, and discards the result.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;

import java.io.Writer;

/** Evaluates its expression for its effect and writes nothing. */
public class ExecuteTag extends EmptyTag {
    public static final String ID = "execute";

    public ExecuteTag() {
        super(new TemplateStringKey(ID), ID);
    }

    public ExecuteTag(String expression) throws TagException {
        this();
        setParameter(EchoTag.VALUE, expression);
    }

    @Override
    protected void transform(Writer writer) throws TagException {
        // Needs an enclosing root like the other tags; a blank expression does nothing.
        AdvTag.evaluate(this, getParameter(EchoTag.VALUE));
    }
}
