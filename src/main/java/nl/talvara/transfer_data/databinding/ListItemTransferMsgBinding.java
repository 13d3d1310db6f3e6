/*
 * Binds list_item_transfer_msg, whose whole layout is a single TextView. The root and tvMsg are
 * the same view, so bind does no id lookup and only checks for null and casts.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.talvara.transfer_data.R;

public final class ListItemTransferMsgBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This aliases rootView, because the layout's root is the message view itself.
   */
  @NonNull
  public final TextView tvMsg;

  private ListItemTransferMsgBinding(@NonNull TextView rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransferMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTransferMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_transfer_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTransferMsgBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the layout's root is not a TextView.
    TextView tvMsg = (TextView) rootView;

    return new ListItemTransferMsgBinding((TextView) rootView, tvMsg);
  }
}
