package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON and back. Gson is final, so this class hands each call on to one.
 * fromJson returns null for null or empty text, as Gson does.
 */
public class JsonConverter {

    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return gson.toJson(src, typeOfSrc);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
