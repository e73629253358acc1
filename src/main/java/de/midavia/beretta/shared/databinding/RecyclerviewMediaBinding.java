/*
 * Binds the recyclerview_media layout to typed final fields: a ConstraintLayout root holding a
 * RecyclerView, a TextView and a NestedScrollView. inflate builds the tree and forwards it to
 * bind. bind looks up the three children in order in a labeled block and throws on the first one
 * missing. Callers can also call bind directly on a view inflated elsewhere.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class RecyclerviewMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView media;

  @NonNull
  public final TextView noDeviceConnected;

  @NonNull
  public final NestedScrollView scrollViewMedia;

  private RecyclerviewMediaBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView media,
      @NonNull TextView noDeviceConnected, @NonNull NestedScrollView scrollViewMedia) {
    this.rootView = rootView;
    this.media = media;
    this.noDeviceConnected = noDeviceConnected;
    this.scrollViewMedia = scrollViewMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params. addView then
    // attaches it only when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.recyclerview_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id = R.id.media;
    missingId: {
      RecyclerView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.no_device_connected;
      TextView noDeviceConnected = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceConnected == null) {
        break missingId;
      }

      // Checked last, so if both this view and no_device_connected are missing, the message names
      // no_device_connected.
      id = R.id.scrollViewMedia;
      NestedScrollView scrollViewMedia = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMedia == null) {
        break missingId;
      }

      // All three lookups succeeded. The ConstraintLayout cast is the only step left that can
      // fail, and it fails with a ClassCastException rather than the missing-view message.
      return new RecyclerviewMediaBinding((ConstraintLayout) rootView, media, noDeviceConnected,
          scrollViewMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
