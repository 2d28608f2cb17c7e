/*
 * Runs a workout countdown in two dialogs. The first lets the user pick one of five durations.
 * When Start is pressed, positiveListener turns the checked row into milliseconds in Timer and
 * builds a second dialog that cannot be cancelled. That dialog first runs a 3-second get-ready
 * countdown, and its finish starts the exercise countdown. Each tick shows the remaining time as
 * mm:ss and plays sounds at set moments. The Runnables are invoked with run() directly, so their
 * bodies run at once on the calling thread, in order. The DONE and CANCEL buttons both close the
 * dialog and cancel whichever countdowns exist.
 */
package com.cytalix.building.com.body.building.workoutplan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.TextView;

import com.cytalix.building.R;

import java.util.concurrent.TimeUnit;

public class TimerFragment extends DialogFragment {
	/**
	 * Chosen exercise length in milliseconds; it must be set before the get-ready countdown
	 * finishes, because that is when it is read.
	 */
	Integer Timer;
	CountDownTimer ExerciseCountDown;
	CountDownTimer GetReadyCountDown;
	Context context;
	AlertDialog alertDialog;

	/**
	 * The get-ready phase lasts 3000 ms.
	 */
	long ReadytimeInmills = 3000, TimeInMills = 60000;
	/**
	 * Both countdowns tick once per 1000 ms.
	 */
	long Interval = 1000;
	/**
	 * Zero-padded minutes and seconds, for example "01:30".
	 */
	private static final String FORMAT = "%02d:%02d";

