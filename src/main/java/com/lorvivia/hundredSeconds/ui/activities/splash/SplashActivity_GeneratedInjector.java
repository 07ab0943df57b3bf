package com.lorvivia.hundredSeconds.ui.activities.splash;

/**
 * Fills the injectable members of a SplashActivity passed in.
 */
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
