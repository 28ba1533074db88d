/*
 * Parses template text into a tree of tags under itself, then writes it out while its tags read
 * and set variables through it. The constructor parses at once, making each tag from its id
 * through the factory; transform() later walks the body in order, and expression tags reach back
 * here through evaluate, getVar and putVar on one shared variable map.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.BodyTag;
import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.commons.application.modules.dynatags.EmptyTag;
import com.calnobex.commons.application.modules.dynatags.Tag;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The root of a parsed template: holds its variables and evaluates the expressions of its tags.
 * A name that is no variable is read from the root itself ({@code partner} calls {@code getPartner()}).
 */
public class AdvRootTag extends BodyTag {
    /**
     * Group 1 is the slash of an end tag, group 2 the id, group 3 the parameter list, group 4 the
     * slash of a self-closing tag; values cannot hold a raw quote.
     */
    private static final Pattern TAG = Pattern.compile(
            "<(/?)\\$([\\w.:-]*)((?:\\s+[\\w.:-]*\\s*=\\s*\"[^\"]*\")*)\\s*(/?)>");
    private static final Pattern PARAMETER = Pattern.compile("([\\w.:-]*)\\s*=\\s*\"([^\"]*)\"");

    private final Map<String, Object> vars = new HashMap<>();

    public AdvRootTag(CTagFactory factory, String text) throws TagException {
        super(StringKey.EMPTY, "");
        parse(factory, text == null ? "" : text);
    }

    private void parse(CTagFactory factory, String text) throws TagException {
        BodyTag current = this;
        Deque<String> open = new ArrayDeque<>();
        Matcher m = TAG.matcher(text);
        int pos = 0;
        while (m.find()) {
            if (m.start() > pos) {
                // Text between tags goes into the innermost open tag, e.g.
                // x<$comment>y</$comment>z puts x and z in the root and y in the comment.
                current.addText(text.substring(pos, m.start()));
            }
            pos = m.end();
            String id = m.group(2);
            if (!m.group(1).isEmpty()) {
                // An end tag must close the most recently opened id, so </$a> after <$a><$b>
                // throws.
                if (open.isEmpty() || !open.pop().equals(id)) {
                    throw new TagException("unexpected end of tag " + id);
                }
                current = (BodyTag) current.getParent();
                continue;
            }
            Tag tag = factory.createTag(id);
            Matcher p = PARAMETER.matcher(m.group(3));
            while (p.find()) {
                // Undoes the escaping of Tag.getStartRepresentation; parameters are set before
                // addTag so initTag already sees them.
                tag.setParameter(p.group(1), p.group(2).replace("&quot;", "\"").replace("&amp;", "&"));
            }
            current.addTag(tag);
            // Only an open, non-self-closing body tag becomes the target of the following text; a
            // tag without body is not pushed, so an end tag for it throws.
            if (m.group(4).isEmpty() && tag instanceof BodyTag && !(tag instanceof EmptyTag)) {
                current = (BodyTag) tag;
                open.push(id);
            }
        }
        if (pos < text.length()) {
            current.addText(text.substring(pos));
        }
        if (!open.isEmpty()) {
            throw new TagException("tag not closed: " + open.peek());
        }
    }

    public void putVar(String name, Object value) throws TagException {
        vars.put(name, value);
    }

    public Object getVar(String name) throws TagException {
        // containsKey lets a variable hold null without falling through to the root's getters.
        if (vars.containsKey(name)) {
            return vars.get(name);
        }
        return Expression.property(this, name);
    }

    Map<String, Object> getVars() {
        return vars;
    }

    public Tag getMainTag(StringKey name, Class<?> tagClass) throws TagException {
        // Only direct children are searched and the first match wins; the name only feeds the
        // message.
        for (Object part : getBody()) {
            if (tagClass.isInstance(part)) {
                return (Tag) part;
            }
        }
        throw new TagException("no main tag " + name.getKey());
    }

    public Object evaluate(String expression) throws TagException {
        if (expression == null || expression.trim().isEmpty()) {
            return null; // a missing (hidden) expression has no value
        }
        return new Expression(this, expression).evaluate();
    }

    public String transform() throws TagException, IOException {
        StringWriter writer = new StringWriter();
        transformBody(writer);
        return writer.toString();
    }
}
