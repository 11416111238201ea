// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, databinding-runtime;
// not served): the base of the mappers data binding generates. Only collectDependencies, which
// com.zaldalor.DataBinderMapperImpl overrides, is here; a mapper has no dependencies by default.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
