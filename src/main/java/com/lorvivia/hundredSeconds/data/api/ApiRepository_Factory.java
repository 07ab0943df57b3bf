/*
 * Supplies ApiRepository instances to Dagger by taking an ApiService from the stored provider and
 * passing it to the repository constructor.
 */
package com.lorvivia.hundredSeconds.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<ApiService> apiProvider;

  public ApiRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiRepository get() {
    // The provider is asked on every call, so each get builds a fresh repository.
    return newInstance(apiProvider.get());
  }

  public static ApiRepository_Factory create(Provider<ApiService> apiProvider) {
    return new ApiRepository_Factory(apiProvider);
  }

  public static ApiRepository newInstance(ApiService api) {
    return new ApiRepository(api);
  }
}
