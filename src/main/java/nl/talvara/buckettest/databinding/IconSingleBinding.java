/*
 * Wraps the icon_single layout: an IconTextView plus a TextView beneath a LinearLayout root. Both
 * inflate overloads defer to bind, which looks up the two children by ID in order and throws a
 * NullPointerException naming the first one missing.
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
import nl.talvara.buckettest.utils.IconTextView;

public final class IconSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextView menuIcon;

  @NonNull
  public final TextView menuIconText;

  private IconSingleBinding(@NonNull LinearLayout rootView, @NonNull IconTextView menuIcon,
      @NonNull TextView menuIconText) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuIconText = menuIconText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, the inflate succeeds but parent.addView then
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.icon_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconSingleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // menu_icon is checked before menu_icon_text, so if both are absent only menu_icon is named
      // in the exception.
      id = R.id.menu_icon;
      IconTextView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon_text;
      TextView menuIconText = ViewBindings.findChildViewById(rootView, id);
      if (menuIconText == null) {
        break missingId;
      }

      // Both lookups above must succeed to get here; the root is narrowed to LinearLayout for
      // getRoot.
      return new IconSingleBinding((LinearLayout) rootView, menuIcon, menuIconText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
