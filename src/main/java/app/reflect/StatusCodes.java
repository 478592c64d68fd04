/*
 * Named integer codes whose values match their name suffixes; the fields are static but not final,
 * so any code can reassign them and every reader sees the change.
 */
package app.reflect;

/**
 * 一组静态整数常量。
 */
public class StatusCodes {
    public static int CODE_1 = 1;
    public static int CODE_2 = 2;
    public static int CODE_3 = 3;
    public static int CODE_4 = 4;
    public static int CODE_5 = 5;
    public static int CODE_6 = 6;
    public static int CODE_7 = 7;
    public static int CODE_8 = 8;
    public static int CODE_9 = 9;
    public static int CODE_1001 = 1001;
    public static int CODE_1002 = 1002;
}
