/*
 * Binds the pt_fragment_measure_2_results layout: a RelativeLayout root holding one RecyclerView
 * that is found by id. inflate creates the view tree and delegates to bind. bind either returns a
 * binding with the list set or throws a NullPointerException that names pt_data_list.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtFragmentMeasure2ResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView ptDataList;

  private PtFragmentMeasure2ResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView ptDataList) {
    this.rootView = rootView;
    this.ptDataList = ptDataList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtFragmentMeasure2ResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtFragmentMeasure2ResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pt_fragment_measure_2_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtFragmentMeasure2ResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pt_data_list;
      // This is the layout's only required child, so the missingId block can break out from just
      // this single check.
      RecyclerView ptDataList = ViewBindings.findChildViewById(rootView, id);
      if (ptDataList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new PtFragmentMeasure2ResultsBinding((RelativeLayout) rootView, ptDataList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
