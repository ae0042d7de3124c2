/*
 * Collects one channel's settings: name, language and site id, many page and section URLs, live TV
 * token and streaming URLs, named ad unit strings, home and section ad frequencies, lists of
 * intermediate ad codes, version messages, a Vast object and an ads script. Each field has a
 * getter and setter that read or assign it directly, with no validation, defaults or copying.
 * Strings, Integers, lists and vast stay null until set. List setters keep the caller's instance,
 * so later changes to that list show through the getter.
 */
package raltavo.zeemedia.wionews.model.config;

import java.util.ArrayList;
import java.util.List;

public class Channels {
    /**
     * All URL fields are plain strings with no format check. An empty or malformed value is stored
     * as given and returned unchanged.
     */
    private String websiteUrl;
    private String languageName;
    private String homeUrl;
    private String sectionUrl;
    private String name;
    private String interstitialAd;
    private String termsOfUseUrl;
    private String privacyPolicyUrl;
    private String fullPostsUrl;
    private String photoSectionUrl;
    private String aboutusUrl;
    private String videoSectionUrl;
    private String siteId;
    private String campaignUrl;
    private String topic_section_url;
    private String topic_post_url;
    private String trendingNewsUrl;
    /**
     * Keeps TabOrdering entries in the order given. Nothing here sorts or deduplicates them, so a
     * repeated entry stays repeated.
     */
    private List<TabOrdering> tab_ordering;
    private String tvShowUrl;
    private String liveTVUrl;
    private String briefNewsUrl;
    private String searchUrl;
    private String contactUsUrl;
    private String disclaimerUrl;
    private String splashNativeAdd;
    private String articleNativeVideo;
    private String latestNewsUrl;
    /**
     * livetv_token_url and livetv_streaming_url are stored independently. Nothing in this class
     * links one to the other or derives one from the other.
     */
    private String livetv_token_url;
    private String livetv_streaming_url;

    /**
     * Each ad unit string from here through Wionews_AOS_AS_Sticky_320x50 is reached by a getter
     * and setter that add get or set in front of the unchanged field name and take a parameter
     * named value. None has a default, so a unit that was never set reads null.
     */
    private String Wionews_AOS_HP_ATF_320x50;
    private String Wionews_AOS_HP_ATF_300x250;
    private String Wionews_AOS_HP_BTF1_300x250;
    private String Wionews_AOS_HP_BTF2_300x250;
    private String Wionews_AOS_HP_Sticky_320x50;
    /**
     * The AL group has ATF and Sticky units plus five Native_320x100 slots, Native and Native2
     * through Native5, each its own field. Adding a sixth slot therefore means a new field and
     * accessor pair, not a list entry.
     */
    private String Wionews_AOS_AL_ATF_320x50;
    private String Wionews_AOS_AL_Sticky_320x50;
    private String Wionews_AOS_AL_Native_320x100;
    private String Wionews_AOS_AL_Native2_320x100;
    private String Wionews_AOS_AL_Native3_320x100;
    private String Wionews_AOS_AL_Native4_320x100;
    private String Wionews_AOS_AL_Native5_320x100;
    /**
     * The AS group has the same ATF, BTF1, BTF2 and Sticky sizes as the HP group and adds a single
     * Native_320x100 slot.
     */
    private String Wionews_AOS_AS_ATF_320x50;
    private String Wionews_AOS_AS_ATF_300x250;
    private String Wionews_AOS_AS_BTF1_300x250;
    private String Wionews_AOS_AS_BTF2_300x250;
    private String Wionews_AOS_AS_Native_320x100;
    private String Wionews_AOS_AS_Sticky_320x50;

    /**
     * Held as Integer rather than int, so an unset frequency is null, not 0. Unboxing it into an
     * int without a null check throws NullPointerException.
     */
    private Integer HOME_ADS_FREQUENCY;
    private Integer SECTION_ADS_FREQUENCY;

