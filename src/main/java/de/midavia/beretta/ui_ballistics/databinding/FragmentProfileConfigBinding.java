/*
 * Binds the profile configuration layout, whose root is a NestedScrollView, to typed references
 * for its cards, text fields, input layouts, images and save button. Both inflate overloads end in
 * bind, and callers with an already inflated root can call bind directly. bind looks up every
 * child by resource id and builds an instance only when all of them are present. If any is
 * missing, it throws before any object exists. The fields are final, so a binding always reflects
 * the single view tree it was created from.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import de.midavia.beretta.OverlayableImageView;
import de.midavia.beretta.ui_ballistics.R;

/**
 * Holds one final, non-null reference per bound view, plus the root. The constructor is private
 * and only bind calls it, so a half-filled binding cannot exist.
 */
public final class FragmentProfileConfigBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as nestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cartridgeCardView;

  @NonNull
  public final TextView cartridgeText;

  @NonNull
  public final EditText commentEditText;

  /**
   * Not searched among the children but taken from the root itself, so this field and getRoot
   * return the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final OverlayableImageView overlayImage;

  @NonNull
  public final EditText profileNameEditText;

  @NonNull
  public final TextInputLayout profileNameLayout;

  @NonNull
  public final EditText rifleNameEditText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText scopeHeightEditText;

  /**
   * Bound to the resource id scopeHeightEditText_layout, whose spelling differs from this field
   * name. Search the layout by that id when editing it.
   */
  @NonNull
  public final TextInputLayout scopeHeightEditTextLayout;

  @NonNull
  public final MaterialCardView scopeReticleCardView;

  @NonNull
  public final TextView scopeReticleText;

  @NonNull
  public final MaterialCardView unitsCardView;

  @NonNull
  public final TextView unitsText;

  @NonNull
  public final ImageView validationCartridge;

  @NonNull
  public final EditText zeroDistanceEditText;

  @NonNull
  public final TextInputLayout zeroDistanceEditTextLayout;

  /**
   * Only stores the given views; bind performs every presence check before calling this.
   */
  private FragmentProfileConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cartridgeCardView, @NonNull TextView cartridgeText,
      @NonNull EditText commentEditText, @NonNull NestedScrollView nestedScrollView,
      @NonNull OverlayableImageView overlayImage, @NonNull EditText profileNameEditText,
      @NonNull TextInputLayout profileNameLayout, @NonNull EditText rifleNameEditText,
      @NonNull Button saveButton, @NonNull EditText scopeHeightEditText,
      @NonNull TextInputLayout scopeHeightEditTextLayout,
      @NonNull MaterialCardView scopeReticleCardView, @NonNull TextView scopeReticleText,
      @NonNull MaterialCardView unitsCardView, @NonNull TextView unitsText,
      @NonNull ImageView validationCartridge, @NonNull EditText zeroDistanceEditText,
      @NonNull TextInputLayout zeroDistanceEditTextLayout) {
    this.rootView = rootView;
    this.cartridgeCardView = cartridgeCardView;
    this.cartridgeText = cartridgeText;
    this.commentEditText = commentEditText;
    this.nestedScrollView = nestedScrollView;
    this.overlayImage = overlayImage;
    this.profileNameEditText = profileNameEditText;
    this.profileNameLayout = profileNameLayout;
    this.rifleNameEditText = rifleNameEditText;
    this.saveButton = saveButton;
    this.scopeHeightEditText = scopeHeightEditText;
    this.scopeHeightEditTextLayout = scopeHeightEditTextLayout;
    this.scopeReticleCardView = scopeReticleCardView;
    this.scopeReticleText = scopeReticleText;
    this.unitsCardView = unitsCardView;
    this.unitsText = unitsText;
    this.validationCartridge = validationCartridge;
    this.zeroDistanceEditText = zeroDistanceEditText;
    this.zeroDistanceEditTextLayout = zeroDistanceEditTextLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout attributes produce
   * no parent-specific layout params, and nothing is attached.
   */
  @NonNull
  public static FragmentProfileConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the root's layout attributes become layout params for that parent, but always
   * inflates with attach false. With true, the inflater would return the parent instead of the
   * layout root, and bind would cast the wrong view. The root is added afterwards only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentProfileConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cartridgeCardView;
      MaterialCardView cartridgeCardView = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeCardView == null) {
        break missingId;
      }

      id = R.id.cartridgeText;
      TextView cartridgeText = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeText == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // The root itself serves as this view, so it is cast rather than searched. A root of another
      // type throws ClassCastException here, before the remaining lookups.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.overlayImage;
      OverlayableImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.profileNameEditText;
      EditText profileNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEditText == null) {
        break missingId;
      }

      id = R.id.profileNameLayout;
      TextInputLayout profileNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNameLayout == null) {
        break missingId;
      }

      id = R.id.rifleNameEditText;
      EditText rifleNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (rifleNameEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scopeHeightEditText;
      EditText scopeHeightEditText = ViewBindings.findChildViewById(rootView, id);
      if (scopeHeightEditText == null) {
        break missingId;
      }

      // The id keeps its underscore spelling while the local variable and field use camel case.
      id = R.id.scopeHeightEditText_layout;
      TextInputLayout scopeHeightEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scopeHeightEditTextLayout == null) {
        break missingId;
      }

      id = R.id.scopeReticleCardView;
      MaterialCardView scopeReticleCardView = ViewBindings.findChildViewById(rootView, id);
      if (scopeReticleCardView == null) {
        break missingId;
      }

      id = R.id.scopeReticleText;
      TextView scopeReticleText = ViewBindings.findChildViewById(rootView, id);
      if (scopeReticleText == null) {
        break missingId;
      }

      id = R.id.unitsCardView;
      MaterialCardView unitsCardView = ViewBindings.findChildViewById(rootView, id);
      if (unitsCardView == null) {
        break missingId;
      }

      id = R.id.unitsText;
      TextView unitsText = ViewBindings.findChildViewById(rootView, id);
      if (unitsText == null) {
        break missingId;
      }

      id = R.id.validationCartridge;
      ImageView validationCartridge = ViewBindings.findChildViewById(rootView, id);
      if (validationCartridge == null) {
        break missingId;
      }

      id = R.id.zeroDistanceEditText;
      EditText zeroDistanceEditText = ViewBindings.findChildViewById(rootView, id);
      if (zeroDistanceEditText == null) {
        break missingId;
      }

      id = R.id.zeroDistanceEditTextLayout;
      TextInputLayout zeroDistanceEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (zeroDistanceEditTextLayout == null) {
        break missingId;
      }

      // All seventeen child lookups succeeded. The root is passed twice, once as rootView and once
      // as nestedScrollView.
      return new FragmentProfileConfigBinding((NestedScrollView) rootView, cartridgeCardView,
          cartridgeText, commentEditText, nestedScrollView, overlayImage, profileNameEditText,
          profileNameLayout, rifleNameEditText, saveButton, scopeHeightEditText,
          scopeHeightEditTextLayout, scopeReticleCardView, scopeReticleText, unitsCardView,
          unitsText, validationCartridge, zeroDistanceEditText, zeroDistanceEditTextLayout);
    }
    // Reached only through a break. getResourceName turns the saved numeric id into its resource
    // name, so the message names the first missing view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout lacking a required view never yields a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
