package ads.feed;

import app.strings.StringDecoder;

public final class IntTextAppender {
    public static void appendIntAndText(StringBuilder sb, int intValue, String b, String salt) {
        sb.append(intValue);
        sb.append(StringDecoder.decode(b, salt));
    }
}
