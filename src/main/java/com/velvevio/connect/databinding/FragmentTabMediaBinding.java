/*
 * Binds the media tab layout, a CoordinatorLayout root containing the shared toolbar include. bind
 * looks up only toolbar_layout, wraps it in a ToolbarLayoutBinding stored as toolbarLayout, and
 * throws with the resource name if it is absent. inflate always routes through bind, so every
 * binding it returns has a non-null toolbar.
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

public final class FragmentTabMediaBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ToolbarLayoutBinding toolbarLayout;

  private FragmentTabMediaBinding(CoordinatorLayout rootView,
      ToolbarLayoutBinding toolbarLayout) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentTabMediaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTabMediaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; when attachToParent is true the view is attached
    // by addView afterwards, which fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_tab_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTabMediaBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      // On a miss, id still holds R.id.toolbar_layout, so the message after the block names that
      // view.
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbarLayout = ToolbarLayoutBinding.bind(toolbarLayout);

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new FragmentTabMediaBinding((CoordinatorLayout) rootView, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
