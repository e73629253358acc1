/*
 * Holds the single required int argument profileId in a HashMap under the key "profileId".
 * Instances come from a Bundle, a SavedStateHandle or the Builder. toBundle and toSavedStateHandle
 * write the same key back, so a round trip keeps the value. Both readers throw
 * IllegalArgumentException when the key is absent instead of using a default.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BulletProfileListFragmentArgs implements NavArgs {
  /**
   * Values are boxed Integers, and the getters unbox them with a cast.
   */
  private final HashMap arguments = new HashMap();

  private BulletProfileListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BulletProfileListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static BulletProfileListFragmentArgs fromBundle(Bundle bundle) {
    BulletProfileListFragmentArgs __result = new BulletProfileListFragmentArgs();
    // The class loader is set before any read, so values unparcelled from the bundle resolve
    // against this class's loader.
    bundle.setClassLoader(BulletProfileListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profileId")) {
      int profileId;
      // If the key holds a value that is not an int, getInt returns 0 instead of throwing.
      profileId = bundle.getInt("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static BulletProfileListFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    BulletProfileListFragmentArgs __result = new BulletProfileListFragmentArgs();
    if (savedStateHandle.contains("profileId")) {
      int profileId;
      // Unlike the Bundle path, a value of the wrong type fails here with ClassCastException at
      // unboxing, and a stored null fails with NullPointerException.
      profileId = savedStateHandle.get("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getProfileId() {
    // Every public way of creating an instance puts this key, so the cast always finds a value.
    return (int) arguments.get("profileId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always present in practice, so the bundle always receives profileId.
    if (arguments.containsKey("profileId")) {
      int profileId = (int) arguments.get("profileId");
      __result.putInt("profileId", profileId);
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
    BulletProfileListFragmentArgs that = (BulletProfileListFragmentArgs) object;
    // Presence is compared before the value is read.
    if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
      return false;
    }
    if (getProfileId() != that.getProfileId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: profileId 7 gives 31 * 1 + 7 = 38; equal arguments give equal hashes, which matches
    // equals.
    result = 31 * result + getProfileId();
    return result;
  }

  @Override
  public String toString() {
    return "BulletProfileListFragmentArgs{"
        + "profileId=" + getProfileId()
        + "}";
  }

  /**
   * Copying an existing instance through the second constructor lets a caller change profileId
   * without touching the original.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int profileId) {
      this.arguments.put("profileId", profileId);
    }

    public Builder(BulletProfileListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public BulletProfileListFragmentArgs build() {
      // The private constructor copies the builder's map, so later setProfileId calls on this
      // builder do not change instances already built.
      BulletProfileListFragmentArgs result = new BulletProfileListFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setProfileId(int profileId) {
      this.arguments.put("profileId", profileId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getProfileId() {
      return (int) arguments.get("profileId");
    }
  }
}
