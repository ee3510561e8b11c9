// Stand-in for the push SDK's cell reader (its Android SDK is not served), through TelephonyManager.
package cn.jpush.android.a;

import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b {
    private final TelephonyManager manager;
    private JSONArray latest;

    public b(Context context) {
        manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    // The serving cell's id, -1 when there is none
    public int a() {
        for (CellInfo cell : cells()) {
            int[] identity = identity(cell);
            if (cell.isRegistered() && identity != null) {
                return identity[0];
            }
        }
        return -1;
    }

    // The kept reading
    public JSONArray b() {
        return latest;
    }

    // Reads all cells now (id, area code, mcc, mnc, dBm) and keeps that as the latest reading; null when none
    public JSONArray c() {
        JSONArray array = new JSONArray();
        try {
            for (CellInfo cell : cells()) {
                int[] identity = identity(cell);
                if (identity != null) {
                    array.put(new JSONObject().put("id", identity[0]).put("area", identity[1])
                            .put("mcc", identity[2]).put("mnc", identity[3])
                            .put("dbm", cell.getCellSignalStrength().getDbm()));
                }
            }
        } catch (JSONException ex) {
            array = new JSONArray();
        }
        latest = array.length() == 0 ? null : array;
        return latest;
    }

    // [id, dBm, id, dBm, ...] of the visible cells
    public int[] d() {
        List<Integer> values = new ArrayList<>();
        for (CellInfo cell : cells()) {
            int[] identity = identity(cell);
            if (identity != null) {
                values.add(identity[0]);
                values.add(cell.getCellSignalStrength().getDbm());
            }
        }
        int[] result = new int[values.size()];
        for (int n = 0; n < result.length; n++) {
            result[n] = values.get(n);
        }
        return result;
    }

    // Whether a reading is kept
    public boolean e() {
        return latest != null;
    }

    // Whether the phone reports any cell
    public boolean f() {
        return !cells().isEmpty();
    }

    // Drops the kept reading
    public void g() {
        latest = null;
    }

    private List<CellInfo> cells() {
        try {
            List<CellInfo> cells = manager == null ? null : manager.getAllCellInfo();
            return cells == null ? Collections.<CellInfo>emptyList() : cells;
        } catch (SecurityException ex) {
            return Collections.emptyList();
        }
    }

    // {id, area code, mcc, mnc} of a GSM, WCDMA or LTE cell; null for other kinds
    private static int[] identity(CellInfo cell) {
        if (cell instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
            return new int[] {id.getCid(), id.getLac(), id.getMcc(), id.getMnc()};
        }
        if (cell instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) cell).getCellIdentity();
            return new int[] {id.getCid(), id.getLac(), id.getMcc(), id.getMnc()};
        }
        if (cell instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
            return new int[] {id.getCi(), id.getTac(), id.getMcc(), id.getMnc()};
        }
        return null;
    }
}
