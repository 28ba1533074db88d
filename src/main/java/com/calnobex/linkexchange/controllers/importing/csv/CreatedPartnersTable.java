/*
 * Builds a customizable import table of Partner rows and registers its columns in the constructor;
 * the order of addColumn calls sets the column order. Columns cover text and URL fields, email,
 * dates, the enabled flag, scan results, status, category path, found and assigned link info,
 * notes, tags, link value and page-info columns. Some header keys use string key constants, and
 * the rest come from the columnKeys array filled in the static initializer. Popularity factor
 * columns are generated per search engine factor from SearchEngineFactorsList for four
 * combinations of map and factor kind. The public static stopRequested flag is shared with the CSV
 * import settings controller.
 */
package com.calnobex.linkexchange.controllers.importing.csv;

import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.gui.IncludeTableCellRenderer;
import com.calnobex.commons.application.gui.LinkValueColorTableCellRenderer;
import com.calnobex.commons.application.gui.column.FieldTableColumn;
import com.calnobex.commons.application.gui.column.RankingFactorDependOnTableColumn;
import com.calnobex.commons.application.gui.column.URLFieldTableColumn;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.renderer.PageInfoTableCellRenderer;
import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.gui.FactorTableCellRenderer;
import com.calnobex.commons.gui.TagsTableCellRenderer;
import com.calnobex.commons.gui.URLTableCellRenderer;
import com.calnobex.commons.gui.ctable.CustomizableTableColumn;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.views.PopularityTableColumn;
import com.calnobex.linkexchange.views.ScanStatusTableCellRenderer;

import javax.swing.table.TableColumn;

/**
 * Table of created partners
 */
public class CreatedPartnersTable extends CreatedImportTable<Partner> {

