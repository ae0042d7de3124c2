package com.evvolin.livemidroll.notification;

/**
 * Told when live audio starts or pauses, so the media notification can show the matching state.
 */
public interface PlayPauseNotificationCallback {

    void onLiveTVAudioPlay();

    void onLiveTVAudioPause();
}
