/*
 * Shows a selectable list of search-engine factor types with a selection column, a factor column
 * and, when requested, an operation-filter column whose cells have their own editor and renderer.
 * Filters are kept in a map keyed by factor type. setData replaces this map with the caller's map,
 * and static accessors expose it and the dialog creator to the column helpers. Column widths are
 * applied as a workspace through ThreadSafeUtil.invokeLater rather than inside the constructor.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.SelectedTableColumn;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEngineFactorCellRenderer;
import com.calnobex.commons.gui.ctable.CustomizableTableColumn;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.linkexchange.data.OperationFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelectPATable extends CustomizableTable<SearchEngineFactorType> {
	private static final String[] headerKeys = new String[] {
			decode(""), decode("") }; //$NON-NLS-1$ //$NON-NLS-2$

	private DialogControllerCreator dialogCreator;
	
	private SelectedTableColumn<SearchEngineFactorType> selectedColumn;
	
	/**
	 * Starts as an empty map, so getOperationFilterMap returns a map even before setData; setData
	 * replaces it by reference.
	 */
	private Map<SearchEngineFactorType<?>, OperationFilter> operationFilters = new HashMap<SearchEngineFactorType<?>, OperationFilter>();
	
	private static final String[] columnKeys;
	/**
	 * Indexed in step with columnKeys, so both arrays must keep the same length.
	 */
	private static final int[] columnWidths = new int[] { 30,60 };

	static {
		columnKeys = new String[] {
				"", decode("") //$NON-NLS-1$ //$NON-NLS-2$
		 };
	}

	public SelectPATable(DialogControllerCreator creator, OperationsFactory operationsFactory, boolean isColumToDisplay) {
		super(false, new SelectableTableModel());
		this.dialogCreator = creator;

		selectedColumn = new SelectedTableColumn(this);
		addColumn(selectedColumn);
		
		CustomizableTableColumn c = new FactorTypeColumn(this, true, new CommonsStringKey(headerKeys[1]));
		addColumn(c).setCellRenderer(new SearchEngineFactorCellRenderer());

		CustomizableTableColumn mapped = null;
		
		if(isColumToDisplay) {
			mapped = new OperationFilterColumn(this, true, new CommonsStringKey(headerKeys[0]));
			TableColumn cVisualized = addColumn(mapped);
			// The renderer is given this editor instance, so the filter column's rendering and
			// editing share one object.
			OperationFilterTableCellEditor paramsTableCellEditor = new OperationFilterTableCellEditor(this, operationsFactory);
			cVisualized.setCellEditor(paramsTableCellEditor);
			cVisualized.setCellRenderer(new OperationFilterTableCellRenderer(paramsTableCellEditor));
		}

		List columns = new ArrayList();

		// Pairs each columnKeys entry with the width at the same index: entry 0 gets 30 and entry
		// 1 gets 60.
		for (int i = 0; i < columnKeys.length; i++) {
			String columnKey = columnKeys[i];
			columns.add(new ColumnsPropertyImpl(columnKey, columnWidths[i]));
		}

		// The factor column is matched by its own identifier and gets width 350.
		columns.add(new ColumnsPropertyImpl(c.getIdentifier(), 350));
		
		// mapped is non-null only in this case, so this guard must stay the same as the one above.
		if(isColumToDisplay)
			columns.add(new ColumnsPropertyImpl(mapped.getIdentifier(), 250));

		WorkspaceImpl ws = new WorkspaceImpl(columns, true, null, true, null);

		ThreadSafeUtil.invokeLater(new ApplyWorkspaceRunnable(this, ws));

	}

	/**
	 * Writes the flag into the selection column of every row now in the model; with zero rows
	 * nothing changes.
	 */
	public void selectAll(boolean isSelected) {
		for (int i = 0; i < getRowCount(); i++) {
			setValueAt(selectedColumn, isSelected, i);
		}
	}

	public void setData(List<SearchEngineFactorType<?>> paramList,
			Map<SearchEngineFactorType<?>, OperationFilter> filterConditionMap,
			SelectableTableModel.IsSelectedRecord<SearchEngineFactorType<?>> selectedRecord) {
		// The caller's map is kept by reference, not copied, so later reads through
		// getOperationFilterMap return that same map.
		this.operationFilters = filterConditionMap;

		((SelectableTableModel) getCustomizibleTableModel()).setData(selectedRecord, paramList);
	}

	public Map<SearchEngineFactorType<?>, OperationFilter> getOperationFilterMap() {
		return this.operationFilters;
	}

	/**
	 * Raw-typed package accessors used by the column helpers.
	 */
	static Map getOperationFilters(SelectPATable table) {
		return table.operationFilters;
	}

	static DialogControllerCreator getDialogCreator(SelectPATable table) {
		return table.dialogCreator;
	}

	static Logger getLogger() {
		return logger;
	}

	// Strings are stored XOR-obfuscated with a five-value rolling key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 104;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 43;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The content pane's collectData reads this logger through getLogger when reading a filter
	 * value fails.
	 */
	private static final Logger logger = LoggerFactory.getLogger(OperationFilterTableCellEditor.class);
}
