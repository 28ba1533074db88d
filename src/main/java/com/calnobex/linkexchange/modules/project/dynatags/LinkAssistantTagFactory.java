/*
 * Builds a tag factory whose tag classes and ids both start with LinkAssistantURLTag, followed by
 * those of the template kind.
 */
package com.calnobex.linkexchange.modules.project.dynatags;

import com.calnobex.commons.application.modules.dynatags.CTagFactory;
import com.calnobex.linkexchange.modules.template.dynatags.util.LinkAssistantURLTag;

/** The tags of every Link Assistant template (the program's address) and the ones a template kind adds. */
public class LinkAssistantTagFactory extends CTagFactory {
    public LinkAssistantTagFactory(Class[] tagClasses, String[] ids) {
        super(withUrlTag(tagClasses), withUrlId(ids));
    }

    private static Class[] withUrlTag(Class[] tagClasses) {
        // Both arrays grow by one and shift right together, so class and id pairs keep the same
        // index. For example, {A, B} with ids {"a", "b"} becomes {URL tag, A, B} with {ID, "a",
        // "b"}. A null array throws NullPointerException at length.
        Class[] all = new Class[tagClasses.length + 1];
        all[0] = LinkAssistantURLTag.class;
        System.arraycopy(tagClasses, 0, all, 1, tagClasses.length);
        return all;
    }

    private static String[] withUrlId(String[] ids) {
        String[] all = new String[ids.length + 1];
        all[0] = LinkAssistantURLTag.ID;
        System.arraycopy(ids, 0, all, 1, ids.length);
        return all;
    }
}
