/*
 * Holds the two required navigation arguments of the bullet selection screen, a RifleProfile and a
 * VeracityPHDevice, in a raw map keyed by argument name. The receiving side gets instances from
 * fromBundle or fromSavedStateHandle, and the sending side gets them from the Builder. Each of
 * those paths rejects a missing key or a null value with IllegalArgumentException. toBundle and
 * toSavedStateHandle write the same keys back out, so a round trip through either keeps the
 * values. equals, hashCode and toString work from the stored values rather than from object
 * identity.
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
import java.util.HashMap;

@SuppressWarnings("Unchecked")
public class BulletSelectFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance for the static factories, which fill the map themselves before returning it.
   */
  @SuppressWarnings("unchecked")
  private BulletSelectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BulletSelectFragmentArgs(HashMap argumentsMap) {
    // putAll copies the mappings, so later Builder changes do not reach an already built instance;
    // the argument objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BulletSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BulletSelectFragmentArgs __result = new BulletSelectFragmentArgs();
    // The Bundle must use this class's loader to unparcel app types such as RifleProfile; without
    // it, reading a parcelled value can fail to find the class.
    bundle.setClassLoader(BulletSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rifleProfile")) {
      // The check depends only on the declared type, so it gives the same answer on every call;
      // the else branch is reached only if RifleProfile is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || Serializable.class.isAssignableFrom(RifleProfile.class)) {
        RifleProfile rifleProfile = (RifleProfile) bundle.get("rifleProfile");
        if (rifleProfile == null) {
          throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("rifleProfile", rifleProfile);
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // No default exists, so an absent key fails at once rather than leaving a null that the
      // @NonNull getter would return.
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    // Same three outcomes as for rifleProfile: stored, rejected as null, or rejected as missing.
    // rifleProfile is checked first, so when both are absent the error names rifleProfile.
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
  public static BulletSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    BulletSelectFragmentArgs __result = new BulletSelectFragmentArgs();
    // SavedStateHandle already holds deserialized objects, so no class loader setup or type check
    // is needed; the generic get infers the type from the assignment.
    if (savedStateHandle.contains("rifleProfile")) {
      RifleProfile rifleProfile = savedStateHandle.get("rifleProfile");
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("device")) {
      VeracityPHDevice device = savedStateHandle.get("device");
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
    // Plain cast from the map with no check; the non-null promise rests on every construction path
    // having rejected null.
    return (RifleProfile) arguments.get("rifleProfile");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public VeracityPHDevice getDevice() {
    return (VeracityPHDevice) arguments.get("device");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      // The type test picks the Parcelable path whenever RifleProfile implements it. A null value
      // also takes this path, since Class.cast(null) returns null instead of throwing.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // A key that is not in the map is skipped rather than written as null, so the bundle mirrors
    // exactly the keys held.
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
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      // Same type choice as toBundle, but values go through SavedStateHandle.set, and
      // fromSavedStateHandle can read the result back.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.set("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.set("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BulletSelectFragmentArgs that = (BulletSelectFragmentArgs) object;
    // Key presence is compared before values, so an instance without a key is not equal to one
    // that stores null under it, even though both getters return null.
    if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
      return false;
    }
    if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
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
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Standard 31-multiplier hash over the two values in fixed order, with nulls counting as 0;
    // with both hashes 0 the result is 31*(31*1+0)+0 = 961.
    int result = 1;
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // Built from the getters, so each value prints through its own toString.
    return "BulletSelectFragmentArgs{"
        + "rifleProfile=" + getRifleProfile()
        + ", device=" + getDevice()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BulletSelectFragmentArgs original) {
      // Copies the original's entries, so setters on this builder never change the original
      // instance.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both values are required here, so every Builder starts from a complete set of arguments. A
     * null device throws after rifleProfile is already stored, but the half-built builder is never
     * returned.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull RifleProfile rifleProfile, @NonNull VeracityPHDevice device) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public BulletSelectFragmentArgs build() {
      // The private constructor copies the map, so build can be called again after further setter
      // calls without changing earlier results.
      BulletSelectFragmentArgs result = new BulletSelectFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the stored profile in place and returns this for chaining; null is rejected so the
     * map stays free of nulls.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setRifleProfile(@NonNull RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDevice(@NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public RifleProfile getRifleProfile() {
      // Reads the builder's current value, which is non-null because both constructors and the
      // setters reject null.
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }
  }
}
