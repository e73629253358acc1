/*
 * View binding for the list_item_bullet_profile layout. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the card, the two texts and the two images by id, and
 * constructs the binding only after all five are found. If any view is missing, it throws a
 * NullPointerException that names the missing resource, so a binding never holds a null view.
 */
package de.midavia.beretta.components.databinding;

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
import de.midavia.beretta.components.R;

public final class ListItemBulletProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final ImageView deleteImage;

  /**
   * Private, so bind is the only way to create an instance, and it passes only non-null views.
   */
  private ListItemBulletProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cardView, @NonNull TextView title, @NonNull TextView subTitle, @NonNull ImageView selected, @NonNull ImageView deleteImage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.title = title;
    this.subTitle = subTitle;
    this.selected = selected;
    this.deleteImage = deleteImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBulletProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBulletProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. Because of that,
    // attachToParent set to true needs a non-null parent, or parent.addView fails.
    View root = inflater.inflate(R.layout.list_item_bullet_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBulletProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the view looked up last. After a break, it names the view that was missing:
    // for example, if the title is absent, id is still R.id.title when the throw runs.
    int id;
    // Each break leaves the labeled block and skips the return, so control goes straight to the
    // exception below.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.deleteImage;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws a
      // ClassCastException here.
      return new ListItemBulletProfileBinding((LinearLayout) rootView, cardView, title, subTitle, selected, deleteImage);
    }
    // getResourceName gives the full resource name of the missing id, in the form
    // package:type/name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
