/*
 * Runs a bucket test: the user enters a barrel size, taps one button to start filling and taps it
 * again when the barrel is full, and the fragment turns the elapsed time into a discharge per
 * minute. A three-state cycle in barrelFillState (before, during, stopped) drives the button
 * label, while a Handler runnable ticking every 100 ms refreshes the elapsed-time display only
 * during filling. The computed discharge and a midpoint timestamp go onto an input card; the user
 * can also type a discharge and stamp the current time. Saving turns the card into a PtDataItem in
 * liters per minute on the PumpTest from PT_MeasureActivity and asks the host, through
 * OnDischargeFragmentInteractionListener, to save the data.
 */
package nl.talvara.buckettest.fragments.pumptest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.buckettest.utils.KeyboardHelper;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;
import nl.talvara.data_cache.models.pumptest.PumpTestData;

public class PT_MeasureFragment_1_Discharge extends Fragment {

	private PumpTest pumpTest;
	private PumpTestData ptData;
	private PumpTestSettings ptSettings;
	private Button nowButton, addToListButton, bucketTestButton, clearCardButton;
	private EditText commentView;
	private TextView barrelContentView, barrelFilledView, dischargeView, minuteView, secondView, timeView;
	private View infoIcon, chartIcon;
	/**
	 * Holds one of the three Constants.PT_DISCHARGE_* states; handleBarrelFillNextState advances
	 * it and handleBarrelFillState redraws the view for it.
	 */
	private String barrelFillState;
	private Handler timeHandler;
	private Runnable timeRunnable;
	/**
	 * Epoch milliseconds from System.currentTimeMillis; tsNow is the timestamp given to the next
	 * saved item, set either by the Now button or by computeDischarge.
	 */
	private Long tsBarrelFillStart, tsBarrelFillStop, tsNow;

	private final int SECONDS_IN_MINUTE = 60;
	private final int MILLIS_IN_SEC = 1000;
	private final float BUTTON_DISABLED_ALPHA = 0.3f;
	private final float BUTTON_ENABLED_ALPHA = 1.0f;
	/**
	 * The pattern #00.0 pads seconds to two digits with one decimal, so 7.4 seconds shows as 07.4.
	 */
	private DecimalFormat df;
	private BottomSheetDialog mBottomSheetDialog;
	private BottomNavigationView bottomNavView;
	private BottomSheetBehavior mBehavior;

	private OnDischargeFragmentInteractionListener mListener;

	public static PT_MeasureFragment_1_Discharge newInstance()
	{
		PT_MeasureFragment_1_Discharge fragment = new PT_MeasureFragment_1_Discharge();

		return fragment;
	}

