/*
 * Serializes a list of objects to JSON with a List<Object> TypeToken, logs that JSON under the
 * "module" tag, then returns it.
 */
package app.util;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonConverter;

public class BannerJsonConverter {

    public String getBannerAsString(List<Object> post){
        JsonConverter jsonConverter = new JsonConverter();
        Type pojoType = new TypeToken<List<Object>>() {}.getType();
        Log.i("module",jsonConverter.toJson(post,pojoType));
        return jsonConverter.toJson(post,pojoType);
    }
}
