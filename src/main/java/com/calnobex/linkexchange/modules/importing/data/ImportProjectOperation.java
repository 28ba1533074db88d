/*
 * Base for imports that carry a category path and a status name for each partner. Subclasses fill
 * categoryPaths and statusNames, keyed by partner identifier. setCategory and setStatus then apply
 * those values to a Partner. The override flag is always passed to the superclass as false.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.StatusList;

import java.util.Map;

public abstract class ImportProjectOperation extends ImportOperation {

	protected Map<Long, String> categoryPaths;

	protected Map<Long, String> statusNames;

	/**
	 * Holds the same project that is passed to the superclass. The superclass keeps its own copy
	 * in a private field.
	 */
	private LinkAssistantProject project2;

	protected ImportProjectOperation(StringKey key, LinkAssistantProject project, ApplicationControllerProvider controllerProvider) {
		super(key, project, false, controllerProvider);
		this.project2 = project;
	}

	public boolean isBacklinkInfoCollected() {
		return true;
	}

	public void setCategory(Partner partner) {
		Category rootCategory = project2.getRootCategory();
		// categoryPaths must be assigned before this is called. A missing or empty entry leaves
		// the partner untouched.
		String category = categoryPaths.get(partner.getIdentifier());
		if (StringUtil.isEmpty(category)) {
			return;
		}
		// The path is split on backslashes. For example, "Sites\Blogs" becomes ["Sites", "Blogs"],
		// which is passed to clone on the project's root category.
		partner.setCategory(rootCategory.clone(StringUtil.split(category, Character.toString('\\'))));
	}

	public void setStatus(Partner partner) {
		StatusList statusList = project2.getStatusList();
		String status = statusNames.get(partner.getIdentifier());
		if (StringUtil.isEmpty(status)) {
			return;
		}
		// The status is looked up by name in the project's status list, or created there if
		// absent.
		partner.setStatus(statusList.getOrCreate(status));
	}

}