    /**
     * The home list holds HomeAdsCodeAOS elements and the section list holds SectionAdsCodeAOS.
     * The field names differ in form, home_intermediate_array_AOS versus
     * section_intermediate_ads_AOS, and each getter and setter keeps its own field's spelling.
     */
    private List<HomeAdsCodeAOS> home_intermediate_array_AOS;
    private List<SectionAdsCodeAOS> section_intermediate_ads_AOS;
    /**
     * Both messages are raw text held side by side. This class does not choose between them or
     * relate them to any version number.
     */
    private String unsupported_version_msg;
    private String update_to_latest_version_msg;

    /**
     * The getter and setter pairs for homePageNativeVideo and the native and 300x250 fields that
     * follow sit above each field's declaration. Java allows methods to use fields declared later
     * in the class.
     */
    public String getHomePageNativeVideo() {
        return homePageNativeVideo;
    }

    public void setHomePageNativeVideo(String homePageNativeVideo) {
        this.homePageNativeVideo = homePageNativeVideo;
    }

    private String homePageNativeVideo;

    public String getHomePageNativeStandard() {
        return homePageNativeStandard;
    }

    public void setHomePageNativeStandard(String homePageNativeStandard) {
        this.homePageNativeStandard = homePageNativeStandard;
    }

    private String homePageNativeStandard;

    /**
     * The homePageNative and rosNative values come in Video and Standard pairs. Each is a separate
     * string with its own accessors, so the two can be set independently and either may be null.
     */
    public String getRosNativeVideo() {
        return rosNativeVideo;
    }

    public void setRosNativeVideo(String rosNativeVideo) {
        this.rosNativeVideo = rosNativeVideo;
    }

    private String rosNativeVideo;

    public String getRosNativeStandard() {
        return rosNativeStandard;
    }

    public void setRosNativeStandard(String rosNativeStandard) {
        this.rosNativeStandard = rosNativeStandard;
    }

    private String rosNativeStandard;

    /**
     * The article, photo listing and photo detail 300x250 fields each hold one string. The 300x250
     * is part of the name only; nothing here enforces a dimension.
     */
    public String getArticleMiddle300x250() {
        return articleMiddle300x250;
    }

    public void setArticleMiddle300x250(String articleMiddle300x250) {
        this.articleMiddle300x250 = articleMiddle300x250;
    }

    private String articleMiddle300x250;

    public String getArticleAfterStory300x250() {
        return articleAfterStory300x250;
    }

    public void setArticleAfterStory300x250(String articleAfterStory300x250) {
        this.articleAfterStory300x250 = articleAfterStory300x250;
    }

    private String articleAfterStory300x250;

    /**
     * articleNativeVideo is declared with the URL fields near the top, unlike its neighbours, but
     * its accessors work the same way.
     */
    public String getArticleNativeVideo() {
        return articleNativeVideo;
    }

    public void setArticleNativeVideo(String articleNativeVideo) {
        this.articleNativeVideo = articleNativeVideo;
    }

    public String getPhotoListing300x250() {
        return photoListing300x250;
    }

    public void setPhotoListing300x250(String photoListing300x250) {
        this.photoListing300x250 = photoListing300x250;
    }

    private String photoListing300x250;

    public String getPhotoDetail300x250() {
        return photoDetail300x250;
    }

    public void setPhotoDetail300x250(String photoDetail300x250) {
        this.photoDetail300x250 = photoDetail300x250;
    }

    private String photoDetail300x250;

    public String getSplashNativeAdd() {
        return splashNativeAdd;
    }

    public void setSplashNativeAdd(String splashNativeAdd) {
        this.splashNativeAdd = splashNativeAdd;
    }

    public String getDisclaimerUrl() {
        return disclaimerUrl;
    }

    public void setDisclaimerUrl(String disclaimerUrl) {
        this.disclaimerUrl = disclaimerUrl;
    }

    public String getContactUsUrl() {
        return contactUsUrl;
    }

