/*
 * Binds the global settings screen. From an inflated fragment_global_settings view it looks up a
 * radio group with imperial and metric buttons, a RecyclerView and a TextView, and keeps them as
 * final fields beside the NestedScrollView root. inflate builds the view and delegates to bind,
 * which either returns a fully populated binding or throws, so no field is left null.
 */
package com.velvevio.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvevio.connect.R;

public final class FragmentGlobalSettingsBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final RadioGroup displayUnitGroup;

  public final RadioButton displayUnitsImperial;

  public final RadioButton displayUnitsMetric;

  public final RecyclerView recyclerView;

  public final TextView textView;

  private FragmentGlobalSettingsBinding(NestedScrollView rootView,
      RadioGroup displayUnitGroup, RadioButton displayUnitsImperial,
      RadioButton displayUnitsMetric, RecyclerView recyclerView,
      TextView textView) {
    this.rootView = rootView;
    this.displayUnitGroup = displayUnitGroup;
    this.displayUnitsImperial = displayUnitsImperial;
    this.displayUnitsMetric = displayUnitsMetric;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentGlobalSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGlobalSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps root as the new view rather
    // than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_global_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGlobalSettingsBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view that was not
    // found. Views are checked in field order, and any view after a missing one is never looked
    // up.
    missingId: {
      id = R.id.display_unit_group;
      RadioGroup displayUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (displayUnitGroup == null) {
        break missingId;
      }

      id = R.id.display_units_imperial;
      RadioButton displayUnitsImperial = ViewBindings.findChildViewById(rootView, id);
      if (displayUnitsImperial == null) {
        break missingId;
      }

      id = R.id.display_units_metric;
      RadioButton displayUnitsMetric = ViewBindings.findChildViewById(rootView, id);
      if (displayUnitsMetric == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new FragmentGlobalSettingsBinding((NestedScrollView) rootView, displayUnitGroup,
          displayUnitsImperial, displayUnitsMetric, recyclerView, textView);
    }
    // The numeric id is turned into its resource name so the message says which view is missing.
    // For example, if only the metric button is absent, id still holds R.id.display_units_metric
    // and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
