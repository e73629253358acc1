/*
 * Builds the navigation action that leaves the rifle profile selection screen, carrying one chosen
 * rifle profile and the device. The static factory returns an action object that rejects null
 * arguments, lets them be replaced through chaining setters, and on getArguments writes them into
 * a Bundle under "rifleProfile" and "device". Each value is stored with putParcelable or
 * putSerializable according to its class. getActionId supplies the navigation action's resource
 * id, and equals and hashCode cover it along with both arguments. The profile key here is
 * singular, unlike "rifleProfiles" in the arguments class of this package.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.HashMap;

public class RifleProfileSelectFragmentDirections {
  /**
   * The private constructor keeps this class a holder for the static factory alone.
   */
  private RifleProfileSelectFragmentDirections() {
  }

  @NonNull
  public static ActionRifleProfileSelectFragmentToBulletSelectFragment actionRifleProfileSelectFragmentToBulletSelectFragment(
      @NonNull RifleProfile rifleProfile, @NonNull VeracityPHDevice device) {
    // The null checks run in the action's constructor, so passing null here throws
    // IllegalArgumentException.
    return new ActionRifleProfileSelectFragmentToBulletSelectFragment(rifleProfile, device);
  }

  @SuppressWarnings("unchecked")
  public static class ActionRifleProfileSelectFragmentToBulletSelectFragment implements NavDirections {
    /**
     * This map is keyed by argument name, and the getters cast straight out of it.
     */
    private final HashMap arguments = new HashMap();

    private ActionRifleProfileSelectFragmentToBulletSelectFragment(
        @NonNull RifleProfile rifleProfile, @NonNull VeracityPHDevice device) {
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
    public ActionRifleProfileSelectFragmentToBulletSelectFragment setRifleProfile(
        @NonNull RifleProfile rifleProfile) {
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @NonNull
    public ActionRifleProfileSelectFragmentToBulletSelectFragment setDevice(
        @NonNull VeracityPHDevice device) {
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh bundle is built on every call, so setter calls made later do not alter a bundle
      // already returned.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("rifleProfile")) {
        RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
        // A Parcelable profile class is stored with putParcelable, otherwise a Serializable one
        // with putSerializable. A class that is neither throws UnsupportedOperationException only
        // when the arguments are read. Null takes the parcelable branch because casting null
        // succeeds.
        if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
          __outBundle.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
        } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
          __outBundle.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
        } else {
          throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("device")) {
        VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
        if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
          __outBundle.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
          __outBundle.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // This resource id identifies the action in the navigation resources, and the navigation
      // call uses it to pick the destination.
      return R.id.action_rifleProfileSelectFragment_to_bulletSelectFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRifleProfileSelectFragmentToBulletSelectFragment that = (ActionRifleProfileSelectFragmentToBulletSelectFragment) object;
      // Key presence is compared before values, so a missing key and a key mapped to null are told
      // apart.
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
      // The action id is constant for this class, so this comparison never decides the result
      // between two instances of it.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Starting from 1, each step multiplies by 31. With profile hash p, device hash d and action
      // id a, the result is 31*(31*(31+p)+d)+a, that is 29791+961p+31d+a, with 0 used for a null
      // value.
      result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionRifleProfileSelectFragmentToBulletSelectFragment(actionId=" + getActionId() + "){"
          + "rifleProfile=" + getRifleProfile()
          + ", device=" + getDevice()
          + "}";
    }
  }
}
