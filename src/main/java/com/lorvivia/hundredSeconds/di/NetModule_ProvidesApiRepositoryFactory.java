package com.lorvivia.hundredSeconds.di;

import com.lorvivia.hundredSeconds.data.api.ApiRepository;
import com.lorvivia.hundredSeconds.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesApiRepositoryFactory implements Factory<ApiRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public NetModule_ProvidesApiRepositoryFactory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * The service is fetched from the provider on each get, so scoping depends on that provider.
   */
  @Override
  public ApiRepository get() {
    return providesApiRepository(apiServiceProvider.get());
  }

  /**
   * Unlike the stateless factories, this one holds a provider, so each create builds a new
   * factory.
   */
  public static NetModule_ProvidesApiRepositoryFactory create(
      Provider<ApiService> apiServiceProvider) {
    return new NetModule_ProvidesApiRepositoryFactory(apiServiceProvider);
  }

  public static ApiRepository providesApiRepository(ApiService apiService) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetModule.INSTANCE.providesApiRepository(apiService));
  }
}
