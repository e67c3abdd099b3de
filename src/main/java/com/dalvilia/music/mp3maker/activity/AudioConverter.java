/*
 * Plays the chosen media file as a preview while the user picks an output format, bitrate mode and
 * quality, then hands the job to a bound conversion service. onCreate reads the "url" extra,
 * starts the VideoView and a Handler loop that refreshes the time labels and seek bar every 100
 * ms, binds the service, and sets up ads and call-state listening. convertAudio turns format,
 * bitrateMode, quality and bitrate into an output name and service arguments, but starts work only
 * once onServiceConnected has set audioService. onPause saves the playback position and onResume
 * seeks back to it; the two also register and unregister the broadcast receiver as a pair.
 */
package com.dalvilia.music.mp3maker.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.model.VideoPlayerState;
import com.dalvilia.music.mp3maker.service.JithinUtils;
import com.dalvilia.music.mp3maker.service.VideoToAudioInterface;
import com.dalvilia.music.mp3maker.util.FileUtils;
import com.dalvilia.music.mp3maker.util.TimerUtils;

import java.io.File;

/**
 * This is the activity that converts video to audio.
 */
public class AudioConverter extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ServiceConnection {

    /**
     * Remote interface to the conversion service; null until onServiceConnected runs and again
     * after onServiceDisconnected, and convertAudio only starts a job while it is non-null.
     */
    VideoToAudioInterface audioService;

    protected AdView adView;
    InterstitialAd interstitialAd;

    public static final int progress_bar_type = 0;
    Handler handler = new Handler();

    /**
     * Full output path built by convertAudio and passed to the service as the target file.
     */
    private String outputFileName;
    /**
     * Media length in milliseconds, taken from the file's metadata in onCreate; it sizes the
     * progress timer and is passed to the service.
     */
    private int duration;
    int pausedPosition;
    int level = 1;
    private CountDownTimer progressTimer;

    /**
     * Only the cbr branch of convertAudio changes this, to 320k, 256k or 128k; every other format
     * and mode sends whatever value it last held.
     */
    private String bitrate = "256k";
    /**
     * Read by convertAudio: format picks the file extension and branch, bitrateMode picks the vbr
     * or cbr handling for mp3.
     */
    String format = "mp3", bitrateMode = "vbr";
    /**
     * Read by convertAudio as 2 for high, 1 for medium and any other value for low; the default 1
     * matches the medium button highlighted in onCreate.
     */
    int quality = 1;
    private Toolbar toolbar;
    VideoView videoView;
    private LinearLayout progressLayout;
    ProgressBar progressBar;
    String fileName, sourceUrl;
    ImageView rewindButton, playPauseButton,forwardButton;
    @SuppressWarnings("unused")
	private TextView titleText, extensionText;
    TextView sizeLabel,elapsedText,totalDurationText ;
    TextView maxButton, minButton, medButton;
    private Button convertButton;
    SeekBar progressSeekBar, qualityBar;
    private RadioGroup formatGroup, modeGroup;
    boolean playing = true;
    int position = 0;
    boolean ended = false;
    /**
     * Holds the source path and the playback position saved in onPause, so onResume can seek back
     * to it.
     */
    private VideoPlayerState playerState = new VideoPlayerState();

    /**
     * Action string of the only filter the broadcast receiver is registered with.
     */
    public static final String mBroadcastStringAction = "test_broadcast";
    private IntentFilter intentFilter;

    /**
     * Returned by bindToService and needed again to unbind in onDestroy.
     */
    private JithinUtils.ServiceToken serviceToken;
    /**
     * Set to true when a conversion is requested; CallStateListener stops the service only while
     * it is true.
     */
    private boolean converting=false;
    TelephonyManager telephonyManager;

