/*
 * Wraps the activity_data_list layout with typed references to its button, toolbar and
 * RecyclerView. Both inflate overloads end in bind, which looks up the three children by ID in a
 * fixed order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class ActivityDataListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonNewDataEntry;

  @NonNull
  public final Toolbar newProjectToolbar;

  @NonNull
  public final RecyclerView recyclerViewDataList;

  private ActivityDataListBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonNewDataEntry, @NonNull Toolbar newProjectToolbar,
      @NonNull RecyclerView recyclerViewDataList) {
    this.rootView = rootView;
    this.buttonNewDataEntry = buttonNewDataEntry;
    this.newProjectToolbar = newProjectToolbar;
    this.recyclerViewDataList = recyclerViewDataList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the root's layout params from the parent
    // without attaching it. Attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_data_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves id on the view that failed. For
      // example, if the toolbar is absent, the button is found, id becomes
      // R.id.new_project_toolbar, and that ID's name goes into the message.
      id = R.id.button_new_data_entry;
      Button buttonNewDataEntry = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewDataEntry == null) {
        break missingId;
      }

      id = R.id.new_project_toolbar;
      Toolbar newProjectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newProjectToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView_data_list;
      RecyclerView recyclerViewDataList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDataList == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new ActivityDataListBinding((LinearLayout) rootView, buttonNewDataEntry,
          newProjectToolbar, recyclerViewDataList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
