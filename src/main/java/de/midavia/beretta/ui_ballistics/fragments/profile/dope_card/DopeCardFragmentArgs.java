/*
 * Holds the navigation arguments of the dope-card screen, an int profileId and a ScopeData, in a
 * string-keyed map. It follows the same three entry paths and two output paths as
 * DialogDopeCardOptionsFragmentArgs. fromBundle and fromSavedStateHandle require both keys, but
 * scopeData may be null: neither the factories nor the Builder check it. The output methods and
 * equality therefore treat a null scopeData explicitly.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.ScopeData;

import java.io.Serializable;
import java.util.HashMap;

public class DopeCardFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DopeCardFragmentArgs() {
  }

  private DopeCardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DopeCardFragmentArgs fromBundle(Bundle bundle) {
    DopeCardFragmentArgs __result = new DopeCardFragmentArgs();
    // Sets the loader so that the bundle can unparcel ScopeData.
    bundle.setClassLoader(DopeCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profileId")) {
      // getInt is reached only after containsKey succeeds, so its default of 0 for an absent key
      // never applies. The value is boxed to Integer when put into the raw map.
      int profileId = bundle.getInt("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("scopeData")) {
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || Serializable.class.isAssignableFrom(ScopeData.class)) {
        // A present key with a null value is accepted and stored as null, so getScopeData may
        // return null.
        ScopeData scopeData = (ScopeData) bundle.get("scopeData");
        __result.arguments.put("scopeData", scopeData);
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static DopeCardFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    DopeCardFragmentArgs __result = new DopeCardFragmentArgs();
    if (savedStateHandle.contains("profileId")) {
      // The cast unboxes an Integer. A null stored under this key throws NullPointerException, and
      // a non-Integer value throws ClassCastException.
      int profileId = (int) savedStateHandle.get("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("scopeData")) {
      ScopeData scopeData = (ScopeData) savedStateHandle.get("scopeData");
      __result.arguments.put("scopeData", scopeData);
    } else {
      throw new IllegalArgumentException("Required argument \"scopeData\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getProfileId() {
    // Unboxes the stored Integer. Every construction path puts profileId, so the lookup does not
    // return null.
    return (int) arguments.get("profileId");
  }

  public ScopeData getScopeData() {
    return (ScopeData) arguments.get("scopeData");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("profileId")) {
      int profileId = (int) arguments.get("profileId");
      __result.putInt("profileId", profileId);
    }
    if (arguments.containsKey("scopeData")) {
      ScopeData scopeData = (ScopeData) arguments.get("scopeData");
      // A null scopeData takes the Parcelable branch whatever ScopeData's type. The bundle then
      // holds a null entry, which fromBundle later reads as a present key with a null value.
      if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
        __result.putParcelable("scopeData", (Parcelable) Parcelable.class.cast(scopeData));
      } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
        __result.putSerializable("scopeData", (Serializable) Serializable.class.cast(scopeData));
      } else {
        throw new UnsupportedOperationException(ScopeData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("profileId")) {
      int profileId = (int) arguments.get("profileId");
      __result.set("profileId", profileId);
    }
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
    DopeCardFragmentArgs that = (DopeCardFragmentArgs) object;
    if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
      return false;
    }
    // profileId is compared as a primitive int, so it needs no null handling.
    if (getProfileId() != that.getProfileId()) {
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

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a profileId of 5 with a null scopeData gives 31*1+5 = 36, then 31*36+0 = 1116.
    result = 31 * result + getProfileId();
    result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DopeCardFragmentArgs{"
        + "profileId=" + getProfileId()
        + ", scopeData=" + getScopeData()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * No null check on scopeData, matching the factories, which also accept null for it.
     */
    public Builder(int profileId, ScopeData scopeData) {
      this.arguments.put("profileId", profileId);
      this.arguments.put("scopeData", scopeData);
    }

    public Builder(DopeCardFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public DopeCardFragmentArgs build() {
      DopeCardFragmentArgs result = new DopeCardFragmentArgs(arguments);
      return result;
    }

    /**
     * Overwrites the stored id and returns this for chaining. build() copies the map, so later
     * calls do not alter args already built.
     */
    public Builder setProfileId(int profileId) {
      this.arguments.put("profileId", profileId);
      return this;
    }

    public Builder setScopeData(ScopeData scopeData) {
      this.arguments.put("scopeData", scopeData);
      return this;
    }

    public int getProfileId() {
      return (int) arguments.get("profileId");
    }

    public ScopeData getScopeData() {
      return (ScopeData) arguments.get("scopeData");
    }
  }
}
