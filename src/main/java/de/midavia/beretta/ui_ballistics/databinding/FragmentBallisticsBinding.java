/*
 * Holds typed references to the views of the fragment_ballistics layout: a ConstraintLayout root
 * with three TextViews, a DividerSeekBar and a ScopeView. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up each child by id in a fixed order and calls the
 * private constructor only if every one is found; otherwise it throws a NullPointerException
 * naming the first missing id. So a binding either holds all five views or is never created.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;
import de.midavia.beretta.ui_ballistics.views.ScopeView;

import github.hongbeomi.dividerseekbar.DividerSeekBar;

public final class FragmentBallisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceInfoText;

  @NonNull
  public final TextView distanceInfoTitle;

  @NonNull
  public final DividerSeekBar distanceSeekBar;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final TextView zoomInfoText;

  private FragmentBallisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distanceInfoText, @NonNull TextView distanceInfoTitle,
      @NonNull DividerSeekBar distanceSeekBar, @NonNull ScopeView scopeView,
      @NonNull TextView zoomInfoText) {
    this.rootView = rootView;
    this.distanceInfoText = distanceInfoText;
    this.distanceInfoTitle = distanceInfoTitle;
    this.distanceSeekBar = distanceSeekBar;
    this.scopeView = scopeView;
    this.zoomInfoText = zoomInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBallisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBallisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater only uses parent for layout params, and
    // the view is added by hand below; with a null parent and attachToParent true, parent.addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ballistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBallisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that view's id, so
    // the code after the block can report exactly which view was missing; the success path returns
    // from inside the block.
    missingId: {
      id = R.id.distanceInfoText;
      TextView distanceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoText == null) {
        break missingId;
      }

      id = R.id.distanceInfoTitle;
      TextView distanceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoTitle == null) {
        break missingId;
      }

      id = R.id.distanceSeekBar;
      // findChildViewById is generic, so the cast to DividerSeekBar happens at this assignment; a
      // view of another type under this id throws ClassCastException rather than giving null.
      DividerSeekBar distanceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (distanceSeekBar == null) {
        break missingId;
      }

      id = R.id.scopeView;
      ScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.zoomInfoText;
      TextView zoomInfoText = ViewBindings.findChildViewById(rootView, id);
      if (zoomInfoText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given the root of some other layout.
      return new FragmentBallisticsBinding((ConstraintLayout) rootView, distanceInfoText,
          distanceInfoTitle, distanceSeekBar, scopeView, zoomInfoText);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
