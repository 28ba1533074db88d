/*
 * Supplies the template-settings details for the generic copy-paste support. Subclasses name the
 * project, and pasted records go into its page-template collection. modification renames a record
 * through StringUtil.generate.
 */
package com.calnobex.linkexchange.modules.template.data.datatransfer;

import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.TemplateSettings;

public abstract class CopyPasteTemplateSettings extends CopyPaste<TemplateSettings> {
	public CopyPasteTemplateSettings() {
		super(TemplateSettings.class);
	}

	protected Record getParent() {
		return getProject().getPageTemplates();
	}

	@Override
	protected void addRecord(TemplateSettings record) {
		getProject().getPageTemplates().add(record);
	}

	protected abstract LinkAssistantProject getProject();

	@Override
	protected void modification(TemplateSettings orderedPlainTextPageTemplate) {
		// The predicate tests candidate names against the same collection that addRecord and
		// getParent use.
		orderedPlainTextPageTemplate.setName(StringUtil.generate(orderedPlainTextPageTemplate.getName(), string -> getProject().getPageTemplates().isNameExists(string)));
	}
}
