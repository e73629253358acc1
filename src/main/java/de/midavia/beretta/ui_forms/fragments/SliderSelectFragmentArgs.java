/*
 * Carries the five arguments of the slider-select screen (an int position, a title, an array of
 * SliderOption, a result key and a request key) in an untyped map, and converts them to and from a
 * Bundle and a SavedStateHandle. Both readers check the keys in the order position, title,
 * options, resultKey, requestKey and throw IllegalArgumentException at the first one that is
 * missing or null, so a returned instance always holds all five. The nested Builder creates
 * instances from plain values or from an existing instance, with the same null checks, and the
 * typed getters cast the map entries back.
 */
package de.midavia.beretta.ui_forms.fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.SliderOption;

import java.util.Arrays;
import java.util.HashMap;

public class SliderSelectFragmentArgs implements NavArgs {
  /**
   * Values are a boxed Integer, a String, a SliderOption[] and two more Strings; only the readers
   * and the Builder fill it.
   */
  private final HashMap arguments = new HashMap();

  private SliderSelectFragmentArgs() {
  }

  private SliderSelectFragmentArgs(@NonNull HashMap argumentsMap) {
    // Shallow copy: the map entries are copied, while the SliderOption array stays shared with the
    // builder.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SliderSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SliderSelectFragmentArgs __result = new SliderSelectFragmentArgs();
    // Lets the bundle find the SliderOption class when it unparcels the options array; done before
    // the first read, since reading may trigger the unparcel.
    bundle.setClassLoader(SliderSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("position")) {
      int position;
      // position has no range check here, and a non-int value stored under this key reads as 0.
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("options")) {
      SliderOption[] options;
      // A Parcelable[] from the bundle cannot be cast to SliderOption[], so its elements are
      // copied into a new typed array of the same length, e.g. 4 in and 4 out; an element of
      // another type throws ArrayStoreException.
      Parcelable[] __array = bundle.getParcelableArray("options");
      if (__array != null) {
        options = new SliderOption[__array.length];
        System.arraycopy(__array, 0, options, 0, __array.length);
      } else {
        options = null;
      }
      // Covers an explicit null under the key; a missing key is handled by the else branch.
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("options", options);
    } else {
      throw new IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("resultKey")) {
      String resultKey;
      // A value that is not a String reads as null and is then rejected.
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
    // At this point all five keys are stored and non-null.
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SliderSelectFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SliderSelectFragmentArgs __result = new SliderSelectFragmentArgs();
    if (savedStateHandle.contains("position")) {
      int position;
      // Assigning to int unboxes the value: a null or non-Integer value fails with a runtime
      // exception rather than IllegalArgumentException.
      position = savedStateHandle.get("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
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
    if (savedStateHandle.contains("options")) {
      SliderOption[] options;
      // The stored value is used as is and must already be a SliderOption[]; any other array type
      // fails the implied cast.
      options = savedStateHandle.get("options");
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("options", options);
    } else {
      throw new IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue");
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
  public int getPosition() {
    // Relies on the key always being present; unboxing a missing entry would throw
    // NullPointerException.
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
    // Returns the stored array itself, not a copy.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the keys in the same order fromBundle reads them; every check passes, because all
    // keys are always set.
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("options")) {
      SliderOption[] options = (SliderOption[]) arguments.get("options");
      // fromBundle copies the array back into a SliderOption[] whether or not the bundle was
      // parceled in between.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Keeps the typed array unchanged, which is the type fromSavedStateHandle requires.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.set("position", position);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    }
    if (arguments.containsKey("options")) {
      SliderOption[] options = (SliderOption[]) arguments.get("options");
      __result.set("options", options);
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
    SliderSelectFragmentArgs that = (SliderSelectFragmentArgs) object;
    // Presence is compared before value for each key; position compares as an int and the Strings
    // compare with equals.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: position 2 gives 31*1+2 = 33, and the title hash is then mixed in as 33*31 plus
    // that hash; overflow wraps without error.
    result = 31 * result + getPosition();
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    // Element-wise hash of the options array, 0 for a null array.
    result = 31 * result + Arrays.hashCode(getOptions());
    result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
    result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SliderSelectFragmentArgs{"
        + "position=" + getPosition()
        + ", title=" + getTitle()
        + ", options=" + getOptions()
        + ", resultKey=" + getResultKey()
        + ", requestKey=" + getRequestKey()
        + "}";
  }

  /**
   * Collects values in its own map; each build call copies that map, so the builder can be reused
   * after build without affecting earlier results.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance so single values can be replaced; arrays stay
     * shared.
     */
    public Builder(@NonNull SliderSelectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Null object arguments throw IllegalArgumentException with the readers' messages, so any
     * built instance holds non-null values.
     */
    public Builder(int position, @NonNull String title, @NonNull SliderOption[] options, @NonNull String resultKey, @NonNull String requestKey) {
      this.arguments.put("position", position);
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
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
    public SliderSelectFragmentArgs build() {
      SliderSelectFragmentArgs result = new SliderSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPosition(int position) {
      // Any int is accepted, including negatives.
      this.arguments.put("position", position);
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
    public Builder setOptions(@NonNull SliderOption[] options) {
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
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
    public int getPosition() {
      // Each constructor sets position, so the unboxing cast always finds a value.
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
  }
}
