package bridevel;

import app.strings.StringDecoder;

public final class AppendHelper {

    public static String appendTo(String b, String salt, StringBuilder sb, String append) {
        sb.append(StringDecoder.decode(b, salt));
        sb.append(append);
        return sb.toString();
    }
}
