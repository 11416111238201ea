/*
 * Converts a list of ClientModule objects to JSON and back with JsonConverter, logging the JSON it
 * produces. A TypeToken carries the generic List element type, which erasure would otherwise lose.
 */
package app.util;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaldalor.pojo.ClientModule;

import java.lang.reflect.Type;
import java.util.List;

import json.JsonConverter;

public class ModuleJsonMapper {
    public String getModuleAsString(List<ClientModule> clientModule) {
        JsonConverter gson = new JsonConverter();
        Type type = new TypeToken<List<ClientModule>>() {
        }.getType();
        Log.i("module",gson.toJson(clientModule, type));
        return gson.toJson(clientModule, type);
    }

    public List<ClientModule> getModuleList(String Json) {
        JsonConverter gson = new JsonConverter();
        Type type = new TypeToken<List<ClientModule>>() {
        }.getType();
        return gson.fromJson(Json, type);
    }
}
