/*
 * Base class for IntentActivity that injects its fields once, as soon as a Context is available,
 * through a lazily built ActivityComponentManager.
 */
package com.example.bandReader;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base that Hilt's processor would write for IntentActivity: it injects the activity.
 */
public abstract class Hilt_IntentActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, together with the synchronized getter below, means the manager is built once and
   * seen by every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  Hilt_IntentActivity() {
    addOnContextAvailableListener(context -> {
      // The flag limits injection to a single run per instance, even if the listener fires again.
      if (!injected) {
        injected = true;
        ((IntentActivity_GeneratedInjector) generatedComponent()).injectIntentActivity(UnsafeCasts.<IntentActivity>unsafeCast(this));
      }
    });
  }

  @Override
  public final synchronized ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
