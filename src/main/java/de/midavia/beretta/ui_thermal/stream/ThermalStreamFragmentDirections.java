/*
 * Builds the navigation requests that leave the live stream screen, each pairing a fixed action id
 * with one required argument. A caller gets an action from a static factory, may replace its
 * argument through the setter, and hands it to the navigation library, which reads getActionId and
 * getArguments. Arguments are kept in a per-action map and copied into a new Bundle on each
 * getArguments call. Equality and hashing cover both the argument and the action id.
 */
package de.midavia.beretta.ui_thermal.stream;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice;
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories for the actions leaving the live stream: a capture's details and the settings.
 */
public class ThermalStreamFragmentDirections {
    /**
     * Nothing creates instances of this class; only the static factories are used.
     */
    private ThermalStreamFragmentDirections() {
    }

    /**
     * A null image fails with IllegalArgumentException, thrown by the action's constructor.
     */
    @NonNull
    public static ActionThermalStreamFragment2ToThermalMediaDetailsFragment2 actionThermalStreamFragment2ToThermalMediaDetailsFragment2(@NonNull ThermalFile image) {
        return new ActionThermalStreamFragment2ToThermalMediaDetailsFragment2(image);
    }

    @NonNull
    public static ActionThermalStreamFragment2ToThermalSettingsFragment2 actionThermalStreamFragment2ToThermalSettingsFragment2(@NonNull ThermalDevice device) {
        return new ActionThermalStreamFragment2ToThermalSettingsFragment2(device);
    }

    public static class ActionThermalStreamFragment2ToThermalMediaDetailsFragment2 implements NavDirections {
        /**
         * A raw map from argument name to value. The constructor always puts the key, so later
         * reads never find it missing.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStreamFragment2ToThermalMediaDetailsFragment2(@NonNull ThermalFile image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
        }

        /**
         * Overwrites the image stored at construction and returns this, so calls can chain. A null
         * image is rejected the same way as in the constructor.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStreamFragment2ToThermalMediaDetailsFragment2 setImage(@NonNull ThermalFile image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call, so adding keys to the returned Bundle does not
            // touch this action's map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("image")) {
                ThermalFile image = (ThermalFile) arguments.get("image");
                // The write method is chosen from the declared class, not the runtime object. If
                // ThermalFile implements Parcelable the image goes in as a Parcelable; otherwise
                // it goes in as a Serializable; otherwise the call throws
                // UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(ThermalFile.class) || image == null) {
                    __result.putParcelable("image", Parcelable.class.cast(image));
                } else if (Serializable.class.isAssignableFrom(ThermalFile.class)) {
                    __result.putSerializable("image", Serializable.class.cast(image));
                } else {
                    throw new UnsupportedOperationException(ThermalFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            // The navigation library matches this resource id against the action it should
            // perform.
            return R.id.action_thermalStreamFragment2_to_thermalMediaDetailsFragment2;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalFile getImage() {
            // An unchecked cast from the raw map. It holds because only the constructor and
            // setImage write this key, and both pass a ThermalFile.
            return (ThermalFile) arguments.get("image");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionThermalStreamFragment2ToThermalMediaDetailsFragment2 that = (ActionThermalStreamFragment2ToThermalMediaDetailsFragment2) object;
            // Two actions are equal when both hold the key, their images are equal by equals, and
            // their action ids match. The two images do not have to be the same object.
            if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
                return false;
            }
            if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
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
            // Example: with an image whose hashCode is 5 and an action id of 100, the result is 31
            // * (31 * 1 + 5) + 100 = 1216.
            result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows the numeric action id followed by the image's own toString.
            return "ActionThermalStreamFragment2ToThermalMediaDetailsFragment2(actionId=" + getActionId() + "){"
                    + "image=" + getImage()
                    + "}";
        }
    }

    /**
     * Has the same shape as the media action, but carries a ThermalDevice under the key device and
     * uses the settings action id.
     */
    public static class ActionThermalStreamFragment2ToThermalSettingsFragment2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStreamFragment2ToThermalSettingsFragment2(@NonNull ThermalDevice device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
        }

        /**
         * Replaces the device and returns this for chaining; a null device throws
         * IllegalArgumentException.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStreamFragment2ToThermalSettingsFragment2 setDevice(@NonNull ThermalDevice device) {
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
            Bundle __result = new Bundle();
            if (arguments.containsKey("device")) {
                ThermalDevice device = (ThermalDevice) arguments.get("device");
                // Uses the same class-based choice as for the image: Parcelable if ThermalDevice
                // implements it, else Serializable, else UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(ThermalDevice.class) || device == null) {
                    __result.putParcelable("device", Parcelable.class.cast(device));
                } else if (Serializable.class.isAssignableFrom(ThermalDevice.class)) {
                    __result.putSerializable("device", Serializable.class.cast(device));
                } else {
                    throw new UnsupportedOperationException(ThermalDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_thermalStreamFragment2_to_thermalSettingsFragment2;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalDevice getDevice() {
            return (ThermalDevice) arguments.get("device");
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionThermalStreamFragment2ToThermalSettingsFragment2 that = (ActionThermalStreamFragment2ToThermalSettingsFragment2) object;
            // Compares key presence first, then device equality, then action id, in the same order
            // as the media action.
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
            // Uses the same 31-based mix as the media action: a device hash of 0 and an action id
            // of 100 give 31 * 31 + 100 = 1061.
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionThermalStreamFragment2ToThermalSettingsFragment2(actionId=" + getActionId() + "){"
                    + "device=" + getDevice()
                    + "}";
        }
    }
}
