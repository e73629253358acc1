/*
 * Wraps an info card layout whose LinearLayout root contains a MaterialCardView, two icons and two
 * text views, all exposed as final fields. inflate builds the tree, and bind resolves the five
 * children by id, reporting the first one missing. Here container is a separate child found by
 * lookup, not the root.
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

public final class RecyclerGenericInfoCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the outer LinearLayout, not the card stored in container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trailingIcon;

  private RecyclerGenericInfoCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView container, @NonNull ImageView leadingIcon,
      @NonNull TextView subTitle, @NonNull TextView title, @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.container = container;
    this.leadingIcon = leadingIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerGenericInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to derive layout params; an attachToParent of true requires
   * a non-null parent.
   */
  @NonNull
  public static RecyclerGenericInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_generic_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGenericInfoCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order: container, leadingIcon, subTitle, title, trailingIcon. If both
    // title and subTitle were absent, the message names subTitle.
    missingId: {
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

      id = R.id.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a layout with the wrong root
      // type fails here with ClassCastException rather than with the missing-view message.
      return new RecyclerGenericInfoCardBinding((LinearLayout) rootView, container, leadingIcon,
          subTitle, title, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
