/*
 * Binds one item of the thermal media list under a LinearLayout root: a MaterialCardView
 * container, two ImageViews (picture and play icon), a duration TextView and a caption TextView.
 * inflate creates the views, and bind resolves all five by ID in declaration order, throwing on
 * the first that is absent. Callers keep the returned holder to reach the views.
 */
package de.midavia.beretta.shared.databinding;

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

import com.google.android.material.card.MaterialCardView;
import de.midavia.beretta.shared.R;

public final class RecyclerviewThermalMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final TextView textView;

  private RecyclerviewThermalMediaBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView imageContainer, @NonNull ImageView imageView, @NonNull ImageView playVideo, @NonNull TextView videoDuration, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.playVideo = playVideo;
    this.videoDuration = videoDuration;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewThermalMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the item root gets no container layout params, so its declared width and
    // height are not applied. Passing the list as parent with false to the three-argument form
    // keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewThermalMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.recyclerview_thermal_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewThermalMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so after a break it names the view that
    // was missing.
    missingId: {
      id = R.id.imageContainer;
      MaterialCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playVideo;
      ImageView playVideo = ViewBindings.findChildViewById(rootView, id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.videoDuration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Every argument is non-null once this line is reached, since each lookup either found its
      // view or broke out.
      return new RecyclerviewThermalMediaBinding((LinearLayout) rootView, imageContainer, imageView, playVideo, videoDuration, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
