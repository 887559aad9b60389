package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil creates by this name (the runtime library does not ship
 * it). It hands lookups to the app module's mapper, which brings in its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selvabex.magiccamera.DataBinderMapperImpl());
  }
}
