/*
 * Wraps the inflated load_overlay layout so callers get typed references to its root frame and its
 * progress text without their own lookups. Either inflate overload builds the view tree and hands
 * it to bind, which resolves the child once and stores the views in final fields. bind can also be
 * called alone on a tree inflated elsewhere.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class LoadOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final TextView progressText;

  private LoadOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressBarHolder, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBarHolder = progressBarHolder;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps the view
    // unattached. Attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.load_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadOverlayBinding bind(@NonNull View rootView) {
    // The holder is the root itself, so both fields point to one frame. A root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout progressBarHolder = (FrameLayout) rootView;

    int id = R.id.progressText;
    TextView progressText = ViewBindings.findChildViewById(rootView, id);
    if (progressText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LoadOverlayBinding((FrameLayout) rootView, progressBarHolder, progressText);
  }
}
