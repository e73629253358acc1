/*
 * Describes the single navigation action from the reticle analysis screen to the web view renderer
 * screen. A static factory builds the action object, whose map holds a content type, renderer data
 * and an optional rifle profile. Setters can change these values before navigating. The navigation
 * library calls getActionId to find the destination and getArguments to get the Bundle it hands
 * over. equals and hashCode cover the three values plus the action id.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class ReticleAnalysisFragmentDirections {
  /**
   * Private and empty, so the class is never instantiated and only its static factory is used.
   */
  private ReticleAnalysisFragmentDirections() {
  }

  /**
   * Content type and renderer data must be non-null, while rifleProfile may be null. All three
   * keys are always put into the map.
   */
  public static ActionReticleAnalysisFragmentToWebViewRendererFragment actionReticleAnalysisFragmentToWebViewRendererFragment(
      RenderedContentType renderedContentType, RenderedContentData rendererData,
      RifleProfile rifleProfile) {
    return new ActionReticleAnalysisFragmentToWebViewRendererFragment(renderedContentType, rendererData, rifleProfile);
  }

  /**
   * The keys in this map are the argument names the destination reads from its Bundle.
   */
  public static class ActionReticleAnalysisFragmentToWebViewRendererFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionReticleAnalysisFragmentToWebViewRendererFragment(
        RenderedContentType renderedContentType, RenderedContentData rendererData,
        RifleProfile rifleProfile) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      // Not null-checked, unlike the two values above. The key is stored even when the value is
      // null.
      this.arguments.put("rifleProfile", rifleProfile);
    }

    @SuppressWarnings("unchecked")
    public ActionReticleAnalysisFragmentToWebViewRendererFragment setRenderedContentType(
        RenderedContentType renderedContentType) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionReticleAnalysisFragmentToWebViewRendererFragment setRendererData(
        RenderedContentData rendererData) {
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      return this;
    }

    /**
     * Accepts null, matching how the constructor treats rifleProfile.
     */
    @SuppressWarnings("unchecked")
    public ActionReticleAnalysisFragmentToWebViewRendererFragment setRifleProfile(
        RifleProfile rifleProfile) {
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    /**
     * Builds a new Bundle on each call and writes every key the constructor stored, including
     * rifleProfile when its value is null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("renderedContentType")) {
        RenderedContentType renderedContentType = (RenderedContentType) arguments.get("renderedContentType");
        // Branches on the declared type, not the value. Parcelable classes go through
        // putParcelable, other Serializable classes such as an enum go through putSerializable,
        // and a class that is neither throws.
        if (Parcelable.class.isAssignableFrom(RenderedContentType.class) || renderedContentType == null) {
          __result.putParcelable("renderedContentType", Parcelable.class.cast(renderedContentType));
        } else if (Serializable.class.isAssignableFrom(RenderedContentType.class)) {
          __result.putSerializable("renderedContentType", Serializable.class.cast(renderedContentType));
        } else {
          throw new UnsupportedOperationException(RenderedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("rendererData")) {
        RenderedContentData rendererData = (RenderedContentData) arguments.get("rendererData");
        if (Parcelable.class.isAssignableFrom(RenderedContentData.class) || rendererData == null) {
          __result.putParcelable("rendererData", Parcelable.class.cast(rendererData));
        } else if (Serializable.class.isAssignableFrom(RenderedContentData.class)) {
          __result.putSerializable("rendererData", Serializable.class.cast(rendererData));
        } else {
          throw new UnsupportedOperationException(RenderedContentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("rifleProfile")) {
        RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
        // A null rifleProfile takes this branch, because Parcelable.class.cast(null) returns null.
        // The Bundle therefore still gets a "rifleProfile" key, with a null value.
        if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
          __result.putParcelable("rifleProfile", Parcelable.class.cast(rifleProfile));
        } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
          __result.putSerializable("rifleProfile", Serializable.class.cast(rifleProfile));
        } else {
          throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    /**
     * Returns the resource id that the navigation graph assigns to this action.
     */
    @Override
    public int getActionId() {
      return R.id.action_reticleAnalysisFragment_to_webViewRendererFragment;
    }

    @SuppressWarnings("unchecked")
    public RenderedContentType getRenderedContentType() {
      return (RenderedContentType) arguments.get("renderedContentType");
    }

    @SuppressWarnings("unchecked")
    public RenderedContentData getRendererData() {
      return (RenderedContentData) arguments.get("rendererData");
    }

    @SuppressWarnings("unchecked")
    public RifleProfile getRifleProfile() {
      return (RifleProfile) arguments.get("rifleProfile");
    }

    /**
     * Compares key presence and values for all three arguments, then the action id as well.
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
      ActionReticleAnalysisFragmentToWebViewRendererFragment that = (ActionReticleAnalysisFragmentToWebViewRendererFragment) object;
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

    /**
     * Uses the same 31-multiplier fold over the three values, with nulls adding 0, and ends with
     * the action id, so equal actions hash alike.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getRenderedContentType() != null ? getRenderedContentType().hashCode() : 0);
      result = 31 * result + (getRendererData() != null ? getRendererData().hashCode() : 0);
      result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Puts the numeric action id before the three argument values.
     */
    @Override
    public String toString() {
      return "ActionReticleAnalysisFragmentToWebViewRendererFragment(actionId=" + getActionId() + "){"
          + "renderedContentType=" + getRenderedContentType()
          + ", rendererData=" + getRendererData()
          + ", rifleProfile=" + getRifleProfile()
          + "}";
    }
  }
}
