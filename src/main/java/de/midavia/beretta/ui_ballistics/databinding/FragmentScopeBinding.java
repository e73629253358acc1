/*
 * Binds the scope layout, a ConstraintLayout root, to its single RecyclerView. Both inflate
 * overloads end in bind, which throws a NullPointerException when that RecyclerView is absent.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;

public final class FragmentScopeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView formsRv;

  private FragmentScopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView formsRv) {
    this.rootView = rootView;
    this.formsRv = formsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so bind gets the layout root. Attaching afterwards happens only on
   * request and requires a non-null parent.
   */
  @NonNull
  public static FragmentScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScopeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.formsRv;
      RecyclerView formsRv = ViewBindings.findChildViewById(rootView, id);
      if (formsRv == null) {
        break missingId;
      }

      return new FragmentScopeBinding((ConstraintLayout) rootView, formsRv);
    }
    // Reached only when formsRv was not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
