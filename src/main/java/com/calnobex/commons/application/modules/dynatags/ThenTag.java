package com.calnobex.commons.application.modules.dynatags;

/** The part of an if tag written when its condition holds. */
public class ThenTag extends BodyTag {
    public static final String ID = "then";

    public ThenTag() {
        super(new com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey(ID), ID);
    }
}
