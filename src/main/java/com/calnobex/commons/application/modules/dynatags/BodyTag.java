package com.calnobex.commons.application.modules.dynatags;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/** A tag with a body of text and tags. */
public class BodyTag extends Tag {
    private final List<Object> body = new ArrayList<>();

    public BodyTag(StringKey name, String id) {
        super(name, id);
    }

    public List<Object> getBody() {
        return body;
    }

    public void addText(String text) {
        body.add(text);
    }

    /** Puts the tag in this body and lets it find the tags around it. */
    public void addTag(Tag tag) throws TagException {
        tag.setParent(this);
        body.add(tag);
        tag.initTag();
    }

    @Override
    protected void transform(Writer writer) throws TagException, IOException {
        transformBody(writer);
    }

    public void transformBody(Writer writer) throws TagException, IOException {
        for (Object part : body) {
            if (part instanceof Tag) {
                ((Tag) part).transform(writer);
            } else {
                writer.write((String) part);
            }
        }
    }
}
