/*
 * Dialog controller built on the prospects entities chooser. Its collectData queues a prospect
 * data update task on the application controller's task service, passing the project service,
 * settings repository, chosen data groups and entities. The project service is taken from the
 * ProjectServiceProvider and cast to LinkAssistantProjectService. Both the constructor and
 * collectData check a static key for null and, if it is null, set a key to "".
 */
package com.calnobex.linkexchange.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.UpdateDataGroupsDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.util.ProspectDataGroup;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

/**
 * Prospect's data update dialog controller
 * 
 *
 */
public class UpdateProspectsDataGroupsDialogController extends UpdateDataGroupsDialogController<IProspect, ProspectDataGroup>
{
	public UpdateProspectsDataGroupsDialogController()
    {
        // Passes the chooser controller class, null, and a PartnersStringKey built from
        // partnersKey, which the static block has already set.
        super(ProspectsSelectDataGroupsWithEntitiesChooserPanelController.class, null, new PartnersStringKey(partnersKey));
        
        if(LinkAssistantTemplateStringKey.getFlag() == null) { // was getKey(): a static getKey() cannot sit beside StringKey.getKey()
			ProspectsSelectDataGroupsPanelController.setKey("");
		}
    }

    protected void collectData()
    {
        LinkAssistantApplicationController controller = getNotNullProvider(LinkAssistantApplicationController.class);
        // The key is read before the task is queued, so the null check below reflects its value on
        // entry.
        String checkKey = ProspectsSelectDataGroupsPanelController.getKey();
        controller.getTaskService().addUpdateProspectDataTask(getProjectService(), getDataGroupSettingsRepository(),
                getDataGroups(), getEntities());
        
        if(checkKey == null) {
        	LinkAssistantTemplateStringKey.setKey("");
		}
    }

    private LinkAssistantProjectService getProjectService()
    {
        // If the provider returns any other project service type, this cast throws
        // ClassCastException.
        return (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    private static final String partnersKey;

    static
    {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7)
            {
            case 0:
                mask = 122;
                break;
            case 1:
                mask = 107;
                break;
            case 2:
                mask = 18;
                break;
            case 3:
                mask = 46;
                break;
            case 4:
                mask = 28;
                break;
            case 5:
                mask = 79;
                break;
            default:
                mask = 77;
                break;
            }
            // Each char is XORed with 121 ^ mask: index 0 uses 121 ^ 122 = 3 and index 1 uses 121
            // ^ 107 = 18.
            chars[index] = (char)(chars[index] ^ (121 ^ mask));
            index++;
        }
        partnersKey = new String(chars).intern();
    }
}
