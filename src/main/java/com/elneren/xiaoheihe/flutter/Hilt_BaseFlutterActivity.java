/*
 * Base class that wires Hilt dependency injection into an HBFlutterFragmentActivity for
 * BaseFlutterActivity. The constructor registers a context-available listener that calls inject().
 * inject() casts the activity component to the generated injector and injects this activity once.
 * The ActivityComponentManager is built on first request and shared by generatedComponent() and
 * componentManager(). Every method except the constructor first calls PatchProxy.proxy; when the
 * result is supported, the method returns that result or exits without running its own body.
 */
package com.elneren.xiaoheihe.flutter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.elneren.xiaoheihe.okflutter.containers.HBFlutterFragmentActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseFlutterActivity extends HBFlutterFragmentActivity implements GeneratedComponentManagerHolder {
public static ChangeQuickRedirect changeQuickRedirect;

  // Generated Component
  private volatile ActivityComponentManager componentManager;

  /**
   * Lock object used only to serialise the first creation of componentManager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Plain field, not guarded by componentManagerLock; it records whether injection has already
   * run.
   */
  private boolean injected = false;

  Hilt_BaseFlutterActivity() {
    super();
    // Injection is deferred to a listener because the activity has no context while the
    // constructor runs.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28695, new Class[0], void.class).isSupported) {
      return;
    }
    // Inject as soon as the activity has a context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onContextAvailable(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,28702, new Class[]{Context.class}, void.class).isSupported) {
          return;
        }
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    PatchProxyResult PatchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28696, new Class[0], Object.class);
    if(PatchProxyResult.isSupported) {
      return (Object)PatchProxyResult.result;
    }
    return activityComponentManager().generatedComponent();
  }

  public ActivityComponentManager createComponentManager() {
    PatchProxyResult PatchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28697, new Class[0], ActivityComponentManager.class);
    if(PatchProxyResult.isSupported) {
      return (ActivityComponentManager)PatchProxyResult.result;
    }
    return new ActivityComponentManager(this);
  }

  @Override
  public GeneratedComponentManager<?> componentManager() {
    PatchProxyResult PatchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28701, new Class[0], GeneratedComponentManager.class);
    if(PatchProxyResult.isSupported) {
      return (GeneratedComponentManager<?>)PatchProxyResult.result;
    }
    return activityComponentManager();
  }

  public final ActivityComponentManager activityComponentManager() {
    PatchProxyResult PatchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28698, new Class[0], ActivityComponentManager.class);
    if(PatchProxyResult.isSupported) {
      return (ActivityComponentManager)PatchProxyResult.result;
    }
    // The first null check skips locking once the manager exists. The second check, inside the
    // lock, stops a thread that was waiting from building a second manager. The field is volatile
    // so other threads see the fully published reference.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    PatchProxyResult PatchProxyResult=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28700, new Class[0], ViewModelProvider.Factory.class);
    if(PatchProxyResult.isSupported) {
      return (ViewModelProvider.Factory)PatchProxyResult.result;
    }
    // Hilt's activity factory takes the superclass factory as its delegate, so view models that
    // Hilt does not provide still come from the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,28699, new Class[0], void.class).isSupported) {
      return;
    }
    if (!injected) {
      // The flag is set before the injector call, so a later context callback or an explicit
      // inject() does nothing, even if this call throws.
      injected = true;
      ((BaseFlutterActivity_GeneratedInjector) generatedComponent()).injectBaseFlutterActivity((BaseFlutterActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
