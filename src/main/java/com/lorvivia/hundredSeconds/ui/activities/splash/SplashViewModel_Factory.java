/*
 * Builds SplashViewModel instances as a Dagger Factory. get() pulls an ApiRepository from the
 * provider on every call and passes it to newInstance, and create() wraps a given provider in a
 * new factory.
 */
package com.lorvivia.hundredSeconds.ui.activities.splash;

import com.lorvivia.hundredSeconds.data.api.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public SplashViewModel_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // The provider is asked again on each get(), so whether view models share a repository depends
    // on that provider.
    return newInstance(apiRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new SplashViewModel_Factory(apiRepositoryProvider);
  }

  public static SplashViewModel newInstance(ApiRepository apiRepository) {
    return new SplashViewModel(apiRepository);
  }
}
