/*
 * Builds the NavDirections objects that carry a thermal device from the hub screen to its stream,
 * media, settings and zeroing destinations. Each static factory constructs one nested action
 * class, and that constructor rejects null arguments and stores the rest in a private HashMap. A
 * NavController can then use getActionId for the route and getArguments for the Bundle the
 * destination receives. The stream, media and settings actions carry one ThermalDevice under
 * "device". The zeroing action carries a ThermalScope under that same key, plus the imageLocation
 * and mode strings. The action objects can be changed through their setters, and equals and
 * hashCode follow the current argument values together with the action id.
 */
package de.midavia.beretta.ui_thermal.start;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice;
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factories for the actions leaving the thermal hub: stream, media on the device, settings and zeroing.
 */
public class ThermalStartFragmentDirections {
    /**
     * Private, so this class is used only through its static factory methods.
     */
    private ThermalStartFragmentDirections() {
    }

    @NonNull
    public static ActionThermalStartFragment2ToThermalStreamFragment2 actionThermalStartFragment2ToThermalStreamFragment2(@NonNull ThermalDevice device) {
        // The constructor throws IllegalArgumentException for a null device, so the @NonNull
        // contract holds even for callers that ignore annotations.
        return new ActionThermalStartFragment2ToThermalStreamFragment2(device);
    }

    @NonNull
    public static ActionThermalStartFragment2ToThermalMediaFragment2 actionThermalStartFragment2ToThermalMediaFragment2(@NonNull ThermalDevice device) {
        return new ActionThermalStartFragment2ToThermalMediaFragment2(device);
    }

    @NonNull
    public static ActionThermalStartFragment2ToThermalSettingsFragment2 actionThermalStartFragment2ToThermalSettingsFragment2(@NonNull ThermalDevice device) {
        return new ActionThermalStartFragment2ToThermalSettingsFragment2(device);
    }

    /**
     * Arguments are checked in the order device, imageLocation, mode. If both device and mode are
     * null, the exception names device.
     */
    @NonNull
    public static ActionThermalStartFragment2ToThermalZeroingFragment2 actionThermalStartFragment2ToThermalZeroingFragment2(@NonNull ThermalScope device, @NonNull String imageLocation, @NonNull String mode) {
        return new ActionThermalStartFragment2ToThermalZeroingFragment2(device, imageLocation, mode);
    }

    /**
     * Action to the stream screen. Once constructed, "device" is always present, because no method
     * removes it from the map.
     */
    public static class ActionThermalStartFragment2ToThermalStreamFragment2 implements NavDirections {
        /**
         * Raw map keyed by argument name. getArguments copies its entries into a new Bundle on
         * every call.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStartFragment2ToThermalStreamFragment2(@NonNull ThermalDevice device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
        }

        /**
         * Changes this object and returns it for chaining. equals and hashCode read the device, so
         * changing it while the object is a key in a hash map or set breaks lookups.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalStreamFragment2 setDevice(@NonNull ThermalDevice device) {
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
            // Every construction path stores the device, so this check only matters in keeping a
            // missing key out of the Bundle.
            if (arguments.containsKey("device")) {
                ThermalDevice device = (ThermalDevice) arguments.get("device");
                // The branch is chosen by ThermalDevice's declared interfaces; a null value also
                // goes through putParcelable, which accepts null.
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
            // Constant per class, which makes it part of both equals and hashCode.
            return R.id.action_thermalStartFragment2_to_thermalStreamFragment2;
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
            ActionThermalStartFragment2ToThermalStreamFragment2 that = (ActionThermalStartFragment2ToThermalStreamFragment2) object;
            // Key presence is compared first, so an action that holds a device never equals one
            // that lacks the key.
            if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
                return false;
            }
            if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
                return false;
            }
            // Equal classes already imply equal ids; the check keeps equals consistent with
            // hashCode, which mixes in the id.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: with device hash 2 and action id 5, the result is 31 + 2 = 33, then 33 * 31
            // + 5 = 1028. A null device contributes 0.
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Including the action id in the text lets log lines for different actions with the
            // same device be told apart.
            return "ActionThermalStartFragment2ToThermalStreamFragment2(actionId=" + getActionId() + "){"
                    + "device=" + getDevice()
                    + "}";
        }
    }

    /**
     * Action to the on-device media screen. It has the same single "device" argument and rules as
     * the stream action, but its own action id.
     */
    public static class ActionThermalStartFragment2ToThermalMediaFragment2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStartFragment2ToThermalMediaFragment2(@NonNull ThermalDevice device) {
            // A null device is rejected before anything is stored, so a failed construction leaves
            // no partly filled object behind.
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalMediaFragment2 setDevice(@NonNull ThermalDevice device) {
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
                // Parcelable takes priority over Serializable when ThermalDevice implements both.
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
            // Only this id tells this action apart from the other device-carrying actions, which
            // hold the same argument.
            return R.id.action_thermalStartFragment2_to_thermalMediaFragment2;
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
            // Reached only when both objects are of this exact class; a subclass instance fails
            // the getClass test above.
            ActionThermalStartFragment2ToThermalMediaFragment2 that = (ActionThermalStartFragment2ToThermalMediaFragment2) object;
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
            // Same formula as the stream action, so two actions with equal devices differ in hash
            // only through their action ids.
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionThermalStartFragment2ToThermalMediaFragment2(actionId=" + getActionId() + "){"
                    + "device=" + getDevice()
                    + "}";
        }
    }

