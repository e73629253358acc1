/*
 * Binds the ballistics tab layout, a LinearLayout root that includes the shared toolbar. bind
 * finds the view with id toolbar_layout and wraps it in a ToolbarLayoutBinding, so the toolbar's
 * own children are reached through toolbarLayout. If that view is absent, it throws a
 * NullPointerException naming the id.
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

public final class FragmentTabBallisticsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  private FragmentTabBallisticsBinding(LinearLayout rootView,
      ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTabBallisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTabBallisticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false; when attachToParent is true the root
    // is added manually, so true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tab_ballistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTabBallisticsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentTabBallisticsBinding((LinearLayout) rootView, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
