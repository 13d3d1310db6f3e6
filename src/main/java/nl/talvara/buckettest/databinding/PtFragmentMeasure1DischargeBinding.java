/*
 * Resolves the thirteen child views of the pt_fragment_measure_1_discharge layout (eight
 * TextViews, four Buttons and one EditText) under a CoordinatorLayout root, and exposes them as
 * public final fields. Both inflate overloads funnel into bind, which finds each view by id in a
 * fixed order before the private constructor runs. The first view that cannot be found aborts
 * binding with a NullPointerException built from that view's resource name, so a partial binding
 * is never returned. Fields are assigned once and never change, so a binding stays tied to the
 * single view tree it was built from.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtFragmentMeasure1DischargeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView barrelContentView;

  @NonNull
  public final TextView barrelFilledView;

  @NonNull
  public final Button buttonAddToList;

  @NonNull
  public final Button buttonBucketTest;

  @NonNull
  public final Button buttonClearCard;

  @NonNull
  public final Button buttonNow;

  /**
   * The only editable field in this layout; all other text fields are plain TextViews whose
   * content is set from code.
   */
  @NonNull
  public final EditText commentView;

  @NonNull
  public final TextView dischargeView;

  @NonNull
  public final TextView ptDischargeBarrelSize;

  @NonNull
  public final TextView ptDischargeFlow;

  @NonNull
  public final TextView ptDurationMinutes;

  @NonNull
  public final TextView ptDurationSeconds;

  @NonNull
  public final TextView timeView;

  private PtFragmentMeasure1DischargeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView barrelContentView, @NonNull TextView barrelFilledView,
      @NonNull Button buttonAddToList, @NonNull Button buttonBucketTest,
      @NonNull Button buttonClearCard, @NonNull Button buttonNow, @NonNull EditText commentView,
      @NonNull TextView dischargeView, @NonNull TextView ptDischargeBarrelSize,
      @NonNull TextView ptDischargeFlow, @NonNull TextView ptDurationMinutes,
      @NonNull TextView ptDurationSeconds, @NonNull TextView timeView) {
    this.rootView = rootView;
    this.barrelContentView = barrelContentView;
    this.barrelFilledView = barrelFilledView;
    this.buttonAddToList = buttonAddToList;
    this.buttonBucketTest = buttonBucketTest;
    this.buttonClearCard = buttonClearCard;
    this.buttonNow = buttonNow;
    this.commentView = commentView;
    this.dischargeView = dischargeView;
    this.ptDischargeBarrelSize = ptDischargeBarrelSize;
    this.ptDischargeFlow = ptDischargeFlow;
    this.ptDurationMinutes = ptDurationMinutes;
    this.ptDurationSeconds = ptDurationSeconds;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtFragmentMeasure1DischargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is neither attached nor given parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtFragmentMeasure1DischargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach set to false lets the root's layout_width
    // and layout_height be resolved against parent, and the explicit addView below then decides
    // attachment. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pt_fragment_measure_1_discharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtFragmentMeasure1DischargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run strictly top to bottom and stop at the first null. For example, if both
    // button_now and time_view are absent, id is left at button_now and only that name appears in
    // the message.
    missingId: {
      id = R.id.barrel_content_view;
      // findChildViewById searches the views beneath rootView and infers its return type from the
      // assignment target, so a view with this id that is not a TextView throws ClassCastException
      // here instead of returning null.
      TextView barrelContentView = ViewBindings.findChildViewById(rootView, id);
      if (barrelContentView == null) {
        break missingId;
      }

      id = R.id.barrel_filled_view;
      TextView barrelFilledView = ViewBindings.findChildViewById(rootView, id);
      if (barrelFilledView == null) {
        break missingId;
      }

      id = R.id.button_add_to_list;
      Button buttonAddToList = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToList == null) {
        break missingId;
      }

      id = R.id.button_bucket_test;
      Button buttonBucketTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonBucketTest == null) {
        break missingId;
      }

      id = R.id.button_clear_card;
      Button buttonClearCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearCard == null) {
        break missingId;
      }

      id = R.id.button_now;
      Button buttonNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNow == null) {
        break missingId;
      }

      id = R.id.comment_view;
      EditText commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.discharge_view;
      TextView dischargeView = ViewBindings.findChildViewById(rootView, id);
      if (dischargeView == null) {
        break missingId;
      }

      id = R.id.pt_discharge_barrel_size;
      TextView ptDischargeBarrelSize = ViewBindings.findChildViewById(rootView, id);
      if (ptDischargeBarrelSize == null) {
        break missingId;
      }

      id = R.id.pt_discharge_flow;
      TextView ptDischargeFlow = ViewBindings.findChildViewById(rootView, id);
      if (ptDischargeFlow == null) {
        break missingId;
      }

      id = R.id.pt_duration_minutes;
      TextView ptDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (ptDurationMinutes == null) {
        break missingId;
      }

      id = R.id.pt_duration_seconds;
      TextView ptDurationSeconds = ViewBindings.findChildViewById(rootView, id);
      if (ptDurationSeconds == null) {
        break missingId;
      }

      id = R.id.time_view;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root must be a CoordinatorLayout or
      // the cast throws.
      return new PtFragmentMeasure1DischargeBinding((CoordinatorLayout) rootView, barrelContentView,
          barrelFilledView, buttonAddToList, buttonBucketTest, buttonClearCard, buttonNow,
          commentView, dischargeView, ptDischargeBarrelSize, ptDischargeFlow, ptDurationMinutes,
          ptDurationSeconds, timeView);
    }
    // The message carries the full resource name in package:type/entry form, e.g.
    // "nl.talvara.buckettest:id/time_view" when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
