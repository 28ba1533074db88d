/*
 * Renders the HTML body of a title widget that lists partner records as a responsive table.
 * appendWidgetBody loads all partners from the service and registers every column through
 * addColumns. It sorts the records by the settings' sorting column using the same extractor object
 * that backs the columns, and optionally trims the list. It then either emits a localized empty
 * message or fills the table, restricts it to the visible columns and generates its markup. Markup
 * fragments come from STRINGS, which decode fills once at class load.
 */
package com.calnobex.linkexchange.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.IFactorTypeSettings;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorUtils;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumnFactory;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.commons.application.modules.widget.widget.renderers.AgeRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.AlexaRankRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.BooleanRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.CompeteTrafficRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.CountryRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.DateRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.DomainAuthorityRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.GooglePrRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.IpRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.NotesRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.PageAuthorityRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.TagsColumnRenderer;
import com.calnobex.linkexchange.service.IPartnerRecord;
import com.calnobex.linkexchange.service.IPartnerWidgetService;
import com.calnobex.linkexchange.settings.PartnersWidgetSettings;
import com.calnobex.linkexchange.widget.renderer.LinkPlacedOnRenderer;
import com.calnobex.linkexchange.widget.renderer.PartnerCategoryRenderer;
import com.calnobex.linkexchange.widget.renderer.PartnerContactsRenderer;
import com.calnobex.linkexchange.widget.renderer.PartnerStatusRenderer;
import com.calnobex.linkexchange.widget.renderer.PartnerUrlRenderer;
import com.calnobex.linkexchange.widget.renderer.VerificationDateRenderer;
import com.calnobex.linkexchange.widget.renderer.VerificationStatusRenderer;

import java.util.List;

import static com.calnobex.linkexchange.settings.PartnersWidgetSettings.Column.*;

public class PartnersWidget extends AbstractTitleWidget<PartnersWidgetSettings> {

    // Markup texts, stored encoded and decoded when the class is loaded
    private static final String[] STRINGS = decode(new String[]{"", "", ""});

    private IPartnerWidgetService partnerWidgetService;
    /**
     * Handed to the PartnerColumnExtractors created on each render; this class does not read it
     * directly.
     */
    private IFactorTypeSettings factorTypeSettings;

    /**
     * Both dependencies are stored without checks and first used when a body is rendered.
     */
    public PartnersWidget(ReportWidgetLocalizer reportWidgetLocalizer,
                          IPartnerWidgetService partnerWidgetService,
                          IFactorTypeSettings factorTypeSettings) {
        super(reportWidgetLocalizer);
        this.partnerWidgetService = partnerWidgetService;
        this.factorTypeSettings = factorTypeSettings;
    }

