/*
 * Interface for an update job that gives the partners to update, the root Operation that runs the
 * job, and a bundle part name string.
 */
package com.calnobex.linkexchange.modules.partners.data.providers;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.linkexchange.data.Partner;

import java.util.List;

public interface UpdateInfoProvider {
   List<Partner> getPartners();

   Operation createRootOperation();

   String getBundlePartname();
}