    /**
     * Registered for call-state changes in onCreate and switched off with LISTEN_NONE in
     * onDestroy.
     */
    PhoneStateListener phoneStateListener = new CallStateListener(this);


    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Call-state listening is skipped when the telephony service is unavailable, as on devices
        // without phone support.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener,
                    android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Binding before the views exist is fine, because the connection callback is delivered on
        // the main thread only after onCreate returns, by which time convertButton is set.
        this.serviceToken = JithinUtils.bindToService(this, this);
        setContentView(R.layout.audio_converter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Requires a "url" extra, which AudioConverterFragment.openConverter supplies; without
        // extras this line throws and the activity fails to start.
        sourceUrl = this.getIntent().getExtras().getString("url");

        playerState.setFilename(sourceUrl);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoPath(playerState.getFilename());

        elapsedText = (TextView) findViewById(R.id.song_progress);
        totalDurationText = (TextView) findViewById(R.id.song_total_duration);
        titleText =  (TextView) findViewById(R.id.song_title);
        extensionText =  (TextView) findViewById(R.id.song_extension);

        // Keeps the text after the last '/'; with no '/' lastIndexOf gives -1 and the whole string
        // is kept, e.g. "/sdcard/Music/clip.mp4" gives "clip.mp4".
        fileName = sourceUrl.substring(sourceUrl.lastIndexOf("/") + 1, sourceUrl.length());

        // "clip.mp4" shows "clip" and "mp4"; a name without '.' makes substring(0, -1) throw, and
        // the catch blanks both labels.
        try{
            titleText.setText(fileName.substring(0, fileName.lastIndexOf(".")));
            extensionText.setText(fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()));
        }catch(Exception e){
            titleText.setText("");
            extensionText.setText("");
        }

        totalDurationText = (TextView) findViewById(R.id.song_total_duration);

        progressSeekBar = (SeekBar) findViewById(R.id.song_progress_bar);
        progressSeekBar.setOnSeekBarChangeListener(AudioConverter.this); // Important

        // The view ids do not match their roles here: song_stop is the play/pause control,
        // song_pause skips forward and song_play rewinds.
        playPauseButton = (ImageView) findViewById(R.id.song_stop);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        forwardButton = (ImageView) findViewById(R.id.song_pause);

        forwardButton.setOnClickListener(new SkipForwardClickListener(this));

        rewindButton = (ImageView) findViewById(R.id.song_play);
        rewindButton.setOnClickListener(new RewindAudioListener(this));

