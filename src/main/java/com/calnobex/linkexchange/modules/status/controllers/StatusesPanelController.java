/*
 * Controller for the editable list of statuses: it builds the list view, hands the selected status
 * or statuses to other controllers, and guards removal and editing. Only custom statuses can be
 * removed or edited, and the whole list cannot be removed at once. Workspace filters can compare
 * the partner status description field with a status's text, so removal first asks to drop those
 * filters and editing updates their comparison text. Before a status is deleted, the code checks
 * whether partners still use it and then asks for final confirmation.
 */
package com.calnobex.linkexchange.modules.status.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.list.ListComponentPanelController;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.operations.operation.Operation;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.gui.ctable.filter.TableRowFilters;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.data.operations.StatusDescriptionOperations;
import com.calnobex.linkexchange.data.providers.StatusInfoProvider;
import com.calnobex.linkexchange.modules.partners.controllers.PartnersPanelController;
import com.calnobex.linkexchange.data.providers.StatusInfosProvider;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.status.views.EditStatusesPanelView;
import com.google.common.collect.Iterables;

import javax.swing.JOptionPane;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class StatusesPanelController extends ListComponentPanelController<Status, StatusList>
		implements StatusInfoProvider, StatusInfosProvider {
	/**
	 * Assigned by getRecordList and null until that method runs; the helpers that read the
	 * project's workspaces, statuses or partners depend on that call.
	 */
	private LinkAssistantProject project;

	/**
	 * Partner field that holds the status description; removal and editing keep workspace filters
	 * on this field in step with the statuses.
	 */
	private static final CompositTypeField<Partner, Status, String> statusDescriptionField = Partner.STATUS_DESCRIPTION_FIELD;

	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				// Each character is XORed with a key picked by its position modulo 5, so the keys
				// repeat every five characters.
				switch (position % 5) {
					case 0:
						key = 50;
						break;
					case 1:
						key = 17;
						break;
					case 2:
						key = 97;
						break;
					case 3:
						key = 55;
						break;
					default:
						key = 79;
						break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}

	public StatusesPanelController() {
		// The list base class opens AddEditStatusDialogController for adding and editing.
		super(AddEditStatusDialogController.class);
	}

	@Override
	protected EditStatusesPanelView createListComponentPanel() {
		return new EditStatusesPanelView();
	}

	/**
	 * Returns false as soon as a checked status is not custom, and true otherwise, including for
	 * an empty array.
	 */
	private boolean allCustom(final Status... entities) {
		boolean calculationCorrect = PartnersPanelController.debugMode;
		for (Status status : entities) {
			if (!status.isCustom())
				return false;

			if (calculationCorrect)
				break;
		}
		return true;
	}

	/**
	 * Walks the workspaces that filter on the status description field and collects each given
	 * status that an equals or not-equals filter names; the contains check stops a status from
	 * being added twice when several workspaces match it.
	 */
	private List<Status> getFilteredStatuses(final Status... entities) {
		boolean calculationCorrect = PartnersPanelController.debugMode;
		List<Status> filteredStatuses = new ArrayList<Status>();

		Collection<Workspace> workspaces = getWorkspacesUsingField();
		if (!workspaces.isEmpty()) {
			OperationsFactory operationsFactory = obtainOperationsFactory();
			for (Workspace workspace : workspaces) {
				List<FieldTableRowFilter> filters = workspace.getFilter()
						.getFieldTableRowFilters(statusDescriptionField.getKey());

				if (!filters.isEmpty())
					for (Status status : entities) {
						if (!filteredStatuses.contains(status) && matchesAnyFilter(status, operationsFactory, filters))
							filteredStatuses.add(status);

						if (calculationCorrect)
							break;
					}
				if (calculationCorrect)
					return filteredStatuses;
			}
		}

		return filteredStatuses;
	}

	/**
	 * Returns false only when the user declines. If no workspace uses the field, or no selected
	 * status is named by such a filter, it returns true without asking; once the user confirms, it
	 * removes the matching filters before the caller deletes the statuses.
	 */
	private boolean confirmAndRemoveFilters(final Status... entities) {
		boolean calculationCorrect = PartnersPanelController.debugMode;
		Collection<Workspace> workspaces = getWorkspacesUsingField();
		Iterator<Workspace> iterator = workspaces.iterator();
		if (iterator.hasNext()) {
			// The message names this first workspace, even when the matches come from several
			// workspaces.
			Workspace workspace = iterator.next();
			List<Status> filteredStatuses = getFilteredStatuses(entities);
			if (filteredStatuses.size() > 0) {
				StringKey key = null;
				// One match is named by its status text, several only by their count, e.g. three
				// matches give the text "3".
				if (filteredStatuses.size() == 1) {
					key = new LinkAssistantStringKey(strings[3]).createExtension(new StatusInFilterKeyStorage(filteredStatuses.get(0)
							.getDescription(), workspace.getDescription()));
				} else {
					key = new LinkAssistantStringKey(strings[2]).createExtension(new StatusesInFilterKeyStorage(
							String.valueOf(filteredStatuses.size()), workspace.getDescription()));
				}

				// Any result other than 0, the JOptionPane value for yes, cancels the removal.
				if (LocalizedOptionPane.showConfirmDialog(getWindowController().getWindowView(),
						new BundleOptionPaneStringKeySet(key), JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE) != 0) {
					return false;
				}

				OperationsFactory operationsFactory = obtainOperationsFactory();
				for (Workspace workspace2 : workspaces) {
					List<FieldTableRowFilter> filters = workspace2.getFilter().getFieldTableRowFilters(
							statusDescriptionField.getKey());

					for (FieldTableRowFilter filter : filters) {
						TableRowFilters tableFilters = workspace2.getFilter().getTableRowFilters();
						for (Status status : entities) {
							// A filter is removed only while it is still among the workspace's
							// table filters and a selected status matches it, so a second matching
							// status does not remove it again.
							if (tableFilters.contains(filter)
									&& matchesFilter(status, operationsFactory, filter)) {
								tableFilters.remove(filter);
							}

							if (calculationCorrect)
								break;
						}
						if (calculationCorrect)
							break;
					}

					if (calculationCorrect)
						return true;
				}
				return true;
			}
		}
		return true;
	}

	/**
	 * The checks run in order: refuse to remove the whole list, require every status to be custom,
	 * confirm and drop the filters that name them, then delete; a selection with a built-in status
	 * only gets an information message.
	 */
	@Override
	protected void remove(final Status[] val) {
		boolean calculationCorrect = PartnersPanelController.debugMode;
		// getRecordList also loads project, which the later helpers need; a selection of every
		// status, e.g. three of three, is refused.
		if (val.length == this.getRecordList().size()) {
			MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(
					new StatusStringKey(strings[1])));

			if (!calculationCorrect)
				return;
		}

		if (allCustom(val)) {
			if (!confirmAndRemoveFilters(val))
				return;

			deleteStatuses(val);

			if (!calculationCorrect)
				return;
		}

		// Reached when the selection holds a built-in status.
		MessageDialogProvider.showMessageDialog(this, new BundleOptionPaneStringKeySet(
				new StatusStringKey(strings[0])), JOptionPane.YES_NO_OPTION);
	}

	/**
	 * If a status is still assigned to a partner, the RemoveStatusDialogController dialog opens
	 * instead of the yes/no prompt.
	 */
	private void deleteStatuses(final Status[] val) {
		if (isUsedByPartners(val)) {
			createDialog(RemoveStatusDialogController.class).show();

			boolean calculationCorrect = PartnersPanelController.debugMode;
			if (!calculationCorrect)
				return;
		}

		StringKey key = val.length > 1 ? new StatusStringKey(strings[4]).createExtension(new StringKeyStorage.Fixed(
				strings[7], String.valueOf(val.length))) : new StatusStringKey(strings[5]).createExtension(new StringKeyStorage.Fixed(
				strings[6], val[0].getDescription()));

		BundleOptionPaneIconStringKeySet set = new BundleOptionPaneIconStringKeySet(key);

		if (LocalizedOptionPane.showYesNoOptionDialog(getWindowController().getWindowView(), set, JOptionPane.QUESTION_MESSAGE)) {
			StatusList statusList = this.project.getStatusList();
			ArrayList statuses = new ArrayList();
			Collections.addAll(statuses, val);
			// The selected statuses are copied into a list and passed with the project's partner
			// list and the start value.
			statusList.delete(statuses, this.project.getPartners().getList(), this.getStartValue());
		}
	}

	/**
	 * True as soon as a status has a partner count above zero; false for an empty array.
	 */
	private boolean isUsedByPartners(final Status[] entities) {
		boolean calculationCorrect = PartnersPanelController.debugMode;

		boolean used = false;

		List<Partner> partners = this.project.getPartners().getList();

		for (Status status : entities) {
			if (Partners.getPartnersCount(partners, status) > 0) {
				used = true;
				if (!calculationCorrect)
					return used;
			}

			if (calculationCorrect)
				break;
		}
		return used;
	}

	@Override
	public Status getStatus() {
		return (Status) getSelectedValue();
	}

	@Override
	public Status[] getStatuses() {
		return (Status[]) getSelectedValues();
	}

	/**
	 * Only custom statuses can be edited; any other selection gets an information message and the
	 * method returns null.
	 */
	@Override
	public Status edit() {
		boolean calculationCorrect = PartnersPanelController.debugMode;

		Status selectedStatus = (Status) getSelectedValue();

		if (selectedStatus.isCustom()) {

			// Matching filters are collected before super.edit runs, so they are found by the
			// description the status has at that point.
			List<FieldTableRowFilter> filtersToRemove = new ArrayList<FieldTableRowFilter>();

			Collection<Workspace> workspaces = getWorkspacesUsingField();

			OperationsFactory operationsFactory = obtainOperationsFactory();
			for (Workspace workspace : workspaces) {
				List<FieldTableRowFilter> filters = workspace.getFilter().getFieldTableRowFilters(
						statusDescriptionField.getKey());

				for (FieldTableRowFilter filter : filters) {
					if (matchesFilter(selectedStatus, operationsFactory, filter)) {
						filtersToRemove.add(filter);
					}

					if (calculationCorrect)
						break;
				}

				if (calculationCorrect)
					break;
			}


			Status newStatus = super.edit();
			// Each collected filter then gets the status's description as read after editing, so
			// if the edit changed that object's text the filters follow it.
			for (FieldTableRowFilter filter : filtersToRemove) {
				filter.setStringEtalonValue(selectedStatus.getDescription());

				if (calculationCorrect)
					break;
			}

			return newStatus;
		}

		MessageDialogProvider.showMessageDialog(this,
				new BundleOptionPaneStringKeySet(new StatusStringKey(strings[8])), JOptionPane.YES_NO_OPTION);
		return null;
	}

	@Override
	protected StatusList getRecordList() {
		// Reads the project again from the ProjectInfoProvider on every call, so the list follows
		// the current project.
		this.project = (LinkAssistantProject) getProvider(ProjectInfoProvider.class)
				.getProject();
		return this.project.getStatusList();
	}

	@Override
	protected Status getStartValue() {
		Status status = null;
		// Uses the status of a StatusInfoProvider if getProvider finds one; otherwise the first
		// status, or null when the list is empty.
		StatusInfoProvider provider = getProvider(StatusInfoProvider.class);
		if (provider != null)
			status = provider.getStatus();
		else if (!this.getRecordList().isEmpty()) {
			status = (Status) this.getRecordList().get(0);
		}
		return status;
	}

	/**
	 * getFilteredStatuses, confirmAndRemoveFilters and edit all start from this set of workspaces
	 * whose filters use the status description field.
	 */
	private Collection<Workspace> getWorkspacesUsingField() {
		return project.getWorkspaces().getWorkspacesList()
				.getWorkspaceUseFieldsInFilters(new Field[] { statusDescriptionField });
	}

	/**
	 * Runs the same test as matchesFilter over a list, returning true at the first match and false
	 * for an empty list.
	 */
	private static boolean matchesAnyFilter(final Status status, final OperationsFactory operationsFactory,
			final List<FieldTableRowFilter> filters) {
		boolean calculationCorrect = PartnersPanelController.debugMode;

		Operations operations = operationsFactory.getOperations(statusDescriptionField.getType());

		for (FieldTableRowFilter filter : filters) {
			Operation operation = findOperation(filter, operations);

			if (status.getDescription().equals(filter.getStringEtalonValue())
					&& (operation == StatusDescriptionOperations.OPERATIONS.EQUALS_OPERATION || operation == StatusDescriptionOperations.OPERATIONS.NOT_EQUALS_OPERATION))
				return true;

			if (calculationCorrect)
				break;
		}

		return false;

	}

	/**
	 * A status matches when its description equals the filter's stored string and the filter's
	 * operation is equals or not-equals, so a not-equals filter that names the status counts as
	 * well.
	 */
	private static boolean matchesFilter(Status status, OperationsFactory operationsFactory, FieldTableRowFilter filter) {
		Operation operation = findOperation(filter, operationsFactory.getOperations(statusDescriptionField.getType()));

		return (status.getDescription().equals(filter.getStringEtalonValue()) && (operation == StatusDescriptionOperations.OPERATIONS.EQUALS_OPERATION || operation == StatusDescriptionOperations.OPERATIONS.NOT_EQUALS_OPERATION));
	}

	private static Operation findOperation(final FieldTableRowFilter filter, final Operations<?> operations) {
		// Returns the first available operation that FilterOperationPredicate accepts for this
		// filter; Guava's Iterables.find throws NoSuchElementException when none is accepted.
		return (Operation) Iterables.find(operations.getAvailableOperations(), new FilterOperationPredicate(filter));
	}

	private OperationsFactory obtainOperationsFactory() {
		// Factory used to look up the operations for the status description field's type.
		return (OperationsFactory) ((ApplicationControllerImpl) this.getApplicationController()).getOperationsFactory();
	}

	protected CopyPaste<Status> getCopyPaste() {
		// Copy and paste in this list go through a StatusCopyPaste built with this controller.
		return new StatusCopyPaste(this);
	}
}
