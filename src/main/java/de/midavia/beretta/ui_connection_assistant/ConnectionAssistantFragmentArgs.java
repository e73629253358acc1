/*
 * Carries a required array of DeviceListEntry between a navigation Bundle or SavedStateHandle and
 * typed code. The array sits in an untyped HashMap under the key devices. fromBundle and
 * fromSavedStateHandle fill the map, getDevices reads it, and toBundle and toSavedStateHandle
 * write it back under the same key. The Builder keeps its own map, which the private constructor
 * copies when building.
 */
package de.midavia.beretta.ui_connection_assistant;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.DeviceListEntry;

import java.util.Arrays;
import java.util.HashMap;

public class ConnectionAssistantFragmentArgs implements NavArgs {
  /**
   * Maps argument name to value. Only devices is used, and every construction path puts that key,
   * sometimes with a null array.
   */
  private final HashMap arguments = new HashMap();

  private ConnectionAssistantFragmentArgs() {
  }

  private ConnectionAssistantFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConnectionAssistantFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectionAssistantFragmentArgs __result = new ConnectionAssistantFragmentArgs();
    // Lets Bundle find the app's DeviceListEntry class when it unparcels the array.
    bundle.setClassLoader(ConnectionAssistantFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("devices")) {
      DeviceListEntry[] devices;
      // getParcelableArray returns a Parcelable[], which cannot be cast to DeviceListEntry[], so
      // the entries are copied into a new array of the right type. An element of any other class
      // makes System.arraycopy throw ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("devices");
      if (__array != null) {
        devices = new DeviceListEntry[__array.length];
        System.arraycopy(__array, 0, devices, 0, __array.length);
      } else {
        // Reached when the key is present but holds null. Null is stored instead of throwing.
        devices = null;
      }
      __result.arguments.put("devices", devices);
    } else {
      throw new IllegalArgumentException("Required argument \"devices\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ConnectionAssistantFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ConnectionAssistantFragmentArgs __result = new ConnectionAssistantFragmentArgs();
    if (savedStateHandle.contains("devices")) {
      DeviceListEntry[] devices;
      // No copy is made here. The array from the handle is stored as is, so this instance and the
      // handle refer to the same array.
      devices = savedStateHandle.get("devices");
      __result.arguments.put("devices", devices);
    } else {
      throw new IllegalArgumentException("Required argument \"devices\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public DeviceListEntry[] getDevices() {
    return (DeviceListEntry[]) arguments.get("devices");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("devices")) {
      DeviceListEntry[] devices = (DeviceListEntry[]) arguments.get("devices");
      // Every construction path puts the devices key, so this branch runs for each instance. A
      // null array is written as null.
      __result.putParcelableArray("devices", devices);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("devices")) {
      DeviceListEntry[] devices = (DeviceListEntry[]) arguments.get("devices");
      __result.set("devices", devices);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ConnectionAssistantFragmentArgs that = (ConnectionAssistantFragmentArgs) object;
    if (arguments.containsKey("devices") != that.arguments.containsKey("devices")) {
      return false;
    }
    if (getDevices() != null ? !getDevices().equals(that.getDevices()) : that.getDevices() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode combines the entries' hashes in order and gives 0 for a null array, so a
    // null devices array hashes to 31 * 1 + 0 = 31.
    result = 31 * result + Arrays.hashCode(getDevices());
    return result;
  }

  @Override
  public String toString() {
    return "ConnectionAssistantFragmentArgs{"
        + "devices=" + getDevices()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ConnectionAssistantFragmentArgs original) {
      // Copies the map entries but not the array, so the copy and the original refer to the same
      // DeviceListEntry array.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull DeviceListEntry[] devices) {
      this.arguments.put("devices", devices);
    }

    @NonNull
    public ConnectionAssistantFragmentArgs build() {
      ConnectionAssistantFragmentArgs result = new ConnectionAssistantFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDevices(@NonNull DeviceListEntry[] devices) {
      this.arguments.put("devices", devices);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeviceListEntry[] getDevices() {
      return (DeviceListEntry[]) arguments.get("devices");
    }
  }
}
