/*
 * Supplies an OpenWeatherService to the Dagger graph from
 * AppModule.INSTANCE.provideOpenWeatherApi. That method takes no inputs, so the factory holds no
 * state and create() hands out one shared instance.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.shared.openweather_integration.OpenWeatherService;

public final class AppModule_ProvideOpenWeatherApiFactory implements Factory<OpenWeatherService> {
  @Override
  public OpenWeatherService get() {
    return provideOpenWeatherApi();
  }

  public static AppModule_ProvideOpenWeatherApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpenWeatherService provideOpenWeatherApi() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOpenWeatherApi());
  }

  /**
   * The shared factory is built lazily on the first create() call, and JVM class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideOpenWeatherApiFactory INSTANCE = new AppModule_ProvideOpenWeatherApiFactory();
  }
}
