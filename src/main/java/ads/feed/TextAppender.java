package ads.feed;

import app.strings.StringDecoder;

public final class TextAppender {
    public static void appendTwoText(StringBuilder sb, String v1, String b, String salt) {
        sb.append(v1);
        sb.append(StringDecoder.decode(b, salt));
    }
}
