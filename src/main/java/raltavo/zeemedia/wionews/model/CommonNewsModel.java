/*
 * A pure data holder with no logic. Every field has a getter, and all fields except author_image
 * and websiteUrl have a setter; none of these validates or changes values. Gson writes the fields
 * directly, so a field's name is its JSON key, and renaming the field breaks the mapping. Counts,
 * times, durations and flags are Strings, so a JSON number or boolean arrives as its text and
 * callers must parse it. A missing key leaves null, or 0 in the int and long fields. Serializing
 * an item keeps every non-transient field, so each field's type must itself be Serializable.
 */
package raltavo.zeemedia.wionews.model;

import com.google.android.gms.ads.formats.NativeAd;

import raltavo.zeemedia.wionews.model.home.Answers;
import raltavo.zeemedia.wionews.model.home.BaseModel;
import raltavo.zeemedia.wionews.model.home.Match;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One story, video, photo gallery, show episode or card item of any feed. Gson fills it from the
 * server's JSON, so each field name is the JSON key. It is Serializable because story lists travel
 * between screens in the "nextList" extra; the ad and the cricket match it may carry are transient,
 * so they are neither serialized nor read from JSON. Through BaseModel it also carries the public
 * isAdView flag, which marks ad rows in the lists and is not serialized either.
 */
public class CommonNewsModel extends BaseModel implements Serializable {

    /**
     * Kept as text whatever JSON type the server uses; a numeric id arrives as its digits.
     */
    private String id;
    private String news_type;
    private String title;
    private String section;
    private String section_id;
    private String section_url;
    /**
     * These are three separate s3 keys; each getter returns only its own field and never falls
     * back to another.
     */
    private String section_s3_url;
    private String main_section_s3_url;
    private String story_s3_url;
    private String slug;
    /**
     * url, web_url, thumbnail_url and imgUrl are independent keys. Nothing here substitutes one
     * for another, so a caller reading one gets null when the feed sent only another.
     */
    private String url;
    private String web_url;
    private String thumbnail_url;
    private String imgUrl;
    private String description;
    private String content;
    private String author;
    private String author_image;
    /**
     * timestamp and created stay raw strings; this class parses no dates.
     */
    private String timestamp;
    private String created;
    private String source;
    private String tag;
    private String heading_title;
    private String card_heading;
    /**
     * This is the single-string form, kept apart from highlights_app below; each JSON key fills
     * only its own field.
     */
    private String highlights;
    /**
     * The summary points as a JSON array of strings; null when the item has none.
     */
    private String[] highlights_app;
    /**
     * One of three image-count keys, along with numberOfImages and numerOfImages. No getter merges
     * them, so a caller must read the key its feed actually uses.
     */
    private String gallery_images_count;
    /**
     * Two spellings of the image count, each its own JSON key and each read by its own callers.
     */
    private String numberOfImages;
    private String numerOfImages;
    /**
     * videourl and hlsUrl are separate stream addresses; neither getter falls back to the other.
     */
    private String videourl;
    private String hlsUrl;
    /**
     * A String, not a boolean: a JSON true arrives as the text "true", so callers must compare
     * text.
     */
    private String isyoutube;
    /**
     * playTime and duration are independent text fields; nothing here converts them to a number of
     * seconds.
     */
    private String playTime;
    private String duration;
    private String episodeTitle;
    private String episodes_count;
    private String showId;
    private String showName;
    private String showThumbUrl;
    private String showUrl;
    private String show_s3_url;
    private String showTime;
    private String showTitle;
    private String campaignId;
    private String languageName;
    private String question;
    /**
     * This field is not transient. An item that carries answers can be written into the nextList
     * extra only if Answers is Serializable; otherwise serialization throws
     * NotSerializableException.
     */
    private ArrayList<Answers> answers;
    /**
     * Not in the JSON: the app stamps notification hub items with their time of receipt.
     */
    private long currentSystemTime;
    /**
     * Stays 0 when the JSON has no such key, because Gson keeps the constructor's default.
     */
    private int adPosition;
    private String adsCode;

    /**
     * The story's web address from the news feeds. Public, so it can also be read without the
     * getter.
     */
    public String websiteurl;
    /**
     * The same address as the shows feed names it; only getWebsiteUrl reads it.
     */
    private String websiteUrl;

