/*
 * Holds the five arguments of the single-select screen (a return fragment id, an options array, a
 * title, a result key and a request key) in one untyped map, and moves them between that map, a
 * Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read each key in turn and
 * throw IllegalArgumentException on the first key that is missing or holds a null object value.
 * The Builder applies the same null checks when values are set. The private constructors are
 * reached only from these paths, so every instance holds all five keys, which the typed getters
 * rely on when they cast and unbox.
 */
package de.midavia.beretta.ui_forms.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.generic.SingleSelectOption;

import java.util.Arrays;
import java.util.HashMap;

public class SingleSelectFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the same names used in the Bundle; values are a boxed Integer, a
   * SingleSelectOption[] and three Strings, which the getters cast back.
   */
  private final HashMap arguments = new HashMap();

  private SingleSelectFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the builder's map do not reach this instance; the
   * options array itself is shared, not copied.
   */
  private SingleSelectFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SingleSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SingleSelectFragmentArgs __result = new SingleSelectFragmentArgs();
    // Set before any read so that unparceling the options array can load the SingleSelectOption
    // class.
    bundle.setClassLoader(SingleSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("returnFragmentId")) {
      int returnFragmentId;
      // getInt yields 0 if the key holds something other than an int, so the presence check above
      // does not guarantee a meaningful id.
      returnFragmentId = bundle.getInt("returnFragmentId");
      __result.arguments.put("returnFragmentId", returnFragmentId);
    } else {
      throw new IllegalArgumentException("Required argument \"returnFragmentId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("options")) {
      SingleSelectOption[] options;
      // The bundle returns a Parcelable[], which cannot be cast to SingleSelectOption[]; arraycopy
      // fills a typed array instead, e.g. a 3-element Parcelable[] becomes a new 3-element
      // SingleSelectOption[], and it throws ArrayStoreException if any element is another
      // Parcelable type.
      Parcelable[] __array = bundle.getParcelableArray("options");
      if (__array != null) {
        options = new SingleSelectOption[__array.length];
        System.arraycopy(__array, 0, options, 0, __array.length);
      } else {
        options = null;
      }
      // A key that is present but holds a null array lands here and is rejected like a missing
      // key, only with a different message.
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("options", options);
    } else {
      throw new IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      // getString also returns null when the value is not a String, so a wrongly typed title is
      // rejected by the next check.
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("resultKey")) {
      String resultKey;
      resultKey = bundle.getString("resultKey");
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("resultKey", resultKey);
    } else {
      throw new IllegalArgumentException("Required argument \"resultKey\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("requestKey")) {
      String requestKey;
      requestKey = bundle.getString("requestKey");
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestKey", requestKey);
    } else {
      throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all five keys were present and non-null, checked in the order
    // returnFragmentId, options, title, resultKey, requestKey; the first failure stops the read.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SingleSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SingleSelectFragmentArgs __result = new SingleSelectFragmentArgs();
    if (savedStateHandle.contains("returnFragmentId")) {
      int returnFragmentId;
      // Assigning to int unboxes the stored value: a null throws NullPointerException and a value
      // of another type throws ClassCastException, not IllegalArgumentException.
      returnFragmentId = savedStateHandle.get("returnFragmentId");
      __result.arguments.put("returnFragmentId", returnFragmentId);
    } else {
      throw new IllegalArgumentException("Required argument \"returnFragmentId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("options")) {
      SingleSelectOption[] options;
      // Unlike fromBundle, no copy is made here: the stored value must already be a
      // SingleSelectOption[], or the assignment fails with ClassCastException.
      options = savedStateHandle.get("options");
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("options", options);
    } else {
      throw new IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("title")) {
      String title;
      title = savedStateHandle.get("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("resultKey")) {
      String resultKey;
      resultKey = savedStateHandle.get("resultKey");
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("resultKey", resultKey);
    } else {
      throw new IllegalArgumentException("Required argument \"resultKey\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("requestKey")) {
      String requestKey;
      requestKey = savedStateHandle.get("requestKey");
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("requestKey", requestKey);
    } else {
      throw new IllegalArgumentException("Required argument \"requestKey\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getReturnFragmentId() {
    // Unboxes without a presence check, relying on every instance holding this key; a missing
    // entry would throw NullPointerException.
    return (int) arguments.get("returnFragmentId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SingleSelectOption[] getOptions() {
    // Returns the stored array itself, so element changes made by the caller are visible through
    // this instance.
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
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every presence check passes for instances of this class, since all five keys are always set;
    // the resulting bundle has exactly the keys fromBundle requires.
    if (arguments.containsKey("returnFragmentId")) {
      int returnFragmentId = (int) arguments.get("returnFragmentId");
      __result.putInt("returnFragmentId", returnFragmentId);
    }
    if (arguments.containsKey("options")) {
      SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
      // fromBundle copies whatever array comes back into a fresh SingleSelectOption[], whether or
      // not the bundle was parceled in between.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but keeps the typed array as is, matching the type fromSavedStateHandle
    // expects to read.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("returnFragmentId")) {
      int returnFragmentId = (int) arguments.get("returnFragmentId");
      __result.set("returnFragmentId", returnFragmentId);
    }
    if (arguments.containsKey("options")) {
      SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
      __result.set("options", options);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    }
    if (arguments.containsKey("resultKey")) {
      String resultKey = (String) arguments.get("resultKey");
      __result.set("resultKey", resultKey);
    }
    if (arguments.containsKey("requestKey")) {
      String requestKey = (String) arguments.get("requestKey");
      __result.set("requestKey", requestKey);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SingleSelectFragmentArgs that = (SingleSelectFragmentArgs) object;
    // For each argument, presence is compared first and then the value, so an instance missing a
    // key never equals one that has it.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the fields with the multiply-by-31 scheme starting from 1: returnFragmentId 5 gives
    // 31*1+5 = 36, which is multiplied by 31 before the options hash is added; int overflow simply
    // wraps.
    result = 31 * result + getReturnFragmentId();
    // Arrays.hashCode hashes the elements in order and gives 0 for a null array.
    result = 31 * result + Arrays.hashCode(getOptions());
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
    result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SingleSelectFragmentArgs{"
        + "returnFragmentId=" + getReturnFragmentId()
        + ", options=" + getOptions()
        + ", title=" + getTitle()
        + ", resultKey=" + getResultKey()
        + ", requestKey=" + getRequestKey()
        + "}";
  }

  /**
   * Mutable builder over its own map; build copies that map, so one builder can produce several
   * independent instances, and later setter calls leave those already built unchanged.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries so one or two values can be replaced;
     * arrays stay shared with the original.
     */
    public Builder(@NonNull SingleSelectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects a null object argument with the same IllegalArgumentException message as fromBundle,
     * so a built instance never carries null under these keys.
     */
    public Builder(int returnFragmentId, @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey, @NonNull String requestKey) {
      this.arguments.put("returnFragmentId", returnFragmentId);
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

    @NonNull
    public SingleSelectFragmentArgs build() {
      SingleSelectFragmentArgs result = new SingleSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setReturnFragmentId(int returnFragmentId) {
      // No range check: any int, including 0 or a negative value, is accepted.
      this.arguments.put("returnFragmentId", returnFragmentId);
      return this;
    }

    @NonNull
    public Builder setOptions(@NonNull SingleSelectOption[] options) {
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
      return this;
    }

    @NonNull
    public Builder setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public Builder setResultKey(@NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public Builder setRequestKey(@NonNull String requestKey) {
      if (requestKey == null) {
        throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("requestKey", requestKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getReturnFragmentId() {
      // Same unboxing as the outer getter; each builder constructor sets this key, so it is always
      // present.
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
  }
}
