/*
 * Gives MyApp its injection. The component manager holds a supplier that builds the singleton
 * component when generatedComponent first needs it. onCreate injects MyApp from that component
 * once.
 */
package com.example.blindhelppoints;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of MyApp that Hilt generates for @HiltAndroidApp. It builds the SingletonC component
 * on first use and injects MyApp before its onCreate runs.
 */
public abstract class Hilt_MyApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          // This application goes into ApplicationContextModule, so the component can provide the
          // application context.
          return DaggerMyApp_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MyApp.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so MyApp's own onCreate code after its super call
    // already sees injected fields.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Set first, so repeated calls inject only once.
      injected = true;
      ((MyApp_GeneratedInjector) generatedComponent())
          .injectMyApp(UnsafeCasts.<MyApp>unsafeCast(this));
    }
  }
}
