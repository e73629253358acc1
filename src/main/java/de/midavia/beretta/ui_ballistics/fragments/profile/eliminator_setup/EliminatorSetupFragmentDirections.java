/*
 * Builds the navigation action from the eliminator setup screen to the web view renderer screen,
 * carrying a content type, the renderer data and an optional rifle profile. The action's
 * constructor is private, so the static factory is the only way to create it. The factory checks
 * the two required values and stores all three in a string-keyed map. Setters change single values
 * on the same object and return it for chaining. getArguments turns the map into a Bundle for the
 * navigation library, and getActionId names the action in the navigation graph resource.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class EliminatorSetupFragmentDirections {
  /**
   * Private, so the class serves only as a holder for the static factory.
   */
  private EliminatorSetupFragmentDirections() {
  }

  @NonNull
  public static ActionEliminatorSetupFragmentToWebViewRendererFragment actionEliminatorSetupFragmentToWebViewRendererFragment(
      @NonNull RenderedContentType renderedContentType, @NonNull RenderedContentData rendererData,
      RifleProfile rifleProfile) {
    return new ActionEliminatorSetupFragmentToWebViewRendererFragment(renderedContentType, rendererData, rifleProfile);
  }

  @SuppressWarnings("unchecked")
  public static class ActionEliminatorSetupFragmentToWebViewRendererFragment implements NavDirections {
    /**
     * Holds "renderedContentType", "rendererData" and "rifleProfile". The constructor always puts
     * all three keys, with rifleProfile possibly null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionEliminatorSetupFragmentToWebViewRendererFragment(
        @NonNull RenderedContentType renderedContentType, @NonNull RenderedContentData rendererData,
        RifleProfile rifleProfile) {
      // renderedContentType is checked and stored before rendererData is checked, so if both are
      // null the error names renderedContentType.
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      // Stored without a null check, so the key exists even when no profile is given.
      this.arguments.put("rifleProfile", rifleProfile);
    }

    @NonNull
    public ActionEliminatorSetupFragmentToWebViewRendererFragment setRenderedContentType(
        @NonNull RenderedContentType renderedContentType) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      return this;
    }

    @NonNull
    public ActionEliminatorSetupFragmentToWebViewRendererFragment setRendererData(
        @NonNull RenderedContentData rendererData) {
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      return this;
    }

    @NonNull
    public ActionEliminatorSetupFragmentToWebViewRendererFragment setRifleProfile(
        RifleProfile rifleProfile) {
      // Accepts null and overwrites any earlier profile; the key stays present either way.
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Writes each present key in a fixed order. The receiving screen reads them by these same
      // names.
      Bundle __result = new Bundle();
      if (arguments.containsKey("renderedContentType")) {
        RenderedContentType renderedContentType = (RenderedContentType) arguments.get("renderedContentType");
        // Parcelable types are stored with putParcelable, and a null value also goes this way. A
        // type that is only Serializable uses putSerializable, and a type that is neither throws
        // here, not at construction.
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
      if (arguments.containsKey("rifleProfile")) {
        RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
        // With no profile given, this branch stores a null entry under "rifleProfile", so the key
        // is present in the Bundle either way.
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
    public int getActionId() {
      // Refers to the action id in the navigation resource; equals and hashCode include it as
      // well.
      return R.id.action_eliminatorSetupFragment_to_webViewRendererFragment;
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
    public RifleProfile getRifleProfile() {
      // May return null, since the profile is optional and its setter allows null.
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
      ActionEliminatorSetupFragmentToWebViewRendererFragment that = (ActionEliminatorSetupFragmentToWebViewRendererFragment) object;
      // Equal only when every key is present in both or in neither, the three values match by
      // equals with null matching null, and the action ids match.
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
      // Folds the three values and the action id with the multiplier 31. With all values null the
      // result is 31*31*31*31 + actionId, that is 923521 + actionId.
      result = 31 * result + (getRenderedContentType() != null ? getRenderedContentType().hashCode() : 0);
      result = 31 * result + (getRendererData() != null ? getRendererData().hashCode() : 0);
      result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Puts the action id in the text ahead of the three values.
      return "ActionEliminatorSetupFragmentToWebViewRendererFragment(actionId=" + getActionId() + "){"
          + "renderedContentType=" + getRenderedContentType()
          + ", rendererData=" + getRendererData()
          + ", rifleProfile=" + getRifleProfile()
          + "}";
    }
  }
}
