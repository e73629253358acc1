/*
 * Wraps a layout whose root is a single ImageView, exposed both through getRoot and as container,
 * which refer to the same view. inflate builds the view, and bind only checks and casts the root.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midavia.forms.R;

public final class RecyclerGenericImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView container;

  private RecyclerGenericImageBinding(@NonNull ImageView rootView, @NonNull ImageView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerGenericImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerGenericImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_generic_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGenericImageBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with null views would be
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not an ImageView throws ClassCastException.
    ImageView container = (ImageView) rootView;

    return new RecyclerGenericImageBinding((ImageView) rootView, container);
  }
}
