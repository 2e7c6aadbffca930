package jsonutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns objects into JSON and back, handing the work on to Gson.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    /** Gives null for a null string. */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
