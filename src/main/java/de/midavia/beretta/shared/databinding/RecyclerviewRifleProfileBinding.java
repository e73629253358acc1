/*
 * Binds the recyclerview_rifle_profile layout to thirteen typed fields under a ConstraintLayout
 * root: seven TextViews (three label and value pairs plus a title), four ImageViews, a nested
 * ConstraintLayout and a divider View. Both inflate overloads end in bind, which resolves every
 * child in one labeled block in a fixed order and returns from inside it on success. The first
 * null lookup breaks out with id still naming that child, and the code after the block raises the
 * exception, so a binding is never built partly filled.
 */
package de.midavia.beretta.shared.databinding;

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

import de.midavia.beretta.shared.R;

public final class RecyclerviewRifleProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIndicator;

  @NonNull
  public final TextView cartridgeLabel;

  @NonNull
  public final TextView cartridgeValue;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider8;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final TextView rifleLabel;

  @NonNull
  public final TextView rifleValue;

  @NonNull
  public final TextView scopeLabel;

  @NonNull
  public final TextView scopeValue;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   * The fields are final and hold the live views.
   */
  private RecyclerviewRifleProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIndicator, @NonNull TextView cartridgeLabel,
      @NonNull TextView cartridgeValue, @NonNull ConstraintLayout constraintLayout,
      @NonNull View divider8, @NonNull ImageView imageView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImage2, @NonNull TextView rifleLabel, @NonNull TextView rifleValue,
      @NonNull TextView scopeLabel, @NonNull TextView scopeValue, @NonNull TextView title) {
    this.rootView = rootView;
    this.bluetoothIndicator = bluetoothIndicator;
    this.cartridgeLabel = cartridgeLabel;
    this.cartridgeValue = cartridgeValue;
    this.constraintLayout = constraintLayout;
    this.divider8 = divider8;
    this.imageView = imageView;
    this.itemImage = itemImage;
    this.itemImage2 = itemImage2;
    this.rifleLabel = rifleLabel;
    this.rifleValue = rifleValue;
    this.scopeLabel = scopeLabel;
    this.scopeValue = scopeValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewRifleProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewRifleProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted for layout params only. Attachment is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_rifle_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewRifleProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id = R.id.bluetoothIndicator;
    missingId: {
      ImageView bluetoothIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIndicator == null) {
        break missingId;
      }

      id = R.id.cartridge_label;
      TextView cartridgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeLabel == null) {
        break missingId;
      }

      id = R.id.cartridge_value;
      TextView cartridgeValue = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeValue == null) {
        break missingId;
      }

      // This id names a nested ConstraintLayout. The lookup skips the root, so it must be found
      // among the descendants and never resolves to the root itself.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Lookups follow alphabetical field order, so when several views are missing, the first in
      // that order is reported. If itemImage and title are both absent, the message names
      // itemImage.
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

      id = R.id.rifle_label;
      TextView rifleLabel = ViewBindings.findChildViewById(rootView, id);
      if (rifleLabel == null) {
        break missingId;
      }

      id = R.id.rifle_value;
      TextView rifleValue = ViewBindings.findChildViewById(rootView, id);
      if (rifleValue == null) {
        break missingId;
      }

      id = R.id.scope_label;
      TextView scopeLabel = ViewBindings.findChildViewById(rootView, id);
      if (scopeLabel == null) {
        break missingId;
      }

      id = R.id.scope_value;
      TextView scopeValue = ViewBindings.findChildViewById(rootView, id);
      if (scopeValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. Casting the root to
      // ConstraintLayout is the last step that can fail.
      return new RecyclerviewRifleProfileBinding((ConstraintLayout) rootView, bluetoothIndicator,
          cartridgeLabel, cartridgeValue, constraintLayout, divider8, imageView, itemImage, itemImage2,
          rifleLabel, rifleValue, scopeLabel, scopeValue, title);
    }
    // Only break reaches this line, and id holds the resource of the failing lookup.
    // getResourceName formats it, and the resulting NullPointerException leaves no binding behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
