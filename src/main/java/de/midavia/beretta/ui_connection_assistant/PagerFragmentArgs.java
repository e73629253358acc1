/*
 * Carries one required navigation argument, the selected device string, and converts it to and
 * from a Bundle and a SavedStateHandle. Values live in a raw HashMap keyed by "selectedDevice".
 * fromBundle and fromSavedStateHandle reject both a missing key and a null value with
 * IllegalArgumentException, while the Builder checks for null on every write. Builder.build hands
 * its map to a constructor that copies it, so changing the builder later does not alter an
 * instance already built. equals and hashCode compare only this one argument.
 */
package de.midavia.beretta.ui_connection_assistant;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PagerFragmentArgs implements NavArgs {
    /**
     * Raw map read by every accessor; "selectedDevice" is the only key ever written, and getters
     * cast its value back to String.
     */
    private final HashMap arguments = new HashMap();

    private PagerFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private PagerFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static PagerFragmentArgs fromBundle(Bundle bundle) {
        PagerFragmentArgs __result = new PagerFragmentArgs();
        // The bundle uses this class's loader when it unparcels its contents, which happens before
        // the key lookup below.
        bundle.setClassLoader(PagerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("selectedDevice")) {
            String selectedDevice;
            selectedDevice = bundle.getString("selectedDevice");
            // getString also returns null when the stored value is not a String, so a wrong type
            // fails here as well.
            if (selectedDevice == null) {
                throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedDevice", selectedDevice);
        } else {
            throw new IllegalArgumentException("Required argument \"selectedDevice\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public static PagerFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        PagerFragmentArgs __result = new PagerFragmentArgs();
        String selectedDevice;
        if (savedStateHandle.contains("selectedDevice")) {
            // The assignment casts to String, so a stored value of another type throws
            // ClassCastException before the null check.
            selectedDevice = savedStateHandle.get("selectedDevice");
            if (selectedDevice == null) {
                throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedDevice", selectedDevice);
        } else {
            throw new IllegalArgumentException("Required argument \"selectedDevice\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getSelectedDevice() {
        return (String) arguments.get("selectedDevice");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Every way into the map rejects a missing or null value, so the bundle normally always
        // receives the string.
        if (arguments.containsKey("selectedDevice")) {
            String selectedDevice = (String) arguments.get("selectedDevice");
            __result.putString("selectedDevice", selectedDevice);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("selectedDevice")) {
            String selectedDevice = (String) arguments.get("selectedDevice");
            __result.set("selectedDevice", selectedDevice);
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
        PagerFragmentArgs that = (PagerFragmentArgs) object;
        // Presence is compared before values, because a missing key and a stored null both read as
        // null from the getter.
        if (arguments.containsKey("selectedDevice") != that.arguments.containsKey("selectedDevice")) {
            return false;
        }
        // Null-safe comparison: two nulls count as equal, otherwise String.equals decides.
        if (getSelectedDevice() != null ? !getSelectedDevice().equals(that.getSelectedDevice()) : that.getSelectedDevice() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts at 1 and multiplies by 31; a null device adds 0, giving 31 * 1 + 0 = 31.
        result = 31 * result + (getSelectedDevice() != null ? getSelectedDevice().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PagerFragmentArgs{"
                + "selectedDevice=" + getSelectedDevice()
                + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(PagerFragmentArgs original) {
            // Copies the original's map, so editing the builder leaves the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(String selectedDevice) {
            // Rejects null up front, so every built instance holds a non-null device.
            if (selectedDevice == null) {
                throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedDevice", selectedDevice);
        }

        public PagerFragmentArgs build() {
            PagerFragmentArgs result = new PagerFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        public Builder setSelectedDevice(String selectedDevice) {
            if (selectedDevice == null) {
                throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
            }
            // Overwrites any earlier value and returns this so that calls can be chained.
            this.arguments.put("selectedDevice", selectedDevice);
            return this;
        }

        @SuppressWarnings("unchecked")
        public String getSelectedDevice() {
            return (String) arguments.get("selectedDevice");
        }
    }
}
