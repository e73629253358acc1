/*
 * Binds the view_overlay_image layout, which is inflated straight into a required parent, so its
 * root is that parent and the two ImageViews are among its descendants. bind finds imageView and
 * then sendButton under the given root and throws NullPointerException naming the first one
 * missing.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class ViewOverlayImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView sendButton;

  private ViewOverlayImageBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverlayImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the layout gets no separate root
    // of its own; bind therefore searches from parent, and getRoot returns the parent.
    inflater.inflate(R.layout.view_overlay_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOverlayImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new ViewOverlayImageBinding(rootView, imageView, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
