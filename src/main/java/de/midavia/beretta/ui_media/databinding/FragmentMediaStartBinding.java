/*
 * Holds the views of fragment_media_start, found once by id. inflate builds the layout and passes
 * its root to bind, which checks that both required children exist. The included info card is
 * exposed through its own binding.
 */
package de.midavia.beretta.ui_media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.databinding.RecyclerviewInfoItemBinding;
import de.midavia.beretta.ui_media.R;

/**
 * View references for fragment_media_start. info_card is an included layout exposed through its
 * own binding.
 */
public final class FragmentMediaStartBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so the layout root must be one, or a
   * ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerviewInfoItemBinding infoCard;

  @NonNull
  public final RecyclerView recyclerMediaLocal;

  private FragmentMediaStartBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerviewInfoItemBinding infoCard,
      @NonNull RecyclerView recyclerMediaLocal) {
    this.rootView = rootView;
    this.infoCard = infoCard;
    this.recyclerMediaLocal = recyclerMediaLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root below, so it is added at most once.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_media_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.info_card;
      View infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }
      // Wraps the included view in its own binding, which the fragment reaches as infoCard.
      RecyclerviewInfoItemBinding binding_infoCard = RecyclerviewInfoItemBinding.bind(infoCard);

      id = R.id.recycler_media_local;
      RecyclerView recyclerMediaLocal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMediaLocal == null) {
        break missingId;
      }

      return new FragmentMediaStartBinding((LinearLayout) rootView, binding_infoCard,
          recyclerMediaLocal);
    }
    // id still holds the id that failed. For example, if recycler_media_local is missing, the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
