/*
 * Keyword-entry panel for search-form imports. Its operation for the entered queries is an
 * ImportAutoCompleteOperation.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.data.ImportAutoCompleteOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportByURLOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;

import java.util.Collection;

public class ImportSearchFormsEnterKeywordPanelController extends ImportEnterKeywordPanelController {

	/**
	 * A protected factory typed to ImportByURLOperation, so a subclass can supply another by-URL
	 * operation while createOperation stays unchanged.
	 */
	protected ImportByURLOperation createAutoCompleteOperation(LinkAssistantProject project, Collection<String> queries) {
		return new ImportAutoCompleteOperation(project, queries, this);
	}

	@Override
	protected ImportOperation createOperation(LinkAssistantProject project, Collection queries) {
		// The raw Collection reaches the generic parameter through an unchecked conversion, and
		// element types are not checked.
		return createAutoCompleteOperation(project, queries);
	}
}
