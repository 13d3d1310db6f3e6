/*
 * Holds typed references to the views of the pt_activity_measure layout: a LinearLayout root that
 * contains a FrameLayout content area, a TabLayout and a Toolbar. An instance is obtained either
 * through inflate, which inflates the layout and passes its root to bind, or through bind on a
 * view that is already inflated. bind looks up all three children before calling the private
 * constructor. A returned binding therefore has every field set, and an incomplete layout fails at
 * bind time rather than on first use.
 */
package nl.talvara.buckettest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import nl.talvara.buckettest.R;

public final class PtActivityMeasureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout measureContentFragment;

  @NonNull
  public final TabLayout measureTabs;

  @NonNull
  public final Toolbar ptMeasureToolbar;

  private PtActivityMeasureBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout measureContentFragment, @NonNull TabLayout measureTabs,
      @NonNull Toolbar ptMeasureToolbar) {
    this.rootView = rootView;
    this.measureContentFragment = measureContentFragment;
    this.measureTabs = measureTabs;
    this.ptMeasureToolbar = ptMeasureToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PtActivityMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so a
    // caller that later adds the root to a container must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PtActivityMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false so that the parent only supplies
    // LayoutParams, and attaching is done afterwards by hand. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pt_activity_measure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PtActivityMeasureBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, id still holds the id that was just searched, so the exception below
    // names the first missing view in lookup order.
    missingId: {
      id = R.id.measureContentFragment;
      FrameLayout measureContentFragment = ViewBindings.findChildViewById(rootView, id);
      if (measureContentFragment == null) {
        break missingId;
      }

      id = R.id.measureTabs;
      TabLayout measureTabs = ViewBindings.findChildViewById(rootView, id);
      if (measureTabs == null) {
        break missingId;
      }

      id = R.id.pt_measure_toolbar;
      Toolbar ptMeasureToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ptMeasureToolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PtActivityMeasureBinding((LinearLayout) rootView, measureContentFragment,
          measureTabs, ptMeasureToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
