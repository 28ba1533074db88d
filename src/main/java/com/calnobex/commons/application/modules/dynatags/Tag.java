package com.calnobex.commons.application.modules.dynatags;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A template tag. In the text a tag stands as {@code <$id name="value">...</$id>} or, without a body,
 * {@code <$id name="value"/>}; a tag whose id is empty stands under its class's simple name.
 */
public abstract class Tag {
    public static final String PREFIX = "<$";
    public static final String END_PREFIX = "</$";

    private final StringKey name;
    private final String id;
    private Tag parent;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    protected Tag(StringKey name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The name the tag stands under in a template: its id, or where the id is empty (hidden), its class's name. */
    public String getKey() {
        return keyOf(getClass(), id);
    }

    static String keyOf(Class<?> tagClass, String id) {
        return id == null || id.isEmpty() ? tagClass.getSimpleName() : id;
    }

    public StringKey getName() {
        return name;
    }

    public Tag getParent() {
        return parent;
    }

    void setParent(Tag parent) {
        this.parent = parent;
    }

    public void setParameter(String name, String value) throws TagException {
        parameters.put(name, value);
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    /** Called once the tag stands in its place in the template, before its body is read. */
    protected void initTag() throws TagException {
    }

    /** The nearest enclosing tag that is of the given class or interface. */
    protected Object getTemplateOrThrowParentNotFound(Class<?> parentClass) throws ParentNotFoundException {
        for (Tag t = parent; t != null; t = t.parent) {
            if (parentClass.isInstance(t)) {
                return t;
            }
        }
        throw new ParentNotFoundException(this, parentClass);
    }

    protected abstract void transform(Writer writer) throws TagException, IOException;

    protected boolean hasBody() {
        return true;
    }

    public String getStartRepresentation() {
        StringBuilder out = new StringBuilder(PREFIX).append(getKey());
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            out.append(' ').append(e.getKey() == null ? "" : e.getKey()).append("=\"")
                    .append((e.getValue() == null ? "" : e.getValue()).replace("&", "&amp;").replace("\"", "&quot;")).append('"');
        }
        return out.append(hasBody() ? ">" : "/>").toString();
    }

    public String getEndRepresentation() {
        return hasBody() ? END_PREFIX + getKey() + ">" : "";
    }

    public String getRepresentation() {
        return getStartRepresentation() + getEndRepresentation();
    }
}
