/*
 * Carries the two required navigation arguments of the dope-card options dialog, a Profile and a
 * DopeCardData, in a string-keyed map. Instances come from fromBundle, fromSavedStateHandle or the
 * Builder, and each of these paths rejects a missing or null value, so every instance holds both
 * keys with non-null values. toBundle and toSavedStateHandle write the same keys back out. They
 * choose Parcelable or Serializable storage by testing the declared classes at run time. equals,
 * hashCode and toString all read through the getters.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.engine.DopeCardData;
import de.midavia.beretta.ballistics_domain.model.profile.Profile;

import java.io.Serializable;
import java.util.HashMap;

public class DialogDopeCardOptionsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by "profile" and "dopeData". These keys must match in the readers and the
   * writers, or a round trip through a Bundle or a SavedStateHandle loses the value.
   */
  private final HashMap arguments = new HashMap();

  private DialogDopeCardOptionsFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so later setter calls on that
   * Builder do not change args already built. The Profile and DopeCardData objects themselves are
   * shared, not copied.
   */
  private DialogDopeCardOptionsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DialogDopeCardOptionsFragmentArgs fromBundle(Bundle bundle) {
    DialogDopeCardOptionsFragmentArgs __result = new DialogDopeCardOptionsFragmentArgs();
    // The bundle needs a class loader that can see the app's own Parcelable types, such as
    // Profile, before get() unparcels them. Without it, unparceling those types can fail.
    bundle.setClassLoader(DialogDopeCardOptionsFragmentArgs.class.getClassLoader());
    // Checks run in a fixed order, profile before dopeData, so a bundle that lacks both reports
    // only the missing profile.
    if (bundle.containsKey("profile")) {
      // The type test looks at the declared class, not the value. If Profile were neither
      // Parcelable nor Serializable, this would throw UnsupportedOperationException even though
      // the key is present.
      if (Parcelable.class.isAssignableFrom(Profile.class) || Serializable.class.isAssignableFrom(Profile.class)) {
        Profile profile = (Profile) bundle.get("profile");
        // A key that is present but maps to null is rejected just like a missing key. This keeps
        // the non-null rule the getters rely on.
        if (profile == null) {
          throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("profile", profile);
      } else {
        throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("dopeData")) {
      if (Parcelable.class.isAssignableFrom(DopeCardData.class) || Serializable.class.isAssignableFrom(DopeCardData.class)) {
        DopeCardData dopeData = (DopeCardData) bundle.get("dopeData");
        if (dopeData == null) {
          throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("dopeData", dopeData);
      } else {
        throw new UnsupportedOperationException(DopeCardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"dopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static DialogDopeCardOptionsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    DialogDopeCardOptionsFragmentArgs __result = new DialogDopeCardOptionsFragmentArgs();
    // Unlike fromBundle, this path makes no Parcelable/Serializable test. A value of the wrong
    // type stored under the key surfaces as a ClassCastException from the cast.
    if (savedStateHandle.contains("profile")) {
      Profile profile = (Profile) savedStateHandle.get("profile");
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profile", profile);
    } else {
      throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("dopeData")) {
      DopeCardData dopeData = (DopeCardData) savedStateHandle.get("dopeData");
      if (dopeData == null) {
        throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("dopeData", dopeData);
    } else {
      throw new IllegalArgumentException("Required argument \"dopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns the stored object itself, with no copy. The lookup yields null only if the key was
   * never put, which the factories and the Builder prevent.
   */
  public Profile getProfile() {
    return (Profile) arguments.get("profile");
  }

  public DopeCardData getDopeData() {
    return (DopeCardData) arguments.get("dopeData");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("profile")) {
      Profile profile = (Profile) arguments.get("profile");
      // Only keys present in the map are written. A null value takes the Parcelable branch
      // whatever the declared type, which stores a null entry instead of throwing.
      if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
        __result.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
      } else if (Serializable.class.isAssignableFrom(Profile.class)) {
        __result.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
      } else {
        throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("dopeData")) {
      DopeCardData dopeData = (DopeCardData) arguments.get("dopeData");
      if (Parcelable.class.isAssignableFrom(DopeCardData.class) || dopeData == null) {
        __result.putParcelable("dopeData", (Parcelable) Parcelable.class.cast(dopeData));
      } else if (Serializable.class.isAssignableFrom(DopeCardData.class)) {
        __result.putSerializable("dopeData", (Serializable) Serializable.class.cast(dopeData));
      } else {
        throw new UnsupportedOperationException(DopeCardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key and branch for branch, so a handle built here can be read back
    // by fromSavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("profile")) {
      Profile profile = (Profile) arguments.get("profile");
      if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
        __result.set("profile", (Parcelable) Parcelable.class.cast(profile));
      } else if (Serializable.class.isAssignableFrom(Profile.class)) {
        __result.set("profile", (Serializable) Serializable.class.cast(profile));
      } else {
        throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("dopeData")) {
      DopeCardData dopeData = (DopeCardData) arguments.get("dopeData");
      if (Parcelable.class.isAssignableFrom(DopeCardData.class) || dopeData == null) {
        __result.set("dopeData", (Parcelable) Parcelable.class.cast(dopeData));
      } else if (Serializable.class.isAssignableFrom(DopeCardData.class)) {
        __result.set("dopeData", (Serializable) Serializable.class.cast(dopeData));
      } else {
        throw new UnsupportedOperationException(DopeCardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    DialogDopeCardOptionsFragmentArgs that = (DialogDopeCardOptionsFragmentArgs) object;
    // Key presence is compared before the values, because the getters return null both for an
    // absent key and for a stored null.
    if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
      return false;
    }
    if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
      return false;
    }
    if (arguments.containsKey("dopeData") != that.arguments.containsKey("dopeData")) {
      return false;
    }
    if (getDopeData() != null ? !getDopeData().equals(that.getDopeData()) : that.getDopeData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with a profile hash of 10 and a dopeData hash of 3, the result is 31*(31*1+10)+3 =
    // 1274, and a null value adds 0. Key presence is not hashed, which stays consistent with
    // equals because equal objects also have equal values.
    result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
    result = 31 * result + (getDopeData() != null ? getDopeData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DialogDopeCardOptionsFragmentArgs{"
        + "profile=" + getProfile()
        + ", dopeData=" + getDopeData()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Both values are required up front. If either is null, the constructor throws, so no
     * half-filled Builder ever escapes.
     */
    @SuppressWarnings("unchecked")
    public Builder(Profile profile, DopeCardData dopeData) {
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
      if (dopeData == null) {
        throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dopeData", dopeData);
    }

    /**
     * Starts from an existing args object so that single values can be replaced through the
     * setters before a fresh instance is built.
     */
    public Builder(DialogDopeCardOptionsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public DialogDopeCardOptionsFragmentArgs build() {
      DialogDopeCardOptionsFragmentArgs result = new DialogDopeCardOptionsFragmentArgs(arguments);
      return result;
    }

    /**
     * The setters keep the non-null rule, overwrite the previous value under the same key, and
     * return this for chaining.
     */
    public Builder setProfile(Profile profile) {
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
      return this;
    }

    public Builder setDopeData(DopeCardData dopeData) {
      if (dopeData == null) {
        throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dopeData", dopeData);
      return this;
    }

    public Profile getProfile() {
      return (Profile) arguments.get("profile");
    }

    public DopeCardData getDopeData() {
      return (DopeCardData) arguments.get("dopeData");
    }
  }
}
