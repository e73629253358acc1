/*
 * Binds the thermal settings screen, a RelativeLayout with an included load overlay and a
 * RecyclerView. inflate produces the tree detached and calls bind, which resolves the two children
 * in order, wraps the overlay in its own LoadOverlayBinding, and throws with the missing child's
 * resource name when one is absent.
 */
package de.midavia.beretta.ui_thermal.databinding;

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
import de.midavia.beretta.ui_thermal.R;

public final class FragmentThermalSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included overlay; its views are reached through it, not through fields
   * of this class.
   */
  @NonNull
  public final LoadOverlayBinding includeLoadOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentThermalSettingsBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentThermalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThermalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind works on the complete tree; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_thermal_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThermalSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_load_overlay;
      View includeLoadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (includeLoadOverlay == null) {
        break missingId;
      }
      // Bound as soon as the include is found and before recyclerView is looked up; this order
      // decides which failure is reported first.
      LoadOverlayBinding binding_includeLoadOverlay = LoadOverlayBinding.bind(includeLoadOverlay);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentThermalSettingsBinding((RelativeLayout) rootView,
          binding_includeLoadOverlay, recyclerView);
    }
    // id holds the last id tried: with include_load_overlay present but recyclerView absent, the
    // message names recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
