/*
 * Carries the four required arguments of the units selection screen between navigation and the
 * screen: a UnitConfigurationData, a result key, a request key and DopeCardSettings. All values
 * live in one untyped map keyed by argument name. fromBundle and fromSavedStateHandle fill that
 * map after checking that every key is present and non-null; the getters cast the values back out,
 * and toBundle and toSavedStateHandle write them out again. The Builder creates a fresh set in
 * code, validating each value as it is stored.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings;
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData;

import java.io.Serializable;
import java.util.HashMap;

public class UnitsSelectFragmentArgs implements NavArgs {
	/**
	 * Raw map from argument name to value; each getter casts on read, so every key must hold a
	 * value of the type its getter expects.
	 */
	private final HashMap arguments = new HashMap();

	/**
	 * Used only by the two static readers, which then fill the map themselves or throw.
	 */
	@SuppressWarnings("unchecked")
	private UnitsSelectFragmentArgs() {
	}

	/**
	 * Used by Builder.build(). putAll copies the entries into this object's own map, so later
	 * builder changes do not reach the built arguments, although the value objects themselves are
	 * shared.
	 */
	@SuppressWarnings("unchecked")
	private UnitsSelectFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static UnitsSelectFragmentArgs fromBundle(Bundle bundle) {
		UnitsSelectFragmentArgs __result = new UnitsSelectFragmentArgs();
		// The class loader must be set before any read so the bundle can unparcel app classes such
		// as UnitConfigurationData; without it, reading a custom Parcelable can fail to find its
		// class.
		bundle.setClassLoader(UnitsSelectFragmentArgs.class.getClassLoader());
		// Arguments are checked one by one in this order, and the first missing or null one throws
		// IllegalArgumentException. For example, a bundle lacking both resultKey and requestKey
		// reports only resultKey.
		if (bundle.containsKey("unitConfigurationData")) {
			UnitConfigurationData unitConfigurationData;
			// Runtime type test: the value is read only if the class is Parcelable or
			// Serializable. Otherwise the read is refused with UnsupportedOperationException, even
			// when the key is present.
			if (Parcelable.class.isAssignableFrom(UnitConfigurationData.class) || Serializable.class.isAssignableFrom(UnitConfigurationData.class)) {
				// bundle.get returns the stored object unchanged, so the cast throws
				// ClassCastException if a different type sits under this key.
				unitConfigurationData = (UnitConfigurationData) bundle.get("unitConfigurationData");
			} else {
				throw new UnsupportedOperationException(UnitConfigurationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			// A key that is present but holds null is rejected just like a missing key, because
			// the argument is non-null.
			if (unitConfigurationData == null) {
				throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("unitConfigurationData", unitConfigurationData);
		} else {
			throw new IllegalArgumentException("Required argument \"unitConfigurationData\" is missing and does not have an android:defaultValue");
		}
		if (bundle.containsKey("resultKey")) {
			String resultKey;
			// getString returns null both for a stored null and for a value that is not a String,
			// so both cases reach the check below.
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
		if (bundle.containsKey("dopeCardSettings")) {
			DopeCardSettings dopeCardSettings;
			// Same Parcelable-or-Serializable test as for unitConfigurationData.
			if (Parcelable.class.isAssignableFrom(DopeCardSettings.class) || Serializable.class.isAssignableFrom(DopeCardSettings.class)) {
				dopeCardSettings = (DopeCardSettings) bundle.get("dopeCardSettings");
			} else {
				throw new UnsupportedOperationException(DopeCardSettings.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			if (dopeCardSettings == null) {
				throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("dopeCardSettings", dopeCardSettings);
		} else {
			throw new IllegalArgumentException("Required argument \"dopeCardSettings\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public static UnitsSelectFragmentArgs fromSavedStateHandle(
			SavedStateHandle savedStateHandle) {
		UnitsSelectFragmentArgs __result = new UnitsSelectFragmentArgs();
		// Same four checks in the same order as fromBundle, but with no class loader step and no
		// Parcelable or Serializable test. A stored value of the wrong type fails with
		// ClassCastException at the typed assignment.
		if (savedStateHandle.contains("unitConfigurationData")) {
			UnitConfigurationData unitConfigurationData;
			unitConfigurationData = savedStateHandle.get("unitConfigurationData");
			if (unitConfigurationData == null) {
				throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("unitConfigurationData", unitConfigurationData);
		} else {
			throw new IllegalArgumentException("Required argument \"unitConfigurationData\" is missing and does not have an android:defaultValue");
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
		if (savedStateHandle.contains("dopeCardSettings")) {
			DopeCardSettings dopeCardSettings;
			dopeCardSettings = savedStateHandle.get("dopeCardSettings");
			if (dopeCardSettings == null) {
				throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("dopeCardSettings", dopeCardSettings);
		} else {
			throw new IllegalArgumentException("Required argument \"dopeCardSettings\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public UnitConfigurationData getUnitConfigurationData() {
		return (UnitConfigurationData) arguments.get("unitConfigurationData");
	}

	@SuppressWarnings("unchecked")
	public String getResultKey() {
		return (String) arguments.get("resultKey");
	}

	@SuppressWarnings("unchecked")
	public String getRequestKey() {
		return (String) arguments.get("requestKey");
	}

	@SuppressWarnings("unchecked")
	public DopeCardSettings getDopeCardSettings() {
		return (DopeCardSettings) arguments.get("dopeCardSettings");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("unitConfigurationData")) {
			UnitConfigurationData unitConfigurationData = (UnitConfigurationData) arguments.get("unitConfigurationData");
			// The class is tested before the value. A Parcelable class or a null value goes
			// through putParcelable, a Serializable class through putSerializable, and any other
			// type throws UnsupportedOperationException.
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
			// Strings need no type test and are put directly.
			__result.putString("resultKey", resultKey);
		}
		if (arguments.containsKey("requestKey")) {
			String requestKey = (String) arguments.get("requestKey");
			__result.putString("requestKey", requestKey);
		}
		if (arguments.containsKey("dopeCardSettings")) {
			DopeCardSettings dopeCardSettings = (DopeCardSettings) arguments.get("dopeCardSettings");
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

	@SuppressWarnings("unchecked")
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("unitConfigurationData")) {
			UnitConfigurationData unitConfigurationData = (UnitConfigurationData) arguments.get("unitConfigurationData");
			if (Parcelable.class.isAssignableFrom(UnitConfigurationData.class) || unitConfigurationData == null) {
				__result.set("unitConfigurationData", Parcelable.class.cast(unitConfigurationData));
			} else if (Serializable.class.isAssignableFrom(UnitConfigurationData.class)) {
				__result.set("unitConfigurationData", Serializable.class.cast(unitConfigurationData));
			} else {
				throw new UnsupportedOperationException(UnitConfigurationData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		if (arguments.containsKey("resultKey")) {
			String resultKey = (String) arguments.get("resultKey");
			__result.set("resultKey", resultKey);
		}
		if (arguments.containsKey("requestKey")) {
			String requestKey = (String) arguments.get("requestKey");
			__result.set("requestKey", requestKey);
		}
		if (arguments.containsKey("dopeCardSettings")) {
			DopeCardSettings dopeCardSettings = (DopeCardSettings) arguments.get("dopeCardSettings");
			if (Parcelable.class.isAssignableFrom(DopeCardSettings.class) || dopeCardSettings == null) {
				__result.set("dopeCardSettings", Parcelable.class.cast(dopeCardSettings));
			} else if (Serializable.class.isAssignableFrom(DopeCardSettings.class)) {
				__result.set("dopeCardSettings", Serializable.class.cast(dopeCardSettings));
			} else {
				throw new UnsupportedOperationException(DopeCardSettings.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// getClass is used rather than instanceof, so only exact UnitsSelectFragmentArgs instances
		// can be equal.
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		UnitsSelectFragmentArgs that = (UnitsSelectFragmentArgs) object;
		// For each argument, equals first compares whether the key is present on both sides. It
		// then compares the values with their own equals, where null matches only null.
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
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the four values as 31 times the running result plus the value's hash, starting
		// from 1, with null counting as 0. If every getter returned null, the result would step 1,
		// 31, 961, 29791, 923521.
		int result = 1;
		result = 31 * result + (getUnitConfigurationData() != null ? getUnitConfigurationData().hashCode() : 0);
		result = 31 * result + (getResultKey() != null ? getResultKey().hashCode() : 0);
		result = 31 * result + (getRequestKey() != null ? getRequestKey().hashCode() : 0);
		result = 31 * result + (getDopeCardSettings() != null ? getDopeCardSettings().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Each value is printed through its own toString, so the text depends on those classes.
		return "UnitsSelectFragmentArgs{"
						+ "unitConfigurationData=" + getUnitConfigurationData()
						+ ", resultKey=" + getResultKey()
						+ ", requestKey=" + getRequestKey()
						+ ", dopeCardSettings=" + getDopeCardSettings()
						+ "}";
	}

	/**
	 * Assembles an argument set in code. The main constructor requires all four values, the copy
	 * constructor starts from an existing set, and each setter replaces one value and returns the
	 * builder for chaining.
	 */
	@SuppressWarnings("unchecked")
	public static final class Builder {
		private final HashMap arguments = new HashMap();

		@SuppressWarnings("unchecked")
		public Builder(UnitConfigurationData unitConfigurationData,
				String resultKey, String requestKey,
				DopeCardSettings dopeCardSettings) {
			// Values are tested in parameter order, and each is stored before the next is checked.
			// A null anywhere throws before the constructor returns, so no partly filled builder
			// reaches the caller.
			if (unitConfigurationData == null) {
				throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("unitConfigurationData", unitConfigurationData);
			if (resultKey == null) {
				throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("resultKey", resultKey);
			if (requestKey == null) {
				throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("requestKey", requestKey);
			if (dopeCardSettings == null) {
				throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("dopeCardSettings", dopeCardSettings);
		}

		public Builder(UnitsSelectFragmentArgs original) {
			// Copies the original's entries into this builder's own map, so setters here leave the
			// original unchanged.
			this.arguments.putAll(original.arguments);
		}

		public UnitsSelectFragmentArgs build() {
			// build() can be called repeatedly, and each result gets its own copy of the current
			// map.
			UnitsSelectFragmentArgs result = new UnitsSelectFragmentArgs(arguments);
			return result;
		}

		public Builder setUnitConfigurationData(UnitConfigurationData unitConfigurationData) {
			// Setters keep the same non-null rule as the constructor, so every built instance
			// still holds all four values.
			if (unitConfigurationData == null) {
				throw new IllegalArgumentException("Argument \"unitConfigurationData\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("unitConfigurationData", unitConfigurationData);
			return this;
		}

		public Builder setResultKey(String resultKey) {
			if (resultKey == null) {
				throw new IllegalArgumentException("Argument \"resultKey\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("resultKey", resultKey);
			return this;
		}

		public Builder setRequestKey(String requestKey) {
			if (requestKey == null) {
				throw new IllegalArgumentException("Argument \"requestKey\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("requestKey", requestKey);
			return this;
		}

		public Builder setDopeCardSettings(DopeCardSettings dopeCardSettings) {
			if (dopeCardSettings == null) {
				throw new IllegalArgumentException("Argument \"dopeCardSettings\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("dopeCardSettings", dopeCardSettings);
			return this;
		}

		@SuppressWarnings("unchecked")
		public UnitConfigurationData getUnitConfigurationData() {
			// The builder's getters report current values, including any setter calls made so far.
			return (UnitConfigurationData) arguments.get("unitConfigurationData");
		}

		@SuppressWarnings("unchecked")
		public String getResultKey() {
			return (String) arguments.get("resultKey");
		}

		@SuppressWarnings("unchecked")
		public String getRequestKey() {
			return (String) arguments.get("requestKey");
		}

		@SuppressWarnings("unchecked")
		public DopeCardSettings getDopeCardSettings() {
			return (DopeCardSettings) arguments.get("dopeCardSettings");
		}
	}
}
