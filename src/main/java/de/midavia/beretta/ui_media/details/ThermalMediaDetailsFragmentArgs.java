/*
 * Carries the one navigation argument of the details screen: a ThermalFile stored in a map under
 * the key "image". Instances come from a Bundle or a SavedStateHandle through the static
 * factories, or from the Builder. Each of these stores an image or throws, so every instance holds
 * a non-null file. toBundle and toSavedStateHandle write the value back under the same key that
 * the factories read.
 */
package de.midavia.beretta.ui_media.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.thermaldevice.ThermalFile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds the required, non-null file whose details are shown.
 */
public class ThermalMediaDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name, with "image" as its only key. Only the factories and the
     * private constructors fill it, and it is not exposed, so an instance does not change once it
     * is returned.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the static factories, which put the image or throw before returning.
     */
    private ThermalMediaDetailsFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ThermalMediaDetailsFragmentArgs(HashMap argumentsMap) {
        // Copies the Builder's entries, so later setImage calls on that Builder do not change this
        // instance.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ThermalMediaDetailsFragmentArgs fromBundle(Bundle bundle) {
        ThermalMediaDetailsFragmentArgs __result = new ThermalMediaDetailsFragmentArgs();
        // Sets the class loader before reading, so the stored ThermalFile is unmarshalled with
        // this app's classes.
        bundle.setClassLoader(ThermalMediaDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("image")) {
            // This checks the class, not the value: it decides whether the type can live in a
            // Bundle at all. If neither interface applies, reading fails with
            // UnsupportedOperationException even when the key is present.
            if (Parcelable.class.isAssignableFrom(ThermalFile.class) || Serializable.class.isAssignableFrom(ThermalFile.class)) {
                // bundle.get returns the value whether it was stored as a Parcelable or a
                // Serializable, so one cast covers both ways toBundle writes it.
                ThermalFile image = (ThermalFile) bundle.get("image");
                if (image == null) {
                    throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("image", image);
            } else {
                throw new UnsupportedOperationException(ThermalFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key and a null value are both rejected, each with its own message, and
            // there is no default to fall back on.
            throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static ThermalMediaDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ThermalMediaDetailsFragmentArgs __result = new ThermalMediaDetailsFragmentArgs();
        // Unlike fromBundle, this makes no interface check. The handle returns whatever object was
        // stored, and the cast to ThermalFile happens on assignment.
        if (savedStateHandle.contains("image")) {
            ThermalFile image;
            image = savedStateHandle.get("image");
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("image", image);
        } else {
            throw new IllegalArgumentException("Required argument \"image\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ThermalFile getImage() {
        // Non-null for every instance, since each factory and the Builder store an image or throw.
        return (ThermalFile) arguments.get("image");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes nothing when the key is absent; fromBundle would then throw on the result.
        if (arguments.containsKey("image")) {
            ThermalFile image = (ThermalFile) arguments.get("image");
            // Parcelable is chosen when ThermalFile implements it. The image == null clause sends
            // a null value to putParcelable, because casting null to either interface succeeds.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Uses the same class checks as toBundle, so fromSavedStateHandle can read the stored form
        // back.
        if (arguments.containsKey("image")) {
            ThermalFile image = (ThermalFile) arguments.get("image");
            if (Parcelable.class.isAssignableFrom(ThermalFile.class) || image == null) {
                __result.set("image", Parcelable.class.cast(image));
            } else if (Serializable.class.isAssignableFrom(ThermalFile.class)) {
                __result.set("image", Serializable.class.cast(image));
            } else {
                throw new UnsupportedOperationException(ThermalFile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        ThermalMediaDetailsFragmentArgs that = (ThermalMediaDetailsFragmentArgs) object;
        // Compares key presence first, so an instance lacking the key never equals one that has
        // it, even if the value is null.
        if (arguments.containsKey("image") != that.arguments.containsKey("image")) {
            return false;
        }
        // Past the key check, equality rests entirely on ThermalFile.equals.
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the same field as equals, so equal instances hash alike. For an image whose hash is
        // h, the result is 31 + h.
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThermalMediaDetailsFragmentArgs{"
                + "image=" + getImage()
                + "}";
    }

    /**
     * Builds an instance from a file, or from a copy of existing arguments. The constructor and
     * the setter reject null just as the factories do.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ThermalFile image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ThermalMediaDetailsFragmentArgs original) {
            // Copies the entries, so changes made through this Builder leave original unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ThermalMediaDetailsFragmentArgs build() {
            // Each build copies the current map, so one Builder can produce several independent
            // instances.
            ThermalMediaDetailsFragmentArgs result = new ThermalMediaDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setImage(@NonNull ThermalFile image) {
            if (image == null) {
                throw new IllegalArgumentException("Argument \"image\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("image", image);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ThermalFile getImage() {
            return (ThermalFile) arguments.get("image");
        }
    }
}
