/*
 * Binds the recyclerview_info_item layout to typed final fields: a CardView, two nested
 * ConstraintLayouts, a plain View, an ImageView and two TextViews. Both inflate overloads end in
 * bind, which resolves seven children in a fixed order inside one labeled block. The first failed
 * lookup jumps out with id still holding that child's id, and the shared code after the block
 * turns it into an exception. On success the method returns from inside the block, so the throw is
 * reached only on failure.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class RecyclerviewInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewInfo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final View divider9;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private RecyclerviewInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewInfo, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View divider9,
      @NonNull ImageView itemImage2, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardViewInfo = cardViewInfo;
    this.constraintLayout = constraintLayout;
    this.constraintLayout2 = constraintLayout2;
    this.divider9 = divider9;
    this.itemImage2 = itemImage2;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The view is attached by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id = R.id.card_view_info;
    missingId: {
      CardView cardViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardViewInfo == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.itemImage2;
      ImageView itemImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemImage2 == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several children are missing only the earliest is
      // reported. With text and title both absent, id stops at R.id.text and the message names
      // that resource.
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

      // All seven lookups have succeeded here, so every field of the binding is non-null. The cast
      // of the root to ConstraintLayout is the last step that can fail.
      return new RecyclerviewInfoItemBinding((ConstraintLayout) rootView, cardViewInfo, constraintLayout,
          constraintLayout2, divider9, itemImage2, text, title);
    }
    // Reached only via break, with id left at the child that was missing. getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
