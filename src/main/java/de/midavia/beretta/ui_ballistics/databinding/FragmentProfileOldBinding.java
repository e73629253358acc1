/*
 * Binds the older profile layout, a ConstraintLayout root, to six InfoBoxView panels, two image
 * views, seven text views, three LinearLayout containers and a Guideline. Both inflate overloads
 * end in bind, which fetches every child by id in the same order as the fields are declared. It
 * constructs the binding only when none is missing, and otherwise throws a NullPointerException
 * naming the first absent id. The fields are final and non-null, so code using an instance needs
 * no null checks on them.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;
import de.midavia.beretta.ui_ballistics.views.InfoBoxView;

/**
 * Each field refers to a view found below the root of one inflated tree. The private constructor
 * means only bind creates instances.
 */
public final class FragmentProfileOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InfoBoxView boxBarrel;

  @NonNull
  public final InfoBoxView boxBullet;

  @NonNull
  public final InfoBoxView boxButtStock;

  @NonNull
  public final InfoBoxView boxReticle;

  @NonNull
  public final InfoBoxView boxRifle;

  @NonNull
  public final InfoBoxView boxScope;

  @NonNull
  public final ImageView bulletIcon;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout distanceContainer;

  @NonNull
  public final TextView distanceValue;

  @NonNull
  public final TextView footer;

  /**
   * The Guideline is looked up like every other view, so it too must be present or bind throws.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final LinearLayout humidityContainer;

  @NonNull
  public final TextView humidityValue;

  @NonNull
  public final TextView restTemperature;

  @NonNull
  public final LinearLayout restTemperatureContainer;

  /**
   * Bound to the id rest_temperature_value, which uses underscores unlike restTemperature and
   * restTemperatureContainer.
   */
  @NonNull
  public final TextView restTemperatureValue;

  @NonNull
  public final ImageView rifleImage;

  /**
   * Stores the views as given; bind performs all presence checks before calling this.
   */
  private FragmentProfileOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBoxView boxBarrel, @NonNull InfoBoxView boxBullet,
      @NonNull InfoBoxView boxButtStock, @NonNull InfoBoxView boxReticle,
      @NonNull InfoBoxView boxRifle, @NonNull InfoBoxView boxScope, @NonNull ImageView bulletIcon,
      @NonNull TextView distance, @NonNull LinearLayout distanceContainer,
      @NonNull TextView distanceValue, @NonNull TextView footer, @NonNull Guideline guideline,
      @NonNull TextView humidity, @NonNull LinearLayout humidityContainer,
      @NonNull TextView humidityValue, @NonNull TextView restTemperature,
      @NonNull LinearLayout restTemperatureContainer, @NonNull TextView restTemperatureValue,
      @NonNull ImageView rifleImage) {
    this.rootView = rootView;
    this.boxBarrel = boxBarrel;
    this.boxBullet = boxBullet;
    this.boxButtStock = boxButtStock;
    this.boxReticle = boxReticle;
    this.boxRifle = boxRifle;
    this.boxScope = boxScope;
    this.bulletIcon = bulletIcon;
    this.distance = distance;
    this.distanceContainer = distanceContainer;
    this.distanceValue = distanceValue;
    this.footer = footer;
    this.guideline = guideline;
    this.humidity = humidity;
    this.humidityContainer = humidityContainer;
    this.humidityValue = humidityValue;
    this.restTemperature = restTemperature;
    this.restTemperatureContainer = restTemperatureContainer;
    this.restTemperatureValue = restTemperatureValue;
    this.rifleImage = rifleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): there is no parent to derive layout params from, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentProfileOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the inflater returns the layout root that bind casts, then
   * attaches manually when asked. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentProfileOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileOldBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.boxBarrel;
      InfoBoxView boxBarrel = ViewBindings.findChildViewById(rootView, id);
      if (boxBarrel == null) {
        break missingId;
      }

      id = R.id.boxBullet;
      InfoBoxView boxBullet = ViewBindings.findChildViewById(rootView, id);
      if (boxBullet == null) {
        break missingId;
      }

      id = R.id.boxButtStock;
      InfoBoxView boxButtStock = ViewBindings.findChildViewById(rootView, id);
      if (boxButtStock == null) {
        break missingId;
      }

      id = R.id.boxReticle;
      InfoBoxView boxReticle = ViewBindings.findChildViewById(rootView, id);
      if (boxReticle == null) {
        break missingId;
      }

      id = R.id.boxRifle;
      InfoBoxView boxRifle = ViewBindings.findChildViewById(rootView, id);
      if (boxRifle == null) {
        break missingId;
      }

      id = R.id.boxScope;
      InfoBoxView boxScope = ViewBindings.findChildViewById(rootView, id);
      if (boxScope == null) {
        break missingId;
      }

      id = R.id.bulletIcon;
      ImageView bulletIcon = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceContainer;
      LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.distanceValue;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.humidity;
      TextView humidity = ViewBindings.findChildViewById(rootView, id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.humidityContainer;
      LinearLayout humidityContainer = ViewBindings.findChildViewById(rootView, id);
      if (humidityContainer == null) {
        break missingId;
      }

      id = R.id.humidityValue;
      TextView humidityValue = ViewBindings.findChildViewById(rootView, id);
      if (humidityValue == null) {
        break missingId;
      }

      id = R.id.restTemperature;
      TextView restTemperature = ViewBindings.findChildViewById(rootView, id);
      if (restTemperature == null) {
        break missingId;
      }

      id = R.id.restTemperatureContainer;
      LinearLayout restTemperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (restTemperatureContainer == null) {
        break missingId;
      }

      // The lookup uses the underscore id rest_temperature_value while the local variable keeps
      // camel case.
      id = R.id.rest_temperature_value;
      TextView restTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (restTemperatureValue == null) {
        break missingId;
      }

      id = R.id.rifleImage;
      ImageView rifleImage = ViewBindings.findChildViewById(rootView, id);
      if (rifleImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type throws ClassCastException at this point.
      return new FragmentProfileOldBinding((ConstraintLayout) rootView, boxBarrel, boxBullet,
          boxButtStock, boxReticle, boxRifle, boxScope, bulletIcon, distance, distanceContainer,
          distanceValue, footer, guideline, humidity, humidityContainer, humidityValue,
          restTemperature, restTemperatureContainer, restTemperatureValue, rifleImage);
    }
    // Reached only via break. getResourceName converts the saved id into its resource name for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
