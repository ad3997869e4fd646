/*
 * Holds sixteen style resource ids, styleIdA to styleIdP, as non-final public static ints running
 * consecutively from 0x7f040000 to 0x7f04000f; they are read at runtime and can be reassigned.
 */
package com.umeng.wechat.message;

/**
 * R file for resource ids.
 */
public final class StyleIds
{
    public static int styleIdA = 0x7f040000;
    public static int styleIdB = 0x7f040001;
    public static int styleIdC = 0x7f040002;
    public static int styleIdD = 0x7f040003;
    public static int styleIdE = 0x7f040004;
    public static int styleIdF = 0x7f040005;
    public static int styleIdG = 0x7f040006;
    public static int styleIdH = 0x7f040007;
    public static int styleIdI = 0x7f040008;
    public static int styleIdJ = 0x7f040009;
    public static int styleIdK = 0x7f04000a;
    public static int styleIdL = 0x7f04000b;
    public static int styleIdM = 0x7f04000c;
    public static int styleIdN = 0x7f04000d;
    public static int styleIdO = 0x7f04000e;
    public static int styleIdP = 0x7f04000f;
}
