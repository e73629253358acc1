/*
 * Dagger factory that supplies the Json instance from SharedModule.provideJsonImplementation. get
 * and the static method call the module on each request and reject a null result, while create
 * returns one lazily built factory.
 */
package de.midavia.beretta.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class SharedModule_ProvideJsonImplementationFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJsonImplementation();
  }

  public static SharedModule_ProvideJsonImplementationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJsonImplementation() {
    // SharedModule is a Kotlin object, so its methods are reached through its INSTANCE field.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.provideJsonImplementation());
  }

  private static final class InstanceHolder {
    private static final SharedModule_ProvideJsonImplementationFactory INSTANCE = new SharedModule_ProvideJsonImplementationFactory();
  }
}
