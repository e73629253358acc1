/*
 * Describes one navigation route, from the cartridge details screen to the cartridge settings
 * screen. The static factory returns an action object that pairs a fixed action id from R.id with
 * one required Cartridge argument. Navigation reads getActionId to choose the route and
 * getArguments to obtain a Bundle keyed "cartridge"; setCartridge can replace the value before
 * either is read.
 */
package de.midavia.beretta.ui_ifs.cartridge.details;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.shared.model.Cartridge;

import java.io.Serializable;
import java.util.HashMap;

public class CartridgeDetailsFragmentDirections {
    /**
     * Never instantiated; only the static factory is used.
     */
    private CartridgeDetailsFragmentDirections() {
    }

    /**
     * Null is rejected in the action's constructor, so every returned action holds the "cartridge"
     * key.
     */
    @NonNull
    public static ActionCartridgeDetailsFragmentToCartridgeSettingsFragment actionCartridgeDetailsFragmentToCartridgeSettingsFragment(@NonNull Cartridge cartridge) {
        return new ActionCartridgeDetailsFragmentToCartridgeSettingsFragment(cartridge);
    }

    public static class ActionCartridgeDetailsFragmentToCartridgeSettingsFragment implements NavDirections {
        /**
         * Holds the single "cartridge" entry. getArguments builds a fresh Bundle from it on each
         * call, so changes to a returned Bundle don't reach this map.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCartridgeDetailsFragmentToCartridgeSettingsFragment(@NonNull Cartridge cartridge) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
        }

        /**
         * Mutates this action in place and returns the same object, so every holder of the action
         * sees the new value.
         */
        @NonNull
        @SuppressWarnings("unchecked")
        public ActionCartridgeDetailsFragmentToCartridgeSettingsFragment setCartridge(@NonNull Cartridge cartridge) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            return this;
        }

        /**
         * Uses putParcelable if Cartridge is Parcelable and putSerializable otherwise. A null
         * value would also go through putParcelable, since casting null always succeeds.
         */
        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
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
            return __result;
        }

        /**
         * Constant for this class, yet still compared in equals and mixed into hashCode.
         */
        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_cartridgeDetailsFragment_to_cartridgeSettingsFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Cartridge getCartridge() {
            return (Cartridge) arguments.get("cartridge");
        }

        /**
         * Equal when cartridge presence, the cartridge value and the action id all match.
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
            ActionCartridgeDetailsFragmentToCartridgeSettingsFragment that = (ActionCartridgeDetailsFragmentToCartridgeSettingsFragment) object;
            if (arguments.containsKey("cartridge") != that.arguments.containsKey("cartridge")) {
                return false;
            }
            if (getCartridge() != null ? !getCartridge().equals(that.getCartridge()) : that.getCartridge() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * For a cartridge hash of 5, the result is (31+5)*31 + actionId = 1116 + actionId. Any int
         * overflow simply wraps around.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCartridge() != null ? getCartridge().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Prints the numeric action id, not the resource name.
         */
        @Override
        public String toString() {
            return "ActionCartridgeDetailsFragmentToCartridgeSettingsFragment(actionId=" + getActionId() + "){"
                    + "cartridge=" + getCartridge()
                    + "}";
        }
    }
}
