/*
 * Carries the two required arguments of the reticle analysis screen, a rifle profile and scope
 * data, in a map keyed by argument name. An instance comes from fromBundle or fromSavedStateHandle
 * when arguments are read, or from Builder when a caller prepares them. Every one of these paths
 * rejects a missing or null value, so a built object holds both keys with non-null values.
 * toBundle and toSavedStateHandle write the same keys back out. equals, hashCode and toString all
 * read through the two getters.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData;

import java.io.Serializable;
import java.util.HashMap;

public class ReticleAnalysisFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by "rifleProfile" and "scopeData". Every reader and writer in this class uses
   * these same key strings, so renaming one means changing all of them.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used only inside the static readers, which fill the map before returning it.
   */
  private ReticleAnalysisFragmentArgs() {
  }

  /**
   * Copies the builder's map into this object's own map, so later builder setters do not change an
   * args object that was already built.
   */
  @SuppressWarnings("unchecked")
  private ReticleAnalysisFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads both arguments from a Bundle and throws IllegalArgumentException if either key is absent
   * or maps to null. Neither argument has a default.
   */
  @SuppressWarnings("unchecked")
  public static ReticleAnalysisFragmentArgs fromBundle(Bundle bundle) {
    ReticleAnalysisFragmentArgs __result = new ReticleAnalysisFragmentArgs();
    // Sets the class loader first so that bundle.get can unparcel the app's RifleProfile and
    // ScopeData classes.
    bundle.setClassLoader(ReticleAnalysisFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("rifleProfile")) {
      // Checks the declared class, not the value. It throws only if RifleProfile is neither
      // Parcelable nor Serializable, and it runs before any cast is tried.
      if (!Parcelable.class.isAssignableFrom(RifleProfile.class) && !Serializable.class.isAssignableFrom(RifleProfile.class)) {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // bundle.get returns Object, so the cast throws ClassCastException if some other type is
      // stored under this key.
      RifleProfile rifleProfile = (RifleProfile) bundle.get("rifleProfile");
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    // Checked after rifleProfile, so a bundle missing both arguments reports rifleProfile first.
    if (bundle.containsKey("scopeData")) {
      if (!Parcelable.class.isAssignableFrom(ScopeData.class) && !Serializable.class.isAssignableFrom(ScopeData.class)) {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ScopeData scopeData = (ScopeData) bundle.get("scopeData");
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("scopeData", scopeData);
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Follows the same rules as fromBundle but reads from a SavedStateHandle. No class loader is set
   * and no Parcelable/Serializable check is done here.
   */
  @SuppressWarnings("unchecked")
  public static ReticleAnalysisFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ReticleAnalysisFragmentArgs __result = new ReticleAnalysisFragmentArgs();
    if (savedStateHandle.contains("rifleProfile")) {
      // The generic get takes RifleProfile from the assignment, so a wrongly typed stored value
      // surfaces as a ClassCastException at this line.
      RifleProfile rifleProfile = savedStateHandle.get("rifleProfile");
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("scopeData")) {
      ScopeData scopeData = savedStateHandle.get("scopeData");
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("scopeData", scopeData);
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Non-null for any instance built by the factories or by Builder, since each of them rejects
   * null.
   */
  @SuppressWarnings("unchecked")
  public RifleProfile getRifleProfile() {
    return (RifleProfile) arguments.get("rifleProfile");
  }

  @SuppressWarnings("unchecked")
  public ScopeData getScopeData() {
    return (ScopeData) arguments.get("scopeData");
  }

  /**
   * Writes each present key to a new Bundle using the same names fromBundle reads, so fromBundle
   * can read the result back.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      // A null value also takes the Parcelable branch, because Parcelable.class.cast(null) returns
      // null instead of throwing. The Serializable branch is reached only for a non-null value
      // whose declared type is not Parcelable.
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.putParcelable("rifleProfile", Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.putSerializable("rifleProfile", Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("scopeData")) {
      ScopeData scopeData = (ScopeData) arguments.get("scopeData");
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
        __result.putParcelable("scopeData", Parcelable.class.cast(scopeData));
      } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
        __result.putSerializable("scopeData", Serializable.class.cast(scopeData));
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Mirrors toBundle, but stores each value with SavedStateHandle.set and applies the same
   * Parcelable-first order.
   */
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.set("rifleProfile", Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.set("rifleProfile", Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("scopeData")) {
      ScopeData scopeData = (ScopeData) arguments.get("scopeData");
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
        __result.set("scopeData", Parcelable.class.cast(scopeData));
      } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
        __result.set("scopeData", Serializable.class.cast(scopeData));
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Compares key presence and then the value for each argument in turn. Because the classes must
   * match exactly, a subclass instance is never equal.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ReticleAnalysisFragmentArgs that = (ReticleAnalysisFragmentArgs) object;
    if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
      return false;
    }
    // Null-aware comparison: two nulls count as equal, while a null and a value do not.
    if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
      return false;
    }
    if (arguments.containsKey("scopeData") != that.arguments.containsKey("scopeData")) {
      return false;
    }
    if (getScopeData() != null ? !getScopeData().equals(that.getScopeData()) : that.getScopeData() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds both values with multiplier 31, starting from 1, and a null value adds 0. For example,
   * with both values null the result is 31*(31*1+0)+0 = 961. It hashes the same two values that
   * equals compares, so equal objects hash alike.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ReticleAnalysisFragmentArgs{"
        + "rifleProfile=" + getRifleProfile()
        + ", scopeData=" + getScopeData()
        + "}";
  }

  /**
   * Mutable holder for preparing args in code. The constructor demands both values, so build
   * always sees both keys.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RifleProfile rifleProfile, ScopeData scopeData) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scopeData", scopeData);
    }

    /**
     * Starts from an existing args object's values. Later setters change only this builder's map.
     */
    @SuppressWarnings("unchecked")
    public Builder(ReticleAnalysisFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each call passes the current map to the private constructor, which copies it, so one builder
     * can produce several independent args objects.
     */
    @SuppressWarnings("unchecked")
    public ReticleAnalysisFragmentArgs build() {
      ReticleAnalysisFragmentArgs result = new ReticleAnalysisFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null just as the constructor does, which keeps both keys non-null, and returns this
     * so calls can be chained.
     */
    @SuppressWarnings("unchecked")
    public Builder setRifleProfile(RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setScopeData(ScopeData scopeData) {
      if (scopeData == null) {
        throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("scopeData", scopeData);
      return this;
    }

    @SuppressWarnings("unchecked")
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @SuppressWarnings("unchecked")
    public ScopeData getScopeData() {
      return (ScopeData) arguments.get("scopeData");
    }
  }
}
