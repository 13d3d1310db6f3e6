/*
 * Binds the pt_pump_test_settings_activity layout, which has two RadioButtons, a RadioGroup and a
 * Toolbar under a LinearLayout root. inflate builds the view tree and then calls bind. bind
 * resolves the four views in order and throws a NullPointerException naming the first id it cannot
 * find. A returned binding therefore always has all four fields populated.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtPumpTestSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching the whole root rather than inside ptSettingsRgFlow, so this field does not
   * by itself show which group the button belongs to.
   */
  @NonNull
  public final RadioButton ptSettingsRadioUnitF1;

  @NonNull
  public final RadioButton ptSettingsRadioUnitF2;

  @NonNull
  public final RadioGroup ptSettingsRgFlow;

  @NonNull
  public final Toolbar toolbar;

  private PtPumpTestSettingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton ptSettingsRadioUnitF1, @NonNull RadioButton ptSettingsRadioUnitF2,
      @NonNull RadioGroup ptSettingsRgFlow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ptSettingsRadioUnitF1 = ptSettingsRadioUnitF1;
    this.ptSettingsRadioUnitF2 = ptSettingsRadioUnitF2;
    this.ptSettingsRgFlow = ptSettingsRgFlow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtPumpTestSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, which leaves the root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtPumpTestSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation keeps the parent's role limited to LayoutParams. When
    // attachToParent is true, the parent cannot be null.
    View root = inflater.inflate(R.layout.pt_pump_test_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtPumpTestSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The buttons are looked up before their group. If pt_settings_radio_unit_f1 and
      // pt_settings_rg_flow are both missing, only the first is reported.
      id = R.id.pt_settings_radio_unit_f1;
      RadioButton ptSettingsRadioUnitF1 = ViewBindings.findChildViewById(rootView, id);
      if (ptSettingsRadioUnitF1 == null) {
        break missingId;
      }

      id = R.id.pt_settings_radio_unit_f2;
      RadioButton ptSettingsRadioUnitF2 = ViewBindings.findChildViewById(rootView, id);
      if (ptSettingsRadioUnitF2 == null) {
        break missingId;
      }

      id = R.id.pt_settings_rg_flow;
      RadioGroup ptSettingsRgFlow = ViewBindings.findChildViewById(rootView, id);
      if (ptSettingsRgFlow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the toolbar found above is a separate child, not the
      // root itself.
      return new PtPumpTestSettingsActivityBinding((LinearLayout) rootView, ptSettingsRadioUnitF1,
          ptSettingsRadioUnitF2, ptSettingsRgFlow, toolbar);
    }
    // getResourceName expects an id that exists in the app's resources. It would throw
    // Resources.NotFoundException for an unknown id instead of producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
