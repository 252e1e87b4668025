package androidx.databinding;

/**
 * The mapper the data-binding runtime creates by this name (DataBindingUtil): it merges the app
 * package's mapper, which brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private; the data-binding runtime creates it by this class name.
     */
    DataBinderMapperImpl() {
        // Only the app package's mapper is added here; it brings in the mappers it depends on.
        addMapper(new com.dalrelio.coloringbynumberssuper.DataBinderMapperImpl());
    }
}
