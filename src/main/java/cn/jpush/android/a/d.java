/*
 * Abstract collector that gathers cell data, Wi‑Fi scan lists and a location fix, and hands them
 * to a subclass through the abstract d() callback. f() takes one snapshot, with each source gated
 * by checks on the strings in B. e() starts an asynchronous rescan that is moved along by the
 * handler f (field l) and the receiver e (field n), which both read and write the package-private
 * fields p, r, m, o, A and x. The phase p goes from 1 (idle) to 2 (scanning, set by e()) to 3
 * (finished, set by markRescanDone). g() clears the collecting guard and calls gps.c() when
 * allowed.
 */
package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.telephony.CellLocation;
import android.widget.Toast;

import cn.jpush.android.util.ae;

import java.util.Date;

import org.json.JSONArray;

public abstract class d {
    /**
     * Five strings filled by the static block; entries 0–3 are the arguments of the checks in
     * a(Context), and entry 4 is the default tag.
     */
    private static final String[] B;
    /**
     * Delay in ms before f re-sends message 10 when it keeps waiting; the static block sets it to
     * 15000.
     */
    public static int b_3;
    /**
     * When set (the static block sets it true), single-scan mode with Wi‑Fi off waits for a
     * broadcast (r = true) instead of scheduling message 5 after 8000 ms.
     */
    public static boolean c;
    /**
     * Gates debugToast; the static block sets it false.
     */
    static boolean f;
    JSONArray A;
    protected boolean d;
    int g;
    int[] k;
    f l;
    boolean m;
    /**
     * Time at which e() started in single-scan mode; e's receiver compares it with the current
     * time to pick the delay of message 5.
     */
    long o;
    /**
     * Scan phase: 1 idle, 2 scanning, 3 finished.
     */
    int p;
    boolean r;
    private int t;
    private JSONArray cells;
    private boolean wifiEnabled;
    private String gpsFix;
    private boolean singleScan = false;
    private boolean q = false;
    private final Date u = new Date();
    boolean x = false;
    /**
     * Re-entry guard for f(); only g() clears it.
     */
    private boolean collecting = false;
    final BroadcastReceiver n = new e(this);
    Context j;
    b h;
    j s;
    private g gps;
    public String a;

