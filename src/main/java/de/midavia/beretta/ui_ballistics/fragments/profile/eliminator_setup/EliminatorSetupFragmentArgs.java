/*
 * Holds the two required navigation arguments of the eliminator setup screen, a ScopeData and a
 * RifleProfile, in a string-keyed map, and converts them to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read and check both keys, then fill a
 * fresh instance. toBundle and toSavedStateHandle write the values back under the same key names.
 * The Builder starts either from an existing instance or from both values, and each build copies
 * its map, so later builder calls do not change an instance already built. Each method looks
 * values up by literal key name, so the key strings must stay identical everywhere.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Class to access EliminatorSetupFragment 'scopeData' 'rifleProfile' arguments.
 */
@SuppressWarnings("unchecked")
public class EliminatorSetupFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unused")
  private EliminatorSetupFragmentArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so later setter calls on the same
   * Builder do not alter an instance already built. The values themselves are shared, not copied.
   */
  private EliminatorSetupFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EliminatorSetupFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Starts empty and is returned only once both keys have been read and checked. Any failure
    // below throws, and the partly filled instance is dropped.
    EliminatorSetupFragmentArgs __result = new EliminatorSetupFragmentArgs();
    // Sets this class's loader on the bundle so that Parcelable or Serializable values of app
    // classes can be restored when the bundle is read.
    bundle.setClassLoader(EliminatorSetupFragmentArgs.class.getClassLoader());
    // scopeData is checked before rifleProfile, so a bundle missing both keys reports scopeData.
    if (bundle.containsKey("scopeData")) {
      // Checks the declared type at runtime. When the check holds, the value is read untyped and
      // cast, so a value of another type under this key fails with ClassCastException.
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || Serializable.class.isAssignableFrom(ScopeData.class)) {
        ScopeData scopeData = (ScopeData) bundle.get("scopeData");
        // A key that is present but holds null is rejected, just like a missing key.
        if (scopeData == null) {
          throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("scopeData", scopeData);
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    // Applies the same checks to rifleProfile: the key must exist, the type must be Parcelable or
    // Serializable, and the value must be non-null.
    if (bundle.containsKey("rifleProfile")) {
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
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EliminatorSetupFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EliminatorSetupFragmentArgs __result = new EliminatorSetupFragmentArgs();
    // Uses the same order and rules as fromBundle: scopeData first, and both a missing key and a
    // null value are rejected.
    if (savedStateHandle.contains("scopeData")) {
      // Unlike fromBundle, this makes no Parcelable or Serializable check. The typed get casts on
      // assignment, so a value of another type under this key throws ClassCastException.
      ScopeData scopeData = savedStateHandle.get("scopeData");
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("scopeData", scopeData);
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("rifleProfile")) {
      RifleProfile rifleProfile = savedStateHandle.get("rifleProfile");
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
  @NonNull
  public ScopeData getScopeData() {
    // Casts from the raw map. The result is non-null because every construction path stores both
    // keys.
    return (ScopeData) arguments.get("scopeData");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RifleProfile getRifleProfile() {
    return (RifleProfile) arguments.get("rifleProfile");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only the keys present in the map, and every construction path stores both.
    Bundle __result = new Bundle();
    if (arguments.containsKey("scopeData")) {
      ScopeData scopeData = (ScopeData) arguments.get("scopeData");
      // Uses putParcelable when ScopeData implements Parcelable, and a null value also takes this
      // branch. A ScopeData that is only Serializable is written with putSerializable, and one
      // that is neither throws.
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
        __result.putParcelable("scopeData", (Parcelable) Parcelable.class.cast(scopeData));
      } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
        __result.putSerializable("scopeData", (Serializable) Serializable.class.cast(scopeData));
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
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
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but stores into a new SavedStateHandle, with the same choice between the
    // Parcelable and the Serializable cast.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("scopeData")) {
      ScopeData scopeData = (ScopeData) arguments.get("scopeData");
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
        __result.set("scopeData", (Parcelable) Parcelable.class.cast(scopeData));
      } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
        __result.set("scopeData", (Serializable) Serializable.class.cast(scopeData));
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    EliminatorSetupFragmentArgs that = (EliminatorSetupFragmentArgs) object;
    // Two instances are equal only when each key is present in both or in neither, and the values
    // under each key are equal by equals, with null matching null.
    if (arguments.containsKey("scopeData") != that.arguments.containsKey("scopeData")) {
      return false;
    }
    if (getScopeData() != null ? !getScopeData().equals(that.getScopeData()) : that.getScopeData() != null) {
      return false;
    }
    if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
      return false;
    }
    if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the two values' hash codes with the multiplier 31. With both values null the result
    // is 31*(31*1+0)+0 = 961. It uses the same two values as equals, so the two stay consistent.
    result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds the text from the getters, so it shows whatever the values' own toString returns.
    return "EliminatorSetupFragmentArgs{"
        + "scopeData=" + getScopeData()
        + ", rifleProfile=" + getRifleProfile()
        + "}";
  }

  /**
   * Collects values before build. Both constructors fill both keys and each setter rejects null,
   * so a Builder always holds both keys with non-null values.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull EliminatorSetupFragmentArgs original) {
      // Copies the entries of an existing instance, so the builder can change them without
      // altering that instance.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull ScopeData scopeData, @NonNull RifleProfile rifleProfile) {
      // scopeData is stored before rifleProfile is checked. A null rifleProfile still throws, so
      // the builder is never returned.
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scopeData", scopeData);
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
    }

    @NonNull
    public EliminatorSetupFragmentArgs build() {
      // Each call hands the current map to a new instance, which copies it, so one Builder can
      // build several independent instances.
      EliminatorSetupFragmentArgs result = new EliminatorSetupFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setScopeData(@NonNull ScopeData scopeData) {
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scopeData", scopeData);
      return this;
    }

    @NonNull
    public Builder setRifleProfile(@NonNull RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ScopeData getScopeData() {
      // Reads the value currently held by the builder, which reflects the latest setter call.
      return (ScopeData) arguments.get("scopeData");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }
  }
}
