/*
 * Empty tag that, when the template is written, evaluates its value expression through the root
 * and writes the result as text, escaping HTML characters when its encode parameter says true.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;

import java.io.IOException;
import java.io.Writer;

/** Writes the value of its expression, HTML-encoded when asked. */
public class EchoTag extends EmptyTag {
    public static final String ID = "echo";
    public static final String VALUE = "value";
    public static final String ENCODE = "encode";

    public EchoTag() {
        super(new TemplateStringKey(ID), ID);
    }

    public EchoTag(String expression) throws TagException {
        this();
        setParameter(VALUE, expression);
    }

    public EchoTag(String expression, boolean encode) throws TagException {
        this(expression);
        setEncode(encode);
    }

    public void setEncode(boolean encode) throws TagException {
        setParameter(ENCODE, String.valueOf(encode));
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        Object value = AdvTag.evaluate(this, getParameter(VALUE));
        // Null, including the result of a blank expression, writes nothing; other values use
        // String.valueOf.
        String text = value == null ? "" : String.valueOf(value);
        // parseBoolean accepts only true, in any case; a missing parameter means no encoding.
        if (Boolean.parseBoolean(getParameter(ENCODE))) {
            // & is replaced first so the entities added after it are not escaped twice: a<b & "c"
            // becomes a&lt;b &amp; &quot;c&quot;.
            text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
        writer.write(text);
    }
}
