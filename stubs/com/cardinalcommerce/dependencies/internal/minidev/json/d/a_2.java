/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json.d;

/** The readers for arrays, one per element type. */
public final class a_2 {
    public static final j<int[]> a = new j<int[]>(null) {
    };
    public static final j<Integer[]> b = new j<Integer[]>(null) {
    };
    public static final j<byte[]> e = new j<byte[]>(null) {
    };
    public static final j<Byte[]> f = new j<Byte[]>(null) {
    };
    public static final j<char[]> g = new j<char[]>(null) {
    };
    public static final j<Character[]> h = new j<Character[]>(null) {
    };
    public static final j<long[]> i = new j<long[]>(null) {
    };
    public static final j<Long[]> j = new j<Long[]>(null) {
    };
    public static final j<float[]> k = new j<float[]>(null) {
    };
    public static final j<Float[]> l = new j<Float[]>(null) {
    };
    public static final j<double[]> m = new j<double[]>(null) {
    };
    public static final j<Double[]> n = new j<Double[]>(null) {
    };
    public static final j<boolean[]> o = new j<boolean[]>(null) {
    };
    public static final j<Boolean[]> p = new j<Boolean[]>(null) {
    };

    private a_2() {
    }
}
