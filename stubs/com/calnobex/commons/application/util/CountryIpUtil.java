// Stand-in: the framework's IP-to-country lookup ships its own address database, which is not in the tree and
// which no served library carries. Every address is of an unknown country.
package com.calnobex.commons.application.util;

import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.Country;

public final class CountryIpUtil {

    private CountryIpUtil() {
    }

    public static Country getCountryByIp(IP ip) {
        return Country.UNKNOWN;
    }
}
