/*
 * Carries the one required deviceMacAddress string between a navigation Bundle or SavedStateHandle
 * and typed code. The value lives in an untyped HashMap keyed by argument name. fromBundle and
 * fromSavedStateHandle fill that map, getDeviceMacAddress reads it back, and toBundle and
 * toSavedStateHandle write it out again under the same key. The Builder keeps its own map, and the
 * private constructor copies that map when building, so a built instance never shares the
 * builder's map.
 */
package de.midavia.beretta.ui_ble_update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BleUpdateActivityArgs implements NavArgs {
  /**
   * Maps argument name to value. Only the key deviceMacAddress is ever put here, and every path
   * that makes an instance puts it, possibly with a null value read from a Bundle or handle.
   */
  private final HashMap arguments = new HashMap();

  private BleUpdateActivityArgs() {
  }

  /**
   * Copies the entries, so later Builder setters do not change an instance that was already built.
   */
  private BleUpdateActivityArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BleUpdateActivityArgs fromBundle(@NonNull Bundle bundle) {
    BleUpdateActivityArgs __result = new BleUpdateActivityArgs();
    // Sets the loader that Bundle uses to rebuild any app classes it unparcels. Here only a string
    // is read.
    bundle.setClassLoader(BleUpdateActivityArgs.class.getClassLoader());
    // Only the presence of the key is required. A key that is present but mapped to null passes
    // this check, and null is stored.
    if (bundle.containsKey("deviceMacAddress")) {
      String deviceMacAddress;
      deviceMacAddress = bundle.getString("deviceMacAddress");
      __result.arguments.put("deviceMacAddress", deviceMacAddress);
    } else {
      throw new IllegalArgumentException("Required argument \"deviceMacAddress\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BleUpdateActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BleUpdateActivityArgs __result = new BleUpdateActivityArgs();
    if (savedStateHandle.contains("deviceMacAddress")) {
      String deviceMacAddress;
      // The value is assigned to a String without a type check, so a key holding another type
      // fails with ClassCastException at this line.
      deviceMacAddress = savedStateHandle.get("deviceMacAddress");
      __result.arguments.put("deviceMacAddress", deviceMacAddress);
    } else {
      throw new IllegalArgumentException("Required argument \"deviceMacAddress\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDeviceMacAddress() {
    // Returns null when the Bundle or handle held the key with a null value, despite the NonNull
    // annotation.
    return (String) arguments.get("deviceMacAddress");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every construction path puts this key, so the check passes for each instance, and a null
    // address is written as a null string.
    if (arguments.containsKey("deviceMacAddress")) {
      String deviceMacAddress = (String) arguments.get("deviceMacAddress");
      __result.putString("deviceMacAddress", deviceMacAddress);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("deviceMacAddress")) {
      String deviceMacAddress = (String) arguments.get("deviceMacAddress");
      __result.set("deviceMacAddress", deviceMacAddress);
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
    BleUpdateActivityArgs that = (BleUpdateActivityArgs) object;
    if (arguments.containsKey("deviceMacAddress") != that.arguments.containsKey("deviceMacAddress")) {
      return false;
    }
    // Handles null on both sides: two null addresses are equal, while a null against a string is
    // not.
    if (getDeviceMacAddress() != null ? !getDeviceMacAddress().equals(that.getDeviceMacAddress()) : that.getDeviceMacAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field, the hash is 31 * 1 plus the string's hash. For example, a null address gives
    // 31.
    result = 31 * result + (getDeviceMacAddress() != null ? getDeviceMacAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BleUpdateActivityArgs{"
        + "deviceMacAddress=" + getDeviceMacAddress()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull BleUpdateActivityArgs original) {
      // Copies an existing instance's entries, so setters change the copy only.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String deviceMacAddress) {
      this.arguments.put("deviceMacAddress", deviceMacAddress);
    }

    @NonNull
    public BleUpdateActivityArgs build() {
      BleUpdateActivityArgs result = new BleUpdateActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDeviceMacAddress(@NonNull String deviceMacAddress) {
      this.arguments.put("deviceMacAddress", deviceMacAddress);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDeviceMacAddress() {
      return (String) arguments.get("deviceMacAddress");
    }
  }
}
