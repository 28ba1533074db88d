package com.calnobex.commons.application.modules.dynatags;

import com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey;

import java.io.Writer;

/** A comment: its body is left out of the result. */
public class CommentTag extends BodyTag {
    public static final String ID = "comment";

    public CommentTag() {
        super(new TemplateStringKey(ID), ID);
    }

    @Override
    protected void transform(Writer writer) {
    }
}
