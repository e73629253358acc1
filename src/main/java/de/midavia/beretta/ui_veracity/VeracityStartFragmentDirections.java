/*
 * Builds the navigation action that leaves the Veracity start screen for rifle profile selection,
 * carrying a rifle profile array and a device. The static factory checks both for null and stores
 * them in a per-action map, and the setters replace them under the same checks and return the
 * action for chaining. getArguments turns the map into the Bundle passed to the destination, and
 * getActionId names the navigation action.
 */
package de.midavia.beretta.ui_veracity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.shared.model.VeracityPHDevice;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the navigation action out of the Veracity start screen into the table upload (rifle
 * profile selection); it cannot be instantiated.
 */
public class VeracityStartFragmentDirections {
  private VeracityStartFragmentDirections() {
  }

  @NonNull
  public static ActionVeracityStartFragmentToRifleProfileSelectFragment actionVeracityStartFragmentToRifleProfileSelectFragment(
      @NonNull RifleProfile[] rifleProfiles, @NonNull VeracityPHDevice device) {
    return new ActionVeracityStartFragmentToRifleProfileSelectFragment(rifleProfiles, device);
  }

  @SuppressWarnings("unchecked")
  public static class ActionVeracityStartFragmentToRifleProfileSelectFragment implements NavDirections {
    /**
     * Holds "rifleProfiles" and "device"; both are always present and non-null, since the only
     * constructor and both setters refuse null.
     */
    private final HashMap arguments = new HashMap();

    private ActionVeracityStartFragmentToRifleProfileSelectFragment(
        @NonNull RifleProfile[] rifleProfiles, @NonNull VeracityPHDevice device) {
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfiles", rifleProfiles);
      if (device == null) {
        throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("device", device);
    }

    /**
     * Replaces the array held by the action; the map keeps the caller's array reference, so later
     * changes to its elements show up in getArguments.
     */
    @NonNull
    public ActionVeracityStartFragmentToRifleProfileSelectFragment setRifleProfiles(
        @NonNull RifleProfile[] rifleProfiles) {
      if (rifleProfiles == null) {
        throw new IllegalArgumentException("Argument \"rifleProfiles\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rifleProfiles", rifleProfiles);
      return this;
    }

    @NonNull
    public ActionVeracityStartFragmentToRifleProfileSelectFragment setDevice(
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
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("rifleProfiles")) {
        RifleProfile[] rifleProfiles = (RifleProfile[]) arguments.get("rifleProfiles");
        // The array goes in as a Parcelable array, which compiles only because RifleProfile is a
        // Parcelable type.
        __outBundle.putParcelableArray("rifleProfiles", rifleProfiles);
      }
      if (arguments.containsKey("device")) {
        VeracityPHDevice device = (VeracityPHDevice) arguments.get("device");
        // Parcelable is tried first, then Serializable; because the test is on the class, a type
        // implementing neither throws on every call, even though the constructor accepted the
        // device.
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
      // Id of the navigation action declared in the navigation resources; equals and hashCode
      // include it as well.
      return R.id.action_veracityStartFragment_to_rifleProfileSelectFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RifleProfile[] getRifleProfiles() {
      return (RifleProfile[]) arguments.get("rifleProfiles");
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
      ActionVeracityStartFragmentToRifleProfileSelectFragment that = (ActionVeracityStartFragmentToRifleProfileSelectFragment) object;
      if (arguments.containsKey("rifleProfiles") != that.arguments.containsKey("rifleProfiles")) {
        return false;
      }
      // The profile arrays are compared with Object.equals, that is by reference, so two actions
      // built from separate arrays holding the same profiles are not equal; equal actions still
      // hash alike.
      if (getRifleProfiles() != null ? !getRifleProfiles().equals(that.getRifleProfiles()) : that.getRifleProfiles() != null) {
        return false;
      }
      if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
        return false;
      }
      if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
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
      // Arrays.hashCode hashes the elements, so arrays with the same profiles give the same value;
      // for an empty array it returns 1, so result becomes 31 * 1 + 1 = 32.
      result = 31 * result + Arrays.hashCode(getRifleProfiles());
      result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVeracityStartFragmentToRifleProfileSelectFragment(actionId=" + getActionId() + "){"
          + "rifleProfiles=" + getRifleProfiles()
          + ", device=" + getDevice()
          + "}";
    }
  }
}
