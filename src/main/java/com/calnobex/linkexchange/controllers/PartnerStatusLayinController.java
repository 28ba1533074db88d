/*
 * Gives the status layin a value model bound to the status property of the partner from
 * PartnerInfoProvider.
 */
package com.calnobex.linkexchange.controllers;

import com.calnobex.commons.application.modules.bind.RecordBeanValueModel;
import com.calnobex.commons.bind.ValueModel;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.Status;
import com.calnobex.linkexchange.data.providers.PartnerInfoProvider;

public class PartnerStatusLayinController extends StatusLayinController {

	protected void initController() {
		
	}

	@Override
	protected ValueModel<Status> getStatusValueModel() {
		Partner partner =  ((PartnerInfoProvider) getProvider(PartnerInfoProvider.class)).getPartner();
		// A new model is built on each call and is tied to the partner that is current at that
		// moment.
		return (ValueModel) new RecordBeanValueModel(partner, Partner.PROPERTY_STATUS);
	}
}
