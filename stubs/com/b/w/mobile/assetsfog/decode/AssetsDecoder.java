// Stand-in for the maker's asset-encryption library: the assets ship in plain form here, so they are read as they are.
package com.b.w.mobile.assetsfog.decode;

import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetsDecoder {
    public static byte[] decodeBytes(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public static String decodeString(Context context, String name) throws IOException {
        return new String(decodeBytes(context, name), StandardCharsets.UTF_8);
    }
}
