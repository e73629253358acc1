/*
 * Binds the recyclerview_start_item_kestrel layout to an object holding its root ConstraintLayout
 * and seven child views. inflate creates the layout and passes its root to bind. bind looks up
 * each id in turn and calls the private constructor only when all seven are present; otherwise it
 * throws, naming the first missing id.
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

public final class RecyclerviewStartItemKestrelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIndicator;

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
  public final TextView title;

  /**
   * Private so instances come only from bind. The argument order must follow the call in bind,
   * since several parameters are ImageView and a swap would still compile.
   */
  private RecyclerviewStartItemKestrelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIndicator, @NonNull ConstraintLayout constraintLayout,
      @NonNull View divider8, @NonNull ImageView imageView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImage2, @NonNull TextView title) {
    this.rootView = rootView;
    this.bluetoothIndicator = bluetoothIndicator;
    this.constraintLayout = constraintLayout;
    this.divider8 = divider8;
    this.imageView = imageView;
    this.itemImage = itemImage;
    this.itemImage2 = itemImage2;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewStartItemKestrelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewStartItemKestrelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root, which bind later casts;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.recyclerview_start_item_kestrel, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout because of the cast in the return. It checks
   * bluetoothIndicator first and title last, so when several views are absent only the earliest in
   * this order is reported.
   */
  @NonNull
  public static RecyclerviewStartItemKestrelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bluetoothIndicator;
      ImageView bluetoothIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIndicator == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new RecyclerviewStartItemKestrelBinding((ConstraintLayout) rootView,
          bluetoothIndicator, constraintLayout, divider8, imageView, itemImage, itemImage2, title);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message;
    // for example, a layout lacking itemImage2 yields a message ending in id/itemImage2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
