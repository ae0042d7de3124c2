/*
 * Holds one channel's settings as Gson fills them: each field receives the JSON value under the
 * key in its SerializedName annotation, and each getter returns that value unchanged. A key
 * missing from the config leaves its field at the Java default, so a flag reads false, a count 0,
 * and a URL, ad unit id, message or list null. Three fields have setters, so they are the only
 * ones that can change after parsing, and such a change is made on this instance in place.
 */
package com.evvolin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Player and ad settings of one channel, parsed by Gson from the player config
 * (EvvolinConstants.CONFIG_URL) and kept in EvvolinConstants.newChannelMap under the channel name.
 * Every JSON key is the field name. livetvTokenUrl and livetvAudioTokenUrl are the playable URLs
 * that the player managers work out from the token API; the config may leave them out.
 */
public class ChannelModel {
    /**
     * The Expose marks only take effect when the Gson instance is built to require them; a plain
     * Gson maps every non-transient field either way.
     */
    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("gaAnalyticsId")
    @Expose
    private String gaAnalyticsId;
    @SerializedName("livetvUrl")
    @Expose
    private String livetvUrl;
    /**
     * Can be absent from the config, in which case it stays null until setLivetvTokenUrl stores a
     * value.
     */
    @SerializedName("livetvTokenUrl")
    @Expose
    private String livetvTokenUrl;
    /**
     * False when the key is absent, like every boolean field here.
     */
    @SerializedName("tokenAuthEnabled")
    @Expose
    private boolean tokenAuthEnabled;
    @SerializedName("tokenAuthApi")
    @Expose
    private String tokenAuthApi;
    @SerializedName("tokenKey")
    @Expose
    private String tokenKey;
    @SerializedName("livetvAudioUrl")
    @Expose
    private String livetvAudioUrl;
    @SerializedName("livetvAudioTokenUrl")
    @Expose
    private String livetvAudioTokenUrl;
    @SerializedName("audioOnPlayer")
    @Expose
    private boolean audioOnPlayer;
    @SerializedName("chromecastTitle")
    @Expose
    private String chromecastTitle;
    @SerializedName("enableCastPlayer")
    @Expose
    private boolean enableCastPlayer;
    @SerializedName("enablePip")
    @Expose
    private boolean enablePip;
    @SerializedName("enableSettings")
    @Expose
    private boolean enableSettings;
    @SerializedName("enableWebView")
    @Expose
    private boolean enableWebView;
    @SerializedName("webViewUrl")
    @Expose
    private String webViewUrl;
    @SerializedName("enableBarcIntegration")
    @Expose
    private boolean enableBarcIntegration;
    @SerializedName("prerollAdtag")
    @Expose
    private String prerollAdtag;
    /**
     * A JSON array of strings; when the key is absent this is null, not an empty list, so calling
     * size on it would throw.
     */
    @SerializedName("midrollAdtag")
    @Expose
    private List<String> midrollAdtag;
    /**
     * One of the three fields with a setter, so its parsed value can be overridden at run time on
     * this instance.
     */
    @SerializedName("disableMidrollAdtags")
    @Expose
    private boolean disableMidrollAdtags;
    /**
     * 0 when the key is absent.
     */
    @SerializedName("maxMidrollAds")
    @Expose
    private int maxMidrollAds;
    /**
     * Gson matches the key "isVmap" literally; the getter keeps the get prefix, giving getIsVmap.
     */
    @SerializedName("isVmap")
    @Expose
    private boolean isVmap;
    @SerializedName("vmapAdtag")
    @Expose
    private String vmapAdtag;
    @SerializedName("pollingUrl")
    @Expose
    private String pollingUrl;
    @SerializedName("blankUrl")
    @Expose
    private String blankUrl;
    @SerializedName("midrollLoadingMessage")
    @Expose
    private String midrollLoadingMessage;
    @SerializedName("midrollResumingMessage")
    @Expose
    private String midrollResumingMessage;
    @SerializedName("networkErrorMessage")
    @Expose
    private String networkErrorMessage;
    @SerializedName("playerErrorMessage")
    @Expose
    private String playerErrorMessage;
    @SerializedName("livetvInterstitialPreroll")
    @Expose
    private boolean livetvInterstitialPreroll;
    @SerializedName("livetvPrerollInterstitialIdAdmob")
    @Expose
    private String livetvPrerollInterstitialIdAdmob;
    @SerializedName("livetvInterstitialBack")
    @Expose
    private boolean livetvInterstitialBack;
    @SerializedName("livetvInterstitialIdAdmob")
    @Expose
    private String livetvInterstitialIdAdmob;
    /**
     * A whole number; Gson refuses a fractional JSON number such as 1.5 for an int field and the
     * parse fails.
     */
    @SerializedName("videoplayDurationForInterstitalInSecs")
    @Expose
    private int videoplayDurationForInterstitalInSecs;
    @SerializedName("audioInterstitialPreroll")
    @Expose
    private boolean audioInterstitialPreroll;
    @SerializedName("audioPrerollInterstitialIdAdmob")
    @Expose
    private String audioPrerollInterstitialIdAdmob;
    /**
     * Each banner slot is a display flag plus an ad unit id, parsed separately, so a flag of true
     * with the id left out of the config still leaves the id getter returning null.
     */
    @SerializedName("livetvTopBannerDisplay")
    @Expose
    private boolean livetvTopBannerDisplay;
    @SerializedName("livetvTopBannerIdAdmob")
    @Expose
    private String livetvTopBannerIdAdmob;
    @SerializedName("livetvBottomBannerDisplay")
    @Expose
    private boolean livetvBottomBannerDisplay;
    @SerializedName("livetvBottomBannerIdAdmob")
    @Expose
    private String livetvBottomBannerIdAdmob;
    @SerializedName("livetvBottomLandscapeBannerDisplay")
    @Expose
    private boolean livetvBottomLandscapeBannerDisplay;
    @SerializedName("livetvBottomLandscapeBannerIdAdmob")
    @Expose
    private String livetvBottomLandscapeBannerIdAdmob;
    @SerializedName("vodTopBannerDisplay")
    @Expose
    private boolean vodTopBannerDisplay;
    @SerializedName("vodTopBannerIdAdmob")
    @Expose
    private String vodTopBannerIdAdmob;
    @SerializedName("vodBottomBannerDisplay")
    @Expose
    private boolean vodBottomBannerDisplay;
    @SerializedName("vodBottomBannerIdAdmob")
    @Expose
    private String vodBottomBannerIdAdmob;
    @SerializedName("vodBottomLandscapeBannerDisplay")
    @Expose
    private boolean vodBottomLandscapeBannerDisplay;
    @SerializedName("vodBottomLandscapeBannerIdAdmob")
    @Expose
    private String vodBottomLandscapeBannerIdAdmob;

