/*
 * Declares the hook through which a component injects IntentActivity's dependencies.
 */
package com.example.bandReader;

public interface IntentActivity_GeneratedInjector  {
  void injectIntentActivity(IntentActivity intentActivity);
}
