package com.lorvivia.hundredSeconds.di;

import com.lorvivia.hundredSeconds.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetModule_ProvidesMainApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesMainApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    // Pulls Retrofit from the provider on every call before asking the module for the service.
    return providesMainApiService(retrofitProvider.get());
  }

  public static NetModule_ProvidesMainApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesMainApiServiceFactory(retrofitProvider);
  }

  /**
   * A null service from the module throws here.
   */
  public static ApiService providesMainApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetModule.INSTANCE.providesMainApiService(retrofit));
  }
}
