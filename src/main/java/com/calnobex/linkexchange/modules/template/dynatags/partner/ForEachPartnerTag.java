/*
 * A loop tag that fetches the enclosing partner list, sorted by a field chosen with sortBy, and
 * repeats its body for each partner. It publishes the current partner through PartnerInfoProvider
 * to nested tags such as PartnerNumberTag. getSortByField maps the parameter text onto one of five
 * fixed fields.
 */
package com.calnobex.linkexchange.modules.template.dynatags.partner;

import com.calnobex.commons.application.modules.dynatags.ParentNotFoundException;
import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.data.field.Field;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerInfoProvider;
import com.calnobex.linkexchange.modules.partners.data.providers.PartnerListInfoProvider;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.List;

/** Writes its body for each partner of the current page, sorted by the field its sortBy parameter names. */
public class ForEachPartnerTag extends ForEachTagImpl implements PartnerInfoProvider {
    public static final String PARAMETER_SORT_BY = "sortBy";
    /**
     * These are the only accepted sort fields. Order matters because element 0 is the default, and
     * List.of makes the list immutable.
     */
    private static final List<Field<Partner, ?>> SORT_FIELDS = List.of(Partner.PROPERTY_KEY_NAME,
            Partner.PROPERTY_KEY_DOMAIN, Partner.PROPERTY_KEY_ENTRANCE_DATE, Partner.PROPERTY_KEY_CONTACT_NAME,
            Partner.PROPERTY_KEY_DESCRIPTION);

    private PartnerListInfoProvider partnerList;
    private Partner partner;

    public ForEachPartnerTag() {
        super(new LinkAssistantTemplateStringKey(""), "");
    }

    /** The partner field of the given name (the first sort field when none is named), or null. */
    public static Field<Partner, ?> getSortByField(String sortBy) {
        // A null or empty sortBy falls back to the name field.
        if (sortBy == null || sortBy.isEmpty()) {
            return SORT_FIELDS.get(0);
        }
        for (Field<Partner, ?> field : SORT_FIELDS) {
            // Compared with equalsIgnoreCase, so any letter case of a field's name matches the
            // same field.
            if (field.getName().equalsIgnoreCase(sortBy)) {
                return field;
            }
        }
        // An unknown name yields null, which getItems turns into an error rather than a default
        // sort.
        return null;
    }

    @Override
    protected void initTag() throws ParentNotFoundException {
        partnerList = (PartnerListInfoProvider) getTemplateOrThrowParentNotFound(PartnerListInfoProvider.class);
    }

    @Override
    protected Iterable<?> getItems() throws TagException {
        Field<Partner, ?> field = getSortByField(getParameter(PARAMETER_SORT_BY));
        if (field == null) {
            // For example, sortBy="price" stops with TagException "sortBy: price".
            throw new TagException(PARAMETER_SORT_BY + ": " + getParameter(PARAMETER_SORT_BY));
        }
        return partnerList.getPartners(field);
    }

    @Override
    protected void setItem(Object item) throws TagException {
        // The partner is stored on every pass, before the var check, so nested partner tags see it
        // even without a var parameter.
        partner = (Partner) item;
        if (getParameter(VAR) != null) {
            super.setItem(item);
        }
    }

    @Override
    public Partner getPartner() {
        return partner;
    }
}
