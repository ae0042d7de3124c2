package raltavo.zeemedia.wionews.realmModel;

import io.realm.RealmObject;

/**
 * A received push notification, shown in the notification centre. Each push adds a row; rows are
 * deleted by their notiSystemTime.
 */
public class RealmNotificationHubModel extends RealmObject {

    private String id;
    private String msg;
    private String imageUrl;
    /**
     * The story id the push points at.
     */
    private String targetUri;
    private String fullPostUrl;
    /**
     * The push's content type, which the notification centre uses as the news type.
     */
    private String content;
    private String newsType;
    private String languageName;
    private String campaignId;
    private String dateOfPush;
    private String videourl;
    private String channelName;
    /**
     * The time the row was stored; removeAfter30Data deletes rows by this field name.
     */
    private long notiSystemTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUri() {
        return targetUri;
    }

    public void setTargetUri(String targetUri) {
        this.targetUri = targetUri;
    }

    public String getFullPostUrl() {
        return fullPostUrl;
    }

    public void setFullPostUrl(String fullPostUrl) {
        this.fullPostUrl = fullPostUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getDateOfPush() {
        return dateOfPush;
    }

    public void setDateOfPush(String dateOfPush) {
        this.dateOfPush = dateOfPush;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public long getNotiSystemTime() {
        return notiSystemTime;
    }

    public void setNotiSystemTime(long notiSystemTime) {
        this.notiSystemTime = notiSystemTime;
    }
}
