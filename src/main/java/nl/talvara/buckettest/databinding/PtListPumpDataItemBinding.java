/*
 * Binds the pt_list_pump_data_item layout: an ImageButton, four TextViews content1 to content4,
 * and three LinearLayouts, all under a LinearLayout root. inflate creates the tree and delegates
 * to bind. bind resolves all eight children by id in declaration order and then constructs the
 * binding. If any child is absent, bind throws a NullPointerException with that child's resource
 * name instead of returning a partial object. The content ids match those of the header binding in
 * the same package, so both row types carry the same four text fields.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtListPumpDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookup for this field is first in bind, so a layout that lacks it reports bt_expand even when
   * other views are also missing.
   */
  @NonNull
  public final ImageButton btExpand;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  @NonNull
  public final LinearLayout lytDelete;

  @NonNull
  public final LinearLayout lytExpand;

  /**
   * Found by searching beneath the root, so this is always a descendant and never the same view
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  private PtListPumpDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btExpand, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull TextView content3, @NonNull TextView content4, @NonNull LinearLayout lytDelete,
      @NonNull LinearLayout lytExpand, @NonNull LinearLayout lytParent) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.lytDelete = lytDelete;
    this.lytExpand = lytExpand;
    this.lytParent = lytParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtListPumpDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from inflation, and whoever adds the row to a
    // container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtListPumpDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching, then adding it by hand when asked, lets a caller
    // obtain correctly sized params while leaving the attach decision to the caller. Passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pt_list_pump_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtListPumpDataItemBinding bind(@NonNull View rootView) {
    int id;
    // Every check breaks to the same exit, where getResourceName turns the last id tried into a
    // name such as package:id/lyt_delete.
    missingId: {
      id = R.id.bt_expand;
      ImageButton btExpand = ViewBindings.findChildViewById(rootView, id);
      if (btExpand == null) {
        break missingId;
      }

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

      id = R.id.lyt_delete;
      LinearLayout lytDelete = ViewBindings.findChildViewById(rootView, id);
      if (lytDelete == null) {
        break missingId;
      }

      id = R.id.lyt_expand;
      LinearLayout lytExpand = ViewBindings.findChildViewById(rootView, id);
      if (lytExpand == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root must be a LinearLayout for
      // the cast to succeed.
      return new PtListPumpDataItemBinding((LinearLayout) rootView, btExpand, content1, content2,
          content3, content4, lytDelete, lytExpand, lytParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
