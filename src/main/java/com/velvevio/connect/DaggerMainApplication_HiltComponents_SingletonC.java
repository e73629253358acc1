/*
 * Builds the application-wide object graph and the narrower component scopes beneath it:
 * activity-retained, activity, fragment, view, view-with-fragment, service and ViewModel.
 * Long-lived objects such as DeviceManager, the repositories, both databases and the system
 * services are each built at most once, by an integer-keyed SwitchingProvider wrapped in
 * DoubleCheck. Shorter-lived values such as files, DAOs, dialogs and permission interactors come
 * from private helpers, which call their factory again on every request. Each child component
 * keeps references to its parents and reads singleton providers through singletonC, so an
 * activity, its fragments and its ViewModels all see the same shared instances. ViewModels are
 * looked up by class-name string: ActivityCImpl supplies the key set, ViewModelCImpl supplies the
 * matching provider map, and Hilt's factory joins the two for each SavedStateHandle.
 */
package com.velvevio.connect;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velvevio.connect.activities.MainActivity;
import com.velvevio.connect.activities.MainActivity_MembersInjector;
import com.velvevio.connect.commercial.fragments.ViewPagerFragment;
import com.velvevio.connect.commercial.fragments.ViewPagerFragment_MembersInjector;
import com.velvevio.connect.di.AppActivityModule_ProvideActivityResultRegistryFactory;
import com.velvevio.connect.di.AppModule;
import com.velvevio.connect.di.AppModule_AllowedDevicesFactory;
import com.velvevio.connect.di.AppModule_ConnectableDevicesFactory;
import com.velvevio.connect.di.AppModule_ProvideAppNameAndVersionFactory;
import com.velvevio.connect.di.AppModule_ProvideAppVersionFactory;
import com.velvevio.connect.di.AppModule_ProvideApplicationFactory;
import com.velvevio.connect.di.AppModule_ProvideAssetManagerFactory;
import com.velvevio.connect.di.AppModule_ProvideBallisticsWebServiceFactory;
import com.velvevio.connect.di.AppModule_ProvideBleScannerFactory;
import com.velvevio.connect.di.AppModule_ProvideBluetoothManagerFactory;
import com.velvevio.connect.di.AppModule_ProvideDeviceManagerFactory;
import com.velvevio.connect.di.AppModule_ProvideFileAuthorityStringFactory;
import com.velvevio.connect.di.AppModule_ProvideFullScreenBroadcastFactory;
import com.velvevio.connect.di.AppModule_ProvideGuideThermalServiceFactory;
import com.velvevio.connect.di.AppModule_ProvideLocalFileFactory;
import com.velvevio.connect.di.AppModule_ProvideLocationPeripheralFactory;
import com.velvevio.connect.di.AppModule_ProvideLoggerFactory;
import com.velvevio.connect.di.AppModule_ProvideLoggingFileFactory;
import com.velvevio.connect.di.AppModule_ProvideManualsFileFactory;
import com.velvevio.connect.di.AppModule_ProvideNoDeviceDialogFactory;
import com.velvevio.connect.di.AppModule_ProvideOTAFilesFactory;
import com.velvevio.connect.di.AppModule_ProvideOpenWeatherApiFactory;
import com.velvevio.connect.di.AppModule_ProvidePermissionDeniedDialogFactory;
import com.velvevio.connect.di.AppModule_ProvideProdLoggerFactory;
import com.velvevio.connect.di.AppModule_ProvideSharedPreferenecesFactory;
import com.velvevio.connect.di.AppModule_ProvideTmpFileFactory;
import com.velvevio.connect.di.AppModule_ProvideWifiAdapterDisabledDialogFactory;
import com.velvevio.connect.di.AppModule_ProvideWifiConnectManagerFactory;
import com.velvevio.connect.di.AppModule_ProvideWifiManagerFactory;
import com.velvevio.connect.fragments.TabBallisticsFragment;
import com.velvevio.connect.fragments.TabDashboardFragment;
import com.velvevio.connect.fragments.TabDevicesFragment;
import com.velvevio.connect.fragments.TabDevicesViewModel;
import com.velvevio.connect.fragments.TabDevicesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velvevio.connect.fragments.TabMediaFragment;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;
import de.midavia.beretta.ballistics_domain.database.UserDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao;
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao;
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao;
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao;
import de.midavia.beretta.ballistics_domain.database.dao.UserDao;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideAmmunitionDaoFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideAppDatabaseFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideBulletProfileDaoFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideDopeCardSettingsDaoFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideGsonFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideProfileDaoFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideScopeRepositoryFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideUserDaoFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideUserDatabaseFactory;
import de.midavia.beretta.ballistics_domain.di.DatabaseModule_ProvideUserRepositoryFactory;
import de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository;
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository;
import de.midavia.beretta.ballistics_domain.repository.UserRepository;
import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.core.Logger;
import de.midavia.beretta.core.UIComponent;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;
import de.midavia.beretta.shared.ActivityViewModel;
import de.midavia.beretta.shared.ActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.shared.ConnectionLiveData;
import de.midavia.beretta.shared.MediaStoreHandler;
import de.midavia.beretta.shared.RetrieveUriInteractor;
import de.midavia.beretta.shared.adapters.MediaSelectViewModel;
import de.midavia.beretta.shared.adapters.MediaSelectViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner;
import de.midavia.beretta.shared.di.SharedModule;
import de.midavia.beretta.shared.di.SharedModule_ProvideConnectionLiveDataFactory;
import de.midavia.beretta.shared.di.SharedModule_ProvideJsonImplementationFactory;
import de.midavia.beretta.shared.di.SharedModule_ProvideMediaStoreHandlerFactory;
import de.midavia.beretta.shared.di.SharedModule_ProvideSuccessSendToastFactory;
import de.midavia.beretta.shared.logging.ProductionLogger;
import de.midavia.beretta.shared.peripheral.LocationPeripheral;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListFragment;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitsSelectFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitsSelectFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererFragment;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererFragment_MembersInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantActivity;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantActivity_MembersInjector;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantFragment;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantFragment_MembersInjector;
import de.midavia.beretta.ui_connection_assistant.PagerFragment;
import de.midavia.beretta.ui_connection_assistant.PagerFragment_MembersInjector;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule_ProvideConnectionFailureDialogFactory;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule_ProvideScanFailureBleDialogFactory;
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel;
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel;
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel;
import de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_dashboard.DashboardFragment;
import de.midavia.beretta.ui_dashboard.DashboardFragment_MembersInjector;
import de.midavia.beretta.ui_device_list.DeviceListViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_device_list.DevicesFragment;
import de.midavia.beretta.ui_device_list.DevicesFragment_MembersInjector;
import de.midavia.beretta.ui_device_list.DevicesViewModel;
import de.midavia.beretta.ui_device_list.DevicesViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_forms.fragments.SingleSelectFragment;
import de.midavia.beretta.ui_forms.fragments.SliderSelectFragment;
import de.midavia.beretta.ui_forms.fragments.SliderSelectFragment_MembersInjector;
import de.midavia.beretta.ui_media.MediaStartFragment;
import de.midavia.beretta.ui_media.MediaStartFragment_MembersInjector;
import de.midavia.beretta.ui_media.ThermalMediaViewModel;
import de.midavia.beretta.ui_media.details.ThermalMediaDetailsFragment;
import de.midavia.beretta.ui_media.details.ThermalMediaDetailsFragment_MembersInjector;
import de.midavia.beretta.ui_thermal.media.ThermalMediaFragment;
import de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsFragment;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsFragment_MembersInjector;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsViewModel;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragment;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragmentViewModel;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragment_MembersInjector;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamFragment;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamFragment_MembersInjector;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal.zeroing.ThermalZeroingFragment;
import de.midavia.beretta.ui_thermal.zeroing.ThermalZeroingFragment_MembersInjector;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule_ProvideErrorUIFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule_ProvideImageLocationTitleFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.BaseConfigurationChangedException;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_veracity.VeracityStartFragment;
import de.midavia.beretta.ui_veracity.VeracityStartFragment_MembersInjector;
import de.midavia.beretta.ui_veracity.VeracityStartViewModel;
import de.midavia.beretta.ui_veracity.VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.beretta.ui_veracity.upload_data.BulletSelectFragment;
import de.midavia.beretta.ui_veracity.upload_data.RifleProfileSelectFragment;
import de.midavia.beretta.ui_veracity.upload_data.RifleProfileSelectFragment_MembersInjector;
import de.midavia.beretta.ui_veracity.upload_data.UploadDataFragment;
import de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel;
import de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel_HiltModules_KeyModule_ProvideFactory;
import de.midavia.devices.domain.thermal.guide.GuideThermalService;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

