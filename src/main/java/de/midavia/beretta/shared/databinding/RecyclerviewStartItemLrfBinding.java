/*
 * Binds the recyclerview_start_item_lrf layout to an object holding its root ConstraintLayout and
 * fifteen child views, among them a TableLayout and the serial number label and value. inflate
 * creates the layout and feeds the root to bind. bind searches each id in a fixed order and builds
 * the instance through the private constructor only when every view is found. A missing view stops
 * the search at once and raises a NullPointerException naming that id.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class RecyclerviewStartItemLrfBinding implements ViewBinding {
  /**
   * Root of the item; returned by getRoot and never replaced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIndicator;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final View divider8;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemFirmwareLabel;

  @NonNull
  public final TextView itemFirmwareValue;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final TextView rangeToTargetText;

  @NonNull
  public final TextView serialNumberLabel;

  @NonNull
  public final TextView serialNumberValue;

  /**
   * The view with id tableLayout must be a TableLayout or a subclass; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after checking each view. The argument order must match that
   * call, since many parameters share the TextView type.
   */
  private RecyclerviewStartItemLrfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIndicator, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView deviceName, @NonNull TextView deviceType, @NonNull View divider8,
      @NonNull ImageView imageView, @NonNull TextView itemFirmwareLabel,
      @NonNull TextView itemFirmwareValue, @NonNull ImageView itemImage,
      @NonNull ImageView itemImage2, @NonNull TextView rangeToTargetText,
      @NonNull TextView serialNumberLabel, @NonNull TextView serialNumberValue,
      @NonNull TableLayout tableLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bluetoothIndicator = bluetoothIndicator;
    this.constraintLayout = constraintLayout;
    this.deviceName = deviceName;
    this.deviceType = deviceType;
    this.divider8 = divider8;
    this.imageView = imageView;
    this.itemFirmwareLabel = itemFirmwareLabel;
    this.itemFirmwareValue = itemFirmwareValue;
    this.itemImage = itemImage;
    this.itemImage2 = itemImage2;
    this.rangeToTargetText = rangeToTargetText;
    this.serialNumberLabel = serialNumberLabel;
    this.serialNumberValue = serialNumberValue;
    this.tableLayout = tableLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewStartItemLrfBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's own layout attributes have no container to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewStartItemLrfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item root itself instead of parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.recyclerview_start_item_lrf, parent, false);
    if (attachToParent) {
      // Attaches by hand; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all fifteen ids under rootView, bluetoothIndicator first and title last, and returns
   * a binding only if none is missing; rootView must be a ConstraintLayout for the cast at the
   * end.
   */
  @NonNull
  public static RecyclerviewStartItemLrfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the id being searched, so a break leaves
      // the failing id behind.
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

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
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

      id = R.id.itemFirmwareLabel;
      TextView itemFirmwareLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareLabel == null) {
        break missingId;
      }

      id = R.id.itemFirmwareValue;
      TextView itemFirmwareValue = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmwareValue == null) {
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

      // Example: a layout missing both rangeToTargetText and title breaks here, so the message
      // names rangeToTargetText and title is never searched.
      id = R.id.rangeToTargetText;
      TextView rangeToTargetText = ViewBindings.findChildViewById(rootView, id);
      if (rangeToTargetText == null) {
        break missingId;
      }

      id = R.id.serialNumberLabel;
      TextView serialNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberLabel == null) {
        break missingId;
      }

      id = R.id.serialNumberValue;
      TextView serialNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberValue == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument is null.
      return new RecyclerviewStartItemLrfBinding((ConstraintLayout) rootView, bluetoothIndicator,
          constraintLayout, deviceName, deviceType, divider8, imageView, itemFirmwareLabel,
          itemFirmwareValue, itemImage, itemImage2, rangeToTargetText, serialNumberLabel,
          serialNumberValue, tableLayout, title);
    }
    // Maps the remaining id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with a NullPointerException instead of returning null, matching the
    // NonNull annotation on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
