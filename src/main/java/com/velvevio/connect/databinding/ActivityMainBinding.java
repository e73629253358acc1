/*
 * Wraps the inflated activity_main layout, whose root is a RelativeLayout, and exposes that root
 * through getRoot. The layout has no id-bound children to look up.
 */
package com.velvevio.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.velvevio.connect.R;

import java.util.Objects;

public final class ActivityMainBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActivityMainBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is done by
    // addView so that root stays the inflated view. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityMainBinding((RelativeLayout) rootView);
  }
}
