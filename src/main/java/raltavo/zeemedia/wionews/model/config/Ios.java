/*
 * Holds per-platform splash and video ad settings: a display flag, a splash image address and two
 * ad strings, each read and written directly with no checks.
 */
package raltavo.zeemedia.wionews.model.config;

public class Ios {
    /**
     * A primitive boolean, so it reads false when never set rather than null.
     */
    private boolean shouldDisplay;
    private String splashImageUrl;
    private String preroll;
    private String midroll;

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
}