        // The MediaController is attached but kept invisible, so only the custom buttons and seek
        // bar control playback.
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.INVISIBLE);
        videoView.requestFocus();
        videoView.setOnCompletionListener(new AudioCompletionListener(this));

        videoView.setBackgroundColor(getResources().getColor(R.color.black));
        // Playback starts right away, and the 100 ms progress loop starts with it.
        videoView.start();
        updateProgressBar();

        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.convert_progress_bar);
        // The conversion progress area stays hidden until convertAudio swaps it in for the convert
        // button.
        progressLayout.setVisibility(View.GONE);

        formatGroup = (RadioGroup) findViewById(R.id.file_extension_radio_group);
        formatGroup.setOnCheckedChangeListener(new OutputFormatChangeListener(this));

        modeGroup = (RadioGroup) findViewById(R.id.radio_group_bitrate_mode);
        modeGroup.setOnCheckedChangeListener(new BitrateModeChangeListener(this));

        sizeLabel = (TextView) findViewById(R.id.textView_size_label);

        minButton = (TextView) findViewById(R.id.button_coversion_bitrate_min);
        medButton = (TextView) findViewById(R.id.button_coversion_bitrate_med);
        maxButton = (TextView) findViewById(R.id.button_coversion_bitrate_max);
        medButton.setTextColor(getResources().getColor(R.color.status_bar_color));

        minButton.setOnClickListener(minClickListener);
        medButton.setOnClickListener(medClickListener);
        maxButton.setOnClickListener(maxClickListener);

        // Quality bar runs from 0 to 8 in steps of 1 and starts in the middle at 4.
        qualityBar = (SeekBar) findViewById(R.id.seekBar_quality_bitrate);
        qualityBar.setMax(8);
        qualityBar.incrementProgressBy(1);
        qualityBar.setProgress(4);
        qualityBar.setOnSeekBarChangeListener(seekBarListener);

        convertButton = (Button) findViewById(R.id.convert_button);
        convertButton.setOnClickListener(new ConvertClickListener(this));

        // VideoView may not know the length yet; the metadata value read next replaces this one.
        duration = videoView.getDuration();

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try
        {
            // A missing or non-numeric duration makes parseInt throw; the catch shows a message
            // and calls finish(), but the rest of onCreate still runs because finish() does not
            // return early.
            mediaMetadataRetriever.setDataSource(playerState.getFilename());
            duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(AudioConverter.this, getString(R.string.no_duration),Toast.LENGTH_LONG).show();
            this.finish();
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.app_name);

        try{
            if(adView != null){
                adView = null;
            }
            adView = new AdView(this);

            // The banner is added hidden and made visible only when ConverterAdLoadedListener sees
            // it load.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.AdMobPublisherId));

            LinearLayout adLayout = (LinearLayout) findViewById(R.id.linear_layout_ad);
            adLayout.removeAllViews();

            adLayout.addView(adView);

            AdRequest adRequest =  new AdRequest.Builder().addTestDevice(getResources().getString(R.string.DevicePhoneId)).build();
            adView.loadAd(adRequest);

            adView.setVisibility(View.GONE);

            adView.setAdListener(new ConverterAdLoadedListener(this));

        }catch(Exception e){
            e.printStackTrace();
        }

        // The "ad_shown2" flag records that the interstitial was shown; once set, no interstitial
        // is loaded again, and showInterstitialAd checks the same flag.
        SharedPreferences rater = getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE);

        boolean ad_shown =  rater.getBoolean("ad_shown2", false);

        if(!ad_shown){

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_fullscreen_id));

            interstitialAd.setAdListener(new AdClosedListener(this));

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.DevicePhoneId)).build();
            interstitialAd.loadAd(adRequest);
        }

        // Used by onResume to register the receiver for mBroadcastStringAction.
        intentFilter = new IntentFilter();
        intentFilter.addAction(mBroadcastStringAction);

    }


    /**
     * Kills the app's whole current process, not just this activity, taking down every component
     * running in it.
     */
    public static void closeActivity()
    {
        try{
            android.os.Process.killProcess(android.os.Process.myPid());
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the loaded full screen ad once and remembers that it was shown.
     */
    static void showInterstitialAd(AudioConverter converter) {
        SharedPreferences rater = converter.getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE);
        boolean ad_shown = rater.getBoolean("ad_shown2", false);
        // Requires the flag to be unset and an ad to be loaded; the flag is written here when the
        // ad is shown and again by AdClosedListener when it closes.
        if (!ad_shown && converter.interstitialAd != null && converter.interstitialAd.isLoaded()) {
            converter.interstitialAd.show();
            SharedPreferences.Editor editor = rater.edit();
            editor.putBoolean("ad_shown2", true);
            editor.commit();
        }
    }

    /**
     * Broadcasts a media-scan request for the file so the media store picks it up; any failure is
     * only logged.
     */
    public static void scanMedia(Context c, File f) {

        try{
            Uri contentUri = Uri.fromFile(f);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            c.sendBroadcast(mediaScanIntent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {

        // Releases the banner's resources before the activity goes away.
        if (adView != null){
            adView.destroy();
            adView = null;
        }

        // The preview's progress updates and the conversion's progress timer end with the screen.
        handler.removeCallbacks(progressRunnable);
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        try{
            // The service stays bound while it is processing so a running conversion is not
            // dropped when the activity goes away; a connection that has not arrived yet is
            // unbound too.
            if (audioService == null || !audioService.isProcessing()){
                JithinUtils.unbindFromService(serviceToken);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Stops call-state callbacks, which would otherwise keep referring to this destroyed
        // activity.
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener,android.telephony.PhoneStateListener.LISTEN_NONE);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home button is handled as a plain back press.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Must stay paired with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(broadcastReceiver);
        Log.i("VideoView", "In on pause");
        // Saves the position before pausing so onResume can seek the preview back to it.
        playerState.setCurrentTime(videoView.getCurrentPosition());
        videoView.pause();
        super.onPause();
    }



    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();

        if(converting){
            Log.i("VideoView", "In on resume");


        }
        // Returns the preview to the position saved in onPause.
        videoView.seekTo(playerState.getCurrentTime());

        registerReceiver(broadcastReceiver, intentFilter);

    }

	/**
	 * Ad Listeners
	 * 
	 * 		1. Setting on close for full screen Ad
	 */
	private class AdClosedListener extends AdListener {
		/**
		 * Activity used to reach SharedPreferences when the interstitial closes.
		 */
		AudioConverter activityParent;
		
		public AdClosedListener(AudioConverter ParentActivity){
			activityParent = ParentActivity;
		}

		@Override
		public void onAdClosed(){
			super.onAdClosed();
			try{
				// Setting the flag on close stops later onCreate calls from loading another
				// interstitial; any failure is ignored.
				SharedPreferences rater = activityParent.getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = rater.edit();
				editor.putBoolean("ad_shown2", true);
				editor.commit();
			}catch (Exception e) {
			}
		}
	}

	/**
	 * Ad Listeners
	 * 
	 * 		1. Showing the small banner Ad once it is loaded
	 */
	private class ConverterAdLoadedListener extends AdListener {
		AudioConverter activityParent;
		
		public ConverterAdLoadedListener(AudioConverter ParentActivity){
			activityParent = ParentActivity;
		}

		@Override
		public void onAdLoaded(){
			super.onAdLoaded();
			try{
				// Reveals the banner that onCreate added hidden, now that an ad is loaded.
				activityParent.adView.setVisibility(View.VISIBLE);

			}catch (Exception e) {
			}
		}
	}


    /**
     * Media extraction handler calls the update progress bar method every 1/10th of a second to update the progress bar on the screen to match the playback.
     */
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            // Both values are in milliseconds, read from the VideoView on each run.
            int totalDuration = videoView.getDuration();
            int currentDuration = videoView.getCurrentPosition();

            // Displaying Total Duration time
            totalDurationText.setText(""+ TimerUtils.milliSecondsToTimer(totalDuration));
            // Displaying time completed playing
            elapsedText.setText(""+TimerUtils.milliSecondsToTimer(currentDuration));

            // Updating progress bar
            int progress = (getProgressPercentage(currentDuration, totalDuration));
            // The value from getProgressPercentage runs from 0 to 100 during normal playback.
            progressSeekBar.setProgress(progress);

            // Running this thread after 100 milliseconds
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Update timer on seekbar
     * 
     * */
    public void updateProgressBar() {
        // Starts the loop; progressRunnable then reposts itself every 100 ms until removeCallbacks
        // is called in onStartTrackingTouch, onStopTrackingTouch or onDestroy.
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Must implement for onSeekBarChange listener..
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    /**
     * Must implement for onSeekBarChange listener..
     * This function is called when the seekBar starts to be changed.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Must implement for onSeekBarChange listener..
     * This function is called when the seekBar stops being changed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stops the loop first so it cannot overwrite the dragged position before the seek
        // happens.
        handler.removeCallbacks(progressRunnable);
        int totalDuration = videoView.getDuration();
        // Converts the seek bar's 0 to 100 value into a position in milliseconds within the file
        // length.
        int currentPosition = TimerUtils.progressToTimer(seekBar.getProgress(), totalDuration);
        AudioConverter.this.videoView.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }



    /**
     * Builds the output file name from the chosen format and quality and
     * starts the conversion in the service.
     */
    protected void convertAudio(){
        // The flag is set even when the service is not bound yet and nothing starts.
        converting=true;
        // qualityParameter is the value passed to the service; the field this.quality only picks
        // the branch.
        int qualityParameter = 5;

        String sourceFile = playerState.getFilename();
        // Base path under the "converted audio" folder; the code below appends the suffix and
        // extension.
        String outFile = FileUtils.getTargetFileName(AudioConverter.this, sourceFile, "/converted audio");

        // aac, wma, ac3, wav and flac only add their extension and send quality 5; a format that
        // matches no branch gets no extension at all.
        if (format.equals("aac")) {
            outFile += ".aac";
            qualityParameter = 5;
        } else if (format.equals("wma")) {
            outFile += ".wma";
            qualityParameter = 5;
        } else if (format.equals("ac3")) {
            outFile += ".ac3";
            qualityParameter = 5;
        } else if (format.equals("wav")) {
            outFile += ".wav";
            qualityParameter = 5;
        } else if (format.equals("flac")) {
            outFile += ".flac";
            qualityParameter = 5;
        } else if (format.equals("mp3")) {
            // Only mp3 uses the mode: vbr adds a quality suffix and sends 0, 5 or 9, while cbr
            // sets bitrate, adds e.g. "_320kbps" and leaves the quality value at 5.
            switch(bitrateMode){
                case "vbr":
                    // e.g. quality 2 in vbr mode gives "<base>_high_quality.mp3" with quality
                    // value 0; quality 0 gives "_low_quality" with 9.
                    if (this.quality == 2) {
                        outFile += "_high_quality";
                        qualityParameter = 0;
                    } else if (this.quality == 1) {
                        outFile += "_medium_quality";
                        qualityParameter = 5;
                    } else {
                        outFile += "_low_quality";
                        qualityParameter = 9;
                    }
                    break;

                case "cbr":
                    // e.g. quality 1 in cbr mode sets bitrate to 256k and names the file
                    // "<base>_256kbps.mp3".
                    if(this.quality == 2){
                        bitrate = "320k";
                        outFile += "_"+bitrate+"bps";
                    }else if(this.quality ==1){
                        bitrate = "256k";
                        outFile += "_"+bitrate+"bps";
                    }else{
                        bitrate = "128k";
                        outFile += "_"+bitrate +"bps";
                    }
                    break;
            }

            // A bitrateMode other than vbr or cbr adds no suffix, only ".mp3".
            outFile += ".mp3";
        }
        this.outputFileName = outFile;



        if (audioService != null) {
            // The button is hidden so a second conversion cannot be started from this screen while
            // the progress area shows.
            convertButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            // The progress timer runs for a quarter of the media duration in 100 steps; e.g. a
            // 200000 ms file gives a 50000 ms timer ticking every 500 ms, a file under 400 ms one
            // ticking every millisecond.
            int progressDuration = (duration/4);
            progressTimer = new ProgressTimer(this,progressDuration, Math.max(1, progressDuration/100));
            progressTimer.start();
            try {
                // Errors from the remote call are only logged; the progress timer started above
                // keeps running either way.
                audioService.start(sourceFile, outputFileName, format, bitrateMode, bitrate, qualityParameter, duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        // Truncates both times to whole seconds before dividing, e.g. 65400 ms of 200000 ms gives
        // 65/200*100 = 32.5, returned as 32.
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        // Under 1000 ms the total is 0 seconds: a current time of 0 gives NaN, which intValue
        // turns into 0; anything larger gives Infinity, which intValue turns into
        // Integer.MAX_VALUE.
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }
    /**
     * Returns the display width when the argument equals "width" and the height for any other
     * non-null value; below API 13 it falls back to the older Display getters.
     */
    @SuppressLint("NewApi")
    public int getScreenDimen(String widthORheight){
        int screenWidth,screenHeight;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
            Display display = getWindowManager().getDefaultDisplay();
            screenWidth = display.getWidth();  // deprecated
            screenHeight = display.getHeight();  // deprecated
        }else{
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        }
        if(widthORheight.equals("width"))
            return screenWidth;
        return screenHeight;
    }

    /**
     * Broadcast receiver for mBroadcastStringAction, registered while the activity is resumed.
     */
    private BroadcastReceiver broadcastReceiver = new ConversionDoneReceiver2(this);

    /**
     * Listener for Call State..
     */
    private class CallStateListener extends PhoneStateListener {
        /**
         * Activity whose service is stopped on an off-hook call; converting is read from the
         * enclosing activity.
         */
        AudioConverter converter;

        public CallStateListener(AudioConverter parent){
            converter = parent;
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // When a call goes off-hook during a conversion the service is told to stop; if
            // audioService is still null, the resulting exception is caught and only logged.
            if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                //A call is dialing, active or on hold
                if(converting){
                    try{
                        converter.audioService.stop();
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            // Ringing is handed on to the top-level CallStateListener, which pauses the preview.
            new com.dalvilia.music.mp3maker.activity.CallStateListener(converter).onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Connection handler for the conversion service.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Wraps the binder in the remote interface, making convertAudio able to start jobs.
        audioService = VideoToAudioInterface.Stub.asInterface(service);

        try{
            // A service still busy with an earlier job hides the convert button and tells the
            // user, so this screen cannot queue a second conversion.
            if(audioService.isProcessing()){
                convertButton.setVisibility(View.GONE);

                Toast.makeText(AudioConverter.this, getString(R.string.conversion_already_in_progress), Toast.LENGTH_SHORT).show();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Service disconnect handler.... would only be called if the connection is corrupted..
     */
    @Override
    public void onServiceDisconnected(ComponentName className) {
        // Losing the service ends the screen, because without it no conversion can run.
        audioService = null;
        this.finish();
    }



    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////    LISTENER CLASSES   //////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////


    private SeekBar.OnSeekBarChangeListener seekBarListener = new QualitySeekBarListener2(this);

    /**
     * Field initializers run when the activity object is constructed, so these listeners already
     * exist when onCreate attaches them to the min, med and max buttons.
     */
    public View.OnClickListener minClickListener = new LowQualityClickListener2(this);
    public View.OnClickListener medClickListener = new MediumQualityClickListener2(this);
    public View.OnClickListener maxClickListener= new HighQualityClickListener2(this);
}
