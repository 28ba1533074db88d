package com.calnobex.linkexchange.data;

import com.calnobex.commons.application.modules.linkinfo.data.LinkInfo;
import com.calnobex.commons.data.field.CalculatedField;

/** The project's main link info: the first of its list, or one made from the project's domain. */
public class MainLinkInfoField extends CalculatedField<LinkAssistantProject, LinkInfo> {
    public MainLinkInfoField(String name, Class<LinkInfo> type) {
        super(name, type);
    }

    @Override
    public LinkInfo getObject(LinkAssistantProject project) {
        return project.getMainLinkInfo();
    }
}
