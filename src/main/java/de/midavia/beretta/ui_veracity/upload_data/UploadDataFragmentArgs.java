/*
 * Carries the three required arguments of the upload-data screen: a rifle profile, a bullet
 * profile and a device. They are held in one private map keyed by the argument names. Instances
 * come from fromBundle or fromSavedStateHandle, which reject a missing key or a null value, or
 * from the nested Builder, which rejects nulls. toBundle and toSavedStateHandle write the same
 * three keys back out, so a round trip through either form reads them under the same names.
 * equals, hashCode and toString all go through the getters, so they see exactly what the map
 * holds.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile;
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.HashMap;

public class UploadDataFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Every reader and writer here uses the literal keys
   * "rifleProfile", "bulletProfile" and "device", so renaming one means changing every occurrence
   * together. Each construction path stores all three keys with non-null values.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static factories, which validate each entry and then put it into the map
   * themselves.
   */
  private UploadDataFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private UploadDataFragmentArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's entries, so later setter calls on that Builder do not change this
    // instance's keys; the profile and device objects themselves are shared references.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UploadDataFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UploadDataFragmentArgs __result = new UploadDataFragmentArgs();
    // Sets the class loader before any value is read, so that stored objects of the app's own
    // profile and device classes can be restored from the bundle.
    bundle.setClassLoader(UploadDataFragmentArgs.class.getClassLoader());
    // Keys are checked in the order rifle, bullet, device. The first missing or null one throws,
    // so the error message names only the first problem found.
    if (bundle.containsKey("rifleProfile")) {
      // This type test has the same answer on every call for a given class. It only chooses
      // between reading the value and the UnsupportedOperationException branch; both Parcelable
      // and Serializable values are read the same way through bundle.get.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || Serializable.class.isAssignableFrom(RifleProfile.class)) {
        RifleProfile rifleProfile = (RifleProfile) bundle.get("rifleProfile");
        // A key that is present but holds null is rejected just like an absent key, because all
        // three arguments are non-null.
        if (rifleProfile == null) {
          throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("rifleProfile", rifleProfile);
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no fallback value, so a bundle without this key cannot produce an instance at
      // all.
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bulletProfile")) {
      if (Parcelable.class.isAssignableFrom(BulletProfile.class) || Serializable.class.isAssignableFrom(BulletProfile.class)) {
        BulletProfile bulletProfile = (BulletProfile) bundle.get("bulletProfile");
        if (bulletProfile == null) {
          throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("bulletProfile", bulletProfile);
      } else {
        throw new UnsupportedOperationException(BulletProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"bulletProfile\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("device")) {
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
        VeracityPHDevice device = (VeracityPHDevice) bundle.get("device");
        if (device == null) {
          throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("device", device);
      } else {
        throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UploadDataFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Follows the same required-and-non-null rules as fromBundle but does no Parcelable or
    // Serializable test. A stored value of the wrong type fails at the cast with
    // ClassCastException rather than with an IllegalArgumentException.
    UploadDataFragmentArgs __result = new UploadDataFragmentArgs();
    if (savedStateHandle.contains("rifleProfile")) {
      RifleProfile rifleProfile;
      rifleProfile = (RifleProfile) savedStateHandle.get("rifleProfile");
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("bulletProfile")) {
      BulletProfile bulletProfile;
      bulletProfile = (BulletProfile) savedStateHandle.get("bulletProfile");
      if (bulletProfile == null) {
        throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("bulletProfile", bulletProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"bulletProfile\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("device")) {
      VeracityPHDevice device;
      device = (VeracityPHDevice) savedStateHandle.get("device");
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("device", device);
    } else {
      throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RifleProfile getRifleProfile() {
    // Every way of creating an instance stores this key with a non-null value, so this cast never
    // yields null.
    return (RifleProfile) arguments.get("rifleProfile");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public BulletProfile getBulletProfile() {
    return (BulletProfile) arguments.get("bulletProfile");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public VeracityPHDevice getDevice() {
    return (VeracityPHDevice) arguments.get("device");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only keys that are present in the map. For instances made through this class's own
    // factories or Builder, that is always all three.
    Bundle __result = new Bundle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      // Parcelable is preferred when a class implements both interfaces. A null value also goes
      // through putParcelable, since null can be stored without knowing the type.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        // Reached only for a non-null value whose class implements neither interface.
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("bulletProfile")) {
      BulletProfile bulletProfile = (BulletProfile) arguments.get("bulletProfile");
      if (Parcelable.class.isAssignableFrom(BulletProfile.class) || bulletProfile == null) {
        __result.putParcelable("bulletProfile", (Parcelable) Parcelable.class.cast(bulletProfile));
      } else if (Serializable.class.isAssignableFrom(BulletProfile.class)) {
        __result.putSerializable("bulletProfile", (Serializable) Serializable.class.cast(bulletProfile));
      } else {
        throw new UnsupportedOperationException(BulletProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("device")) {
      VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, filling a new handle with the same keys. It applies the same preference
    // for Parcelable and the same error when a class implements neither interface.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.set("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.set("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("bulletProfile")) {
      BulletProfile bulletProfile = (BulletProfile) arguments.get("bulletProfile");
      if (Parcelable.class.isAssignableFrom(BulletProfile.class) || bulletProfile == null) {
        __result.set("bulletProfile", (Parcelable) Parcelable.class.cast(bulletProfile));
      } else if (Serializable.class.isAssignableFrom(BulletProfile.class)) {
        __result.set("bulletProfile", (Serializable) Serializable.class.cast(bulletProfile));
      } else {
        throw new UnsupportedOperationException(BulletProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("device")) {
      VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
      if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
        __result.set("device", (Parcelable) Parcelable.class.cast(device));
      } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
        __result.set("device", (Serializable) Serializable.class.cast(device));
      } else {
        throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Compares exact classes rather than using instanceof, so an instance of any other class is
    // never equal to this one.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UploadDataFragmentArgs that = (UploadDataFragmentArgs) object;
    // For each argument, key presence must match first; then the values are compared with their
    // own equals, and null on both sides counts as equal.
    if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
      return false;
    }
    if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
      return false;
    }
    if (arguments.containsKey("bulletProfile") != that.arguments.containsKey("bulletProfile")) {
      return false;
    }
    if (getBulletProfile() != null ? !getBulletProfile().equals(that.getBulletProfile()) : that.getBulletProfile() != null) {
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
    // With value hashes r, b and d, the result is ((31 + r) * 31 + b) * 31 + d, that is 29791 +
    // 961r + 31b + d, with int overflow wrapping. It uses the same three values as equals, so
    // equal instances hash alike.
    int result = 1;
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    result = 31 * result + (getBulletProfile() != null ? getBulletProfile().hashCode() : 0);
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Each value is rendered with its own toString, giving text of the form
    // UploadDataFragmentArgs{rifleProfile=…, bulletProfile=…, device=…}.
    return "UploadDataFragmentArgs{"
        + "rifleProfile=" + getRifleProfile()
        + ", bulletProfile=" + getBulletProfile()
        + ", device=" + getDevice()
        + "}";
  }

  /**
   * Starts either from an existing instance or from all three values, lets callers replace single
   * values, then produces a new instance with build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull UploadDataFragmentArgs original) {
      // Copies the entries, so setter calls on this Builder never touch the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull RifleProfile rifleProfile, @NonNull BulletProfile bulletProfile,
        @NonNull VeracityPHDevice device) {
      // Checks run in parameter order, so a null rifle profile throws before anything is stored.
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      if (bulletProfile == null) {
        throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bulletProfile", bulletProfile);
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UploadDataFragmentArgs build() {
      // The private constructor copies this map. Calling build twice therefore gives two
      // independent instances, and setters called after build do not alter results already
      // returned.
      UploadDataFragmentArgs result = new UploadDataFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRifleProfile(@NonNull RifleProfile rifleProfile) {
      // Rejecting null here keeps the rule that a built instance holds three non-null values. Each
      // setter returns this so that calls can be chained.
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @NonNull
    public Builder setBulletProfile(@NonNull BulletProfile bulletProfile) {
      if (bulletProfile == null) {
        throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bulletProfile", bulletProfile);
      return this;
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
    public RifleProfile getRifleProfile() {
      // Returns the pending value, which reflects any setter calls made so far rather than the
      // instance the Builder was copied from.
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BulletProfile getBulletProfile() {
      return (BulletProfile) arguments.get("bulletProfile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }
  }
}
