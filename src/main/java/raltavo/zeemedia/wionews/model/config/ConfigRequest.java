/*
 * Groups the config response into three parts: the settings object, the channel list and the
 * splash image settings. Getters hand back the stored references, so changing the returned list
 * changes this object's list.
 */
package raltavo.zeemedia.wionews.model.config;

import java.util.ArrayList;

public class ConfigRequest
{
    private Config config;

    private ArrayList<Channels> channels;

    private SplashImageConfig splashImageConfig;

    public Config getConfig ()
    {
        return config;
    }

    public void setConfig (Config config)
    {
        this.config = config;
    }

    public ArrayList<Channels> getChannels ()
    {
        return channels;
    }

    public void setChannels (ArrayList<Channels> channels)
    {
        this.channels = channels;
    }

    public SplashImageConfig getSplashImageConfig() {
        return splashImageConfig;
    }

    public void setSplashImageConfig(SplashImageConfig splashImageConfig) {
        this.splashImageConfig = splashImageConfig;
    }
}
