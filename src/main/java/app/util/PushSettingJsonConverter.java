/*
 * Converts a list of PushSetting objects to and from a JSON string, so the output of
 * getPushSettingString can be read back by getPushSettingList.
 */
package app.util;

import com.google.gson.reflect.TypeToken;
import com.zaldalor.pojo.PushSetting;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonConverter;

public class PushSettingJsonConverter{

    public List<PushSetting> getPushSettingList(String string){
        JsonConverter jsonConverter = new JsonConverter();
        // The TypeToken keeps the PushSetting element type, which would otherwise be lost to
        // erasure.
        Type pojoType = new TypeToken<List<PushSetting>>() {}.getType();
        return  jsonConverter.fromJson(string,pojoType);
    }

    public String getPushSettingString(List<PushSetting> post){
        JsonConverter jsonConverter = new JsonConverter();
        Type pojoType = new TypeToken<List<PushSetting>>() {}.getType();
        return jsonConverter.toJson(post,pojoType);
    }
}
