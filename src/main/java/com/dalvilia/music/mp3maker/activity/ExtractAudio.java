/*
 * Screen that previews a chosen video and extracts its audio through a bound background service.
 * onCreate reads the video path from the intent, sizes and starts the VideoView and reads the
 * duration. It wires the radio groups and the quality seek bar into the bitrateMode and quality
 * fields, then binds the service. The extract button calls extractAudio, which turns those fields
 * into an output name and encoder settings, shows a timer-driven progress estimate and calls
 * service.start. A receiver for the test_broadcast action is registered between onResume and
 * onPause, and onDestroy leaves the service bound while it reports processing.
 */
package com.dalvilia.music.mp3maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.io.File;

public class ExtractAudio extends AppCompatActivity implements ServiceConnection
{
    /**
     * Action the receiver is registered for in onResume.
     */
    public static final String mBroadcastStringAction = "test_broadcast";
    VideoToAudioInterface service;

    /**
     * Bitrate string passed to the service. extractAudio only changes it in CBR mode, so VBR sends
     * whatever value it last held, initially 256k.
     */
    private String bitrate = "256k";
    String format = "mp3";
    String bitrateMode = "vbr";
    /**
     * Quality level 0 to 2 (low, medium, high), starting at medium. Both the quality radio group
     * and the seek bar write it.
     */
    int quality = 1;
    /**
     * Holds the source file path, plus the playback position that onPause saves for onResume.
     */
    private VideoPlayerState playerState = new VideoPlayerState();
    private RadioGroup bitrateModeGroup;
    private RadioGroup qualityGroup;

    /**
     * Created for each extraction in extractAudio; onDestroy cancels it.
     */
    private CountDownTimer progressTimer;

    private String outputFileName;
    private Button extractButton;
    int defaultIndex = 1;
    /**
     * Set once extractAudio runs; onResume only logs when it is true.
     */
    private boolean extracting = false;

    /**
     * Registered for call-state changes in onCreate and released in onDestroy.
     */
    PhoneStateListener phoneListener = new CallStateListener2(this);

    TelephonyManager telephonyManager;

    private IntentFilter broadcastFilter;

    /**
     * Media length in milliseconds from the file's metadata; the progress estimate is based on it.
     */
    private int duration;
    /**
     * Returns the default display's width in pixels for "width" and its height for any other
     * string. Below HONEYCOMB_MR2 it uses the older Display getters, and from then on getSize.
     */
    @SuppressLint("NewApi")
    public int getScreenDimen(String dimen) {
        Display display = getWindowManager().getDefaultDisplay();

        int w;
        int h;
        int dimension = 0;

        // Get the screen size in pixels
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            w = display.getWidth();
            h = display.getHeight();
        } else {
            Point size = new Point();
            display.getSize(size);
            w = size.x;
            h = size.y;
        }

