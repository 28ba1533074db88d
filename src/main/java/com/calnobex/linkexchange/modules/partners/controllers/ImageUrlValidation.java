/*
 * Wraps other validations of the prospect tab's banner field and runs them in the given order, but
 * only while the view's chosen link type is an image link. For any other link type the field
 * passes whatever it holds.
 */
package com.calnobex.linkexchange.modules.partners.controllers;

import com.calnobex.commons.io.searchengine.validator.AnchorType;
import com.calnobex.commons.validation.Validation;
import com.calnobex.commons.validation.ValidationException;

import javax.swing.JComponent;

/** The banner address of the prospect tab: checked only when the link is an image link. */
class ImageUrlValidation implements Validation {
    private final EditProspectPanelController controller;
    private final Validation[] validations;

    ImageUrlValidation(EditProspectPanelController controller, Validation... validations) {
        this.controller = controller;
        this.validations = validations;
    }

    public void validate(JComponent component, Object value) throws ValidationException {
        // The link type is read on every call, so changing it changes whether the banner is
        // checked. The first failing validation's exception stops the rest from running.
        if (EditProspectPanelController.accessView(controller).getLinkType() == AnchorType.IMAGE_LINK) {
            for (Validation validation : validations) {
                validation.validate(component, value);
            }
        }
    }
}
