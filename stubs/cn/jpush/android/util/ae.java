// Stand-in for the push SDK's logger (its Android SDK is not served).
// The calls in cn.jpush.android.a carry no message, so there is nothing to log.
package cn.jpush.android.util;

public final class ae {
    public static void b() {
    }

    public static void c() {
    }

    public static void d() {
    }
}
