package com.calnobex.linkexchange.modules.partners.util;

import com.calnobex.linkexchange.data.Partner;

import java.util.Collection;

/** The partners a command works on (the selected ones, for example). */
public interface PartnersProvider {

    Collection<Partner> getPartners();
}
