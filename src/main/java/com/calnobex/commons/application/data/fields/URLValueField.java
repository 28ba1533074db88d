/*
 * A modifiable record field whose values are UnicodeURL, built from just a name and an owner
 * class.
 */
package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.util.UnicodeURL;

public class URLValueField<R> extends ModifiableField<R, UnicodeURL> {
    public URLValueField(String name, Class<R> ownerClass) {
        super(name, ownerClass, UnicodeURL.class);
    }
}
