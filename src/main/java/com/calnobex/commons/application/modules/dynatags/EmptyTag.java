/*
 * Base for tags written without a body: hasBody returns false, so representations end in />
 * without an end tag.
 */
package com.calnobex.commons.application.modules.dynatags;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A tag without a body. */
public abstract class EmptyTag extends Tag {
    public EmptyTag(StringKey name, String id) {
        super(name, id);
    }

    @Override
    protected boolean hasBody() {
        return false;
    }
}
