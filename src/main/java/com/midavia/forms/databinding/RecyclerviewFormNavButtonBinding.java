/*
 * Binds a navigation-button row: a LinearLayout root holding a card container, a leading icon, a
 * title and subtitle, a trailing text, a chevron and a validation warning icon. The inflate
 * methods build the layout and pass its root to bind. bind finds all seven children below that
 * root before the private constructor runs. The first missing child aborts with a
 * NullPointerException naming its resource, so a built binding never has an unset field.
 */
package com.midavia.forms.databinding;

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
import com.midavia.forms.R;

public final class RecyclerviewFormNavButtonBinding implements ViewBinding {
  /**
   * Private top view, returned by getRoot typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bulletChevron;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trailingText;

  @NonNull
  public final ImageView validationWarning;

  /**
   * Private, so only bind can create instances, and only after all seven lookups succeed.
   */
  private RecyclerviewFormNavButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bulletChevron, @NonNull MaterialCardView container,
      @NonNull ImageView leadingIcon, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView trailingText, @NonNull ImageView validationWarning) {
    this.rootView = rootView;
    this.bulletChevron = bulletChevron;
    this.container = container;
    this.leadingIcon = leadingIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.trailingText = trailingText;
    this.validationWarning = validationWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormNavButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormNavButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the row itself rather than the parent; the parent only
    // supplies layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.recyclerview_form_nav_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormNavButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order bulletChevron, container, leadingIcon, subTitle, title,
    // trailingText, validationWarning. With leadingIcon and trailingText both absent, the block is
    // left at the third lookup, so the error names leadingIcon.
    missingId: {
      id = R.id.bulletChevron;
      ImageView bulletChevron = ViewBindings.findChildViewById(rootView, id);
      if (bulletChevron == null) {
        break missingId;
      }

      // container is found below the LinearLayout root, so it is a different object from getRoot.
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trailingText;
      TextView trailingText = ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      id = R.id.validationWarning;
      ImageView validationWarning = ViewBindings.findChildViewById(rootView, id);
      if (validationWarning == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerviewFormNavButtonBinding((LinearLayout) rootView, bulletChevron, container,
          leadingIcon, subTitle, title, trailingText, validationWarning);
    }
    // Builds the error from whichever id was last assigned, which is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
