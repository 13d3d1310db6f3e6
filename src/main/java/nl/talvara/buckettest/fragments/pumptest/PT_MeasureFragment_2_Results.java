/*
 * Lists the stored pump-test items of one type (discharge by default) in a RecyclerView and lets
 * the user edit or delete them. updateData filters and sorts the items of the PumpTest held by
 * PT_BaseActivity and installs a new adapter, which reports taps back through
 * onPumpingDataItemClicked. Editing hands the item to PT_EditDataDialogActivity through the static
 * PT_MeasureActivity.ptDataItemEdit field and waits for a result, while deleting asks for
 * confirmation first. After a confirmed delete or a saved edit, the list is rebuilt and the host
 * is told, via OnResultsFragmentInteractionListener, to save the data.
 */
package nl.talvara.buckettest.fragments.pumptest;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.pumptest.PT_BaseActivity;
import nl.talvara.buckettest.activities.pumptest.PT_EditDataDialogActivity;
import nl.talvara.buckettest.activities.pumptest.PT_MeasureActivity;
import nl.talvara.buckettest.shared_prefs.PumpTestSettings;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

public class PT_MeasureFragment_2_Results extends Fragment {

	private String itemType;
	private View listView;
	private PumpTestSettings ptSettings;
	/**
	 * Request code and result extras shared with the edit activity: a result Bundle holding
	 * RESULT_CODE_SAVE under RESULT_CODE_SAVE_STRING marks a changed item.
	 */
	public static final int PT_EDIT_CODE = 2;
	public static final int PT_NEW_CODE = 3;
	public static final int RESULT_CODE_SAVE = 1;
	public static final String RESULT_CODE_SAVE_STRING = "SAVE_RESULT";

	private OnResultsFragmentInteractionListener mListener;

	public static PT_MeasureFragment_2_Results newInstance() {
		PT_MeasureFragment_2_Results fragment = new PT_MeasureFragment_2_Results();
		return fragment;
	}

	public PT_MeasureFragment_2_Results() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.pt_fragment_measure_2_results, container, false);

		// Get the list view
		listView = view.findViewById(R.id.pt_data_list);
		ptSettings = PumpTestSettings.getPtSettings(getActivity());

		// Update the list in the list view
		itemType = PtDataItem.DISCHARGE_ITEM_TYPE;
		updateData(itemType);

		return view;
	}

	/**
	 * Public so the host can refresh the list. Nothing happens if the view is not a RecyclerView
	 * or the PumpTest has no data; otherwise each call installs a new layout manager and adapter.
	 */
	public void updateData(String itemType) {
		if (listView instanceof RecyclerView && PT_BaseActivity.pumpTest.getPumpTestData() != null) {
			Context context = listView.getContext();
			RecyclerView recyclerView = (RecyclerView) listView;
			recyclerView.setLayoutManager(new LinearLayoutManager(context));

			List<PtDataItem> filteredList = filterPtData(itemType);
			// The adapter receives this fragment as its callback target, along with the current
			// length and flow units.
			PtDataRecyclerViewAdapter recyclerViewAdapter = new PtDataRecyclerViewAdapter(itemType, filteredList, this, ptSettings.getLengthUnit(), ptSettings.getFlowUnit());
			recyclerView.setAdapter(recyclerViewAdapter);
		}
	}

	private List<PtDataItem> filterPtData(String itemType) {
		List<PtDataItem> pumpingStreamItems = new ArrayList<>();
		List<PtDataItem> allPtItems = PT_BaseActivity.pumpTest.getPumpTestData().getPtData();

		// Sorts the list returned by getPtData in PtDataItem's natural order before filtering, so
		// the filtered list keeps that order; a type with no matches yields an empty list.
		Collections.sort(allPtItems);
		for (PtDataItem allPtItemI : allPtItems) {
			if (itemType.equals(allPtItemI.getItemType())) {
				pumpingStreamItems.add(allPtItemI);
			}
		}
		return pumpingStreamItems;
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnResultsFragmentInteractionListener) {
			mListener = (OnResultsFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	private void confirmDeleteDataItem(final PtDataItem dataItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(R.string.delete_point);
		// The dialog shows the item's measurement time and its first value.
		String message = "Measurement time: " + TimeUtils.formatTimeAbsolute(dataItem.getTsMeasure());
		message += ", value: " + String.valueOf(dataItem.getValues().get(0));
		builder.setMessage(message);

		builder.setPositiveButton(R.string.DELETE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteDataItem(dataItem);
			}
		});
		builder.setNegativeButton(R.string.CANCEL, null);

		builder.show();
	}

	private void deleteDataItem(PtDataItem dataItem) {
		// remove(Object) finds the item by equals, then the list is rebuilt from the updated data.
		PT_BaseActivity.pumpTest.getPumpTestData().getPtData().remove(dataItem);
		updateData(itemType);
		mListener.onFragmentInteraction(Constants.PT_SAVE_DATA); // tell the activity to save data
	}

	public void onPumpingDataItemClicked(int adapterPosition, PtDataItem mItem, int actionType) {
		switch (actionType) {
			case PtDataRecyclerViewAdapter.ACTION_OPEN:
				// edit the item in a separate activity
				PT_MeasureActivity.ptDataItemEdit = mItem;
				Intent saveIntent = new Intent(getActivity(), PT_EditDataDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(Constants.PUMP_TEST_ITEM_TYPE_NAME, itemType);
				bundle.putString(Constants.PT_EDIT_ITEM_TYPE, Constants.PT_EDIT_ITEM_UPDATE);
				bundle.putLong(Constants.PT_START_TIMESTAMP, PT_MeasureActivity.ptDataItemEdit.getTsMeasure());
				saveIntent.putExtras(bundle);
				// Started from the fragment, so the result comes back to this fragment's
				// onActivityResult with PT_EDIT_CODE.
				startActivityForResult(saveIntent, PT_EDIT_CODE);
				break;
			case PtDataRecyclerViewAdapter.ACTION_DELETE:
				confirmDeleteDataItem(mItem);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MTW", "here we are!");
		// Refreshes only for PT_EDIT_CODE with RESULT_OK and extras present; getInt returns 0 when
		// the key is missing, which does not match RESULT_CODE_SAVE.
		if (requestCode == PT_EDIT_CODE && resultCode == Activity.RESULT_OK && data.getExtras() != null) {
			int s = data.getExtras().getInt(RESULT_CODE_SAVE_STRING);
			if (s == RESULT_CODE_SAVE) {
				updateData(itemType);
				mListener.onFragmentInteraction(Constants.PT_SAVE_DATA); // tell the activity to save data
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so a detached fragment keeps no reference to the activity.
		mListener = null;
	}

	public interface OnResultsFragmentInteractionListener {
		void onFragmentInteraction(String message);
	}
}
