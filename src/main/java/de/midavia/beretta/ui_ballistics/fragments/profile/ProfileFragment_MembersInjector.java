/*
 * Fills three fields of a ProfileFragment from stored providers. injectMembers asks each provider
 * for one value and passes it to a static setter, which assigns the field directly. The order is
 * the permission interactor, then the activity-result interactor, then the broadcast. The static
 * setters can also be called alone with values the caller already holds. The assigned fields must
 * be reachable from this package, since they are written without accessors.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call queries them again;
   * whether that gives a new or a shared object depends on each provider's binding.
   */
  private final Provider<AskPermissionsInteractor> askPermissionInteractorProvider;

  private final Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  public ProfileFragment_MembersInjector(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AppBroadcast> appBroadcastProvider) {
    this.askPermissionInteractorProvider = askPermissionInteractorProvider;
    this.retrieveActivityResultInteractorProvider = retrieveActivityResultInteractorProvider;
    this.appBroadcastProvider = appBroadcastProvider;
  }

  /**
   * Same effect as the constructor, but returns the interface type.
   */
  public static MembersInjector<ProfileFragment> create(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AppBroadcast> appBroadcastProvider) {
    return new ProfileFragment_MembersInjector(askPermissionInteractorProvider, retrieveActivityResultInteractorProvider, appBroadcastProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // If a provider throws, the fields set before it keep their new values and the later ones are
    // left unchanged.
    injectAskPermissionInteractor(instance, askPermissionInteractorProvider.get());
    injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractorProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAskPermissionInteractor(ProfileFragment instance,
      AskPermissionsInteractor askPermissionInteractor) {
    instance.askPermissionInteractor = askPermissionInteractor;
  }

  public static void injectRetrieveActivityResultInteractor(ProfileFragment instance,
      RetrieveActivityResultInteractor retrieveActivityResultInteractor) {
    instance.retrieveActivityResultInteractor = retrieveActivityResultInteractor;
  }

  public static void injectAppBroadcast(ProfileFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}
