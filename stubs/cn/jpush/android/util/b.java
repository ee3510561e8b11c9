// Stand-in for the push SDK's permission helpers (its Android SDK is not served).
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class b {
    // Whether the app holds the permission
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // Whether the Wi-Fi list is readable without a location permission (before Android 6)
    public static boolean w(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
