/*
 * Carries the three required arguments of the cartridge details screen, an IFSDevice, a Cartridge
 * and a CartridgeList, in one private HashMap keyed by fixed string names. Instances come from
 * three places: fromBundle or fromSavedStateHandle when the screen reads its incoming arguments,
 * or Builder when a caller assembles them. Each of these paths rejects a missing key or a null
 * value with IllegalArgumentException, so every instance they produce holds all three keys with
 * non-null values. toBundle and toSavedStateHandle write the same keys back out, and equals,
 * hashCode and toString read the values through the typed getters.
 */
package de.midavia.beretta.ui_ifs.cartridge.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.Cartridge;
import de.midavia.beretta.shared.model.CartridgeList;
import de.midavia.beretta.shared.model.IFSDevice;

import java.io.Serializable;
import java.util.HashMap;

public class CartridgeDetailsFragmentArgs implements NavArgs {
    /**
     * Raw HashMap from argument name to value. The keys "device", "cartridge" and "cartridgeList"
     * must be spelled the same in every reader and writer here, and the typed getters cast on each
     * read, which is why the unchecked warnings are suppressed.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the static factories, which fill the map key by key and throw before returning
     * if any key is absent.
     */
    private CartridgeDetailsFragmentArgs() {
    }

    /**
     * Copies the Builder's entries into this instance's own map, so later setter calls on that
     * Builder don't change an instance already built.
     */
    @SuppressWarnings("unchecked")
    private CartridgeDetailsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Reads the arguments in a fixed order: device, then cartridge, then cartridgeList. The first
     * missing key or null value aborts with IllegalArgumentException, so a bundle holding only
     * "cartridge" fails on "device" before cartridge is ever looked at. The
     * UnsupportedOperationException branches fire only if a model type implements neither
     * Parcelable nor Serializable.
     */
    @SuppressWarnings("unchecked")
    public static CartridgeDetailsFragmentArgs fromBundle(Bundle bundle) {
        CartridgeDetailsFragmentArgs __result = new CartridgeDetailsFragmentArgs();
        // The bundle may have to unparcel the app's own model classes, so it is given this class's
        // loader before any value is read.
        bundle.setClassLoader(CartridgeDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("device")) {
            if (Parcelable.class.isAssignableFrom(IFSDevice.class) || Serializable.class.isAssignableFrom(IFSDevice.class)) {
                // The cast is checked only at runtime, so a value of another type stored under
                // "device" throws ClassCastException here.
                IFSDevice device = (IFSDevice) bundle.get("device");
                if (device == null) {
                    throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("device", device);
            } else {
                throw new UnsupportedOperationException(IFSDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("cartridge")) {
            if (Parcelable.class.isAssignableFrom(Cartridge.class) || Serializable.class.isAssignableFrom(Cartridge.class)) {
                Cartridge cartridge = (Cartridge) bundle.get("cartridge");
                if (cartridge == null) {
                    throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("cartridge", cartridge);
            } else {
                throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"cartridge\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("cartridgeList")) {
            if (Parcelable.class.isAssignableFrom(CartridgeList.class) || Serializable.class.isAssignableFrom(CartridgeList.class)) {
                CartridgeList cartridgeList = (CartridgeList) bundle.get("cartridgeList");
                if (cartridgeList == null) {
                    throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("cartridgeList", cartridgeList);
            } else {
                throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"cartridgeList\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Applies the same presence checks, null checks and order as fromBundle. The handle already
     * holds objects, so no class loader is set and no Parcelable or Serializable test runs before
     * each cast.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static CartridgeDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        CartridgeDetailsFragmentArgs __result = new CartridgeDetailsFragmentArgs();
        if (savedStateHandle.contains("device")) {
            IFSDevice device = (IFSDevice) savedStateHandle.get("device");
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("device", device);
        } else {
            throw new IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("cartridge")) {
            Cartridge cartridge = (Cartridge) savedStateHandle.get("cartridge");
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("cartridge", cartridge);
        } else {
            throw new IllegalArgumentException("Required argument \"cartridge\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("cartridgeList")) {
            CartridgeList cartridgeList = (CartridgeList) savedStateHandle.get("cartridgeList");
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("cartridgeList", cartridgeList);
        } else {
            throw new IllegalArgumentException("Required argument \"cartridgeList\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns the stored reference itself, not a copy. It would return null only if the key were
     * absent, which the factories and the Builder prevent.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public IFSDevice getDevice() {
        return (IFSDevice) arguments.get("device");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Cartridge getCartridge() {
        return (Cartridge) arguments.get("cartridge");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CartridgeList getCartridgeList() {
        return (CartridgeList) arguments.get("cartridgeList");
    }

    /**
     * Writes each present key with putParcelable when the declared type is Parcelable, and
     * otherwise with putSerializable. A null value also takes the Parcelable branch, because
     * casting null always succeeds, so the key is stored with a null value rather than left out.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("device")) {
            IFSDevice device = (IFSDevice) arguments.get("device");
            if (Parcelable.class.isAssignableFrom(IFSDevice.class) || device == null) {
                __result.putParcelable("device", Parcelable.class.cast(device));
            } else if (Serializable.class.isAssignableFrom(IFSDevice.class)) {
                __result.putSerializable("device", Serializable.class.cast(device));
            } else {
                throw new UnsupportedOperationException(IFSDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("cartridge")) {
            Cartridge cartridge = (Cartridge) arguments.get("cartridge");
            if (Parcelable.class.isAssignableFrom(Cartridge.class) || cartridge == null) {
                __result.putParcelable("cartridge", Parcelable.class.cast(cartridge));
            } else if (Serializable.class.isAssignableFrom(Cartridge.class)) {
                __result.putSerializable("cartridge", Serializable.class.cast(cartridge));
            } else {
                throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("cartridgeList")) {
            CartridgeList cartridgeList = (CartridgeList) arguments.get("cartridgeList");
            if (Parcelable.class.isAssignableFrom(CartridgeList.class) || cartridgeList == null) {
                __result.putParcelable("cartridgeList", Parcelable.class.cast(cartridgeList));
            } else if (Serializable.class.isAssignableFrom(CartridgeList.class)) {
                __result.putSerializable("cartridgeList", Serializable.class.cast(cartridgeList));
            } else {
                throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Mirrors toBundle, but SavedStateHandle.set accepts the value directly. The Parcelable or
     * Serializable casts here only check the type, and the object is stored as is.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("device")) {
            IFSDevice device = (IFSDevice) arguments.get("device");
            if (Parcelable.class.isAssignableFrom(IFSDevice.class) || device == null) {
                __result.set("device", Parcelable.class.cast(device));
            } else if (Serializable.class.isAssignableFrom(IFSDevice.class)) {
                __result.set("device", Serializable.class.cast(device));
            } else {
                throw new UnsupportedOperationException(IFSDevice.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("cartridge")) {
            Cartridge cartridge = (Cartridge) arguments.get("cartridge");
            if (Parcelable.class.isAssignableFrom(Cartridge.class) || cartridge == null) {
                __result.set("cartridge", Parcelable.class.cast(cartridge));
            } else if (Serializable.class.isAssignableFrom(Cartridge.class)) {
                __result.set("cartridge", Serializable.class.cast(cartridge));
            } else {
                throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("cartridgeList")) {
            CartridgeList cartridgeList = (CartridgeList) arguments.get("cartridgeList");
            if (Parcelable.class.isAssignableFrom(CartridgeList.class) || cartridgeList == null) {
                __result.set("cartridgeList", Parcelable.class.cast(cartridgeList));
            } else if (Serializable.class.isAssignableFrom(CartridgeList.class)) {
                __result.set("cartridgeList", Serializable.class.cast(cartridgeList));
            } else {
                throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    /**
     * Two instances match when each key is either present in both or absent in both, and the
     * values under it are equal by their own equals. Checking presence first keeps an absent key
     * apart from a key mapped to null, which the getters alone would report the same way.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CartridgeDetailsFragmentArgs that = (CartridgeDetailsFragmentArgs) object;
        if (arguments.containsKey("device") != that.arguments.containsKey("device")) {
            return false;
        }
        if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) {
            return false;
        }
        if (arguments.containsKey("cartridge") != that.arguments.containsKey("cartridge")) {
            return false;
        }
        if (getCartridge() != null ? !getCartridge().equals(that.getCartridge()) : that.getCartridge() != null) {
            return false;
        }
        if (arguments.containsKey("cartridgeList") != that.arguments.containsKey("cartridgeList")) {
            return false;
        }
        if (getCartridgeList() != null ? !getCartridgeList().equals(that.getCartridgeList()) : that.getCartridgeList() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the three value hashes with a multiplier of 31, using 0 for a null value. For value
     * hashes 1, 2 and 3 the steps are 31+1=32, then 32*31+2=994, then 994*31+3=30817. Key presence
     * is not hashed, which equal instances don't need.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getDevice() != null ? getDevice().hashCode() : 0);
        result = 31 * result + (getCartridge() != null ? getCartridge().hashCode() : 0);
        result = 31 * result + (getCartridgeList() != null ? getCartridgeList().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CartridgeDetailsFragmentArgs{"
                + "device=" + getDevice()
                + ", cartridge=" + getCartridge()
                + ", cartridgeList=" + getCartridgeList()
                + "}";
    }

    /**
     * Mutable holder for assembling arguments before build. Its map follows the same key names and
     * non-null rule as the outer class.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores the arguments one at a time. A null cartridge therefore throws after
         * device is already stored, but the half-filled Builder is never returned to the caller.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull IFSDevice device, @NonNull Cartridge cartridge, @NonNull CartridgeList cartridgeList) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridgeList", cartridgeList);
        }

        /**
         * Starts from a copy of an existing instance's entries, so setters can change single
         * values without touching original.
         */
        @SuppressWarnings("unchecked")
        public Builder(@NonNull CartridgeDetailsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Each call creates a new instance with its own copy of the current entries. One Builder
         * can therefore produce several different instances, with setter calls in between.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public CartridgeDetailsFragmentArgs build() {
            CartridgeDetailsFragmentArgs result = new CartridgeDetailsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setDevice(@NonNull IFSDevice device) {
            if (device == null) {
                throw new IllegalArgumentException("Argument \"device\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("device", device);
            return this;
        }

        @NonNull
        public Builder setCartridge(@NonNull Cartridge cartridge) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            return this;
        }

        @NonNull
        public Builder setCartridgeList(@NonNull CartridgeList cartridgeList) {
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridgeList", cartridgeList);
            return this;
        }

        /**
         * Reads the Builder's current value, which reflects any setter calls made so far.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public IFSDevice getDevice() {
            return (IFSDevice) arguments.get("device");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Cartridge getCartridge() {
            return (Cartridge) arguments.get("cartridge");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CartridgeList getCartridgeList() {
            return (CartridgeList) arguments.get("cartridgeList");
        }
    }
}