        if (dimen.equals("width")) {
            dimension = w;
        } else {
            dimension = h;
        }
        return dimension;
    }

    VideoView videoView;
    SeekBar qualitySeekBar;
    ProgressBar progressBar;
    TextView currentLabel;
    TextView minText;
    TextView medText;
    TextView maxText;
    private LinearLayout progressLayout;

    /**
     * The three labels jump the seek bar to its fixed stops 0, 4 and 8, which onProgressChanged
     * then reflects.
     */
    public View.OnClickListener minClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            qualitySeekBar.setProgress(0);
        }
    };
    public View.OnClickListener medClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {

            qualitySeekBar.setProgress(4);
        }
    };
    public View.OnClickListener maxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            qualitySeekBar.setProgress(8);
        }
    };


    /**
     * Highlights the label of the stop the bar sits on; positions between stops leave the label
     * and colours as they were.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            int value = seekBar.getProgress();
            switch (value)
            {
                case 0:
                {
                    currentLabel.setText(R.string.min);
                    minText.setTextColor(Color.BLUE);
                    medText.setTextColor(Color.BLACK);
                    maxText.setTextColor(Color.BLACK);

                    break;
                }
                case 4:
                {
                    currentLabel.setText(R.string.med);
                    minText.setTextColor(Color.BLACK);
                    medText.setTextColor(Color.BLUE);
                    maxText.setTextColor(Color.BLACK);

                    break;
                }

                case 8:
                {
                    currentLabel.setText(R.string.max);
                    minText.setTextColor(Color.BLACK);
                    medText.setTextColor(Color.BLACK);
                    maxText.setTextColor(Color.BLUE);
                    break;
                }
            }
            // Maps progress 0..2, 3..5 and 6..8 to quality 0, 1 and 2 (low, medium, high). The
            // quality radio group writes 0..2 into the same field, and whichever changed last is used.
            quality = value / 3 ;

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {

        }
    };
    /**
     * Builds the output name and encoder settings from format, bitrateMode and quality, then
     * starts the service. Only mp3 gets a mode and quality suffix. aac gets just its extension,
     * and any other format gets neither; both use quality parameter 5. Without a connected service
     * only the output name is recorded, and nothing is shown or started.
     */
    protected void extractAudio() {
        extracting = true;

        String sourceFileName = playerState.getFilename();
        // FileUtils derives the base target name from the source name and "/extracted audio"; the
        // suffix and extension are appended below.
        String targetFileName = FileUtils.getTargetFileName(this,sourceFileName,"/extracted audio");

        int qualityParameter = 5;
        if (format.equals("aac"))
        {
            targetFileName += ".aac";
            qualityParameter = 5;

        } else if (format.equals("mp3"))
        {
            switch (bitrateMode)
            {
                // CBR fixes the bitrate by quality: 2 gives 320k, 1 gives 256k and anything else
                // 128k. The name records it, for example <base>_320kbps.mp3.
                case "cbr":
                {
                    if (quality == 2)
                    {
                        bitrate = "320k";
                        targetFileName += "_" + bitrate + "bps";

                    } else if (quality == 1)
                    {
                        bitrate = "256k";
                        targetFileName += "_" + bitrate + "bps";
                    } else
                    {
                        bitrate = "128k";
                        targetFileName += "_" + bitrate + "bps";
                    }

                    break;
                }

                // VBR keeps the bitrate field and sets the quality parameter instead. Quality 2, 1
                // and anything else map to 0, 5 and 9, with names ending _high_quality,
                // _medium_quality and _low_quality.
                case "vbr":
                {
                    if (quality == 2) {
                        targetFileName += "_high_quality";
                        qualityParameter = 0;
                    } else if (quality == 1) {
                        targetFileName += "_medium_quality";
                        qualityParameter = 5;
                    } else {
                        targetFileName += "_low_quality";
                        qualityParameter = 9;
                    }

                    break;
                }
            }

            targetFileName += ".mp3";

        }
        else
        {
            qualityParameter = 5;
        }

        outputFileName = targetFileName;

        int estimatedDuration = duration;
        if (service != null)
        {
            extractButton.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            // The estimate assumes extraction takes a quarter of the media length. Example: 120000
            // ms gives a 30000 ms timer ticking every 300 ms, a video under 400 ms one ticking
            // every millisecond.
            int timerDuration = estimatedDuration / 4;
            progressTimer = new CountDownTimer(timerDuration, Math.max(1, timerDuration / 100))
            {

                public void onTick(long millisUntilFinished)
                {
                    // Percent of the estimated time elapsed. Example: a 30000 ms timer with 12000
                    // ms left gives 18000 * 100 / 30000 = 60.
                    long millis = timerDuration - millisUntilFinished;
                    final long p = (millis * 100 / timerDuration);
                    progressBar.setProgress((int) p);

                }

                public void onFinish()
                {
                    // Once the estimated time has passed, the bar switches to indeterminate rather
                    // than stopping at a fixed value.
                    progressBar.setIndeterminate(true);
                }
            };

            progressTimer.start();

            try
            {
                // Sends the source, target, format, mode, bitrate, quality parameter and duration
                // across the binder. A failure is printed, and the progress view and timer stay as
                // set above.
                service.start(sourceFileName,outputFileName,format,bitrateMode,bitrate,qualityParameter,estimatedDuration);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
    private Toolbar toolbar;

    /**
     * Kills this app's whole process, not only this activity, so every other screen and in-process
     * component ends with it.
     */
    public static void closeActivity() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the interstitial once and remembers that it has been shown
    void showInterstitialAd() {
        // Same preference file and key that onCreate reads to decide whether to create the
        // interstitial at all.
        SharedPreferences preferences = getSharedPreferences("all_media_converter_rating", Activity.MODE_PRIVATE);
        boolean ad_shown = preferences.getBoolean("ad_shown", false);
        if (!ad_shown && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("ad_shown", true);
            editor.commit();
        }
    }

    /**
     * Asks the media scanner, by broadcast, to index the given file so it shows up in media
     * queries; exceptions are printed.
     */
    public static void scanMedia(Context context,File file) {
        try {
            Uri contentUri = Uri.fromFile(file);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            context.sendBroadcast(mediaScanIntent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);


        // The call-state listener is attached first; a null TelephonyManager skips it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
        {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        }
        // Binding starts here. onServiceConnected runs later on the main thread, after the views
        // below exist.
        serviceToken = JithinUtils.bindToService(this, this);
        setContentView(R.layout.extract_audio);


        toolbar = (Toolbar)findViewById(R.id.toolbar);



        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry the video path under "videofilename"; without extras
        // this throws.
        playerState.setFilename(extras.getString("videofilename"));

        videoView = (VideoView) findViewById(R.id.VideoView);

        double currentScreenWidth = getScreenDimen("width");
        double videoWidth = currentScreenWidth;

        // 16:9 video area across the full screen width
        double longHeight = (currentScreenWidth / 16)*9;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) videoWidth,(int) longHeight);

        videoView.setLayoutParams(params);
        videoView.setVideoPath(playerState.getFilename());
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();

        progressLayout = (LinearLayout) findViewById(R.id.layoutDownloadmode);
        progressBar = (ProgressBar) findViewById(R.id.progressBarMode);
        // The progress view stays hidden until extractAudio shows it in place of the extract
        // button.
        progressLayout.setVisibility(View.GONE);
        ((RadioGroup) findViewById(R.id.formatGroup)).setOnCheckedChangeListener(new FormatCheckListener(this));
        bitrateModeGroup = (RadioGroup) findViewById(R.id.bitrateModeGroup);
        bitrateModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id)
            {
                // Reads the checked id rather than the id parameter; an id other than the two
                // radios leaves bitrateMode unchanged.
                switch (radioGroup.getCheckedRadioButtonId())
                {
                    case R.id.vbrRadio:
                    {
                        bitrateMode = "vbr";
                        break;
                    }
                    case R.id.cbrRadio:
                    {
                        bitrateMode = "cbr";
                        break;
                    }
                }
            }
        });

        qualityGroup = (RadioGroup) findViewById(R.id.qualityGroup);
        qualityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id)
            {
                // Maps the checked radio to quality 2, 1 or 0; other ids leave quality unchanged.
                switch (radioGroup.getCheckedRadioButtonId())
                {
                    case R.id.highQualRadio:
                    {
                        quality = 2;
                        break;
                    }
                    case R.id.mediumQualRadio:
                    {
                        quality = 1;
                        break;
                    }

                    case R.id.lowQualRadio:
                    {
                        quality = 0;
                        break;
                    }
                }
            }
        });

        currentLabel = (TextView) findViewById(R.id.currentQualityLabel);
        minText = (TextView) findViewById(R.id.minTextLabel);
        medText = (TextView) findViewById(R.id.medTextLabel);
        maxText = (TextView) findViewById(R.id.maxTextLabel);

        medText.setTextColor(getResources().getColor(R.color.black));
        minText.setOnClickListener(minClickListener);
        medText.setOnClickListener(medClickListener);
        maxText.setOnClickListener(maxClickListener);
        qualitySeekBar = (SeekBar) findViewById(R.id.SeekBarQualityMode);
        // Stops 0, 4 and 8 sit on a 0..8 scale. The start at 4 is set before the listener is
        // attached, so the listener does not fire for it and quality keeps its field value of 1.
        qualitySeekBar.setMax(8);
        qualitySeekBar.incrementProgressBy(1);
        qualitySeekBar.setProgress(4);
        qualitySeekBar.setOnSeekBarChangeListener(seekListener);


        extractButton = (Button) findViewById(R.id.extractButton);
        extractButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                extractAudio();
            }
        });


        // Overwritten just below by the metadata duration in milliseconds. If the file can't be
        // read or parsed, the activity shows a toast and finishes.
        duration = videoView.getDuration();

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try
        {
            metaRetriever.setDataSource(playerState.getFilename());
            duration = Integer.parseInt(metaRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this,getString(R.string.unsupportedVideo),Toast.LENGTH_LONG).show();
            finish();
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.extract_tab_title);

        // The banner is added hidden and made visible only once an ad has loaded.
        try {
            if (adView != null) {
                adView = null;
            }
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.bannerLayout);
            adLayout.removeAllViews();
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                    adView.setVisibility(View.VISIBLE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The interstitial is created and loaded only while none has been shown yet. Closing it
        // releases both it and the banner.
        boolean ad_shown = getSharedPreferences("all_media_converter_rating", Activity.MODE_PRIVATE).getBoolean("ad_shown", false);
        if (ad_shown == false)



        {
            interstitialAd = new InterstitialAd(this);



            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {

                    if (interstitialAd != null) {
                        interstitialAd = null;
                    }

                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                }

            });

            AdRequest adrequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.test_device_id)).build();
            interstitialAd.loadAd(adrequest);

        }

        // Built here, before onResume first registers the receiver with it.
        broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(mBroadcastStringAction);

    }
    public static final int progress_bar_type = 0;
    InterstitialAd interstitialAd;
    protected AdView adView;

    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
            adView = null;
        }

        // The progress estimate ends with the screen.
        if (progressTimer != null)
        {
            progressTimer.cancel();
        }

        try
        {
            // The service stays bound while it reports processing; a connection that has not
            // arrived yet is unbound too.
            boolean processing = service != null && service.isProcessing();
            if (!processing)
            {
                JithinUtils.unbindFromService(serviceToken);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        if (telephonyManager != null)
        {
            // LISTEN_NONE detaches the call-state listener registered in onCreate.
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    private JithinUtils.ServiceToken serviceToken;

    @Override
    protected void onPause()
    {

        if (adView != null)
        {
            adView.pause();

        }
        // Paired with registerReceiver in onResume, so the receiver only hears broadcasts while
        // this screen is in the foreground.
        unregisterReceiver(receiver);

        Log.i("VideoView", "In on pause");
        // Saves the playback position that onResume seeks back to.
        playerState.setCurrentTime(videoView.getCurrentPosition());
        videoView.pause();
        super.onPause();
    }


    @Override
    protected void onResume()
    {
        if (adView != null)
        {
            adView.resume();
        }

        super.onResume();
        if (extracting)
        {
            Log.i("VideoView", "In on resume");
        }
        videoView.seekTo(playerState.getCurrentTime());

        registerReceiver(receiver, broadcastFilter);

    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        // asInterface wraps the binder in the service's AIDL interface.
        service = VideoToAudioInterface.Stub.asInterface(iBinder);

        try
        {
            boolean processing = service.isProcessing();
            // If the service already reports processing, the extract button is hidden so a second
            // extraction cannot be started from here.
            if (processing)
            {
                extractButton.setVisibility(View.GONE);
                Toast.makeText(this, getString(R.string.toastAlreadyExtracting), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Constructed with this activity and registered only between onResume and onPause.
     */
    private BroadcastReceiver receiver = new ConversionDoneReceiver(this);

    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
        // Losing the service clears the reference, so extractAudio won't call it, and closes the
        // screen.
        service = null;
        finish();
    }


}
