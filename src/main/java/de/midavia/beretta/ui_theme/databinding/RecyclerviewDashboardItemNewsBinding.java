/*
 * Binds a dashboard news item layout whose root is a MaterialCardView, giving typed references to
 * its two layouts, a divider, three images and two text views. Either inflate overload builds the
 * view tree and hands it to bind, which looks up each child by id and fails on the first one
 * absent; bind can also be called on a tree inflated elsewhere. The binding holds no state beyond
 * these references, all set once in the private constructor, and getRoot returns the card passed
 * to it.
 */
package de.midavia.beretta.ui_theme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.midavia.beretta.ui_theme.R;

public final class RecyclerviewDashboardItemNewsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout constraintLayout2;

  /**
   * Same object as the root: bind takes it from the root view by cast, not by an id lookup.
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final View divider9;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private RecyclerviewDashboardItemNewsBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout constraintLayout2,
      @NonNull MaterialCardView container, @NonNull View divider9, @NonNull ImageView imageView2,
      @NonNull ImageView itemImage, @NonNull ImageView itemImage2, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.container = container;
    this.divider9 = divider9;
    this.imageView2 = imageView2;
    this.itemImage = itemImage;
    this.itemImage2 = itemImage2;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewDashboardItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewDashboardItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so bind sees the finished tree; attaching is done by hand
    // afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_dashboard_item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewDashboardItemNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      // findChildViewById searches the views below rootView, so each id here must belong to a
      // descendant of the card.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      LinearLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, and the cast throws ClassCastException
      // if the layout's root is not a MaterialCardView.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImage2;
      ImageView itemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage2 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecyclerviewDashboardItemNewsBinding((MaterialCardView) rootView, constraintLayout,
          constraintLayout2, container, divider9, imageView2, itemImage, itemImage2, text, title);
    }
    // Reached only through a break, with id still holding the id that failed; a missing divider9,
    // for example, gives a message ending in its resource name, of the form package:id/divider9.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
