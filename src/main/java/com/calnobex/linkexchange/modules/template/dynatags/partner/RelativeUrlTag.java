package com.calnobex.linkexchange.modules.template.dynatags.partner;

/** Writes the page the current partner's link is placed on, relative to the pages' folder. */
public class RelativeUrlTag extends PartnerIsPlacedOnTag {
}
