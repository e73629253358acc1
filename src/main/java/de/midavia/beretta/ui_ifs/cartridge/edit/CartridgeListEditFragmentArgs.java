/*
 * Holds the two navigation arguments for editing a CartridgeList: the list object and an isCreate
 * flag. They sit in a private map under the keys "cartridgeList" and "isCreate" and convert to and
 * from a Bundle or a SavedStateHandle. Both reading factories insist on both keys and on a
 * non-null list, and throw IllegalArgumentException otherwise. The nested Builder assembles the
 * same map from explicit values or from an existing instance before build copies it into a new
 * instance. The getters, equals, hashCode and toString all read from that map, so the key strings
 * written on each path must stay identical.
 */
package de.midavia.beretta.ui_ifs.cartridge.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.shared.model.CartridgeList;

import java.io.Serializable;
import java.util.HashMap;

public class CartridgeListEditFragmentArgs implements NavArgs {
    /**
     * Untyped map from argument name to value; getters cast each entry back to CartridgeList or
     * Boolean, so a wrongly typed entry surfaces only at the getter.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private CartridgeListEditFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private CartridgeListEditFragmentArgs(@NonNull HashMap argumentsMap) {
        // putAll copies the entries, so later changes to the Builder's map do not reach this
        // instance.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static CartridgeListEditFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CartridgeListEditFragmentArgs __result = new CartridgeListEditFragmentArgs();
        // Sets the class loader before reading so that the parcelled CartridgeList can be rebuilt
        // by bundle.get.
        bundle.setClassLoader(CartridgeListEditFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("cartridgeList")) {
            // Tests the CartridgeList class rather than the value: if it is neither Parcelable nor
            // Serializable, a bundle cannot hold it and UnsupportedOperationException is thrown.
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
        // Presence is checked separately because getBoolean yields false for a missing key, so a
        // missing key would read the same as a stored false.
        if (bundle.containsKey("isCreate")) {
            __result.arguments.put("isCreate", bundle.getBoolean("isCreate"));
        } else {
            throw new IllegalArgumentException("Required argument \"isCreate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static CartridgeListEditFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        CartridgeListEditFragmentArgs __result = new CartridgeListEditFragmentArgs();
        if (savedStateHandle.contains("cartridgeList")) {
            // Values in a SavedStateHandle are plain objects, so the list is cast directly without
            // setting a class loader.
            CartridgeList cartridgeList = (CartridgeList) savedStateHandle.get("cartridgeList");
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("cartridgeList", cartridgeList);
        } else {
            throw new IllegalArgumentException("Required argument \"cartridgeList\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("isCreate")) {
            // The Boolean cast and unboxing throw NullPointerException when the key exists but
            // holds null.
            boolean isCreate = (Boolean) savedStateHandle.get("isCreate");
            __result.arguments.put("isCreate", isCreate);
        } else {
            throw new IllegalArgumentException("Required argument \"isCreate\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CartridgeList getCartridgeList() {
        return (CartridgeList) arguments.get("cartridgeList");
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @NonNull
    public boolean getIsCreate() {
        // Unboxes the stored flag; instances from either factory or the two-argument Builder
        // always contain it.
        return (boolean) arguments.get("isCreate");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("cartridgeList")) {
            CartridgeList cartridgeList = (CartridgeList) arguments.get("cartridgeList");
            // A null list or a Parcelable CartridgeList goes through putParcelable;
            // putSerializable is reached only when CartridgeList is not Parcelable.
            if (Parcelable.class.isAssignableFrom(CartridgeList.class) || cartridgeList == null) {
                __result.putParcelable("cartridgeList", (Parcelable) Parcelable.class.cast(cartridgeList));
            } else if (Serializable.class.isAssignableFrom(CartridgeList.class)) {
                __result.putSerializable("cartridgeList", (Serializable) Serializable.class.cast(cartridgeList));
            } else {
                throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // The flag is written only when its key exists, which keeps the written keys identical to
        // those read by fromBundle.
        if (arguments.containsKey("isCreate")) {
            __result.putBoolean("isCreate", (boolean) arguments.get("isCreate"));
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("cartridgeList")) {
            CartridgeList cartridgeList = (CartridgeList) arguments.get("cartridgeList");
            // Same branch choice as toBundle, applied to a new SavedStateHandle.
            if (Parcelable.class.isAssignableFrom(CartridgeList.class) || cartridgeList == null) {
                __result.set("cartridgeList", (Parcelable) Parcelable.class.cast(cartridgeList));
            } else if (Serializable.class.isAssignableFrom(CartridgeList.class)) {
                __result.set("cartridgeList", (Serializable) Serializable.class.cast(cartridgeList));
            } else {
                throw new UnsupportedOperationException(CartridgeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        CartridgeListEditFragmentArgs that = (CartridgeListEditFragmentArgs) object;
        // Comparing key presence first means an instance lacking a key is never equal to one that
        // has it.
        if (arguments.containsKey("cartridgeList") != that.arguments.containsKey("cartridgeList")) {
            return false;
        }
        if (getCartridgeList() != null ? !getCartridgeList().equals(that.getCartridgeList()) : that.getCartridgeList() != null) {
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
        // Example: a list hashing to 5 with isCreate false gives 31 * (31 * 1 + 5) + 0 = 1116.
        result = 31 * result + (getCartridgeList() != null ? getCartridgeList().hashCode() : 0);
        result = 31 * result + (getIsCreate() ? 1 : 0);
        return result;
    }

    @SuppressWarnings({"unchecked", "GrazieInspection"})
    @Override
    public String toString() {
        return "CartridgeListEditFragmentArgs{"
                + "cartridgeList=" + getCartridgeList()
                + ", isCreate=" + getIsCreate()
                + "}";
    }

    public static final class Builder {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull CartridgeListEditFragmentArgs original) {
            // Copies another instance's arguments so a setter can change one of them and build a
            // new instance, leaving the source intact.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull CartridgeList cartridgeList, boolean isCreate) {
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridgeList", cartridgeList);
            this.arguments.put("isCreate", isCreate);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CartridgeListEditFragmentArgs build() {
            // The constructor copies the map, so this Builder can be changed and built again
            // without affecting earlier results.
            CartridgeListEditFragmentArgs result = new CartridgeListEditFragmentArgs(arguments);
            return result;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setCartridgeList(@NonNull CartridgeList cartridgeList) {
            if (cartridgeList == null) {
                throw new IllegalArgumentException("Argument \"cartridgeList\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridgeList", cartridgeList);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setIsCreate(boolean isCreate) {
            // The primitive flag cannot be null, so it is stored without a check.
            this.arguments.put("isCreate", isCreate);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public CartridgeList getCartridgeList() {
            return (CartridgeList) arguments.get("cartridgeList");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public boolean getIsCreate() {
            return (boolean) arguments.get("isCreate");
        }
    }
}
