/*
 * Registers the app package's mapper so its layouts resolve to bindings.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.bravovel.pmap.DataBinderMapperImpl());
  }
}
