/*
 * Holds one video token string behind a plain getter and setter.
 */
package raltavo.zeemedia.wionews.model;

public class LiveTVTokenModel {
    private String video_token;

    public String getVideo_token() {
        return video_token;
    }

    public void setVideo_token(String video_token) {
        this.video_token = video_token;
    }
}
