package setting;

import java.io.Serializable;
import java.util.List;

import com.zaldalor.pojo.PushSetting;

import json.JsonField;

public class SettingsResponse implements Serializable {

@JsonField("status")
private String status;
@JsonField("message")
private String message;
@JsonField("data")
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
