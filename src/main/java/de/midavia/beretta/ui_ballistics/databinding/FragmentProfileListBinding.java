/*
 * Binds the profile list layout, a RelativeLayout root holding a RecyclerView and an included load
 * overlay, to typed references. Both inflate overloads end in bind, which requires both children
 * and wraps the included overlay in its own LoadOverlayBinding.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.databinding.LoadOverlayBinding;
import de.midavia.beretta.ui_ballistics.R;

public final class FragmentProfileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so the overlay's inner views are reached through this
   * object.
   */
  @NonNull
  public final LoadOverlayBinding includeLoadOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentProfileListBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadOverlayBinding includeLoadOverlay, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeLoadOverlay = includeLoadOverlay;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false so the returned view is the layout root that bind casts.
   * With attachToParent true, the root is added afterwards, which requires a non-null parent.
   */
  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The overlay is first found as a plain View and only handed to LoadOverlayBinding.bind
      // after the null check, so a missing include is reported under this id.
      id = R.id.include_load_overlay;
      View includeLoadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (includeLoadOverlay == null) {
        break missingId;
      }
      LoadOverlayBinding binding_includeLoadOverlay = LoadOverlayBinding.bind(includeLoadOverlay);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new FragmentProfileListBinding((RelativeLayout) rootView, binding_includeLoadOverlay,
          recyclerView);
    }
    // id still holds the first id that was not found. For example, it is R.id.recyclerView when
    // only the overlay exists, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
