/*
 * Binds fragment_check_permissions, giving typed fields for an OK button, a RecyclerView and two
 * text views under a RelativeLayout root. Callers go through inflate or bind, and bind checks all
 * four children in order before the private constructor runs. A missing child turns into a
 * NullPointerException naming its resource, so any binding that exists holds four non-null views.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.transfer_data.R;

public final class FragmentCheckPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The id btn_check_ok also appears in FragmentCheckBluetoothWifiBinding, where it is a
   * MaterialButton. Each binding searches only its own root, so the type here comes from this
   * layout alone.
   */
  @NonNull
  public final AppCompatButton btnCheckOk;

  @NonNull
  public final RecyclerView rvCheck;

  @NonNull
  public final TextView tvCheckTitle;

  @NonNull
  public final TextView tvConsentUse;

  private FragmentCheckPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCheckOk, @NonNull RecyclerView rvCheck,
      @NonNull TextView tvCheckTitle, @NonNull TextView tvConsentUse) {
    this.rootView = rootView;
    this.btnCheckOk = btnCheckOk;
    this.rvCheck = rvCheck;
    this.tvCheckTitle = tvCheckTitle;
    this.tvConsentUse = tvConsentUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is always the layout's own
    // root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_check_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckPermissionsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The first null lookup jumps past the return to the throw, with id naming that view. For
    // example, a layout that lacks rv_check reports rv_check even if later ids are missing too.
    missingId: {
      id = R.id.btn_check_ok;
      AppCompatButton btnCheckOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOk == null) {
        break missingId;
      }

      id = R.id.rv_check;
      RecyclerView rvCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvCheck == null) {
        break missingId;
      }

      id = R.id.tv_check_title;
      TextView tvCheckTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTitle == null) {
        break missingId;
      }

      id = R.id.tv_consent_use;
      TextView tvConsentUse = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentUse == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout raises a
      // ClassCastException and not the missing-view error.
      return new FragmentCheckPermissionsBinding((RelativeLayout) rootView, btnCheckOk, rvCheck,
          tvCheckTitle, tvConsentUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
