/*
 * Describes the two navigation actions that leave the cartridge edit screen. One goes to a
 * cartridge settings screen and carries a single Cartridge; the other goes to a single-select
 * screen and carries a return fragment id, an options array, a title, a result key and a request
 * key. The static factory methods are the only way to create either action, because both
 * constructors are private. Each action stores its arguments in a private map, lets them be
 * replaced through chained setters, and hands them over as a Bundle from getArguments together
 * with the resource id from getActionId. Every reference argument is null-checked on each entry
 * path and rejected with IllegalArgumentException, so each key is present from construction on.
 */
package de.midavia.beretta.ui_ifs.cartridge.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.generic.SingleSelectOption;
import de.midavia.beretta.shared.model.Cartridge;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class CartridgeEditFragmentDirections {
    /**
     * Private constructor so that this class is used only through its static factory methods.
     */
    private CartridgeEditFragmentDirections() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActionCartridgeEditFragmentToCartridgeSettingsFragment2 actionCartridgeEditFragmentToCartridgeSettingsFragment2(@NonNull Cartridge cartridge) {
        return new ActionCartridgeEditFragmentToCartridgeSettingsFragment2(cartridge);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ActionCartridgeEditFragmentToSingleSelectFragment actionCartridgeEditFragmentToSingleSelectFragment(int returnFragmentId,
                                                                                                                     @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey, @NonNull String requestKey) {
        return new ActionCartridgeEditFragmentToSingleSelectFragment(returnFragmentId, options, title, resultKey, requestKey);
    }

    public static class ActionCartridgeEditFragmentToCartridgeSettingsFragment2 implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCartridgeEditFragmentToCartridgeSettingsFragment2(@NonNull Cartridge cartridge) {
            // @NonNull is not enforced at run time for Java callers, so the null case is rejected
            // explicitly before the value is stored.
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToCartridgeSettingsFragment2 setCartridge(@NonNull Cartridge cartridge) {
            if (cartridge == null) {
                throw new IllegalArgumentException("Argument \"cartridge\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("cartridge", cartridge);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing a returned Bundle does not alter
            // the action's stored arguments.
            Bundle __result = new Bundle();
            if (arguments.containsKey("cartridge")) {
                Cartridge cartridge = (Cartridge) arguments.get("cartridge");
                // A null value or a Parcelable Cartridge is written with putParcelable; the
                // Serializable branch is used only when Cartridge is not Parcelable.
                if (Parcelable.class.isAssignableFrom(Cartridge.class) || cartridge == null) {
                    __result.putParcelable("cartridge", (Parcelable) Parcelable.class.cast(cartridge));
                } else if (Serializable.class.isAssignableFrom(Cartridge.class)) {
                    __result.putSerializable("cartridge", (Serializable) Serializable.class.cast(cartridge));
                } else {
                    throw new UnsupportedOperationException(Cartridge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Navigation uses this resource id to pick the route; equals and hashCode include it
            // alongside the cartridge.
            return R.id.action_cartridgeEditFragment_to_cartridgeSettingsFragment2;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Cartridge getCartridge() {
            return (Cartridge) arguments.get("cartridge");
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
            ActionCartridgeEditFragmentToCartridgeSettingsFragment2 that = (ActionCartridgeEditFragmentToCartridgeSettingsFragment2) object;
            if (arguments.containsKey("cartridge") != that.arguments.containsKey("cartridge")) {
                return false;
            }
            // Null-safe comparison: both null counts as equal, otherwise Cartridge.equals decides.
            if (getCartridge() != null ? !getCartridge().equals(that.getCartridge()) : that.getCartridge() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getCartridge() != null ? getCartridge().hashCode() : 0);
            // With the cartridge hash h and action id a, the result is 31 * (31 + h) + a; for a
            // null cartridge that is 961 + a.
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings({"unchecked", "GrazieInspection"})
        @Override
        public String toString() {
            return "ActionCartridgeEditFragmentToCartridgeSettingsFragment2(actionId=" + getActionId() + "){"
                    + "cartridge=" + getCartridge()
                    + "}";
        }
    }

    public static class ActionCartridgeEditFragmentToSingleSelectFragment implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionCartridgeEditFragmentToSingleSelectFragment(int returnFragmentId,
                                                                  @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey, @NonNull String requestKey) {
            // The id is a primitive int, so it needs no null check and is stored boxed as an
            // Integer.
            this.arguments.put("returnFragmentId", returnFragmentId);
            // Arguments are checked in parameter order, so when several are null the exception
            // names the first; the partly filled action is never returned.
            if (options == null) {
                throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("options", options);
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            if (resultKey == null) {
                throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("resultKey", resultKey);
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("requestKey", requestKey);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToSingleSelectFragment setReturnFragmentId(int returnFragmentId) {
            // Replaces the stored id and returns this action for chaining; any int value is
            // accepted.
            this.arguments.put("returnFragmentId", returnFragmentId);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToSingleSelectFragment setOptions(@NonNull SingleSelectOption[] options) {
            if (options == null) {
                throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
            }
            // The array reference is stored as given, not copied.
            this.arguments.put("options", options);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToSingleSelectFragment setTitle(@NonNull String title) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToSingleSelectFragment setResultKey(@NonNull String resultKey) {
            if (resultKey == null) {
                throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("resultKey", resultKey);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionCartridgeEditFragmentToSingleSelectFragment setRequestKey(@NonNull String requestKey) {
            if (requestKey == null) {
                throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("requestKey", requestKey);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("returnFragmentId")) {
                // Unboxes the stored Integer; the constructor always sets this key, so the lookup
                // does not return null here.
                int returnFragmentId = (int) arguments.get("returnFragmentId");
                __result.putInt("returnFragmentId", returnFragmentId);
            }
            if (arguments.containsKey("options")) {
                SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
                // putParcelableArray accepts this array only because SingleSelectOption is a
                // Parcelable type.
                __result.putParcelableArray("options", options);
            }
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                __result.putString("title", title);
            }
            if (arguments.containsKey("resultKey")) {
                String resultKey = (String) arguments.get("resultKey");
                __result.putString("resultKey", resultKey);
            }
            if (arguments.containsKey("requestKey")) {
                String requestKey = (String) arguments.get("requestKey");
                __result.putString("requestKey", requestKey);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id that navigation follows for this action; it is constant for the class.
            return R.id.action_cartridgeEditFragment_to_singleSelectFragment;
        }

        @SuppressWarnings("unchecked")
        public int getReturnFragmentId() {
            // Unboxes the stored Integer and returns it as an int.
            return (int) arguments.get("returnFragmentId");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SingleSelectOption[] getOptions() {
            return (SingleSelectOption[]) arguments.get("options");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getTitle() {
            return (String) arguments.get("title");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getResultKey() {
            return (String) arguments.get("resultKey");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getRequestKey() {
            return (String) arguments.get("requestKey");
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
            ActionCartridgeEditFragmentToSingleSelectFragment that = (ActionCartridgeEditFragmentToSingleSelectFragment) object;
            // Each argument is checked first for presence and then for value, in the same order as
            // the constructor stores them, and the action id is compared last.
            if (arguments.containsKey("returnFragmentId") != that.arguments.containsKey("returnFragmentId")) {
                return false;
            }
            if (getReturnFragmentId() != that.getReturnFragmentId()) {
                return false;
            }
            if (arguments.containsKey("options") != that.arguments.containsKey("options")) {
                return false;
            }
            if (getOptions() != null ? !getOptions().equals(that.getOptions()) : that.getOptions() != null) {
                return false;
            }
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (arguments.containsKey("resultKey") != that.arguments.containsKey("resultKey")) {
                return false;
            }
            if (getResultKey() != null ? !getResultKey().equals(that.getResultKey()) : that.getResultKey() != null) {
                return false;
            }
            if (arguments.containsKey("requestKey") != that.arguments.containsKey("requestKey")) {
                return false;
            }
            if (getRequestKey() != null ? !getRequestKey().equals(that.getRequestKey()) : that.getRequestKey() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + getReturnFragmentId();
            // Arrays.hashCode hashes the option elements in order, so arrays with equal elements
            // give the same contribution.
            result = 31 * result + Arrays.hashCode(getOptions());
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
            result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
            // Each step multiplies the running value by 31 and adds the next argument's hash, so
            // the result depends on the order of the arguments and overflows silently on large
            // values.
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings({"unchecked", "GrazieInspection"})
        @Override
        public String toString() {
            return "ActionCartridgeEditFragmentToSingleSelectFragment(actionId=" + getActionId() + "){"
                    + "returnFragmentId=" + getReturnFragmentId()
                    + ", options=" + getOptions()
                    + ", title=" + getTitle()
                    + ", resultKey=" + getResultKey()
                    + ", requestKey=" + getRequestKey()
                    + "}";
        }
    }
}
