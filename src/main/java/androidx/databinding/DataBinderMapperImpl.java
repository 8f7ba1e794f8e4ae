package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil creates (the build generates it): the
 * zzfamily module's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralrelio.zzfamily.DataBinderMapperImpl());
    }
}
