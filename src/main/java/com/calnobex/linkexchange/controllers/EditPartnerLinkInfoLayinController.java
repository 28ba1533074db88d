/*
 * Inherits all behavior from PartnerLinkInfoLayinController without adding any.
 */
package com.calnobex.linkexchange.controllers;

public class EditPartnerLinkInfoLayinController extends PartnerLinkInfoLayinController {
}
