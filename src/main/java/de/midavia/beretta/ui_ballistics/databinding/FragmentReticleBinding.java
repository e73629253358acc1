/*
 * Binds the reticle layout, a ConstraintLayout root, to its ViewPager2, a LinearLayout container
 * and two image views named left and right. Both inflate overloads end in bind, which requires all
 * four children and throws naming the first one that is missing.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.midavia.beretta.ui_ballistics.R;

public final class FragmentReticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView left;

  @NonNull
  public final ViewPager2 reticleViewPager;

  @NonNull
  public final LinearLayout reticleViewPagerControlsContainer;

  @NonNull
  public final ImageView right;

  /**
   * Only bind calls this, and only after every view was found.
   */
  private FragmentReticleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView left,
      @NonNull ViewPager2 reticleViewPager,
      @NonNull LinearLayout reticleViewPagerControlsContainer, @NonNull ImageView right) {
    this.rootView = rootView;
    this.left = left;
    this.reticleViewPager = reticleViewPager;
    this.reticleViewPagerControlsContainer = reticleViewPagerControlsContainer;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach false guarantees the returned view is the layout root, which bind casts.
   * The root is added to parent afterwards only when attachToParent is true, and then parent must
   * not be null.
   */
  @NonNull
  public static FragmentReticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reticle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.reticleViewPager;
      ViewPager2 reticleViewPager = ViewBindings.findChildViewById(rootView, id);
      if (reticleViewPager == null) {
        break missingId;
      }

      id = R.id.reticleViewPagerControlsContainer;
      LinearLayout reticleViewPagerControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reticleViewPagerControlsContainer == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentReticleBinding((ConstraintLayout) rootView, left, reticleViewPager,
          reticleViewPagerControlsContainer, right);
    }
    // id holds the id of the lookup that returned null, so the resource name in the message points
    // at that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
