/*
 * Holds nineteen view resource ids as non-final public static ints covering 0x7f070000 through
 * 0x7f070012 once each, but not in field order: viewIdC holds the lowest value and viewIdF the
 * highest, so alphabetical position says nothing about the value.
 */
package com.umeng.wechat.message;

/**
 * R file for view ids.
 */
public final class ViewIds
{
    public static int viewIdA = 0x7f070009;
    public static int viewIdB = 0x7f07000b;
    public static int viewIdC = 0x7f070000;
    public static int viewIdD = 0x7f070001;
    public static int viewIdE = 0x7f070004;
    public static int viewIdF = 0x7f070012;
    public static int viewIdG = 0x7f070010;
    public static int viewIdH = 0x7f070005;
    public static int viewIdI = 0x7f070011;
    public static int viewIdJ = 0x7f070006;
    public static int viewIdK = 0x7f070007;
    public static int viewIdL = 0x7f07000f;
    public static int viewIdM = 0x7f07000d;
    public static int viewIdN = 0x7f07000c;
    public static int viewIdO = 0x7f07000e;
    public static int viewIdP = 0x7f070002;
    public static int viewIdQ = 0x7f070003;
    public static int viewIdR = 0x7f07000a;
    public static int viewIdS = 0x7f070008;
}
