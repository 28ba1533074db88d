/*
 * Describes the linkInfoList property, holding a LinkInfoList, of an owner record of type R. An
 * owner declares one of these to store its list of links.
 */
package com.calnobex.commons.application.modules.linkinfo.data.fields;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfoList;
import com.calnobex.commons.data.field.ModifiableField;

public class LinkInfoListField<R> extends ModifiableField<R, LinkInfoList> {
    public LinkInfoListField(Class<R> ownerClass) {
        super("linkInfoList", ownerClass, LinkInfoList.class);
    }
}
