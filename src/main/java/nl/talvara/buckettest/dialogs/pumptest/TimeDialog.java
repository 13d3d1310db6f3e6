/*
 * Shows a dialog with three number pickers for hours (0–23), minutes and seconds (0–59) and
 * reports the choice back through an Android Handler. newInstance stores the handler and starting
 * values in static fields, and onCreateView reads them to preset the pickers, so newInstance must
 * run before the view is built. Each button sends a Message whose data Bundle carries a "msg"
 * string: CANCEL_MESSAGE alone, or SET_TIME_MESSAGE with the picked values under "set_hour",
 * "set_minute" and "set_second". Neither button dismisses the dialog in this code.
 */
package nl.talvara.buckettest.dialogs.pumptest;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.MyNumberPicker;

public class TimeDialog extends DialogFragment {

	/**
	 * Values for the "msg" key in every Message sent to the handler; the receiver compares against
	 * these to tell a cancel from a chosen time.
	 */
	public static final String CANCEL_MESSAGE = "CANCEL";
	public static final String SET_TIME_MESSAGE = "SET_TIME";
	/**
	 * Static, so every instance shares these and the latest newInstance call wins; the fragment
	 * object itself carries no arguments.
	 */
	private static Handler mHandler;
	private static int hours, minutes, seconds;

	public static TimeDialog newInstance( Handler handler, int set_hours, int set_minutes, int set_seconds ) {
		TimeDialog fragment = new TimeDialog();
		mHandler = handler;
		hours = set_hours;
		minutes = set_minutes;
		seconds = set_seconds;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Our view
		View v = inflater.inflate(R.layout.pt_time_dialog, container, false);

		// Get the cancel button
		TextView cancel = v.findViewById(R.id.pt_cancel_set_time);
		// Get the OK button
		TextView ok = v.findViewById(R.id.pt_set_time);

		// Get the Hours pickerView
		final MyNumberPicker hoursNumberPicker = v.findViewById(R.id.numpicker_hours);
		hoursNumberPicker.setMinValue(0);
		hoursNumberPicker.setMaxValue(23);
		// Get the Minutes pickerView
		final MyNumberPicker minutesNumberPicker = v.findViewById(R.id.numpicker_minutes);
		minutesNumberPicker.setMinValue(0);
		minutesNumberPicker.setMaxValue(59);
		hoursNumberPicker.setValue(hours);
		minutesNumberPicker.setValue(minutes);
		// Get the Seconds pickerView
		final MyNumberPicker secondsNumberPicker = v.findViewById(R.id.numpicker_seconds);
		secondsNumberPicker.setMinValue(0);
		secondsNumberPicker.setMaxValue(59);
		secondsNumberPicker.setValue(seconds);

		// Tapping Cancel sends a cancel message to the handler
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				mBundle.putString("msg", CANCEL_MESSAGE);
				// A new Message is built on each tap, because a Message already handed to
				// sendMessage belongs to the handler's queue.
				Message msg = new Message();
				msg.setData(mBundle);
				mHandler.sendMessage(msg);
			}
		});

		// Tapping OK sends the selected values to the handler
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// Read at tap time, so picking 1 h, 30 min and 0 s sends set_hour=1, set_minute=30
				// and set_second=0.
				mBundle.putInt("set_hour", hoursNumberPicker.getValue());
				mBundle.putInt("set_minute", minutesNumberPicker.getValue());
				mBundle.putInt("set_second", secondsNumberPicker.getValue());
				mBundle.putString("msg", SET_TIME_MESSAGE);
				Message msg = new Message();
				msg.setData(mBundle);
				mHandler.sendMessage(msg);
			}
		});
		return v;
	}
}
