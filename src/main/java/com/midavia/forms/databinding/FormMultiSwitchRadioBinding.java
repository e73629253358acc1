/*
 * Wraps a layout whose root view is itself a RadioButton, exposing that single view both as
 * getRoot() and as the public radioBtn field. Both inflate overloads funnel into bind, which does
 * no child lookup because the root is the only view the binding holds.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midavia.forms.R;

public final class FormMultiSwitchRadioBinding implements ViewBinding {
    private final RadioButton rootView;

    @NonNull
    public final RadioButton radioBtn;

    private FormMultiSwitchRadioBinding(@NonNull RadioButton rootView, @NonNull RadioButton radioBtn) {
        this.rootView = rootView;
        this.radioBtn = radioBtn;
    }

    @Override
    @NonNull
    public RadioButton getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FormMultiSwitchRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormMultiSwitchRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the inflater build layout params for
        // the root from parent without adding it; attaching happens below only on request, and
        // then parent must not be null.
        View root = inflater.inflate(R.layout.form_multi_switch_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormMultiSwitchRadioBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // radioBtn and rootView end up as the same object; a root that is not a RadioButton fails
        // here with ClassCastException.
        RadioButton radioBtn = (RadioButton) rootView;
        return new FormMultiSwitchRadioBinding((RadioButton) rootView, radioBtn);
    }
}
