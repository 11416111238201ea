/*
 * View callback that reports a successful feedback send with its request type and status.
 */
package feedback2;

import com.zaldalor.pojo.ApiStatus;

import app.request2.RequestType;
import base.BaseView;

public interface FeedbackCallback extends BaseView{

	public void onSendFeedBackSuccess(RequestType requestType, ApiStatus apiStatus);

}
