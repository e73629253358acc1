/*
 * Turns the recyclerview_start_item_ifs layout into an object holding typed references to eighteen
 * of its child views plus the root ConstraintLayout. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass an already inflated root straight to bind.
 * bind looks up every required id in a fixed order and calls the private constructor only once all
 * eighteen are found; otherwise it throws, naming the first missing id. All fields are final, so
 * one instance stays tied to the views of one inflated item.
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

public final class RecyclerviewStartItemIfsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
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
  public final TextView itemLastCloudSyncLabel;

  @NonNull
  public final TextView itemLastCloudSyncValue;

  @NonNull
  public final TextView itemLastDeviceSyncLabel;

  @NonNull
  public final TextView itemLastDeviceSyncValue;

  @NonNull
  public final TextView itemLastLocalChangeLabel;

  @NonNull
  public final TextView itemLastLocalChangeValue;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView updateFirmware;

  /**
   * Private so every instance comes from bind, which has already checked each argument for null.
   * The parameter order must match the call at the end of bind exactly, since many arguments share
   * the TextView or ImageView type and a swap would still compile.
   */
  private RecyclerviewStartItemIfsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIndicator, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView deviceName, @NonNull TextView deviceType, @NonNull View divider8,
      @NonNull ImageView imageView, @NonNull TextView itemFirmwareLabel,
      @NonNull TextView itemFirmwareValue, @NonNull ImageView itemImage,
      @NonNull ImageView itemImage2, @NonNull TextView itemLastCloudSyncLabel,
      @NonNull TextView itemLastCloudSyncValue, @NonNull TextView itemLastDeviceSyncLabel,
      @NonNull TextView itemLastDeviceSyncValue, @NonNull TextView itemLastLocalChangeLabel,
      @NonNull TextView itemLastLocalChangeValue, @NonNull TextView title,
      @NonNull ImageView updateFirmware) {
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
    this.itemLastCloudSyncLabel = itemLastCloudSyncLabel;
    this.itemLastCloudSyncValue = itemLastCloudSyncValue;
    this.itemLastDeviceSyncLabel = itemLastDeviceSyncLabel;
    this.itemLastDeviceSyncValue = itemLastDeviceSyncValue;
    this.itemLastLocalChangeLabel = itemLastLocalChangeLabel;
    this.itemLastLocalChangeValue = itemLastLocalChangeValue;
    this.title = title;
    this.updateFirmware = updateFirmware;
  }

  /**
   * Returns the same ConstraintLayout that bind received and cast, with no further lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root element's own layout attributes
   * have no container to apply to.
   */
  @NonNull
  public static RecyclerviewStartItemIfsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewStartItemIfsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the item root rather
    // than parent; parent is still passed so the root's layout params are built for that
    // container.
    View root = inflater.inflate(R.layout.recyclerview_start_item_ifs, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a missing view is reported the same
    // way in both paths.
    return bind(root);
  }

  /**
   * Resolves each required child id under rootView in the order listed and returns a binding only
   * if all eighteen exist. rootView must itself be a ConstraintLayout, since the final call casts
   * it and a different root type would throw ClassCastException.
   */
  @NonNull
  public static RecyclerviewStartItemIfsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that was just
      // searched for.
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

      id = R.id.itemLastCloudSyncLabel;
      TextView itemLastCloudSyncLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLastCloudSyncLabel == null) {
        break missingId;
      }

      id = R.id.itemLastCloudSyncValue;
      TextView itemLastCloudSyncValue = ViewBindings.findChildViewById(rootView, id);
      if (itemLastCloudSyncValue == null) {
        break missingId;
      }

      id = R.id.itemLastDeviceSyncLabel;
      TextView itemLastDeviceSyncLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLastDeviceSyncLabel == null) {
        break missingId;
      }

      id = R.id.itemLastDeviceSyncValue;
      TextView itemLastDeviceSyncValue = ViewBindings.findChildViewById(rootView, id);
      if (itemLastDeviceSyncValue == null) {
        break missingId;
      }

      id = R.id.itemLastLocalChangeLabel;
      TextView itemLastLocalChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLastLocalChangeLabel == null) {
        break missingId;
      }

      id = R.id.itemLastLocalChangeValue;
      TextView itemLastLocalChangeValue = ViewBindings.findChildViewById(rootView, id);
      if (itemLastLocalChangeValue == null) {
        break missingId;
      }

      // Example: if both title and updateFirmware are absent, the break happens here with id equal
      // to R.id.title, so only title is named and updateFirmware is never checked.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateFirmware;
      ImageView updateFirmware = ViewBindings.findChildViewById(rootView, id);
      if (updateFirmware == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so each argument is non-null, as the
      // constructor's annotations state.
      return new RecyclerviewStartItemIfsBinding((ConstraintLayout) rootView, bluetoothIndicator,
          constraintLayout, deviceName, deviceType, divider8, imageView, itemFirmwareLabel,
          itemFirmwareValue, itemImage, itemImage2, itemLastCloudSyncLabel, itemLastCloudSyncValue,
          itemLastDeviceSyncLabel, itemLastDeviceSyncValue, itemLastLocalChangeLabel,
          itemLastLocalChangeValue, title, updateFirmware);
    }
    // getResourceName turns the integer id into its full resource name of the form
    // package:id/entry, so the message shows a name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name appended, so callers see which id the layout
    // lacks instead of a later failure on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
