/*
 * Builds the navigation actions that leave the device list, each a NavDirections object that pairs
 * a fixed action id from the navigation resources with a map of named arguments. A static factory
 * method per destination creates the action, and the navigation controller then reads getActionId
 * for the route and getArguments for a Bundle built from that map. The connection assistant action
 * carries an optional array of device entries under "devices", while each of the four device start
 * actions carries one required device of its own type under "device". Setters replace the stored
 * argument and return the same object, so calls can be chained before navigating.
 */
package de.midavia.beretta.ui_device_list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.shared.model.DeviceListEntry;
import de.midavia.beretta.shared.model.IFSDevice;
import de.midavia.beretta.shared.model.LRFDevice;
import de.midavia.beretta.shared.model.VeracityPHDevice;
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Navigation actions leaving the device list: to the connection assistant and to the start screen
 * of each device type.
 */
public class DevicesFragmentDirections {
  /**
   * Callers use only the static factories and nested types; the private constructor keeps the
   * class from being instantiated.
   */
  private DevicesFragmentDirections() {
  }

  /**
   * Null is accepted for devices: it is stored under the key as is and ends up as a null
   * parcelable array in the Bundle.
   */
  @NonNull
  public static ActionDevicesFragmentToConnectionAssistantFragment actionDevicesFragmentToConnectionAssistantFragment(
      @Nullable DeviceListEntry[] devices) {
    return new ActionDevicesFragmentToConnectionAssistantFragment(devices);
  }

  /**
   * The device must not be null, because the action's constructor throws IllegalArgumentException
   * before anything is stored.
   */
  @NonNull
  public static ActionDevicesFragmentToThermalStartFragment2 actionDevicesFragmentToThermalStartFragment2(
      @NonNull ThermalDevice device) {
    return new ActionDevicesFragmentToThermalStartFragment2(device);
  }

  /**
   * Follows the same pattern as the thermal action: the IFS device is required and travels under
   * the key "device".
   */
  @NonNull
  public static ActionDevicesFragmentToSteinerIFSStartFragment actionDevicesFragmentToSteinerIFSStartFragment(
      @NonNull IFSDevice device) {
    return new ActionDevicesFragmentToSteinerIFSStartFragment(device);
  }

  /**
   * Requires the rangefinder device, and the constructor rejects null in the same way.
   */
  @NonNull
  public static ActionDevicesFragmentToLRFStartFragment actionDevicesFragmentToLRFStartFragment(
      @NonNull LRFDevice device) {
    return new ActionDevicesFragmentToLRFStartFragment(device);
  }

  /**
   * Requires the Veracity PH device, and the constructor rejects null in the same way.
   */
  @NonNull
  public static ActionDevicesFragmentToVeracityStartFragment actionDevicesFragmentToVeracityStartFragment(
      @NonNull VeracityPHDevice device) {
    return new ActionDevicesFragmentToVeracityStartFragment(device);
  }

  /**
   * Action to the connection assistant. A null devices array lets the assistant show its own list.
   */
  public static class ActionDevicesFragmentToConnectionAssistantFragment implements NavDirections {
    /**
     * Raw map from argument name to value. Each key is written unchanged as the Bundle key in
     * getArguments, and equals compares which keys are present.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The key is put even when devices is null, so "devices" is present in the map from
     * construction on.
     */
    private ActionDevicesFragmentToConnectionAssistantFragment(@Nullable DeviceListEntry[] devices) {
      this.arguments.put("devices", devices);
    }

