package androidx.databinding;

/**
 * DataBindingUtil's static initializer does {@code new androidx.databinding.DataBinderMapperImpl()}:
 * the app provides this class (the Android build generates it). It merges the app's mapper and,
 * through that mapper's collectDependencies(), the libraries' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.talsatec.ai.DataBinderMapperImpl());
    }
}
