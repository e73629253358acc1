/*
 * Builds the navigation requests that leave the dope card screen: one to an options dialog
 * carrying a profile and dope card data, and one to a web view renderer carrying a content type,
 * renderer data and an optional rifle profile. A caller gets an action object from one of the two
 * static methods, may replace arguments through its chained setters, and hands it to the
 * Navigation library, which reads getActionId for the destination and getArguments for the Bundle.
 * Each action keeps its arguments in its own map, and the argument names used as map keys are the
 * same strings used as Bundle keys.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.engine.DopeCardData;
import de.midavia.beretta.ballistics_domain.model.profile.Profile;
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class DopeCardFragmentDirections {
  /**
   * Private so the class only serves as a holder for the static builders and the nested action
   * types.
   */
  private DopeCardFragmentDirections() {
  }

  /**
   * A null profile or dopeData fails at once with IllegalArgumentException, because the
   * constructor checks both before the action can be used.
   */
  @NonNull
  public static ActionDopeCardFragmentToDialogDopeCardOptionsFragment actionDopeCardFragmentToDialogDopeCardOptionsFragment(
      @NonNull Profile profile, @NonNull DopeCardData dopeData) {
    return new ActionDopeCardFragmentToDialogDopeCardOptionsFragment(profile, dopeData);
  }

  /**
   * Only rifleProfile may be null here; a null content type or renderer data throws
   * IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ActionDopeCardFragmentToWebViewRendererFragment2 actionDopeCardFragmentToWebViewRendererFragment2(
      @NonNull RenderedContentType renderedContentType, @NonNull RenderedContentData rendererData,
      @Nullable RifleProfile rifleProfile) {
    return new ActionDopeCardFragmentToWebViewRendererFragment2(renderedContentType, rendererData, rifleProfile);
  }

  /**
   * Both arguments are required, so a successfully built instance holds both keys in its map; the
   * setters replace values but never remove a key.
   */
  public static class ActionDopeCardFragmentToDialogDopeCardOptionsFragment implements NavDirections {
    /**
     * Raw map from argument name to value; it is the single store read by the getters,
     * getArguments, equals and hashCode.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionDopeCardFragmentToDialogDopeCardOptionsFragment(@NonNull Profile profile,
        @NonNull DopeCardData dopeData) {
      // The non-null annotations are not enforced at run time, so this explicit check is what
      // turns a null into an IllegalArgumentException; profile is stored before dopeData is
      // checked, but a throw leaves no usable instance behind.
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
      if (dopeData == null) {
        throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dopeData", dopeData);
    }

    /**
     * Returns this so calls can be chained, for example replacing the profile right after the
     * static builder and before navigating; the same null rule as the constructor applies.
     */
    @NonNull
    public ActionDopeCardFragmentToDialogDopeCardOptionsFragment setProfile(@NonNull Profile profile) {
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
      return this;
    }

    @NonNull
    public ActionDopeCardFragmentToDialogDopeCardOptionsFragment setDopeData(@NonNull DopeCardData dopeData) {
      if (dopeData == null) {
        throw new IllegalArgumentException("Argument \"dopeData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dopeData", dopeData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profile")) {
        Profile profile = (Profile) arguments.get("profile");
        // The Bundle method is chosen by the declared Profile class, not the runtime object: a
        // Parcelable type goes through putParcelable, otherwise a Serializable type goes through
        // putSerializable, otherwise UnsupportedOperationException is thrown. A null value is
        // always written with putParcelable, so the key is present with null whatever the type.
        if (Parcelable.class.isAssignableFrom(Profile.class) || profile == null) {
          __result.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(Profile.class)) {
          __result.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
        } else {
          throw new UnsupportedOperationException(Profile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("dopeData")) {
        DopeCardData dopeData = (DopeCardData) arguments.get("dopeData");
        if (Parcelable.class.isAssignableFrom(DopeCardData.class) || dopeData == null) {
          __result.putParcelable("dopeData", (Parcelable) Parcelable.class.cast(dopeData));
        } else if (Serializable.class.isAssignableFrom(DopeCardData.class)) {
          __result.putSerializable("dopeData", (Serializable) Serializable.class.cast(dopeData));
        } else {
          throw new UnsupportedOperationException(DopeCardData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Id of the navigation action for this route; the Navigation library resolves the destination
     * from it, and it also takes part in equals and hashCode.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_dopeCardFragment_to_dialogDopeCardOptionsFragment;
    }

    /**
     * The cast out of the raw map cannot fail in practice, because the constructor and setter only
     * ever store a Profile under this key.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Profile getProfile() {
      return (Profile) arguments.get("profile");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DopeCardData getDopeData() {
      return (DopeCardData) arguments.get("dopeData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDopeCardFragmentToDialogDopeCardOptionsFragment that = (ActionDopeCardFragmentToDialogDopeCardOptionsFragment) object;
      // Two actions are equal only when each argument key is present in both or absent in both,
      // the values match by equals with null matching null, and the action ids agree.
      if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
        return false;
      }
      if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
        return false;
      }
      if (arguments.containsKey("dopeData") != that.arguments.containsKey("dopeData")) {
        return false;
      }
      if (getDopeData() != null ? !getDopeData().equals(that.getDopeData()) : that.getDopeData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds in the same values equals compares with the 31-multiplier scheme, so equal actions
      // hash alike. With both values null: 1, then 31, then 961, then 961 * 31 + action id, that
      // is 29791 plus the id; int overflow wraps silently.
      int result = 1;
      result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
      result = 31 * result + (getDopeData() != null ? getDopeData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and each argument's own toString for logging; a null argument prints
      // as null.
      return "ActionDopeCardFragmentToDialogDopeCardOptionsFragment(actionId=" + getActionId() + "){"
          + "profile=" + getProfile()
          + ", dopeData=" + getDopeData()
          + "}";
    }
  }

  /**
   * Unlike the dialog action, this one stores the rifle profile key even when its value is null,
   * so its map always holds all three keys.
   */
  public static class ActionDopeCardFragmentToWebViewRendererFragment2 implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    private ActionDopeCardFragmentToWebViewRendererFragment2(@NonNull RenderedContentType renderedContentType,
        @NonNull RenderedContentData rendererData, @Nullable RifleProfile rifleProfile) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      // Stored without a null check because the argument is optional; the key is still put, so a
      // passed null is treated as a real argument value by equals and getArguments.
      this.arguments.put("rifleProfile", rifleProfile);
    }

    @NonNull
    public ActionDopeCardFragmentToWebViewRendererFragment2 setRenderedContentType(
        @NonNull RenderedContentType renderedContentType) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      return this;
    }

    @NonNull
    public ActionDopeCardFragmentToWebViewRendererFragment2 setRendererData(
        @NonNull RenderedContentData rendererData) {
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      return this;
    }

    /**
     * Accepts null to clear the rifle profile; the key stays in the map with a null value rather
     * than being removed.
     */
    @NonNull
    public ActionDopeCardFragmentToWebViewRendererFragment2 setRifleProfile(
        @Nullable RifleProfile rifleProfile) {
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("renderedContentType")) {
        RenderedContentType renderedContentType = (RenderedContentType) arguments.get("renderedContentType");
        // Same choice as in the dialog action: decided from the declared class, with a null value
        // always written through putParcelable.
        if (Parcelable.class.isAssignableFrom(RenderedContentType.class) || renderedContentType == null) {
          __result.putParcelable("renderedContentType", (Parcelable) Parcelable.class.cast(renderedContentType));
        } else if (Serializable.class.isAssignableFrom(RenderedContentType.class)) {
          __result.putSerializable("renderedContentType", (Serializable) Serializable.class.cast(renderedContentType));
        } else {
          throw new UnsupportedOperationException(RenderedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("rendererData")) {
        RenderedContentData rendererData = (RenderedContentData) arguments.get("rendererData");
        if (Parcelable.class.isAssignableFrom(RenderedContentData.class) || rendererData == null) {
          __result.putParcelable("rendererData", (Parcelable) Parcelable.class.cast(rendererData));
        } else if (Serializable.class.isAssignableFrom(RenderedContentData.class)) {
          __result.putSerializable("rendererData", (Serializable) Serializable.class.cast(rendererData));
        } else {
          throw new UnsupportedOperationException(RenderedContentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Always true for instances built here, since the constructor puts rifleProfile even when
      // null; the receiver therefore finds the key in the Bundle with a possibly null value.
      if (arguments.containsKey("rifleProfile")) {
        RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
        if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
          __result.putParcelable("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
        } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
          __result.putSerializable("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
        } else {
          throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Id of the navigation action to the web view renderer; it decides which destination the
      // Navigation library opens.
      return R.id.action_dopeCardFragment_to_webViewRendererFragment2;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RenderedContentType getRenderedContentType() {
      return (RenderedContentType) arguments.get("renderedContentType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RenderedContentData getRendererData() {
      return (RenderedContentData) arguments.get("rendererData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDopeCardFragmentToWebViewRendererFragment2 that = (ActionDopeCardFragmentToWebViewRendererFragment2) object;
      if (arguments.containsKey("renderedContentType") != that.arguments.containsKey("renderedContentType")) {
        return false;
      }
      if (getRenderedContentType() != null ? !getRenderedContentType().equals(that.getRenderedContentType()) : that.getRenderedContentType() != null) {
        return false;
      }
      if (arguments.containsKey("rendererData") != that.arguments.containsKey("rendererData")) {
        return false;
      }
      if (getRendererData() != null ? !getRendererData().equals(that.getRendererData()) : that.getRendererData() != null) {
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
    public int hashCode() {
      int result = 1;
      // The three argument values and the action id are combined in the same order equals checks
      // them; a null value contributes 0.
      result = 31 * result + (getRenderedContentType() != null ? getRenderedContentType().hashCode() : 0);
      result = 31 * result + (getRendererData() != null ? getRendererData().hashCode() : 0);
      result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDopeCardFragmentToWebViewRendererFragment2(actionId=" + getActionId() + "){"
          + "renderedContentType=" + getRenderedContentType()
          + ", rendererData=" + getRendererData()
          + ", rifleProfile=" + getRifleProfile()
          + "}";
    }
  }
}
