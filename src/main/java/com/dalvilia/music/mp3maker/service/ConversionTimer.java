/*
 * Keeps the service's foreground notification current while a conversion runs, counting down over
 * a span set by the service. Each tick rebuilds the custom layout with a converting title and the
 * tick count followed by " %". The finish callback rebuilds it with a processing title and no
 * number. Both paths hand the new notification to startForeground under the same NOTIFICATION_ID,
 * so each rebuild replaces the one shown before. The service creates a fresh timer for each
 * conversion and picks an interval that gives roughly 100 ticks.
 */
package com.dalvilia.music.mp3maker.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.MainActivity;

/**
 * The owning service supplies strings, the package name and startForeground; the notification's
 * taps and close button lead back to it.
 */
final class ConversionTimer extends CountDownTimer {
	final VideoToAudioService service;
	/**
	 * Counts onTick calls and is never reset here; startConvertion builds a new timer per
	 * conversion, so the count starts again from zero.
	 */
	int ticks = 0;

	ConversionTimer(VideoToAudioService service, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.service = service;
	}

	@Override
	public void onFinish() {
		// Runs once the countdown span has passed, which need not be when the conversion ends, so
		// the notification moves to a processing state without a number.
		String title = service.getString(R.string.processing);
		
		try {
			// Using RemoteViews to bind custom layouts into Notification
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.player_notification_big);

			views.setTextViewText(R.id.status_bar_track_name, title);
			
			// no progress is shown once the countdown has finished
			views.setTextViewText(R.id.status_bar_album_name, "");

			// set the close action normally
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// The close button targets the service explicitly with stopAction; onStartCommand
				// handles that action by clearing the converting flag, leaving the foreground and
				// stopping the service.
				Intent closeIntent = new Intent(VideoToAudioService.stopAction);
				ComponentName serviceName = new ComponentName(service, VideoToAudioService.class);
				
				closeIntent.setComponent(serviceName);
				PendingIntent stopPendingIntent = PendingIntent.getService(
						service, 0, closeIntent, 0);
				views.setOnClickPendingIntent(R.id.ibStatusBarPlayerQuit, stopPendingIntent);
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					service).setSmallIcon(R.drawable.video_player)
					.setTicker(service.getString(R.string.video_to_mp3))
					.setAutoCancel(false)
					.setOngoing(true)
					;
			

			Intent notificationIntent = new Intent(service, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_notification", true);
			notificationIntent.putExtras(bundle);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every
			// rebuild and refreshes its is_notification extra.
			PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification status;
			// Set the big content views
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				views.setOnClickPendingIntent(R.id.status_bar, pendingIntent);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}
				status = builder.build();
				// Assigned after build so it overrides the layout the builder produced.
				status.contentView = views;
			} else {
				builder.setContentTitle(service.getString(R.string.video_to_mp3))
						.setContentText(service.getString(R.string.video_to_mp3))
						.setContentInfo(service.getString(R.string.video_to_mp3))
						.setContentIntent(pendingIntent);
				status = builder.build();
			}


			// Calling startForeground again with the same id updates the notification that is
			// already showing.
			service.startForeground(VideoToAudioService.NOTIFICATION_ID, status);
		} catch (NoSuchMethodError error) {
			error.printStackTrace();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Incremented first, so the first tick already shows 1 %.
		ticks++;

		String title = service.getString(R.string.converting);
		
		try {
			// Using RemoteViews to bind custom layouts into Notification
			RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.player_notification_big);

			views.setTextViewText(R.id.status_bar_track_name, title);
			
			int mProgress = ticks;
			
			if (mProgress == -1)
				views.setTextViewText(R.id.status_bar_album_name, "");
			else
				views.setTextViewText(R.id.status_bar_album_name, 
							mProgress + " %");

			// set the close action normally
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Intent closeIntent = new Intent(VideoToAudioService.stopAction);
				ComponentName serviceName = new ComponentName(service, VideoToAudioService.class);
				
				closeIntent.setComponent(serviceName);
				PendingIntent stopPendingIntent = PendingIntent.getService(
						service, 0, closeIntent, 0);
				views.setOnClickPendingIntent(R.id.ibStatusBarPlayerQuit, stopPendingIntent);
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					service).setSmallIcon(R.drawable.video_player)
					.setTicker(service.getString(R.string.video_to_mp3))
					.setAutoCancel(false)
					.setOngoing(true)
					;
			

			Intent notificationIntent = new Intent(service, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_notification", true);
			notificationIntent.putExtras(bundle);
			PendingIntent pendingIntent = PendingIntent.getActivity(service, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification status;
			// Set the big content views
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				views.setOnClickPendingIntent(R.id.status_bar, pendingIntent);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					builder.setVisibility(Notification.VISIBILITY_PUBLIC);
				}
				status = builder.build();
				status.contentView = views;
			} else {
				builder.setContentTitle(service.getString(R.string.video_to_mp3))
						.setContentText(service.getString(R.string.video_to_mp3))
						.setContentInfo(service.getString(R.string.video_to_mp3))
						.setContentIntent(pendingIntent);
				status = builder.build();
			}

			service.startForeground(VideoToAudioService.NOTIFICATION_ID, status);
		} catch (NoSuchMethodError error) {
			error.printStackTrace();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}

	}

}
