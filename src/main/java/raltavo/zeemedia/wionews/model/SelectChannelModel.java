/*
 * Pairs a channel name with a language name as two strings read and set through plain accessors;
 * both stay null until set.
 */
package raltavo.zeemedia.wionews.model;

public class SelectChannelModel {
    private String channelName;
    private String languageName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
