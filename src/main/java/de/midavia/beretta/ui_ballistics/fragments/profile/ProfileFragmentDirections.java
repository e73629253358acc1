/*
 * Builds the navigation requests that leave the profile screen, one nested class per destination,
 * each pairing a fixed action id from the navigation resources with a map of named arguments. The
 * static methods at the top are the only way to create these requests, since every constructor is
 * private. Each request keeps its arguments in a HashMap that setters change in place, and
 * getArguments turns that map into a Bundle, writing ints with putInt and objects as Parcelable or
 * Serializable, depending on what their declared class implements. equals and hashCode cover every
 * argument plus the action id. Arguments marked @NonNull are checked at construction and in
 * setters, which throw IllegalArgumentException on null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.Profile;
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData;

import java.io.Serializable;
import java.util.HashMap;

public class ProfileFragmentDirections {
    /**
     * Private so the class serves only as a holder of the static request factories.
     */
    private ProfileFragmentDirections() {
    }

    /**
     * The profile may be null; the null is kept in the map and later goes into the bundle as a
     * null Parcelable.
     */
    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToProfileConfigFragment actionProfileFragmentToProfileConfigFragment(
            @Nullable Profile profile) {
        return new ProfileFragmentDirections.ActionProfileFragmentToProfileConfigFragment(profile);
    }

    /**
     * Any int is accepted; there is no range check on the id.
     */
    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToBulletProfileListFragment actionProfileFragmentToBulletProfileListFragment(
            int profileId) {
        return new ProfileFragmentDirections.ActionProfileFragmentToBulletProfileListFragment(profileId);
    }

    /**
     * scopeData may be null here, unlike the reticle analysis and eliminator requests, where it is
     * required.
     */
    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment actionProfileFragmentToDopeCardFragment(
            int profileId, @Nullable ScopeData scopeData) {
        return new ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment(profileId, scopeData);
    }

    /**
     * Both arguments are required; a null for either throws IllegalArgumentException from the
     * constructor, and rifleProfile is checked first.
     */
    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment actionProfileFragmentToReticleAnalysisFragment(
            @NonNull RifleProfile rifleProfile, @NonNull ScopeData scopeData) {
        return new ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment(rifleProfile, scopeData);
    }

    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToTruingFragment actionProfileFragmentToTruingFragment(
            @NonNull RifleProfile rifleProfile) {
        return new ProfileFragmentDirections.ActionProfileFragmentToTruingFragment(rifleProfile);
    }

    /**
     * Takes scopeData before rifleProfile, the reverse of the reticle analysis factory; the
     * differing types stop a swapped call from compiling.
     */
    @NonNull
    public static ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment actionProfileFragmentToEliminatorSetupFragment(
            @NonNull ScopeData scopeData, @NonNull RifleProfile rifleProfile) {
        return new ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment(scopeData, rifleProfile);
    }

    /**
     * Request to open profile configuration with an optional profile.
     */
    public static class ActionProfileFragmentToProfileConfigFragment implements NavDirections {
        /**
         * After construction the key "profile" is always present, even when its value is null; the
         * containsKey tests in getArguments and equals rely on that.
         */
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToProfileConfigFragment(@Nullable Profile profile) {
            this.arguments.put("profile", profile);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToProfileConfigFragment setProfile(
                @Nullable Profile profile) {
            // Changes this request in place; because hashCode reads the map, a request held in a
            // hash-based collection should not be changed this way.
            this.arguments.put("profile", profile);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A new Bundle is built on each call, so changes to the returned bundle never reach
            // this request's map.
            Bundle __result = new Bundle();
            if (arguments.containsKey("profile")) {
                Profile profile = (Profile) arguments.get("profile");
                // The test looks at the declared class, not the instance; a null value also takes
                // this branch and is stored as a null Parcelable, so the key still appears in the
                // bundle.
                if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
                    __result.putParcelable("profile", Parcelable.class.cast(profile));
                } else if (Serializable.class.isAssignableFrom(Profile.class)) {
                    __result.putSerializable("profile", Serializable.class.cast(profile));
                } else {
                    throw new UnsupportedOperationException(Profile.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            // Constant for this class; the navigator uses it to pick the destination.
            return R.id.action_profileFragment_to_profileConfigFragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public Profile getProfile() {
            return (Profile) arguments.get("profile");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToProfileConfigFragment that = (ProfileFragmentDirections.ActionProfileFragmentToProfileConfigFragment) object;
            // Key presence is compared first, so a stored null and an absent key are told apart.
            if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
                return false;
            }
            // Handles null on both sides: two null profiles count as equal, otherwise
            // Profile.equals decides.
            if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
                return false;
            }
            // Two instances of this class always share the constant id, so this test never fails
            // here; it keeps equals in line with hashCode.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // Example: with a null profile the result is 31 * (31 * 1 + 0) + actionId, which is
            // 961 + actionId.
            result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToProfileConfigFragment(actionId=" + getActionId() + "){"
                    + "profile=" + getProfile()
                    + "}";
        }
    }

    /**
     * Request to open the bullet profile list for one profile id; its only argument is a primitive
     * int, so no Parcelable or Serializable choice is needed.
     */
    public static class ActionProfileFragmentToBulletProfileListFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToBulletProfileListFragment(int profileId) {
            // Boxed to Integer in the map; getProfileId unboxes it again.
            this.arguments.put("profileId", profileId);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToBulletProfileListFragment setProfileId(
                int profileId) {
            // Replaces the id in place and returns this request so calls can be chained.
            this.arguments.put("profileId", profileId);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("profileId")) {
                int profileId = (int) arguments.get("profileId");
                // Written with putInt under the same "profileId" key the map uses.
                __result.putInt("profileId", profileId);
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_profileFragment_to_bulletProfileListFragment;
        }

        @SuppressWarnings("unchecked")
        public int getProfileId() {
            // The constructor always stores this key, so the unboxing never meets a missing value.
            return (int) arguments.get("profileId");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToBulletProfileListFragment that = (ProfileFragmentDirections.ActionProfileFragmentToBulletProfileListFragment) object;
            if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
                return false;
            }
            // Ints compare exactly after the key-presence test.
            if (getProfileId() != that.getProfileId()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // Example: profileId 5 gives 31 * (31 + 5) + actionId, which is 1116 + actionId.
            result = 31 * result + getProfileId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToBulletProfileListFragment(actionId=" + getActionId() + "){"
                    + "profileId=" + getProfileId()
                    + "}";
        }
    }

    /**
     * Request carrying a profile id and optional scope data; both keys are stored at construction,
     * even when scopeData is null.
     */
    public static class ActionProfileFragmentToDopeCardFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToDopeCardFragment(int profileId, @Nullable ScopeData scopeData) {
            this.arguments.put("profileId", profileId);
            // Stored even when null, so getArguments always writes a "scopeData" entry.
            this.arguments.put("scopeData", scopeData);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment setProfileId(
                int profileId) {
            this.arguments.put("profileId", profileId);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment setScopeData(
                @Nullable ScopeData scopeData) {
            // Null is accepted here, matching the factory.
            this.arguments.put("scopeData", scopeData);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("profileId")) {
                int profileId = (int) arguments.get("profileId");
                // The id goes in first with putInt; scopeData then follows the same Parcelable,
                // then Serializable, else exception order as the profile configuration request.
                __result.putInt("profileId", profileId);
            }
            if (arguments.containsKey("scopeData")) {
                ScopeData scopeData = (ScopeData) arguments.get("scopeData");
                // A null scopeData is written as a null Parcelable, so the destination still finds
                // the key.
                if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
                    __result.putParcelable("scopeData", Parcelable.class.cast(scopeData));
                } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
                    __result.putSerializable("scopeData", Serializable.class.cast(scopeData));
                } else {
                    // Thrown only at getArguments time, when ScopeData implements neither
                    // interface.
                    throw new UnsupportedOperationException(ScopeData.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_profileFragment_to_dopeCardFragment;
        }

        @SuppressWarnings("unchecked")
        public int getProfileId() {
            return (int) arguments.get("profileId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public ScopeData getScopeData() {
            // May return null, since both the factory and the setter accept null.
            return (ScopeData) arguments.get("scopeData");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment that = (ProfileFragmentDirections.ActionProfileFragmentToDopeCardFragment) object;
            if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
                return false;
            }
            if (getProfileId() != that.getProfileId()) {
                return false;
            }
            // Each argument is compared by key presence and then by value, in constructor order,
            // with the action id last.
            if (arguments.containsKey("scopeData") != that.arguments.containsKey("scopeData")) {
                return false;
            }
            // Two null values count as equal; otherwise ScopeData.equals decides.
            if (getScopeData() != null ? !getScopeData().equals(that.getScopeData()) : that.getScopeData() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            result = 31 * result + getProfileId();
            // Example: profileId 2 and null scopeData give 31 * (31 * (31 + 2) + 0) + actionId,
            // which is 31 * 1023 + actionId, or 31713 + actionId.
            result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToDopeCardFragment(actionId=" + getActionId() + "){"
                    + "profileId=" + getProfileId()
                    + ", scopeData=" + getScopeData()
                    + "}";
        }
    }

    /**
     * Request that needs both a rifle profile and scope data, neither of which may be null.
     */
    public static class ActionProfileFragmentToReticleAnalysisFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToReticleAnalysisFragment(@NonNull RifleProfile rifleProfile,
                @NonNull ScopeData scopeData) {
            // Checked before storing, so a null rifleProfile throws before anything is put.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
            // If only scopeData is null, rifleProfile is already in the map, but the constructor
            // throws and the object is never returned.
            if (scopeData == null) {
                throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scopeData", scopeData);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment setRifleProfile(
                @NonNull RifleProfile rifleProfile) {
            // The setters enforce the same rule as the constructor, so the @NonNull getters hold
            // for the whole life of the request.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment setScopeData(
                @NonNull ScopeData scopeData) {
            if (scopeData == null) {
                throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
            }
            // Replaces the stored scope data in place and returns this request for chaining.
            this.arguments.put("scopeData", scopeData);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("rifleProfile")) {
                RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
                // Nulls are rejected on entry, so this branch is chosen by the declared class
                // alone; the null half of the test does not apply here.
                if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
                    __result.putParcelable("rifleProfile", Parcelable.class.cast(rifleProfile));
                } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
                    __result.putSerializable("rifleProfile", Serializable.class.cast(rifleProfile));
                } else {
                    throw new UnsupportedOperationException(RifleProfile.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // scopeData is written after rifleProfile; bundle lookups go by key, so order has no
            // effect on the destination.
            if (arguments.containsKey("scopeData")) {
                ScopeData scopeData = (ScopeData) arguments.get("scopeData");
                if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
                    __result.putParcelable("scopeData", Parcelable.class.cast(scopeData));
                } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
                    __result.putSerializable("scopeData", Serializable.class.cast(scopeData));
                } else {
                    throw new UnsupportedOperationException(ScopeData.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_profileFragment_to_reticleAnalysisFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RifleProfile getRifleProfile() {
            // Non-null because the constructor and setter reject null.
            return (RifleProfile) arguments.get("rifleProfile");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ScopeData getScopeData() {
            return (ScopeData) arguments.get("scopeData");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment that = (ProfileFragmentDirections.ActionProfileFragmentToReticleAnalysisFragment) object;
            if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
                return false;
            }
            // Compares with RifleProfile.equals; the null branches stay even though the values
            // cannot be null here.
            if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
                return false;
            }
            if (arguments.containsKey("scopeData") != that.arguments.containsKey("scopeData")) {
                return false;
            }
            if (getScopeData() != null ? !getScopeData().equals(that.getScopeData()) : that.getScopeData() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // Combines the rifleProfile hash, then the scopeData hash, then the action id, in the
            // same order equals checks them.
            result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
            result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToReticleAnalysisFragment(actionId=" + getActionId() + "){"
                    + "rifleProfile=" + getRifleProfile()
                    + ", scopeData=" + getScopeData()
                    + "}";
        }
    }

    /**
     * Request that carries one required rifle profile.
     */
    public static class ActionProfileFragmentToTruingFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToTruingFragment(@NonNull RifleProfile rifleProfile) {
            // Throws before storing, so a request never holds a null rifle profile.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToTruingFragment setRifleProfile(
                @NonNull RifleProfile rifleProfile) {
            // Same non-null rule as the constructor, so getRifleProfile keeps its @NonNull promise
            // after a change.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("rifleProfile")) {
                RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
                // The declared class decides between Parcelable and Serializable; a class with
                // neither interface fails below when the arguments are read.
                if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
                    __result.putParcelable("rifleProfile", Parcelable.class.cast(rifleProfile));
                } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
                    __result.putSerializable("rifleProfile", Serializable.class.cast(rifleProfile));
                } else {
                    throw new UnsupportedOperationException(RifleProfile.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_profileFragment_to_truingFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RifleProfile getRifleProfile() {
            // Non-null, guarded at construction and in the setter.
            return (RifleProfile) arguments.get("rifleProfile");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToTruingFragment that = (ProfileFragmentDirections.ActionProfileFragmentToTruingFragment) object;
            if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
                return false;
            }
            // Value equality through RifleProfile.equals, after the key-presence test above.
            if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // Example: if rifleProfile.hashCode() is h, the result is 31 * (31 + h) + actionId.
            result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToTruingFragment(actionId=" + getActionId() + "){"
                    + "rifleProfile=" + getRifleProfile()
                    + "}";
        }
    }

    /**
     * Request that carries scope data and a rifle profile, both required; the rules match the
     * reticle analysis request, but scopeData comes first in the constructor, the checks, the
     * bundle, equals and hashCode.
     */
    public static class ActionProfileFragmentToEliminatorSetupFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionProfileFragmentToEliminatorSetupFragment(@NonNull ScopeData scopeData,
                @NonNull RifleProfile rifleProfile) {
            // scopeData is checked first, so when both arguments are null the message names
            // scopeData.
            if (scopeData == null) {
                throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scopeData", scopeData);
            // When only rifleProfile is null, scopeData is already stored, but the throw keeps the
            // object from being returned.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment setScopeData(
                @NonNull ScopeData scopeData) {
            if (scopeData == null) {
                throw new IllegalArgumentException("Argument \"scopeData\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("scopeData", scopeData);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment setRifleProfile(
                @NonNull RifleProfile rifleProfile) {
            // Same non-null rule as the constructor, keeping the @NonNull getter true.
            if (rifleProfile == null) {
                throw new IllegalArgumentException("Argument \"rifleProfile\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("rifleProfile", rifleProfile);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // scopeData goes into the bundle before rifleProfile; since the bundle is keyed, the
            // order makes no difference to the reader.
            if (arguments.containsKey("scopeData")) {
                ScopeData scopeData = (ScopeData) arguments.get("scopeData");
                if (Parcelable.class.isAssignableFrom(ScopeData.class) || scopeData == null) {
                    __result.putParcelable("scopeData", Parcelable.class.cast(scopeData));
                } else if (Serializable.class.isAssignableFrom(ScopeData.class)) {
                    __result.putSerializable("scopeData", Serializable.class.cast(scopeData));
                } else {
                    throw new UnsupportedOperationException(ScopeData.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("rifleProfile")) {
                RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
                if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
                    __result.putParcelable("rifleProfile", Parcelable.class.cast(rifleProfile));
                } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
                    __result.putSerializable("rifleProfile", Serializable.class.cast(rifleProfile));
                } else {
                    throw new UnsupportedOperationException(RifleProfile.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            return R.id.action_profileFragment_to_eliminatorSetupFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ScopeData getScopeData() {
            // Non-null by the constructor and setter checks.
            return (ScopeData) arguments.get("scopeData");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RifleProfile getRifleProfile() {
            return (RifleProfile) arguments.get("rifleProfile");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment that = (ProfileFragmentDirections.ActionProfileFragmentToEliminatorSetupFragment) object;
            // Compared in the same order as the constructor stores them: scopeData, then
            // rifleProfile, then the action id.
            if (arguments.containsKey("scopeData") != that.arguments.containsKey("scopeData")) {
                return false;
            }
            if (getScopeData() != null ? !getScopeData().equals(that.getScopeData()) : that.getScopeData() != null) {
                return false;
            }
            if (arguments.containsKey("rifleProfile") != that.arguments.containsKey("rifleProfile")) {
                return false;
            }
            if (getRifleProfile() != null ? !getRifleProfile().equals(that.getRifleProfile()) : that.getRifleProfile() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // With s and r as the scopeData and rifleProfile hashes, the result is 31 * (31 * (31
            // + s) + r) + actionId; swapping the arguments gives a different hash.
            result = 31 * result + (getScopeData() != null ? getScopeData().hashCode() : 0);
            result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionProfileFragmentToEliminatorSetupFragment(actionId=" + getActionId() + "){"
                    + "scopeData=" + getScopeData()
                    + ", rifleProfile=" + getRifleProfile()
                    + "}";
        }
    }
}
