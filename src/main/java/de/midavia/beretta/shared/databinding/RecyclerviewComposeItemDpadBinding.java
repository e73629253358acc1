/*
 * Gives typed access to the ComposeView inside the recyclerview_compose_item_dpad layout, whose
 * root is a ConstraintLayout. inflate builds the tree and delegates to bind, which finds the one
 * required child and fails fast if it is absent. The binding holds references to the live views.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class RecyclerviewComposeItemDpadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView container;

  private RecyclerviewComposeItemDpadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewComposeItemDpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewComposeItemDpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_compose_item_dpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewComposeItemDpadBinding bind(@NonNull View rootView) {
    int id = R.id.container;
    // The lookup searches only below the root. If no descendant has this id, the exception names
    // the resource by its full name, in the form package:id/container.
    ComposeView container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs only after the child is found, so a missing child is reported before a
    // wrong root type.
    return new RecyclerviewComposeItemDpadBinding((ConstraintLayout) rootView, container);
  }
}