    /**
     * Getters return the parsed values as they are, with no defaults filled in.
     */
    public String getAppId() {
        return appId;
    }

    public String getGaAnalyticsId() {
        return gaAnalyticsId;
    }

    public String getLivetvUrl() {
        return livetvUrl;
    }

    public String getLivetvTokenUrl() {
        return livetvTokenUrl;
    }

    /**
     * Replaces the value on this instance; any other holder of the same instance sees the new URL.
     */
    public void setLivetvTokenUrl(String livetvTokenUrl) {
        this.livetvTokenUrl = livetvTokenUrl;
    }

    public boolean getTokenAuthEnabled() {
        return tokenAuthEnabled;
    }

    public String getTokenAuthApi() {
        return tokenAuthApi;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public String getLivetvAudioUrl() {
        return livetvAudioUrl;
    }

    public String getLivetvAudioTokenUrl() {
        return livetvAudioTokenUrl;
    }

    /**
     * Same as setLivetvTokenUrl, for the audio stream's URL.
     */
    public void setLivetvAudioTokenUrl(String livetvAudioTokenUrl) {
        this.livetvAudioTokenUrl = livetvAudioTokenUrl;
    }

    public boolean getAudioOnPlayer() {
        return audioOnPlayer;
    }

    public String getChromecastTitle() {
        return chromecastTitle;
    }

    public boolean getEnableCastPlayer() {
        return enableCastPlayer;
    }

    public boolean getEnablePip() {
        return enablePip;
    }

    public boolean getEnableSettings() {
        return enableSettings;
    }

    public boolean getEnableWebView() {
        return enableWebView;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean getEnableBarcIntegration() {
        return enableBarcIntegration;
    }

    public String getPrerollAdtag() {
        return prerollAdtag;
    }

    /**
     * Returns the list object itself, so changes made through it alter this channel's list; null
     * when the config has no such key.
     */
    public List<String> getMidrollAdtag() {
        return midrollAdtag;
    }

    public boolean getDisableMidrollAdtags() {
        return disableMidrollAdtags;
    }

    /**
     * Changes the flag on this instance only; the config it was parsed from stays as it was.
     */
    public void setDisableMidrollAdtags(boolean disableMidrollAdtags) {
        this.disableMidrollAdtags = disableMidrollAdtags;
    }

    public int getMaxMidrollAds() {
        return maxMidrollAds;
    }

    public boolean getIsVmap() {
        return isVmap;
    }

    public String getVmapAdtag() {
        return vmapAdtag;
    }

    public String getPollingUrl() {
        return pollingUrl;
    }

    public String getBlankUrl() {
        return blankUrl;
    }

    public String getMidrollLoadingMessage() {
        return midrollLoadingMessage;
    }

    public String getMidrollResumingMessage() {
        return midrollResumingMessage;
    }

    public String getNetworkErrorMessage() {
        return networkErrorMessage;
    }

    public String getPlayerErrorMessage() {
        return playerErrorMessage;
    }

    public boolean getLivetvInterstitialPreroll() {
        return livetvInterstitialPreroll;
    }

    public String getLivetvPrerollInterstitialIdAdmob() {
        return livetvPrerollInterstitialIdAdmob;
    }

    public boolean getLivetvInterstitialBack() {
        return livetvInterstitialBack;
    }

    public String getLivetvInterstitialIdAdmob() {
        return livetvInterstitialIdAdmob;
    }

    /**
     * 0 when the key is absent.
     */
    public int getVideoplayDurationForInterstitalInSecs() {
        return videoplayDurationForInterstitalInSecs;
    }

    public boolean getAudioInterstitialPreroll() {
        return audioInterstitialPreroll;
    }

    public String getAudioPrerollInterstitialIdAdmob() {
        return audioPrerollInterstitialIdAdmob;
    }

    public boolean getLivetvTopBannerDisplay() {
        return livetvTopBannerDisplay;
    }

    public String getLivetvTopBannerIdAdmob() {
        return livetvTopBannerIdAdmob;
    }

    public boolean getLivetvBottomBannerDisplay() {
        return livetvBottomBannerDisplay;
    }

    public String getLivetvBottomBannerIdAdmob() {
        return livetvBottomBannerIdAdmob;
    }

    public boolean getLivetvBottomLandscapeBannerDisplay() {
        return livetvBottomLandscapeBannerDisplay;
    }

    public String getLivetvBottomLandscapeBannerIdAdmob() {
        return livetvBottomLandscapeBannerIdAdmob;
    }

    public boolean getVodTopBannerDisplay() {
        return vodTopBannerDisplay;
    }

    public String getVodTopBannerIdAdmob() {
        return vodTopBannerIdAdmob;
    }

    public boolean getVodBottomBannerDisplay() {
        return vodBottomBannerDisplay;
    }

    public String getVodBottomBannerIdAdmob() {
        return vodBottomBannerIdAdmob;
    }

    public boolean getVodBottomLandscapeBannerDisplay() {
        return vodBottomLandscapeBannerDisplay;
    }

    /**
     * Last of the banner pairs; like the others it returns null when the config omits the id.
     */
    public String getVodBottomLandscapeBannerIdAdmob() {
        return vodBottomLandscapeBannerIdAdmob;
    }
}
