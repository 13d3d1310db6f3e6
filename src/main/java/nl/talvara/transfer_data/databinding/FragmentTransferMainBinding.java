/*
 * Binds fragment_transfer_main, giving typed fields for a start button, a completion image and
 * three text views under a ConstraintLayout root. inflate creates the layout and passes it to
 * bind, which looks up the five children in order. It constructs the binding only if all are
 * found, and otherwise throws a NullPointerException with the missing view's resource name.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.talvara.transfer_data.R;

public final class FragmentTransferMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartTransfer;

  @NonNull
  public final ImageView ivTransferComplete;

  /**
   * This is a required TextView like the others, so bind fails if tv_pumptest is missing from the
   * layout.
   */
  @NonNull
  public final TextView tvPumptest;

  @NonNull
  public final TextView tvTransferComplete;

  @NonNull
  public final TextView tvTransferTitle;

  private FragmentTransferMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartTransfer, @NonNull ImageView ivTransferComplete,
      @NonNull TextView tvPumptest, @NonNull TextView tvTransferComplete,
      @NonNull TextView tvTransferTitle) {
    this.rootView = rootView;
    this.btnStartTransfer = btnStartTransfer;
    this.ivTransferComplete = ivTransferComplete;
    this.tvPumptest = tvPumptest;
    this.tvTransferComplete = tvTransferComplete;
    this.tvTransferTitle = tvTransferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the method can always return the layout's own root. It
    // then adds the root to parent only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transfer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Stops at the first null lookup, so the message reports only the earliest missing view in
    // this order: start button, completion image, tv_pumptest, completion text, title.
    missingId: {
      id = R.id.btn_start_transfer;
      MaterialButton btnStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTransfer == null) {
        break missingId;
      }

      id = R.id.iv_transfer_complete;
      ImageView ivTransferComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferComplete == null) {
        break missingId;
      }

      id = R.id.tv_pumptest;
      TextView tvPumptest = ViewBindings.findChildViewById(rootView, id);
      if (tvPumptest == null) {
        break missingId;
      }

      id = R.id.tv_transfer_complete;
      TextView tvTransferComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferComplete == null) {
        break missingId;
      }

      id = R.id.tv_transfer_title;
      TextView tvTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after all five children were
      // found.
      return new FragmentTransferMainBinding((ConstraintLayout) rootView, btnStartTransfer,
          ivTransferComplete, tvPumptest, tvTransferComplete, tvTransferTitle);
    }
    // id is still set from the failed lookup, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
