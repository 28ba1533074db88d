/*
 * Hands out one cached descriptor per research method, building it on the first request and
 * returning that same instance afterwards.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;

import java.util.HashMap;
import java.util.Map;

public class LinkProspectMethodDescriptorFactory {

    public static LinkProspectMethodDescriptor getLinkProspectMethodDescriptor(ProspectResearchMethod method) {
        LinkProspectMethodDescriptor descriptor = descriptors.get(method);
        // A null method passes the map lookup but then fails inside the descriptor constructor at
        // method.name().
        if (descriptor == null) {
            descriptor = new LinkProspectMethodDescriptor(method);
            descriptors.put(method, descriptor);
        }
        return descriptor;
    }

    private static final Map<ProspectResearchMethod, LinkProspectMethodDescriptor> descriptors = new HashMap<ProspectResearchMethod, LinkProspectMethodDescriptor>();
}
