package com.lorvivia.hundredSeconds.ui.fragments.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * The key string in KeyModule and in the StringKey below must match exactly, or the model cannot
 * be found by name.
 */
public final class HomeViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Adds this class name to the set of known model keys.
      return "com.lorvivia.hundredSeconds.ui.fragments.home.HomeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Maps the same name to the model instance in the ViewModel map.
     */
    @Binds
    @IntoMap
    @StringKey("com.lorvivia.hundredSeconds.ui.fragments.home.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  private HomeViewModel_HiltModules() {}
}
