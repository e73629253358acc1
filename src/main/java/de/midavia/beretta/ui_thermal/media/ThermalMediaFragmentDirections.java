/*
 * Builds the navigation action that opens a ThermalFile's details. The action carries the file
 * under the key "image" and a fixed action id. The navigation controller uses getActionId to pick
 * the destination and getArguments to build the Bundle that the details screen reads by the same
 * key. setImage changes the action in place, and equals and hashCode cover both the file and the
 * action id.
 */
package de.midavia.beretta.ui_thermal.media;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.shared.model.thermaldevice.ThermalFile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Static factory for the action from the camera's media list to a file's details.
 */
public class ThermalMediaFragmentDirections {
    /**
     * Only the static factory is used, and no instance is ever created.
     */
    private ThermalMediaFragmentDirections() {
    }

    @NonNull
    public static ActionThermalMediaFragment2ToThermalMediaDetailsFragment2 actionThermalMediaFragment2ToThermalMediaDetailsFragment2(@NonNull ThermalFile image) {
        // The constructor rejects a null file, so every action starts with an image.
        return new ActionThermalMediaFragment2ToThermalMediaDetailsFragment2(image);
    }

    public static class ActionThermalMediaFragment2ToThermalMediaDetailsFragment2 implements NavDirections {
        /**
         * Keyed by argument name; its only key is "image", which the details screen reads.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionThermalMediaFragment2ToThermalMediaDetailsFragment2(@NonNull ThermalFile image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionThermalMediaFragment2ToThermalMediaDetailsFragment2 setImage(@NonNull ThermalFile image) {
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
            // Builds a new Bundle on each call, so changes to the returned Bundle do not reach the
            // stored map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("image")) {
                ThermalFile image = (ThermalFile) arguments.get("image");
                // Stores the file as a Parcelable when ThermalFile implements Parcelable,
                // otherwise as a Serializable. With neither, the action cannot produce its
                // arguments and throws.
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
            // A fixed id, the same for every instance of this action.
            return R.id.action_thermalMediaFragment2_to_thermalMediaDetailsFragment2;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalFile getImage() {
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
            ActionThermalMediaFragment2ToThermalMediaDetailsFragment2 that = (ActionThermalMediaFragment2ToThermalMediaDetailsFragment2) object;
            if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
                return false;
            }
            if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
                return false;
            }
            // The id is compared too, although every instance of this class returns the same one.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
            // Adds the action id after the image hash. For image hash h and action id a, the
            // result is 31 * (31 + h) + a.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionThermalMediaFragment2ToThermalMediaDetailsFragment2(actionId=" + getActionId() + "){"
                    + "image=" + getImage()
                    + "}";
        }
    }
}
