/*
 * Binds the thermal start screen, a LinearLayout with five action buttons, eight zeroing buttons,
 * a connection-attempt text, a warranty section with its text, and two zeroing section layouts.
 * Either inflate overload builds the tree detached and passes it to bind, which looks up all
 * eighteen children by id in a fixed order and stops at the first one absent. Every view reference
 * is set once in the private constructor, and getRoot returns the root LinearLayout.
 */
package de.midavia.beretta.ui_thermal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_thermal.R;

public final class FragmentThermalStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnectDisconnect;

  @NonNull
  public final Button btnMediaDevice;

  @NonNull
  public final Button btnMediaLocal;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final Button btnStream;

  /**
   * Zeroing buttons carry a letter and a C35 or S35 suffix: three with C35 (A to C) and five with
   * S35 (A to E).
   */
  @NonNull
  public final Button btnZeroingAC35;

  @NonNull
  public final Button btnZeroingAS35;

  @NonNull
  public final Button btnZeroingBC35;

  @NonNull
  public final Button btnZeroingBS35;

  @NonNull
  public final Button btnZeroingCC35;

  @NonNull
  public final Button btnZeroingCS35;

  @NonNull
  public final Button btnZeroingDS35;

  @NonNull
  public final Button btnZeroingES35;

  @NonNull
  public final TextView infoConnectionAttempt;

  /**
   * warrantySection and warrantyText are found independently below the root, so each needs its own
   * id in the layout.
   */
  @NonNull
  public final LinearLayout warrantySection;

  @NonNull
  public final TextView warrantyText;

  /**
   * The two zeroing section layouts are bound separately from the buttons; nothing in this class
   * ties a button to a section.
   */
  @NonNull
  public final LinearLayout zeroingSectionC35;

  @NonNull
  public final LinearLayout zeroingSectionS35;

  private FragmentThermalStartBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConnectDisconnect, @NonNull Button btnMediaDevice,
      @NonNull Button btnMediaLocal, @NonNull Button btnSettings, @NonNull Button btnStream,
      @NonNull Button btnZeroingAC35, @NonNull Button btnZeroingAS35, @NonNull Button btnZeroingBC35,
      @NonNull Button btnZeroingBS35, @NonNull Button btnZeroingCC35,
      @NonNull Button btnZeroingCS35, @NonNull Button btnZeroingDS35,
      @NonNull Button btnZeroingES35, @NonNull TextView infoConnectionAttempt,
      @NonNull LinearLayout warrantySection, @NonNull TextView warrantyText,
      @NonNull LinearLayout zeroingSectionC35, @NonNull LinearLayout zeroingSectionS35) {
    this.rootView = rootView;
    this.btnConnectDisconnect = btnConnectDisconnect;
    this.btnMediaDevice = btnMediaDevice;
    this.btnMediaLocal = btnMediaLocal;
    this.btnSettings = btnSettings;
    this.btnStream = btnStream;
    this.btnZeroingAC35 = btnZeroingAC35;
    this.btnZeroingAS35 = btnZeroingAS35;
    this.btnZeroingBC35 = btnZeroingBC35;
    this.btnZeroingBS35 = btnZeroingBS35;
    this.btnZeroingCC35 = btnZeroingCC35;
    this.btnZeroingCS35 = btnZeroingCS35;
    this.btnZeroingDS35 = btnZeroingDS35;
    this.btnZeroingES35 = btnZeroingES35;
    this.infoConnectionAttempt = infoConnectionAttempt;
    this.warrantySection = warrantySection;
    this.warrantyText = warrantyText;
    this.zeroingSectionC35 = zeroingSectionC35;
    this.zeroingSectionS35 = zeroingSectionS35;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThermalStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root's layout parameters from XML are
    // then not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThermalStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView after inflating so bind works on the same detached tree in both
    // cases; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_thermal_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThermalStartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id before searching, which is what lets the code after the block know
      // which view failed.
      id = R.id.btn_connect_disconnect;
      Button btnConnectDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_media_device;
      Button btnMediaDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaDevice == null) {
        break missingId;
      }

      id = R.id.btn_media_local;
      Button btnMediaLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnMediaLocal == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btn_stream;
      Button btnStream = ViewBindings.findChildViewById(rootView, id);
      if (btnStream == null) {
        break missingId;
      }

      // Zeroing lookups run from A to E, C35 before S35 within each letter, so the first missing
      // one in that order is the one reported.
      id = R.id.btn_zeroing_a_c35;
      Button btnZeroingAC35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingAC35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_a_s35;
      Button btnZeroingAS35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingAS35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_b_c35;
      Button btnZeroingBC35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingBC35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_b_s35;
      Button btnZeroingBS35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingBS35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_c_c35;
      Button btnZeroingCC35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingCC35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_c_s35;
      Button btnZeroingCS35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingCS35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_d_s35;
      Button btnZeroingDS35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingDS35 == null) {
        break missingId;
      }

      id = R.id.btn_zeroing_e_s35;
      Button btnZeroingES35 = ViewBindings.findChildViewById(rootView, id);
      if (btnZeroingES35 == null) {
        break missingId;
      }

      id = R.id.info_connection_attempt;
      TextView infoConnectionAttempt = ViewBindings.findChildViewById(rootView, id);
      if (infoConnectionAttempt == null) {
        break missingId;
      }

      id = R.id.warrantySection;
      LinearLayout warrantySection = ViewBindings.findChildViewById(rootView, id);
      if (warrantySection == null) {
        break missingId;
      }

      id = R.id.warrantyText;
      TextView warrantyText = ViewBindings.findChildViewById(rootView, id);
      if (warrantyText == null) {
        break missingId;
      }

      id = R.id.zeroing_section_c35;
      LinearLayout zeroingSectionC35 = ViewBindings.findChildViewById(rootView, id);
      if (zeroingSectionC35 == null) {
        break missingId;
      }

      id = R.id.zeroing_section_s35;
      LinearLayout zeroingSectionS35 = ViewBindings.findChildViewById(rootView, id);
      if (zeroingSectionS35 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentThermalStartBinding((LinearLayout) rootView, btnConnectDisconnect,
          btnMediaDevice, btnMediaLocal, btnSettings, btnStream, btnZeroingAC35, btnZeroingAS35,
          btnZeroingBC35, btnZeroingBS35, btnZeroingCC35, btnZeroingCS35, btnZeroingDS35,
          btnZeroingES35, infoConnectionAttempt, warrantySection, warrantyText, zeroingSectionC35,
          zeroingSectionS35);
    }
    // Worked case: if btn_connect_disconnect is present but btn_media_device is not, id still
    // holds R.id.btn_media_device, getResourceName turns it into a package:id/btn_media_device
    // string, and the thrown message is that string after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
