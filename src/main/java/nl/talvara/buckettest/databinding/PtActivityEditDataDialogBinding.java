/*
 * Wraps the pt_activity_edit_data_dialog layout with typed references to two buttons, an EditText,
 * four TextViews and a nested LinearLayout under a LinearLayout root. A caller obtains an instance
 * only through inflate or bind; inflate builds the view tree and then calls bind, which resolves
 * the eight children in order. If any child is absent, no binding is created and a
 * NullPointerException names the first missing ID, so a returned binding always has all eight
 * fields set.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.talvara.buckettest.R;

public final class PtActivityEditDataDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText ptEditCommentView;

  @NonNull
  public final TextView ptEditDataDischargeText;

  @NonNull
  public final TextView ptEditDataLevelText;

  @NonNull
  public final LinearLayout ptEditDischargeLayout;

  @NonNull
  public final TextView ptEditDischargeView;

  @NonNull
  public final TextView ptEditTimeView;

  private PtActivityEditDataDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btClose, @NonNull Button btSave, @NonNull EditText ptEditCommentView,
      @NonNull TextView ptEditDataDischargeText, @NonNull TextView ptEditDataLevelText,
      @NonNull LinearLayout ptEditDischargeLayout, @NonNull TextView ptEditDischargeView,
      @NonNull TextView ptEditTimeView) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btSave = btSave;
    this.ptEditCommentView = ptEditCommentView;
    this.ptEditDataDischargeText = ptEditDataDischargeText;
    this.ptEditDataLevelText = ptEditDataLevelText;
    this.ptEditDischargeLayout = ptEditDischargeLayout;
    this.ptEditDischargeView = ptEditDischargeView;
    this.ptEditTimeView = ptEditTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtActivityEditDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no layout params from a container; callers that will
    // add it to one can use the three-argument form instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtActivityEditDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attachment waits for the explicit addView, so
    // the root is added at most once and before bind.
    View root = inflater.inflate(R.layout.pt_activity_edit_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtActivityEditDataDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is reassigned before every lookup so the path after the block can report the exact view
      // missing. The order here, from bt_close to pt_edit_time_view, decides which ID is reported
      // when several are absent.
      id = R.id.bt_close;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // ptEditCommentView is declared as an EditText, so the view with this ID must be an EditText
      // or a subclass, or the assignment throws ClassCastException.
      id = R.id.pt_edit_comment_view;
      EditText ptEditCommentView = ViewBindings.findChildViewById(rootView, id);
      if (ptEditCommentView == null) {
        break missingId;
      }

      id = R.id.pt_edit_data_discharge_text;
      TextView ptEditDataDischargeText = ViewBindings.findChildViewById(rootView, id);
      if (ptEditDataDischargeText == null) {
        break missingId;
      }

      id = R.id.pt_edit_data_level_text;
      TextView ptEditDataLevelText = ViewBindings.findChildViewById(rootView, id);
      if (ptEditDataLevelText == null) {
        break missingId;
      }

      id = R.id.pt_edit_discharge_layout;
      LinearLayout ptEditDischargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptEditDischargeLayout == null) {
        break missingId;
      }

      id = R.id.pt_edit_discharge_view;
      TextView ptEditDischargeView = ViewBindings.findChildViewById(rootView, id);
      if (ptEditDischargeView == null) {
        break missingId;
      }

      id = R.id.pt_edit_time_view;
      TextView ptEditTimeView = ViewBindings.findChildViewById(rootView, id);
      if (ptEditTimeView == null) {
        break missingId;
      }

      // The root is cast and the binding constructed only after all eight lookups succeed.
      return new PtActivityEditDataDialogBinding((LinearLayout) rootView, btClose, btSave,
          ptEditCommentView, ptEditDataDischargeText, ptEditDataLevelText, ptEditDischargeLayout,
          ptEditDischargeView, ptEditTimeView);
    }
    // For example, a layout lacking pt_edit_time_view passes the first seven checks and ends here
    // with id equal to R.id.pt_edit_time_view, whose resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
