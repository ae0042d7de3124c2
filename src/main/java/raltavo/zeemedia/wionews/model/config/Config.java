/*
 * Holds app-level settings read as plain values: version strings for each platform, a splash
 * duration and a nested Android settings object. Every value is a String or object reference with
 * no parsing or defaults, so unset fields read back as null.
 */
package raltavo.zeemedia.wionews.model.config;

public class Config
{
    private String iOSAppVersion;

    /**
     * Kept as text, so a caller that wants a number must parse it and handle a null or non-numeric
     * value itself.
     */
    private String splashDuration;

    private String androidAppVersionName;

    private String androidAppVersion;

    private Android android;

    public String getIOSAppVersion ()
    {
        return iOSAppVersion;
    }

    public void setIOSAppVersion (String iOSAppVersion)
    {
        this.iOSAppVersion = iOSAppVersion;
    }

    public String getSplashDuration ()
    {
        return splashDuration;
    }

    public void setSplashDuration (String splashDuration)
    {
        this.splashDuration = splashDuration;
    }

    public String getAndroidAppVersionName ()
    {
        return androidAppVersionName;
    }

    public void setAndroidAppVersionName (String androidAppVersionName)
    {
        this.androidAppVersionName = androidAppVersionName;
    }

    public String getAndroidAppVersion ()
    {
        return androidAppVersion;
    }

    public void setAndroidAppVersion (String androidAppVersion)
    {
        this.androidAppVersion = androidAppVersion;
    }

    @Override
    public String toString()
    {
        // Lists the four string fields only; the nested android object does not appear in this
        // text.
        return "ClassPojo [iOSAppVersion = "+iOSAppVersion+", splashDuration = "+splashDuration+", androidAppVersionName = "+androidAppVersionName+", androidAppVersion = "+androidAppVersion+"]";
    }

    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }
}
