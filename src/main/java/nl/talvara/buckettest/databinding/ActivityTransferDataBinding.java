/*
 * Wraps the activity_transfer_data layout with typed references to two buttons, three text views,
 * a toolbar, a nested LinearLayout and an IconTextView. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing view to bind. Both routes end in bind,
 * which resolves all eight children in order and fails on the first absent one. The fields are
 * final and set once in the private constructor, so a binding always refers to the views found at
 * bind time.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.IconTextView;

public final class ActivityTransferDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdvertise;

  @NonNull
  public final Button btnDiscovery;

  @NonNull
  public final TextView currentState;

  @NonNull
  public final Toolbar newProjectToolbar;

  @NonNull
  public final LinearLayout startTransferLayout;

  @NonNull
  public final IconTextView transferIcon;

  @NonNull
  public final TextView transferIconText;

  @NonNull
  public final TextView tvStopNearby;

  private ActivityTransferDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdvertise,
      @NonNull Button btnDiscovery, @NonNull TextView currentState,
      @NonNull Toolbar newProjectToolbar, @NonNull LinearLayout startTransferLayout,
      @NonNull IconTextView transferIcon, @NonNull TextView transferIconText,
      @NonNull TextView tvStopNearby) {
    this.rootView = rootView;
    this.btnAdvertise = btnAdvertise;
    this.btnDiscovery = btnDiscovery;
    this.currentState = currentState;
    this.newProjectToolbar = newProjectToolbar;
    this.startTransferLayout = startTransferLayout;
    this.transferIcon = transferIcon;
    this.transferIconText = transferIconText;
    this.tvStopNearby = tvStopNearby;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferDataBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_transfer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, from btn_advertise to tv_stop_nearby. If current_state and
    // transfer_icon are both missing, the break happens at current_state, id holds
    // R.id.current_state, and transfer_icon is never searched.
    missingId: {
      id = R.id.btn_advertise;
      // findChildViewById searches below rootView and skips rootView itself, so an ID placed on
      // the root would count as missing.
      Button btnAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvertise == null) {
        break missingId;
      }

      id = R.id.btn_discovery;
      Button btnDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscovery == null) {
        break missingId;
      }

      id = R.id.current_state;
      TextView currentState = ViewBindings.findChildViewById(rootView, id);
      if (currentState == null) {
        break missingId;
      }

      id = R.id.new_project_toolbar;
      Toolbar newProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newProjectToolbar == null) {
        break missingId;
      }

      id = R.id.start_transfer_layout;
      LinearLayout startTransferLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTransferLayout == null) {
        break missingId;
      }

      id = R.id.transfer_icon;
      IconTextView transferIcon = ViewBindings.findChildViewById(rootView, id);
      if (transferIcon == null) {
        break missingId;
      }

      id = R.id.transfer_icon_text;
      TextView transferIconText = ViewBindings.findChildViewById(rootView, id);
      if (transferIconText == null) {
        break missingId;
      }

      id = R.id.tv_stop_nearby;
      TextView tvStopNearby = ViewBindings.findChildViewById(rootView, id);
      if (tvStopNearby == null) {
        break missingId;
      }

      // Reaching this return means all eight views were found; the cast assumes the top view is a
      // LinearLayout.
      return new ActivityTransferDataBinding((LinearLayout) rootView, btnAdvertise, btnDiscovery,
          currentState, newProjectToolbar, startTransferLayout, transferIcon, transferIconText,
          tvStopNearby);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
