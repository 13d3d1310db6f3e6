/*
 * Binds fragment_transfer_data, the screen with the most views in this set: an app bar and
 * toolbar, two buttons, a state text, a progress bar and image, a RecyclerView, two message texts
 * and a guideline. inflate creates the layout and delegates to bind, which looks up all eleven
 * children one by one and builds the binding only when every lookup succeeds. The first missing id
 * ends bind with a NullPointerException naming that resource. Code that removes a view from the
 * XML must also drop it here, or every inflate of this screen throws.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import nl.talvara.transfer_data.R;

public final class FragmentTransferDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarTransfer;

  @NonNull
  public final Button btnAdvertise;

  @NonNull
  public final Button btnStopAll;

  @NonNull
  public final TextView currentState;

  /**
   * This is part of the binding like the other fields, so the guideline must keep its id in the
   * layout even if no code reads it.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivTransferProgress;

  /**
   * This toolbar sits in this layout next to appbarTransfer. Its id does not match the app bar's
   * name pattern, so ID lookups must use new_project_toolbar.
   */
  @NonNull
  public final Toolbar newProjectToolbar;

  @NonNull
  public final ProgressBar progressbarTransfer;

  @NonNull
  public final RecyclerView rvTransfer;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvStopNearby;

  private FragmentTransferDataBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarTransfer, @NonNull Button btnAdvertise,
      @NonNull Button btnStopAll, @NonNull TextView currentState, @NonNull Guideline guideline2,
      @NonNull ImageView ivTransferProgress, @NonNull Toolbar newProjectToolbar,
      @NonNull ProgressBar progressbarTransfer, @NonNull RecyclerView rvTransfer,
      @NonNull TextView tvMessageTitle, @NonNull TextView tvStopNearby) {
    this.rootView = rootView;
    this.appbarTransfer = appbarTransfer;
    this.btnAdvertise = btnAdvertise;
    this.btnStopAll = btnStopAll;
    this.currentState = currentState;
    this.guideline2 = guideline2;
    this.ivTransferProgress = ivTransferProgress;
    this.newProjectToolbar = newProjectToolbar;
    this.progressbarTransfer = progressbarTransfer;
    this.rvTransfer = rvTransfer;
    this.tvMessageTitle = tvMessageTitle;
    this.tvStopNearby = tvStopNearby;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and a non-null parent only contributes layout params.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferDataBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The eleven lookups run in the order of the fields, and each null breaks to the throw with id
    // unchanged. For example, if btn_advertise is present and btn_stop_all is absent, the message
    // names btn_stop_all and the nine later lookups never run.
    missingId: {
      id = R.id.appbar_transfer;
      AppBarLayout appbarTransfer = ViewBindings.findChildViewById(rootView, id);
      if (appbarTransfer == null) {
        break missingId;
      }

      id = R.id.btn_advertise;
      Button btnAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvertise == null) {
        break missingId;
      }

      id = R.id.btn_stop_all;
      Button btnStopAll = ViewBindings.findChildViewById(rootView, id);
      if (btnStopAll == null) {
        break missingId;
      }

      id = R.id.current_state;
      TextView currentState = ViewBindings.findChildViewById(rootView, id);
      if (currentState == null) {
        break missingId;
      }

      // This view is required even though it is only a guideline, so deleting it from the XML
      // makes bind throw.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.iv_transfer_progress;
      ImageView ivTransferProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferProgress == null) {
        break missingId;
      }

      id = R.id.new_project_toolbar;
      Toolbar newProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newProjectToolbar == null) {
        break missingId;
      }

      id = R.id.progressbar_transfer;
      ProgressBar progressbarTransfer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTransfer == null) {
        break missingId;
      }

      id = R.id.rv_transfer;
      RecyclerView rvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rvTransfer == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_stop_nearby;
      TextView tvStopNearby = ViewBindings.findChildViewById(rootView, id);
      if (tvStopNearby == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several parameters share a
      // type, such as the two Buttons and the three TextViews, so a swap would still compile but
      // bind the wrong views.
      return new FragmentTransferDataBinding((RelativeLayout) rootView, appbarTransfer,
          btnAdvertise, btnStopAll, currentState, guideline2, ivTransferProgress, newProjectToolbar,
          progressbarTransfer, rvTransfer, tvMessageTitle, tvStopNearby);
    }
    // getResourceName turns the int id into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
