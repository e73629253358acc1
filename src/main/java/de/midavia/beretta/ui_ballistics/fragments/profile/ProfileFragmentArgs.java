/*
 * Carries the single int profileId argument for the profile screen and converts it between a plain
 * map and the Bundle or SavedStateHandle forms used by Android Navigation. Instances come only
 * from fromBundle, fromSavedStateHandle or the Builder, and each of those paths stores profileId,
 * so the getter, equals, hashCode and toString read it without checking. toBundle and
 * toSavedStateHandle write the value back under the same "profileId" key that the readers look up,
 * so a round trip keeps it unchanged.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ProfileFragmentArgs implements NavArgs {
    /**
     * Raw map from argument key to boxed value; it is the only state, and every member reads or
     * writes it through the literal key "profileId".
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the static factories, which put profileId into the map right after creating the
     * instance.
     */
    private ProfileFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private ProfileFragmentArgs(@NonNull HashMap args) {
        // putAll copies the entries into this instance's own map, so later changes to the
        // Builder's map do not reach an instance already built.
        this.arguments.putAll(args);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs fromBundle(@NonNull Bundle bundle) {
        de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs __result = new de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs();
        bundle.setClassLoader(de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs.class.getClassLoader());
        // A missing key is an error, not a default: navigation that omits profileId fails here
        // with IllegalArgumentException instead of yielding an instance without an id.
        if (bundle.containsKey("profileId")) {
            int profileId;
            profileId = bundle.getInt("profileId");
            __result.arguments.put("profileId", profileId);
        } else {
            throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs __result = new de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs();
        if (savedStateHandle.contains("profileId")) {
            int profileId;
            // The handle returns the stored object, which is unboxed into the int here.
            profileId = savedStateHandle.get("profileId");
            __result.arguments.put("profileId", profileId);
        } else {
            throw new IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getProfileId() {
        // Unboxes the stored Integer; each construction path stores this key, so the lookup does
        // not come back empty.
        return (int) arguments.get("profileId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is present for every instance built by this class, so the int is always written.
        if (arguments.containsKey("profileId")) {
            int profileId = (int) arguments.get("profileId");
            __result.putInt("profileId", profileId);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("profileId")) {
            int profileId = (int) arguments.get("profileId");
            __result.set("profileId", profileId);
        }
        return __result;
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
        de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs that = (de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs) object;
        if (arguments.containsKey("profileId") != that.arguments.containsKey("profileId")) {
            return false;
        }
        // Ints compare exactly; the key-presence test above keeps a stored id and an absent one
        // apart.
        if (getProfileId() != that.getProfileId()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        int result = 1;
        // Example: profileId 7 gives 31 * 1 + 7 = 38, so equal ids always give equal hashes, as
        // equals requires.
        result = 31 * result + getProfileId();
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
        return "ProfileFragmentArgs{"
                + "profileId=" + getProfileId()
                + "}";
    }

    public static final class Builder {
        /**
         * The Builder's own map, seeded from an existing instance or from a given id.
         */
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        public Builder(int profileId) {
            this.arguments.put("profileId", profileId);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs build() {
            // The map is copied by the constructor, so the Builder can keep changing and build
            // further instances without affecting this one.
            de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs result = new de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragmentArgs.Builder setProfileId(
                int profileId) {
            // Overwrites any earlier id and returns the same Builder so calls can be chained.
            this.arguments.put("profileId", profileId);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getProfileId() {
            return (int) arguments.get("profileId");
        }
    }
}