	public PT_MeasureFragment_1_Discharge() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pt_fragment_measure_1_discharge, container, false);

		// Reads the static PumpTest held by PT_MeasureActivity, so that activity must have set it
		// before this view is built.
		pumpTest = PT_MeasureActivity.pumpTest;
		ptData = PT_MeasureActivity.pumpTest.getPumpTestData();

		minuteView = view.findViewById(R.id.pt_duration_minutes);
		secondView = view.findViewById(R.id.pt_duration_seconds);

		ptSettings = PumpTestSettings.getPtSettings(getActivity());

		TextView barrelSizeView = view.findViewById(R.id.pt_discharge_barrel_size);
		TextView flowView = view.findViewById(R.id.pt_discharge_flow);
		// Only the exact SI setting selects liter labels; any other flow unit falls back to gallon
		// labels.
		if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
			barrelSizeView.setText(R.string.barrel_size_l);
			flowView.setText(R.string.discharge_l_per_min);
		}
		else {
			barrelSizeView.setText(R.string.barrel_size_g);
			flowView.setText(R.string.discharge_g_per_min);
		}

		df = new DecimalFormat("#00.0");

		// Order matters: initInputCard finds the button that handleBarrelFillState writes to, and
		// ptSettings must already be loaded for the unit checks inside it.
		initInputCard(view);
		initBarrelFillState(view);

		// Starts the tick loop right away; onResume later removes it and posts it again.
		initTimer(view);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement the listener, otherwise attaching fails at once with a
		// RuntimeException.
		if (context instanceof OnDischargeFragmentInteractionListener) {
			mListener = (OnDischargeFragmentInteractionListener) context;
		}
		else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	private void initBarrelFillState(View v) {

		// Initially, u can start filling the barrel, so a start button is shown, inviting the user.
		barrelFillState = Constants.PT_DISCHARGE_BEFORE_FILLING;
		handleBarrelFillState();
	}

	private void initInputCard(View v) {

		barrelContentView = v.findViewById(R.id.barrel_content_view);
		barrelFilledView = v.findViewById(R.id.barrel_filled_view);
		dischargeView = v.findViewById(R.id.discharge_view);
		bucketTestButton = v.findViewById(R.id.button_bucket_test);
		commentView = v.findViewById(R.id.comment_view);
		timeView = v.findViewById(R.id.time_view);
		clearCardButton = v.findViewById(R.id.button_clear_card);
		nowButton = v.findViewById(R.id.button_now);
		addToListButton = v.findViewById(R.id.button_add_to_list);

		// Set click for clear card button
		clearCardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				clearCard();
			}
		});
		// Set click listener for Now button
		nowButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stamps the card with the current time; pressing again overwrites the earlier
				// stamp.
				tsNow = nowInMilliSecs();
				timeView.setText(TimeUtils.formatTimeAbsolute(tsNow));
				enableSaveButtonIfPossible();
			}
		});
		// Set click listener for the Save Item Button
		addToListButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addDataPointToList();
			}
		});
		// Set click listener for the Bucket Test Button
		bucketTestButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handleBarrelFillNextState();
			}
		});

		String unitKeypad, unitKeypadData;
		if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
			unitKeypad = getString(R.string.discharge_l_per_min);
			unitKeypadData = getString(R.string.barrel_size_l);
		}
		else {
			unitKeypad = getString(R.string.discharge_g_per_min);
			unitKeypadData = getString(R.string.barrel_size_g);
		}

		KeyboardHelper.addNumericKeyboard(getActivity(), dischargeView, unitKeypad);
		KeyboardHelper.addNumericKeyboard(getActivity(), barrelContentView, unitKeypadData);

		// Update the save button whenever the discharge view is edited
		dischargeView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				enableSaveButtonIfPossible();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Sets the button state once for the freshly inflated views, before any text change fires.
		enableSaveButtonIfPossible();

		// The barrel size is always stored in liters; it is converted to gallons only for display
		// here and back to liters in addDataPointToList.
		if (pumpTest.getBarrelSizeLiters() != null) {
			if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
				barrelContentView.setText(pumpTest.getBarrelSizeLiters() + "");
			}
			else {
				// liters to gallons
				barrelContentView.setText((pumpTest.getBarrelSizeLiters().floatValue() * PumpTestSettings.LITER_TO_GALLON) + "");
			}
		}
	}

	/**
	 * Advances the cycle before -> during -> stopped -> before, then redraws. Starting is refused
	 * with a toast when no barrel size is entered, and the state stays unchanged.
	 */
	private void handleBarrelFillNextState() {
		switch (barrelFillState) {
			case Constants.PT_DISCHARGE_BEFORE_FILLING:
				if (barrelContentView.getText().toString().isEmpty()) {
					Toast.makeText(getActivity(), R.string.no_bucket_size_entered, Toast.LENGTH_SHORT).show();
					return;
				}
				tsBarrelFillStart = nowInMilliSecs();
				barrelFillState = Constants.PT_DISCHARGE_DURING_FILLING;
				break;
			case Constants.PT_DISCHARGE_DURING_FILLING:
				tsBarrelFillStop = nowInMilliSecs();
				// Entries 2, 3 and 4 of the returned array feed the minute field and the
				// seconds-with-fraction field; for example 3, 7 and 400 show as 3 and 07.4.
				int[] elapsedTime = TimeUtils.timeDifferenceMilliSec(tsBarrelFillStart, tsBarrelFillStop);
				minuteView.setText(elapsedTime[2] + "");
				secondView.setText(df.format((float) elapsedTime[3] + (float) elapsedTime[4] / MILLIS_IN_SEC));
				// If the barrel size was cleared during filling, computeDischarge only shows a
				// toast, yet the state still moves to stopped.
				computeDischarge();
				enableSaveButtonIfPossible();
				barrelFillState = Constants.PT_DISCHARGE_FILLING_STOPPED;
				break;
			// Reset only changes the label and zeroes the timer display; the card keeps its
			// computed values until it is cleared or saved.
			case Constants.PT_DISCHARGE_FILLING_STOPPED:
				barrelFillState = Constants.PT_DISCHARGE_BEFORE_FILLING;
				break;
			default:
				break;
		}
		handleBarrelFillState();
	}

	private void handleBarrelFillState() {
		switch (barrelFillState) {
			case Constants.PT_DISCHARGE_BEFORE_FILLING:
				bucketTestButton.setText(R.string.start_filling);
				minuteView.setText("0");
				// Matches the df pattern, so the display looks the same before and during timing.
				secondView.setText("00.0");
				break;
			case Constants.PT_DISCHARGE_DURING_FILLING:
				bucketTestButton.setText(R.string.bucket_full);
				break;
			case Constants.PT_DISCHARGE_FILLING_STOPPED:
				bucketTestButton.setText(R.string.reset);
				break;
		}
	}

	private void computeDischarge() {
		if (barrelContentView.getText().toString().isEmpty()) {
			Toast.makeText(getActivity(), R.string.no_bucket_size_entered, Toast.LENGTH_SHORT).show();
			return;
		}
		long timeDiff = tsBarrelFillStop - tsBarrelFillStart;
		// Divides the barrel content by the elapsed minutes and rounds to two decimals: 10 liters
		// over 45000 ms gives 10 / 0.75 = 13.333, times 100 rounds to 1333, so 13.33 per minute,
		// in the unit the user entered.
		Float discharge = (float) Math.round(Float.valueOf(barrelContentView.getText().toString()) / (timeDiff / 60000F) * 100) / 100;
		dischargeView.setText(discharge + "");
		barrelFilledView.setText(TimeUtils.formatTimeDifferenceMilliSec2(timeDiff));
		// the measurement time is halfway the filling period
		tsNow = Math.round((tsBarrelFillStop + tsBarrelFillStart) * .5);
		timeView.setText(TimeUtils.formatTimeAbsolute(tsNow));
	}

	private void initTimer(View view) {
		timeHandler = new Handler();
		timeRunnable = new Runnable() {
			@Override
			public void run() {
				updateTimers();
				// Reschedules itself every 100 ms, so the loop runs until stopTimer removes it;
				// ticks outside the filling state do nothing.
				timeHandler.postDelayed(this, 100);
			}
		};
		timeHandler.postDelayed(timeRunnable, 0);
	}

	private void updateTimers() {
		// initBarrelFillState sets the state in onCreateView before the first tick can run, so it
		// is never null here.
		if (barrelFillState.equals(Constants.PT_DISCHARGE_DURING_FILLING)) {
			updateBarrelFillTimer();
		}
	}

	private void updateBarrelFillTimer() {
		long timeNow = nowInMilliSecs();
		int[] elapsedTime = TimeUtils.timeDifferenceMilliSec(tsBarrelFillStart, timeNow);
		minuteView.setText(elapsedTime[2] + "");
		secondView.setText(df.format((float) elapsedTime[3] + (float) elapsedTime[4] / MILLIS_IN_SEC));
	}

	private void stopTimer() {
		timeHandler.removeCallbacks(timeRunnable);
	}

	private long nowInMilliSecs(){
		return System.currentTimeMillis();
	}

	/**
	 * Both the time text and the discharge text must be non-empty; the dimmed alpha shows the
	 * disabled state.
	 */
	private void enableSaveButtonIfPossible() {
		if (!timeView.getText().toString().isEmpty() && !dischargeView.getText().toString().isEmpty()) {
			addToListButton.setEnabled(true);
			addToListButton.setAlpha(BUTTON_ENABLED_ALPHA);
		}
		else {
			addToListButton.setEnabled(false);
			addToListButton.setAlpha(BUTTON_DISABLED_ALPHA);
		}
	}

	/**
	 * The barrel size is kept, so the next fill can start without entering it again.
	 */
	private void clearCard() {
		barrelFilledView.setText("");
		dischargeView.setText("");
		commentView.setText("");
		timeView.setText("");
	}

	/**
	 * Builds one discharge item timestamped with tsNow, converting gallons to liters so stored
	 * values are always liters per minute, then stores the barrel size, notifies the activity and
	 * clears the card.
	 */
	private void addDataPointToList() {

		if (!qualityOk())
			// quality is not good enough, do nothing
			return;

		String dischargeCheck = dischargeView.getText().toString();
		Float valueDischarge = dischargeCheck.isEmpty() ? null : Float.valueOf(dischargeCheck);

		PtDataItem pumpingStreamItem = new PtDataItem(tsNow, PtDataItem.DISCHARGE_ITEM_TYPE, null);
		if (valueDischarge != null) {
			if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
				pumpingStreamItem.addKeyValueUnit(PtDataItem.DISCHARGE_TYPE, valueDischarge, PtDataItem.LITER_PER_MIN_UNIT);
			}
			else {
				// gallons to liters
				pumpingStreamItem.addKeyValueUnit(PtDataItem.DISCHARGE_TYPE, valueDischarge * PumpTestSettings.GALLON_TO_LITER, PtDataItem.LITER_PER_MIN_UNIT);
			}
		}

		if (!commentView.getText().toString().isEmpty()) {
			// The comment text travels in the unit argument, with NO_DATA as its value.
			pumpingStreamItem.addKeyValueUnit(PtDataItem.COMMENT_TYPE, PtDataItem.NO_DATA, commentView.getText().toString());
		}

		ptData.addPumpTestDataItem(pumpingStreamItem);

		if (!barrelContentView.getText().toString().isEmpty()) {
			// barrel size edited, store it
			if (ptSettings.getFlowUnit().equals(PumpTestSettings.SI)) {
				pumpTest.setBarrelSizeLiters(Float.valueOf(barrelContentView.getText().toString()));
			}
			else {
				pumpTest.setBarrelSizeLiters(Float.valueOf(barrelContentView.getText().toString()) * PumpTestSettings.GALLON_TO_LITER);
			}
		}
		// Called only after the item and barrel size are on the PumpTest, so the activity saves
		// both.
		mListener.onFragmentInteraction(Constants.PT_SAVE_DATA);

		clearCard();
	}

	private boolean qualityOk() {
		// Returns true if everything is set for storing data
		if (timeView.getText().toString().isEmpty()) {
			Toast.makeText(getActivity(), R.string.no_time_entered, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (dischargeView.getText().toString().isEmpty()) {
			Toast.makeText(getActivity(), R.string.no_data_specified, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first keeps a single tick chain, even though initTimer already posted one
		// during view creation.
		stopTimer();
		timeHandler.post(timeRunnable);
	}

	@Override
	public void onPause() {
		super.onPause();
		// tsBarrelFillStart keeps its value while paused, so the elapsed time is still measured
		// from the real start after resuming.
		stopTimer();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so a detached fragment keeps no reference to the activity.
		mListener = null;
	}

	public interface OnDischargeFragmentInteractionListener {
		void onFragmentInteraction(String message);
	}
}
