/*
 * Binds a layout that is inflated straight into a caller-supplied parent, holding its ImageView
 * and SurfaceView. Unlike the other bindings here, the root it holds is the parent itself, so
 * getRoot returns the caller's container.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;

import java.util.Objects;

public final class ViewReticleAnalysisBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView reticleImage;

  @NonNull
  public final SurfaceView surfaceView;

  private ViewReticleAnalysisBinding(@NonNull View rootView, @NonNull ImageView reticleImage,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.reticleImage = reticleImage;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReticleAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first, so a null parent fails with a message naming parent rather than somewhere
    // inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, so bind searches parent. Any
    // earlier child of parent carrying the same id may be matched instead.
    inflater.inflate(R.layout.view_reticle_analysis, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReticleAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reticleImage;
      ImageView reticleImage = ViewBindings.findChildViewById(rootView, id);
      if (reticleImage == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ViewReticleAnalysisBinding(rootView, reticleImage, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
