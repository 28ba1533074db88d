/*
 * Empty tag that stores, when the template is written, the value of its value expression as a root
 * variable under its name parameter, and writes nothing.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;

import java.io.Writer;

/** Sets a template variable to the value of an expression. */
public class DefineTag extends EmptyTag {
    public static final String ID = "define";
    public static final String NAME = "name";

    public DefineTag() {
        super(new TemplateStringKey(ID), ID);
    }

    public DefineTag(String name, String expression) throws TagException {
        this();
        setParameter(NAME, name);
        setParameter(EchoTag.VALUE, expression);
    }

    @Override
    protected void transform(Writer writer) throws TagException {
        AdvRootTag root = AdvTag.root(this);
        // Runs at write time, so only tags written after it see the variable; a blank value stores
        // null, and a repeated name is overwritten.
        root.putVar(getParameter(NAME), root.evaluate(getParameter(EchoTag.VALUE)));
    }
}
