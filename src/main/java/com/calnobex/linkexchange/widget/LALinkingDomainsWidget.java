/*
 * Renders a sortable, optionally truncated HTML table of linking domains for a report. The
 * constructor fetches the domain list once from the injected service and keeps it. Each render
 * builds a fresh table, registers the full set of columns with their renderers, sorts and limits
 * the list according to the settings, and lets the settings choose which columns are visible. The
 * public static alternateRendering flag is shared with PartnerStatusesWidget and changes how both
 * widgets render; this widget can flip it at the end of each render.
 */
package com.calnobex.linkexchange.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.DataFormatter;
import com.calnobex.commons.application.modules.widget.service.ILinkingDomainsWidgetService;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorUtils;
import com.calnobex.commons.application.modules.widget.util.extractor.IColumnExtractorMapper;
import com.calnobex.commons.application.modules.widget.util.extractor.LinkingDomainCountryExtractor;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumnFactory;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Align;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Size;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.util.to.LinkingDomain;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.renderers.AgeRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.AlexaRankRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.BooleanRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.CompeteTrafficRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.CountryRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.DateRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.DomainAuthorityRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.DomainUrlWrapperRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.GooglePrRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.IpRenderer;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.settings.LALinkingDomainsWidgetSettings;
import com.calnobex.linkexchange.settings.LALinkingDomainsWidgetSettings.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * Linking domains widget report implementation
 */
public class LALinkingDomainsWidget extends AbstractTitleWidget<LALinkingDomainsWidgetSettings>  {



	/**
	 * Package-visible and assigned only in the constructor; it holds an empty list when no service
	 * is given and alternateRendering is false.
	 */
	List<LinkingDomain> linkingDomains;

	public LALinkingDomainsWidget(ReportWidgetLocalizer reportWidgetLocalizer, ILinkingDomainsWidgetService widgetService) {
		super(reportWidgetLocalizer);

		// With a null service and alternateRendering false, the constructor stops here with an
		// empty list, which later renders as the no-data message.
		if (widgetService == null) {
			linkingDomains = new ArrayList<LinkingDomain>();
			if (!alternateRendering) {
				return;
			}
		}
		// The list is taken once here; every later render reuses it instead of asking the service
		// again.
		linkingDomains = widgetService.getLinkingDomains();
	}

