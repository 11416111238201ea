/*
 * View contract that receives customer brand settings as two module-setting lists and two interest
 * lists, together with the call's API status.
 */
package settings;

import com.zaldalor.pojo.ApiStatus;
import com.zaldalor.pojo.Interest;
import com.zaldalor.pojo.ModuleSetting;

import java.util.List;

import base.BaseView;

public interface CustomerBrandSettingView extends BaseView{
    void onCustomerBrandSettingSuccess(List<ModuleSetting>Modulelist, List<ModuleSetting>ModulelistOff, List<Interest> interestList, List<Interest>interestList_false, ApiStatus status);
}
