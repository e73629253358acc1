/*
 * Binds the devices tab layout, rooted in a CoordinatorLayout that includes the shared toolbar.
 * inflate creates the view and calls bind. bind locates toolbar_layout, wraps it in a
 * ToolbarLayoutBinding kept as toolbarLayout, and otherwise throws a NullPointerException naming
 * the missing id.
 */
package com.velvevio.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvevio.connect.R;

import de.midavia.beretta.shared.databinding.ToolbarLayoutBinding;

public final class FragmentTabDevicesBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  private FragmentTabDevicesBinding(CoordinatorLayout rootView,
      ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentTabDevicesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTabDevicesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the new view itself.
    // attachToParent true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tab_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTabDevicesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found include root, so the toolbar's children are
      // reached through toolbarLayout.
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The cast requires a CoordinatorLayout root; a layout with another root type throws
      // ClassCastException.
      return new FragmentTabDevicesBinding((CoordinatorLayout) rootView, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
