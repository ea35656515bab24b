/*
 * Declares the hook through which a component injects MainActivity's dependencies.
 */
package com.example.bandReader;

public interface MainActivity_GeneratedInjector  {
  void injectMainActivity(MainActivity mainActivity);
}
