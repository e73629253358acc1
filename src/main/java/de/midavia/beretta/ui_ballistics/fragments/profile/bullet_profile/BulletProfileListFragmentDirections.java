/*
 * Describes the navigation step from the bullet profile list to the edit bullet profile screen.
 * The static factory creates an action that carries profileId and bulletProfileId. getArguments
 * packs both into a Bundle under the keys that EditBulletProfileFragmentArgs.fromBundle reads.
 * getActionId supplies the navigation resource id. The setters change the action in place and
 * return it, so calls can be chained before navigating.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import java.util.HashMap;

public class BulletProfileListFragmentDirections {
  private BulletProfileListFragmentDirections() {
  }

  /**
   * Both ids are required, because the edit screen's argument reader throws when either key is
   * missing from the bundle.
   */
  public static ActionBulletProfileListFragmentToEditBulletProfileFragment actionBulletProfileListFragmentToEditBulletProfileFragment(
      int profileId, int bulletProfileId) {
    return new ActionBulletProfileListFragmentToEditBulletProfileFragment(profileId, bulletProfileId);
  }

  public static class ActionBulletProfileListFragmentToEditBulletProfileFragment implements NavDirections {
    /**
     * The constructor puts both keys, and the setters only overwrite them, so both are always
     * present.
     */
    private final HashMap arguments = new HashMap();

    private ActionBulletProfileListFragmentToEditBulletProfileFragment(int profileId,
        int bulletProfileId) {
      this.arguments.put("profileId", profileId);
      this.arguments.put("bulletProfileId", bulletProfileId);
    }

    @SuppressWarnings("unchecked")
    public ActionBulletProfileListFragmentToEditBulletProfileFragment setProfileId(int profileId) {
      this.arguments.put("profileId", profileId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionBulletProfileListFragmentToEditBulletProfileFragment setBulletProfileId(
        int bulletProfileId) {
      this.arguments.put("bulletProfileId", bulletProfileId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call; both containsKey checks always pass.
      Bundle __result = new Bundle();
      if (arguments.containsKey("profileId")) {
        int profileId = (int) arguments.get("profileId");
        __result.putInt("profileId", profileId);
      }
      if (arguments.containsKey("bulletProfileId")) {
        int bulletProfileId = (int) arguments.get("bulletProfileId");
        __result.putInt("bulletProfileId", bulletProfileId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_bulletProfileListFragment_to_editBulletProfileFragment;
    }

    @SuppressWarnings("unchecked")
    public int getProfileId() {
      return (int) arguments.get("profileId");
    }

    @SuppressWarnings("unchecked")
    public int getBulletProfileId() {
      return (int) arguments.get("bulletProfileId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBulletProfileListFragmentToEditBulletProfileFragment that = (ActionBulletProfileListFragmentToEditBulletProfileFragment) object;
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
      // getActionId returns a fixed resource id, so for two objects of this class this check never
      // differs and equality rests on the two ids.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getProfileId();
      result = 31 * result + getBulletProfileId();
      // Example: with profileId 2 and bulletProfileId 5, the result before this line is (31 + 2) *
      // 31 + 5 = 1028, and this line gives 1028 * 31 + actionId; large values wrap silently in int
      // arithmetic.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionBulletProfileListFragmentToEditBulletProfileFragment(actionId=" + getActionId() + "){"
          + "profileId=" + getProfileId()
          + ", bulletProfileId=" + getBulletProfileId()
          + "}";
    }
  }
}
