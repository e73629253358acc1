/*
 * Binds the recyclerview_start_item_thermal layout to an object holding its root ConstraintLayout
 * and thirteen child views, including two distinct ids, firmwareLable and itemFirmwareLabel, each
 * bound to its own field. inflate creates the layout and passes the root to bind. bind looks up
 * every id in a fixed order and constructs the instance only when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class RecyclerviewStartItemThermalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bluetoothIndicator;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView deviceMacAddressValue;

  @NonNull
  public final TextView deviceType;

  @NonNull
  public final TextView deviceTypeText;

  @NonNull
  public final View divider8;

  /**
   * Looked up through R.id.firmwareLable, a different id from itemFirmwareLabel below, so each
   * field holds its own view.
   */
  @NonNull
  public final TextView firmwareLable;

  @NonNull
  public final TextView firmwareValue;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemFirmwareLabel;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImage2;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind. The argument order must match that call, since most
   * parameters are TextView and a swap would still compile.
   */
  private RecyclerviewStartItemThermalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bluetoothIndicator, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView deviceMacAddressValue, @NonNull TextView deviceType,
      @NonNull TextView deviceTypeText, @NonNull View divider8, @NonNull TextView firmwareLable,
      @NonNull TextView firmwareValue, @NonNull ImageView imageView,
      @NonNull TextView itemFirmwareLabel, @NonNull ImageView itemImage,
      @NonNull ImageView itemImage2, @NonNull TextView title) {
    this.rootView = rootView;
    this.bluetoothIndicator = bluetoothIndicator;
    this.constraintLayout = constraintLayout;
    this.deviceMacAddressValue = deviceMacAddressValue;
    this.deviceType = deviceType;
    this.deviceTypeText = deviceTypeText;
    this.divider8 = divider8;
    this.firmwareLable = firmwareLable;
    this.firmwareValue = firmwareValue;
    this.imageView = imageView;
    this.itemFirmwareLabel = itemFirmwareLabel;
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
  public static RecyclerviewStartItemThermalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewStartItemThermalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root, not parent, which bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.recyclerview_start_item_thermal, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the thirteen ids from bluetoothIndicator to title in the order written and returns a
   * binding only if each is found; rootView must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static RecyclerviewStartItemThermalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the id that failed.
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

      // Example: if device_mac_address_value is absent, the break happens here with id equal to
      // R.id.device_mac_address_value, and none of the ten later ids are searched.
      id = R.id.device_mac_address_value;
      TextView deviceMacAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceMacAddressValue == null) {
        break missingId;
      }

      id = R.id.device_type;
      TextView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.device_type_text;
      TextView deviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeText == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      id = R.id.firmwareLable;
      TextView firmwareLable = ViewBindings.findChildViewById(rootView, id);
      if (firmwareLable == null) {
        break missingId;
      }

      id = R.id.firmwareValue;
      TextView firmwareValue = ViewBindings.findChildViewById(rootView, id);
      if (firmwareValue == null) {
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

      // Reached only after all thirteen lookups returned views, so no argument is null.
      return new RecyclerviewStartItemThermalBinding((ConstraintLayout) rootView, bluetoothIndicator,
          constraintLayout, deviceMacAddressValue, deviceType, deviceTypeText, divider8,
          firmwareLable, firmwareValue, imageView, itemFirmwareLabel, itemImage, itemImage2, title);
    }
    // Converts the leftover id to its resource name, so the message identifies the view instead of
    // giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
