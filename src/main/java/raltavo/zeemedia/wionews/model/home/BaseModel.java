/*
 * Base for feed items, with one flag marking an item as an ad, false by default.
 */
package raltavo.zeemedia.wionews.model.home;

public class BaseModel {
    public boolean isAdView;

    public boolean isAdView() {
        return isAdView;
    }

    public void setAdView(boolean adView) {
        isAdView = adView;
    }
}
