/*
 * Carries the input for a prospect-suggestion task: the SUGGEST_PROSPECTS type plus the chosen
 * research method, read back through a getter. It also owns a static string that every instance
 * and HarvestProspectsTaskInfo share, reached through a static getter and setter.
 */
package com.calnobex.linkexchange.modules.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.prospects.data.ProspectResearchMethod;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class SuggestProspectsTaskInfo extends SimpleTaskInfo {
    private ProspectResearchMethod prospectResearchMethod;
    /**
     * Class-wide, not per task. The static initializer sets it when it is still null, so it is
     * non-null after class loading until someone passes null to the setter.
     */
    private static String cachedValue;

    static {
        if (getCachedValue() == null) {
            setCachedValue("");
        }
    }

    public SuggestProspectsTaskInfo(ProspectResearchMethod prospectResearchMethod) {
        super(LinkAssistantTaskType.SUGGEST_PROSPECTS);
        this.prospectResearchMethod = prospectResearchMethod;
        // Tests the template key's static value, not this class's own field, and resets this
        // class's field when the template value is null.
        if (LinkAssistantTemplateStringKey.getCachedValue() == null) {
            setCachedValue("");
        }
    }

    public ProspectResearchMethod getProspectResearchMethod() {
        return this.prospectResearchMethod;
    }

    public static void setCachedValue(String cachedValue) {
        SuggestProspectsTaskInfo.cachedValue = cachedValue;
    }

    public static String getCachedValue() {
        return cachedValue;
    }
}
