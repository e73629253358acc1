/*
 * Holds the three navigation arguments of the web view renderer screen, a content type, its data
 * and an optional rifle profile, in one untyped map keyed by argument name. Instances come from a
 * Bundle or SavedStateHandle, or from the Builder. The factories check that each key is present
 * and that the first two values are non-null. The Builder checks the same at each put, and every
 * path stores all three keys. The typed getters cast out of the map, and toBundle and
 * toSavedStateHandle write the values back under the same key strings, so those strings must match
 * in every method. equals, hashCode and toString read through the getters.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData;
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewRendererFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value, so every read needs a cast and the unchecked warnings are
   * suppressed. It is written only while a constructor or factory builds the instance.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty. Only fromBundle and fromSavedStateHandle use it, and they fill all three
   * keys or throw before returning.
   */
  private WebViewRendererFragmentArgs() {
  }

  /**
   * Copies the entries out of the Builder's map, so later setter calls on that Builder do not
   * change an instance already built. The argument objects themselves are shared references, not
   * copies.
   */
  private WebViewRendererFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the three arguments from a navigation Bundle in the order renderedContentType,
   * rendererData, rifleProfile, so the first failing one is the one reported. A missing key throws
   * IllegalArgumentException, as does a null content type or data. A rifle profile may be null. A
   * stored value of another type fails the cast with ClassCastException.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static WebViewRendererFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WebViewRendererFragmentArgs __result = new WebViewRendererFragmentArgs();
    // Sets the class loader before any read so the Bundle can unparcel or deserialize the app's
    // own argument classes rather than failing to find them.
    bundle.setClassLoader(WebViewRendererFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("renderedContentType")) {
      // Tests the declared class, not the value: a type that is neither Parcelable nor
      // Serializable could never have been put in a Bundle, so this fails at once.
      if (!Parcelable.class.isAssignableFrom(RenderedContentType.class) && !Serializable.class.isAssignableFrom(RenderedContentType.class)) {
        throw new UnsupportedOperationException(RenderedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RenderedContentType renderedContentType;
      renderedContentType = (RenderedContentType) bundle.get("renderedContentType");
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("renderedContentType", renderedContentType);
    } else {
      throw new IllegalArgumentException("Required argument \"renderedContentType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("rendererData")) {
      if (!Parcelable.class.isAssignableFrom(RenderedContentData.class) && !Serializable.class.isAssignableFrom(RenderedContentData.class)) {
        throw new UnsupportedOperationException(RenderedContentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RenderedContentData rendererData;
      rendererData = (RenderedContentData) bundle.get("rendererData");
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rendererData", rendererData);
    } else {
      throw new IllegalArgumentException("Required argument \"rendererData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("rifleProfile")) {
      if (!Parcelable.class.isAssignableFrom(RifleProfile.class) && !Serializable.class.isAssignableFrom(RifleProfile.class)) {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      RifleProfile rifleProfile;
      // No null check here: rifleProfile is optional, so a key present with a null value is stored
      // as null.
      rifleProfile = (RifleProfile) bundle.get("rifleProfile");
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same presence and null checks, in the same order, as fromBundle. It skips the class loader and
   * the Parcelable/Serializable type checks and casts each stored value directly.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static WebViewRendererFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    WebViewRendererFragmentArgs __result = new WebViewRendererFragmentArgs();
    if (savedStateHandle.contains("renderedContentType")) {
      RenderedContentType renderedContentType;
      renderedContentType = (RenderedContentType) savedStateHandle.get("renderedContentType");
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("renderedContentType", renderedContentType);
    } else {
      throw new IllegalArgumentException("Required argument \"renderedContentType\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("rendererData")) {
      RenderedContentData rendererData;
      rendererData = (RenderedContentData) savedStateHandle.get("rendererData");
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("rendererData", rendererData);
    } else {
      throw new IllegalArgumentException("Required argument \"rendererData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("rifleProfile")) {
      RifleProfile rifleProfile;
      rifleProfile = (RifleProfile) savedStateHandle.get("rifleProfile");
      __result.arguments.put("rifleProfile", rifleProfile);
    } else {
      throw new IllegalArgumentException("Required argument \"rifleProfile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Not null for any instance from the factories or Builder, since each rejects a null content
   * type.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public RenderedContentType getRenderedContentType() {
    return (RenderedContentType) arguments.get("renderedContentType");
  }

  /**
   * Not null for the same reason: every path that stores rendererData rejects null first.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public RenderedContentData getRendererData() {
    return (RenderedContentData) arguments.get("rendererData");
  }

  /**
   * May return null, because the factories and the Builder all accept a null rifle profile.
   */
  @SuppressWarnings("unchecked")
  public RifleProfile getRifleProfile() {
    return (RifleProfile) arguments.get("rifleProfile");
  }

  /**
   * Writes each present argument back under its original key. Every instance from the factories or
   * Builder holds all three keys, so all three are always written. A null value takes the
   * putParcelable branch because the null test comes before the Serializable branch. That keeps
   * the key present, so fromBundle finds it again.
   */
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("renderedContentType")) {
      RenderedContentType renderedContentType = (RenderedContentType) arguments.get("renderedContentType");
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
      // Example: a null rifleProfile makes this condition true whatever its class implements, and
      // Parcelable.class.cast(null) returns null, so the key is stored with a null value.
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

  /**
   * Mirrors toBundle but sets the values on a new SavedStateHandle under the same keys, so
   * fromSavedStateHandle can read them back.
   */
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("renderedContentType")) {
      RenderedContentType renderedContentType = (RenderedContentType) arguments.get("renderedContentType");
      if (Parcelable.class.isAssignableFrom(RenderedContentType.class) || renderedContentType == null) {
        __result.set("renderedContentType", (Parcelable) Parcelable.class.cast(renderedContentType));
      } else if (Serializable.class.isAssignableFrom(RenderedContentType.class)) {
        __result.set("renderedContentType", (Serializable) Serializable.class.cast(renderedContentType));
      } else {
        throw new UnsupportedOperationException(RenderedContentType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("rendererData")) {
      RenderedContentData rendererData = (RenderedContentData) arguments.get("rendererData");
      if (Parcelable.class.isAssignableFrom(RenderedContentData.class) || rendererData == null) {
        __result.set("rendererData", (Parcelable) Parcelable.class.cast(rendererData));
      } else if (Serializable.class.isAssignableFrom(RenderedContentData.class)) {
        __result.set("rendererData", (Serializable) Serializable.class.cast(rendererData));
      } else {
        throw new UnsupportedOperationException(RenderedContentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("rifleProfile")) {
      RifleProfile rifleProfile = (RifleProfile) arguments.get("rifleProfile");
      if (Parcelable.class.isAssignableFrom(RifleProfile.class) || rifleProfile == null) {
        __result.set("rifleProfile", (Parcelable) Parcelable.class.cast(rifleProfile));
      } else if (Serializable.class.isAssignableFrom(RifleProfile.class)) {
        __result.set("rifleProfile", (Serializable) Serializable.class.cast(rifleProfile));
      } else {
        throw new UnsupportedOperationException(RifleProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Two instances are equal when, for each argument in turn, both hold or both lack the key and
   * the values are equal or both null. The key test is needed because get returns null both for a
   * missing key and for a stored null.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WebViewRendererFragmentArgs that = (WebViewRendererFragmentArgs) object;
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
    return true;
  }

  /**
   * Folds the three values in getter order with multiplier 31, counting null as 0. With all three
   * null: 1*31 = 31, 31*31 = 961, 961*31 = 29791. Equal instances hash alike because equals
   * compares the same values.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getRenderedContentType() != null ? getRenderedContentType().hashCode() : 0);
    result = 31 * result + (getRendererData() != null ? getRendererData().hashCode() : 0);
    result = 31 * result + (getRifleProfile() != null ? getRifleProfile().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WebViewRendererFragmentArgs{"
        + "renderedContentType=" + getRenderedContentType()
        + ", rendererData=" + getRendererData()
        + ", rifleProfile=" + getRifleProfile()
        + "}";
  }

  /**
   * Collects arguments for navigating to the screen. Required values are checked at each put, so
   * build does no checking of its own. Each build copies the current map into a new instance, so
   * one Builder can produce several differing argument sets.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Takes all three values up front. A null content type or data throws
     * IllegalArgumentException. rifleProfile is stored even when null, so its key is always
     * present.
     */
    public Builder(@NonNull RenderedContentType renderedContentType,
        @NonNull RenderedContentData rendererData, RifleProfile rifleProfile) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      this.arguments.put("rifleProfile", rifleProfile);
    }

    /**
     * Starts from an existing instance's entries, to change some arguments and build a new set
     * while leaving the original unchanged.
     */
    public Builder(@NonNull WebViewRendererFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public WebViewRendererFragmentArgs build() {
      WebViewRendererFragmentArgs result = new WebViewRendererFragmentArgs(arguments);
      return result;
    }

    /**
     * A null argument throws before the put, so the previous value stays. Returns this so calls
     * can be chained.
     */
    @NonNull
    public Builder setRenderedContentType(@NonNull RenderedContentType renderedContentType) {
      if (renderedContentType == null) {
        throw new IllegalArgumentException("Argument \"renderedContentType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("renderedContentType", renderedContentType);
      return this;
    }

    @NonNull
    public Builder setRendererData(@NonNull RenderedContentData rendererData) {
      if (rendererData == null) {
        throw new IllegalArgumentException("Argument \"rendererData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("rendererData", rendererData);
      return this;
    }

    /**
     * Accepts null, which clears the profile but keeps its key in the map.
     */
    @NonNull
    public Builder setRifleProfile(RifleProfile rifleProfile) {
      this.arguments.put("rifleProfile", rifleProfile);
      return this;
    }

    /**
     * These getters read what the Builder currently holds, before build is called.
     */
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
      return (RifleProfile) arguments.get("rifleProfile");
    }
  }
}
