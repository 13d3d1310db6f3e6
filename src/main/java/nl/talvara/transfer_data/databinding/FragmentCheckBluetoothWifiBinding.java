/*
 * Gives typed access to the views of fragment_check_bluetooth_wifi: two buttons, a list and two
 * text views. inflate creates the layout and delegates to bind, which looks up the five children
 * in a fixed order before it builds the binding. A single missing child aborts with a
 * NullPointerException that carries its resource name, so a caller never holds a binding with a
 * null field.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.talvara.transfer_data.R;

public final class FragmentCheckBluetoothWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnCheckCancel;

  @NonNull
  public final MaterialButton btnCheckOk;

  /**
   * This is a ListView, so it takes a ListAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final ListView rvCheckBw;

  @NonNull
  public final TextView tvCheckTitle;

  @NonNull
  public final TextView tvConsentUse;

  private FragmentCheckBluetoothWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCheckCancel, @NonNull MaterialButton btnCheckOk,
      @NonNull ListView rvCheckBw, @NonNull TextView tvCheckTitle,
      @NonNull TextView tvConsentUse) {
    this.rootView = rootView;
    this.btnCheckCancel = btnCheckCancel;
    this.btnCheckOk = btnCheckOk;
    this.rvCheckBw = rvCheckBw;
    this.tvCheckTitle = tvCheckTitle;
    this.tvConsentUse = tvConsentUse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckBluetoothWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckBluetoothWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_check_bluetooth_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckBluetoothWifiBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing view is
    // reported even when several are absent.
    missingId: {
      id = R.id.btn_check_cancel;
      MaterialButton btnCheckCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckCancel == null) {
        break missingId;
      }

      id = R.id.btn_check_ok;
      MaterialButton btnCheckOk = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckOk == null) {
        break missingId;
      }

      id = R.id.rv_check_bw;
      ListView rvCheckBw = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckBw == null) {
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

      // The RelativeLayout cast runs only after every child was found. A root of another type
      // therefore shows up as a ClassCastException only when all five ids exist.
      return new FragmentCheckBluetoothWifiBinding((RelativeLayout) rootView, btnCheckCancel,
          btnCheckOk, rvCheckBw, tvCheckTitle, tvConsentUse);
    }
    // getResourceName returns the package:id/name form of the id left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