    // Decodes the obfuscated string table
    static {
        String[] table = new String[5];
        String encoded = "";
        int stage = -1;
        String[] result = table;
        int index = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int check;
            if (length == 1) {
                pos = 0;
                check = 0;
            } else {
                pos = 0;
                check = 1;
            }
            while (true) {
                if (check == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 119;
                                break;
                            case 1:
                                key = 38;
                                break;
                            case 2:
                                key = 64;
                                break;
                            case 3:
                                key = 7;
                                break;
                            default:
                                key = 109;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    check = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[index] = value;
                            encoded = "";
                            index = 2;
                            table = result;
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            encoded = "";
                            index = 3;
                            table = result;
                            stage = 2;
                            continue decode;
                        case 2:
                            table[index] = value;
                            index = 4;
                            table = result;
                            encoded = "";
                            stage = 3;
                            continue decode;
                        case 3:
                            table[index] = value;
                            B = result;
                            b_3 = 15000;
                            c = true;
                            f = false;
                            break decode;
                        default:
                            table[index] = value;
                            encoded = "";
                            index = 1;
                            table = result;
                            stage = 0;
                            continue decode;
                    }
                }
                check = 0;
            }
        }
    }

    /**
     * Keeps the application context rather than the caller's, and starts p at 1 so that e() may
     * begin a scan.
     */
    private d(Context context) {
        j = context.getApplicationContext();
        h = new b(context);
        s = new j(context);
        gps = new g(context);
        l = new f(this);
        p = 1;
    }

    /**
     * A null or empty tag falls back to B[4].
     */
    private d(Context context, String tag) {
        this(context);
        if (tag != null && !"".equals(tag)) {
            this.a = tag;
        } else {
            this.a = B[4];
        }
    }

    private d(Context context, String tag, boolean started) {
        this(context, tag);
        this.x = started;
    }

    /**
     * The only public constructor; the chain sets the tag, then x, then singleScan.
     */
    public d(Context context, String tag, boolean started, boolean singleScan) {
        this(context, tag, started);
        this.singleScan = singleScan;
    }

    /**
     * Ignores value, sets p to 3 and returns 3; f calls it when it finishes a scan on message 5.
     */
    static int markRescanDone(d scanner, int value) {
        scanner.p = 3;
        return 3;
    }

    // Debug toast, shown only while f is set
    static void debugToast(d scanner, Object message) {
        if (f) {
            message.toString();
            ae.b();
            Toast.makeText(scanner.j, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when all four checks pass; it short-circuits in the order B[1], B[0], B[2], B[3].
     */
    private static boolean a(Context context) {
        return cn.jpush.android.util.b.c(context, B[1]) && cn.jpush.android.util.b.c(context, B[0])
                && cn.jpush.android.util.b.c(context, B[2]) && cn.jpush.android.util.b.c(context, B[3]);
    }

    static boolean hasAllPermissions(d scanner, Context context) {
        return a(context);
    }

    /**
     * Ignores value, clears m and returns false; with m false, message 10 in f may go on to call
     * e().
     */
    static boolean allowRescan(d scanner, boolean value) {
        scanner.m = false;
        return false;
    }

    public final String a() {
        String value = gps.d();
        return value == null ? "" : value;
    }

    public final void a(JSONArray array) {
        this.cells = array;
    }

    /**
     * Null when the B[1] check fails; otherwise h.b() when h.e() is true, else the cells array
     * kept by f() or by f's handler.
     */
    public final JSONArray b() {
        return !cn.jpush.android.util.b.c(j, B[1]) ? null : h.e() ? h.b() : cells;
    }

    public final void b(JSONArray array) {
        A = array;
    }

    public final JSONArray c() {
        return A;
    }

    public abstract void d();

    /**
     * Acts only when p is 1, so a scan that is running or finished is not restarted. It sets p to
     * 2 and sends 1 so that f resets its best result. With Wi‑Fi on it calls startScan and leaves
     * message 5 to the receiver. With Wi‑Fi off and no single-scan, 5 is queued at once. In
     * single-scan mode it records o and then either schedules 5 after 8000 ms or sets r when c is
     * true.
     */
    public final void e() {
        if (p == 1) {
            CellLocation.requestLocationUpdate();
            p = 2;
            l.sendEmptyMessage(1);
            if (s.b().isWifiEnabled()) {
                s.b().startScan();
                r = false;
            } else if (!singleScan) {
                l.sendEmptyMessageDelayed(5, 0L);
            } else {
                o = System.currentTimeMillis();
                if (!c) {
                    l.sendEmptyMessageDelayed(5, 8000L);
                } else {
                    r = true;
                }
            }
        }
    }

    /**
     * Resets singleScan and x on each snapshot. Cells need B[1]. The Wi‑Fi list A needs B[0] plus
     * either all four checks or b.w, and also needs Wi‑Fi on. gpsFix needs B[3]; it is replaced
     * only by a non-empty gps.d() with gps.e() under 30000 ms old, so a 45 s old fix leaves the
     * previous gpsFix in place. Finally d() runs unless q or x is set.
     */
    public final void f() {
        if (!collecting) {
            collecting = true;
            singleScan = false;
            x = false;
            if (cn.jpush.android.util.b.c(j, B[1])) {
                cells = h.c();
            } else {
                ae.d();
                cells = null;
            }
            if (!cn.jpush.android.util.b.c(j, B[0])) {
                ae.d();
                A = null;
            } else if (!a(j) && !cn.jpush.android.util.b.w(j)) {
                A = null;
            } else {
                wifiEnabled = s.a();
                if (!wifiEnabled) {
                    A = null;
                } else {
                    A = s.c();
                }
            }
            if (!cn.jpush.android.util.b.c(j, B[3])) {
                ae.d();
                gpsFix = "";
            } else if (gps.a()) {
                gps.b();
                if (!"".equals(gps.d()) && gps.d() != null && System.currentTimeMillis() - gps.e() < 30000L) {
                    t = 0;
                    gpsFix = gps.d();
                }
            } else {
                gpsFix = "";
            }
            if (!q && !x) {
                d();
            }
        }
    }

    /**
     * Clearing the guard lets the next f() call collect again.
     */
    public final void g() {
        collecting = false;
        if (cn.jpush.android.util.b.c(j, B[3]) && gps.a()) {
            gps.c();
        }
    }
}
