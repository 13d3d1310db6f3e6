/*
 * Wraps the activity_share_data layout with typed references to its toolbar, a button, a nested
 * LinearLayout and an IconTextView. Either inflate overload calls bind, which checks the four
 * children in order and returns a binding only when every one is present. The LinearLayout root is
 * kept private and exposed through getRoot.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.IconTextView;

public final class ActivityShareDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar newProjectToolbar;

  @NonNull
  public final Button startDataShareing;

  @NonNull
  public final LinearLayout startTransferLayout;

  @NonNull
  public final IconTextView transferIcon;

  private ActivityShareDataBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar newProjectToolbar, @NonNull Button startDataShareing,
      @NonNull LinearLayout startTransferLayout, @NonNull IconTextView transferIcon) {
    this.rootView = rootView;
    this.newProjectToolbar = newProjectToolbar;
    this.startDataShareing = startDataShareing;
    this.startTransferLayout = startTransferLayout;
    this.transferIcon = transferIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to parent afterwards, so bind runs on the
    // same tree whether or not it was attached.
    View root = inflater.inflate(R.layout.activity_share_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block exits with id holding the first missing view's ID, and no lookups after
    // that one are tried. With both the button and the icon absent, only start_data_shareing is
    // reported.
    missingId: {
      id = R.id.new_project_toolbar;
      Toolbar newProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newProjectToolbar == null) {
        break missingId;
      }

      id = R.id.start_data_shareing;
      Button startDataShareing = ViewBindings.findChildViewById(rootView, id);
      if (startDataShareing == null) {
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

      return new ActivityShareDataBinding((LinearLayout) rootView, newProjectToolbar,
          startDataShareing, startTransferLayout, transferIcon);
    }
    // Converting id to its resource name makes the exception show which layout entry is missing
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
