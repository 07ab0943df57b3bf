package com.lorvivia.hundredSeconds.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetModule_ProvideRetrofitInstanceFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    return provideRetrofitInstance();
  }

  /**
   * Returns a single shared, stateless factory instance.
   */
  public static NetModule_ProvideRetrofitInstanceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Retrofit provideRetrofitInstance() {
    // Calls the module on every request. A null Retrofit throws at once.
    return Preconditions.checkNotNullFromProvides(NetModule.INSTANCE.provideRetrofitInstance());
  }

  private static final class InstanceHolder {
    private static final NetModule_ProvideRetrofitInstanceFactory INSTANCE = new NetModule_ProvideRetrofitInstanceFactory();
  }
}
