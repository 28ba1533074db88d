/*
 * Copies prospect fields between the storage class data.Prospect and the prospecting model class.
 * toModel builds a new model object from a stored prospect, and toStorage writes model values into
 * an existing storage object. The two directions differ: only toModel sets the URL and the
 * creation date, which it takes from the entrance date, and toModel wraps tags and toxic anchors
 * in new lists, while toStorage hands the model's lists to the setters as they are.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.linkexchange.data.model.prospecting.Prospect;

import java.util.ArrayList;

public class ProspectDataConverter implements DataConverter<Prospect, com.calnobex.linkexchange.data.Prospect> {

    @Override
    public Prospect toModel(com.calnobex.linkexchange.data.Prospect prospect) {
        // The URL can only be set through the constructor, and the stored entrance date becomes
        // the model's creation date.
        Prospect prospect2 = new Prospect(prospect.getProspectUrl());
        prospect2.setCreationDate(prospect.getEntranceDate());
        prospect2.setTraffic(prospect.getTraffic());
        prospect2.setInLinkRank(prospect.getInLinkRank());
        prospect2.setDomainInLinkRank(prospect.getDomainInLinkRank());
        prospect2.setTitle(prospect.getTittle());
        prospect2.setMetaDescription(prospect.getMetaDescription());
        // A new ArrayList is built from the stored tags instead of passing the stored collection
        // itself.
        prospect2.setTags(new ArrayList<String>(prospect.getTags()));
        prospect2.setNotes(prospect.getNotes());
        prospect2.setContactName(prospect.getContactName());
        prospect2.setViewed(prospect.isViewed());

        // A null toxic-anchor holder stays null in the model; otherwise its inner list is copied
        // into a new ArrayList.
        prospect2.setToxicAnchorList(prospect.getToxicAnchors() != null ? new ArrayList<String>(prospect.getToxicAnchors().getList()) : null);

        prospect2.setDomainAgeFactor(prospect.getDomainAgeFactor());
        prospect2.setDomainIpFactor(prospect.getDomainIpFactor());
        prospect2.setAlexaRankFactor(prospect.getAlexaRankFactor());
        prospect2.setMozAuthorityFactor(prospect.getMozAuthorityFactor());
        prospect2.setYandexSQIFactor(prospect.getYandexSQIFactor());
        prospect2.setFacebookFactor(prospect.getFacebookFactor());
        prospect2.setPinterestFactor(prospect.getPinterestFactor());
        prospect2.setGoogleIndexedFactor(prospect.getGoogleIndexedFactor());
        prospect2.setBingIndexedFactor(prospect.getBingIndexedFactor());
        prospect2.setYahooIndexedFactor(prospect.getYahooIndexedFactor());
        prospect2.setYandexIndexedFactor(prospect.getYandexIndexedFactor());
        return prospect2;
    }

    @Override
    public void toStorage(Prospect prospect, com.calnobex.linkexchange.data.Prospect prospect2) {
        prospect2.setTraffic(prospect.getTraffic());
        prospect2.setDomainInLinkRank(prospect.getDomainInLinkRank());
        prospect2.setInLinkRank(prospect.getInLinkRank());
        prospect2.setTittle(prospect.getTitle());
        prospect2.setMetaDescription(prospect.getMetaDescription());
        // Tags are passed through without wrapping, unlike in toModel.
        prospect2.setTags(prospect.getTags());
        prospect2.setNotes(prospect.getNotes());
        prospect2.setContactName(prospect.getContactName());
        prospect2.setViewed(prospect.isViewed());
        // The model's plain list goes straight to setToxicAnchors, whereas toModel read the
        // anchors through the holder's getList.
        prospect2.setToxicAnchors(prospect.getToxicAnchorList());
        prospect2.setDomainAgeFactor(prospect.getDomainAgeFactor());
        prospect2.setDomainIpFactor(prospect.getDomainIpFactor());
        prospect2.setAlexaRankFactor(prospect.getAlexaRankFactor());
        prospect2.setMozAuthorityFactor(prospect.getMozAuthorityFactor());
        prospect2.setYandexSQIFactor(prospect.getYandexSQIFactor());
        prospect2.setFacebookFactor(prospect.getFacebookFactor());
        prospect2.setPinterestFactor(prospect.getPinterestFactor());
        prospect2.setGoogleIndexedFactor(prospect.getGoogleIndexedFactor());
        prospect2.setBingIndexedFactor(prospect.getBingIndexedFactor());
        prospect2.setYahooIndexedFactor(prospect.getYahooIndexedFactor());
        prospect2.setYandexIndexedFactor(prospect.getYandexIndexedFactor());
    }
}
