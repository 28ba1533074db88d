/*
 * Evaluates the condition once, then writes the Then parts of its body when it holds or the Else
 * parts when it does not. A body with neither kind of part is written whole, and only when the
 * condition holds.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.BodyTag;
import com.calnobex.commons.application.modules.dynatags.ElseTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.ThenTag;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes its then part (or its body) when the condition holds, else its else part. */
public class IfTagImpl extends BodyTag {
    public static final String ID = "if";
    public static final String CONDITION = "condition";

    public IfTagImpl() {
        super(new TemplateStringKey(ID), ID);
    }

    public IfTagImpl(String condition) throws TagException {
        this();
        setParameter(CONDITION, condition);
    }

    protected IfTagImpl(StringKey name, String id) {
        super(name, id);
    }

    protected boolean isTrue() throws TagException {
        return Expression.isTrue(AdvTag.evaluate(this, getParameter(CONDITION)));
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        boolean holds = isTrue();
        boolean parts = false;
        for (Object part : getBody()) {
            if (part instanceof ThenTag || part instanceof ElseTag) {
                parts = true;
                // instanceof binds tighter than ==, so this compares holds with whether the part
                // is a Then tag: true writes the Then parts and false the Else parts, each in body
                // order.
                if (holds == part instanceof ThenTag) {
                    ((BodyTag) part).transformBody(writer);
                }
            }
        }
        // Once a Then or Else part is found, the rest of the body is not written on its own.
        if (!parts && holds) {
            transformBody(writer);
        }
    }
}
