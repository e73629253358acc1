/*
 * Holds the two required int arguments of the edit bullet profile screen, profileId and
 * bulletProfileId, in a HashMap keyed by name. They are read from a Bundle or a SavedStateHandle,
 * and IllegalArgumentException is thrown if either key is missing. They are written back under the
 * same keys that BulletProfileListFragmentDirections puts into its bundle. The Builder assembles
 * or copies values and hands a copy of its map to a new instance.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditBulletProfileFragmentArgs implements NavArgs {
  /**
   * Values are boxed Integers, and the getters unbox them with a cast.
   */
  private final HashMap arguments = new HashMap();

  private EditBulletProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private EditBulletProfileFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EditBulletProfileFragmentArgs fromBundle(Bundle bundle) {
    EditBulletProfileFragmentArgs __result = new EditBulletProfileFragmentArgs();
    // The class loader is set before reading, so values unparcelled from the bundle resolve
    // against this class's loader.
    bundle.setClassLoader(EditBulletProfileFragmentArgs.class.getClassLoader());
    // profileId is checked first, so when both keys are missing the exception names profileId.
    if (bundle.containsKey("profileId")) {
      int profileId;
      profileId = bundle.getInt("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("bulletProfileId")) {
      int bulletProfileId;
      // If the key holds a value that is not an int, getInt returns 0 instead of throwing.
      bulletProfileId = bundle.getInt("bulletProfileId");
      __result.arguments.put("bulletProfileId", bulletProfileId);
    } else {
      throw new IllegalArgumentException("Required argument \"bulletProfileId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static EditBulletProfileFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    EditBulletProfileFragmentArgs __result = new EditBulletProfileFragmentArgs();
    if (savedStateHandle.contains("profileId")) {
      int profileId;
      profileId = savedStateHandle.get("profileId");
      __result.arguments.put("profileId", profileId);
    } else {
      throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("bulletProfileId")) {
      int bulletProfileId;
      // A value of the wrong type fails with ClassCastException at unboxing, and a stored null
      // fails with NullPointerException.
      bulletProfileId = savedStateHandle.get("bulletProfileId");
      __result.arguments.put("bulletProfileId", bulletProfileId);
    } else {
      throw new IllegalArgumentException("Required argument \"bulletProfileId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public int getProfileId() {
    return (int) arguments.get("profileId");
  }

  public int getBulletProfileId() {
    // Every public way of creating an instance puts both keys, so this cast always finds a value.
    return (int) arguments.get("bulletProfileId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("profileId")) {
      int profileId = (int) arguments.get("profileId");
      __result.putInt("profileId", profileId);
    }
    // Both keys are always present, so the bundle always gets both ids.
    if (arguments.containsKey("bulletProfileId")) {
      int bulletProfileId = (int) arguments.get("bulletProfileId");
      __result.putInt("bulletProfileId", bulletProfileId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same keys that fromSavedStateHandle reads, so the value survives a round trip.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("profileId")) {
      int profileId = (int) arguments.get("profileId");
      __result.set("profileId", profileId);
    }
    if (arguments.containsKey("bulletProfileId")) {
      int bulletProfileId = (int) arguments.get("bulletProfileId");
      __result.set("bulletProfileId", bulletProfileId);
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
    EditBulletProfileFragmentArgs that = (EditBulletProfileFragmentArgs) object;
    // For each key, presence is compared before the value is read.
    if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
      return false;
    }
    if (getProfileId() != that.getProfileId()) {
      return false;
    }
    if (arguments.containsKey("bulletProfileId") != that.arguments.containsKey("bulletProfileId")) {
      return false;
    }
    if (getBulletProfileId() != that.getBulletProfileId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with profileId 3 and bulletProfileId 4, the result is (31 + 3) * 31 + 4 = 1058.
    result = 31 * result + getProfileId();
    result = 31 * result + getBulletProfileId();
    return result;
  }

  @Override
  public String toString() {
    return "EditBulletProfileFragmentArgs{"
        + "profileId=" + getProfileId()
        + ", bulletProfileId=" + getBulletProfileId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int profileId, int bulletProfileId) {
      this.arguments.put("profileId", profileId);
      this.arguments.put("bulletProfileId", bulletProfileId);
    }

    /**
     * Copies the original's map, so later setter calls leave the original unchanged.
     */
    public Builder(EditBulletProfileFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public EditBulletProfileFragmentArgs build() {
      // The private constructor copies the map, so an instance already built is not affected by
      // later setter calls on this builder.
      EditBulletProfileFragmentArgs result = new EditBulletProfileFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setProfileId(int profileId) {
      this.arguments.put("profileId", profileId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setBulletProfileId(int bulletProfileId) {
      // Overwrites any earlier value, so the last call before build wins.
      this.arguments.put("bulletProfileId", bulletProfileId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getProfileId() {
      return (int) arguments.get("profileId");
    }

    @SuppressWarnings("unchecked")
    public int getBulletProfileId() {
      return (int) arguments.get("bulletProfileId");
    }
  }
}
