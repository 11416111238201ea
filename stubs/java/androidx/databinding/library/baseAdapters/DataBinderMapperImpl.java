// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl (data binding
// adapters, databinding-adapters; not served): the mapper of the library's base adapters, which
// binds no layouts and has no dependencies.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {

    public DataBinderMapperImpl() {
    }
}
