package com.calnobex.linkexchange.modules.export.data;

import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTableReportData;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.api.IProspect;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.modules.scan.util.ScanStringKey;
import com.calnobex.linkexchange.modules.status.util.StatusStringKey;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;
import com.calnobex.linkexchange.util.LinkAssistantFactorsAcceptors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

public class LinkAssistantExporter extends AdvTemplateColumnsExporter<IProspect> {

	private Set<SearchEngineFactorType<? extends Comparable>> factorTypes = SearchEngineFactorsList.getInstance().getAllRankingFactorsTypes(LinkAssistantFactorsAcceptors.getProjectFactorsFilter());

	private static final String[] STRINGS;

	// Unpacks the encoded string table: two packed parts, each a sequence of length-prefixed chunks
	static {
		String[] strings = new String[69];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int chunkLength = '\u0007';
		int key = 4;
		boolean lastPart = false;
		int pos = -1;
		while (!packed.isEmpty()) {
			pos++;
			strings[count++] = decode(packed.substring(pos, pos + chunkLength), key);
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "";
			packedLength = "".length();
			chunkLength = '&';
			key = 111;
			pos = -1;
		}
		STRINGS = strings;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 117;
					break;
				case 1:
					mask = 127;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 7;
					break;
				case 4:
					mask = 7;
					break;
				case 5:
					mask = 83;
					break;
				default:
					mask = 61;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		}
		return new String(chars).intern();
	}

	public static class LinkAssistantExportTableReportData extends ExportTableReportData<IProspect> {

		private static final String[] COLUMN_IDS;

		// Unpacks the encoded column id table: two packed parts, each a sequence of length-prefixed chunks
		static {
			String[] strings = new String[5];
			LinkAssistantTemplateStringKey[] keys = new LinkAssistantTemplateStringKey[2];
			int count = 0;
			String packed = "";
			int packedLength = "".length();
			setTemplateKeys(keys);
			int chunkLength = '\u0005';
			int key = 108;
			boolean lastPart = false;
			int pos = -1;
			while (!packed.isEmpty()) {
				pos++;
				strings[count++] = decode(packed.substring(pos, pos + chunkLength), key);
				pos += chunkLength;
				if (pos < packedLength) {
					chunkLength = packed.charAt(pos);
					continue;
				}
				if (lastPart) {
					break;
				}
				lastPart = true;
				packed = "";
				packedLength = "".length();
				chunkLength = '\u0013';
				key = 100;
				pos = -1;
			}
			COLUMN_IDS = strings;
		}

		private static String decode(String chunk, int key) {
			char[] chars = chunk.toCharArray();
			int i = 0;
			while (i < chars.length) {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 30;
						break;
					case 1:
						mask = 39;
						break;
					case 2:
						mask = 109;
						break;
					case 3:
						mask = 98;
						break;
					case 4:
						mask = 102;
						break;
					case 5:
						mask = 11;
						break;
					default:
						mask = 71;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			}
			return new String(chars).intern();
		}

		@Override
		protected @Nullable Comparator<IProspect> getComparator(String columnId) {
			if (columnId.equals(COLUMN_IDS[3])) {
				return Comparator.comparing(IProspect::getBacklinkPage);
			}
			if (columnId.equals(COLUMN_IDS[2])) {
				return Comparator.comparing(o -> o.getLinkInfo().getBanner());
			}
			if (columnId.equals(COLUMN_IDS[1])) {
				return Comparator.comparing(IProspect::getContactName);
			}
			if (columnId.equals(COLUMN_IDS[0])) {
				return Comparator.comparing(IProspect::getEmail);
			}
			if (columnId.equals(COLUMN_IDS[4])) {
				return Comparator.comparing(o -> o.getCategory().getFullName());
			}
			if(LinkAssistantTemplateStringKey.getFlag() == null) {
				setTemplateKeys(new LinkAssistantTemplateStringKey[4]);
			}
			return null;
		}

		public String getTitle(Partner partner) {
			PageInfo pageInfo = findPageInfo(partner);
			return pageInfo == null ? null : pageInfo.getTitle();
		}

		public String getMetaDescription(Partner partner) {
			PageInfo pageInfo = findPageInfo(partner);
			return pageInfo != null ? pageInfo.getDescription() : null;
		}

		@Nullable
		private PageInfo findPageInfo(Partner partner) {
			ISearchEngineFactor factor = ((IPopularityMap) partner.getLinkinfoPopularityMap()).getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
			return factor == null ? null : (PageInfo) factor.getFactorValue();
		}

		public Integer getBacklinkMozPageAuthority(Partner partner){
			return partner.getBacklinkPopularityMap().getMozPageAuthority();
		}

		public Integer getPartnerMozPageAuthority(Partner partner){
			return partner.getLinkinfoPopularityMap().getMozPageAuthority();
		}

		public Integer getBacklinkMozDomainAuthority(Partner partner){
			return partner.getBacklinkPopularityMap().getMozDomainAuthority();
		}

		public Integer getPartnerMozDomainAuthority(Partner partner){
			return partner.getLinkinfoPopularityMap().getMozDomainAuthority();
		}

		private static LinkAssistantTemplateStringKey[] templateKeys;

		public static void setTemplateKeys(LinkAssistantTemplateStringKey[] keys) {
			templateKeys = keys;
		}

		public static LinkAssistantTemplateStringKey[] getTemplateKeys() {
			return templateKeys;
		}
	}


    public LinkAssistantExporter() {
        super(STRINGS[54], STRINGS[0]);
    }

    @Override
    protected String getDefineTagExpression() {
        return STRINGS[36];
    }

    @Override
    public List<ExportColumn> getExportColumns(ExportSettings settings) {
        List<ExportColumn> columns = new ArrayList<>();
		LinkAssistantTemplateStringKey[] keys = LinkAssistantExportTableReportData.getTemplateKeys();

		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[13]).getString(), STRINGS[35], (ElementalType) URLType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[9]).getString(), STRINGS[57], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[42]).getString(), STRINGS[7], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[8]).getString(), STRINGS[48], (ElementalType) URLType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[55]).getString(), STRINGS[22], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[51]).getString(), STRINGS[64], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[40]).getString(), STRINGS[32], (ElementalType) URLType.TYPE));
		columns.add(new ExportColumn(new CategoryStringKey(STRINGS[11]).getString(), STRINGS[53], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new StatusStringKey(STRINGS[4]).getString(), STRINGS[37], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[14]).getString(), STRINGS[19], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[49]).getString(), STRINGS[61], (ElementalType) DateType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[67]).getString(), STRINGS[18], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new CategoryStringKey(STRINGS[15]).getString(), STRINGS[68], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new ScanStringKey(STRINGS[58]).getString(), STRINGS[28], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new ScanStringKey(STRINGS[50]).getString(), STRINGS[26], (ElementalType) DateType.TYPE));
		columns.add(new ExportColumn(new ScanStringKey(STRINGS[30]).getString(), STRINGS[46], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new ScanStringKey(STRINGS[20]).getString(), STRINGS[23], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[31]).getString(), STRINGS[2], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[38]).getString(), STRINGS[1], (ElementalType) URLType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[41]).getString(), STRINGS[27], (ElementalType) StringType.TYPE));
		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[12]).getString(), STRINGS[62], (ElementalType) URLType.TYPE));

		columns.add(new ExportColumn(new PartnersStringKey(STRINGS[63]).getString(),
				STRINGS[43], STRINGS[33], (ElementalType) StringType.TYPE, (ElementalType) DoubleType.TYPE));


        for(SearchEngineFactorType<? extends Comparable> factorType : factorTypes) {
            if(factorType.isSupported()) {

                String typeString = factorType.getType();
                ElementalType valueType = ElementalType.getType(factorType.getFieldType());
                ElementalType keyType = (ElementalType) StringType.TYPE;

                if(settings.getExportType() == ExportType.SQL && factorType instanceof SearchEngineFactorsList.CacheDateFactorType) {
                    valueType = keyType = (ElementalType) DateType.TYPE;
                }

				if(factorType.equals(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE)){
					columns.add(new ExportColumn(new CommonsStringKey(STRINGS[44]).getString() + STRINGS[25] +
							new PartnersStringKey(STRINGS[52]).getString() + ')',
							STRINGS[39], (ElementalType) IntegerType.TYPE));


					columns.add(new ExportColumn(new CommonsStringKey(STRINGS[45]).getString() + STRINGS[16] +
							new PartnersStringKey(STRINGS[60]).getString() + ')',
							STRINGS[24], (ElementalType) IntegerType.TYPE));


					columns.add(new ExportColumn(new CommonsStringKey(STRINGS[47]).getString() + STRINGS[16] +
							new PartnersStringKey(STRINGS[29]).getString() + ')',
							STRINGS[56], (ElementalType) IntegerType.TYPE));


					columns.add(new ExportColumn(new CommonsStringKey(STRINGS[6]).getString() + STRINGS[16] +
							new PartnersStringKey(STRINGS[65]).getString() + ')',
							STRINGS[21], (ElementalType) IntegerType.TYPE));

					if(keys != null) {
						continue;
					}
					LinkAssistantTemplateStringKey.setFlag("");
				}

                if(LinkAssistantFactorsAcceptors.getBacklinkFactorsFilter().test((SearchEngineFactorType) factorType)) {
                    columns.add(new ExportColumn(
                            factorType.getName() + STRINGS[16] + new PartnersStringKey(STRINGS[29]).getString() + ')',
                            STRINGS[3] + typeString + STRINGS[59],
                            STRINGS[10] + typeString + STRINGS[17],
                            keyType, valueType));
                }

                if(LinkAssistantFactorsAcceptors.getProspectFactorsFilter().test((SearchEngineFactorType) factorType)) {
                    columns.add(new ExportColumn(
                            factorType.getName() + STRINGS[16] + new PartnersStringKey(STRINGS[65]).getString() + ')',
                            STRINGS[66] + typeString + STRINGS[17],
                            STRINGS[34] + typeString + STRINGS[17],
                            keyType, valueType));
                }

            }
			if(keys == null){
				break;
			}
        }

        return columns;
    }

    @Override
    protected StringKey getHTMLExportTitle() {
        return new PartnersStringKey(STRINGS[5]);
    }
}
