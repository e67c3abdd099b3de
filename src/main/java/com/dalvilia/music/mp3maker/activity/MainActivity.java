package com.dalvilia.music.mp3maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdView;
import com.dalvilia.music.mp3maker.R;

/**
 * Applied to the whole activity, so newer API calls below are not flagged against the minimum SDK.
 */
@SuppressLint("NewApi")
public class MainActivity extends AppCompatActivity {

	Toolbar toolbar;
	MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	protected AdView adView;
	/**
	 * Keeps the rating dialog to one showing per activity instance, so a second back press after
	 * dismissing it exits instead of prompting again.
	 */
	private boolean rateDialogShown = false;

	// Method to show About dialogue
	public static void onAbout(Activity activity) {
		// Shown in the message if the package lookup fails.
		String versionName = "unknown";
		try {
			versionName = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// The title uses the version string resource, while the message gets the installed
		// package's versionName.
		String title = activity.getString(R.string.app_name) + " "
				+ activity.getString(R.string.app_version_name);
		// Not cancelable, so only the OK button closes it.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(
						activity.getString(R.string.about_dialog_message,
								versionName))
				.setPositiveButton(R.string.text_ok, null).setCancelable(false)
				.show();
	}

	// Method to show License dialogue
	public static void onlicense(Activity activity) {
		String title = activity.getString(R.string.license_dialog_title);
		// The license text is stored as HTML and rendered as styled text.
		Spanned message = Html.fromHtml(activity
				.getString(R.string.license_dialog_message));

		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.text_ok, null).setCancelable(false)
				.show();
	}

	// On pressing back button a rating dialog is shown once, as long as the
	// app is not rated and a network connection is available; otherwise the
	// app exits
	@Override
	public void onBackPressed() {

		// Getting the rating preferences
		SharedPreferences prefs = getSharedPreferences(
				"all_media_converter_rating", MODE_PRIVATE);

		// Setting up an Shared preference editor for saving data on pressing
		// button
		final SharedPreferences.Editor editor = prefs.edit();

		// Once "app_rated" is true, back always goes straight to the exit path below.
		if (!prefs.getBoolean("app_rated", false)) { // app is not rated

			ConnectivityManager connectivity = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			boolean wifi = false, internet = false;

			// Each network is checked by type name, so only networks reported as "WIFI" or
			// "MOBILE" count as connected.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();

			for (NetworkInfo anInfo : info)
				if (anInfo.getTypeName().equalsIgnoreCase("WIFI"))
					if (anInfo.isConnected())
						wifi = true;
			for (NetworkInfo anInfo : info)
				if (anInfo.getTypeName().equalsIgnoreCase("MOBILE"))
					if (anInfo.isConnected())
						internet = true;

			// When offline, or after the dialog has been shown once, control falls through to the
			// exit path.
			if ((wifi || internet) && !rateDialogShown) {
				// Connected and the dialog was not shown yet
				rateDialogShown = true;

				Dialog dialog = new Dialog(this);
				// Must be requested before setContentView, or the window feature cannot be
				// changed.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.setContentView(R.layout.rate_dailog);

				Button btnExit = (Button) dialog
						.findViewById(R.id.rate_drop);
				Button btnRate = (Button) dialog
						.findViewById(R.id.rate_stars);
				final RatingBar ratingBarMain = (RatingBar) dialog
						.findViewById(R.id.rateApp);

				// The listeners get the shared editor so they can record the rating outcome in the
				// same preferences file.
				btnRate.setOnClickListener(new RateClickListener(this,
						editor, ratingBarMain, dialog));

				btnExit.setOnClickListener(new ExitConfirmListener(this, dialog, editor));

				dialog.show();
				// Returning here keeps the activity open while the dialog is up; exiting is left
				// to the dialog buttons.
				return;
			}
		}

		// Resetting the ad flags
		editor.putBoolean("ad_shown", false);
		// Both ad flags are cleared on every exit, so the next launch starts with ads not yet
		// shown.
		editor.putBoolean("ad_shown2", false);

		// Saving the default value
		editor.commit();

		// Finishing the activity
		finish();
	}

	// Initializing the values on app launch
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Initializing the toolbar object
		toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is hidden, although android.R.id.home is still handled in
		// onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

		// Fragment order sets the tab order; the icon indexes below assume exactly these five in
		// this order.
		pagerAdapter.addFragment(new AudioConverterFragment(), "ONE");
		pagerAdapter.addFragment(new AudioCutterFragment(), "TWO");
		pagerAdapter.addFragment(new VideoToAudioFragment(), "THREE");
		pagerAdapter.addFragment(new VideoCutterFragment(), "FOUR");
		pagerAdapter.addFragment(new ResultFragment(), "FIVE");

		viewPager.setAdapter(pagerAdapter);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		// Tabs are created from the adapter here, so getTabAt(0..4) below needs all five fragments
		// added first.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setSelectedTabIndicatorColor(getResources().getColor(
				R.color.red));

		// Icons for tabs
		int[] icons = {
				R.drawable.ic_mic_none_white_36px,
				R.drawable.ic_content_cut_white,
				R.drawable.ic_movie_to_audio,
				R.drawable.ic_movie_cut,
				R.drawable.ic_info_white
		};

		// Setting up tab icon
		tabLayout.getTabAt(0).setIcon(icons[0]);
		tabLayout.getTabAt(1).setIcon(icons[1]);
		tabLayout.getTabAt(2).setIcon(icons[2]);
		tabLayout.getTabAt(3).setIcon(icons[3]);
		tabLayout.getTabAt(4).setIcon(icons[4]);

	}

	// Menu is created here
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// adView is never assigned in this class, so these checks guard against a null banner.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	// Method to check what is selected on the action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_share) {
			// Building the share intent
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					getString(R.string.app_share_share) + " "
							+ getString(R.string.app_name) + " "
							+ Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
			intent.setType("text/plain");
			startActivity(intent);
			return true;
		} else if (id == android.R.id.home) {
			// If Menu option is home button
			SharedPreferences prefs = getSharedPreferences(
					"all_media_converter_rating", MODE_PRIVATE);

			// Does the same flag reset as the exit path in onBackPressed, so leaving by either
			// route clears the flags.
			SharedPreferences.Editor editor = prefs.edit();

			// Setting up the Shared preference values
			editor.putBoolean("ad_shown", false);
			editor.putBoolean("ad_shown2", false);

			// Commiting the changes
			editor.commit();

			// Closing the activity
			finish();
			return true;
		} else if (id == R.id.action_about) {
			// Showing the about dialog on selecting the menu item
			onAbout(this);
			return true;
		} else if (id == R.id.action_licence) {
			// Showing the license dialog
			onlicense(this);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Method to monitor when the activity will be paused
	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	// Method to resume the activity
	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}
}
