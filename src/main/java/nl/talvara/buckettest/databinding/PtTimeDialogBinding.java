/*
 * Binds the pt_time_dialog layout: three MyNumberPicker views, plus two TextViews, set-time and
 * cancel, under a LinearLayout root. inflate creates the views and calls bind. bind finds each
 * child by id in a fixed order and builds the binding only when none is missing. If a child is
 * missing, the resource name of the first absent id goes into a NullPointerException. Each field
 * is assigned once in the private constructor.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.MyNumberPicker;

public final class PtTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the MyNumberPicker type, so bind succeeds only if the view with this id is an
   * instance of that class.
   */
  @NonNull
  public final MyNumberPicker numpickerHours;

  @NonNull
  public final MyNumberPicker numpickerMinutes;

  @NonNull
  public final MyNumberPicker numpickerSeconds;

  @NonNull
  public final TextView ptCancelSetTime;

  @NonNull
  public final TextView ptSetTime;

  private PtTimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MyNumberPicker numpickerHours, @NonNull MyNumberPicker numpickerMinutes,
      @NonNull MyNumberPicker numpickerSeconds, @NonNull TextView ptCancelSetTime,
      @NonNull TextView ptSetTime) {
    this.rootView = rootView;
    this.numpickerHours = numpickerHours;
    this.numpickerMinutes = numpickerMinutes;
    this.numpickerSeconds = numpickerSeconds;
    this.ptCancelSetTime = ptCancelSetTime;
    this.ptSetTime = ptSetTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout size attributes are not applied until the caller
    // adds it somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The following addView does so, and only when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.pt_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it searches, so the exit path below always reports the id
    // whose lookup returned null.
    missingId: {
      id = R.id.numpicker_hours;
      // The generic lookup is typed by this variable, so a view with id numpicker_hours that is
      // not a MyNumberPicker throws ClassCastException rather than being treated as missing.
      MyNumberPicker numpickerHours = ViewBindings.findChildViewById(rootView, id);
      if (numpickerHours == null) {
        break missingId;
      }

      id = R.id.numpicker_minutes;
      MyNumberPicker numpickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (numpickerMinutes == null) {
        break missingId;
      }

      id = R.id.numpicker_seconds;
      MyNumberPicker numpickerSeconds = ViewBindings.findChildViewById(rootView, id);
      if (numpickerSeconds == null) {
        break missingId;
      }

      id = R.id.pt_cancel_set_time;
      TextView ptCancelSetTime = ViewBindings.findChildViewById(rootView, id);
      if (ptCancelSetTime == null) {
        break missingId;
      }

      id = R.id.pt_set_time;
      TextView ptSetTime = ViewBindings.findChildViewById(rootView, id);
      if (ptSetTime == null) {
        break missingId;
      }

      // All five children have been resolved at this point. The root still has to be a
      // LinearLayout for the cast to pass.
      return new PtTimeDialogBinding((LinearLayout) rootView, numpickerHours, numpickerMinutes,
          numpickerSeconds, ptCancelSetTime, ptSetTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
