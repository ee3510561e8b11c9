/*
 * Broadcast receiver bound to one d instance that moves its scan along. While x is set and all
 * four checks pass, in phase 2 an action equal to z[2] replaces the pending message 5. In wait
 * mode (r), action z[0] with int extra z[1] equal to 2 sets d and clears m. Otherwise, an extra
 * value of 3 starts a Wi‑Fi scan, copies s.c() into A, unregisters this receiver and calls d()
 * when x is off.
 */
package cn.jpush.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.jpush.android.util.ae;

final class e extends BroadcastReceiver {
    /**
     * Three strings from the static block, compared against the intent action and used as the
     * extra's key.
     */
    private static final String[] z;
    final d a;

    // Decodes the obfuscated string table
    static {
        String[] table = new String[3];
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
                                key = 2;
                                break;
                            case 1:
                                key = 55;
                                break;
                            case 2:
                                key = 5;
                                break;
                            case 3:
                                key = 36;
                                break;
                            default:
                                key = 51;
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
                            z = result;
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

    e(d scanner) {
        a = scanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (a.x && d.hasAllPermissions(a, a.j)) {
            if (a.p == 2) {
                String action = intent.getAction();
                if (z[2].equals(action)) {
                    // Removing the pending 5 first keeps at most one queued. Example: when o is
                    // 5000 ms old the message waits another 4000 ms; when o is 3000 ms old it is
                    // sent at once.
                    a.l.removeMessages(5);
                    if (System.currentTimeMillis() - a.o > 4000L) {
                        a.l.sendEmptyMessageDelayed(5, 4000L);
                    } else {
                        a.l.sendEmptyMessage(5);
                    }
                } else if (a.r) {
                    // A missing extra reads as 4, so it never matches 2 here or 3 below.
                    if (z[0].equals(action) && intent.getIntExtra(z[1], 4) == 2) {
                        a.d = true;
                        d.allowRescan(a, false);
                        ae.b();
                    }
                }
            }
        } else if (intent.getIntExtra(z[1], 4) == 3) {
            WifiManager manager = a.s.b();
            // A null manager or a failed startScan skips the update entirely.
            if (manager != null && manager.startScan()) {
                try {
                    a.A = a.s.c();
                    // Unregisters this very receiver (n), so no further broadcasts arrive. Any
                    // exception, such as unregistering a receiver that is not registered, is
                    // printed and swallowed, and then d() is not called.
                    a.j.unregisterReceiver(a.n);
                    if (!a.x) {
                        a.d();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
