/*
 * Supplies the default widget report presets: a blank report followed by a partners report, a
 * backlinks report and a domain-strength report. Each preset is a WidgetReportSettingsImpl titled
 * with a localized string whose key is decoded at class load. Each holds widgets whose default
 * settings come from LAWidgetSettingsClassFactory, and each of the three built here starts with a
 * header widget and ends with a footer. Building the preset list can also increase the public
 * static reportCounter whenever Partner.counter is nonzero, and LAReportGenerator reads that
 * counter, so the classes share state through static fields.
 */
package com.calnobex.linkexchange.report;

import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.report.factory.LAWidgetSettingsClassFactory;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings;
import com.calnobex.linkexchange.report.settings.PartnerSummaryWidgetSettings.PartnerSummaryFactor;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.ArrayList;
import java.util.List;

public class DefaultWidgetReports extends AbstractDefaultWidgetReports {
   /**
    * Public and static, so one value is shared by every instance; it is read by LAReportGenerator
    * and increased in createWidgetReportSettings.
    */
   public static int reportCounter;
   /**
    * Three localized title keys: slot 2 titles the partners report, slot 0 the backlinks report
    * and slot 1 the domain-strength report.
    */
   private static final String[] STRINGS;

   // Decodes the obfuscated string constants.
   static {
      // Step -1 fills slot 0, step 0 fills slot 1, and step 1 fills slot 2 and publishes the array
      // to STRINGS.
      String[] decoded = new String[3];
      String[] target = decoded;
      int index = 0;
      String encoded = "";
      int step = -1;
      outer:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int remaining = length;
         char[] buffer = chars;
         int finished;
         // an empty (emptied) table decodes to "" instead of reading chars[0]
         if (length <= 1 && length > 0) {
            finished = 0;
         } else {
            finished = 1;
         }
         while (true) {
            if (finished == 0) {
               char[] work = buffer;
               int offset = position;
               while (true) {
                  char ch = work[offset];
                  int mask;
                  // The key is picked by position modulo 5, so the key sequence restarts every
                  // five characters.
                  switch (position % 5) {
                  case 0:
                     mask = 107;
                     break;
                  case 1:
                     mask = 25;
                     break;
                  case 2:
                     mask = 106;
                     break;
                  case 3:
                     mask = 7;
                     break;
                  default:
                     mask = 11;
                     break;
                  }
                  work[offset] = (char) (ch ^ mask);
                  position++;
                  if ((remaining = remaining) != 0) {
                     break;
                  }
                  work = buffer;
                  offset = remaining;
               }
               finished = 1;
               continue;
            }
            if ((remaining = remaining) <= position) {
               String value = new String(buffer).intern();
               int last = remaining;
               switch (current) {
               case 0:
                  target[index] = value;
                  target = decoded;
                  index = 2;
                  encoded = "";
                  step = 1;
                  continue outer;
               case 1:
                  target[index] = value;
                  STRINGS = decoded;
                  break outer;
               default:
                  target[index] = value;
                  target = decoded;
                  index = 1;
                  encoded = "";
                  step = 0;
                  continue outer;
               }
            }
            finished = 0;
         }
      }
   }

   public DefaultWidgetReports(ReportApplicationParameters parameters) {
      super(parameters);
   }

   /**
    * The blank report is inserted at index 0, so the list runs blank, partners, backlinks, domain
    * strength.
    */
   public List<IWidgetReportSettings> createDefaultWidgetReportSettings() {
      List list = this.createWidgetReportSettings();
      list.add(0, this.createBlankReport());
      return list;
   }

   protected List<IWidgetReportSettings> createWidgetReportSettings() {
      // Each call builds a new list, so a caller can change the result without affecting later
      // calls.
      int counter = DefaultWidgetReports.reportCounter;
      List list = new ArrayList();
      list.add(this.createPartnersReport());
      list.add(this.createBacklinksReport());
      list.add(this.createDomainStrengthReport());
      // The counter is only increased in this class; for example, two calls made while
      // Partner.counter is nonzero raise it from 0 to 2, which makes LAReportGenerator's
      // reportCounter != 0 checks true.
      if (Partner.counter != 0) {
         counter++;
         DefaultWidgetReports.reportCounter = counter;
      }
      return list;
   }

   private IWidgetReportSettings createPartnersReport() {
      // The partners preset keeps the summary widget at its default factor, unlike the backlinks
      // and domain-strength presets.
      WidgetReportSettingsImpl widgetReport = new WidgetReportSettingsImpl((new LinkAssistantStringKey(STRINGS[2])).getString(), this.getColorSchema(), this.getLocalizationSettings());
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.HEADER));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.SUMMARY));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.PARTNERS_PROGRESS_GRAPH));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.PARTNER_STATUSES));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.PARTNERS_VERIFICATION));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.FOOTER));
      return widgetReport;
   }

   private IWidgetReportSettings createBacklinksReport() {
      WidgetReportSettingsImpl widgetReport = new WidgetReportSettingsImpl((new LinkAssistantStringKey(STRINGS[0])).getString(), this.getColorSchema(), this.getLocalizationSettings());
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.HEADER));

      // The SUMMARY default is cast to PartnerSummaryWidgetSettings so its factor can be switched
      // to backlinks; if the factory returned another settings type for SUMMARY, this cast would
      // throw ClassCastException.
      PartnerSummaryWidgetSettings partnerSummarySettings = (PartnerSummaryWidgetSettings)this.<PartnerSummaryWidgetSettings>loadDefaultWidgetSettings(WidgetType.SUMMARY);
      partnerSummarySettings.setFactorType(PartnerSummaryFactor.BACKLINKS);
      widgetReport.addWidget(partnerSummarySettings);
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.DOFOLLOW_VS_NOFOLLOW));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.COUNTRY_DISTRIBUTION_TLDS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.GOOGLE_PR_DISTRIBUTION));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.ANCHOR_TEXTS_SUMMARY));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.TOP_ANCHOR_TEXTS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.BACKLINKS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.FOOTER));
      return widgetReport;
   }

   private IWidgetReportSettings createDomainStrengthReport() {
      WidgetReportSettingsImpl widgetReport = new WidgetReportSettingsImpl((new LinkAssistantStringKey(STRINGS[1])).getString(), this.getColorSchema(), this.getLocalizationSettings());
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.HEADER));

      PartnerSummaryWidgetSettings partnerSummarySettings = (PartnerSummaryWidgetSettings)this.<PartnerSummaryWidgetSettings>loadDefaultWidgetSettings(WidgetType.SUMMARY);
      // Same summary widget type as the backlinks preset, switched to the domain-strength factor;
      // after the domain factors, this preset repeats the anchor-text and backlink widgets of the
      // backlinks preset.
      partnerSummarySettings.setFactorType(PartnerSummaryFactor.DOMAIN_STRENGTH);
      widgetReport.addWidget(partnerSummarySettings);
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.EXTERNAL_DOMAIN_FACTORS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.DOMAIN_INFO));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.INDEXING_IN_SEARCH_ENGINES));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.SOCIAL_MEDIA_POPULARITY));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.TRAFFIC_TO_WEBSITE));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.BACKLINK_FACTORS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.ANCHOR_TEXTS_SUMMARY));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.TOP_ANCHOR_TEXTS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.BACKLINKS));
      widgetReport.addWidget(this.<IWidgetSettings>loadDefaultWidgetSettings(WidgetType.FOOTER));
      return widgetReport;
   }

   /**
    * Returns the report.factory LAWidgetSettingsClassFactory. loadDefaultWidgetSettings creates
    * its own instance directly rather than calling this method, so overriding this method does not
    * change the presets built here.
    */
   protected WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
      return new LAWidgetSettingsClassFactory();
   }

   /**
    * A new factory is created on every call and asked for the type's default settings under the
    * type's default id. The cast to WS is unchecked because WS is erased, so a wrong type fails
    * only at the caller's assignment or explicit cast.
    */
   private <WS extends IWidgetSettings> WS loadDefaultWidgetSettings(WidgetType type) {
      return (WS)(new LAWidgetSettingsClassFactory()).createDefaultWidgetSettings(type, type.getDefaultId(), this.getLocalizationSettings());
   }
}
