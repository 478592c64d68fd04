/*
 * Stand-in for com.google.okhtp3ex.Entry, the app maker's proprietary native request signer (not Google code; its
 * library is not available). It keeps the two members the app calls: decode() gives the key that
 * app.util3.CipherUtils decrypts server content with, and HeartBeat(Context, SortedMap) signs a request's sorted
 * params (http.RequestSigner). Here the signature is a real HMAC-SHA256, keyed with a fixed local key, over the
 * params joined as key=value&... in their sorted order, written as lower-case hex. It is not the maker's algorithm.
 */
package com.google.okhtp3ex;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.SortedMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Entry {

    /** The fixed local key of this stand-in. */
    private static final String LOCAL_KEY = "okhtp3ex-local-stand-in-key";

    private Entry() {
    }

    /** The key that server content is decrypted with. */
    public static String decode() {
        return LOCAL_KEY;
    }

    /** HMAC-SHA256 (hex) of the params joined as key=value pairs with '&', in the map's order. */
    public static String HeartBeat(Context context, SortedMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(LOCAL_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
