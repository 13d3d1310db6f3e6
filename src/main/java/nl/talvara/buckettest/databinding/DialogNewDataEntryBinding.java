/*
 * Wraps the dialog_new_data_entry layout, which has one required child, an AppCompatEditText,
 * under a LinearLayout root. Inflation ends in bind, which returns the binding when the edit text
 * is found and otherwise throws a NullPointerException naming its ID.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class DialogNewDataEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText dataEntryName;

  private DialogNewDataEntryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText dataEntryName) {
    this.rootView = rootView;
    this.dataEntryName = dataEntryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDataEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDataEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches here with parent null and attachToParent false.
    View root = inflater.inflate(R.layout.dialog_new_data_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewDataEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, the only ID that can reach the exception message is data_entry_name.
      id = R.id.data_entry_name;
      AppCompatEditText dataEntryName = ViewBindings.findChildViewById(rootView, id);
      if (dataEntryName == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a LinearLayout; any other root type
      // throws ClassCastException before a binding exists.
      return new DialogNewDataEntryBinding((LinearLayout) rootView, dataEntryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
