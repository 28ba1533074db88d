/*
 * Exposes the domain and page authority scores of a factor value whose results can be compared
 * with one another.
 */
package com.calnobex.factors.data;

public interface IMozAuthorityResult extends Comparable<IMozAuthorityResult> {
    double getDomainAuthority();

    double getPageAuthority();
}
