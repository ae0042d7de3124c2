package com.evvolin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of a channel's token API (ChannelModel.getTokenAuthApi). The channel's tokenKey says
 * which field is used: "hls" is the whole playable URL, "video_token" is appended to the
 * channel's base URL.
 */
public class TokenAuthApiModel {

    @SerializedName("hls")
    @Expose
    private String hls;
    @SerializedName("video_token")
    @Expose
    private String videoToken;

    public String getHls() {
        return hls;
    }

    public String getVideoToken() {
        return videoToken;
    }
}
