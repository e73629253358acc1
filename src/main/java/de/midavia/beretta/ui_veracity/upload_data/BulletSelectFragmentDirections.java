/*
 * Builds the navigation request from the bullet selection screen to the upload data screen. It
 * carries the rifle profile and device that screen received, plus the chosen BulletProfile. The
 * static factory is the only way to create the action object, and its constructor rejects any null
 * argument. The navigation library reads getActionId for the destination and getArguments for a
 * Bundle holding the three values under their argument names; the setters can swap values before
 * that. equals and hashCode cover the three values and the action id.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile;
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.HashMap;

public class BulletSelectFragmentDirections {
  /**
   * Private constructor: the class only groups static factories and is never instantiated.
   */
  private BulletSelectFragmentDirections() {
  }

  @NonNull
  public static ActionBulletSelectFragmentToUploadDataFragment actionBulletSelectFragmentToUploadDataFragment(
      @NonNull RifleProfile rifleProfile, @NonNull BulletProfile bulletProfile,
      @NonNull VeracityPHDevice device) {
    // Argument order is rifle profile, bullet profile, device; passing null for any of them throws
    // IllegalArgumentException from the constructor.
    return new ActionBulletSelectFragmentToUploadDataFragment(rifleProfile, bulletProfile, device);
  }

  public static class ActionBulletSelectFragmentToUploadDataFragment implements NavDirections {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionBulletSelectFragmentToUploadDataFragment(@NonNull RifleProfile rifleProfile,
        @NonNull BulletProfile bulletProfile, @NonNull VeracityPHDevice device) {
      // Checks run in parameter order, so when several arguments are null the message names the
      // first one, and the partly filled object is discarded with the exception.
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      if (bulletProfile == null) {
        throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bulletProfile", bulletProfile);
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionBulletSelectFragmentToUploadDataFragment setRifleProfile(
        @NonNull RifleProfile rifleProfile) {
      // Setters mutate this action in place and return it, so a shared instance changes for every
      // holder; null is rejected to keep the getters' @NonNull promise.
      if (rifleProfile == null) {
        throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionBulletSelectFragmentToUploadDataFragment setBulletProfile(
        @NonNull BulletProfile bulletProfile) {
      if (bulletProfile == null) {
        throw new IllegalArgumentException("Argument \"bulletProfile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("bulletProfile", bulletProfile);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionBulletSelectFragmentToUploadDataFragment setDevice(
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
      // A fresh Bundle is built on every call, so later setter calls show up in the next call but
      // not in a Bundle already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("rifleProfile")) {
        RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
        // Parcelable is preferred when the type implements it, with Serializable as fallback; a
        // null value would take the Parcelable path because Class.cast(null) returns null.
        if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
          __result.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
        } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
          __result.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
        } else {
          throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The bullet profile is the value this action adds to the two it carries over; it uses the
      // same Parcelable-then-Serializable choice.
      if (arguments.containsKey("bulletProfile")) {
        BulletProfile bulletProfile = (BulletProfile) arguments.get("bulletProfile");
        if (Parcelable.class.isAssignableFrom(BulletProfile.class) || bulletProfile == null) {
          __result.putParcelable("bulletProfile", (Parcelable) Parcelable.class.cast(bulletProfile));
        } else if (Serializable.class.isAssignableFrom(BulletProfile.class)) {
          __result.putSerializable("bulletProfile", (Serializable) Serializable.class.cast(bulletProfile));
        } else {
          throw new UnsupportedOperationException(BulletProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("device")) {
        VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
        if (Parcelable.class.isAssignableFrom(VeracityPHDevice.class) || device == null) {
          __result.putParcelable("device", (Parcelable) Parcelable.class.cast(device));
        } else if (Serializable.class.isAssignableFrom(VeracityPHDevice.class)) {
          __result.putSerializable("device", (Serializable) Serializable.class.cast(device));
        } else {
          throw new UnsupportedOperationException(VeracityPHDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Generated resource id from the navigation module's R class; the navigation controller uses
      // it to find the destination.
      return R.id.action_bulletSelectFragment_to_uploadDataFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BulletProfile getBulletProfile() {
      return (BulletProfile) arguments.get("bulletProfile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VeracityPHDevice getDevice() {
      return (VeracityPHDevice) arguments.get("device");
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
      ActionBulletSelectFragmentToUploadDataFragment that = (ActionBulletSelectFragmentToUploadDataFragment) object;
      // Presence of each key is compared before its value, in the order rifle profile, bullet
      // profile, device.
      if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
        return false;
      }
      if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
        return false;
      }
      if (arguments.containsKey("bulletProfile") != that.arguments.containsKey("bulletProfile")) {
        return false;
      }
      if (getBulletProfile() != null ? !getBulletProfile().equals(that.getBulletProfile()) : that.getBulletProfile() != null) {
        return false;
      }
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
        return false;
      }
      // The action id is a constant here, yet comparing it keeps equals consistent with hashCode,
      // which mixes the id in.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
      result = 31 * result + (getBulletProfile() != null ? getBulletProfile().hashCode() : 0);
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      // The id enters last, after the three values, with each step multiplying the running result
      // by 31.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // Prefixes the action id so log output shows which navigation action the values belong to.
      return "ActionBulletSelectFragmentToUploadDataFragment(actionId=" + getActionId() + "){"
          + "rifleProfile=" + getRifleProfile()
          + ", bulletProfile=" + getBulletProfile()
          + ", device=" + getDevice()
          + "}";
    }
  }
}
