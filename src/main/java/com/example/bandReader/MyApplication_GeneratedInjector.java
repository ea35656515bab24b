/*
 * Declares the hook SingletonC implements to inject MyApplication's dependencies.
 */
package com.example.bandReader;

public interface MyApplication_GeneratedInjector  {
  void injectMyApplication(MyApplication myApplication);
}