	/**
	 * Header keys indexed out of order by the constructor; each index serves one column, for
	 * example 6 for scan date and 11 for scan status.
	 */
	private static final String[] columnKeys;
	static {
		// XOR-decodes the obfuscated string keys
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		columnKeys = new String[encoded.length];
		// Each character is XOR-ed with a mask that cycles with its position modulo 5, and the
		// result is interned.
		for (int k = 0; k < encoded.length; k++) {
			char[] chars = encoded[k].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 5) {
					case 0:
						mask = 99;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 24;
						break;
					case 3:
						mask = 32;
						break;
					default:
						mask = 81;
						break;
				}
				chars[j] = (char) (chars[j] ^ mask);
			}
			columnKeys[k] = new String(chars).intern();
		}
	}

	public CreatedPartnersTable(ApplicationControllerProvider controllerProvider) {
		super(Partner.PROPERTY_KEY_DOMAIN);
		boolean b = stopRequested;
		URLTableCellRenderer urlRenderer = new URLTableCellRenderer();
		// Standard JTable default renderer by class: any column whose value class is UnicodeURL
		// gets this renderer unless the column sets its own.
		setDefaultRenderer(UnicodeURL.class, urlRenderer);

		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_DESCRIPTION,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_DESCRIPTION, true));
		addColumn((CustomizableTableColumn) new URLFieldTableColumn(false, Partner.PROPERTY_KEY_DOMAIN,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_DOMAIN));
		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_CONTACT_NAME,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_CONTACT_NAME, true));
		// addColumn returns the added TableColumn, which lets the renderer and editor be set on it
		// afterwards.
		TableColumn emailColumn = addColumn(new EmailColumn(this,
				Partner.PROPERTY_KEY_CURRENT_EMAIL,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_EMAIL, true));
		// The same EmailCellEditor instance is installed as the column's editor and is also passed
		// to its renderer, so both use one object built from the controller provider.
		EmailCellEditor editor = new EmailCellEditor(controllerProvider);
		emailColumn.setCellRenderer(new EmailCellRenderer(editor));
		emailColumn.setCellEditor(editor);
		// Entrance date and scan date both use a renderer made from the shared DATE_FORMAT
		// constant.
		addColumn(
				new EntranceDateColumn(this,
						Partner.PROPERTY_KEY_ENTRANCE_DATE,
						PartnersStringKey.TABLE_PARTNERS_COLUMN_ENTRANCEDATE,
						true)).setCellRenderer(
				SimpleDateFormatTableCellRenderer.DATE_FORMAT
						.createTableCellRenderer());

		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_NAME,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_NAME, true));

		addColumn((CustomizableTableColumn) new URLFieldTableColumn(false, Partner.PROPERTY_KEY_BACKLINK_DOMAIN,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_PAGE));

		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_BANNER,
				PartnersStringKey.TABLE_PARTNERS_COLUMN_BANNER, true));
		addColumn(
				new EnabledColumn(this, Partner.PROPERTY_KEY_ENABLED,
						PartnersStringKey.TABLE_PARTNERS_COLUMN_ENABLED, true))
				.setCellRenderer(new IncludeTableCellRenderer());
		// Scan date and scan status read fields of the partner's scan result, and their header
		// keys come from columnKeys.
		addColumn(
				new ScanDateColumn(
						this,
						Partner.SCAN_RESULT_SCAN_DATE,
						new ScanStringKey(columnKeys[6]),
						true)).setCellRenderer(
				SimpleDateFormatTableCellRenderer.DATE_FORMAT
						.createTableCellRenderer());

		addColumn(
				new ScanStatusColumn(
						this,
						Partner.SCAN_RESULT_SCAN_STATUS,
						new ScanStringKey(columnKeys[11]), true)).setCellRenderer(
				new ScanStatusTableCellRenderer());

		addColumn(new FieldTableColumn(Partner.STATUS_DESCRIPTION_FIELD,
				new StatusStringKey(columnKeys[4]), true));

		// The generated popularity factor columns are inserted here, between the status
		// description column and the category column.
		getPopularityColumns(this);

		// CompositTypeField chains the partner's parent category with that category's full name,
		// so the cell shows the full category name.
		addColumn(new FieldTableColumn(new CompositTypeField<Partner, String>(
				Partner.PROPERTY_PARENT_CATEGORY, Category.PROPERTY_FULL_NAME),
				new CategoryStringKey(columnKeys[1]), true));
		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_FOUND_LINK_INFO_NAME, 
				new PartnersStringKey(columnKeys[7]), true));

		addColumn((CustomizableTableColumn) new URLFieldTableColumn(false, Partner.PROPERTY_KEY_FOUND_LINK_INFO_DOMAIN, new PartnersStringKey(columnKeys[2])));
		
		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_NAME, 
				new PartnersStringKey(columnKeys[5]), true));

		addColumn((CustomizableTableColumn) new URLFieldTableColumn(false, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DOMAIN, new PartnersStringKey(columnKeys[0])));
		
		addColumn(new FieldTableColumn(
				Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_DESCRIPTION, new PartnersStringKey(columnKeys[13]), true));
		
		addColumn((CustomizableTableColumn) new URLFieldTableColumn(false, Partner.PROPERTY_KEY_ASSIGNED_LINK_INFO_BANNER, new PartnersStringKey(columnKeys[3])));

		// Notes and tags are the two columns here created with false as the last argument, unlike
		// the other field columns.
		addColumn(new FieldTableColumn(Partner.PROPERTY_KEY_NOTES, 
				new PartnersStringKey(columnKeys[10]), false))
				.setCellRenderer(new NotesCellRenderer(this));
		
		addColumn(new FieldTableColumn(Partner.TAGS_FIELD, new CommonsStringKey(columnKeys[12]), false))
			.setCellRenderer(new TagsTableCellRenderer());

		// The link value column is declared dependent on two factors, Google page rank and total
		// links, and uses a color renderer for its value.
		addColumn(
				new RankingFactorDependOnTableColumn(
						Partner.BACKLINK_LINK_VALUE,
						new PartnersStringKey(columnKeys[9]),
						true, new SearchEngineFactorType[] {
								SearchEngineFactorsList.PAGE_GOOGLE_PR,
								SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE }))
				.setCellRenderer(new LinkValueColorTableCellRenderer());

		// The two trailing page-info columns read the link-info popularity map, not the backlink
		// map.
		PopularityMapField<Partner> popularityMapField = Partner.PROPERTY_LINKINFO_POPULARITY_MAP;

		addPopularityColumn(this, popularityMapField, PageInfoFields.TITLE_FIELD,
				new PartnersStringKey(columnKeys[8]));
		addPopularityColumn(this, popularityMapField, PageInfoFields.DESCRIPTION_FIELD,
				new PartnersStringKey(columnKeys[14]));
		if (b) {
			Partner.partnerCount = ++Partner.partnerCount;
		}
	}
	/**
	 * Wraps a page-info string field into a popularity field over the given map and adds it as a
	 * PopularityColumn with a page-info renderer.
	 */
	private static void addPopularityColumn(
		CreatedPartnersTable table, PopularityMapField<Partner> popularityMapField,
		CalculatedStringField<PageInfo> stringField, StringKey columnHeader) {
		table.addColumn(
				new PopularityColumn(PageInfoFields.createPopularityField(
						popularityMapField, stringField), columnHeader))
				.setCellRenderer(new PageInfoTableCellRenderer());
	}	
	/**
	 * Appends four groups in this order: link-info domain factors, link-info page factors,
	 * backlink domain factors, then backlink page factors.
	 */
	public static void getPopularityColumns(CustomizableTable<Partner> table) {
		addPopularityColumnsFor(false, false, table);
		addPopularityColumnsFor(false, true, table);
		addPopularityColumnsFor(true, false, table);
		addPopularityColumnsFor(true, true, table);
	}			
		/**
		 * The two flags select the map (backlink or link-info) and the factor list (page or domain
		 * ranking), and one column is added per factor in the list.
		 */
		private static void addPopularityColumnsFor(boolean forBacklink,
				boolean forPage, CustomizableTable<Partner> table) {
			boolean b = CreatedPartnersTable.stopRequested;
			PopularityMapField<Partner> popularityMapField;
			if (forBacklink) {
				popularityMapField = Partner.PROPERTY_BACKLINK_POPULARITY_MAP;
			} else {
				popularityMapField = Partner.PROPERTY_LINKINFO_POPULARITY_MAP;
			}
			SearchEngineFactorsList factorsList = SearchEngineFactorsList
					.getInstance();

			for (SearchEngineFactorType factorType : forPage ? factorsList
					.getPageRankingFactors()
					: factorsList.getDomainRankingFactors()) {
				// Each column reads a single factor's entry from the chosen popularity map.
				CompositPopularityMapField<Partner> keyType = new CompositPopularityMapField<Partner>(
						popularityMapField, factorType);
				final TableColumn column = table.addColumn(new PopularityTableColumn(
						keyType, forBacklink));
				FactorTableCellRenderer cellRenderer = FactorRendererFactory
						.createCellRenderer(factorType);
				// The factory may return no renderer for a factor; such a column keeps whatever
				// renderer it gets by default.
				if (cellRenderer != null) {
					column.setCellRenderer(cellRenderer);
				}
				 if(b)return;
			}
	}

	/**
	 * Static, so one value is shared by all instances and by the import settings controller, which
	 * reads it and may set it at the end of collectData.
	 */
	public static boolean stopRequested;
	
}
