/*
 * Form for the scan options: a description, a deep-scan box that starts selected, and exclusion
 * boxes for the generated page and the project, each with an explanatory label. The constructor
 * fills the fixed rows and leaves the rows between them for setPartnerStatusPanelView and
 * setMailTemplatePanelView. Those setters add a checkbox, the combo box and button taken from the
 * sub-view, and a label, and they wire the checkbox to enable the other two. Until each setter
 * runs, its fields and getters stay null.
 */
package com.calnobex.linkexchange.modules.scan.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.status.views.PartnerStatusPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;

public class ScanLinksPropertiesPanelView extends LocalizedForm {
	private LocalizedCheckBox statusCheckBox;
	private JComboBox statusComboBox;
	private LocalizedButton statusButton;
	private LocalizedMultiLineLabel statusTextLabel;
	private LocalizedCheckBox sendMailCheckBox;
	private JComboBox sendMailComboBox;
	private LocalizedButton sendMailButton;
	private LocalizedMultiLineLabel sendMailTextLabel;
	private LocalizedCheckBox excludeFromGeneratedPageCheckBox;
	private LocalizedMultiLineLabel excludeFromGeneratedPageLabel;
	private LocalizedCheckBox excludeFromProjectCheckBox;
	private LocalizedMultiLineLabel excludeFromProjectLabel;
	private final LocalizedCheckBox deepScanCheckBox = new LocalizedCheckBox(new ScanStringKey("ScanLinksDialog.deepScan"));
	/**
	 * STRINGS is static, so it is filled at class initialization before this instance initializer
	 * reads it.
	 */
	private LocalizedMultiLineLabel descriptionLabel = new LocalizedMultiLineLabel(new ScanStringKey(STRINGS[12]));

	/**
	 * Fifteen text keys, decoded once at class load; each index is used exactly once, by the
	 * constructor or a setter.
	 */
	private static final String[] STRINGS = {
			decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
			decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
			decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt("")
	};

	// XOR-decodes an obfuscated string literal
	private static String decrypt(String s) {
		// Same cycle as the controller's version but with its own five keys; an empty input
		// returns an interned empty string.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 92;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public ScanLinksPropertiesPanelView() {
		super(STRINGS[9], STRINGS[10], false);
		// Fixed rows 1, 3 and 15 to 21; rows 7 to 13 stay free for the status and mail rows added
		// later.
		builder.add(descriptionLabel, cc.xyw(1, 1, 3));
		deepScanCheckBox.setSelected(true);
		builder.add(deepScanCheckBox, cc.xyw(1, 3, 3));
		excludeFromGeneratedPageCheckBox = new LocalizedCheckBox(new ScanStringKey(STRINGS[7]), STRINGS[13]);
		UiUtil.setBold(excludeFromGeneratedPageCheckBox);
		builder.add(excludeFromGeneratedPageCheckBox, cc.xyw(1, 15, 3));
		excludeFromGeneratedPageLabel = new LocalizedMultiLineLabel(new ScanStringKey(STRINGS[8]));
		builder.add(excludeFromGeneratedPageLabel, cc.xyw(1, 17, 3));
		excludeFromProjectCheckBox = new LocalizedCheckBox(new ScanStringKey(STRINGS[14]), STRINGS[11]);
		UiUtil.setBold(excludeFromProjectCheckBox);
		builder.add(excludeFromProjectCheckBox, cc.xyw(1, 19, 3));
		excludeFromProjectLabel = new LocalizedMultiLineLabel(new ScanStringKey(STRINGS[6]));
		builder.add(excludeFromProjectLabel, cc.xyw(1, 21, 3));
	}

	public void setPartnerStatusPanelView(PartnerStatusPanelView view) {
		// The status row spans three columns: checkbox, combo box, button, then a label across all
		// five.
		statusCheckBox = new LocalizedCheckBox(new ScanStringKey(STRINGS[0]), STRINGS[1]);
		UiUtil.setBold(statusCheckBox);
		builder.add(statusCheckBox, cc.xy(1, 7));
		this.statusComboBox = view.getStatusComboBox();
		builder.add(statusComboBox, cc.xy(3, 7));
		statusButton = view.getStatusButton();
		builder.add(statusButton, cc.xy(5, 7));
		statusTextLabel = new LocalizedMultiLineLabel(new ScanStringKey(STRINGS[2]));
		builder.add(statusTextLabel, cc.xyw(1, 9, 5));
		// Disabled to match the initially unchecked box; only the listener enables them again.
		statusComboBox.setEnabled(false);
		statusButton.setEnabled(false);
		statusCheckBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				statusComboBox.setEnabled(statusCheckBox.isSelected());
				statusButton.setEnabled(statusCheckBox.isSelected());
			}
		});

	}

	/**
	 * These getters return null until setPartnerStatusPanelView has run.
	 */
	public LocalizedButton getStatusButton() {
		return statusButton;
	}

	public JComboBox getStatusComboBox() {
		return statusComboBox;
	}

	public LocalizedMultiLineLabel getStatusTextLabel() {
		return statusTextLabel;
	}
	public LocalizedCheckBox getStatusCheckBox() {
		return statusCheckBox;
	}

	public void setMailTemplatePanelView(MailTemplatePanelView view) {
		// Mirrors the status row in rows 11 and 13, and the mail getters return null until this
		// runs.
		sendMailCheckBox = new LocalizedCheckBox(new ScanStringKey(STRINGS[5]), STRINGS[3]);
		UiUtil.setBold(sendMailCheckBox);
		builder.add(sendMailCheckBox, cc.xy(1, 11));
		this.sendMailComboBox = view.getMailTemplateComboBox();
		builder.add(sendMailComboBox, cc.xy(3, 11));
		sendMailButton = view.getMailTemplateButton();
		builder.add(sendMailButton, cc.xy(5, 11));
		sendMailTextLabel = new LocalizedMultiLineLabel(new ScanStringKey(STRINGS[4]));
		builder.add(sendMailTextLabel, cc.xyw(1, 13, 5));
		sendMailComboBox.setEnabled(false);
		sendMailButton.setEnabled(false);
		sendMailCheckBox.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent e) {
				sendMailComboBox.setEnabled(sendMailCheckBox.isSelected());
				sendMailButton.setEnabled(sendMailCheckBox.isSelected());
			}
		});
	}
	public LocalizedCheckBox getSendMailCheckBox() {
		return sendMailCheckBox;
	}

	public JComboBox getSendMailComboBox() {
		return sendMailComboBox;
	}

	public LocalizedMultiLineLabel getSendMailTextLabel() {
		return sendMailTextLabel;
	}

	public LocalizedCheckBox getExcludeFromGeneratedPageCheckBox() {
		return excludeFromGeneratedPageCheckBox;
	}

	public LocalizedMultiLineLabel getExcludeFromGeneratedPageLabel() {
		return excludeFromGeneratedPageLabel;
	}

	public LocalizedCheckBox getExcludeFromProjectCheckBox() {
		return excludeFromProjectCheckBox;
	}

	public LocalizedMultiLineLabel getExcludeFromProjectLabel() {
		return excludeFromProjectLabel;
	}

	/** Checked, the scan also follows the links of the partner's page two levels deep. */
	public LocalizedCheckBox getDeepScanCheckBox() {
		return deepScanCheckBox;
	}
}
