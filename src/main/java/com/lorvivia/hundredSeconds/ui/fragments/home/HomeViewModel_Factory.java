/*
 * Builds HomeViewModel instances as a Dagger Factory. get() pulls an ApiRepository from the
 * provider on every call and passes it to newInstance, and create() wraps a provider in a factory.
 */
package com.lorvivia.hundredSeconds.ui.fragments.home;

import com.lorvivia.hundredSeconds.data.api.ApiRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  public HomeViewModel_Factory(Provider<ApiRepository> apiRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    // A new HomeViewModel is made on each call; whether the repository is shared is up to the
    // provider.
    return newInstance(apiRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ApiRepository> apiRepositoryProvider) {
    return new HomeViewModel_Factory(apiRepositoryProvider);
  }

  public static HomeViewModel newInstance(ApiRepository apiRepository) {
    return new HomeViewModel(apiRepository);
  }
}
