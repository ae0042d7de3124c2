package raltavo.zeemedia.wionews.utillity;

import android.content.Context;
import android.media.AudioManager;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.exo.ExoPlayerManager;

/**
 * Focus changes act on the app's shared video player, the one that is playing. With none, they
 * change nothing.
 */
public class OnAudioFocusChangeListenerImpl implements AudioManager.OnAudioFocusChangeListener {
	private Context context;
	// Set when a short loss pauses a playing video, so that only such a video resumes on gain.
	private boolean resumeOnGain;

	public OnAudioFocusChangeListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		ExoPlayerManager mediaPlayer = WionNewsApplication.getInstance().exoPlayer;
		if (mediaPlayer == null || mediaPlayer.getPlayer() == null) {
			return;
		}

		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback
				mediaPlayer.getPlayer().setVolume(1.0f);
				if (resumeOnGain) {
					mediaPlayer.onResume();
				}
				resumeOnGain = false;
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				// Lost focus for an unbounded amount of time: stop playback where it is
				mediaPlayer.onPause();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time: pause playback
				resumeOnGain = mediaPlayer.isPlay();
				mediaPlayer.onPause();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Lost focus for a short time, but it's ok to keep playing at an attenuated level
				mediaPlayer.getPlayer().setVolume(0.2f);
				break;
		}
	}
}
