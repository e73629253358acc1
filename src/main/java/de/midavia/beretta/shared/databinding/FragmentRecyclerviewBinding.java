/*
 * Binds the recycler view screen: a RelativeLayout root, a RecyclerView, and an included load
 * overlay. The overlay is exposed as its own nested LoadOverlayBinding rather than as a plain
 * view. Inflation leads into bind, which checks views in order and throws naming the first missing
 * ID.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadOverlayBinding includeLoadOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerviewBinding(@NonNull RelativeLayout rootView, @NonNull LoadOverlayBinding includeLoadOverlay, @NonNull RecyclerView recyclerView) {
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
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind gets the inflated RelativeLayout itself; attachment, when
    // asked for, is a separate addView.
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_load_overlay;
      // The include is fetched as a plain View and handed to LoadOverlayBinding.bind, which
      // resolves the views inside it. This happens before the RecyclerView lookup, so a missing
      // overlay is reported first.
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

      return new FragmentRecyclerviewBinding((RelativeLayout) rootView, binding_includeLoadOverlay, recyclerView);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
