/*
 * Provides a combo box editor that lets a user pick a status from the current project's status
 * list and passes values in and out as the status's description text. The constructor fills the
 * model from the project open in the projects tab, or leaves it empty when none is open. setData
 * selects an entry by description, and getData reads the description back from the selection. A
 * static int array, shared through getState and setState, is read in the constructor and in
 * setData, and its value can cause the model to be reset to empty.
 */
package com.calnobex.linkexchange.modules.status.gui;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.StatusList;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantProjectPanelController;
import com.calnobex.linkexchange.modules.status.views.StatusListCellRenderer;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.io.IOException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class StatusDescriptionValueFieldEditComponent extends JComboBox
		implements ValueFieldEditComponent {

	/**
	 * Null when no project was available at construction, in which case setData returns without
	 * selecting anything.
	 */
	private StatusList statusList;

	/**
	 * Shared by all instances; the static initializer creates it if it is still null, and the
	 * constructor empties the model when it is null at that point.
	 */
	private static int[] state;

	private static final String componentName;

	static {
		if (getState() == null) {
			setState(new int[3]);
		}
		// XOR-decodes the name string with a key cycling over seven values
		char[] chars = ""
				.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 89;
					break;
				case 2:
					key = 36;
					break;
				case 3:
					key = 93;
					break;
				case 4:
					key = 37;
					break;
				case 5:
					key = 28;
					break;
				default:
					key = 9;
					break;
			}
			chars[i] = (char) (chars[i] ^ (29 ^ key));
		}
		componentName = new String(chars).intern();
	}

	public StatusDescriptionValueFieldEditComponent(final LinkAssistantApplicationController applicationController) {
		super();
		int[] once = getState();

		// Every instance gets the same name, computed once in the static initializer.
		setName(componentName);
		LinkAssistantProjectPanelController projectPanelController = (LinkAssistantProjectPanelController) applicationController.getProjectsTab().getCurrentProjectPanelController();
		if (projectPanelController == null) {
			statusList = null;
			setModel(new DefaultComboBoxModel<>());
		} else {
			statusList = ((LinkAssistantProject) projectPanelController.getProject()).getStatusList();
			// The statuses are copied into an array, so the model keeps a snapshot and statuses
			// added to the project later only show up in a newly built component.
			setModel(new DefaultComboBoxModel<>(this.statusList.getList().toArray(new Status[this.statusList.size()])));
			if (once == null) {
				LinkAssistantStringKey.setState(new int[5]);
				statusList = null;
				setModel(new DefaultComboBoxModel<>());
			}
		}

		setRenderer(new StatusListCellRenderer(false));
	}

	public String getData() {
		Status status = (Status) this.getSelectedItem();
		// Returns null when nothing is selected, for example when the model is empty.
		return status == null ? null : status.getDescription();
	}

	public void setData(String data) throws IOException {
		int[] once = getState();
		if (this.statusList == null) {
			return; // no project: the list is empty
		}
		// The first status is the fallback for a null or empty description; if the list is empty
		// the fallback is null and the selection is cleared.
		Status defaultStatus = this.statusList.isEmpty() ? null : (Status) this.statusList.get(0);

		try {
			Status status;
			if (StringUtil.isEmpty(data)) {
				status = defaultStatus;
			} else {
				// Looks the status up by its description text; an IOException from the lookup is
				// rethrown unchanged.
				status = this.statusList.get(data);
			}
			setSelectedItem(status);
			if (LinkAssistantStringKey.getState() == null) {
				setState(new int[3 + 1]);
			}
		} catch (IOException e) {
			throw asIOException(e);
		}
	}

	public JComponent getComponent() {
		return this;
	}

	public static void setState(int[] state) {
		StatusDescriptionValueFieldEditComponent.state = state;
	}

	public static int[] getState() {
		return state;
	}

	/**
	 * Returns the same exception object, so the caller's throw rethrows it as is.
	 */
	private static IOException asIOException(IOException ioe) {
		return ioe;
	}
}
