/*
 * Maps the ids written in templates to tag classes and makes a fresh tag for each id the parser
 * meets. The common tags are registered first and an application's own afterwards, keyed through
 * Tag.keyOf, so an empty id registers under the class's simple name.
 */
package com.calnobex.commons.application.modules.dynatags;

import com.calnobex.commons.application.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.application.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.application.modules.dynatags.advanced.IfTagImpl;

import java.util.HashMap;
import java.util.Map;

/** Makes the tag that stands for an id in a template: the common tags and the ones an application adds. */
public class CTagFactory {
    private final Map<String, Class<?>> tags = new HashMap<>();

    public CTagFactory() {
        this(new Class[0], new String[0]);
    }

    public CTagFactory(Class[] tagClasses, String[] ids) {
        register(CommentTag.class, CommentTag.ID);
        register(ThenTag.class, ThenTag.ID);
        register(ElseTag.class, ElseTag.ID);
        register(EchoTag.class, EchoTag.ID);
        register(DefineTag.class, DefineTag.ID);
        register(ExecuteTag.class, ExecuteTag.ID);
        register(IfTagImpl.class, IfTagImpl.ID);
        register(ForEachTagImpl.class, ForEachTagImpl.ID);
        // Pairs are taken by index, and a later registration with the same key replaces the common
        // tag.
        for (int i = 0; i < tagClasses.length; i++) {
            register(tagClasses[i], ids[i]);
        }
    }

    protected void register(Class<?> tagClass, String id) {
        tags.put(Tag.keyOf(tagClass, id), tagClass);
    }

    public Tag createTag(String id) throws TagException {
        Class<?> tagClass = tags.get(id);
        if (tagClass == null) {
            throw new TagException("unknown tag: " + id);
        }
        try {
            // Each call builds a new instance through the no-argument constructor; a missing or
            // failing one becomes a TagException named by the id.
            return (Tag) tagClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new TagException(id, e);
        }
    }
}
