/*
 * Supplies the UIComponent.ToastMessage for a successful send. get() reads a Context from the
 * provider on each call and lets SharedModule build the message through the static
 * provideSuccessSendToast, where a null result is rejected. create just wraps a Context provider;
 * caching, if any, lies outside this factory.
 */
package de.midavia.beretta.shared.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class SharedModule_ProvideSuccessSendToastFactory implements Factory<UIComponent.ToastMessage> {
  private final Provider<Context> contextProvider;

  public SharedModule_ProvideSuccessSendToastFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.ToastMessage get() {
    return provideSuccessSendToast(contextProvider.get());
  }

  public static SharedModule_ProvideSuccessSendToastFactory create(Provider<Context> contextProvider) {
    return new SharedModule_ProvideSuccessSendToastFactory(contextProvider);
  }

  public static UIComponent.ToastMessage provideSuccessSendToast(Context context) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.provideSuccessSendToast(context));
  }
}
