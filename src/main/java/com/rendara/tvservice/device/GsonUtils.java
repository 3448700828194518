/*
 * Parses JSON into the given class with a fresh Gson; any exception is printed and null is
 * returned.
 */
package com.rendara.tvservice.device;

public class GsonUtils {
    public static <T> T fromJson(String jsonStr, Class<T> classOfT) {
        T t=null;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        try {
            t = gson.fromJson(jsonStr,
                    classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
