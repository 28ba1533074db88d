/*
 * Chooses the dialog controller class used to edit a widget's settings. Each link-exchange widget
 * type maps to one fixed controller; any other type goes to the parent mapper's static method of
 * the same name. The class found is cast to the caller's generic type with no runtime check.
 */
package com.calnobex.linkexchange.report.factory;

import com.calnobex.commons.application.modules.widget.controllers.CountryDistributionTldsWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.DofollowVsNofollowWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.GooglePrWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.AnchorTextsSummaryWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.AnchorURLsSummaryWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.MozPaDaDistributionWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TopAnchorTextsWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TopAnchorURLsWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TopKeywordsWidgetDialogController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogMapper;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.linkexchange.report.controllers.settings.LABackLinksWidgetDialogController;
import com.calnobex.linkexchange.report.controllers.settings.LALinkingDomainsWidgetDialogController;
import com.calnobex.linkexchange.report.controllers.settings.PartnerStatusesWidgetSettingsDialogController;
import com.calnobex.linkexchange.report.controllers.settings.PartnerSummaryWidgetSettingsDialogController;
import com.calnobex.linkexchange.report.controllers.settings.PartnerWidgetSettingsDialogController;
import com.calnobex.linkexchange.report.controllers.settings.PartnersProgressGraphWidgetSettingsDialogController;
import com.calnobex.linkexchange.report.controllers.settings.PartnersVerificationWidgetSettingsDialogController;

public class LAWidgetSettingsDialogMapper extends WidgetSettingsDialogMapper {


	/**
	 * Because this method is static, it hides the parent's method rather than overriding it, so
	 * callers get this mapping only when they call it through LAWidgetSettingsDialogMapper.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends WidgetSettingsDialogController<? extends IWidgetSettings>> Class<T> getEditWidgetDialog(
			WidgetType widgetType) {
		Class<?> dialogType;
		// Every listed case breaks after setting one class, so there is no fall-through. Unlike
		// LAWidgetSettingsClassFactory, nothing here depends on flowCounter.
		switch (widgetType) {
		// SUMMARY gets the partner summary controller, which matches PartnerSummaryWidgetSettings,
		// the class the settings factory picks for the same type.
		case SUMMARY:
			dialogType = PartnerSummaryWidgetSettingsDialogController.class;
			break;
		case BACKLINKS:
			dialogType = LABackLinksWidgetDialogController.class;
			break;
		case LINKING_DOMAINS:
			dialogType = LALinkingDomainsWidgetDialogController.class;
			break;
		case DOFOLLOW_VS_NOFOLLOW:
			// The nine types from DOFOLLOW_VS_NOFOLLOW through TOP_ANCHOR_URLS use controllers
			// from the commons module. Summary, backlinks, linking domains and the four partner
			// types use link-exchange controllers.
			dialogType = DofollowVsNofollowWidgetDialogController.class;
			break;
		case COUNTRY_DISTRIBUTION_TLDS:
			dialogType = CountryDistributionTldsWidgetDialogController.class;
			break;
		case GOOGLE_PR_DISTRIBUTION:
			dialogType = GooglePrWidgetDialogController.class;
			break;
		case MOZ_PA_DA_DISTRIBUTION:
			dialogType = MozPaDaDistributionWidgetDialogController.class;
			break;
		case ANCHOR_TEXTS_SUMMARY:
			dialogType = AnchorTextsSummaryWidgetDialogController.class;
			break;
		case TOP_ANCHOR_TEXTS:
			dialogType = TopAnchorTextsWidgetDialogController.class;
			break;
		case TOP_KEYWORDS:
			dialogType = TopKeywordsWidgetDialogController.class;
			break;
		case ANCHOR_URLS_SUMMARY:
			dialogType = AnchorURLsSummaryWidgetDialogController.class;
			break;
		case TOP_ANCHOR_URLS:
			dialogType = TopAnchorURLsWidgetDialogController.class;
			break;
		case PARTNERS:
			dialogType = PartnerWidgetSettingsDialogController.class;
			break;
		case PARTNERS_PROGRESS_GRAPH:
			dialogType = PartnersProgressGraphWidgetSettingsDialogController.class;
			break;
		case PARTNER_STATUSES:
			dialogType = PartnerStatusesWidgetSettingsDialogController.class;
			break;
		case PARTNERS_VERIFICATION:
			dialogType = PartnersVerificationWidgetSettingsDialogController.class;
			break;
		default:
			// Unlisted types are answered by the parent mapper, and its result is returned through
			// the same cast below.
			dialogType = WidgetSettingsDialogMapper.getEditWidgetDialog(widgetType);
			break;
		}
		// Because of erasure this cast checks nothing, so if a caller infers a T that does not
		// match the class, the failure shows up only later, where the Class is used as that T.
		return (Class<T>)dialogType;
	}
}
