package com.calnobex.commons.application.modules.dynatags;

/** The part of an if tag written when its condition fails. */
public class ElseTag extends BodyTag {
    public static final String ID = "else";

    public ElseTag() {
        super(new com.calnobex.commons.application.modules.dynatags.util.TemplateStringKey(ID), ID);
    }
}
