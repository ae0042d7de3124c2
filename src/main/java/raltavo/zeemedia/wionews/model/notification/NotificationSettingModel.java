/*
 * Holds one notification setting row: a channel language, a topic name, an int id, an on flag and
 * an int row type, each with a getter and setter.
 */
package raltavo.zeemedia.wionews.model.notification;

public class NotificationSettingModel {
    private String channelLanguage;


    private String topicName;

    /**
     * Declared as int, so despite its name it can hold only a whole number and never text.
     */
    private int uniqueIdOrUrl;

    /**
     * notificationOn starts false and rowType starts at 0 until their setters run.
     */
    private boolean notificationOn;

    private int rowType;

    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }


    public int getUniqueIdOrUrl() {
        return uniqueIdOrUrl;
    }

    public void setUniqueIdOrUrl(int uniqueIdOrUrl) {
        this.uniqueIdOrUrl = uniqueIdOrUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public boolean isNotificationOn() {
        return notificationOn;
    }

    public void setNotificationOn(boolean notificationOn) {
        this.notificationOn = notificationOn;
    }

    public String getChannelLanguage() {
        return channelLanguage;
    }

    public void setChannelLanguage(String channelLanguage) {
        this.channelLanguage = channelLanguage;
    }
}
