/*
 * View callbacks for the support screen: delivers loaded SupportInfo and redeclares BaseView's
 * invalid-response callback.
 */
package app.support;

import com.zaldalor.Support.SupportFragment.Model.SupportInfo;
import com.zaldalor.pojo.ApiStatus;

import app.request2.RequestType;

import base.BaseView;

public interface SupportView extends BaseView{
    void onSupportResponseSuccess(SupportInfo supportInfo);
    @Override
    void onInvalidResponse(final RequestType requestType,final ApiStatus status);
}
