/*
 * Builds the navigation actions that lead out of the profile list screen. Static factory methods
 * return NavDirections objects, each pairing a fixed action id from R.id with the arguments its
 * destination needs. Each action that carries arguments keeps them in a private map keyed by
 * argument name, lets callers overwrite them through chained setters, and copies them into a
 * Bundle under the same keys when the navigation library calls getArguments(). equals and hashCode
 * compare the action id and every stored argument, so two directions built from the same values
 * are interchangeable. The sync action takes no arguments and uses a plain
 * ActionOnlyNavDirections.
 */
package de.midavia.beretta.ui_ballistics.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.Profile;
import de.midavia.beretta.shared.model.CartridgeList;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileListFragmentDirections {
  /**
   * The private constructor stops instantiation, because the class holds only static factories.
   */
  private ProfileListFragmentDirections() {
  }

  /**
   * profileId is a primitive int, so the argument is always present and can never be null.
   */
  public static ActionProfileListFragmentToProfileFragment actionProfileListFragmentToProfileFragment(
      int profileId) {
    return new ActionProfileListFragmentToProfileFragment(profileId);
  }

  /**
   * Neither the constructor nor setProfile checks for null, so a null Profile is accepted here and
   * later written to the Bundle as a null parcelable.
   */
  public static ActionProfileListFragmentToProfileConfigFragment actionProfileListFragmentToProfileConfigFragment(
      Profile profile) {
    return new ActionProfileListFragmentToProfileConfigFragment(profile);
  }

  /**
   * The sync destination takes no arguments, so this action's Bundle stays empty.
   */
  public static NavDirections actionProfileListFragmentToProfileSyncFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileListFragment_to_profileSyncFragment);
  }

  /**
   * A null cartridgeList makes the constructor throw IllegalArgumentException before the action
   * object exists.
   */
  public static ActionProfileListFragmentToCartridgeListEditFragment actionProfileListFragmentToCartridgeListEditFragment(
      CartridgeList cartridgeList, boolean isCreate) {
    return new ActionProfileListFragmentToCartridgeListEditFragment(cartridgeList, isCreate);
  }

  public static class ActionProfileListFragmentToProfileFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. The same key strings are reused for the Bundle,
     * so a key renamed in one place must be renamed everywhere it appears.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileListFragmentToProfileFragment(int profileId) {
      this.arguments.put("profileId", profileId);
    }

    /**
     * Overwrites the stored id and returns this, so calls can be chained before navigating.
     */
    public ActionProfileListFragmentToProfileFragment setProfileId(int profileId) {
      this.arguments.put("profileId", profileId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // The constructor always stores this key, so this branch always runs and the boxed Integer
      // is unboxed for putInt.
      if (arguments.containsKey("profileId")) {
        int profileId = (int) arguments.get("profileId");
        __outBundle.putInt("profileId", profileId);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListFragment_to_profileFragment;
    }

    @SuppressWarnings("unchecked")
    public int getProfileId() {
      // The constructor always stores the key, so this unboxing never meets a null.
      return (int) arguments.get("profileId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListFragmentToProfileFragment that = (ActionProfileListFragmentToProfileFragment) object;
      if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
        return false;
      }
      // The ids are primitives, so they are compared with != rather than equals.
      if (getProfileId() != that.getProfileId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For example, profileId 5 gives 31*1+5 = 36, then 31*36 + actionId = 1116 + actionId. This
      // mixes the same two fields that equals compares, so equal objects get equal hashes.
      result = 31 * result + getProfileId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListFragmentToProfileFragment(actionId=" + getActionId() + "){"
          + "profileId=" + getProfileId()
          + "}";
    }
  }

  public static class ActionProfileListFragmentToProfileConfigFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileListFragmentToProfileConfigFragment(Profile profile) {
      this.arguments.put("profile", profile);
    }

    /**
     * Accepts null, unlike setCartridgeList in the cartridge action.
     */
    public ActionProfileListFragmentToProfileConfigFragment setProfile(Profile profile) {
      this.arguments.put("profile", profile);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("profile")) {
        Profile profile = (Profile) arguments.get("profile");
        // The test is on Profile.class, not on the instance, so whether Profile implements
        // Parcelable fixes the branch. A null value always takes this branch whatever Profile
        // implements.
        if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
          __outBundle.putParcelable("profile", Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(Profile.class)) {
          __outBundle.putSerializable("profile", Serializable.class.cast(profile));
        } else {
          // This runs only when Profile implements neither interface, and the failure appears when
          // getArguments is called, not when the action is built.
          throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListFragment_to_profileConfigFragment;
    }

    @SuppressWarnings("unchecked")
    public Profile getProfile() {
      return (Profile) arguments.get("profile");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListFragmentToProfileConfigFragment that = (ActionProfileListFragmentToProfileConfigFragment) object;
      if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
        return false;
      }
      // The comparison tolerates null: two null profiles are equal, a null and a non-null profile
      // are not, and otherwise Profile.equals decides.
      if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null profile contributes 0, which matches equals treating two nulls as equal.
      result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListFragmentToProfileConfigFragment(actionId=" + getActionId() + "){"
          + "profile=" + getProfile()
          + "}";
    }
  }

  public static class ActionProfileListFragmentToCartridgeListEditFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileListFragmentToCartridgeListEditFragment(
        CartridgeList cartridgeList, boolean isCreate) {
      // This check and the one in setCartridgeList together keep the stored list non-null.
      if (cartridgeList == null) {
        throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cartridgeList", cartridgeList);
      this.arguments.put("isCreate", isCreate);
    }

    public ActionProfileListFragmentToCartridgeListEditFragment setCartridgeList(
        CartridgeList cartridgeList) {
      // This is the same non-null rule as in the constructor, so a chained setter cannot clear the
      // list.
      if (cartridgeList == null) {
        throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cartridgeList", cartridgeList);
      return this;
    }

    public ActionProfileListFragmentToCartridgeListEditFragment setIsCreate(boolean isCreate) {
      this.arguments.put("isCreate", isCreate);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("cartridgeList")) {
        CartridgeList cartridgeList = (CartridgeList) arguments.get("cartridgeList");
        // As for Profile, the declared type rather than the instance chooses between putParcelable
        // and putSerializable.
        if (Parcelable.class.isAssignableFrom(CartridgeList.class) || cartridgeList == null) {
          __outBundle.putParcelable("cartridgeList", Parcelable.class.cast(cartridgeList));
        } else if (Serializable.class.isAssignableFrom(CartridgeList.class)) {
          __outBundle.putSerializable("cartridgeList", Serializable.class.cast(cartridgeList));
        } else {
          throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The constructor always stores isCreate, so the Bundle always carries it.
      if (arguments.containsKey("isCreate")) {
        boolean isCreate = (boolean) arguments.get("isCreate");
        __outBundle.putBoolean("isCreate", isCreate);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListFragment_to_cartridgeListEditFragment;
    }

    @SuppressWarnings("unchecked")
    public CartridgeList getCartridgeList() {
      return (CartridgeList) arguments.get("cartridgeList");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCreate() {
      // The unboxing never meets a null, because the constructor always puts this key.
      return (boolean) arguments.get("isCreate");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListFragmentToCartridgeListEditFragment that = (ActionProfileListFragmentToCartridgeListEditFragment) object;
      if (arguments.containsKey("cartridgeList") != that.arguments.containsKey("cartridgeList")) {
        return false;
      }
      if (getCartridgeList() != null ? !getCartridgeList().equals(that.getCartridgeList()) : that.getCartridgeList() != null) {
        return false;
      }
      if (arguments.containsKey("isCreate") != that.arguments.containsKey("isCreate")) {
        return false;
      }
      if (getIsCreate() != that.getIsCreate()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCartridgeList() != null ? getCartridgeList().hashCode() : 0);
      // The flag maps to 1 or 0. For example, a list hash of 7 with isCreate true gives
      // 31*(31+7)+1 = 1179 before the action id is mixed in.
      result = 31 * result + (getIsCreate() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The list is printed through its own toString, so the text depends on CartridgeList.
      return "ActionProfileListFragmentToCartridgeListEditFragment(actionId=" + getActionId() + "){"
          + "cartridgeList=" + getCartridgeList()
          + ", isCreate=" + getIsCreate()
          + "}";
    }
  }
}
