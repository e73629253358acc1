/*
 * Builds the three navigation actions that leave the connection assistant screen. One goes to the
 * pager screen with a selected device string. One returns to the same screen with a new device
 * array. One goes to a single-choice screen with options, a title, two keys and a return id. Each
 * action keeps its arguments in an untyped HashMap, returns a fixed action id from R, and turns
 * the map into a Bundle in getArguments when navigation asks for it. Setters change the map in
 * place and return the same object, so calls can be chained before navigating.
 */
package de.midavia.beretta.ui_connection_assistant;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.burrisconnect.navigation.R;

import de.midavia.beretta.generic.SingleSelectOption;
import de.midavia.beretta.shared.model.DeviceListEntry;

import java.util.Arrays;
import java.util.HashMap;

public class ConnectionAssistantFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private ConnectionAssistantFragmentDirections() {
  }

  /**
   * Takes the selected device as a string. The constructor throws IllegalArgumentException if it
   * is null.
   */
  @NonNull
  public static ActionConnectionAssistantFragmentToPagerFragment actionConnectionAssistantFragmentToPagerFragment(
      @NonNull String selectedDevice) {
    return new ActionConnectionAssistantFragmentToPagerFragment(selectedDevice);
  }

  @NonNull
  public static ActionConnectionAssistantFragmentSelf actionConnectionAssistantFragmentSelf(
      @NonNull DeviceListEntry[] devices) {
    return new ActionConnectionAssistantFragmentSelf(devices);
  }

  @NonNull
  public static ActionConnectionAssistantFragmentToSingleSelectFragment actionConnectionAssistantFragmentToSingleSelectFragment(
      @IdRes int returnFragmentId, @NonNull SingleSelectOption[] options, @NonNull String title,
      @NonNull String resultKey, @NonNull String requestKey) {
    // Passes the five values in the constructor's order. title, resultKey and requestKey are all
    // Strings, so mixing them up still compiles and sends the wrong values.
    return new ActionConnectionAssistantFragmentToSingleSelectFragment(returnFragmentId, options, title, resultKey, requestKey);
  }

  public static class ActionConnectionAssistantFragmentToPagerFragment implements NavDirections {
    /**
     * Maps argument name to value. The constructor puts selectedDevice, so the key is present in
     * every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionConnectionAssistantFragmentToPagerFragment(@NonNull String selectedDevice) {
      // Checks for null at run time, because the NonNull annotation alone does not stop a Java
      // caller from passing null.
      if (selectedDevice == null) {
        throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDevice", selectedDevice);
    }

    @NonNull
    public ActionConnectionAssistantFragmentToPagerFragment setSelectedDevice(
        @NonNull String selectedDevice) {
      // Rejects null just like the constructor, so the key always holds a non-null string.
      if (selectedDevice == null) {
        throw new IllegalArgumentException("Argument \"selectedDevice\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("selectedDevice", selectedDevice);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present here, because the constructor and the setter both put it and
      // both reject null.
      if (arguments.containsKey("selectedDevice")) {
        String selectedDevice = (String) arguments.get("selectedDevice");
        __result.putString("selectedDevice", selectedDevice);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed resource id of this action. equals and hashCode include it alongside the arguments.
      return R.id.action_connectionAssistantFragment_to_pagerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getSelectedDevice() {
      // Returns the string stored by the constructor or by the latest setSelectedDevice call.
      return (String) arguments.get("selectedDevice");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConnectionAssistantFragmentToPagerFragment that = (ActionConnectionAssistantFragmentToPagerFragment) object;
      if (arguments.containsKey("selectedDevice") != that.arguments.containsKey("selectedDevice")) {
        return false;
      }
      if (getSelectedDevice() != null ? !getSelectedDevice().equals(that.getSelectedDevice()) : that.getSelectedDevice() != null) {
        return false;
      }
      // Compares action ids as well. Each class returns one constant id, so two objects of the
      // same class always match at this step.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSelectedDevice() != null ? getSelectedDevice().hashCode() : 0);
      // With a device string whose hash is h, the result is (31 + h) * 31 + actionId, in int
      // arithmetic that wraps on overflow.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConnectionAssistantFragmentToPagerFragment(actionId=" + getActionId() + "){"
          + "selectedDevice=" + getSelectedDevice()
          + "}";
    }
  }

  public static class ActionConnectionAssistantFragmentSelf implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionConnectionAssistantFragmentSelf(@NonNull DeviceListEntry[] devices) {
      // Stores the array as given, with no null check, unlike the other two actions. A null array
      // is later written to the Bundle as null.
      this.arguments.put("devices", devices);
    }

    @NonNull
    public ActionConnectionAssistantFragmentSelf setDevices(@NonNull DeviceListEntry[] devices) {
      // Replaces the array reference in the map. The old array itself is not changed.
      this.arguments.put("devices", devices);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("devices")) {
        DeviceListEntry[] devices = (DeviceListEntry[]) arguments.get("devices");
        // Uses the key devices, the same key ConnectionAssistantFragmentArgs.fromBundle reads, so
        // the screen reached by this action can rebuild the array.
        __result.putParcelableArray("devices", devices);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_connectionAssistantFragment_self;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DeviceListEntry[] getDevices() {
      // May return null, since neither the constructor nor setDevices rejects a null array.
      return (DeviceListEntry[]) arguments.get("devices");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionConnectionAssistantFragmentSelf that = (ActionConnectionAssistantFragmentSelf) object;
      if (arguments.containsKey("devices") != that.arguments.containsKey("devices")) {
        return false;
      }
      if (getDevices() != null ? !getDevices().equals(that.getDevices()) : that.getDevices() != null) {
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
      // A null devices array hashes as 0, which gives 31 * 31 = 961 plus the action id.
      result = 31 * result + Arrays.hashCode(getDevices());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConnectionAssistantFragmentSelf(actionId=" + getActionId() + "){"
          + "devices=" + getDevices()
          + "}";
    }
  }

  public static class ActionConnectionAssistantFragmentToSingleSelectFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionConnectionAssistantFragmentToSingleSelectFragment(@IdRes int returnFragmentId,
        @NonNull SingleSelectOption[] options, @NonNull String title, @NonNull String resultKey,
        @NonNull String requestKey) {
      // The int is boxed to an Integer in the map. getReturnFragmentId unboxes it, which works
      // because this key is always put.
      this.arguments.put("returnFragmentId", returnFragmentId);
      // Nulls are checked in parameter order, so when several values are null, the exception names
      // the first one: options before title, resultKey and requestKey.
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
    public ActionConnectionAssistantFragmentToSingleSelectFragment setReturnFragmentId(
        @IdRes int returnFragmentId) {
      // Any int, including 0, is stored as given.
      this.arguments.put("returnFragmentId", returnFragmentId);
      return this;
    }

    @NonNull
    public ActionConnectionAssistantFragmentToSingleSelectFragment setOptions(
        @NonNull SingleSelectOption[] options) {
      if (options == null) {
        throw new IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("options", options);
      return this;
    }

    @NonNull
    public ActionConnectionAssistantFragmentToSingleSelectFragment setTitle(@NonNull String title) {
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public ActionConnectionAssistantFragmentToSingleSelectFragment setResultKey(
        @NonNull String resultKey) {
      if (resultKey == null) {
        throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("resultKey", resultKey);
      return this;
    }

    @NonNull
    public ActionConnectionAssistantFragmentToSingleSelectFragment setRequestKey(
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
      if (arguments.containsKey("returnFragmentId")) {
        // The cast unboxes the stored Integer back to an int for putInt.
        int returnFragmentId = (int) arguments.get("returnFragmentId");
        __result.putInt("returnFragmentId", returnFragmentId);
      }
      if (arguments.containsKey("options")) {
        SingleSelectOption[] options = (SingleSelectOption[]) arguments.get("options");
        // Options are written as a Parcelable array. Reading them back with getParcelableArray
        // yields a Parcelable[] that must be copied into a SingleSelectOption[], as
        // ConnectionAssistantFragmentArgs does for devices.
        __result.putParcelableArray("options", options);
      }
      if (arguments.containsKey("title")) {
        String title = (String) arguments.get("title");
        __result.putString("title", title);
      }
      if (arguments.containsKey("resultKey")) {
        String resultKey = (String) arguments.get("resultKey");
        // Both keys are passed as plain strings. This class checks them only for null and gives
        // them no other meaning.
        __result.putString("resultKey", resultKey);
      }
      if (arguments.containsKey("requestKey")) {
        String requestKey = (String) arguments.get("requestKey");
        __result.putString("requestKey", requestKey);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_connectionAssistantFragment_to_singleSelectFragment;
    }

    @SuppressWarnings("unchecked")
    @IdRes
    public int getReturnFragmentId() {
      // Unboxes the stored Integer. The constructor always puts this key, so the lookup never
      // returns null.
      return (int) arguments.get("returnFragmentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SingleSelectOption[] getOptions() {
      // Returns the array held in the map, not a copy.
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
      ActionConnectionAssistantFragmentToSingleSelectFragment that = (ActionConnectionAssistantFragmentToSingleSelectFragment) object;
      if (arguments.containsKey("returnFragmentId") != that.arguments.containsKey("returnFragmentId")) {
        return false;
      }
      // Compares the unboxed int values directly.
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

    @Override
    public int hashCode() {
      int result = 1;
      // The first step is 31 * 1 plus the raw id, so a returnFragmentId of 0 gives 31 here. Each
      // later field multiplies the result by 31 before adding its own hash.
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
      return "ActionConnectionAssistantFragmentToSingleSelectFragment(actionId=" + getActionId() + "){"
          + "returnFragmentId=" + getReturnFragmentId()
          + ", options=" + getOptions()
          + ", title=" + getTitle()
          + ", resultKey=" + getResultKey()
          + ", requestKey=" + getRequestKey()
          + "}";
    }
  }
}
