/*
 * Binds the four TextViews content1 to content4 of the pt_list_pump_data_header layout under a
 * LinearLayout root. The item binding in the same package uses the same four ids, so a header row
 * and a data row expose matching column fields. Lookups are scoped to each root, which keeps the
 * shared ids apart. inflate inflates the layout and calls bind, and bind checks all four ids in
 * order before building the binding.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtListPumpDataHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of four column cells; like the others it is non-null once bind has returned.
   */
  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  private PtListPumpDataHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView content3, @NonNull TextView content4) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtListPumpDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtListPumpDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater, so a caller that passes a parent but
    // false still gets LayoutParams sized for that parent.
    View root = inflater.inflate(R.layout.pt_list_pump_data_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtListPumpDataHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first id that cannot be found under rootView ends this block. For example, if only
    // content3 is missing, id holds content3 and the message names it.
    missingId: {
      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root type and fails with ClassCastException
      // otherwise.
      return new PtListPumpDataHeaderBinding((LinearLayout) rootView, content1, content2, content3,
          content4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
