/*
 * Binds the dashboard tab layout, whose LinearLayout root holds the shared toolbar include. Only
 * toolbar_layout is looked up. The found view is handed to ToolbarLayoutBinding.bind, and the
 * resulting nested binding is kept as toolbarLayout, so the toolbar's children are reached through
 * it rather than through this class.
 */
package com.velvevio.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvevio.connect.R;

import de.midavia.beretta.shared.databinding.ToolbarLayoutBinding;

public final class FragmentTabDashboardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  private FragmentTabDashboardBinding(LinearLayout rootView,
      ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTabDashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTabDashboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the manual addView below keeps the returned root
    // as the inflated view.
    View root = inflater.inflate(R.layout.fragment_tab_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTabDashboardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing include leaves id at R.id.toolbar_layout, which the code after the block turns
      // into a readable resource name for the exception.
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The cast requires a LinearLayout root; a different root type throws ClassCastException.
      return new FragmentTabDashboardBinding((LinearLayout) rootView, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
