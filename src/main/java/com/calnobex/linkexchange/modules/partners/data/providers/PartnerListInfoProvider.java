/*
 * Interface for fetching partners selected by a Partner field, and for getting an int number for
 * one given partner.
 */
package com.calnobex.linkexchange.modules.partners.data.providers;

import com.calnobex.commons.data.field.Field;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

public interface PartnerListInfoProvider {
   List<Partner> getPartners(Field<Partner, ?> field);

   int getPartnerNumber(Partner partner);
}