/**
 * Root component of the graph. One instance is created per Builder.build() call, and every child
 * component built from it shares its scoped providers.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC
    extends MainApplication_HiltComponents.SingletonC {
  /**
   * Kept so that the file helpers, several system-service cases and getHiltInternalFactoryFactory
   * can read the application straight from the module. This route skips the scoped Context
   * provider (id 3), which wraps that same application through an AppModule factory.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Used as the receiver for every DatabaseModule factory call: both databases, the DAOs, Gson,
   * ScopeRepository and UserRepository. build() puts a default DatabaseModule here when the caller
   * supplied none.
   */
  private final DatabaseModule databaseModule;

  /**
   * Self-reference handed to each nested builder, child component and SwitchingProvider. They are
   * static nested classes, so this field is how they reach this instance's providers and helpers.
   */
  private final DaggerMainApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * This field and the other provider fields below stay null until initialize() runs in the
   * constructor. Each then holds a DoubleCheck around a SwitchingProvider, so its value is built
   * on the first get() and the same object is returned on every later call, even when threads call
   * at the same time.
   */
  private Provider<Logger> provideLoggerProvider;

  /**
   * Filled by case 0. It is injected into MainApplication and also passed to ActivityViewModel and
   * ThermalStartFragmentViewModel, so all three hold one logger object. The Logger in
   * provideLoggerProvider (case 4) is a separate binding, read here only by DeviceManager.
   */
  private Provider<ProductionLogger> provideProdLoggerProvider;

  /**
   * Read by all four DAO helpers. ProfileRepository and AmmunitionRepository therefore both sit on
   * this one database instance.
   */
  private Provider<BallisticsDatabase> provideAppDatabaseProvider;

  private Provider<UserDatabase> provideUserDatabaseProvider;

  /**
   * Scoped Context (case 3). Preferences, ConnectionLiveData, locationPeripheral, the file
   * authority string, every dialog helper and seven ViewModels take it.
   */
  private Provider<Context> provideApplicationProvider;

  /**
   * Filled by case 7, which calls the ProfileRepository constructor with four DAOs instead of a
   * module method. DeviceManager, VeracityStartFragment and eleven ViewModel cases read it.
   */
  private Provider<ProfileRepository> profileRepositoryProvider;

  private Provider<SharedPreferences> provideSharedPreferenecesProvider;

  /**
   * Built by case 1 from the connectable and allowed device lists, preferences, Logger,
   * AppBroadcast, Json and ProfileRepository. The first read therefore also builds any of those
   * scoped dependencies that do not exist yet.
   */
  private Provider<DeviceManager> provideDeviceManagerProvider;

  /**
   * A plain String binding (case 18). Only the connection-assistant DeviceListViewModel (case 4)
   * reads it, so another String binding would have to be told apart from this one by a qualifier.
   */
  private Provider<String> provideAppNameAndVersionProvider;

  /**
   * One AppBroadcast is shared by MainActivity, most fragments and many ViewModels, so all of them
   * hold the same object.
   */
  private Provider<AppBroadcast> provideFullScreenBroadcastProvider;

  private Provider<AppVersion> provideAppVersionProvider;

  /**
   * Shared by ThermalMediaDetailsFragment, ProfileViewModel and both ThermalMediaViewModel
   * classes.
   */
  private Provider<ConnectionLiveData> provideConnectionLiveDataProvider;

  private Provider<Json> provideJsonImplementationProvider;

  private Provider<MediaStoreHandler> provideMediaStoreHandlerProvider;

  /**
   * Built by case 19 from the scoped Gson and AssetManager. It is read by the connection-assistant
   * DeviceListViewModel, ProfileConfigViewModel and ProfileViewModel.
   */
  private Provider<ScopeRepository> provideScopeRepositoryProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AssetManager> provideAssetManagerProvider;

  /**
   * Built from the scoped BluetoothManager (case 15). DevicesFragment, VeracityStartFragment and
   * BleConnectionPageViewModel share the one scanner.
   */
  private Provider<BleScanner> provideBleScannerProvider;

  private Provider<BluetoothManager> provideBluetoothManagerProvider;

  /**
   * Depends on DeviceManager and GuideThermalService, so the first read can also build those two
   * and everything they need.
   */
  private Provider<WifiConnectionManager> provideWifiConnectManagerProvider;

  private Provider<WifiManager> provideWifiManagerProvider;

  /**
   * One GuideThermalService is shared by WifiConnectionManager, the thermal fragments and the
   * zeroing, stream and media ViewModels.
   */
  private Provider<GuideThermalService> provideGuideThermalServiceProvider;

  /**
   * Case 21 builds it over its own ammunitionDao() result. The BallisticsDatabase underneath is
   * the same one ProfileRepository uses.
   */
  private Provider<AmmunitionRepository> ammunitionRepositoryProvider;

  /**
   * Scoped like the other bindings, so GuidedViewModel instances created at different times all
   * receive the same exception object (case 22) rather than a new one each time.
   */
  private Provider<de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.BaseConfigurationChangedException> provideExceptionBaseConfigChangedProvider;

  private DaggerMainApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      DatabaseModule databaseModuleParam) {
    // Both modules are stored before initialize() runs. The SwitchingProvider cases and helpers
    // read them later from this instance, on the first get().
    this.applicationContextModule = applicationContextModuleParam;
    this.databaseModule = databaseModuleParam;
    initialize(applicationContextModuleParam, databaseModuleParam);

  }

  /**
   * The constructor is private, so the builder is the only way to create this component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached. Every call goes back to the AppModule factory with the module's application, so
   * each injection site gets whatever that factory returns at that moment. tmpFile, manualsFile,
   * loggingFile and otaFiles work the same way.
   */
  private File localFile() {
    return AppModule_ProvideLocalFileFactory.provideLocalFile(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  private File tmpFile() {
    return AppModule_ProvideTmpFileFactory.provideTmpFile(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Read only by injectMainApplication2, as are loggingFile() and otaFiles(). Another consumer
   * needs nothing more than a call to this helper.
   */
  private File manualsFile() {
    return AppModule_ProvideManualsFileFactory.provideManualsFile(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  private File loggingFile() {
    return AppModule_ProvideLoggingFileFactory.provideLoggingFile(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  private File otaFiles() {
    return AppModule_ProvideOTAFilesFactory.provideOTAFiles(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Each DAO helper first asks the scoped BallisticsDatabase provider (id 8), then the module, for
   * a DAO. The database is built once, but the DAO factory runs on every call. ProfileRepository
   * and AmmunitionRepository therefore each get their own ammunitionDao() result.
   */
  private ProfileDao profileDao() {
    return DatabaseModule_ProvideProfileDaoFactory.provideProfileDao(databaseModule, provideAppDatabaseProvider.get());
  }

  private BulletProfileDao bulletProfileDao() {
    return DatabaseModule_ProvideBulletProfileDaoFactory.provideBulletProfileDao(databaseModule, provideAppDatabaseProvider.get());
  }

  private DopeCardSettingsDao dopeCardSettingsDao() {
    return DatabaseModule_ProvideDopeCardSettingsDaoFactory.provideDopeCardSettingsDao(databaseModule, provideAppDatabaseProvider.get());
  }

  private AmmunitionDao ammunitionDao() {
    return DatabaseModule_ProvideAmmunitionDaoFactory.provideAmmunitionDao(databaseModule, provideAppDatabaseProvider.get());
  }

  /**
   * Unscoped: MainActivity and every ProfileViewModel each get the result of a separate factory
   * call, made with the scoped Context.
   */
  private LocationPeripheral locationPeripheral() {
    return AppModule_ProvideLocationPeripheralFactory.provideLocationPeripheral(provideApplicationProvider.get());
  }

  /**
   * Recomputed from the scoped Context on each call. Nine sites receive it: five fragments,
   * ConnectionAssistantActivity, RetrieveUriInteractor and the ui_media ThermalMediaViewModel.
   */
  private String fileAuthorityString() {
    return AppModule_ProvideFileAuthorityStringFactory.provideFileAuthorityString(provideApplicationProvider.get());
  }

  /**
   * Held in a scoped provider (id 23) like BallisticsDatabase, so every userRepository() call
   * shares one UserDatabase and its invalidation tracker.
   */
  private UserDatabase userDatabase() {
    return provideUserDatabaseProvider.get();
  }

  /**
   * Calls the DAO factory on every use, over the single UserDatabase from
   * provideUserDatabaseProvider.
   */
  private UserDao userDao() {
    return DatabaseModule_ProvideUserDaoFactory.provideUserDao(databaseModule, userDatabase());
  }

  /**
   * Unscoped: DevicesFragment, ProfileListViewModel and ProfileSyncViewModel each get a fresh
   * module call, built on a fresh userDao() result. The first of these calls is also what first
   * builds UserDatabase (case 23).
   */
  private UserRepository userRepository() {
    return DatabaseModule_ProvideUserRepositoryFactory.provideUserRepository(databaseModule, userDao());
  }

  /**
   * This helper and the other dialog, toast and title helpers down to imageLocationTitle call
   * their module factory with the scoped Context each time. A ViewModel that takes three dialogs
   * makes three factory calls, and two ViewModels do not share a returned value unless the factory
   * hands back a shared one.
   */
  private UIComponent.Dialog connectionSuccessfulDialog() {
    return ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory.provideConnectionSuccessfulDialog(provideApplicationProvider.get());
  }

  private UIComponent.Dialog connectionFailureBleDialog() {
    return ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory.provideConnectionFailureBleDialog(provideApplicationProvider.get());
  }

  private UIComponent.Dialog scanFailureBleDialog() {
    return ConnectionAssistantModule_ProvideScanFailureBleDialogFactory.provideScanFailureBleDialog(provideApplicationProvider.get());
  }

  /**
   * Returns AlertDialogData rather than UIComponent.Dialog. BleConnectionPageViewModel,
   * CAPagerViewModel and ThermalStartFragmentViewModel all take it, together with
   * permissionDeniedDialog().
   */
  private AppBroadcast.ScreenBroadcast.AlertDialogData wifiAdapterDisabledDialog() {
    return AppModule_ProvideWifiAdapterDisabledDialogFactory.provideWifiAdapterDisabledDialog(provideApplicationProvider.get());
  }

  private AppBroadcast.ScreenBroadcast.AlertDialogData permissionDeniedDialog() {
    return AppModule_ProvidePermissionDeniedDialogFactory.providePermissionDeniedDialog(provideApplicationProvider.get());
  }

  private UIComponent.Dialog connectionFailureDialog() {
    return ConnectionAssistantModule_ProvideConnectionFailureDialogFactory.provideConnectionFailureDialog(provideApplicationProvider.get());
  }

  /**
   * Used by both GuidedViewModel and ManualViewModel, each through its own call.
   */
  private UIComponent.Dialog errorUI() {
    return ThermalScopeZeroingModule_ProvideErrorUIFactory.provideErrorUI(provideApplicationProvider.get());
  }

  private UIComponent.Dialog baseConfigChangedDialog() {
    return ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory.provideBaseConfigChangedDialog(provideApplicationProvider.get());
  }

  /**
   * Only GuidedViewModel (case 11) takes this toast.
   */
  private UIComponent.ToastMessage successSendToast() {
    return SharedModule_ProvideSuccessSendToastFactory.provideSuccessSendToast(provideApplicationProvider.get());
  }

  private UIComponent.Dialog argumentsOutOfBoundsDialog() {
    return ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory.provideArgumentsOutOfBoundsDialog(provideApplicationProvider.get());
  }

  /**
   * Only ThermalStartFragmentViewModel (case 23) takes this alert.
   */
  private AppBroadcast.ScreenBroadcast.AlertDialogData noDeviceDialog() {
    return AppModule_ProvideNoDeviceDialogFactory.provideNoDeviceDialog(provideApplicationProvider.get());
  }

  /**
   * Only ZeroingViewModel (case 30) takes this string; it is rebuilt from the scoped Context for
   * each new ZeroingViewModel.
   */
  private String imageLocationTitle() {
    return ThermalScopeZeroingModule_ProvideImageLocationTitleFactory.provideImageLocationTitle(provideApplicationProvider.get());
  }

  /**
   * Only records a DoubleCheck-wrapped SwitchingProvider for each singleton binding; nothing is
   * constructed here. Because a case runs only on its first get(), the assignment order does not
   * have to follow dependencies. DeviceManager (id 1) is assigned after ProfileRepository (id 7),
   * but would work either way. Every field must still be set before any get(); this holds because
   * the constructor calls initialize() before it returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final DatabaseModule databaseModuleParam) {
    // Example of the lazy chain: the first provideDeviceManagerProvider.get() runs case 1, which
    // calls provideSharedPreferenecesProvider.get() (case 2), which calls
    // provideApplicationProvider.get() (case 3). Later gets of any of the three return the cached
    // objects without running a case again.
    this.provideProdLoggerProvider = DoubleCheck.provider(new SwitchingProvider<ProductionLogger>(singletonC, 0));
    this.provideApplicationProvider = DoubleCheck.provider(new SwitchingProvider<Context>(singletonC, 3));
    this.provideSharedPreferenecesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonC, 2));
    this.provideLoggerProvider = DoubleCheck.provider(new SwitchingProvider<Logger>(singletonC, 4));
    this.provideFullScreenBroadcastProvider = DoubleCheck.provider(new SwitchingProvider<AppBroadcast>(singletonC, 5));
    this.provideJsonImplementationProvider = DoubleCheck.provider(new SwitchingProvider<Json>(singletonC, 6));
    this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<BallisticsDatabase>(singletonC, 8));
    this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonC, 7));
    this.provideDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceManager>(singletonC, 1));
    this.provideWifiManagerProvider = DoubleCheck.provider(new SwitchingProvider<WifiManager>(singletonC, 10));
    this.provideGuideThermalServiceProvider = DoubleCheck.provider(new SwitchingProvider<GuideThermalService>(singletonC, 11));
    this.provideWifiConnectManagerProvider = DoubleCheck.provider(new SwitchingProvider<WifiConnectionManager>(singletonC, 9));
    this.provideAppVersionProvider = DoubleCheck.provider(new SwitchingProvider<AppVersion>(singletonC, 12));
    this.provideAssetManagerProvider = DoubleCheck.provider(new SwitchingProvider<AssetManager>(singletonC, 13));
    this.provideBluetoothManagerProvider = DoubleCheck.provider(new SwitchingProvider<BluetoothManager>(singletonC, 15));
    this.provideBleScannerProvider = DoubleCheck.provider(new SwitchingProvider<BleScanner>(singletonC, 14));
    this.provideMediaStoreHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MediaStoreHandler>(singletonC, 16));
    this.provideConnectionLiveDataProvider = DoubleCheck.provider(new SwitchingProvider<ConnectionLiveData>(singletonC, 17));
    this.provideAppNameAndVersionProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonC, 18));
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 20));
    this.provideScopeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ScopeRepository>(singletonC, 19));
    this.ammunitionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AmmunitionRepository>(singletonC, 21));
    this.provideExceptionBaseConfigChangedProvider = DoubleCheck.provider(new SwitchingProvider<BaseConfigurationChangedException>(singletonC, 22));
    // Id 23 is the highest singleton id. A new singleton binding needs the next id, a field, an
    // assignment here and a matching case in SwitchingProvider.get(); otherwise get() throws
    // AssertionError.
    this.provideUserDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<UserDatabase>(singletonC, 23));
  }

  @Override
  public void injectMainApplication(MainApplication mainApplication) {
    // The helper returns the instance it was given; that return value is not used here.
    injectMainApplication2(mainApplication);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // The set is empty, so no binding in this graph contributes a value to this set.
    return Collections.<Boolean>emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call makes a new builder, and each build() on it a new ActivityRetainedCImpl. All of
    // those share this component's singleton providers.
    return new ActivityRetainedCBuilder(singletonC);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Returns a builder that requires a Service before build(); see ServiceCBuilder.
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Injection order is the five file locations, then the production logger, then DeviceManager.
   * The DeviceManager get() here builds it, along with preferences, Context, Logger, AppBroadcast,
   * Json, ProfileRepository and the ballistics database, during application injection rather than
   * when a screen first asks for it.
   */
  private MainApplication injectMainApplication2(MainApplication instance) {
    MainApplication_MembersInjector.injectFilesCollectionLocal(instance, localFile());
    MainApplication_MembersInjector.injectFilesCollectionTmp(instance, tmpFile());
    MainApplication_MembersInjector.injectFilesManuals(instance, manualsFile());
    MainApplication_MembersInjector.injectFilesLogging(instance, loggingFile());
    MainApplication_MembersInjector.injectFilesOTAFirmware(instance, otaFiles());
    // Same cached ProductionLogger that ActivityViewModel and ThermalStartFragmentViewModel
    // receive later.
    MainApplication_MembersInjector.injectProdLogger(instance, provideProdLoggerProvider.get());
    MainApplication_MembersInjector.injectDeviceManager(instance, provideDeviceManagerProvider.get());
    return instance;
  }

  /**
   * Collects modules before the component is created. Each setter returns the builder so calls can
   * be chained, and a null argument makes checkNotNull throw NullPointerException at once instead
   * of failing later in build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private DatabaseModule databaseModule;

    private Builder() {
    }

    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Required. build() fails when this was never called, because every Context in the graph comes
     * from this module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder connectionAssistantModule(ConnectionAssistantModule connectionAssistantModule) {
      Preconditions.checkNotNull(connectionAssistantModule);
      return this;
    }

    /**
     * Optional. When it is left unset, build() creates a default DatabaseModule.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    @Deprecated
    public Builder sharedModule(SharedModule sharedModule) {
      Preconditions.checkNotNull(sharedModule);
      return this;
    }

    @Deprecated
    public Builder thermalScopeZeroingModule(ThermalScopeZeroingModule thermalScopeZeroingModule) {
      Preconditions.checkNotNull(thermalScopeZeroingModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set. A missing databaseModule is replaced with a default-constructed one, so callers need to
     * pass one only to substitute their own.
     */
    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new DaggerMainApplication_HiltComponents_SingletonC(applicationContextModule, databaseModule);
    }
  }

  /**
   * Needs no instance from the caller, so build() can be called at once. The new
   * ActivityRetainedCImpl is tied to the singleton passed to this builder.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * service() must be called before build(), or checkBuilderRequirement throws
   * IllegalStateException. A null service is rejected earlier by checkNotNull.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Carries all four ancestors so that ViewWithFragmentCImpl can reach each enclosing scope. A
   * View must be set before build().
   */
  private static final class ViewWithFragmentCBuilder implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Carries the activity, retained and singleton components. FragmentCImpl uses them to hand out
   * activity-scoped interactors and singleton values to fragments. A Fragment must be set before
   * build().
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Like ViewWithFragmentCBuilder, but without a fragment parent. A View must be supplied before
   * build().
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * An Activity must be supplied before build(). ActivityCImpl keeps it and derives its
   * ActivityResultRegistry from it.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Parent of the activity and ViewModel components. It holds a link to the singleton and one
   * memoized ActivityRetainedLifecycle.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    /**
     * Self-reference passed into child builders and this scope's SwitchingProvider, which are
     * static classes.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same lifecycle object for the
      // whole life of this component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every ActivityCImpl built from the returned builder points at this retained component.
      // Activities built through it therefore share one retained parent, and the ViewModel
      // builders they create do too.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Same id dispatch as the singleton SwitchingProvider, but for retained-scope bindings. Only
     * id 0 exists here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Any id other than 0 reaches this line, so adding a retained binding needs a new case
          // here as well as a field and an assignment in initialize().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Holds references to its four ancestors and defines no bindings or injection methods of its
   * own.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Holds references to its three ancestors and defines no bindings or injection methods of its
   * own.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Injects fragments from values of three scopes: scoped singletons, unscoped singleton helpers,
   * and interactors built from the owning activity's result registry.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * A new interactor for every call. It is built from the owning activity's result registry, the
     * scoped Context and a freshly computed file authority string.
     */
    private RetrieveUriInteractor retrieveUriInteractor() {
      return new RetrieveUriInteractor(activityCImpl.activityResultRegistry(), singletonC.provideApplicationProvider.get(), singletonC.fileAuthorityString());
    }

    /**
     * Each public inject method forwards to a private method with the same name plus 2. That
     * method sets members through the fragment's MembersInjector in a fixed order and returns the
     * instance, and the return value is ignored.
     */
    @Override
    public void injectViewPagerFragment(ViewPagerFragment instance) {
      injectViewPagerFragment2(instance);
    }

    @Override
    public void injectProfileListFragment(ProfileListFragment instance) {
      injectProfileListFragment2(instance);
    }

    @Override
    public void injectProfileFragment(ProfileFragment instance) {
      injectProfileFragment2(instance);
    }

    @Override
    public void injectDopeCardFragment(DopeCardFragment instance) {
      injectDopeCardFragment2(instance);
    }

    @Override
    public void injectEliminatorSetupFragment(EliminatorSetupFragment instance) {
      injectEliminatorSetupFragment2(instance);
    }

    @Override
    public void injectReticleAnalysisFragment(ReticleAnalysisFragment instance) {
      injectReticleAnalysisFragment2(instance);
    }

    @Override
    public void injectProfileSyncFragment(ProfileSyncFragment instance) {
      injectProfileSyncFragment2(instance);
    }

    @Override
    public void injectTruingFragment(TruingFragment instance) {
      injectTruingFragment2(instance);
    }

    @Override
    public void injectUnitsSelectFragment(UnitsSelectFragment instance) {
      injectUnitsSelectFragment2(instance);
    }

    @Override
    public void injectWebViewRendererFragment(WebViewRendererFragment instance) {
      injectWebViewRendererFragment2(instance);
    }

    @Override
    public void injectConnectionAssistantFragment(ConnectionAssistantFragment instance) {
      injectConnectionAssistantFragment2(instance);
    }

    @Override
    public void injectPagerFragment(PagerFragment instance) {
      injectPagerFragment2(instance);
    }

    @Override
    public void injectDashboardFragment(DashboardFragment instance) {
      injectDashboardFragment2(instance);
    }

    @Override
    public void injectDevicesFragment(DevicesFragment instance) {
      injectDevicesFragment2(instance);
    }

    @Override
    public void injectSliderSelectFragment(SliderSelectFragment instance) {
      injectSliderSelectFragment2(instance);
    }

    @Override
    public void injectMediaStartFragment(MediaStartFragment instance) {
      injectMediaStartFragment2(instance);
    }

    @Override
    public void injectThermalMediaDetailsFragment(ThermalMediaDetailsFragment instance) {
      injectThermalMediaDetailsFragment2(instance);
    }

    @Override
    public void injectThermalSettingsFragment(ThermalSettingsFragment instance) {
      injectThermalSettingsFragment2(instance);
    }

    @Override
    public void injectThermalStartFragment(ThermalStartFragment instance) {
      injectThermalStartFragment2(instance);
    }

    @Override
    public void injectThermalStreamFragment(ThermalStreamFragment instance) {
      injectThermalStreamFragment2(instance);
    }

    @Override
    public void injectThermalZeroingFragment(ThermalZeroingFragment instance) {
      injectThermalZeroingFragment2(instance);
    }

    @Override
    public void injectVeracityStartFragment(VeracityStartFragment instance) {
      injectVeracityStartFragment2(instance);
    }

    @Override
    public void injectRifleProfileSelectFragment(RifleProfileSelectFragment instance) {
      injectRifleProfileSelectFragment2(instance);
    }

    @Override
    public void injectBulletProfileListFragment(BulletProfileListFragment instance) {
    }

    @Override
    public void injectBulletSelectFragment(BulletSelectFragment instance) {
    }

    @Override
    public void injectDialogDopeCardOptionsFragment(DialogDopeCardOptionsFragment instance) {
    }

    @Override
    public void injectEditBulletProfileFragment(EditBulletProfileFragment instance) {
    }

    @Override
    public void injectProfileConfigFragment(ProfileConfigFragment instance) {
    }

    @Override
    public void injectSingleSelectFragment(SingleSelectFragment instance) {
    }

    @Override
    public void injectTabBallisticsFragment(TabBallisticsFragment instance) {
    }

    @Override
    public void injectTabDashboardFragment(TabDashboardFragment instance) {
    }

    @Override
    public void injectTabDevicesFragment(TabDevicesFragment instance) {
    }

    @Override
    public void injectTabMediaFragment(TabMediaFragment instance) {
    }

    @Override
    public void injectThermalMediaFragment(ThermalMediaFragment instance) {
    }

    @Override
    public void injectUploadDataFragment(UploadDataFragment instance) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory setup, so a ViewModel requested from a fragment is
      // resolved against the same key set and a ViewModel builder tied to the same retained
      // component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call creates a builder bound to this fragment component and its parents.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private ViewPagerFragment injectViewPagerFragment2(ViewPagerFragment instance) {
      // AppBroadcast is the only member set. It is the scoped instance shared with the rest of the
      // graph.
      ViewPagerFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * tmpFile() is passed to injectTmpFiles here. The uri interactor is a new instance per
     * fragment injection.
     */
    private ProfileListFragment injectProfileListFragment2(ProfileListFragment instance) {
      ProfileListFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      ProfileListFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      ProfileListFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      ProfileListFragment_MembersInjector.injectTmpFiles(instance, singletonC.tmpFile());
      ProfileListFragment_MembersInjector.injectUriInteractor(instance, retrieveUriInteractor());
      return instance;
    }

    /**
     * Both interactors are built new for this injection from the activity's result registry. They
     * are not the instances MainActivity or another fragment received.
     */
    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectAskPermissionInteractor(instance, activityCImpl.askPermissionsInteractor());
      ProfileFragment_MembersInjector.injectRetrieveActivityResultInteractor(instance, activityCImpl.retrieveActivityResultInteractor());
      ProfileFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * localFile() and tmpFile() are computed at injection time. A later change in what the factory
     * returns reaches this fragment only when it is injected again.
     */
    private DopeCardFragment injectDopeCardFragment2(DopeCardFragment instance) {
      DopeCardFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      DopeCardFragment_MembersInjector.injectLocalFiles(instance, singletonC.localFile());
      DopeCardFragment_MembersInjector.injectTempFiles(instance, singletonC.tmpFile());
      DopeCardFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      return instance;
    }

    /**
     * Only AppVersion is set, from the scoped provider (case 12).
     */
    private EliminatorSetupFragment injectEliminatorSetupFragment2(EliminatorSetupFragment instance) {
      EliminatorSetupFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      return instance;
    }

    /**
     * Five members: two scoped values (AppBroadcast, AppVersion) and three values computed per
     * call (localFile, tmpFile, authority string).
     */
    private ReticleAnalysisFragment injectReticleAnalysisFragment2(ReticleAnalysisFragment instance) {
      ReticleAnalysisFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      ReticleAnalysisFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      ReticleAnalysisFragment_MembersInjector.injectLocalFiles(instance, singletonC.localFile());
      ReticleAnalysisFragment_MembersInjector.injectTmpFiles(instance, singletonC.tmpFile());
      ReticleAnalysisFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      return instance;
    }

    /**
     * Only the shared AppBroadcast is set. TruingFragment, UnitsSelectFragment,
     * ThermalZeroingFragment, SliderSelectFragment and RifleProfileSelectFragment follow the same
     * one-member pattern.
     */
    private ProfileSyncFragment injectProfileSyncFragment2(ProfileSyncFragment instance) {
      ProfileSyncFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    private TruingFragment injectTruingFragment2(TruingFragment instance) {
      TruingFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    private UnitsSelectFragment injectUnitsSelectFragment2(UnitsSelectFragment instance) {
      UnitsSelectFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * The AssetManager here is the scoped one (case 13), the same object ScopeRepository and
     * CAPagerViewModel use.
     */
    private WebViewRendererFragment injectWebViewRendererFragment2(WebViewRendererFragment instance) {
      WebViewRendererFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      WebViewRendererFragment_MembersInjector.injectLocalFiles(instance, singletonC.localFile());
      WebViewRendererFragment_MembersInjector.injectTempFiles(instance, singletonC.tmpFile());
      WebViewRendererFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      WebViewRendererFragment_MembersInjector.injectAssetManager(instance, singletonC.provideAssetManagerProvider.get());
      return instance;
    }

    /**
     * Both members are scoped, so this fragment shares DeviceManager and AppBroadcast with
     * MainActivity.
     */
    private ConnectionAssistantFragment injectConnectionAssistantFragment2(
        ConnectionAssistantFragment instance) {
      ConnectionAssistantFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      ConnectionAssistantFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      return instance;
    }

    /**
     * Mixes per-injection interactors and a fresh authority string with the shared DeviceManager.
     */
    private PagerFragment injectPagerFragment2(PagerFragment instance) {
      PagerFragment_MembersInjector.injectAskPermissionInteractor(instance, activityCImpl.askPermissionsInteractor());
      PagerFragment_MembersInjector.injectRetrieveActivityResultInteractor(instance, activityCImpl.retrieveActivityResultInteractor());
      PagerFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      PagerFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      return instance;
    }

    /**
     * Only AppVersion is set, from the scoped provider.
     */
    private DashboardFragment injectDashboardFragment2(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      return instance;
    }

    /**
     * userRepository() is unscoped, so this fragment gets its own UserRepository. If no
     * UserRepository has been built yet, this injection is also where UserDatabase (case 23) is
     * first built. The other five members are scoped singletons.
     */
    private DevicesFragment injectDevicesFragment2(DevicesFragment instance) {
      DevicesFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      DevicesFragment_MembersInjector.injectWifiConnectionManager(instance, singletonC.provideWifiConnectManagerProvider.get());
      DevicesFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      DevicesFragment_MembersInjector.injectBleScanner(instance, singletonC.provideBleScannerProvider.get());
      DevicesFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      DevicesFragment_MembersInjector.injectUserRepository(instance, singletonC.userRepository());
      return instance;
    }

    private SliderSelectFragment injectSliderSelectFragment2(SliderSelectFragment instance) {
      SliderSelectFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * Both members come from scoped providers.
     */
    private MediaStartFragment injectMediaStartFragment2(MediaStartFragment instance) {
      MediaStartFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      MediaStartFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      return instance;
    }

    /**
     * Seven members: four scoped services (broadcast, media store, connection data, thermal
     * service) and three per-call values (two files and the authority string).
     */
    private ThermalMediaDetailsFragment injectThermalMediaDetailsFragment2(
        ThermalMediaDetailsFragment instance) {
      ThermalMediaDetailsFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      ThermalMediaDetailsFragment_MembersInjector.injectMediaStoreHandler(instance, singletonC.provideMediaStoreHandlerProvider.get());
      ThermalMediaDetailsFragment_MembersInjector.injectConnectionLiveData(instance, singletonC.provideConnectionLiveDataProvider.get());
      ThermalMediaDetailsFragment_MembersInjector.injectGuideThermalService(instance, singletonC.provideGuideThermalServiceProvider.get());
      ThermalMediaDetailsFragment_MembersInjector.injectFilesCollectionLocal(instance, singletonC.localFile());
      ThermalMediaDetailsFragment_MembersInjector.injectFilesCollectionTmp(instance, singletonC.tmpFile());
      ThermalMediaDetailsFragment_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      return instance;
    }

    /**
     * The GuideThermalService passed here is the same instance WifiConnectionManager was built
     * with.
     */
    private ThermalSettingsFragment injectThermalSettingsFragment2(ThermalSettingsFragment instance) {
      ThermalSettingsFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      ThermalSettingsFragment_MembersInjector.injectGuideThermalService(instance, singletonC.provideGuideThermalServiceProvider.get());
      ThermalSettingsFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * Six members. The two interactors are new for this injection; AppVersion, AppBroadcast,
     * WifiConnectionManager and DeviceManager are shared singletons.
     */
    private ThermalStartFragment injectThermalStartFragment2(ThermalStartFragment instance) {
      ThermalStartFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      ThermalStartFragment_MembersInjector.injectAskPermissionsInteractor(instance, activityCImpl.askPermissionsInteractor());
      ThermalStartFragment_MembersInjector.injectRetrieveActivityResultInteractor(instance, activityCImpl.retrieveActivityResultInteractor());
      ThermalStartFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      ThermalStartFragment_MembersInjector.injectWifiConnectionManager(instance, singletonC.provideWifiConnectManagerProvider.get());
      ThermalStartFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      return instance;
    }

    /**
     * Both members are scoped singletons.
     */
    private ThermalStreamFragment injectThermalStreamFragment2(ThermalStreamFragment instance) {
      ThermalStreamFragment_MembersInjector.injectAppVersion(instance, singletonC.provideAppVersionProvider.get());
      ThermalStreamFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      return instance;
    }

    private ThermalZeroingFragment injectThermalZeroingFragment2(ThermalZeroingFragment instance) {
      ThermalZeroingFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }

    /**
     * connectableDevices() is a static factory call made again for this fragment. The same factory
     * also feeds DeviceManager (case 1) and the connection-assistant DeviceListViewModel (case 4).
     */
    private VeracityStartFragment injectVeracityStartFragment2(VeracityStartFragment instance) {
      VeracityStartFragment_MembersInjector.injectProfileRepository(instance, singletonC.profileRepositoryProvider.get());
      VeracityStartFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      VeracityStartFragment_MembersInjector.injectRetrieveActivityResultInteractor(instance, activityCImpl.retrieveActivityResultInteractor());
      VeracityStartFragment_MembersInjector.injectAskPermissionInteractor(instance, activityCImpl.askPermissionsInteractor());
      VeracityStartFragment_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      VeracityStartFragment_MembersInjector.injectBleScanner(instance, singletonC.provideBleScannerProvider.get());
      VeracityStartFragment_MembersInjector.injectConnectableDevices(instance, AppModule_ConnectableDevicesFactory.connectableDevices());
      return instance;
    }

    private RifleProfileSelectFragment injectRifleProfileSelectFragment2(
        RifleProfileSelectFragment instance) {
      RifleProfileSelectFragment_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      return instance;
    }
  }

  /**
   * Each ViewModel lookup through Hilt's factory goes through a builder like this. A
   * SavedStateHandle must be supplied, or build() throws IllegalStateException.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * One instance per SavedStateHandle passed to ViewModelCBuilder. Every ViewModel it creates that
   * takes a handle receives that same handle.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed into this scope's SwitchingProvider so that the cases can read
     * savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SavedStateHandle savedStateHandle;

    /**
     * None of these providers is wrapped in DoubleCheck, so each get() constructs a new ViewModel.
     * Keeping one instance per screen is left to whatever stores the ViewModel after it is
     * created.
     */
    private Provider<ActivityViewModel> activityViewModelProvider;

    private Provider<BleConnectionPageViewModel> bleConnectionPageViewModelProvider;

    private Provider<BulletProfileListViewModel> bulletProfileListViewModelProvider;

    private Provider<CAPagerViewModel> cAPagerViewModelProvider;

    private Provider<DeviceListViewModel> deviceListViewModelProvider;

    /**
     * A second DeviceListViewModel, from ui_device_list. The 2 suffix only keeps it apart from the
     * connection-assistant class with the same simple name, and thermalMediaViewModelProvider2
     * follows the same pattern.
     */
    private Provider<de.midavia.beretta.ui_device_list.DeviceListViewModel> deviceListViewModelProvider2;

    private Provider<DevicesViewModel> devicesViewModelProvider;

    private Provider<DialogDopeCardOptionsViewModel> dialogDopeCardOptionsViewModelProvider;

    private Provider<DopeCardViewModel> dopeCardViewModelProvider;

    private Provider<EditBulletProfileViewModel> editBulletProfileViewModelProvider;

    private Provider<EliminatorSetupViewModel> eliminatorSetupViewModelProvider;

    private Provider<GuidedViewModel> guidedViewModelProvider;

    private Provider<ManualViewModel> manualViewModelProvider;

    private Provider<MediaSelectViewModel> mediaSelectViewModelProvider;

    private Provider<ProfileConfigViewModel> profileConfigViewModelProvider;

    private Provider<ProfileListViewModel> profileListViewModelProvider;

    private Provider<ProfileSyncViewModel> profileSyncViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ReticleAnalysisViewModel> reticleAnalysisViewModelProvider;

    private Provider<TabDevicesViewModel> tabDevicesViewModelProvider;

    private Provider<ThermalMediaViewModel> thermalMediaViewModelProvider;

    private Provider<de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel> thermalMediaViewModelProvider2;

    private Provider<ThermalSettingsViewModel> thermalSettingsViewModelProvider;

    private Provider<ThermalStartFragmentViewModel> thermalStartFragmentViewModelProvider;

    private Provider<ThermalStreamViewModel> thermalStreamViewModelProvider;

    private Provider<TruingViewModel> truingViewModelProvider;

    private Provider<UnitSelectViewModel> unitSelectViewModelProvider;

    private Provider<UploadDataViewModel> uploadDataViewModelProvider;

    private Provider<VeracityStartViewModel> veracityStartViewModelProvider;

    private Provider<WebViewRendererViewModel> webViewRendererViewModelProvider;

    private Provider<ZeroingViewModel> zeroingViewModelProvider;

    private ViewModelCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam);

    }

    /**
     * Creates one SwitchingProvider per ViewModel, ids 0 to 30 in alphabetical order of class
     * name. The id passed here must match the case in SwitchingProvider.get() that builds that
     * class.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.activityViewModelProvider = new SwitchingProvider<ActivityViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.bleConnectionPageViewModelProvider = new SwitchingProvider<BleConnectionPageViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.bulletProfileListViewModelProvider = new SwitchingProvider<BulletProfileListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.cAPagerViewModelProvider = new SwitchingProvider<CAPagerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.deviceListViewModelProvider = new SwitchingProvider<DeviceListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.deviceListViewModelProvider2 = new SwitchingProvider<de.midavia.beretta.ui_device_list.DeviceListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.devicesViewModelProvider = new SwitchingProvider<DevicesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.dialogDopeCardOptionsViewModelProvider = new SwitchingProvider<DialogDopeCardOptionsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.dopeCardViewModelProvider = new SwitchingProvider<DopeCardViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.editBulletProfileViewModelProvider = new SwitchingProvider<EditBulletProfileViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.eliminatorSetupViewModelProvider = new SwitchingProvider<EliminatorSetupViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.guidedViewModelProvider = new SwitchingProvider<GuidedViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.manualViewModelProvider = new SwitchingProvider<ManualViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.mediaSelectViewModelProvider = new SwitchingProvider<MediaSelectViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.profileConfigViewModelProvider = new SwitchingProvider<ProfileConfigViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.profileListViewModelProvider = new SwitchingProvider<ProfileListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.profileSyncViewModelProvider = new SwitchingProvider<ProfileSyncViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.reticleAnalysisViewModelProvider = new SwitchingProvider<ReticleAnalysisViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.tabDevicesViewModelProvider = new SwitchingProvider<TabDevicesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.thermalMediaViewModelProvider = new SwitchingProvider<ThermalMediaViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.thermalMediaViewModelProvider2 = new SwitchingProvider<de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.thermalSettingsViewModelProvider = new SwitchingProvider<ThermalSettingsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.thermalStartFragmentViewModelProvider = new SwitchingProvider<ThermalStartFragmentViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.thermalStreamViewModelProvider = new SwitchingProvider<ThermalStreamViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.truingViewModelProvider = new SwitchingProvider<TruingViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
      this.unitSelectViewModelProvider = new SwitchingProvider<UnitSelectViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 26);
      this.uploadDataViewModelProvider = new SwitchingProvider<UploadDataViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 27);
      this.veracityStartViewModelProvider = new SwitchingProvider<VeracityStartViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 28);
      this.webViewRendererViewModelProvider = new SwitchingProvider<WebViewRendererViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 29);
      this.zeroingViewModelProvider = new SwitchingProvider<ZeroingViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 30);
    }

    /**
     * Builds a new map on each call, sized for the 31 ViewModels. Keys are fully qualified class
     * names, so both pairs of same-named classes fit. Each key must match a string from
     * ActivityCImpl.getViewModelKeys, or the lookup for that class finds no provider. The raw
     * Provider casts are needed because Java generics do not treat Provider<X> as a
     * Provider<ViewModel>.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(31).put("de.midavia.beretta.shared.ActivityViewModel", ((Provider) activityViewModelProvider)).put("de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel", ((Provider) bleConnectionPageViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel", ((Provider) bulletProfileListViewModelProvider)).put("de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel", ((Provider) cAPagerViewModelProvider)).put("de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel", ((Provider) deviceListViewModelProvider)).put("de.midavia.beretta.ui_device_list.DeviceListViewModel", ((Provider) deviceListViewModelProvider2)).put("de.midavia.beretta.ui_device_list.DevicesViewModel", ((Provider) devicesViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel", ((Provider) dialogDopeCardOptionsViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel", ((Provider) dopeCardViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileViewModel", ((Provider) editBulletProfileViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel", ((Provider) eliminatorSetupViewModelProvider)).put("de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel", ((Provider) guidedViewModelProvider)).put("de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel", ((Provider) manualViewModelProvider)).put("de.midavia.beretta.shared.adapters.MediaSelectViewModel", ((Provider) mediaSelectViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel", ((Provider) profileConfigViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel", ((Provider) profileListViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel", ((Provider) profileSyncViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel", ((Provider) reticleAnalysisViewModelProvider)).put("com.velvevio.connect.fragments.TabDevicesViewModel", ((Provider) tabDevicesViewModelProvider)).put("de.midavia.beretta.ui_media.ThermalMediaViewModel", ((Provider) thermalMediaViewModelProvider)).put("de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel", ((Provider) thermalMediaViewModelProvider2)).put("de.midavia.beretta.ui_thermal.settings.ThermalSettingsViewModel", ((Provider) thermalSettingsViewModelProvider)).put("de.midavia.beretta.ui_thermal.start.ThermalStartFragmentViewModel", ((Provider) thermalStartFragmentViewModelProvider)).put("de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel", ((Provider) thermalStreamViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingViewModel", ((Provider) truingViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel", ((Provider) unitSelectViewModelProvider)).put("de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel", ((Provider) uploadDataViewModelProvider)).put("de.midavia.beretta.ui_veracity.VeracityStartViewModel", ((Provider) veracityStartViewModelProvider)).put("de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel", ((Provider) webViewRendererViewModelProvider)).put("de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel", ((Provider) zeroingViewModelProvider)).build();
    }

    /**
     * Dispatches on id to construct one ViewModel class. The cases read scoped singleton providers
     * for shared services and call unscoped singleton helpers for per-ViewModel values such as
     * dialogs, files and repositories.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // de.midavia.beretta.shared.ActivityViewModel
          // Takes the ProductionLogger (case 0), not the Logger that DeviceManager uses.
          return (T) new ActivityViewModel(singletonC.provideProdLoggerProvider.get());

          case 1: // de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel
          // Nine arguments. The five dialog and alert values come from separate helper calls, so
          // each BleConnectionPageViewModel gets its own results.
          return (T) new BleConnectionPageViewModel(singletonC.provideApplicationProvider.get(), singletonC.provideBleScannerProvider.get(), singletonC.provideDeviceManagerProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.connectionSuccessfulDialog(), singletonC.connectionFailureBleDialog(), singletonC.scanFailureBleDialog(), singletonC.wifiAdapterDisabledDialog(), singletonC.permissionDeniedDialog());

          case 2: // de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel
          return (T) new BulletProfileListViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get());

          case 3: // de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel
          // Uses the scoped AssetManager and WifiConnectionManager. Reading the connection manager
          // may build DeviceManager and GuideThermalService first.
          return (T) new CAPagerViewModel(singletonC.provideApplicationProvider.get(), viewModelCImpl.savedStateHandle, singletonC.provideAssetManagerProvider.get(), singletonC.provideWifiConnectManagerProvider.get(), singletonC.connectionSuccessfulDialog(), singletonC.connectionFailureDialog(), singletonC.wifiAdapterDisabledDialog(), singletonC.permissionDeniedDialog());

          case 4: // de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel
          // Only this case reads the app name and version String (case 18). It also calls
          // connectableDevices() directly rather than going through DeviceManager.
          return (T) new DeviceListViewModel(singletonC.provideApplicationProvider.get(), singletonC.provideAppNameAndVersionProvider.get(), AppModule_ConnectableDevicesFactory.connectableDevices(), singletonC.provideAppVersionProvider.get(), singletonC.provideDeviceManagerProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideScopeRepositoryProvider.get());

          case 5: // de.midavia.beretta.ui_device_list.DeviceListViewModel
          // Needs no SavedStateHandle, unlike most of the ballistics ViewModels.
          return (T) new de.midavia.beretta.ui_device_list.DeviceListViewModel(singletonC.provideDeviceManagerProvider.get(), singletonC.profileRepositoryProvider.get());

          case 6: // de.midavia.beretta.ui_device_list.DevicesViewModel
          return (T) new DevicesViewModel(viewModelCImpl.savedStateHandle, singletonC.provideDeviceManagerProvider.get());

          case 7: // de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel
          return (T) new DialogDopeCardOptionsViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get());

          case 8: // de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel
          return (T) new DopeCardViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideApplicationProvider.get());

          case 9: // de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileViewModel
          // Holds both ProfileRepository and AmmunitionRepository; they use separate DAO objects
          // over one database.
          return (T) new EditBulletProfileViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.ammunitionRepositoryProvider.get());

          case 10: // de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel
          // Built from the handle alone. ThermalSettings, UnitSelect, UploadData, VeracityStart
          // and WebViewRenderer ViewModels are the same.
          return (T) new EliminatorSetupViewModel(viewModelCImpl.savedStateHandle);

          case 11: // de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel
          // The exception object is the shared scoped one. The error dialog, base-config dialog,
          // toast and out-of-bounds dialog are built again for each GuidedViewModel.
          return (T) new GuidedViewModel(viewModelCImpl.savedStateHandle, singletonC.provideGuideThermalServiceProvider.get(), singletonC.errorUI(), singletonC.provideExceptionBaseConfigChangedProvider.get(), singletonC.baseConfigChangedDialog(), singletonC.successSendToast(), singletonC.argumentsOutOfBoundsDialog(), singletonC.provideJsonImplementationProvider.get());

          case 12: // de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel
          // Shares GuideThermalService and Json with GuidedViewModel but makes its own errorUI()
          // call.
          return (T) new ManualViewModel(viewModelCImpl.savedStateHandle, singletonC.provideGuideThermalServiceProvider.get(), singletonC.errorUI(), singletonC.provideJsonImplementationProvider.get());

          case 13: // de.midavia.beretta.shared.adapters.MediaSelectViewModel
          // Takes no arguments, so it does not depend on the handle or on anything in the
          // singleton graph.
          return (T) new MediaSelectViewModel();

          case 14: // de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel
          return (T) new ProfileConfigViewModel(singletonC.provideApplicationProvider.get(), viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.ammunitionRepositoryProvider.get(), singletonC.provideScopeRepositoryProvider.get());

          case 15: // de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel
          // userRepository() is unscoped, so each ProfileListViewModel gets its own repository
          // over the single UserDatabase.
          return (T) new ProfileListViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.userRepository(), singletonC.provideDeviceManagerProvider.get());

          case 16: // de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel
          // The ballistics web service comes from a static factory call made for each
          // ProfileSyncViewModel; nothing in this component caches it.
          return (T) new ProfileSyncViewModel(viewModelCImpl.savedStateHandle, singletonC.userRepository(), singletonC.provideFullScreenBroadcastProvider.get(), AppModule_ProvideBallisticsWebServiceFactory.provideBallisticsWebService(), singletonC.profileRepositoryProvider.get());

          case 17: // de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel
          // The weather API and locationPeripheral() are both rebuilt for each ProfileViewModel,
          // while the two repositories and ConnectionLiveData are shared.
          return (T) new ProfileViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.provideScopeRepositoryProvider.get(), AppModule_ProvideOpenWeatherApiFactory.provideOpenWeatherApi(), singletonC.locationPeripheral(), singletonC.provideConnectionLiveDataProvider.get());

          case 18: // de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel
          return (T) new ReticleAnalysisViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get());

          case 19: // com.velvevio.connect.fragments.TabDevicesViewModel
          // Reads the same SharedPreferences instance that DeviceManager was built with (case 2).
          return (T) new TabDevicesViewModel(singletonC.provideApplicationProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideDeviceManagerProvider.get(), singletonC.provideSharedPreferenecesProvider.get());

          case 20: // de.midavia.beretta.ui_media.ThermalMediaViewModel
          // Takes the file authority string, where the ui_thermal.media class in case 21 takes
          // AppBroadcast instead. Both take the same media store handler, connection data, thermal
          // service and a fresh localFile().
          return (T) new ThermalMediaViewModel(singletonC.provideMediaStoreHandlerProvider.get(), singletonC.provideConnectionLiveDataProvider.get(), singletonC.provideGuideThermalServiceProvider.get(), singletonC.localFile(), singletonC.fileAuthorityString());

          case 21: // de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel
          return (T) new de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel(singletonC.provideMediaStoreHandlerProvider.get(), singletonC.provideConnectionLiveDataProvider.get(), singletonC.provideGuideThermalServiceProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.localFile());

          case 22: // de.midavia.beretta.ui_thermal.settings.ThermalSettingsViewModel
          return (T) new ThermalSettingsViewModel(viewModelCImpl.savedStateHandle);

          case 23: // de.midavia.beretta.ui_thermal.start.ThermalStartFragmentViewModel
          // Eight arguments. The three alerts are fresh per instance; the logger, preferences,
          // broadcast and WifiConnectionManager are shared.
          return (T) new ThermalStartFragmentViewModel(viewModelCImpl.savedStateHandle, singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideProdLoggerProvider.get(), singletonC.provideWifiConnectManagerProvider.get(), singletonC.provideSharedPreferenecesProvider.get(), singletonC.wifiAdapterDisabledDialog(), singletonC.permissionDeniedDialog(), singletonC.noDeviceDialog());

          case 24: // de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel
          return (T) new ThermalStreamViewModel(viewModelCImpl.savedStateHandle, singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideMediaStoreHandlerProvider.get(), singletonC.localFile(), singletonC.provideGuideThermalServiceProvider.get());

          case 25: // de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingViewModel
          return (T) new TruingViewModel(viewModelCImpl.savedStateHandle, singletonC.profileRepositoryProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideApplicationProvider.get());

          case 26: // de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel
          return (T) new UnitSelectViewModel(viewModelCImpl.savedStateHandle);

          case 27: // de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel
          return (T) new UploadDataViewModel(viewModelCImpl.savedStateHandle);

          case 28: // de.midavia.beretta.ui_veracity.VeracityStartViewModel
          return (T) new VeracityStartViewModel(viewModelCImpl.savedStateHandle);

          case 29: // de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel
          return (T) new WebViewRendererViewModel(viewModelCImpl.savedStateHandle);

          case 30: // de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel
          // imageLocationTitle() is recomputed for each ZeroingViewModel.
          return (T) new ZeroingViewModel(viewModelCImpl.savedStateHandle, singletonC.imageLocationTitle(), singletonC.provideFullScreenBroadcastProvider.get());

          // Reached for any id outside 0 to 30. A new ViewModel needs a case here, a provider
          // field, an assignment in initialize(), a map entry and a key in getViewModelKeys.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-level component. It derives per-call interactors from the stored activity's result
   * registry, and it supplies the ViewModel key set and builders that fragments reuse.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final Activity activity;

    private ActivityCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

    }

    /**
     * Recomputed from the stored activity on each call. Each interactor below is built on the
     * value returned at that moment.
     */
    private ActivityResultRegistry activityResultRegistry() {
      return AppActivityModule_ProvideActivityResultRegistryFactory.provideActivityResultRegistry(activity);
    }

    /**
     * A new interactor per call. MainActivity, ConnectionAssistantActivity and each fragment that
     * asks receive separate instances.
     */
    private AskPermissionsInteractor askPermissionsInteractor() {
      return new AskPermissionsInteractor(activityResultRegistry());
    }

    /**
     * Also new per call, built like askPermissionsInteractor() but on its own registry lookup.
     */
    private RetrieveActivityResultInteractor retrieveActivityResultInteractor() {
      return new RetrieveActivityResultInteractor(activityResultRegistry());
    }

    @Override
    public void injectMainActivity(MainActivity instance) {
      injectMainActivity2(instance);
    }

    @Override
    public void injectConnectionAssistantActivity(ConnectionAssistantActivity instance) {
      injectConnectionAssistantActivity2(instance);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Passes the module's application, the key set and a new ViewModelCBuilder tied to this
      // activity's retained component. Every ViewModel created through the returned factory shares
      // that retained parent.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Adds 31 keys in the same alphabetical order as the map. Two key factories are named by
      // full package because their simple names clash with imported ones: the connection-assistant
      // DeviceListViewModel and the ui_media ThermalMediaViewModel.
      return SetBuilder.<String>newSetBuilder(31).add(ActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(CAPagerViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DeviceListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DevicesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(DopeCardViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EditBulletProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(GuidedViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ManualViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MediaSelectViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileListViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TabDevicesViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(de.midavia.beretta.ui_media.ThermalMediaViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ThermalMediaViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ThermalSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ThermalStreamViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(TruingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(UploadDataViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(ZeroingViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call. Each ViewModelCImpl it builds gets its own SavedStateHandle but
      // shares this retained component.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments built from the returned builder reach this activity's registry through
      // activityCImpl.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built from the returned builder get this activity and its retained component as
      // parents.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * DeviceManager and AppBroadcast are shared singletons. The permission interactor, location
     * peripheral and temp file are computed for this injection.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      MainActivity_MembersInjector.injectAppBroadcast(instance, singletonC.provideFullScreenBroadcastProvider.get());
      MainActivity_MembersInjector.injectAskPermissionInteractor(instance, askPermissionsInteractor());
      MainActivity_MembersInjector.injectLocationPeripheral(instance, singletonC.locationPeripheral());
      MainActivity_MembersInjector.injectTmpFiles(instance, singletonC.tmpFile());
      return instance;
    }

    /**
     * The authority string and both interactors are computed at injection time.
     * WifiConnectionManager and DeviceManager are the shared singletons.
     */
    private ConnectionAssistantActivity injectConnectionAssistantActivity2(
        ConnectionAssistantActivity instance) {
      ConnectionAssistantActivity_MembersInjector.injectAskPermissionInteractor(instance, askPermissionsInteractor());
      ConnectionAssistantActivity_MembersInjector.injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractor());
      ConnectionAssistantActivity_MembersInjector.injectWifiConnectionManager(instance, singletonC.provideWifiConnectManagerProvider.get());
      ConnectionAssistantActivity_MembersInjector.injectDeviceManager(instance, singletonC.provideDeviceManagerProvider.get());
      ConnectionAssistantActivity_MembersInjector.injectAuthorityString(instance, singletonC.fileAuthorityString());
      return instance;
    }
  }

  /**
   * Holds only a reference to the singleton and defines no bindings or injection methods of its
   * own.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerMainApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Dispatches on id to build each singleton binding. It is only ever used inside DoubleCheck, so
   * each case runs at most once per component.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerMainApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerMainApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // de.midavia.beretta.shared.logging.ProductionLogger
        return (T) AppModule_ProvideProdLoggerFactory.provideProdLogger();

        case 1: // de.midavia.beretta.device_manager.DeviceManager
        // Reads five scoped providers plus two static device-list factories. Reading this on first
        // use builds the preferences, Context, loggers, broadcast, Json, ProfileRepository and
        // database chain in that order of calls.
        return (T) AppModule_ProvideDeviceManagerFactory.provideDeviceManager(AppModule_ConnectableDevicesFactory.connectableDevices(), AppModule_AllowedDevicesFactory.allowedDevices(), singletonC.provideSharedPreferenecesProvider.get(), singletonC.provideLoggerProvider.get(), singletonC.provideFullScreenBroadcastProvider.get(), singletonC.provideJsonImplementationProvider.get(), singletonC.profileRepositoryProvider.get());

        case 2: // android.content.SharedPreferences
        // Depends on the scoped Context from case 3, not on the module's application directly.
        return (T) AppModule_ProvideSharedPreferenecesFactory.provideSharedPrefereneces(singletonC.provideApplicationProvider.get());

        case 3: // android.content.Context
        // Wraps the module's application through AppModule's factory. Later reads of
        // provideApplicationProvider return this one cached result.
        return (T) AppModule_ProvideApplicationFactory.provideApplication(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 4: // de.midavia.beretta.core.Logger
        return (T) AppModule_ProvideLoggerFactory.provideLogger();

        case 5: // de.midavia.beretta.core.AppBroadcast
        return (T) AppModule_ProvideFullScreenBroadcastFactory.provideFullScreenBroadcast();

        case 6: // kotlinx.serialization.json.Json
        return (T) SharedModule_ProvideJsonImplementationFactory.provideJsonImplementation();

        case 7: // de.midavia.beretta.ballistics_domain.repository.ProfileRepository
        // Calls all four DAO helpers. Each reads the scoped BallisticsDatabase, so case 8 runs
        // during the first of these calls if it has not yet.
        return (T) new ProfileRepository(singletonC.profileDao(), singletonC.bulletProfileDao(), singletonC.dopeCardSettingsDao(), singletonC.ammunitionDao());

        case 8: // de.midavia.beretta.ballistics_domain.database.BallisticsDatabase
        // Uses the module's provideContext rather than the scoped Context from case 3. Case 23
        // builds UserDatabase the same way.
        return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(singletonC.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 9: // de.midavia.beretta.device_manager.connection.WifiConnectionManager
        // Reads DeviceManager, so building the connection manager first may also build
        // DeviceManager and its whole chain.
        return (T) AppModule_ProvideWifiConnectManagerFactory.provideWifiConnectManager(singletonC.provideApplicationProvider.get(), singletonC.provideWifiManagerProvider.get(), singletonC.provideGuideThermalServiceProvider.get(), singletonC.provideDeviceManagerProvider.get());

        case 10: // android.net.wifi.WifiManager
        // Uses the module's application directly, as cases 13, 15, 16 and 18 do.
        return (T) AppModule_ProvideWifiManagerFactory.provideWifiManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 11: // de.midavia.devices.domain.thermal.guide.GuideThermalService
        return (T) AppModule_ProvideGuideThermalServiceFactory.provideGuideThermalService();

        case 12: // de.midavia.beretta.core.AppVersion
        return (T) AppModule_ProvideAppVersionFactory.provideAppVersion();

        case 13: // android.content.res.AssetManager
        return (T) AppModule_ProvideAssetManagerFactory.provideAssetManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 14: // de.midavia.beretta.shared.bluetooth.scanner.BleScanner
        // Builds BluetoothManager (case 15) first if it is not yet cached.
        return (T) AppModule_ProvideBleScannerFactory.provideBleScanner(singletonC.provideBluetoothManagerProvider.get());

        case 15: // android.bluetooth.BluetoothManager
        return (T) AppModule_ProvideBluetoothManagerFactory.provideBluetoothManager(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 16: // de.midavia.beretta.shared.MediaStoreHandler
        return (T) SharedModule_ProvideMediaStoreHandlerFactory.provideMediaStoreHandler(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 17: // de.midavia.beretta.shared.ConnectionLiveData
        return (T) SharedModule_ProvideConnectionLiveDataFactory.provideConnectionLiveData(singletonC.provideApplicationProvider.get());

        case 18: // java.lang.String
        return (T) AppModule_ProvideAppNameAndVersionFactory.provideAppNameAndVersion(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 19: // de.midavia.beretta.ballistics_domain.repository.ScopeRepository
        // Reads Gson (case 20) and AssetManager (case 13), building each on first use.
        return (T) DatabaseModule_ProvideScopeRepositoryFactory.provideScopeRepository(singletonC.databaseModule, singletonC.provideGsonProvider.get(), singletonC.provideAssetManagerProvider.get());

        case 20: // com.google.gson.Gson
        return (T) DatabaseModule_ProvideGsonFactory.provideGson(singletonC.databaseModule);

        case 21: // de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository
        // Makes its own ammunitionDao() call, separate from the one ProfileRepository made in case
        // 7.
        return (T) new AmmunitionRepository(singletonC.ammunitionDao());

        case 22: // de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.BaseConfigurationChangedException
        // Built once from the scoped Context; every GuidedViewModel receives this same object.
        return (T) ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory.provideExceptionBaseConfigChanged(singletonC.provideApplicationProvider.get());

        case 23: // de.midavia.beretta.ballistics_domain.database.UserDatabase
        return (T) DatabaseModule_ProvideUserDatabaseFactory.provideUserDatabase(singletonC.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        // Any id outside 0 to 23 reaches this line, so each new singleton id needs a case here.
        default: throw new AssertionError(id);
      }
    }
  }
}
