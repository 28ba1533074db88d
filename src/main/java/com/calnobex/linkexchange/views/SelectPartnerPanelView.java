/*
 * Builds a partner list view: an info label and a scrolled single-selection table whose one added
 * column shows partner URLs as clickable links. The label and scroll pane are placed with
 * BorderLayout constraint strings taken from labelKeys. Column widths are applied at once as a
 * workspace. Callers fill and update the table and label through the two getters.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizibleTableModel;
import com.calnobex.commons.application.modules.io.email.util.MailStringKey;
import com.calnobex.commons.gui.ctable.CustomizableTableColumn;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.linkexchange.data.Partner;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class SelectPartnerPanelView extends LocalizedPanel {
	private CustomizableTable<Partner> partnersTable;

	private LocalizedLabel infoLabel;

	private static final String[] labelKeys = new String[] {
			decode(""), decode(""), decode(""), decode("") }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	public SelectPartnerPanelView(ProviderFinder providerFinder) {
		setLayout(new BorderLayout());
		infoLabel = new LocalizedLabel(new MailStringKey(labelKeys[3]));
		// labelKeys[0] and labelKeys[2] serve as the BorderLayout constraints for the label and
		// the scroll pane.
		add(infoLabel, labelKeys[0]);
		partnersTable = new CustomizableTable(false, new CustomizibleTableModel());
		partnersTable
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		CustomizableTableColumn header = new PartnerUrlColumn(this, true, new MailStringKey(labelKeys[1]));
		TableColumn column = this.partnersTable.addColumn(header);
		// The editor needs the provider finder given to the constructor, and the renderer wraps
		// that same editor instance, so display and editing share one URL component.
		ClickableURLTableCellEditor cellEditor = new ClickableURLTableCellEditor(providerFinder);
		column.setCellEditor(cellEditor);
		column.setCellRenderer(new ApearingClickableURLTableCellRenderer(cellEditor));
		JScrollPane scrollPane = new JScrollPane(this.partnersTable);
		scrollPane.setBorder(UiUtil.LINE_STROKE_BORDER);
		add(scrollPane, labelKeys[2]);

		// The workspace gives width 30 to the column with an empty identifier and 550 to the URL
		// column, matched by identifier.
		List columns = new ArrayList();
		columns.add(new ColumnsPropertyImpl("", 30)); //$NON-NLS-1$
		columns.add(new ColumnsPropertyImpl(header.getIdentifier(), 550));

		WorkspaceImpl ws = new WorkspaceImpl(columns, true, null, true, null);
		// Applied directly in the constructor, after the URL column has been added to the table.
		this.partnersTable.applyView(ws);
	}

	public CustomizableTable<Partner> getPartnersTable() {
		return this.partnersTable;
	}

	public LocalizedLabel getInfoLabel() {
		return this.infoLabel;
	}

	// Strings are stored XOR-obfuscated with a five-value rolling key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 51;
				break;
			case 1:
				key = 126;
				break;
			case 2:
				key = 54;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 93;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