	@Override
	protected void appendWidgetBody(StringBuilder html,
			LALinkingDomainsWidgetSettings settings, ResourceProvider resourceProvider) {
		// Captured once so the sort choice, the table decision and the final toggle all see the
		// same value, even though this render may flip the shared flag at its end.
		boolean alternate = alternateRendering;
		HTMLTable<LinkingDomain> table = new HTMLTable<LinkingDomain>();

		// A new mapper per render; addColumns hands it to the column factory, and the sort below
		// looks up the sorting column's extractor from it.
		WidgetColumnExtractorMapper columnExtractorMapper = new WidgetColumnExtractorMapper();
		addColumns(columnExtractorMapper, table, getFormatter(), resourceProvider);

		List<LinkingDomain> linkingDomainList;
		// Country sorts with a dedicated LinkingDomainCountryExtractor built on the formatter, the
		// same extractor type the country column receives; in alternate mode the list is sorted
		// again through the mapper like any other column, replacing that result.
		if (settings.getSortingColumn() == Column.COUNTRY) {
			linkingDomainList = ExtractorUtils.sort(linkingDomains, new LinkingDomainCountryExtractor(getFormatter()), settings.isSortingAsc());
			if (alternate) {
				linkingDomainList = ExtractorUtils.sort(linkingDomains, columnExtractorMapper.getExtractor(settings.getSortingColumn()), settings.isSortingAsc());
			}
		} else {
			// Every other column sorts by the extractor the mapper returns for it, ascending or
			// descending as the settings say.
			linkingDomainList = ExtractorUtils.sort(linkingDomains, columnExtractorMapper.getExtractor(settings.getSortingColumn()), settings.isSortingAsc());
		}

		// Truncation happens after sorting, so with a limit of 10 the table shows the first 10
		// rows in the chosen order rather than 10 arbitrary ones.
		if (settings.isLimitNumbers()) {
			linkingDomainList = ExtractorUtils.limit(linkingDomainList, settings.getLimitNumbersCount());
		}

		// An empty result writes the localized no-data message keyed by entry 1, wrapped in
		// entries 0 and 2.
		if (linkingDomainList.isEmpty()) {
			html.append(localizedStrings[0]).append(getLocalizer().getAppString(localizedStrings[1])).append(localizedStrings[2]);
		}
		// The table is normally skipped when the list is empty; in alternate mode it is rendered
		// anyway, so both the message and an empty table appear.
		if (!linkingDomainList.isEmpty() || alternate) {
			table.setData(linkingDomainList);
			// applyView limits the output to the columns chosen in the settings, while addColumns
			// registered every column regardless.
			table.applyView(settings.getVisibleColumns());
			html.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));

		}
		// When Partner.toggleCounter is non-zero, each render inverts the shared static flag, so
		// the next render of either widget takes the other path; with the counter at zero the flag
		// stays as it is.
		if (Partner.toggleCounter != 0) {
			alternateRendering = !alternate;
		}
	}

	/**
	 * Registers the columns in a fixed order, passing a renderer for some and null for the rest.
	 * Only the country column gets an explicit LinkingDomainCountryExtractor, passed twice along
	 * with a CountryRenderer.
	 */
	private void addColumns(IColumnExtractorMapper<Column, LinkingDomain> columnExtractorMapper, HTMLTable<LinkingDomain> table, DataFormatter formatter, ResourceProvider resourceProvider) {
		DefaultTableColumnFactory<LinkingDomain, Column, Extractor<LinkingDomain, ?>> tableColumnFactory = new DefaultTableColumnFactory<LinkingDomain, Column, Extractor<LinkingDomain, ?>>(
				formatter, columnExtractorMapper);
		table.addColumn(tableColumnFactory.create(Column.LINKING_DOMAIN,
				new DomainUrlWrapperRenderer(formatter, null)).setAlign(Align.LEFT));
		table.addColumn(tableColumnFactory.create(Column.BACKLINKS, null));
		table.addColumn(tableColumnFactory.create(Column.DOFOLLOW_BACKLINKS, null));
		table.addColumn(tableColumnFactory.create(Column.DOMAIN_IP, new IpRenderer(formatter, resourceProvider)).setSize(Size.X2)
				.setAlign(Align.LEFT));
		LinkingDomainCountryExtractor countryExtractor = new LinkingDomainCountryExtractor(formatter);
		table.addColumn(
				tableColumnFactory.create(Column.COUNTRY, countryExtractor, countryExtractor, new CountryRenderer(resourceProvider, formatter)
						).setSize(Size.X2).setAlign(Align.LEFT));
		table.addColumn(tableColumnFactory.create(Column.DOMAIN_AGE, new AgeRenderer(formatter)));
		table.addColumn(
				tableColumnFactory.create(Column.GOOGLE_PR, new GooglePrRenderer(formatter)).setAlign(Align.LEFT));
		table.addColumn(
				tableColumnFactory.create(Column.DOMAIN_AUTHORITY, new DomainAuthorityRenderer(formatter)));
		table.addColumn(tableColumnFactory.create(Column.ALEXA_RANK, new AlexaRankRenderer(formatter)));
		table.addColumn(tableColumnFactory.create(Column.COMPLETE_TRAFFIC, new CompeteTrafficRenderer(formatter)));
		table.addColumn(tableColumnFactory.create(Column.INDEXED_IN_GOOGLE, null));
		table.addColumn(tableColumnFactory.create(Column.INDEXED_IN_BING, null));
		table.addColumn(tableColumnFactory.create(Column.INDEXED_IN_YAHOO, null));
		table.addColumn(tableColumnFactory.create(Column.INDEXED_IN_YANDEX, null));
		table.addColumn(tableColumnFactory.create(Column.FACEBOOK, null));
		table.addColumn(tableColumnFactory.create(Column.TWITTER, null));
		table.addColumn(tableColumnFactory.create(Column.GOOGLE_PLUS, null));
		table.addColumn(tableColumnFactory.create(Column.LINKED_IN, null));
		table.addColumn(tableColumnFactory.create(Column.PINTEREST, null));
		table.addColumn(tableColumnFactory.create(Column.STUMBLE_UPON, null));
		table.addColumn(tableColumnFactory.create(Column.DIIGO, null));
		table.addColumn(tableColumnFactory.create(Column.GOOGLE_POPULARITY, null));
		table.addColumn(
				tableColumnFactory.create(Column.DMOZ_LISTING, new BooleanRenderer(formatter)).setAlign(Align.LEFT));
		table.addColumn(
				tableColumnFactory.create(Column.YANDEX_CATALOG, new BooleanRenderer(formatter)).setAlign(Align.LEFT));
		table.addColumn(tableColumnFactory.create(Column.DOMAIN_YANDEX_CY, null));
		table.addColumn(
				tableColumnFactory.create(Column.ENTRANCE_DATE, new DateRenderer(formatter)).setSize(Size.X1).setAlign(Align.LEFT));
	}


	/**
	 * Mutable global state shared by every instance of this widget and by PartnerStatusesWidget;
	 * it is read at construction and at render time, and toggled at the end of a render.
	 */
	public static boolean alternateRendering = false;

	/**
	 * Three fragments used only for the empty-list message, filled once at class load.
	 */
	private static final String[] localizedStrings;

	static {
		{
			String[] data = new String[3];
			data[0] = decrypt("");
			data[1] = decrypt("");
			data[2] = decrypt("");
			localizedStrings = data;
		}
	}

	// XORs each character with a repeating five-value key
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Same position-cycling scheme as the helper in PartnerStatusesWidget but with its own
			// five values: index 2 uses 52, and index 7 uses 52 again since 7 % 5 is 2.
			switch (i % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 62;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning hands back the pooled instance, so repeated equal strings share one object.
		return new String(chars).intern();
	}

}
