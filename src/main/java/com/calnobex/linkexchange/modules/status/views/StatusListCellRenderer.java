/*
 * Draws Status values as their description, optionally followed by the number of project partners
 * in that status, and shows non-custom statuses in bold. The text between description and count
 * comes from a masked string decoded once at class load.
 */
package com.calnobex.linkexchange.modules.status.views;

import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partners;
import com.calnobex.linkexchange.data.Status;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class StatusListCellRenderer extends BasicComboBoxRenderer {
	/**
	 * Set at construction; when true, every render recounts partners.
	 */
	boolean showCounts;
	private static final String countPrefix;

	// Decodes the XOR-masked text placed before the partners count.
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 44;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 70;
					break;
				case 3:
					key = 97;
					break;
				case 4:
					key = 75;
					break;
				case 5:
					key = 45;
					break;
				default:
					key = 40;
					break;
			}
			// Each char is XORed with 19 combined with a key from a seven-step cycle.
			chars[index] = (char) (chars[index] ^ (19 ^ key));
			index++;
		}
		countPrefix = new String(chars).intern();
	}

	public StatusListCellRenderer(boolean showCounts) {
		this.showCounts = showCounts;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// Any non-Status value fails this cast, while null becomes null label text.
		Status status = (Status) value;
		String statusName;
		if(status == null) {
			statusName = null;
		} else if(showCounts) {
			// Recomputed on every call from the partner list of the status's project, so each
			// repaint rescans that list.
			int statusCount = Partners.getPartnersCount(LinkAssistantProject.getLinkAssistantProject(status.getDatabase()).getPartners().getList(), status);
			// For description Active and count 3, the text is Active, then countPrefix, then 3).
			statusName = status.getDescription() + countPrefix + statusCount + ")";
		} else {
			statusName = status.getDescription();
		}

		Component component = super.getListCellRendererComponent(list, statusName, index, isSelected, cellHasFocus);
		boolean isBold = status != null && !status.isCustom();
		FontUtil.setBold(component, isBold);
		// Font and border are reapplied on each call because the base renderer reuses one
		// component for all cells.
		BorderUtil.setBorder(component, BorderUtil.getRightLeftDefaultRendererBorder_SC());
		return component;
	}
}
