/*
 * Builds the navigation request that takes the bullet profile editor to the single-select picker.
 * A static factory checks five arguments and stores them in a map, and fluent setters can replace
 * them. getArguments copies the map into the Bundle the navigation library reads together with
 * getActionId. Equality and hashing cover every argument plus the action id, but equality compares
 * the options array by instance while the hash uses its contents.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.generic.SingleSelectOption;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The navigation action leaving the bullet profile editor: the single-select picker for factory
 * ammunition and handload bullets, which returns its choice as a fragment result.
 */
public class EditBulletProfileFragmentDirections {
  /**
   * The class holds no state and is never instantiated; callers use only the static factory.
   */
  private EditBulletProfileFragmentDirections() {
  }

  /**
   * Delegates to the private constructor, which rejects a null reference argument with
   * IllegalArgumentException before anything is stored.
   */
  @NonNull
  public static ActionEditBulletProfileFragmentToSingleSelectFragment actionEditBulletProfileFragmentToSingleSelectFragment(
      int returnFragmentId, @NonNull SingleSelectOption[] options, @NonNull String title,
      @NonNull String resultKey, @NonNull String requestKey) {
    return new ActionEditBulletProfileFragmentToSingleSelectFragment(returnFragmentId, options, title, resultKey, requestKey);
  }

  /**
   * Arguments live in a raw map keyed by name. The constructor stores every key and the setters
   * only overwrite them, so each key is always present and no stored value is null.
   */
  public static class ActionEditBulletProfileFragmentToSingleSelectFragment implements NavDirections {
    /**
     * Raw, untyped map: returnFragmentId is boxed to an Integer and every value is cast back on
     * each read, so each key must keep the type its getter casts to.
     */
    private final HashMap arguments = new HashMap();

    private ActionEditBulletProfileFragmentToSingleSelectFragment(int returnFragmentId,
        @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey,
        @NonNull String requestKey) {
      // The @NonNull annotations are not enforced at runtime, so each reference argument is
      // checked here; the first null throws and leaves the request unbuilt.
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
      // returnFragmentId is a primitive int, so it needs no null check and is stored
      // unconditionally.
      this.arguments.put("returnFragmentId", returnFragmentId);
      this.arguments.put("options", options);
      this.arguments.put("title", title);
      this.arguments.put("resultKey", resultKey);
      this.arguments.put("requestKey", requestKey);
    }

    /**
     * Each setter returns this, so calls can be chained after the factory, for example
     * setTitle(...).setRequestKey(...).
     */
    @NonNull
    public ActionEditBulletProfileFragmentToSingleSelectFragment setReturnFragmentId(
        int returnFragmentId) {
      this.arguments.put("returnFragmentId", returnFragmentId);
      return this;
    }

    @NonNull
    public ActionEditBulletProfileFragmentToSingleSelectFragment setOptions(
        @NonNull SingleSelectOption[] options) {
      // Repeats the constructor's check, so a setter can never put a null into the map.
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
      return this;
    }

    @NonNull
    public ActionEditBulletProfileFragmentToSingleSelectFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionEditBulletProfileFragmentToSingleSelectFragment setResultKey(
        @NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public ActionEditBulletProfileFragmentToSingleSelectFragment setRequestKey(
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
      // A fresh Bundle is built on every call from the map's current contents, so a setter called
      // afterwards only affects later calls.
      Bundle __result = new Bundle();
      if (arguments.containsKey("returnFragmentId")) {
        // Unboxes the stored Integer; since the constructor always stores this key, the
        // containsKey guards here are always true.
        int returnFragmentId = (int) arguments.get("returnFragmentId");
        __result.putInt("returnFragmentId", returnFragmentId);
      }
      if (arguments.containsKey("options")) {
        SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
        // Stored as a Parcelable array, so the picker reads the options back from the Bundle as
        // parcelables.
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
      // The action id from the navigation module's R class; the NavController resolves the
      // destination from it together with getArguments.
      return R.id.action_editBulletProfileFragment_to_singleSelectFragment;
    }

    @SuppressWarnings("unchecked")
    public int getReturnFragmentId() {
      // Unboxing cannot meet a missing key here, because the constructor stores every key.
      return (int) arguments.get("returnFragmentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SingleSelectOption[] getOptions() {
      // Returns the stored array itself, so changes made to its elements are seen by this request
      // and by later getArguments calls.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditBulletProfileFragmentToSingleSelectFragment that = (ActionEditBulletProfileFragmentToSingleSelectFragment) object;
      // Both objects store every key at construction, so these presence checks always agree and
      // only the value comparisons decide.
      if (arguments.containsKey("returnFragmentId") != that.arguments.containsKey("returnFragmentId")) {
        return false;
      }
      if (getReturnFragmentId() != that.getReturnFragmentId()) {
        return false;
      }
      if (arguments.containsKey("options") != that.arguments.containsKey("options")) {
        return false;
      }
      // Array equals is identity, so two requests holding distinct arrays with equal items compare
      // unequal here.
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
      // Both sides return the same constant, so this check never decides the result for this
      // class.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-based combination of every argument and the action id; Arrays.hashCode hashes
      // the options by their items.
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
      // The options array prints as its default type-and-hash text, not its items.
      return "ActionEditBulletProfileFragmentToSingleSelectFragment(actionId=" + getActionId() + "){"
          + "returnFragmentId=" + getReturnFragmentId()
          + ", options=" + getOptions()
          + ", title=" + getTitle()
          + ", resultKey=" + getResultKey()
          + ", requestKey=" + getRequestKey()
          + "}";
    }
  }
}
