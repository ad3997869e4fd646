/*
 * Holds twelve drawable resource ids, drawableA through drawableL, as consecutive non-final public
 * static ints, so each value is read at runtime and could be reassigned by any code in the
 * program.
 */
package com.umeng.wechat.message;

/**
 * R file for drawables.
 */
public final class DrawableIds
{
    public static int drawableA = 0x7f020000;
    public static int drawableB = 0x7f020001;
    public static int drawableC = 0x7f020002;
    public static int drawableD = 0x7f020003;
    public static int drawableE = 0x7f020004;
    public static int drawableF = 0x7f020005;
    public static int drawableG = 0x7f020006;
    public static int drawableH = 0x7f020007;
    public static int drawableI = 0x7f020008;
    public static int drawableJ = 0x7f020009;
    public static int drawableK = 0x7f02000a;
    public static int drawableL = 0x7f02000b;
}
