/*
 * Wraps the recycler_circular_select layout: a SeekArc named circularSlider and a TextView named
 * progressText under a FrameLayout root. The inflate overloads produce the view tree and pass it
 * to bind. bind looks up both children in turn and builds the binding only when both exist.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.triggertrap.seekarc.SeekArc;
import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerCircularSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SeekArc circularSlider;

  @NonNull
  public final TextView progressText;

  private RecyclerCircularSelectBinding(@NonNull FrameLayout rootView, @NonNull SeekArc circularSlider, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.circularSlider = circularSlider;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerCircularSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerCircularSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added afterwards, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.recycler_circular_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCircularSelectBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the first view found missing:
    // with both absent, the error names circularSlider.
    int id;
    missingId: {
      id = R.id.circularSlider;
      SeekArc circularSlider = ViewBindings.findChildViewById(rootView, id);
      if (circularSlider == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even when both children
      // were found.
      return new RecyclerCircularSelectBinding((FrameLayout) rootView, circularSlider, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
