package com.dalvilia.music.mp3maker.result;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.util.TimerUtils;

/**
 * The app's audio player: answers its own ACTION_VIEW intents of type audio/* and plays the file
 * of the intent's data, with title, times, seek bar, play / pause and close.
 */
public class MusicPlayer extends Activity {

	AudioManager audioManager;
	MediaPlayer mediaPlayer;
	boolean resumeOnFocusGain = false;
	/**
	 * While set, progressUpdater leaves the bar alone.
	 */
	boolean userSeeking = false;
	AudioFocusListener focusListener = new AudioFocusListener(this);
	Handler handler = new Handler();
	TextView titleView;
	TextView elapsedTimeView;
	TextView totalTimeView;
	SeekBar seekBar;
	ImageView playPauseButton;
	ImageView closeButton;

	// Shows the position on the seek bar and as time, every 100 ms until onDestroy removes it.
	private Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			int position = mediaPlayer.getCurrentPosition();
			if (!userSeeking)
				seekBar.setProgress(position);
			elapsedTimeView.setText(TimerUtils.milliSecondsToTimer(position));
			handler.postDelayed(this, 100L);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_player);

		this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		Uri uri = getIntent().getData();
		// create also prepares the player before returning.
		this.mediaPlayer = MediaPlayer.create(this, uri);
		// create returns null when the file cannot be opened or prepared.
		if (this.mediaPlayer == null) {
			Toast.makeText(this, getString(R.string.player_cannot_play), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Shows the play icon again once the track ends.
				updatePlayState();
			}
		});

		this.titleView = (TextView) findViewById(R.id.song_title);
		this.elapsedTimeView = (TextView) findViewById(R.id.elapsed_time);
		this.totalTimeView = (TextView) findViewById(R.id.total_time);
		this.seekBar = (SeekBar) findViewById(R.id.song_progress_bar);
		this.playPauseButton = (ImageView) findViewById(R.id.song_play);
		this.closeButton = (ImageView) findViewById(R.id.ibStatusBarPlayerQuit);

		this.titleView.setText(uri.getLastPathSegment());
		int duration = this.mediaPlayer.getDuration();
		this.totalTimeView.setText(TimerUtils.milliSecondsToTimer(duration));
		// Progress is in milliseconds, as SeekBarListener seeks to it.
		this.seekBar.setMax(duration);
		this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		this.playPauseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					updatePlayState();
				} else {
					play();
				}
			}
		});
		this.closeButton.setOnClickListener(new PlayerCloseListener(this));

		// Playback starts on open, if audio focus is granted. The updater is posted only once a
		// player exists.
		play();
		this.handler.post(this.progressUpdater);
	}

	/**
	 * Starts playback once audio focus is granted.
	 */
	void play() {
		// If focus is refused, the player stays paused and the button still shows play.
		if (this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			this.mediaPlayer.start();
		}
		updatePlayState();
	}

	/**
	 * Shows pause while playing and play otherwise.
	 */
	void updatePlayState() {
		this.playPauseButton.setImageResource(this.mediaPlayer.isPlaying() ? R.drawable.ic_pause
				: R.drawable.ic_play);
	}

	@Override
	protected void onDestroy() {
		// Removed before the player is released, so the updater never reaches a released or null
		// player.
		this.handler.removeCallbacks(this.progressUpdater);
		// The player is null when onCreate finished early.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		this.audioManager.abandonAudioFocus(this.focusListener);
		super.onDestroy();
	}
}
