/*
 * Holds the card, image and title views of one dashboard call-to-action item, found once so
 * callers need no repeated lookups. Both inflate overloads end in bind, which either returns a
 * complete binding or throws naming the first missing view.
 */
package de.midavia.beretta.ui_dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.midavia.beretta.ui_dashboard.R;

/**
 * Binding for the recyclerview_dashboard_cta layout. cardView and getRoot() are the same card.
 */
public final class RecyclerviewDashboardCtaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView callToActionImage;

  @NonNull
  public final TextView callToActionTitle;

  @NonNull
  public final MaterialCardView cardView;

  private RecyclerviewDashboardCtaBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView callToActionImage, @NonNull TextView callToActionTitle,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.callToActionImage = callToActionImage;
    this.callToActionTitle = callToActionTitle;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewDashboardCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDashboardCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout's own root is returned rather than the parent;
    // attaching is done just below.
    View root = inflater.inflate(R.layout.recyclerview_dashboard_cta, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDashboardCtaBinding bind(@NonNull View rootView) {
    // The views are checked in this order; the first missing one is named in the exception.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the missing view's id,
    // skipping the return.
    missingId: {
      id = R.id.call_to_action_image;
      ImageView callToActionImage = ViewBindings.findChildViewById(rootView, id);
      if (callToActionImage == null) {
        break missingId;
      }

      id = R.id.call_to_action_title;
      TextView callToActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (callToActionTitle == null) {
        break missingId;
      }

      // The card is the root itself, since findChildViewById searches only below the root.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Throws ClassCastException if the layout's root is not a MaterialCardView.
      return new RecyclerviewDashboardCtaBinding((MaterialCardView) rootView, callToActionImage,
          callToActionTitle, cardView);
    }
    // Reached only by a break; the numeric id becomes its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
