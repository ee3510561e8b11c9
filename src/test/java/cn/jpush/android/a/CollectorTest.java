/*
 * Robolectric tests for the collector base class d, run through a subclass that counts calls to
 * its d() override. One test calls f twice and checks that count and what b and c return. The
 * other fills the shadow WifiManager with two scan results, calls e, sends message 5 to the
 * handler l, drains the main looper and reads the stored array back.
 */
package cn.jpush.android.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // A collector as the SDK's caller writes it: counts the calls of d()
    static class Collector extends d {
        int delivered;

        Collector(Context context) {
            super(context, "test", false, false);
        }

        @Override
        public void d() {
            // Counting instead of doing work lets the first test assert how many times this was
            // reached.
            delivered++;
        }
    }

    /**
     * Only BSSID differs between results, so the assertions can tell the stored entries and their
     * order apart.
     */
    private static ScanResult scanResult(String bssid) {
        ScanResult result = new ScanResult();
        result.BSSID = bssid;
        result.SSID = "net";
        result.level = -50;
        return result;
    }

    @Test
    public void gatheringDeliversOnceAndBlankPermissionsGateReadings() {
        Collector collector = new Collector(context);
        collector.f();
        collector.f();
        assertEquals(1, collector.delivered);
        assertNull(collector.b());
        assertNull(collector.c());
    }

    @Test
    public void rescanStoresWifiResultsWhenScanCompletes() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // These come back from getScanResults in list order, the list that j.c turns into objects
        // with bssid, ssid and level keys.
        shadowOf(wifi).setScanResults(Arrays.asList(scanResult("00:11:22:33:44:55"), scanResult("66:77:88:99:aa:bb")));
        Collector collector = new Collector(context);

        collector.e();
        assertEquals(2, collector.p);

        // The handler runs this only once the main looper is idled on the next line, so p and c
        // are checked after it.
        collector.l.sendEmptyMessage(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, collector.p);
        JSONArray stored = collector.c();
        assertEquals(2, stored.length());
        assertEquals("00:11:22:33:44:55", stored.getJSONObject(0).getString("bssid"));
        assertEquals("66:77:88:99:aa:bb", stored.getJSONObject(1).getString("bssid"));
    }
}
