/*
 * Declares the Dagger component tree that Hilt uses to inject this Android app, from an
 * application-wide root down to per-service, per-activity, per-view-model, per-fragment and
 * per-view children. The root SingletonC reaches ActivityRetainedC and ServiceC through builder
 * modules. ActivityRetainedC in turn reaches ActivityC and ViewModelC, ActivityC reaches FragmentC
 * and ViewC, and FragmentC reaches ViewWithFragmentC. Each child's Builder is bound to a Hilt
 * builder interface, so Hilt's component managers can create children through entry points on the
 * parent without naming these classes. A child sees every binding of its ancestors, so a
 * dependency placed higher in the tree is visible below it, but not the other way round.
 */
package com.velvevio.connect;

import com.velvevio.connect.activities.MainActivity_GeneratedInjector;
import com.velvevio.connect.commercial.fragments.ViewPagerFragment_GeneratedInjector;
import com.velvevio.connect.di.AppActivityModule;
import com.velvevio.connect.di.AppModule;
import com.velvevio.connect.fragments.TabBallisticsFragment_GeneratedInjector;
import com.velvevio.connect.fragments.TabDashboardFragment_GeneratedInjector;
import com.velvevio.connect.fragments.TabDevicesFragment_GeneratedInjector;
import com.velvevio.connect.fragments.TabDevicesViewModel_HiltModules;
import com.velvevio.connect.fragments.TabMediaFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import de.midavia.beretta.ballistics_domain.di.DatabaseModule;
import de.midavia.beretta.shared.ActivityViewModel_HiltModules;
import de.midavia.beretta.shared.adapters.MediaSelectViewModel_HiltModules;
import de.midavia.beretta.shared.di.SharedModule;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.EditBulletProfileViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.truing.TruingViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel_HiltModules;
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitsSelectFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererFragment_GeneratedInjector;
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel_HiltModules;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantActivity_GeneratedInjector;
import de.midavia.beretta.ui_connection_assistant.ConnectionAssistantFragment_GeneratedInjector;
import de.midavia.beretta.ui_connection_assistant.PagerFragment_GeneratedInjector;
import de.midavia.beretta.ui_connection_assistant.di.ConnectionAssistantModule;
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel_HiltModules;
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel_HiltModules;
import de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel_HiltModules;
import de.midavia.beretta.ui_dashboard.DashboardFragment_GeneratedInjector;
import de.midavia.beretta.ui_device_list.DevicesFragment_GeneratedInjector;
import de.midavia.beretta.ui_device_list.DevicesViewModel_HiltModules;
import de.midavia.beretta.ui_forms.fragments.SingleSelectFragment_GeneratedInjector;
import de.midavia.beretta.ui_forms.fragments.SliderSelectFragment_GeneratedInjector;
import de.midavia.beretta.ui_media.MediaStartFragment_GeneratedInjector;
import de.midavia.beretta.ui_media.ThermalMediaViewModel_HiltModules;
import de.midavia.beretta.ui_media.details.ThermalMediaDetailsFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal.media.ThermalMediaFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal.settings.ThermalSettingsViewModel_HiltModules;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragmentViewModel_HiltModules;
import de.midavia.beretta.ui_thermal.start.ThermalStartFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel_HiltModules;
import de.midavia.beretta.ui_thermal.zeroing.ThermalZeroingFragment_GeneratedInjector;
import de.midavia.beretta.ui_thermal_scope_zeroing.di.ThermalScopeZeroingModule;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel_HiltModules;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel_HiltModules;
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel_HiltModules;
import de.midavia.beretta.ui_veracity.VeracityStartFragment_GeneratedInjector;
import de.midavia.beretta.ui_veracity.VeracityStartViewModel_HiltModules;
import de.midavia.beretta.ui_veracity.upload_data.BulletSelectFragment_GeneratedInjector;
import de.midavia.beretta.ui_veracity.upload_data.RifleProfileSelectFragment_GeneratedInjector;
import de.midavia.beretta.ui_veracity.upload_data.UploadDataFragment_GeneratedInjector;
import de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel_HiltModules;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested modules and components. The modules refer to each
 * other by qualified names such as MainApplication_HiltComponents.ServiceC, so moving or renaming
 * a nested type means updating those references too.
 */
public final class MainApplication_HiltComponents {
  /**
   * Nothing here needs an instance; Dagger reads only the nested static types and interfaces, and
   * the private constructor keeps anyone from creating one.
   */
  private MainApplication_HiltComponents() {
  }

