/*
 * Helpers the advanced tags share to reach the root template above them and evaluate expressions
 * there.
 */
package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.Tag;

/** Evaluates a tag's expression in the template it stands in. */
final class AdvTag {
    private AdvTag() {
    }

    static AdvRootTag root(Tag tag) throws TagException {
        // Starts at the parent, so the tag must already be added to a body; a tag made on its own
        // throws.
        for (Tag t = tag.getParent(); t != null; t = t.getParent()) {
            if (t instanceof AdvRootTag) {
                return (AdvRootTag) t;
            }
        }
        throw new TagException(tag.getId() + ": outside a template");
    }

    static Object evaluate(Tag tag, String expression) throws TagException {
        return root(tag).evaluate(expression);
    }
}
