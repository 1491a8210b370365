package com.telnenex.shoppingguide.net;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request encoding of the API: each value is sent as URL-safe Base64 of its UTF-8 bytes, and
 * the whole set is signed with an MD5 over the sorted pairs, the app's package and the shared key.
 */
public class RequestSigner {
    private static final String KEY = "shoppingguide-api-key";

    public static String encode(String value) {
        try {
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <V> Map<String, String> sign(Map<String, V> params, Context context) {
        Map<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, V> entry : params.entrySet()) {
            signed.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        signed.put("app", encode(context.getPackageName()));
        signed.put("sign", signature(signed));
        return signed;
    }

    /**
     * The signed parameters of a route that takes one parameter.
     */
    public static Map<String, String> sign(Context context, String route, String name, String value) {
        Map<String, String> params = new TreeMap<>();
        params.put("r", encode(route));
        params.put(name, encode(value));
        return sign(params, context);
    }

    /**
     * md5 of "k1=v1&k2=v2&...&key=KEY" over the pairs sorted by name.
     */
    static String signature(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
