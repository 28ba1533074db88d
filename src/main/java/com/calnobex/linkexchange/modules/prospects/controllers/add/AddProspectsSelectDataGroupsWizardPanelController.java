/*
 * Defines the wizard step that hosts the data-group selection panel in its empty-selection form.
 * It follows the status-and-tags step, and getNextController returns null, so it names no further
 * step. Its header key is derived at class load by the same per-character scheme as the previous
 * step, using a different seed and different masks. It also asks for a thick bottom border when
 * shown.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.add;

import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.linkexchange.modules.datagroup.controllers.ProspectsSelectDataGroupsEmptySelectionPanelController;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import javax.swing.border.Border;

public class AddProspectsSelectDataGroupsWizardPanelController extends ContainerWizardPanelController<ProspectsSelectDataGroupsEmptySelectionPanelController> {

	/**
	 * Info-header resource key, assigned once in the static initializer below.
	 */
	private static final String INFO_HEADER_KEY;

	// Decodes the string constant used by this class.
	static {
		char[] chars = "".toCharArray();
		int charCount = chars.length;
		int pos = 0;
		int limit = charCount;
		char[] buffer = chars;
		int seed = 79;
		int state;
		if (charCount == 1) {
			state = 0;
		} else {
			state = 1;
		}
		// This loop uses the same two-state walk as the status-and-tags step, here with seed 79
		// and this class's own mask table.
		while (true) {
			if (state == 0) {
				int key = seed;
				char[] target = buffer;
				int targetPos = pos;
				while (true) {
					char[] out = target;
					int outPos = targetPos;
					int outKey = key;
					char ch = target[targetPos];
					int mask;
					switch (pos % 7) {
						case 0:
							mask = 70;
							break;
						case 1:
							mask = 24;
							break;
						case 2:
							mask = 81;
							break;
						case 3:
							mask = 37;
							break;
						case 4:
							mask = 122;
							break;
						case 5:
							mask = 109;
							break;
						default:
							mask = 21;
							break;
					}
					out[outPos] = (char) (ch ^ (outKey ^ mask));
					pos++;
					// The nonzero seed ends the inner loop after a single char.
					if (seed != 0) {
						break;
					}
					key = seed;
					target = buffer;
					targetPos = seed;
				}
				state = 1;
				continue;
			}
			int currentLimit = limit;
			char[] currentBuffer = buffer;
			int currentSeed = seed;
			limit = currentLimit;
			if (currentLimit <= pos) {
				String value = new String(buffer).intern();
				int lastLimit = limit;
				INFO_HEADER_KEY = value;
				break;
			}
			state = 0;
		}
	}

	public AddProspectsSelectDataGroupsWizardPanelController() {
		// The hosted panel is the empty-selection form of the data-group selection controller.
		super(ProspectsSelectDataGroupsEmptySelectionPanelController.class);
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new LinkAssistantStringKey(INFO_HEADER_KEY));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// A null result means no step class is named after this one.
		return null;
	}
	
	@Override
	public Border getShowBorder() {
		// Returns the inherited thick-bottom-border constant, not a border built for this step.
		return THICK_BOTTOM_BORDER;
	}
}
