/*
 * Holds the two required navigation arguments of the rifle profile selection screen, an array of
 * rifle profiles and a device, in a map keyed by argument name. Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing key or a null value with IllegalArgumentException,
 * or from Builder.build. toBundle and toSavedStateHandle write the same keys back out. Every
 * getter casts straight out of the map, so the literal keys "rifleProfiles" and "device" must
 * match across all readers and writers.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class RifleProfileSelectFragmentArgs implements NavArgs {
  /**
   * This is a raw map, so the value types are fixed only by the casts in the getters. Storing
   * another type under these keys would surface as a ClassCastException on read.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Only the two factory methods use this, and they fill the map after checking each argument.
   */
  private RifleProfileSelectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RifleProfileSelectFragmentArgs(HashMap argumentsMap) {
    // The builder's entries are copied, so later setter calls on that builder do not change an
    // instance already built. The profile array itself is shared, not cloned.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RifleProfileSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RifleProfileSelectFragmentArgs result = new RifleProfileSelectFragmentArgs();
    // The class loader must be set before reading, so that the bundle can unparcel the custom
    // profile and device classes.
    bundle.setClassLoader(RifleProfileSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rifleProfiles")) {
      RifleProfile[] rifleProfiles;
      // getParcelableArray returns a Parcelable[], which cannot be cast to RifleProfile[]. The
      // elements are therefore copied into a new typed array. For example, a stored array of three
      // profiles yields a new RifleProfile[3], and an element that is not a RifleProfile makes
      // arraycopy throw ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("rifleProfiles");
      if (__array != null) {
        rifleProfiles = new RifleProfile[__array.length];
        System.arraycopy(__array, 0, rifleProfiles, 0, __array.length);
      } else {
        rifleProfiles = null;
      }
      // A key that is present but holds null is rejected just like a missing key, only with a
      // different message.
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("rifleProfiles", rifleProfiles);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfiles\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("device")) {
      // This check only decides whether the value may be read. bundle.get returns whatever object
      // was stored, and the cast throws ClassCastException if that object is not a device.
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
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
  public static RifleProfileSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    RifleProfileSelectFragmentArgs result = new RifleProfileSelectFragmentArgs();
    if (savedStateHandle.contains("rifleProfiles")) {
      RifleProfile[] rifleProfiles;
      // The value is used as stored, with no element copy as in fromBundle, so it must already be
      // a RifleProfile[].
      rifleProfiles = savedStateHandle.get("rifleProfiles");
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      result.arguments.put("rifleProfiles", rifleProfiles);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfiles\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("device")) {
      VeracityPHDevice device;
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
  public RifleProfile[] getRifleProfiles() {
    // The result is non-null in practice because every construction path checks both arguments.
    // The map lookup alone would return null for a missing key.
    return (RifleProfile[]) arguments.get("rifleProfiles");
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
    // The containsKey guards only skip absent keys. Every construction path sets both keys, so
    // both are always written.
    if (arguments.containsKey("rifleProfiles")) {
      RifleProfile[] rifleProfiles = (RifleProfile[]) arguments.get("rifleProfiles");
      __outBundle.putParcelableArray("rifleProfiles", rifleProfiles);
    }
    if (arguments.containsKey("device")) {
      VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
      // The branch depends on whether the device class implements Parcelable, not on the value. A
      // null value also takes the parcelable branch, because casting null always succeeds.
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
    if (arguments.containsKey("rifleProfiles")) {
      RifleProfile[] rifleProfiles = (RifleProfile[]) arguments.get("rifleProfiles");
      // The typed RifleProfile[] is stored as is, which is why fromSavedStateHandle can read it
      // back with a direct cast.
      __outSavedStateHandle.set("rifleProfiles", rifleProfiles);
    }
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
    RifleProfileSelectFragmentArgs that = (RifleProfileSelectFragmentArgs) object;
    // Key presence is compared before the values, so an instance holding a key mapped to null is
    // told apart from one lacking the key, even though both getters return null.
    if (arguments.containsKey("rifleProfiles") != that.arguments.containsKey("rifleProfiles")) {
      return false;
    }
    if (getRifleProfiles() != null ? !getRifleProfiles().equals(that.getRifleProfiles()) : that.getRifleProfiles() != null) {
      return false;
    }
    if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
      return false;
    }
    if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode combines the element hashes in order and gives 0 for a null array. With
    // array hash h and device hash d, the result is 31*(31+h)+d, that is 961+31h+d.
    result = 31 * result + Arrays.hashCode(getRifleProfiles());
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RifleProfileSelectFragmentArgs{"
        + "rifleProfiles=" + getRifleProfiles()
        + ", device=" + getDevice()
        + "}";
  }

  /**
   * This mutable map of arguments feeds build. Each constructor leaves both keys set, so the
   * setters only ever replace values.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RifleProfileSelectFragmentArgs original) {
      // The entries come from an already validated instance, so both keys are present. The profile
      // array is shared with the original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both arguments are required up front, so every built instance holds both keys and keeps the
     * non-null promise of the getters.
     */
    public Builder(@NonNull RifleProfile[] rifleProfiles, @NonNull VeracityPHDevice device) {
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfiles", rifleProfiles);
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    public RifleProfileSelectFragmentArgs build() {
      // build hands the map to the private constructor, which copies its entries. Reusing this
      // builder afterwards therefore does not affect the returned instance.
      RifleProfileSelectFragmentArgs result = new RifleProfileSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRifleProfiles(@NonNull RifleProfile[] rifleProfiles) {
      // Rejecting null here keeps the getters non-null. The method returns this so that calls can
      // be chained.
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfiles", rifleProfiles);
      return this;
    }

    @NonNull
    public Builder setDevice(@NonNull VeracityPHDevice device) {
      // This applies the same non-null rule as the constructor, so a device can be swapped but
      // never cleared.
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RifleProfile[] getRifleProfiles() {
      return (RifleProfile[]) arguments.get("rifleProfiles");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }
  }
}
