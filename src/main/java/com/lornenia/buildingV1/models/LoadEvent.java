/*
 * Page-load event that adds content id, URL and referrer fields to the Event base;
 * JsonObjCreate.getContnntDetail requires one, since it casts its argument to LoadEvent.
 */
package com.lornenia.buildingV1.models;

public class LoadEvent extends Event {

    /**
     * Sent as "cnt" in the content JSON.
     */
    private String contentId;

    /**
     * Sent as "url" in the content JSON.
     */
    private String url;

    /**
     * The referrer fields are not read by JsonObjCreate directly; getReferrerJson goes through
     * ReferrerModel.getReferralvalue.
     */
    private String referrerType;

    private String referrerOrigin;

    private String referrerMedium;

    private String referrerIndex;

    private String referrerHost;

    public LoadEvent() {
        super();
    }



    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
}
