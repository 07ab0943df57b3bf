package com.lorvivia.hundredSeconds.ui.fragments.home;

/**
 * Fills the injectable members of a HomeFragment passed in.
 */
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
