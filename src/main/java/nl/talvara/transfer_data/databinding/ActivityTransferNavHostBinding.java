/*
 * Wraps the inflated activity_transfer_nav_host layout so callers reach its app bar, toolbar and
 * close icon through typed fields instead of repeated id lookups. Both inflate overloads end in
 * bind, which resolves each child once, casts the root and passes everything to the private
 * constructor. An instance therefore exists only when every required view was found, and a missing
 * one stops bind with a NullPointerException naming its resource.
 */
package nl.talvara.transfer_data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import nl.talvara.transfer_data.R;

public final class ActivityTransferNavHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarTransferMain;

  /**
   * This is the same object as rootView, because bind casts the root into it instead of looking it
   * up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivTransferMainClose;

  @NonNull
  public final Toolbar toolbarTransferMain;

  private ActivityTransferNavHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarTransferMain, @NonNull ConstraintLayout container,
      @NonNull ImageView ivTransferMainClose, @NonNull Toolbar toolbarTransferMain) {
    this.rootView = rootView;
    this.appbarTransferMain = appbarTransferMain;
    this.container = container;
    this.ivTransferMainClose = ivTransferMainClose;
    this.toolbarTransferMain = toolbarTransferMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false to the inflater and attaches by hand below, so the returned root is
    // the layout's own root and not parent. A non-null parent still supplies layout params, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer_nav_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferNavHostBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out to the throw below while id still holds the view that was
    // missing. For example, if the app bar is found but the close icon is not, the message names
    // iv_transfer_main_close.
    missingId: {
      id = R.id.appbar_transfer_main;
      AppBarLayout appbarTransferMain = ViewBindings.findChildViewById(rootView, id);
      if (appbarTransferMain == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_transfer_main_close;
      ImageView ivTransferMainClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferMainClose == null) {
        break missingId;
      }

      id = R.id.toolbar_transfer_main;
      Toolbar toolbarTransferMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTransferMain == null) {
        break missingId;
      }

      return new ActivityTransferNavHostBinding((ConstraintLayout) rootView, appbarTransferMain,
          container, ivTransferMainClose, toolbarTransferMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
