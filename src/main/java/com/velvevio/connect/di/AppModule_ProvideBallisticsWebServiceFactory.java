/*
 * Dagger Factory for BallisticsWebService that needs no inputs. create returns a single lazily
 * held factory, and each get forwards to the module.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_web.BallisticsWebService;

public final class AppModule_ProvideBallisticsWebServiceFactory implements Factory<BallisticsWebService> {
  @Override
  public BallisticsWebService get() {
    return provideBallisticsWebService();
  }

  public static AppModule_ProvideBallisticsWebServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BallisticsWebService provideBallisticsWebService() {
    // Whether the module returns a new or a shared service is decided there; this method only
    // rejects null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBallisticsWebService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideBallisticsWebServiceFactory INSTANCE = new AppModule_ProvideBallisticsWebServiceFactory();
  }
}