    /**
     * Action to the settings screen. The receiving side reads the device back through
     * ThermalSettingsFragmentArgs under the same "device" key.
     */
    public static class ActionThermalStartFragment2ToThermalSettingsFragment2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStartFragment2ToThermalSettingsFragment2(@NonNull ThermalDevice device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            // The key string must match the destination's argument name, or
            // ThermalSettingsFragmentArgs.fromBundle throws for a missing argument.
            this.arguments.put("device", device);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalSettingsFragment2 setDevice(@NonNull ThermalDevice device) {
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
                if (Parcelable.class.isAssignableFrom(ThermalDevice.class) || device == null) {
                    // Writes the device under "device", which is the key
                    // ThermalSettingsFragmentArgs.fromBundle reads on the other side.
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
            // The id of this action in the navigation graph resources.
            return R.id.action_thermalStartFragment2_to_thermalSettingsFragment2;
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
            ActionThermalStartFragment2ToThermalSettingsFragment2 that = (ActionThermalStartFragment2ToThermalSettingsFragment2) object;
            if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
                return false;
            }
            // Delegates to ThermalDevice.equals, so two separate but equal device objects count as
            // the same argument.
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
            // The result wraps on int overflow; that is harmless because only equality of hash
            // values matters.
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints the device through its own toString.
            return "ActionThermalStartFragment2ToThermalSettingsFragment2(actionId=" + getActionId() + "){"
                    + "device=" + getDevice()
                    + "}";
        }
    }

    /**
     * Action to the zeroing screen. Unlike the other three, it carries a ThermalScope rather than
     * a ThermalDevice, and it has two required string arguments.
     */
    public static class ActionThermalStartFragment2ToThermalZeroingFragment2 implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalStartFragment2ToThermalZeroingFragment2(@NonNull ThermalScope device, @NonNull String imageLocation, @NonNull String mode) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            // The device is stored before imageLocation is checked; if a later check throws, the
            // partly filled object is never returned.
            this.arguments.put("device", device);
            if (imageLocation == null) {
                throw new IllegalArgumentException("Argument \"imageLocation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("imageLocation", imageLocation);
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalZeroingFragment2 setDevice(@NonNull ThermalScope device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalZeroingFragment2 setImageLocation(@NonNull String imageLocation) {
            if (imageLocation == null) {
                throw new IllegalArgumentException("Argument \"imageLocation\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("imageLocation", imageLocation);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalStartFragment2ToThermalZeroingFragment2 setMode(@NonNull String mode) {
            if (mode == null) {
                throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("mode", mode);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("device")) {
                ThermalScope device = (ThermalScope) arguments.get("device");
                // This branch depends on ThermalScope's declared interfaces, not ThermalDevice's.
                if (Parcelable.class.isAssignableFrom(ThermalScope.class) || device == null) {
                    __result.putParcelable("device", Parcelable.class.cast(device));
                } else if (Serializable.class.isAssignableFrom(ThermalScope.class)) {
                    __result.putSerializable("device", Serializable.class.cast(device));
                } else {
                    throw new UnsupportedOperationException(ThermalScope.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("imageLocation")) {
                // The strings are written with putString under their argument names, which the
                // destination must read with the same keys.
                String imageLocation = (String) arguments.get("imageLocation");
                __result.putString("imageLocation", imageLocation);
            }
            if (arguments.containsKey("mode")) {
                String mode = (String) arguments.get("mode");
                __result.putString("mode", mode);
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            // The id of the zeroing route in the navigation graph.
            return R.id.action_thermalStartFragment2_to_thermalZeroingFragment2;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalScope getDevice() {
            return (ThermalScope) arguments.get("device");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getImageLocation() {
            return (String) arguments.get("imageLocation");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMode() {
            return (String) arguments.get("mode");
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
            // The comparison goes in order: device, then imageLocation, then mode, each by key
            // presence and then by value, and finally the action id.
            ActionThermalStartFragment2ToThermalZeroingFragment2 that = (ActionThermalStartFragment2ToThermalZeroingFragment2) object;
            if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
                return false;
            }
            if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
                return false;
            }
            if (arguments.containsKey("imageLocation") != that.arguments.containsKey("imageLocation")) {
                return false;
            }
            // String.equals compares the text, so two separate strings with the same characters
            // are treated as equal.
            if (getImageLocation() != null ? !getImageLocation().equals(that.getImageLocation()) : that.getImageLocation() != null) {
                return false;
            }
            if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
                return false;
            }
            if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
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
            // Example: with hashes device 1, imageLocation 2, mode 3 and action id 4, the result
            // goes 32, 994, 30817, then 30817 * 31 + 4 = 955331.
            result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
            result = 31 * result + (getImageLocation() != null ? getImageLocation().hashCode() : 0);
            result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists all three arguments in the same order that equals and hashCode use.
            return "ActionThermalStartFragment2ToThermalZeroingFragment2(actionId=" + getActionId() + "){"
                    + "device=" + getDevice()
                    + ", imageLocation=" + getImageLocation()
                    + ", mode=" + getMode()
                    + "}";
        }
    }
}
