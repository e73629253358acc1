/*
 * Gives ThermalMediaDetailsFragment a component-aware context and field injection. On attach it
 * wraps the host context once, then asks the fragment component to inject the fragment.
 * componentManager creates the FragmentComponentManager on first use, and generatedComponent and
 * inject go through it. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory
 * hand out wrapped versions so that later lookups reach the same component.
 */
package de.midavia.beretta.ui_media.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class Hilt puts between ThermalMediaDetailsFragment and Fragment: the fragment's fields are
 * injected from the fragment component in onAttach, and its Context and LayoutInflater carry that
 * component.
 */
public abstract class Hilt_ThermalMediaDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  /**
   * Guards only the creation of componentManager; reads after it has been set take no lock.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run at most once per instance, even though both onAttach overloads call it.
   */
  private boolean injected = false;

  Hilt_ThermalMediaDetailsFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws only when a wrapper already exists and its activity differs from the one now
    // attaching, as when one instance is attached to a new activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The LayoutInflater of this context may differ from the super Fragment's: it comes from the
      // base context instead of being cloned from the super Fragment's LayoutInflater.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Sampled once, together with the wrapper, from the context of the first attach.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the flag disabled the fix. Otherwise it returns the
    // wrapper, creating it first if needed.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and the second check
    // stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // A known unsafe cast, safe in the only correct use: ThermalMediaDetailsFragment extends Hilt_ThermalMediaDetailsFragment.
      ((ThermalMediaDetailsFragment_GeneratedInjector) this.generatedComponent()).injectThermalMediaDetailsFragment(UnsafeCasts.<ThermalMediaDetailsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that ViewModels obtained through it can come from Hilt's
    // bindings.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
