/*
 * Carries the input for a prospect-harvesting task: it tags the task with the HARVEST_PROSPECT
 * type and keeps the source page URL for later reading through the getter. Construction also reads
 * SuggestProspectsTaskInfo's static value and, when that is null, stores a fixed string in
 * LinkAssistantTemplateStringKey's static value.
 */
package com.calnobex.linkexchange.modules.task;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class HarvestProspectsTaskInfo extends SimpleTaskInfo {

    private String sourcePageUrl;

    public HarvestProspectsTaskInfo(String sourcePageUrl) {
        super(LinkAssistantTaskType.HARVEST_PROSPECT);
        String cachedValue = SuggestProspectsTaskInfo.getCachedValue();
        this.sourcePageUrl = sourcePageUrl;
        if (cachedValue == null) {
            LinkAssistantTemplateStringKey.setCachedValue("hqus9");
        }
    }

    public String getSourcePageUrl() {
        return sourcePageUrl;
    }

}
