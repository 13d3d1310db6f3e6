/*
 * Binds fragment_check_location, a RelativeLayout root holding a title and a usage text. inflate
 * creates the layout and hands it to bind, which needs both text views to be present and otherwise
 * throws with the missing id's resource name.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.transfer_data.R;

public final class FragmentCheckLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCheckLocationTitle;

  @NonNull
  public final TextView tvLocationUse;

  private FragmentCheckLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCheckLocationTitle, @NonNull TextView tvLocationUse) {
    this.rootView = rootView;
    this.tvCheckLocationTitle = tvCheckLocationTitle;
    this.tvLocationUse = tvLocationUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked. A non-null parent still provides layout
    // params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.fragment_check_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckLocationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The title is checked before the usage text. If both are missing, only
    // tv_check_location_title is named.
    missingId: {
      id = R.id.tv_check_location_title;
      TextView tvCheckLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_location_use;
      TextView tvLocationUse = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationUse == null) {
        break missingId;
      }

      return new FragmentCheckLocationBinding((RelativeLayout) rootView, tvCheckLocationTitle,
          tvLocationUse);
    }
    // id still holds the lookup that returned null, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