  /**
   * The subcomponents attribute makes ServiceC a child of whichever component installs this
   * module. Only SingletonC lists it, so services can reach all singleton-level bindings.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(MainApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Attaches ActivityRetainedC below SingletonC; it is installed only in SingletonC's module list.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Supplies ActivityRetainedComponentBuilder. SingletonC returns it through
     * HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint when
     * an activity needs its retained component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(MainApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Attaches ActivityC below ActivityRetainedC, so activity injection can draw on retained and
   * singleton bindings as well as its own.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Supplies ActivityComponentBuilder. ActivityRetainedC exposes it through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint, and removing this line leaves
     * that entry point unsatisfied.
     */
    @Binds
    ActivityComponentBuilder bind(MainApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Attaches ViewModelC below ActivityRetainedC rather than below ActivityC. View models can
   * therefore reach retained and singleton bindings, but nothing bound only in ActivityC or
   * FragmentC.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Supplies ViewModelComponentBuilder. ActivityC reads it through
     * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, and the binding is visible there
     * because ActivityC is also a child of ActivityRetainedC.
     */
    @Binds
    ViewModelComponentBuilder bind(MainApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Attaches ViewC below ActivityC. Only ActivityC lists this module, so such views get
   * activity-level bindings but not fragment-level ones.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Supplies ViewComponentBuilder for ViewComponentManager.ViewComponentBuilderEntryPoint, which
     * ActivityC implements.
     */
    @Binds
    ViewComponentBuilder bind(MainApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Attaches FragmentC below ActivityC, so a fragment's component sees the bindings of its host
   * activity's component.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Supplies FragmentComponentBuilder for
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, which ActivityC implements.
     */
    @Binds
    FragmentComponentBuilder bind(MainApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Attaches ViewWithFragmentC below FragmentC; FragmentC is the only component that lists this
   * module.
   */
  @Module(
      subcomponents = MainApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Supplies ViewWithFragmentComponentBuilder for
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, which FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MainApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Per-activity component. Implementing the two activity injector interfaces gives it the inject
   * methods for those activities. The entry-point interfaces expose the default view-model
   * factories, the ViewModelC builder and the fragment and view builders. AppActivityModule adds
   * this app's own activity-level bindings, and the two builder modules attach FragmentC and ViewC
   * as children.
   */
  @Subcomponent(
      modules = {
          AppActivityModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApplication_HiltComponents.FragmentCBuilderModule.class,
          MainApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ConnectionAssistantActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Adds no setters of its own, so its shape is exactly Hilt's ActivityComponentBuilder.
    // ActivityCBuilderModule binds it to that interface.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component for views created inside a fragment. It lists no modules, so it offers only what
   * FragmentC and the components above it provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * FragmentC's ViewWithFragmentCBuilderModule binds this to ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-view-model component. Each BindsModule contributes that view model's binding into the
   * class-keyed map the view-model factory reads, and
   * HiltWrapper_HiltViewModelFactory_ViewModelModule completes the factory wiring. The list names
   * the same view models, in the same order, as the KeyModule list on ActivityRetainedC, so a view
   * model added to one list needs its partner in the other. DeviceListViewModel and
   * ThermalMediaViewModel each exist in two packages, which is why the second entry of each pair
   * is fully qualified.
   */
  @Subcomponent(
      modules = {
          ActivityViewModel_HiltModules.BindsModule.class,
          ProfileListViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          BulletProfileListViewModel_HiltModules.BindsModule.class,
          EditBulletProfileViewModel_HiltModules.BindsModule.class,
          ProfileConfigViewModel_HiltModules.BindsModule.class,
          DialogDopeCardOptionsViewModel_HiltModules.BindsModule.class,
          DopeCardViewModel_HiltModules.BindsModule.class,
          EliminatorSetupViewModel_HiltModules.BindsModule.class,
          ReticleAnalysisViewModel_HiltModules.BindsModule.class,
          ProfileSyncViewModel_HiltModules.BindsModule.class,
          TruingViewModel_HiltModules.BindsModule.class,
          UnitSelectViewModel_HiltModules.BindsModule.class,
          WebViewRendererViewModel_HiltModules.BindsModule.class,
          CAPagerViewModel_HiltModules.BindsModule.class,
          BleConnectionPageViewModel_HiltModules.BindsModule.class,
          TabDevicesViewModel_HiltModules.BindsModule.class,
          DeviceListViewModel_HiltModules.BindsModule.class,
          de.midavia.beretta.ui_device_list.DeviceListViewModel_HiltModules.BindsModule.class,
          DevicesViewModel_HiltModules.BindsModule.class,
          MediaSelectViewModel_HiltModules.BindsModule.class,
          ThermalMediaViewModel_HiltModules.BindsModule.class,
          de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel_HiltModules.BindsModule.class,
          ThermalSettingsViewModel_HiltModules.BindsModule.class,
          ThermalStartFragmentViewModel_HiltModules.BindsModule.class,
          ThermalStreamViewModel_HiltModules.BindsModule.class,
          UploadDataViewModel_HiltModules.BindsModule.class,
          ZeroingViewModel_HiltModules.BindsModule.class,
          GuidedViewModel_HiltModules.BindsModule.class,
          ManualViewModel_HiltModules.BindsModule.class,
          VeracityStartViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule binds this to ViewModelComponentBuilder, the only way the factory
    // reaches it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity. With no modules, it adds nothing beyond
   * ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * ActivityC's ViewCBuilderModule binds this to ViewComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-service component created from SingletonC. It declares no modules, so it offers only what
   * SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this to ServiceComponentBuilder, which SingletonC's service
     * entry point returns.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityViewModel_HiltModules.KeyModule.class,
          ProfileListViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          BulletProfileListViewModel_HiltModules.KeyModule.class,
          EditBulletProfileViewModel_HiltModules.KeyModule.class,
          ProfileConfigViewModel_HiltModules.KeyModule.class,
          DialogDopeCardOptionsViewModel_HiltModules.KeyModule.class,
          DopeCardViewModel_HiltModules.KeyModule.class,
          EliminatorSetupViewModel_HiltModules.KeyModule.class,
          ReticleAnalysisViewModel_HiltModules.KeyModule.class,
          ProfileSyncViewModel_HiltModules.KeyModule.class,
          TruingViewModel_HiltModules.KeyModule.class,
          UnitSelectViewModel_HiltModules.KeyModule.class,
          WebViewRendererViewModel_HiltModules.KeyModule.class,
          CAPagerViewModel_HiltModules.KeyModule.class,
          BleConnectionPageViewModel_HiltModules.KeyModule.class,
          TabDevicesViewModel_HiltModules.KeyModule.class,
          DeviceListViewModel_HiltModules.KeyModule.class,
          de.midavia.beretta.ui_device_list.DeviceListViewModel_HiltModules.KeyModule.class,
          DevicesViewModel_HiltModules.KeyModule.class,
          MediaSelectViewModel_HiltModules.KeyModule.class,
          ThermalMediaViewModel_HiltModules.KeyModule.class,
          de.midavia.beretta.ui_thermal.media.ThermalMediaViewModel_HiltModules.KeyModule.class,
          ThermalSettingsViewModel_HiltModules.KeyModule.class,
          ThermalStartFragmentViewModel_HiltModules.KeyModule.class,
          ThermalStreamViewModel_HiltModules.KeyModule.class,
          UploadDataViewModel_HiltModules.KeyModule.class,
          ZeroingViewModel_HiltModules.KeyModule.class,
          GuidedViewModel_HiltModules.KeyModule.class,
          ManualViewModel_HiltModules.KeyModule.class,
          VeracityStartViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MainApplication_HiltComponents.ActivityCBuilderModule.class,
          MainApplication_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC's ActivityRetainedCBuilderModule binds this to ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ConnectionAssistantModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MainApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApplication_HiltComponents.ServiceCBuilderModule.class,
          SharedModule.class,
          ThermalScopeZeroingModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Per-fragment component. Each injector interface in the long list gives one inject method for a
   * fragment type, so an injected fragment left off this list has no method here to resolve it.
   * DefaultViewModelFactories.FragmentEntryPoint lets fragments obtain the Hilt view-model
   * factory. The single builder module attaches ViewWithFragmentC as its only child.
   */
  @Subcomponent(
      modules = MainApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements ViewPagerFragment_GeneratedInjector,
      TabBallisticsFragment_GeneratedInjector,
      TabDashboardFragment_GeneratedInjector,
      TabDevicesFragment_GeneratedInjector,
      TabMediaFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent,
      ProfileListFragment_GeneratedInjector,
      ProfileFragment_GeneratedInjector,
      BulletProfileListFragment_GeneratedInjector,
      EditBulletProfileFragment_GeneratedInjector,
      ProfileConfigFragment_GeneratedInjector,
      DialogDopeCardOptionsFragment_GeneratedInjector,
      DopeCardFragment_GeneratedInjector,
      EliminatorSetupFragment_GeneratedInjector,
      ReticleAnalysisFragment_GeneratedInjector,
      ProfileSyncFragment_GeneratedInjector,
      TruingFragment_GeneratedInjector,
      UnitsSelectFragment_GeneratedInjector,
      WebViewRendererFragment_GeneratedInjector,
      ConnectionAssistantFragment_GeneratedInjector,
      PagerFragment_GeneratedInjector,
      DashboardFragment_GeneratedInjector,
      DevicesFragment_GeneratedInjector,
      SingleSelectFragment_GeneratedInjector,
      SliderSelectFragment_GeneratedInjector,
      MediaStartFragment_GeneratedInjector,
      ThermalMediaDetailsFragment_GeneratedInjector,
      ThermalMediaFragment_GeneratedInjector,
      ThermalSettingsFragment_GeneratedInjector,
      ThermalStartFragment_GeneratedInjector,
      ThermalStreamFragment_GeneratedInjector,
      ThermalZeroingFragment_GeneratedInjector,
      VeracityStartFragment_GeneratedInjector,
      BulletSelectFragment_GeneratedInjector,
      RifleProfileSelectFragment_GeneratedInjector,
      UploadDataFragment_GeneratedInjector {
    // ActivityC's FragmentCBuilderModule binds this to FragmentComponentBuilder, which
    // FragmentComponentManager uses to build the component for a fragment.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
