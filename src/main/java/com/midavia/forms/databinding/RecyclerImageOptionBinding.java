/*
 * Wraps a layout whose root is a single OverlayableImageView, exposed both through getRoot and as
 * overlayableImage, which are the same view. bind checks the root for null and casts it; no child
 * lookup takes place.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midavia.forms.R;

import de.midavia.beretta.OverlayableImageView;

public final class RecyclerImageOptionBinding implements ViewBinding {
  @NonNull
  private final OverlayableImageView rootView;

  @NonNull
  public final OverlayableImageView overlayableImage;

  private RecyclerImageOptionBinding(@NonNull OverlayableImageView rootView,
      @NonNull OverlayableImageView overlayableImage) {
    this.rootView = rootView;
    this.overlayableImage = overlayableImage;
  }

  @Override
  @NonNull
  public OverlayableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerImageOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerImageOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only supplies layout params;
    // attaching, if asked for, follows with addView.
    View root = inflater.inflate(R.layout.recycler_image_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerImageOptionBinding bind(@NonNull View rootView) {
    // Checked because casting null would pass and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    OverlayableImageView overlayableImage = (OverlayableImageView) rootView;

    return new RecyclerImageOptionBinding((OverlayableImageView) rootView, overlayableImage);
  }
}