	// each sound's player is released once it has played
	MediaPlayer.OnCompletionListener releaseOnCompletion = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};

	/**
	 * Stores the given title in the fragment's arguments under the key "title".
	 */
	public static TimerFragment newInstance(int title) {
		TimerFragment frag = new TimerFragment();
		Bundle args = new Bundle();
		args.putInt("title", title);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle("Please Set The Time");
		String[] Timer_sec = { "30 sec", "45 sec", "60 sec", "90 sec",
				"120 sec " };
		// Row 0 is preselected and no item listener is set, so the choice is only read when Start
		// is pressed.
		b.setSingleChoiceItems(Timer_sec, 0, null);
		b.setPositiveButton("Start", positiveListener);
		b.setNegativeButton("Cancel", null);
		AlertDialog d = b.create();
		return d;
	}

	DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			AlertDialog alert = (AlertDialog) dialog; 
			int position = alert.getListView().getCheckedItemPosition();
			context = getActivity().getApplicationContext();

			// Maps the row to milliseconds, for example row 3 to 90000, which first shows as about
			// 01:30. Any other position, such as the -1 returned when nothing is checked, falls
			// back to 60000.
			switch (position) {
			case 0:
				Timer = 30000;
				break;
			case 1:
				Timer = 45000;
				break;
			case 2:
				Timer = 60000;
				break;
			case 3:
				Timer = 90000;
				break;
			case 4:
				Timer = 120000;
				break;
			default:
				Timer = 60000;
				break;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom));
			alertDialog = builder.create();

			alertDialog.setTitle("Timer");
			alertDialog.getWindow().setBackgroundDrawableResource(
					R.color.colorMain);

			alertDialog.setMessage("Get Ready");
			// Back presses and outside taps cannot close the dialog, so it ends only through its
			// buttons or the exercise countdown's onFinish.
			alertDialog.setCancelable(false);

			/*
			 * Get Ready Master
			 */
			new Runnable() {
				@Override
				public void run() {
				/*
				 * Get Ready Sound
				 */

					new Runnable() {
						@Override
						public void run() {
							MediaPlayer mPlayer;
							mPlayer = MediaPlayer.create(context, R.raw.getready);
							mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
							mPlayer.setOnCompletionListener(releaseOnCompletion);
							mPlayer.start();
						}
					}.run();

					/*
					 * Get Ready Timer
					 */
					GetReadyCountDown = new CountDownTimer(ReadytimeInmills, Interval) {
						public void onTick(long millisUntilFinished) {
							// Subtracting whole hours keeps minutes under 60 and subtracting whole
							// minutes keeps seconds under 60; for example 75400 ms gives 1 minute
							// and 75 - 60 = 15 seconds, so "01:15".
							alertDialog
									.setMessage(""
											+ String.format(
													FORMAT,
													TimeUnit.MILLISECONDS
															.toMinutes(millisUntilFinished)
															- TimeUnit.HOURS
																	.toMinutes(TimeUnit.MILLISECONDS
																			.toHours(millisUntilFinished)),
													TimeUnit.MILLISECONDS
															.toSeconds(millisUntilFinished)
															- TimeUnit.MINUTES
																	.toSeconds(TimeUnit.MILLISECONDS
																			.toMinutes(millisUntilFinished))));
						}

						public void onFinish() {
							/*
							 * Ready Finish Sound
							 */

								new Runnable() {
									@Override
									public void run() {
										MediaPlayer mPlayer;
										mPlayer = MediaPlayer.create(context, R.raw.go);
										mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
										mPlayer.setOnCompletionListener(releaseOnCompletion);
										mPlayer.start();
									}
								}.run();

							/*
							 * Second CountDown
							 */
							ExerciseCountDown = new CountDownTimer(Timer, Interval) {
								public void onTick(long millisUntilFinished) {
									// The text "Start" is replaced within the same tick by the
									// formatted time.
									alertDialog.setMessage("Start");
									alertDialog
											.setMessage(""
													+ String.format(
															FORMAT,
															TimeUnit.MILLISECONDS
																	.toMinutes(millisUntilFinished)
																	- TimeUnit.HOURS
																			.toMinutes(TimeUnit.MILLISECONDS
																					.toHours(millisUntilFinished)),
															TimeUnit.MILLISECONDS
																	.toSeconds(millisUntilFinished)
																	- TimeUnit.MINUTES
																			.toSeconds(TimeUnit.MILLISECONDS
																					.toMinutes(millisUntilFinished))));
									// At one tick per second, this plays a beep on each of roughly
									// the last five ticks, and each beep gets its own player.
									if(millisUntilFinished <= 5000){

										/*
										 * Timer Sound
										 */
										new Runnable() {
											@Override
											public void run() {
												MediaPlayer mPlayer;
												mPlayer = MediaPlayer.create(context, R.raw.beep6);
												mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
												mPlayer.setOnCompletionListener(releaseOnCompletion);
												mPlayer.start();
											}
										}.run();
									}
								}

								public void onFinish() {
									alertDialog.setMessage("Done");

									/*
									 * Success Sound
									 */
									new Runnable() {
										@Override
										public void run() {
											MediaPlayer mPlayer;
											mPlayer = MediaPlayer.create(context, R.raw.success);
											mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
											mPlayer.setOnCompletionListener(releaseOnCompletion);
											mPlayer.start();
										}
									}.run();

									// The dialog closes right after the success sound starts; that
									// player keeps playing and releases itself when done.
									alertDialog.cancel();
								}
							}.start();
						}
					}.start();
					// Buttons are added before show(), and DONE does the same as CANCEL: it closes
					// the dialog and stops any countdown that was created.
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
							"DONE", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.cancel();

									if (null != ExerciseCountDown) {
										ExerciseCountDown.cancel();
									}

									if (null != GetReadyCountDown) {
										GetReadyCountDown.cancel();
									}
								}
							});

					alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
							"CANCEL", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									alertDialog.cancel();

									if (null != ExerciseCountDown) {
										ExerciseCountDown.cancel();
									}

									if (null != GetReadyCountDown) {
										GetReadyCountDown.cancel();
									}
								}
							});

				}
			}.run();

			// The buttons can only be fetched once the dialog is shown, so their text color is set
			// in the show callback.
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface arg0) {
					alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
							.setTextColor(Color.WHITE);
					alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
							.setTextColor(Color.WHITE);
				}
			});

			// show() must come before findViewById, because the message view exists only after the
			// dialog is shown.
			alertDialog.show();

			TextView textView = (TextView) alertDialog
					.findViewById(android.R.id.message);
			// The message view shows the countdown in large, centered white text.
			textView.setTextSize(60);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			textView.setTextColor(Color.WHITE);

		}
	};
}
