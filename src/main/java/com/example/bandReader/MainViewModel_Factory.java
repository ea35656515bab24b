/*
 * Builds MainViewModel objects for dependency injection. create wraps a Context provider, get asks
 * that provider for a Context, and newInstance passes it to the MainViewModel constructor, so each
 * get call yields a new view model.
 */
package com.example.bandReader;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Context> appContextProvider;

  public MainViewModel_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public MainViewModel get() {
    // The provider is asked on every call, so the Context is resolved only when a view model is
    // actually requested.
    return newInstance(appContextProvider.get());
  }

  public static MainViewModel_Factory create(Provider<Context> appContextProvider) {
    return new MainViewModel_Factory(appContextProvider);
  }

  public static MainViewModel newInstance(Context appContext) {
    return new MainViewModel(appContext);
  }
}
