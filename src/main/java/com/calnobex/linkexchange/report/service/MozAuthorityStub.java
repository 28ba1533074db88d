/*
 * Moz authority result with both authorities fixed at 0.0 and every comparison reporting equality;
 * BacklinkRecordImpl stores one as its MOZ_AUTHORITY factor value.
 */
package com.calnobex.linkexchange.report.service;

import com.calnobex.factors.data.IMozAuthorityResult;

class MozAuthorityStub implements IMozAuthorityResult {
    final BacklinkRecordImpl owner;

    MozAuthorityStub(BacklinkRecordImpl owner) {
        this.owner = owner;
    }

    @Override
    public double getDomainAuthority() {
        return 0.0;
    }

    @Override
    public double getPageAuthority() {
        return 0.0;
    }

    @Override
    public int compareTo(IMozAuthorityResult o) {
        return 0;
    }
}
