package setting;

import com.zaldalor.pojo.ApiStatus;

public class SettingsInfoDefault extends ApiStatus
{

    /**
     * Passes null for both arguments of the parent constructor
     */
    protected SettingsInfoDefault()
    {
        // Protected, so only subclasses and classes in this package can create one.
        super(null, null);
    }
}
