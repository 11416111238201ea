/*
 * Wraps the settings reply as status, message and a list of PushSetting items read from "data".
 * When there is no data key, Gson leaves the list at its initial null, so callers get null rather
 * than an empty list.
 */
package setting;

import java.io.Serializable;
import java.util.List;

import com.zaldalor.pojo.PushSetting;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse implements Serializable {

@SerializedName("status")
private String status;
@SerializedName("message")
private String message;
@SerializedName("data")
private List<PushSetting> data = null;

public List<PushSetting> getData() {
return data;
}

public String getMessage() {
return message;
}


public String getStatus() {
return status;
}
}
