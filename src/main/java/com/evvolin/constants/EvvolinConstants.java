package com.evvolin.constants;

import com.evvolin.model.ChannelModel;
import com.evvolin.model.ConfigModel;

import java.util.HashMap;
import java.util.Map;

public class EvvolinConstants {
    public static String CONFIG_URL = "https://static.player-config.example/prod/newsapp/newsapp_livemidroll_sdk_v2.json";
    /**
     * Keyed by channel key. EvvolinAnalytics reads the analytics id from this map, so the entry
     * must exist before initAnalytics is called.
     */
    public static Map<String, ChannelModel> newChannelMap = new HashMap<>();
    public static Map<String, ConfigModel> channelMap = new HashMap<>();

    public static boolean isConfigReadingCompleted = false;

    public static String CHANNEL_ID_EVVOLIN = "com.evvolin.notification.channel";
    public static String PLAY_ACTION = "play_action";
    public static String PAUSE_ACTION = "pause_action";
    public static String REMOVE_ACTION = "remove_action";

    public static Boolean isPlayerReleased = false;
}
