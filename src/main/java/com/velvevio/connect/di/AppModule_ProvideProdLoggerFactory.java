/*
 * Supplies a ProductionLogger to the Dagger graph from AppModule.INSTANCE.provideProdLogger. That
 * method needs no inputs, so a single stateless factory instance is shared through create().
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.logging.ProductionLogger;

public final class AppModule_ProvideProdLoggerFactory implements Factory<ProductionLogger> {
  @Override
  public ProductionLogger get() {
    return provideProdLogger();
  }

  public static AppModule_ProvideProdLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductionLogger provideProdLogger() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProdLogger());
  }

  private static final class InstanceHolder {
    /**
     * This instance is initialised on first access to the holder, which happens in create().
     */
    private static final AppModule_ProvideProdLoggerFactory INSTANCE = new AppModule_ProvideProdLoggerFactory();
  }
}
