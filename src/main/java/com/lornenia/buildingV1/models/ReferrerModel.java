/*
 * Holds referrer details for a tracked page as six string fields with plain accessors.
 * getReferralvalue fills one from an event, copying type, origin, medium and index from a
 * LoadEvent; it leaves url and host unset.
 */
package com.lornenia.buildingV1.models;

public class ReferrerModel {
    private String referrerUrl;

    private String referrerType;

    private String referrerOrigin;

    private String referrerMedium;

    private String referrerIndex;

    private String referrerHost;

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public String getReferrerType() {
        return referrerType;
    }

    public void setReferrerType(String referrerType) {
        this.referrerType = referrerType;
    }

    public String getReferrerOrigin() {
        return referrerOrigin;
    }

    public void setReferrerOrigin(String referrerOrigin) {
        this.referrerOrigin = referrerOrigin;
    }

    public String getReferrerMedium() {
        return referrerMedium;
    }

    public void setReferrerMedium(String referrerMedium) {
        this.referrerMedium = referrerMedium;
    }

    public String getReferrerIndex() {
        return referrerIndex;
    }

    public void setReferrerIndex(String referrerIndex) {
        this.referrerIndex = referrerIndex;
    }

    public String getReferrerHost() {
        return referrerHost;
    }

    public void setReferrerHost(String referrerHost) {
        this.referrerHost = referrerHost;
    }

    /**
     * Casts the event to LoadEvent; any other event type makes the cast throw, which is caught and
     * printed, so the caller gets a model with every field null instead of an exception. A null
     * event passes the cast and then fails on the first getter, with the same result.
     */
    public static ReferrerModel getReferralvalue(final Event event) {
        ReferrerModel referrer_model = new ReferrerModel();
        try {
            LoadEvent load_event = (LoadEvent) event;
            referrer_model.setReferrerType(load_event.getReferrerType());
            referrer_model.setReferrerOrigin(load_event.getReferrerOrigin());
            referrer_model.setReferrerMedium(load_event.getReferrerMedium());
            referrer_model.setReferrerIndex(load_event.getReferrerIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referrer_model;
    }


}