    public void setContactUsUrl(String contactUsUrl) {
        this.contactUsUrl = contactUsUrl;
    }



    public String getLatestNewsUrl() {
        return latestNewsUrl;
    }

    public void setLatestNewsUrl(String latestNewsUrl) {
        this.latestNewsUrl = latestNewsUrl;
    }

    /**
     * homeNewsIndexing is typed ArrayList rather than List, so the setter accepts only ArrayList
     * instances. The getter returns the stored list itself, with its order unchanged, so a caller
     * that modifies it changes what later getters see.
     */
    private ArrayList<String> homeNewsIndexing;



    public ArrayList<String> getHomeNewsIndexing() {
        return homeNewsIndexing;
    }

    public void setHomeNewsIndexing(ArrayList<String> homeNewsIndexing) {
        this.homeNewsIndexing = homeNewsIndexing;
    }



    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    /**
     * URL getters return the stored string unchanged. Nothing here joins a base URL to a path or
     * adds query parameters.
     */
    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getFullPostsUrl() {
        return fullPostsUrl;
    }

    public void setFullPostsUrl(String fullPostsUrl) {
        this.fullPostsUrl = fullPostsUrl;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getBriefNewsUrl() {
        return briefNewsUrl;
    }

    public void setBriefNewsUrl(String briefNewsUrl) {
        this.briefNewsUrl = briefNewsUrl;
    }

    public String getLiveTVUrl() {
        return liveTVUrl;
    }

    public void setLiveTVUrl(String liveTVUrl) {
        this.liveTVUrl = liveTVUrl;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * siteId is a String, so leading zeros or non-digit characters are kept exactly as given.
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    /**
     * Holds a nested Vast object by reference. getVast returns null until setVast is called, and
     * changes to the returned object affect the value held here.
     */
    private Vast vast;

    public Vast getVast() {
        return vast;
    }

    public void setVast(Vast vast) {
        this.vast = vast;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(String interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public void setTermsOfUseUrl(String termsOfUseUrl) {
        this.termsOfUseUrl = termsOfUseUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getPhotoSectionUrl() {
        return photoSectionUrl;
    }

    public void setPhotoSectionUrl(String photoSectionUrl) {
        this.photoSectionUrl = photoSectionUrl;
    }

    public String getAboutusUrl() {
        return aboutusUrl;
    }

    public void setAboutusUrl(String aboutusUrl) {
        this.aboutusUrl = aboutusUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getVideoSectionUrl() {
        return videoSectionUrl;
    }

    public void setVideoSectionUrl(String videoSectionUrl) {
        this.videoSectionUrl = videoSectionUrl;
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    public String getTopic_post_url() {
        return topic_post_url;
    }

    public void setTopic_post_url(String topic_post_url) {
        this.topic_post_url = topic_post_url;
    }

    public String getTopic_section_url() {
        return topic_section_url;
    }

    public void setTopic_section_url(String topic_section_url) {
        this.topic_section_url = topic_section_url;
    }

    public String getTrendingNewsUrl() {
        return trendingNewsUrl;
    }

    public void setTrendingNewsUrl(String trendingNewsUrl) {
        this.trendingNewsUrl = trendingNewsUrl;
    }

    /**
     * Unlike most accessors in this class, these names do not match the field: getTabOrdering and
     * setTabOrdering read and write tab_ordering.
     */
    public List<TabOrdering> getTabOrdering() {
        return tab_ordering;
    }

    public void setTabOrdering(List<TabOrdering> tab_ordering) {
        this.tab_ordering = tab_ordering;
    }

    public String getTvShowUrl() {
        return tvShowUrl;
    }

    public void setTvShowUrl(String tvShowUrl) {
        this.tvShowUrl = tvShowUrl;
    }

    /**
     * The setter comes before its getter here, the reverse of the other pairs. The order has no
     * effect on behaviour.
     */
    public void setLivetv_token_url(String livetv_token_url){
        this.livetv_token_url = livetv_token_url;
    }

    public String getLivetv_token_url() {
        return livetv_token_url;
    }

    public String getLivetv_streaming_url() {
        return livetv_streaming_url;
    }

    public void setLivetv_streaming_url(String livetv_streaming_url) {
        this.livetv_streaming_url = livetv_streaming_url;
    }

    /**
     * First of the ad unit accessors. Each setter assigns value straight to its field, so passing
     * null clears a unit.
     */
    public String getWionews_AOS_HP_ATF_320x50() {
        return Wionews_AOS_HP_ATF_320x50;
    }

    public void setWionews_AOS_HP_ATF_320x50(String value) {
        this.Wionews_AOS_HP_ATF_320x50 = value;
    }

    public String getWionews_AOS_HP_ATF_300x250() {
        return Wionews_AOS_HP_ATF_300x250;
    }

    public void setWionews_AOS_HP_ATF_300x250(String value) {
        this.Wionews_AOS_HP_ATF_300x250 = value;
    }

    public String getWionews_AOS_HP_BTF1_300x250() {
        return Wionews_AOS_HP_BTF1_300x250;
    }

    public void setWionews_AOS_HP_BTF1_300x250(String value) {
        this.Wionews_AOS_HP_BTF1_300x250 = value;
    }

    public String getWionews_AOS_HP_BTF2_300x250() {
        return Wionews_AOS_HP_BTF2_300x250;
    }

    public void setWionews_AOS_HP_BTF2_300x250(String value) {
        this.Wionews_AOS_HP_BTF2_300x250 = value;
    }

    public String getWionews_AOS_HP_Sticky_320x50() {
        return Wionews_AOS_HP_Sticky_320x50;
    }

    public void setWionews_AOS_HP_Sticky_320x50(String value) {
        this.Wionews_AOS_HP_Sticky_320x50 = value;
    }

    public String getWionews_AOS_AL_ATF_320x50() {
        return Wionews_AOS_AL_ATF_320x50;
    }

    public void setWionews_AOS_AL_ATF_320x50(String value) {
        this.Wionews_AOS_AL_ATF_320x50 = value;
    }

    public String getWionews_AOS_AL_Sticky_320x50() {
        return Wionews_AOS_AL_Sticky_320x50;
    }

    public void setWionews_AOS_AL_Sticky_320x50(String value) {
        this.Wionews_AOS_AL_Sticky_320x50 = value;
    }

    public String getWionews_AOS_AL_Native_320x100() {
        return Wionews_AOS_AL_Native_320x100;
    }

    public void setWionews_AOS_AL_Native_320x100(String value) {
        this.Wionews_AOS_AL_Native_320x100 = value;
    }

    public String getWionews_AOS_AL_Native2_320x100() {
        return Wionews_AOS_AL_Native2_320x100;
    }

    public void setWionews_AOS_AL_Native2_320x100(String value) {
        this.Wionews_AOS_AL_Native2_320x100 = value;
    }

    public String getWionews_AOS_AL_Native3_320x100() {
        return Wionews_AOS_AL_Native3_320x100;
    }

    public void setWionews_AOS_AL_Native3_320x100(String value) {
        this.Wionews_AOS_AL_Native3_320x100 = value;
    }

    public String getWionews_AOS_AL_Native4_320x100() {
        return Wionews_AOS_AL_Native4_320x100;
    }

    public void setWionews_AOS_AL_Native4_320x100(String value) {
        this.Wionews_AOS_AL_Native4_320x100 = value;
    }

    public String getWionews_AOS_AL_Native5_320x100() {
        return Wionews_AOS_AL_Native5_320x100;
    }

    public void setWionews_AOS_AL_Native5_320x100(String value) {
        this.Wionews_AOS_AL_Native5_320x100 = value;
    }

    public String getWionews_AOS_AS_ATF_320x50() {
        return Wionews_AOS_AS_ATF_320x50;
    }

    public void setWionews_AOS_AS_ATF_320x50(String value) {
        this.Wionews_AOS_AS_ATF_320x50 = value;
    }

    public String getWionews_AOS_AS_ATF_300x250() {
        return Wionews_AOS_AS_ATF_300x250;
    }

    public void setWionews_AOS_AS_ATF_300x250(String value) {
        this.Wionews_AOS_AS_ATF_300x250 = value;
    }

    public String getWionews_AOS_AS_BTF1_300x250() {
        return Wionews_AOS_AS_BTF1_300x250;
    }

    public void setWionews_AOS_AS_BTF1_300x250(String value) {
        this.Wionews_AOS_AS_BTF1_300x250 = value;
    }

    public String getWionews_AOS_AS_BTF2_300x250() {
        return Wionews_AOS_AS_BTF2_300x250;
    }

    public void setWionews_AOS_AS_BTF2_300x250(String value) {
        this.Wionews_AOS_AS_BTF2_300x250 = value;
    }

    public String getWionews_AOS_AS_Sticky_320x50() {
        return Wionews_AOS_AS_Sticky_320x50;
    }

    public void setWionews_AOS_AS_Sticky_320x50(String value) {
        this.Wionews_AOS_AS_Sticky_320x50 = value;
    }

    public String getWionews_AOS_AS_Native_320x100() {
        return Wionews_AOS_AS_Native_320x100;
    }

    public void setWionews_AOS_AS_Native_320x100(String value) {
        this.Wionews_AOS_AS_Native_320x100 = value;
    }

    public Integer getHOME_ADS_FREQUENCY() {
        return HOME_ADS_FREQUENCY;
    }

    public void setHOME_ADS_FREQUENCY(Integer value) {
        this.HOME_ADS_FREQUENCY = value;
    }

    /**
     * The section frequency is independent of HOME_ADS_FREQUENCY. Setting one leaves the other
     * null if it was never set.
     */
    public Integer getSECTION_ADS_FREQUENCY() {
        return SECTION_ADS_FREQUENCY;
    }

    public void setSECTION_ADS_FREQUENCY(Integer value) {
        this.SECTION_ADS_FREQUENCY = value;
    }

    /**
     * Returns the list instance held by the field, not a copy, so adding or removing entries
     * through it alters this configuration.
     */
    public List<HomeAdsCodeAOS> getHome_intermediate_array_AOS() {
        return home_intermediate_array_AOS;
    }

    public void setHome_intermediate_array_AOS(List<HomeAdsCodeAOS> home_intermediate_array_AOS) {
        this.home_intermediate_array_AOS = home_intermediate_array_AOS;
    }

    /**
     * Shares the list instance in the same way as the home ads getter. A stored empty list comes
     * back empty, which is distinct from the null returned when the field was never set.
     */
    public List<SectionAdsCodeAOS> getSection_intermediate_ads_AOS() {
        return section_intermediate_ads_AOS;
    }

    public void setSection_intermediate_ads_AOS(List<SectionAdsCodeAOS> section_intermediate_ads_AOS) {
        this.section_intermediate_ads_AOS = section_intermediate_ads_AOS;
    }

    public String getUnsupported_version_msg() {
        return unsupported_version_msg;
    }

    public void setUnsupported_version_msg(String unsupported_version_msg) {
        this.unsupported_version_msg = unsupported_version_msg;
    }

    public String getUpdate_to_latest_version_msg() {
        return update_to_latest_version_msg;
    }

    public void setUpdate_to_latest_version_msg(String update_to_latest_version_msg) {
        this.update_to_latest_version_msg = update_to_latest_version_msg;
    }

    /**
     * adsScript is a single raw string. Nothing here parses or checks it, and it reads null until
     * setAdsScript is called.
     */
    private String adsScript;

    public String getAdsScript() {
        return adsScript;
    }

    public void setAdsScript(String adsScript) {
        this.adsScript = adsScript;
    }
}
