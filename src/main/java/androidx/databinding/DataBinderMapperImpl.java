package androidx.databinding;

/**
 * What the data-binding compiler generates per app, and DataBindingUtil instantiates: the mappers of
 * the app's modules merged into one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lorvivia.hundredSeconds.DataBinderMapperImpl());
  }
}
