package raltavo.zeemedia.wionews.utillity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Focus changes act only on the MediaPlayer this listener creates for itself.
 */
public class OnAudioFocusChangeListenerImpl implements AudioManager.OnAudioFocusChangeListener {
	private MediaPlayer mediaPlayer;
	private Context context;

	public OnAudioFocusChangeListenerImpl(Context context) {
		mediaPlayer = new MediaPlayer();
		this.context = context;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				// resume playback
				mediaPlayer.setVolume(1.0f, 1.0f);
				mediaPlayer.start();
				break;

			case AudioManager.AUDIOFOCUS_LOSS:
				// Lost focus for an unbounded amount of time: stop playback
				mediaPlayer.stop();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time: pause playback
				mediaPlayer.pause();
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				// Lost focus for a short time, but it's ok to keep playing at an attenuated level
				mediaPlayer.setVolume(0.2f, 0.2f);
				break;
		}
	}
}
