/*
 * Holds per-platform settings: a splash image, a display flag, version codes and name, and preroll
 * and midroll ad values with their live TV and video URL variants. Accessors read and write the
 * fields directly. The int fields default to 0 and shouldDisplay to false when never set, so a
 * missing value cannot be told apart from an explicit zero or false.
 */
package raltavo.zeemedia.wionews.model.config;

public class Android {
    private String splashImageUrl;
    private boolean shouldDisplay;
    /**
     * Neither this nor minimumSupportedVersionCode is checked against the other. Any ordering
     * between the two is up to whoever sets them.
     */
    private int versionCode;
    private int minimumSupportedVersionCode;
    private String versionName;
    private String preroll;
    private String midroll;
    private String preroll_livetv_url;
    private String midroll_livetv_url;
    private String preroll_videos_url;
    private String midroll_videos_url;

    /**
     * The accessors for midroll_time_min sit above its declaration. Java lets methods use a field
     * declared later in the class, and the int reads 0 until set.
     */
    public int getMidroll_time_min() {
        return midroll_time_min;
    }

    public void setMidroll_time_min(int midroll_time_min) {
        this.midroll_time_min = midroll_time_min;
    }

    private int midroll_time_min;

    public String getMidroll() {
        return midroll;
    }

    public void setMidroll(String midroll) {
        this.midroll = midroll;
    }

    public String getPreroll() {
        return preroll;
    }

    public void setPreroll(String preroll) {
        this.preroll = preroll;
    }

    /**
     * Only midroll and preroll appear in the text. The URL, version, splash and timing fields are
     * left out, so logged output of this object does not show them.
     */
    @Override
    public String toString() {
        return "ClassPojo [midroll = " + midroll + ", preroll = " + preroll + "]";
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public boolean isShouldDisplay() {
        return shouldDisplay;
    }

    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getMinimumSupportedVersionCode() {
        return minimumSupportedVersionCode;
    }

    public void setMinimumSupportedVersionCode(int minimumSupportedVersionCode) {
        this.minimumSupportedVersionCode = minimumSupportedVersionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPreroll_livetv_url() {
        return preroll_livetv_url;
    }

    public void setPreroll_livetv_url(String preroll_livetv_url) {
        this.preroll_livetv_url = preroll_livetv_url;
    }

    public String getMidroll_livetv_url() {
        return midroll_livetv_url;
    }

    public void setMidroll_livetv_url(String midroll_livetv_url) {
        this.midroll_livetv_url = midroll_livetv_url;
    }

    public String getPreroll_videos_url() {
        return preroll_videos_url;
    }

    public void setPreroll_videos_url(String preroll_videos_url) {
        this.preroll_videos_url = preroll_videos_url;
    }

    public String getMidroll_videos_url() {
        return midroll_videos_url;
    }

    public void setMidroll_videos_url(String midroll_videos_url) {
        this.midroll_videos_url = midroll_videos_url;
    }
}
