/*
 * Wraps the keyboard layout, whose root is itself a KeyboardView with no child views to look up,
 * so bind only checks the view for null and casts it.
 */
package nl.talvara.buckettest.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.talvara.buckettest.R;

public final class KeyboardBinding implements ViewBinding {
  @NonNull
  private final KeyboardView rootView;

  private KeyboardBinding(@NonNull KeyboardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public KeyboardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    // This check takes the place of the per-ID lookups in the other bindings: a null rootView
    // fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a KeyboardView.
    return new KeyboardBinding((KeyboardView) rootView);
  }
}
