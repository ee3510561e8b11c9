// Stand-in for the push SDK's Wi-Fi reader (its Android SDK is not served), through WifiManager.
package cn.jpush.android.a;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class j {
    private final WifiManager manager;

    public j(Context context) {
        manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // Whether Wi-Fi is enabled
    public boolean a() {
        return manager != null && manager.isWifiEnabled();
    }

    public WifiManager b() {
        return manager;
    }

    // The latest scan results (BSSID, SSID, level); null when there are none
    public JSONArray c() {
        List<ScanResult> results;
        try {
            results = manager.getScanResults();
        } catch (SecurityException ex) {
            return null;
        }
        if (results == null || results.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (ScanResult result : results) {
                array.put(new JSONObject().put("bssid", result.BSSID).put("ssid", result.SSID)
                        .put("level", result.level));
            }
        } catch (JSONException ex) {
            return null;
        }
        return array;
    }
}
