/*
 * Holds forty-one string resource ids as non-final public static ints, numbered consecutively from
 * 0x7f050000 for stringA to 0x7f050028 for stringAo; being non-final, they are read at runtime and
 * can be reassigned.
 */
package com.umeng.wechat.message;

/**
 * R file for strings
 */
public final class StringIds
{
    /**
     * Each field is one above the previous, matching its position in the list: stringA is offset
     * 0, stringZ offset 0x19 (25).
     */
    public static int stringA  = 0x7f050000;
    public static int stringB  = 0x7f050001;
    public static int stringC  = 0x7f050002;
    public static int stringD  = 0x7f050003;
    public static int stringE  = 0x7f050004;
    public static int stringF  = 0x7f050005;
    public static int stringG  = 0x7f050006;
    public static int stringH  = 0x7f050007;
    public static int stringI  = 0x7f050008;
    public static int stringJ  = 0x7f050009;
    public static int stringK  = 0x7f05000a;
    public static int stringL  = 0x7f05000b;
    public static int stringM  = 0x7f05000c;
    public static int stringN  = 0x7f05000d;
    public static int stringO  = 0x7f05000e;
    public static int stringP  = 0x7f05000f;
    public static int stringQ  = 0x7f050010;
    public static int stringR  = 0x7f050011;
    public static int stringS  = 0x7f050012;
    public static int stringT  = 0x7f050013;
    public static int stringU  = 0x7f050014;
    public static int stringV  = 0x7f050015;
    public static int stringW  = 0x7f050016;
    public static int stringX  = 0x7f050017;
    public static int stringY  = 0x7f050018;
    public static int stringZ  = 0x7f050019;
    /**
     * Past stringZ the names take two-letter suffixes, Aa through Ao, while the values keep
     * climbing, so stringAa is offset 0x1a (26) and stringAo offset 0x28 (40).
     */
    public static int stringAa =  0x7f05001a;
    public static int stringAb =  0x7f05001b;
    public static int stringAc =  0x7f05001c;
    public static int stringAd =  0x7f05001d;
    public static int stringAe =  0x7f05001e;
    public static int stringAf =  0x7f05001f;
    public static int stringAg =  0x7f050020;
    public static int stringAh =  0x7f050021;
    public static int stringAi =  0x7f050022;
    public static int stringAj =  0x7f050023;
    public static int stringAk =  0x7f050024;
    public static int stringAl =  0x7f050025;
    public static int stringAm =  0x7f050026;
    public static int stringAn =  0x7f050027;
    public static int stringAo =  0x7f050028;
}