    /**
     * Set by the app for cricket card items, never read from JSON.
     */
    private transient Match match;
    /**
     * Transient like match, so a copy of the item rebuilt from an intent extra has null here.
     */
    private transient NativeAd nativeAd;

    /**
     * Gson calls this no-argument constructor, so keys missing from the JSON keep the default null
     * or 0.
     */
    public CommonNewsModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getSection_url() {
        return section_url;
    }

    public void setSection_url(String section_url) {
        this.section_url = section_url;
    }

    public String getSection_s3_url() {
        return section_s3_url;
    }

    public void setSection_s3_url(String section_s3_url) {
        this.section_s3_url = section_s3_url;
    }

    public String getMain_section_s3_url() {
        return main_section_s3_url;
    }

    public void setMain_section_s3_url(String main_section_s3_url) {
        this.main_section_s3_url = main_section_s3_url;
    }

    public String getStory_s3_url() {
        return story_s3_url;
    }

    public void setStory_s3_url(String story_s3_url) {
        this.story_s3_url = story_s3_url;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * There is no setter, so only Gson fills author_image.
     */
    public String getAuthor_image() {
        return author_image;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHeading_title() {
        return heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public String getCard_heading() {
        return card_heading;
    }

    public void setCard_heading(String card_heading) {
        this.card_heading = card_heading;
    }

    public String getHighlights() {
        return highlights;
    }

    public void setHighlights(String highlights) {
        this.highlights = highlights;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this item.
     */
    public String[] getHighlights_app() {
        return highlights_app;
    }

    /**
     * Keeps the caller's array reference, so the caller's later changes to that array show through
     * here.
     */
    public void setHighlights_app(String[] highlights_app) {
        this.highlights_app = highlights_app;
    }

    public String getGallery_images_count() {
        return gallery_images_count;
    }

    public void setGallery_images_count(String gallery_images_count) {
        this.gallery_images_count = gallery_images_count;
    }

    public String getNumberOfImages() {
        return numberOfImages;
    }

    public void setNumberOfImages(String numberOfImages) {
        this.numberOfImages = numberOfImages;
    }

    public String getNumerOfImages() {
        return numerOfImages;
    }

    public void setNumerOfImages(String numerOfImages) {
        this.numerOfImages = numerOfImages;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getIsyoutube() {
        return isyoutube;
    }

    public void setIsyoutube(String isyoutube) {
        this.isyoutube = isyoutube;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEpisodes_count() {
        return episodes_count;
    }

    public void setEpisodes_count(String episodes_count) {
        this.episodes_count = episodes_count;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    public void setShowThumbUrl(String showThumbUrl) {
        this.showThumbUrl = showThumbUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShow_s3_url() {
        return show_s3_url;
    }

    public void setShow_s3_url(String show_s3_url) {
        this.show_s3_url = show_s3_url;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Returns the live list, so adding or removing answers through it changes the item.
     */
    public ArrayList<Answers> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<Answers> answers) {
        this.answers = answers;
    }

    /**
     * 0 for any item the app has not stamped.
     */
    public long getCurrentSystemTime() {
        return currentSystemTime;
    }

    public void setCurrentSystemTime(long currentSystemTime) {
        this.currentSystemTime = currentSystemTime;
    }

    public int getAdPosition() {
        return adPosition;
    }

    /**
     * Stores any int; no range check is made here.
     */
    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    /**
     * Differs from getWebsiteUrl only in the case of one letter. This one returns the news feeds'
     * field, which is null when the JSON carried only websiteUrl.
     */
    public String getWebsiteurl() {
        return websiteurl;
    }

    public void setWebsiteurl(String websiteurl) {
        this.websiteurl = websiteurl;
    }

    /**
     * Read-only: only Gson sets this field, from the websiteUrl key.
     */
    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * Null for items the app never gave a match, and for any item rebuilt from serialized form,
     * since the field is transient.
     */
    public Match getMatch() {
        return match;
    }

    /**
     * The value lives only while this object stays in memory; it is not passed on when the item is
     * serialized.
     */
    public void setMatch(Match match) {
        this.match = match;
    }

    /**
     * Null unless the app has attached an ad to this row.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
