/*
 * Converts the single required "device" navigation argument for the thermal settings screen
 * between a Bundle or SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle
 * read the value, reject null or missing input, and store it in a private HashMap. toBundle and
 * toSavedStateHandle write it back out under the same key. The nested Builder fills the same kind
 * of map for new instances. An instance has no setters, so a different device always means a new
 * object.
 */
package de.midavia.beretta.ui_thermal.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required, non-null device whose settings are shown.
 */
public class ThermalSettingsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Every creation path puts a non-null device here, so
     * getDevice returns null on no path.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the two static readers, which fill the map themselves.
     */
    private ThermalSettingsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ThermalSettingsFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so a Builder that changes after build leaves this instance
        // unchanged.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ThermalSettingsFragmentArgs fromBundle(Bundle bundle) {
        ThermalSettingsFragmentArgs __result = new ThermalSettingsFragmentArgs();
        // Sets the class loader before reading, so Bundle.get can rebuild a ThermalDevice from its
        // parcel using the app's classes.
        bundle.setClassLoader(ThermalSettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("device")) {
            // This tests ThermalDevice's declared interfaces, not the value, so it gives the same
            // answer on every call.
            if (Parcelable.class.isAssignableFrom(ThermalDevice.class) || Serializable.class.isAssignableFrom(ThermalDevice.class)) {
                ThermalDevice device = (ThermalDevice) bundle.get("device");
                // A key that is present but maps to null is rejected just like a missing key, only
                // with a different message.
                if (device == null) {
                    throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("device", device);
            } else {
                throw new UnsupportedOperationException(ThermalDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ThermalSettingsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ThermalSettingsFragmentArgs __result = new ThermalSettingsFragmentArgs();
        // Unlike fromBundle, this path sets no class loader and makes no type test; a stored
        // object of another type fails with ClassCastException on this assignment.
        if (savedStateHandle.contains("device")) {
            ThermalDevice device;
            device = savedStateHandle.get("device");
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("device", device);
        } else {
            throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ThermalDevice getDevice() {
        return (ThermalDevice) arguments.get("device");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("device")) {
            ThermalDevice device = (ThermalDevice) arguments.get("device");
            // The Parcelable branch is taken when ThermalDevice implements Parcelable, or when the
            // value is null, because putParcelable accepts null.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Writes under the same "device" key that fromSavedStateHandle reads, so the two methods
        // round-trip.
        if (arguments.containsKey("device")) {
            ThermalDevice device = (ThermalDevice) arguments.get("device");
            if (Parcelable.class.isAssignableFrom(ThermalDevice.class) || device == null) {
                __result.set("device", Parcelable.class.cast(device));
            } else if (Serializable.class.isAssignableFrom(ThermalDevice.class)) {
                __result.set("device", Serializable.class.cast(device));
            } else {
                throw new UnsupportedOperationException(ThermalDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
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
        ThermalSettingsFragmentArgs that = (ThermalSettingsFragmentArgs) object;
        // Key presence is compared first, so an instance without a device never equals one that
        // holds one.
        if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
            return false;
        }
        // Null-safe comparison that delegates to ThermalDevice.equals when a device is present.
        if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a device with hashCode 7 gives 31 * 1 + 7 = 38, and a null device gives 31.
        // Like equals, this looks only at the device.
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThermalSettingsFragmentArgs{"
                + "device=" + getDevice()
                + "}";
    }

    /**
     * Collects the device for a new instance. Each build snapshots the map, so one builder can
     * produce several independent instances.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ThermalDevice device) {
            // Rejects null at runtime as well, because the @NonNull annotation alone does not stop
            // a null from being passed.
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ThermalSettingsFragmentArgs original) {
            // Copies without checking again. This holds because every existing instance already
            // stores a non-null device.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ThermalSettingsFragmentArgs build() {
            // Each call returns a new instance with its own copy of the map; a later setDevice
            // affects only the builds that follow.
            ThermalSettingsFragmentArgs result = new ThermalSettingsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setDevice(@NonNull ThermalDevice device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalDevice getDevice() {
            return (ThermalDevice) arguments.get("device");
        }
    }
}
