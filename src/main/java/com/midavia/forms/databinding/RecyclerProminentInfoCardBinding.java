/*
 * Wraps a prominent info card whose MaterialCardView root holds a background image, header icons
 * and title, a connection indicator, a divider, a nested ConstraintLayout and three rows of label
 * and value text views. inflate builds the tree, and bind resolves the thirteen children by id in
 * declaration order, reporting the first that is missing. The root is cast and stored twice, as
 * rootView and as container.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.midavia.forms.R;

public final class RecyclerProminentInfoCardBinding implements ViewBinding {
  /**
   * The card itself; getRoot returns it, and container refers to the same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView connectionIndicator;

  /**
   * A ConstraintLayout found inside the card, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialCardView container;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View divider8;

  @NonNull
  public final TextView labelFirstRow;

  @NonNull
  public final TextView labelSecondRow;

  @NonNull
  public final TextView labelThirdRow;

  @NonNull
  public final ImageView leadingHeaderIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView trailingHeaderIcon;

  @NonNull
  public final TextView valueFirstRow;

  @NonNull
  public final TextView valueSecondRow;

  @NonNull
  public final TextView valueThirdRow;

  private RecyclerProminentInfoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView connectionIndicator,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView container,
      @NonNull View divider8, @NonNull TextView labelFirstRow, @NonNull TextView labelSecondRow,
      @NonNull TextView labelThirdRow, @NonNull ImageView leadingHeaderIcon,
      @NonNull TextView title, @NonNull ImageView trailingHeaderIcon,
      @NonNull TextView valueFirstRow, @NonNull TextView valueSecondRow,
      @NonNull TextView valueThirdRow) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.connectionIndicator = connectionIndicator;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.divider8 = divider8;
    this.labelFirstRow = labelFirstRow;
    this.labelSecondRow = labelSecondRow;
    this.labelThirdRow = labelThirdRow;
    this.leadingHeaderIcon = leadingHeaderIcon;
    this.title = title;
    this.trailingHeaderIcon = trailingHeaderIcon;
    this.valueFirstRow = valueFirstRow;
    this.valueSecondRow = valueSecondRow;
    this.valueThirdRow = valueThirdRow;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the card's own layout width and height attributes are not turned into
   * layout params.
   */
  @NonNull
  public static RecyclerProminentInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, a non-null parent still supplies layout params for the card; with
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static RecyclerProminentInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_prominent_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerProminentInfoCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups run in sequence, each setting id first, and the block is left at the first
    // null, so later views are never searched. For example, if divider8 and title were both
    // absent, id holds R.id.divider8 and the message names it.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.connectionIndicator;
      ImageView connectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (connectionIndicator == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The card root is taken by cast rather than lookup. This cast runs after three lookups, so
      // a wrong root type is reported only once those three succeed.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      // The row views use snake_case ids, so a missing one is reported as id/label_first_row and
      // so on, not by its field name.
      id = R.id.label_first_row;
      TextView labelFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (labelFirstRow == null) {
        break missingId;
      }

      id = R.id.label_second_row;
      TextView labelSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondRow == null) {
        break missingId;
      }

      id = R.id.label_third_row;
      TextView labelThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (labelThirdRow == null) {
        break missingId;
      }

      id = R.id.leadingHeaderIcon;
      ImageView leadingHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingHeaderIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trailingHeaderIcon;
      ImageView trailingHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingHeaderIcon == null) {
        break missingId;
      }

      id = R.id.value_first_row;
      TextView valueFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (valueFirstRow == null) {
        break missingId;
      }

      id = R.id.value_second_row;
      TextView valueSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (valueSecondRow == null) {
        break missingId;
      }

      id = R.id.value_third_row;
      TextView valueThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (valueThirdRow == null) {
        break missingId;
      }

      // The root is cast again here, which cannot fail because the cast that produced container
      // already succeeded.
      return new RecyclerProminentInfoCardBinding((MaterialCardView) rootView, backgroundImage,
          connectionIndicator, constraintLayout, container, divider8, labelFirstRow,
          labelSecondRow, labelThirdRow, leadingHeaderIcon, title, trailingHeaderIcon,
          valueFirstRow, valueSecondRow, valueThirdRow);
    }
    // getResourceName returns the full package:type/entry name, and can itself throw
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
