/*
 * Binds the fragment_dope_card layout, whose root is a FrameLayout holding one WebView. inflate
 * builds the view tree and passes its root to bind. bind looks up the WebView by id and wraps the
 * two views in the binding, or throws a NullPointerException naming the id if the WebView is
 * absent.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;

public final class FragmentDopeCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webview;

  private FragmentDopeCardBinding(@NonNull FrameLayout rootView, @NonNull WebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDopeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDopeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root can be added to parent only when attachToParent is
    // true; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_dope_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDopeCardBinding bind(@NonNull View rootView) {
    // id is held in a local so the same value serves both the lookup and the error message below.
    int id = R.id.webview;
    WebView webview = ViewBindings.findChildViewById(rootView, id);
    if (webview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must itself be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentDopeCardBinding((FrameLayout) rootView, webview);
  }
}
