package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.LinkProspectResearchMethod;

import java.util.HashMap;
import java.util.Map;

public class LinkProspectMethodDescriptorFactory {

    public static LinkProspectMethodDescriptor getLinkProspectMethodDescriptor(LinkProspectResearchMethod method) {
        LinkProspectMethodDescriptor descriptor = descriptors.get(method);
        if (descriptor == null) {
            descriptor = new LinkProspectMethodDescriptor(method);
            descriptors.put(method, descriptor);
        }
        return descriptor;
    }

    private static final Map<LinkProspectResearchMethod, LinkProspectMethodDescriptor> descriptors = new HashMap<LinkProspectResearchMethod, LinkProspectMethodDescriptor>();
}
