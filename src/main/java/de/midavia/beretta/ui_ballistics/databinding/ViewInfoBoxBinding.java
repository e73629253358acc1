/*
 * Binds the info-box layout, whose root is a MaterialCardView, to typed references for its title
 * and info TextViews. inflate builds the tree from the layout resource and hands it to bind, which
 * checks each required child in turn and throws if one is absent.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.midavia.beretta.ui_ballistics.R;

public final class ViewInfoBoxBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView boxInfoText;

  @NonNull
  public final TextView boxTitle;

  private ViewInfoBoxBinding(@NonNull MaterialCardView rootView, @NonNull TextView boxInfoText,
      @NonNull TextView boxTitle) {
    this.rootView = rootView;
    this.boxInfoText = boxInfoText;
    this.boxTitle = boxTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoBoxBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked after the info text, so if both are missing the message names
    // box_info_text.
    missingId: {
      id = R.id.box_info_text;
      TextView boxInfoText = ViewBindings.findChildViewById(rootView, id);
      if (boxInfoText == null) {
        break missingId;
      }

      id = R.id.boxTitle;
      TextView boxTitle = ViewBindings.findChildViewById(rootView, id);
      if (boxTitle == null) {
        break missingId;
      }

      // The root cast comes only after both lookups succeed. A non-card root that also lacks these
      // children reports the missing id rather than a ClassCastException.
      return new ViewInfoBoxBinding((MaterialCardView) rootView, boxInfoText, boxTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
