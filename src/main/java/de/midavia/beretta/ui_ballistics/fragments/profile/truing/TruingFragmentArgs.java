/*
 * Carries the only navigation argument of the truing screen, a required RifleProfile stored under
 * the key "rifleProfile" in a private map. Instances come from a Bundle, a SavedStateHandle or the
 * Builder, and convert back with toBundle and toSavedStateHandle. The read paths and the Builder
 * reject a missing or null profile with IllegalArgumentException. equals, hashCode and toString
 * look only at this one entry.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;

import java.io.Serializable;
import java.util.HashMap;

public class TruingFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value. The only key ever written is "rifleProfile".
   */
  private final HashMap arguments = new HashMap();
 
  /**
   * Starts empty, and the static factories fill arguments afterwards.
   */
  private TruingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TruingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TruingFragmentArgs fromBundle(Bundle bundle) {
    TruingFragmentArgs __result = new TruingFragmentArgs();
    // Sets the class loader so that the app's RifleProfile type can be rebuilt when the bundle is
    // read.
    bundle.setClassLoader(TruingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rifleProfile")) {
      RifleProfile rifleProfile;
      // Checks the class, not the value. If RifleProfile implemented neither interface, every call
      // would throw UnsupportedOperationException before the bundle is read.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || Serializable.class.isAssignableFrom(RifleProfile.class)) {
        rifleProfile = (RifleProfile) bundle.get("rifleProfile");
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present but holds null is rejected like a missing key, with a different
      // message.
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static TruingFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    TruingFragmentArgs __result = new TruingFragmentArgs();
    if (savedStateHandle.contains("rifleProfile")) {
      RifleProfile rifleProfile;
      // No type check is made here. A value of another type fails with ClassCastException when it
      // is assigned.
      rifleProfile = savedStateHandle.get("rifleProfile");
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public RifleProfile getRifleProfile() {
    return (RifleProfile) arguments.get("rifleProfile");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      // A null value also takes the Parcelable branch, so the key is still written to the bundle.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        // Uses the same order of checks as toBundle, so both targets store the profile in the same
        // form.
        __result.set("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.set("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings({"unchecked", "SimplifiableIfStatement"})
  public boolean equals(@SuppressWarnings("NullableProblems") Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TruingFragmentArgs that = (TruingFragmentArgs)object;
    // Compares key presence first, because getRifleProfile returns null both when the key is
    // absent and when it maps to null.
    if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
      return false;
    }
    // Null-safe comparison: two null profiles count as equal, and otherwise RifleProfile.equals
    // decides.
    if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the multiply-by-31 pattern. With no profile the result is 31*1+0 = 31, and otherwise it
    // is 31 plus the profile's hash.
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TruingFragmentArgs{"
        + "rifleProfile=" + getRifleProfile()
        + "}";
  }

  /**
   * Builds args objects for navigation. One constructor requires a non-null profile, and the other
   * starts from an existing args object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
    }

    @SuppressWarnings("unchecked")
    public Builder(TruingFragmentArgs original) {
      // Copies the entries rather than sharing the map, so editing the builder leaves original
      // unchanged. No null check is needed because original already holds a valid profile.
      this.arguments.putAll(original.arguments);
    }

    public TruingFragmentArgs build() {
      // Gives each build() its own copy of the map, so one builder can produce several independent
      // args objects.
      TruingFragmentArgs result = new TruingFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setRifleProfile(RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }
  }
}
