package com.example.com.lyka.utils;

import com.google.gson.Gson;

/**
 * One Gson with the default field naming: JSON keys are the models' field names.
 */
public class GsonUtils {
    private static GsonUtils instance;
    private final Gson gson = new Gson();

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
