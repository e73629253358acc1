/*
 * Converts the Veracity start screen's navigation argument between a Bundle or SavedStateHandle
 * and a typed object. fromBundle and fromSavedStateHandle read the "device" entry into the private
 * map and reject a missing or null value, while toBundle and toSavedStateHandle write it back
 * under the same key. Builder assembles or copies the map, and build hands it to the private
 * constructor. equals, hashCode and toString look only at the device.
 */
package de.midavia.beretta.ui_veracity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the one required argument of the Veracity start screen, "device", under the same key used
 * in the Bundle and the SavedStateHandle.
 */
public class VeracityStartFragmentArgs implements NavArgs {
  /**
   * Raw map from argument key to value; only the "device" key is ever written, and every path that
   * writes it first checks the value for null.
   */
  private final HashMap arguments = new HashMap();

  private VeracityStartFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private VeracityStartFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later Builder.setDevice calls do not change an args object
    // already built; the device object itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VeracityStartFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VeracityStartFragmentArgs result = new VeracityStartFragmentArgs();
    // Sets the class loader before reading, so the parcelled device can be rebuilt with this app's
    // classes rather than the framework loader's.
    bundle.setClassLoader(VeracityStartFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("device")) {
      // This tests the declared type, not the stored value, so it passes or fails the same way on
      // every call, depending only on whether VeracityPHDevice implements either interface.
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
        // A stored entry of another type throws ClassCastException here.
        VeracityPHDevice device = (VeracityPHDevice) bundle.get("device");
        if (device == null) {
          throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
        }
        result.arguments.put("device", device);
      } else {
        throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VeracityStartFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    VeracityStartFragmentArgs result = new VeracityStartFragmentArgs();
    if (savedStateHandle.contains("device")) {
      VeracityPHDevice device;
      // The type argument is inferred from the variable, so a stored value of another type throws
      // ClassCastException at this assignment; unlike fromBundle, no class loader is set and no
      // interface check is made.
      device = savedStateHandle.get("device");
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("device", device);
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public VeracityPHDevice getDevice() {
    return (VeracityPHDevice) arguments.get("device");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("device")) {
      VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
      // A null device takes the Parcelable branch and is stored as a null entry; otherwise
      // Parcelable is preferred when the type implements both interfaces.
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
        __outBundle.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
        __outBundle.putSerializable("device", (Serializable) Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("device")) {
      VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
        __outSavedStateHandle.set("device", (Parcelable) Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
        __outSavedStateHandle.set("device", (Serializable) Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outSavedStateHandle;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    VeracityStartFragmentArgs that = (VeracityStartFragmentArgs) object;
    if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
      return false;
    }
    // Equal only when both hold devices equal by their equals, or both hold none; hashCode uses
    // the same field, so equal args hash alike.
    if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VeracityStartFragmentArgs{"
        + "device=" + getDevice()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(VeracityStartFragmentArgs original) {
      // Starts from a copy of another args object's entries, so editing this builder leaves the
      // original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    public VeracityStartFragmentArgs build() {
      VeracityStartFragmentArgs result = new VeracityStartFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setDevice(@NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }
  }
}