    @Override
    protected void appendWidgetBody(StringBuilder stringBuilder, PartnersWidgetSettings settings,
                                    ResourceProvider resourceProvider) {
        // A fresh table is built per call, so columns and data never carry over from an earlier
        // render.
        HTMLTable<IPartnerRecord> table = new HTMLTable<>();


        // The full partner list is fetched on every render; sorting and limiting are done here,
        // not by the service.
        List<IPartnerRecord> data = partnerWidgetService.getPartners();

        // One extractor object serves both the column factory in addColumns and the sort key
        // below, so the sort reads values through the same extractor set the columns use.
        PartnerColumnExtractors partnerColumnExtractors = new PartnerColumnExtractors(factorTypeSettings);

        addColumns(partnerColumnExtractors, table, resourceProvider, getFormatter());
        // The sort result is reassigned to data; direction follows isSortingAsc, and the key
        // extractor is looked up by the settings' sorting column.
        data = ExtractorUtils.sort(data,
                partnerColumnExtractors.getExtractor(settings.getSortingColumn()),
                settings.isSortingAsc());


        // in time of generating report we need to select only several numbers of items
        if (settings.isLimitNumbers()) {
            // Limiting runs after sorting, so whatever limit keeps is taken from the already
            // sorted list.
            data = ExtractorUtils.limit(data, settings.getLimitNumbersCount());
        }

        // The check is made after sorting and limiting, so it sees the list as it would be shown;
        // this path returns before any table data is set or columns are filtered.
        if (data.isEmpty()) {
            stringBuilder.append(STRINGS[2]);
            stringBuilder.append(getLocalizer().getAppString(STRINGS[0]));
            stringBuilder.append(STRINGS[1]);
            return;
        }

        // All columns were added before data is set, and applyView then narrows which of them
        // reach the output according to the settings' visible columns.
        table.setData(data);
        table.applyView(settings.getVisibleColumns());
        // A new visitor on each call decides the responsive layout of the generated markup.
        stringBuilder.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));
    }

    /**
     * Registers one column for each PartnersWidgetSettings.Column constant listed here, in this
     * order, which is the order left after applyView filters them. Each column gets its values
     * from the extractors by column key, and its renderer formats the cell. Alignment and size are
     * set only where they are chained on.
     */
    private void addColumns(PartnerColumnExtractors columnExtractors, HTMLTable<IPartnerRecord> table,
                            ResourceProvider resourceProvider,
                            DataFormatter dataFormatter) {
        DefaultTableColumnFactory<IPartnerRecord, PartnersWidgetSettings.Column> factory =
            new DefaultTableColumnFactory<>(dataFormatter, columnExtractors);

        table.addColumn(factory.create(PARTNER, new PartnerUrlRenderer()).setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(PARTNER_CONTACTS, new PartnerContactsRenderer())
                .setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(PARTNER_STATUS, new PartnerStatusRenderer())
                .setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(VERIFICATION_STATUS, new VerificationStatusRenderer(dataFormatter ))
                .setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(VERIFICATION_DATE, new VerificationDateRenderer(dataFormatter)).setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(DOMAIN_IP, new IpRenderer(dataFormatter, resourceProvider)).setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(COUNTRY, new CountryRenderer(resourceProvider, dataFormatter)).setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(DOMAIN_AGE, new AgeRenderer(dataFormatter)));
        table.addColumn(factory.create(GOOGLE_PR, new GooglePrRenderer(dataFormatter)));
        // GOOGLE_PR and DOMAIN_GOOGLE_PR use separate instances of the same renderer class and
        // differ only by column key, and so by extractor.
        table.addColumn(factory.create(DOMAIN_GOOGLE_PR, new GooglePrRenderer(dataFormatter)));
        table.addColumn(factory.create(PA, new PageAuthorityRenderer(dataFormatter)));
        table.addColumn(factory.create(DA, new DomainAuthorityRenderer(dataFormatter)));
        table.addColumn(factory.create(ALEXA_RANK, new AlexaRankRenderer(dataFormatter)));
        table.addColumn(factory.create(COMPETE_TRAFFIC, new CompeteTrafficRenderer(dataFormatter)));
        // These columns pass a null renderer, leaving cell output to the factory's handling
        // without one, and no alignment or size is set for them here.
        table.addColumn(factory.create(INDEXED_IN_GOOGLE, null));
        table.addColumn(factory.create(INDEXED_IN_BING, null));
        table.addColumn(factory.create(INDEXED_IN_YAHOO, null));
        table.addColumn(factory.create(INDEXED_IN_YANDEX, null));
        table.addColumn(factory.create(FACEBOOK, null));
        table.addColumn(factory.create(TWITTER, null));
        table.addColumn(factory.create(GOOGLE_PLUS, null));
        table.addColumn(factory.create(LINKEDIN, null));
        table.addColumn(factory.create(PINTEREST, null));
        table.addColumn(factory.create(STUMBLE_UPON, null));
        table.addColumn(factory.create(DIIGO, null));
        table.addColumn(factory.create(GOOGLE_POPULARITY, null));
        // The three boolean columns use the same renderer class, each with its own instance and
        // left alignment.
        table.addColumn(factory.create(DMOZ_LISTING, new BooleanRenderer(dataFormatter)).setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(YANDEX_CATALOG, new BooleanRenderer(dataFormatter)).setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(DOMAIN_YANDEX_CY, null));
        table.addColumn(factory.create(INCLUDED_IN_LINK_DIRECTORY, new BooleanRenderer(dataFormatter)).setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(PARTNER_CATEGORY, new PartnerCategoryRenderer()).setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(LINK_PLACED_ON, new LinkPlacedOnRenderer()).setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(factory.create(TAGS, new TagsColumnRenderer()).setSize(IHTMLColumn.Size.X2).
                setAlign(IHTMLColumn.Align.LEFT));
        table.addColumn(factory.create(NOTES, new NotesRenderer()).setSize(IHTMLColumn.Size.X2).
                setAlign(IHTMLColumn.Align.LEFT));
        // ENTRANCE_DATE is the only column here given Size.X1 explicitly; the other sized columns
        // use X2.
        table.addColumn(factory.create(ENTRANCE_DATE, new DateRenderer(dataFormatter)).
                setSize(IHTMLColumn.Size.X1).setAlign(IHTMLColumn.Align.LEFT));
    }

    /**
     * Uses the same five-position cycling XOR as the progress graph widget but with its own five
     * keys, so encoded strings from the two classes are not interchangeable. Each output keeps its
     * input length and position, which keeps STRINGS indexes aligned with the encoded list.
     */
    private static String[] decode(String[] encoded) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 26;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 10;
                        break;
                }
                // All keys are below 256, so XOR with a char value stays within char range and the
                // cast loses nothing.
                chars[position] = (char) (chars[position] ^ key);
            }
            // intern makes equal decoded fragments share one pooled String instance.
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }
}
