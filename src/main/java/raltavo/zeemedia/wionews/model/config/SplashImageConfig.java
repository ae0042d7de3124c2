/*
 * Holds splash settings for two platforms; both entries use the Android type, so the ios entry has
 * the same shape as the android one.
 */
package raltavo.zeemedia.wionews.model.config;

public class SplashImageConfig {
    private Android android;
    private Android ios;

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }

    public Android getIos() {
        return ios;
    }

    public void setIos(Android ios) {
        this.ios = ios;
    }
}
