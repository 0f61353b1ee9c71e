/*
 * Wires this activity into a dependency injection component held by an ActivityComponentManager.
 * Both constructors register a context listener that calls inject(), which reaches the component
 * through generatedComponent() and componentManagerInternal() and injects the BaseActivity members
 * once. The manager is created lazily under a lock and then shared by componentManager() and
 * generatedComponent(). Each method first asks PatchProxy whether changeQuickRedirect handles the
 * call, and returns that result instead when it does.
 */
package com.elneren.hbcommon.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Consulted by every PatchProxy call in this class; while it does not handle a call, the normal
   * method body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Volatile so the unlocked null check in componentManagerInternal() sees a manager fully
   * published by another thread.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  // Set once the members of this activity have been injected.
  private boolean injected = false;
  Hilt_BaseActivity() {
    super();
    _initHiltInternal();
  }

  Hilt_BaseActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection is deferred to the context listener because the activity has no usable context while
   * its constructor runs.
   */
  private void _initHiltInternal() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7015, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    addOnContextAvailableListener(new OnContextAvailableListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onContextAvailable(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7022, new Class[]{Context.class}, Void.TYPE).isSupported) {
          return;
        }
        inject();
      }
    });
  }

  @Override
  public GeneratedComponentManager<?> componentManager() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7021, new Class[0], GeneratedComponentManager.class);
    if (result.isSupported) {
      return (GeneratedComponentManager<?>) result.result;
    }
    return componentManagerInternal();
  }

  /**
   * Only called from componentManagerInternal() under the lock, so normally one manager exists per
   * activity.
   */
  public ActivityComponentManager createComponentManager() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7017, new Class[0], ActivityComponentManager.class);
    if (result.isSupported) {
      return (ActivityComponentManager) result.result;
    }
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7016, new Class[0], Object.class);
    if (result.isSupported) {
      return result.result;
    }
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7020, new Class[0], ViewModelProvider.Factory.class);
    if (result.isSupported) {
      return (ViewModelProvider.Factory) result.result;
    }
    // Wraps the superclass factory so view models can be supplied from the activity's component,
    // with the superclass factory still passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the activity.
   */
  public void inject() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7019, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Repeated calls, such as a second context callback, inject only once because the flag is set
    // before injecting.
    if (!injected) {
      injected = true;
      ((AdInfoUseCase_GeneratedInjector) generatedComponent()).injectBaseActivity((BaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  public final ActivityComponentManager componentManagerInternal() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7018, new Class[0], ActivityComponentManager.class);
    if (result.isSupported) {
      return (ActivityComponentManager) result.result;
    }
    // Double-checked locking: the first caller sees null twice and creates the manager, while
    // later callers return the cached one without taking the lock.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
}
