/*
 * Wraps the item_expand layout with typed references to an ImageButton, an ImageView, five nested
 * LinearLayouts and a TextView under a LinearLayout root. bind is the single place views are
 * resolved: it searches eight IDs in a fixed order and builds the binding only when every one is
 * present, so the public fields are never null afterwards. Callers can start from a LayoutInflater
 * through inflate, or from an already inflated view through bind.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class ItemExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btExpand;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lytDelete;

  @NonNull
  public final LinearLayout lytExpand;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytShare;

  @NonNull
  public final LinearLayout lytSubmit;

  @NonNull
  public final TextView name;

  private ItemExpandBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btExpand,
      @NonNull ImageView image, @NonNull LinearLayout lytDelete, @NonNull LinearLayout lytExpand,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout lytShare,
      @NonNull LinearLayout lytSubmit, @NonNull TextView name) {
    this.rootView = rootView;
    this.btExpand = btExpand;
    this.image = image;
    this.lytDelete = lytDelete;
    this.lytExpand = lytExpand;
    this.lytParent = lytParent;
    this.lytShare = lytShare;
    this.lytSubmit = lytSubmit;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // while leaving it unattached.
    View root = inflater.inflate(R.layout.item_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each block stores the ID before searching, and the first null result breaks out with that
      // ID kept, so later IDs are skipped. For example, if lyt_share is absent, the first five
      // views are found, id is R.id.lyt_share, and lyt_submit and name are not looked up.
      id = R.id.bt_expand;
      ImageButton btExpand = ViewBindings.findChildViewById(rootView, id);
      if (btExpand == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // lyt_parent is searched among rootView's descendants only, so it must be a nested view
      // rather than the root itself.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_share;
      LinearLayout lytShare = ViewBindings.findChildViewById(rootView, id);
      if (lytShare == null) {
        break missingId;
      }

      id = R.id.lyt_submit;
      LinearLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout.
      return new ItemExpandBinding((LinearLayout) rootView, btExpand, image, lytDelete, lytExpand,
          lytParent, lytShare, lytSubmit, name);
    }
    // getResourceName is only reached on a failed lookup, so a successful bind does no
    // resource-name work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
