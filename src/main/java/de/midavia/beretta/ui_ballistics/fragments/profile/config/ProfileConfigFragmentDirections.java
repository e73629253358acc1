/*
 * Builds the navigation actions that lead from the profile configuration screen to three pickers:
 * single choice, slider and units. Each static factory passes its values to a private constructor
 * of a nested NavDirections class. That constructor rejects nulls and stores every value in a raw
 * HashMap under a fixed string key. Chained setters overwrite entries in that map. getArguments
 * copies the entries into a new Bundle under the same keys, and getActionId names the navigation
 * action, so the Navigation library can open the matching screen with that Bundle.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.SliderOption;
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings;
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData;
import de.midavia.beretta.generic.SingleSelectOption;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ProfileConfigFragmentDirections {
  /**
   * Private, so the outer class only holds its static factories and nested types and is never
   * instantiated.
   */
  private ProfileConfigFragmentDirections() {
  }

  /**
   * Entry point for the single-choice picker. Only null checks apply, so an empty options array or
   * empty key strings pass through unchanged. resultKey and requestKey are adjacent String
   * parameters, so swapping them still compiles and passes silently.
   */
  @NonNull
  public static ActionProfileConfigFragmentToSingleSelectFragment actionProfileConfigFragmentToSingleSelectFragment(
      int returnFragmentId, @NonNull SingleSelectOption[] options, @NonNull String title,
      @NonNull String resultKey, @NonNull String requestKey) {
    return new ActionProfileConfigFragmentToSingleSelectFragment(returnFragmentId, options, title, resultKey, requestKey);
  }

  /**
   * Entry point for the slider picker. Unlike the single-choice factory, position comes first and
   * title precedes options, so callers must not copy the argument order from the factory above.
   */
  @NonNull
  public static ActionProfileConfigFragmentToSliderSelectFragment actionProfileConfigFragmentToSliderSelectFragment(
      int position, @NonNull String title, @NonNull SliderOption[] options,
      @NonNull String resultKey, @NonNull String requestKey) {
    return new ActionProfileConfigFragmentToSliderSelectFragment(position, title, options, resultKey, requestKey);
  }

  /**
   * Entry point for the units picker. It takes two domain objects and no array, and all four
   * parameters are required.
   */
  @NonNull
  public static ActionProfileConfigFragmentToUnitsSelectFragment actionProfileConfigFragmentToUnitsSelectFragment(
      @NonNull UnitConfigurationData unitConfigurationData, @NonNull String resultKey,
      @NonNull String requestKey, @NonNull DopeCardSettings dopeCardSettings) {
    return new ActionProfileConfigFragmentToUnitsSelectFragment(unitConfigurationData, resultKey, requestKey, dopeCardSettings);
  }

  /**
   * Holds the arguments for the single-choice action. Instances come only from the outer factory,
   * and no code here removes a key, so all five keys are present from construction onward.
   */
  public static class ActionProfileConfigFragmentToSingleSelectFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The int is boxed to an Integer, while arrays and
     * strings are stored by reference, so a change to a passed array made before getArguments runs
     * shows up in the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileConfigFragmentToSingleSelectFragment(int returnFragmentId,
        @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey,
        @NonNull String requestKey) {
      // The checks run in parameter order, so when several arguments are null, the exception names
      // options first. returnFragmentId is a primitive and needs no check.
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      // Autoboxed here; getReturnFragmentId later unboxes it with a cast.
      this.arguments.put("returnFragmentId", returnFragmentId);
      this.arguments.put("options", options);
      this.arguments.put("title", title);
      this.arguments.put("resultKey", resultKey);
      this.arguments.put("requestKey", requestKey);
    }

    /**
     * Replaces the stored value and returns this, so setters can be chained before the object is
     * handed to navigation. No range check is made on the id.
     */
    @NonNull
    public ActionProfileConfigFragmentToSingleSelectFragment setReturnFragmentId(
        int returnFragmentId) {
      this.arguments.put("returnFragmentId", returnFragmentId);
      return this;
    }

    /**
     * Repeats the constructor's null check, so the non-null rule for options still holds after any
     * setter call.
     */
    @NonNull
    public ActionProfileConfigFragmentToSingleSelectFragment setOptions(
        @NonNull SingleSelectOption[] options) {
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSingleSelectFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSingleSelectFragment setResultKey(
        @NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSingleSelectFragment setRequestKey(
        @NonNull String requestKey) {
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call from the current map, so setter calls made before
     * navigation are reflected. For objects built through the factory, every containsKey test is
     * true, because the constructor fills all five keys.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("returnFragmentId")) {
        int returnFragmentId = (int) arguments.get("returnFragmentId");
        __result.putInt("returnFragmentId", returnFragmentId);
      }
      if (arguments.containsKey("options")) {
        // The cast is safe because only SingleSelectOption arrays are ever stored under this key.
        // putParcelableArray accepting the array means that type implements Parcelable.
        SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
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

    /**
     * The action resource id that the Navigation library resolves to the destination. equals and
     * hashCode also fold it in.
     */
    @Override
    public int getActionId() {
      return R.id.action_profileConfigFragment_to_singleSelectFragment;
    }

    @SuppressWarnings("unchecked")
    public int getReturnFragmentId() {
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

    /**
     * Walks the keys in a fixed order, testing first that both maps hold a key and then that the
     * values match, and finally compares action ids. Because both maps always hold every key, the
     * presence tests always agree for factory-built objects.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileConfigFragmentToSingleSelectFragment that = (ActionProfileConfigFragmentToSingleSelectFragment) object;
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

    /**
     * Combines the values in the same order as equals, using the multiply-by-31 scheme. For
     * example, returnFragmentId 5 gives 31 * 1 + 5 = 36 before options are folded in. Overflow
     * simply wraps, which only changes the hash value.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getReturnFragmentId();
      result = 31 * result + Arrays.hashCode(getOptions());
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileConfigFragmentToSingleSelectFragment(actionId=" + getActionId() + "){"
          + "returnFragmentId=" + getReturnFragmentId()
          + ", options=" + getOptions()
          + ", title=" + getTitle()
          + ", resultKey=" + getResultKey()
          + ", requestKey=" + getRequestKey()
          + "}";
    }
  }

  /**
   * Same pattern for the slider action, with position stored as an Integer in place of a return
   * fragment id.
   */
  public static class ActionProfileConfigFragmentToSliderSelectFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. position is boxed; title, options and the keys are stored by
     * reference.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionProfileConfigFragmentToSliderSelectFragment(int position, @NonNull String title,
        @NonNull SliderOption[] options, @NonNull String resultKey, @NonNull String requestKey) {
      // Null checks follow parameter order: title, options, resultKey, requestKey. position is a
      // primitive and needs none.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("position", position);
      this.arguments.put("title", title);
      this.arguments.put("options", options);
      this.arguments.put("resultKey", resultKey);
      this.arguments.put("requestKey", requestKey);
    }

    @NonNull
    public ActionProfileConfigFragmentToSliderSelectFragment setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSliderSelectFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSliderSelectFragment setOptions(
        @NonNull SliderOption[] options) {
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSliderSelectFragment setResultKey(
        @NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToSliderSelectFragment setRequestKey(
        @NonNull String requestKey) {
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("position")) {
        int position = (int) arguments.get("position");
        __result.putInt("position", position);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("options")) {
        // Stored only as a SliderOption array, so this cast cannot fail. putParcelableArray
        // accepting the array means SliderOption implements Parcelable.
        SliderOption[] options = (SliderOption[]) arguments.get("options");
        __result.putParcelableArray("options", options);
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
      return R.id.action_profileConfigFragment_to_sliderSelectFragment;
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SliderOption[] getOptions() {
      return (SliderOption[]) arguments.get("options");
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

    /**
     * Same key-by-key comparison as the single-choice action, in the order position, title,
     * options, resultKey, requestKey, then action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileConfigFragmentToSliderSelectFragment that = (ActionProfileConfigFragmentToSliderSelectFragment) object;
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
        return false;
      }
      if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
        return false;
      }
      if (arguments.containsKey("options") != that.arguments.containsKey("options")) {
        return false;
      }
      if (getOptions() != null ? !getOptions().equals(that.getOptions()) : that.getOptions() != null) {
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

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getPosition();
      result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
      result = 31 * result + Arrays.hashCode(getOptions());
      result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileConfigFragmentToSliderSelectFragment(actionId=" + getActionId() + "){"
          + "position=" + getPosition()
          + ", title=" + getTitle()
          + ", options=" + getOptions()
          + ", resultKey=" + getResultKey()
          + ", requestKey=" + getRequestKey()
          + "}";
    }
  }

  /**
   * Action to the units picker. It carries two domain objects instead of arrays, so getArguments
   * has to decide at run time how each one is put into a Bundle.
   */
  public static class ActionProfileConfigFragmentToUnitsSelectFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileConfigFragmentToUnitsSelectFragment(
        @NonNull UnitConfigurationData unitConfigurationData, @NonNull String resultKey,
        @NonNull String requestKey, @NonNull DopeCardSettings dopeCardSettings) {
      // Null checks run in parameter order; a null unitConfigurationData is reported before any
      // other argument.
      if (unitConfigurationData == null) {
        throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
      }
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      if (dopeCardSettings == null) {
        throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
      }
      // Both domain objects are stored by reference, so changes made to them before getArguments
      // runs appear in the Bundle.
      this.arguments.put("unitConfigurationData", unitConfigurationData);
      this.arguments.put("resultKey", resultKey);
      this.arguments.put("requestKey", requestKey);
      this.arguments.put("dopeCardSettings", dopeCardSettings);
    }

    @NonNull
    public ActionProfileConfigFragmentToUnitsSelectFragment setUnitConfigurationData(
        @NonNull UnitConfigurationData unitConfigurationData) {
      if (unitConfigurationData == null) {
        throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("unitConfigurationData", unitConfigurationData);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToUnitsSelectFragment setResultKey(
        @NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToUnitsSelectFragment setRequestKey(
        @NonNull String requestKey) {
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    @NonNull
    public ActionProfileConfigFragmentToUnitsSelectFragment setDopeCardSettings(
        @NonNull DopeCardSettings dopeCardSettings) {
      if (dopeCardSettings == null) {
        throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("dopeCardSettings", dopeCardSettings);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("unitConfigurationData")) {
        UnitConfigurationData unitConfigurationData = (UnitConfigurationData) arguments.get("unitConfigurationData");
        // Decides by the declared class, not the instance. If UnitConfigurationData implements
        // Parcelable, it goes in with putParcelable. Otherwise, if it implements Serializable, it
        // goes in with putSerializable. Otherwise this call throws UnsupportedOperationException,
        // at Bundle time rather than at construction. The null test can't be true for objects
        // built here, because the constructor and setter reject null.
        if (Parcelable.class.isAssignableFrom(UnitConfigurationData.class) || unitConfigurationData == null) {
          __result.putParcelable("unitConfigurationData", Parcelable.class.cast(unitConfigurationData));
        } else if (Serializable.class.isAssignableFrom(UnitConfigurationData.class)) {
          __result.putSerializable("unitConfigurationData", Serializable.class.cast(unitConfigurationData));
        } else {
          throw new UnsupportedOperationException(UnitConfigurationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("resultKey")) {
        String resultKey = (String) arguments.get("resultKey");
        __result.putString("resultKey", resultKey);
      }
      if (arguments.containsKey("requestKey")) {
        String requestKey = (String) arguments.get("requestKey");
        __result.putString("requestKey", requestKey);
      }
      if (arguments.containsKey("dopeCardSettings")) {
        DopeCardSettings dopeCardSettings = (DopeCardSettings) arguments.get("dopeCardSettings");
        // Same three-way choice for DopeCardSettings, decided independently. One value may
        // therefore travel as Parcelable and the other as Serializable.
        if (Parcelable.class.isAssignableFrom(DopeCardSettings.class) || dopeCardSettings == null) {
          __result.putParcelable("dopeCardSettings", Parcelable.class.cast(dopeCardSettings));
        } else if (Serializable.class.isAssignableFrom(DopeCardSettings.class)) {
          __result.putSerializable("dopeCardSettings", Serializable.class.cast(dopeCardSettings));
        } else {
          throw new UnsupportedOperationException(DopeCardSettings.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileConfigFragment_to_unitsSelectFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UnitConfigurationData getUnitConfigurationData() {
      return (UnitConfigurationData) arguments.get("unitConfigurationData");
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
    @NonNull
    public DopeCardSettings getDopeCardSettings() {
      return (DopeCardSettings) arguments.get("dopeCardSettings");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileConfigFragmentToUnitsSelectFragment that = (ActionProfileConfigFragmentToUnitsSelectFragment) object;
      if (arguments.containsKey("unitConfigurationData") != that.arguments.containsKey("unitConfigurationData")) {
        return false;
      }
      if (getUnitConfigurationData() != null ? !getUnitConfigurationData().equals(that.getUnitConfigurationData()) : that.getUnitConfigurationData() != null) {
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
      if (arguments.containsKey("dopeCardSettings") != that.arguments.containsKey("dopeCardSettings")) {
        return false;
      }
      if (getDopeCardSettings() != null ? !getDopeCardSettings().equals(that.getDopeCardSettings()) : that.getDopeCardSettings() != null) {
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
      result = 31 * result + (getUnitConfigurationData() != null ? getUnitConfigurationData().hashCode() : 0);
      result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
      result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
      result = 31 * result + (getDopeCardSettings() != null ? getDopeCardSettings().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileConfigFragmentToUnitsSelectFragment(actionId=" + getActionId() + "){"
          + "unitConfigurationData=" + getUnitConfigurationData()
          + ", resultKey=" + getResultKey()
          + ", requestKey=" + getRequestKey()
          + ", dopeCardSettings=" + getDopeCardSettings()
          + "}";
    }
  }
}
