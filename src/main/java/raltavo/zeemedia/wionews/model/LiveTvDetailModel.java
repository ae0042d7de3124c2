package raltavo.zeemedia.wionews.model;

/**
 * One entry of the live TV feed's LiveTV list: the stream URL and its thumbnail.
 */
public class LiveTvDetailModel {

    private String url;
    private String thumbnail_url;

    public String getUrl() {
        return url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
