// Stand-in for the Android data binding runtime 3.x (only the incompatible 1.3.1 is served): the
// root mapper the runtime uses; it merges the app module's generated mapper and its dependencies.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvirex.linghang.DataBinderMapperImpl());
    }
}
