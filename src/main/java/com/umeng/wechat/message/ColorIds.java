/*
 * Holds ten consecutive color resource ids as public static ints; being non-final, they are read
 * at runtime instead of inlined and can be reassigned.
 */
package com.umeng.wechat.message;

/**
 * R file for resource ids.
 */
public final class ColorIds
{
    public static int colorA = 0x7f060000;
    public static int colorB = 0x7f060001;
    public static int colorC = 0x7f060002;
    public static int colorD = 0x7f060003;
    public static int colorE = 0x7f060004;
    public static int colorF = 0x7f060005;
    public static int colorG = 0x7f060006;
    public static int colorH = 0x7f060007;
    public static int colorI = 0x7f060008;
    public static int colorJ = 0x7f060009;
}
