package com.lorvivia.hundredSeconds.ui.activities;

/**
 * Fills the injectable members of a HomeActivity passed in.
 */
public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