    /**
     * Overwrites the previous value under the same key and returns this. For example,
     * actionDevicesFragmentToConnectionAssistantFragment(null).setDevices(entries) yields one
     * action that holds entries.
     */
    @NonNull
    public ActionDevicesFragmentToConnectionAssistantFragment setDevices(
        @Nullable DeviceListEntry[] devices) {
      this.arguments.put("devices", devices);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so adding or removing mappings in a returned Bundle
      // does not touch the stored map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("devices")) {
        DeviceListEntry[] devices = (DeviceListEntry[]) arguments.get("devices");
        // putParcelableArray takes a Parcelable array, so passing a DeviceListEntry array relies
        // on DeviceListEntry being Parcelable; a null array is stored as a null entry.
        __result.putParcelableArray("devices", devices);
      } else {
        __result.putParcelableArray("devices", null);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Id of the action in the navigation graph. The navigation controller uses it to pick the
      // route, and equals and hashCode both include it.
      return R.id.action_devicesFragment_to_connectionAssistantFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public DeviceListEntry[] getDevices() {
      // Returns the stored array itself, not a copy, or null when none was set.
      return (DeviceListEntry[]) arguments.get("devices");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDevicesFragmentToConnectionAssistantFragment that = (ActionDevicesFragmentToConnectionAssistantFragment) object;
      // Two actions that have the key on one side only are unequal, even if both values would read
      // as null.
      if (arguments.containsKey("devices") != that.arguments.containsKey("devices")) {
        return false;
      }
      // Null-aware comparison of the stored values: the actions are equal when both values are
      // null, and otherwise the result comes from equals on this side's value.
      if (getDevices() != null ? !getDevices().equals(that.getDevices()) : that.getDevices() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode hashes the elements and gives 0 for a null array. With a null array and
      // action id 7, the result is 31 * (31 * 1 + 0) + 7 = 968.
      result = 31 * result + Arrays.hashCode(getDevices());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Concatenating the array prints its type and identity hash, not its elements.
      return "ActionDevicesFragmentToConnectionAssistantFragment(actionId=" + getActionId() + "){"
          + "devices=" + getDevices()
          + "}";
    }
  }

  /**
   * Action to the thermal camera start screen, carrying the thermal device.
   */
  public static class ActionDevicesFragmentToThermalStartFragment2 implements NavDirections {
    /**
     * Holds only the "device" entry; the constructor and the setter keep its value non-null.
     */
    private final HashMap arguments = new HashMap();

    private ActionDevicesFragmentToThermalStartFragment2(@NonNull ThermalDevice device) {
      // Rejects null at runtime as well, since @NonNull is only an annotation. A null device
      // therefore never enters the map.
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    /**
     * Runs the same null check as the constructor, which keeps getDevice non-null for the life of
     * the action.
     */
    @NonNull
    public ActionDevicesFragmentToThermalStartFragment2 setDevice(@NonNull ThermalDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present after construction, so a Bundle from this method always holds
      // "device".
      if (arguments.containsKey("device")) {
        ThermalDevice device = (ThermalDevice) arguments.get("device");
        // The type test runs on the declared class ThermalDevice, not on the runtime object. If
        // ThermalDevice implements Parcelable, the device is put as a Parcelable; otherwise it is
        // put as a Serializable. A type that is neither throws UnsupportedOperationException when
        // the Bundle is built.
        if (Parcelable.class.isAssignableFrom(ThermalDevice.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(ThermalDevice.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(ThermalDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_devicesFragment_to_thermalStartFragment2;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ThermalDevice getDevice() {
      // The result is non-null because the constructor and the setter reject null and nothing
      // removes the key.
      return (ThermalDevice) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDevicesFragmentToThermalStartFragment2 that = (ActionDevicesFragmentToThermalStartFragment2) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      // Equality follows ThermalDevice.equals, so two actions built from different but equal
      // devices compare equal.
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With a device hash of 5 and action id 7, the result is 31 * (31 * 1 + 5) + 7 = 1123. A
      // null device would add 0 here, but the setters keep the device non-null.
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the device's own toString, so the text depends on how ThermalDevice formats itself.
      return "ActionDevicesFragmentToThermalStartFragment2(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }

  /**
   * Action to the IFS scope start screen, carrying the IFS device.
   */
  public static class ActionDevicesFragmentToSteinerIFSStartFragment implements NavDirections {
    /**
     * Has the same layout as the thermal action: one required argument under "device", checked for
     * null in the constructor and the setter.
     */
    private final HashMap arguments = new HashMap();

    private ActionDevicesFragmentToSteinerIFSStartFragment(@NonNull IFSDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    public ActionDevicesFragmentToSteinerIFSStartFragment setDevice(@NonNull IFSDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        IFSDevice device = (IFSDevice) arguments.get("device");
        // As in the thermal action, the branch is chosen from the declared class IFSDevice.
        // Changing which interface IFSDevice implements therefore changes how the Bundle stores
        // it.
        if (Parcelable.class.isAssignableFrom(IFSDevice.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(IFSDevice.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(IFSDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_devicesFragment_to_steinerIFSStartFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IFSDevice getDevice() {
      return (IFSDevice) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDevicesFragmentToSteinerIFSStartFragment that = (ActionDevicesFragmentToSteinerIFSStartFragment) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      // Equality is decided by IFSDevice.equals together with the action id.
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDevicesFragmentToSteinerIFSStartFragment(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }

  /**
   * Action to the rangefinder start screen, carrying the LRF device.
   */
  public static class ActionDevicesFragmentToLRFStartFragment implements NavDirections {
    /**
     * Holds the LRFDevice under "device". As in the other device actions, the map never holds null
     * for it.
     */
    private final HashMap arguments = new HashMap();

    private ActionDevicesFragmentToLRFStartFragment(@NonNull LRFDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    public ActionDevicesFragmentToLRFStartFragment setDevice(@NonNull LRFDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        LRFDevice device = (LRFDevice) arguments.get("device");
        // The storage form is picked from the declared class LRFDevice: Parcelable first, then
        // Serializable, and otherwise an exception when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(LRFDevice.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(LRFDevice.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(LRFDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_devicesFragment_to_LRFStartFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LRFDevice getDevice() {
      return (LRFDevice) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDevicesFragmentToLRFStartFragment that = (ActionDevicesFragmentToLRFStartFragment) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDevicesFragmentToLRFStartFragment(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }

  /**
   * Action to the Veracity PH start screen, carrying the Veracity device.
   */
  public static class ActionDevicesFragmentToVeracityStartFragment implements NavDirections {
    /**
     * Holds the VeracityPHDevice under "device", with the same null checks as the other device
     * actions.
     */
    private final HashMap arguments = new HashMap();

    private ActionDevicesFragmentToVeracityStartFragment(@NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    public ActionDevicesFragmentToVeracityStartFragment setDevice(@NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("device")) {
        VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
        // The Parcelable or Serializable choice depends on VeracityPHDevice's declared interfaces,
        // not on the runtime subclass of the device.
        if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_devicesFragment_to_veracityStartFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDevicesFragmentToVeracityStartFragment that = (ActionDevicesFragmentToVeracityStartFragment) object;
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      // Combines the device hash and the action id in the same 31-based way as the other actions.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDevicesFragmentToVeracityStartFragment(actionId=" + getActionId() + "){"
          + "device=" + getDevice()
          + "}";
    }
  }
}
