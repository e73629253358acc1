/*
 * Holds the two navigation arguments for editing one Cartridge: the cartridge itself and an
 * isCreate flag. They are kept in a private map and converted to and from a Bundle or a
 * SavedStateHandle. fromBundle and fromSavedStateHandle require both keys and throw
 * IllegalArgumentException when one is absent or the cartridge is null, so any instance they
 * return holds both entries. The nested Builder fills the same kind of map from explicit values or
 * from an existing instance, and build passes it to the private constructor. Every getter, equals,
 * hashCode and toString reads back through the literal keys "cartridge" and "isCreate", which must
 * match the keys the conversions write.
 */
package de.midavia.beretta.ui_ifs.cartridge.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.Cartridge;

import java.io.Serializable;
import java.util.HashMap;

public class CartridgeEditFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name, holding a Cartridge and a boxed Boolean; every accessor
     * casts on read, so a value stored under the wrong type fails only when its getter runs.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CartridgeEditFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private CartridgeEditFragmentArgs(@NonNull HashMap argumentsMap) {
        // putAll copies the entries, so later setter calls on the Builder that supplied the map do
        // not reach an instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static CartridgeEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CartridgeEditFragmentArgs __result = new CartridgeEditFragmentArgs();
        // The class loader is set before any read so that bundle.get can rebuild the Cartridge
        // from its parcelled form.
        bundle.setClassLoader(CartridgeEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("cartridge")) {
            // This tests the Cartridge class, not the stored value: a bundle can carry it only as
            // Parcelable or Serializable, otherwise UnsupportedOperationException is thrown.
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
        // containsKey is checked first because getBoolean returns false for a missing key, which
        // would look the same as a stored false.
        if (bundle.containsKey("isCreate")) {
            __result.arguments.put("isCreate", bundle.getBoolean("isCreate"));
        } else {
            throw new IllegalArgumentException("Required argument \"isCreate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static CartridgeEditFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        CartridgeEditFragmentArgs __result = new CartridgeEditFragmentArgs();
        // The handle keeps values as objects, so the Cartridge is read back directly with no class
        // loader step.
        if (savedStateHandle.contains("cartridge")) {
            Cartridge cartridge = (Cartridge) savedStateHandle.get("cartridge");
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("cartridge", cartridge);
        } else {
            throw new IllegalArgumentException("Required argument \"cartridge\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("isCreate")) {
            // Casting to Boolean and unboxing throws NullPointerException if the key is present
            // but maps to null.
            boolean isCreate = (Boolean) savedStateHandle.get("isCreate");
            __result.arguments.put("isCreate", isCreate);
        } else {
            throw new IllegalArgumentException("Required argument \"isCreate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Cartridge getCartridge() {
        return (Cartridge) arguments.get("cartridge");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public boolean getIsCreate() {
        // Unboxes the stored Boolean; instances from fromBundle, fromSavedStateHandle or the
        // two-argument Builder always hold this key.
        return (boolean) arguments.get("isCreate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("cartridge")) {
            Cartridge cartridge = (Cartridge) arguments.get("cartridge");
            // A null cartridge also takes the Parcelable branch and is stored as null rather than
            // reaching the Serializable cast; when Cartridge is Parcelable the Serializable branch
            // is never used.
            if (Parcelable.class.isAssignableFrom(Cartridge.class) || cartridge == null) {
                __result.putParcelable("cartridge", (Parcelable) Parcelable.class.cast(cartridge));
            } else if (Serializable.class.isAssignableFrom(Cartridge.class)) {
                __result.putSerializable("cartridge", (Serializable) Serializable.class.cast(cartridge));
            } else {
                throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Each key is written only if present, so fromBundle followed by toBundle yields exactly
        // the two keys that were read.
        if (arguments.containsKey("isCreate")) {
            __result.putBoolean("isCreate", (boolean) arguments.get("isCreate"));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("cartridge")) {
            Cartridge cartridge = (Cartridge) arguments.get("cartridge");
            // Same choice as in toBundle, writing into a new SavedStateHandle instead of a Bundle.
            if (Parcelable.class.isAssignableFrom(Cartridge.class) || cartridge == null) {
                __result.set("cartridge", (Parcelable) Parcelable.class.cast(cartridge));
            } else if (Serializable.class.isAssignableFrom(Cartridge.class)) {
                __result.set("cartridge", (Serializable) Serializable.class.cast(cartridge));
            } else {
                throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("isCreate")) {
            boolean isCreate = (boolean) arguments.get("isCreate");
            __result.set("isCreate", isCreate);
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
        CartridgeEditFragmentArgs that = (CartridgeEditFragmentArgs) object;
        // Presence of a key is compared before its value, so an instance missing a key never
        // equals one that holds it.
        if (arguments.containsKey("cartridge") != that.arguments.containsKey("cartridge")) {
            return false;
        }
        if (getCartridge() != null ? !getCartridge().equals(that.getCartridge()) : that.getCartridge() != null) {
            return false;
        }
        if (arguments.containsKey("isCreate") != that.arguments.containsKey("isCreate")) {
            return false;
        }
        if (getIsCreate() != that.getIsCreate()) {
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int result = 1;
        // Folds each argument into the hash with multiplier 31; for example, a null cartridge and
        // isCreate true give 31 * (31 * 1 + 0) + 1 = 962.
        result = 31 * result + (getCartridge() != null ? getCartridge().hashCode() : 0);
        result = 31 * result + (getIsCreate() ? 1 : 0);
        return result;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Override
    public String toString() {
        return "CartridgeEditFragmentArgs{"
                + "cartridge=" + getCartridge()
                + ", isCreate=" + getIsCreate()
                + "}";
    }

    public static final class Builder {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull CartridgeEditFragmentArgs original) {
            // Snapshots another instance's map so that one argument can be changed and a new
            // instance built while the original stays unchanged.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull Cartridge cartridge, boolean isCreate) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            this.arguments.put("isCreate", isCreate);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CartridgeEditFragmentArgs build() {
            // The constructor copies the map, so the Builder can keep being changed and built
            // again afterwards.
            CartridgeEditFragmentArgs result = new CartridgeEditFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setCartridge(@NonNull Cartridge cartridge) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setIsCreate(boolean isCreate) {
            this.arguments.put("isCreate", isCreate);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Cartridge getCartridge() {
            return (Cartridge) arguments.get("cartridge");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public boolean getIsCreate() {
            return (boolean) arguments.get("isCreate");
        }
    }
}
