/*
 * Wraps the dialog_info layout with typed references to an ImageView and three TextViews under a
 * LinearLayout root. Both inflate overloads go through bind, which resolves the four children in
 * order. It either returns the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView versionView;

  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView infoText, @NonNull TextView okButton, @NonNull TextView versionView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.infoText = infoText;
    this.okButton = okButton;
    this.versionView = versionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is attached, if at all, by the
    // addView call below, and only after a successful inflate.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before each search so that, after a break, it identifies the failing
      // view. With okButton missing, imageView and infoText are found and the message names
      // okButton's resource.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.version_view;
      TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      // The returned binding holds the same view objects found above, so later changes through its
      // fields change the shown dialog.
      return new DialogInfoBinding((LinearLayout) rootView, imageView, infoText, okButton,
          versionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
