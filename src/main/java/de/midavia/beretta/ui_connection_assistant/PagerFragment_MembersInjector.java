/*
 * Injects four fields into a PagerFragment: a permission-asking interactor, an activity-result
 * interactor, a String qualified by the name "authority", and the device manager. injectMembers
 * takes one value from each provider in that order and passes it to the matching static setter.
 * Each setter assigns the field directly. The setters are public, so a component can also call
 * them with values it already holds.
 */
package de.midavia.beretta.ui_connection_assistant;

import dagger.MembersInjector;

import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;

import javax.inject.Named;
import javax.inject.Provider;

public final class PagerFragment_MembersInjector implements MembersInjector<PagerFragment> {
  private final Provider<AskPermissionsInteractor> askPermissionInteractorProvider;

  private final Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider;

  /**
   * Typed only as String; which string arrives depends entirely on the caller passing the provider
   * bound to the "authority" name.
   */
  private final Provider<String> authorityStringProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public PagerFragment_MembersInjector(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<String> authorityStringProvider, Provider<DeviceManager> deviceManagerProvider) {
    this.askPermissionInteractorProvider = askPermissionInteractorProvider;
    this.retrieveActivityResultInteractorProvider = retrieveActivityResultInteractorProvider;
    this.authorityStringProvider = authorityStringProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<PagerFragment> create(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<String> authorityStringProvider, Provider<DeviceManager> deviceManagerProvider) {
    // Argument order must match the constructor. Swapping the two interactor providers would not
    // compile, but any Provider<String> would be accepted in the third slot.
    return new PagerFragment_MembersInjector(askPermissionInteractorProvider, retrieveActivityResultInteractorProvider, authorityStringProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(PagerFragment instance) {
    // Each get() runs anew for every fragment injected, so the scope of each binding decides
    // whether fragments share an instance.
    injectAskPermissionInteractor(instance, askPermissionInteractorProvider.get());
    injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractorProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectAskPermissionInteractor(PagerFragment instance,
      AskPermissionsInteractor askPermissionInteractor) {
    instance.askPermissionInteractor = askPermissionInteractor;
  }

  public static void injectRetrieveActivityResultInteractor(PagerFragment instance,
      RetrieveActivityResultInteractor retrieveActivityResultInteractor) {
    instance.retrieveActivityResultInteractor = retrieveActivityResultInteractor;
  }

  /**
   * The qualifier marks which String binding feeds this field; it does not change what the method
   * does.
   */
  @Named("authority")
  public static void injectAuthorityString(PagerFragment instance, String authorityString) {
    instance.authorityString = authorityString;
  }

  public static void injectDeviceManager(PagerFragment instance, DeviceManager deviceManager) {
    // Direct field assignment, so the fragment's field must not be private.
    instance.deviceManager = deviceManager;
  }
}
