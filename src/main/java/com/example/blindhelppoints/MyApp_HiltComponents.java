/*
 * Declares the Dagger component tree for the app. SingletonC is the root and installs the app-wide
 * data, network, local, settings and Bluetooth modules. Under it, the builder modules nest
 * ActivityRetainedC and ServiceC. ActivityRetainedC holds ActivityC and ViewModelC, and ActivityC
 * holds FragmentC and ViewC, with ViewWithFragmentC under FragmentC. A child component sees every
 * binding of its ancestors, so the module a binding is installed in decides which components can
 * inject it.
 */
package com.example.blindhelppoints;

import com.bignerdranch.android.data.di.DataModule;
import com.bignerdranch.android.data.di.LocalModule;
import com.bignerdranch.android.data.di.NetworkModule;
import com.example.blindhelppoints.ui.home.HomeViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.complaints.MyComplaintsViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.ServiceViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.informers.ServiceInformersViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.login.AuthViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.PointPropertyViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.editScreens.audio.ServiceAudioViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.editScreens.busStop.ServiceBusStopViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.editScreens.company.CompaniesViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.editScreens.transport.ServiceTransportViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.service.property.editScreens.volume.VolumeViewModel_HiltModules;
import com.example.blindhelppoints.ui.menu.settings.core.SettingsModule;
import com.example.blindhelppoints.ui.pointAction.PointActionViewModel_HiltModules;
import com.example.blindhelppoints.ui.pointProperty.busStopSchedule.BusStopScheduleViewModel_HiltModules;
import com.example.blindhelppoints.ui.pointProperty.screens.ComplaintPointViewModel_HiltModules;
import com.example.blindhelppoints.ui.pointProperty.transport.TransportViewModel_HiltModules;
import com.example.blindhelppoints.ui.search.SearchViewModel_HiltModules;
import com.example.bluetoothmodule.Module.BluetoothModule;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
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
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyApp_HiltComponents {
  /**
   * The private constructor keeps this class from being instantiated from outside; it only groups
   * the nested declarations.
   */
  private MyApp_HiltComponents() {
  }

  /**
   * Listing a subcomponent in a module makes it a child of whatever component installs that
   * module. Moving one of these builder modules to a different component therefore changes the
   * child's parent and the bindings it can see.
   */
  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ActivityRetainedC.class
  )
  abstract static interface ActivityRetainedCBuilderModule {
    /**
     * Binds the Hilt builder interface to this app's Builder, so code that asks for an
     * ActivityRetainedComponentBuilder receives one that creates ActivityRetainedC.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MyApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ActivityC.class
  )
  abstract static interface ActivityCBuilderModule {
    /**
     * Installed in ActivityRetainedC, which makes ActivityC a child of the retained component
     * rather than of SingletonC.
     */
    @Binds
    ActivityComponentBuilder bind(MyApp_HiltComponents.ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ViewModelC.class
  )
  abstract static interface ViewModelCBuilderModule {
    /**
     * Also installed in ActivityRetainedC, so each ViewModelC is a sibling of ActivityC and can
     * see retained-scope bindings but nothing bound only inside ActivityC.
     */
    @Binds
    ViewModelComponentBuilder bind(MyApp_HiltComponents.ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ViewC.class
  )
  abstract static interface ViewCBuilderModule {
    /**
     * Installed in ActivityC, which places ViewC directly under the activity component.
     */
    @Binds
    ViewComponentBuilder bind(MyApp_HiltComponents.ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.FragmentC.class
  )
  abstract static interface FragmentCBuilderModule {
    /**
     * Installed in ActivityC, so every FragmentC can use the activity's bindings.
     */
    @Binds
    FragmentComponentBuilder bind(MyApp_HiltComponents.FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract static interface ViewWithFragmentCBuilderModule {
    /**
     * Installed in FragmentC, which puts ViewWithFragmentC under a fragment component, unlike
     * ViewC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        MyApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = MyApp_HiltComponents.ServiceC.class
  )
  abstract static interface ServiceCBuilderModule {
    /**
     * Installed in SingletonC, so services get their component straight from the root and never
     * see activity-level bindings.
     */
    @Binds
    ServiceComponentBuilder bind(MyApp_HiltComponents.ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          BluetoothModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LocalModule.class,
          MyApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApp_HiltComponents.ServiceCBuilderModule.class,
          NetworkModule.class,
          SettingsModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Holds one KeyModule per view model. Each of the 17 view models listed here has a matching
   * BindsModule in ViewModelC, so adding or removing a view model means editing both lists. Two
   * view models share the simple name PointPropertyViewModel, so the one from the ui.pointProperty
   * package is written fully qualified to avoid clashing with the import.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.KeyModule.class,
          BusStopScheduleViewModel_HiltModules.KeyModule.class,
          CompaniesViewModel_HiltModules.KeyModule.class,
          ComplaintPointViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MyApp_HiltComponents.ActivityCBuilderModule.class,
          MyApp_HiltComponents.ViewModelCBuilderModule.class,
          MyComplaintsViewModel_HiltModules.KeyModule.class,
          PointActionViewModel_HiltModules.KeyModule.class,
          PointPropertyViewModel_HiltModules.KeyModule.class,
          com.example.blindhelppoints.ui.pointProperty.PointPropertyViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ServiceAudioViewModel_HiltModules.KeyModule.class,
          ServiceBusStopViewModel_HiltModules.KeyModule.class,
          ServiceInformersViewModel_HiltModules.KeyModule.class,
          ServiceTransportViewModel_HiltModules.KeyModule.class,
          ServiceViewModel_HiltModules.KeyModule.class,
          TransportViewModel_HiltModules.KeyModule.class,
          VolumeViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Exposes the Hilt builder type, which ActivityRetainedCBuilderModule binds so the retained
    // component can be created from SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no modules of its own, so a service can inject only bindings from SingletonC plus
   * service-scoped ones.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Implements MainActivity_GeneratedInjector, which gives it injectMainActivity. The activity
   * receives activity-scoped bindings along with everything from ActivityRetainedC and SingletonC.
   * The fragment and view builder entry points let those managers create child components from an
   * existing activity component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApp_HiltComponents.FragmentCBuilderModule.class,
          MyApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs the BindsModule matching each KeyModule in ActivityRetainedC, together with the
   * view-model factory module. A view model can use view-model-scoped bindings and those of
   * ActivityRetainedC and SingletonC, but none from ActivityC.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          BusStopScheduleViewModel_HiltModules.BindsModule.class,
          CompaniesViewModel_HiltModules.BindsModule.class,
          ComplaintPointViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          MyComplaintsViewModel_HiltModules.BindsModule.class,
          PointActionViewModel_HiltModules.BindsModule.class,
          PointPropertyViewModel_HiltModules.BindsModule.class,
          com.example.blindhelppoints.ui.pointProperty.PointPropertyViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ServiceAudioViewModel_HiltModules.BindsModule.class,
          ServiceBusStopViewModel_HiltModules.BindsModule.class,
          ServiceInformersViewModel_HiltModules.BindsModule.class,
          ServiceTransportViewModel_HiltModules.BindsModule.class,
          ServiceViewModel_HiltModules.BindsModule.class,
          TransportViewModel_HiltModules.BindsModule.class,
          VolumeViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. Fragment-scoped bindings live once per FragmentC, and the
   * view-with-fragment entry point lets views attached to a fragment build their component from
   * it.
   */
  @Subcomponent(
      modules = MyApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules, so it injects only inherited bindings plus view-scoped
   * ones.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
