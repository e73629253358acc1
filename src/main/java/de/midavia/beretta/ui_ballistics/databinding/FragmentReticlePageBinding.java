/*
 * Binds the reticle page layout, a LinearLayout root, to one ImageView and one TextView. Either
 * inflate overload leads to bind, which requires both views and otherwise throws.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;

/**
 * Final fields keep the binding tied to the one tree that was passed to bind.
 */
public final class FragmentReticlePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reticleImage;

  @NonNull
  public final TextView reticleName;

  private FragmentReticlePageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reticleImage, @NonNull TextView reticleName) {
    this.rootView = rootView;
    this.reticleImage = reticleImage;
    this.reticleName = reticleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReticlePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach false is always given to the inflater so bind receives the layout root. Manual
   * attaching follows when requested and needs a non-null parent.
   */
  @NonNull
  public static FragmentReticlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reticle_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReticlePageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.reticleImage;
      ImageView reticleImage = ViewBindings.findChildViewById(rootView, id);
      if (reticleImage == null) {
        break missingId;
      }

      id = R.id.reticleName;
      TextView reticleName = ViewBindings.findChildViewById(rootView, id);
      if (reticleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentReticlePageBinding((LinearLayout) rootView, reticleImage, reticleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
