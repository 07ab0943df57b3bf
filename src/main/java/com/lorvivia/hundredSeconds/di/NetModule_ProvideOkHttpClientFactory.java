package com.lorvivia.hundredSeconds.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  /**
   * Always returns the one shared factory, built lazily by the holder class.
   */
  public static NetModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    // Each call asks the module again. A null result throws instead of reaching the graph.
    return Preconditions.checkNotNullFromProvides(NetModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final NetModule_ProvideOkHttpClientFactory INSTANCE = new NetModule_ProvideOkHttpClientFactory();
  }
}
