/*
 * Handler that drives d's rescan through message codes: 1 resets the best candidate, 2 is a 600 ms
 * polling tick, 5 ends the scan and stores its results in d, and 10 is a check that decides
 * whether to start a new scan through d.e(). It tracks the best cell array seen during phase 2. It
 * acts only while it is still d's current handler.
 */
package cn.jpush.android.a;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.util.ae;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

final class f extends Handler {
    /**
     * Six strings; by their use, 0 and 2 start the result builders, 1 and 3 separate the counts in
     * the change summary, and 4 and 5 are debug toast texts.
     */
    private static final String[] z;
    d a;
    /**
     * Reset on message 1 to Float.MIN_VALUE, which is the smallest positive float and not the most
     * negative one.
     */
    private float bestScore;
    private JSONArray bestCells;

    // Decodes the obfuscated string table
    static {
        String[] table = new String[6];
        int index = 0;
        String encoded = "";
        int stage = -1;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int check;
            if (length == 1) {
                check = 0;
            } else {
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
                                key = 70;
                                break;
                            case 1:
                                key = 25;
                                break;
                            case 2:
                                key = 117;
                                break;
                            case 3:
                                key = 114;
                                break;
                            default:
                                key = 16;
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
                            index = 2;
                            encoded = "";
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            index = 3;
                            encoded = "";
                            stage = 2;
                            continue decode;
                        case 2:
                            table[index] = value;
                            index = 4;
                            encoded = "";
                            stage = 3;
                            continue decode;
                        case 3:
                            table[index] = value;
                            index = 5;
                            encoded = "";
                            stage = 4;
                            continue decode;
                        case 4:
                            table[index] = value;
                            z = table;
                            break decode;
                        default:
                            table[index] = value;
                            index = 1;
                            encoded = "";
                            stage = 0;
                            continue decode;
                    }
                }
                check = 0;
            }
        }
    }

    f(d scanner) {
        a = scanner;
    }

    @Override
    public final void handleMessage(Message message) {
        // If d.l now points to another handler, this one drops every message.
        if (a.l == this) {
            switch (message.what) {
                case 1:
                    bestCells = null;
                    bestScore = Float.MIN_VALUE;
                    break;
                // Messages 1 and 2 break out to the polling block after the switch; 5, 10 and
                // unknown codes return.
                case 2:
                    break;
                case 5:
                    // Acts only in phase 2. Pending ticks (2) and checks (10) are removed so that
                    // nothing polls after the finish, and then the phase becomes 3.
                    if (a.p == 2) {
                        removeMessages(2);
                        removeMessages(10);
                        d.markRescanDone(a, 3);
                        if (a.h.f()) {
                            a.h.d();
                        }
                        JSONArray[] results = new JSONArray[2];
                        results[0] = bestCells;
                        if (a.s.a()) {
                            results[1] = a.s.c();
                        }
                        if (bestCells != null) {
                            new StringBuilder(z[2]).append(bestCells.toString());
                            ae.c();
                            // Only non-null results overwrite d's state: the cells through a(),
                            // the Wi‑Fi list through b().
                            a.a(bestCells);
                        }
                        if (results[1] != null) {
                            new StringBuilder(z[0]).append(results[1].toString());
                            ae.c();
                            a.b(results[1]);
                        }
                        d.debugToast(a, z[5]);
                    }
                    return;
                case 10:
                    // Runs only while idle (p == 1) and m is clear.
                    if (a.p == 1 && !a.m) {
                        if (!a.h.f()) {
                            // When g differs from h.a(), the check is retried after b_3 ms (15000)
                            // with no scan; when they match, execution falls through to e().
                            if (a.g != a.h.a()) {
                                sendEmptyMessageDelayed(10, d.b_3);
                                return;
                            }
                        } else {
                            // A null or empty k stops here, with no scan and no retry.
                            if (a.k == null || a.k.length == 0) {
                                return;
                            }
                            int[] current = a.h.d();
                            if (current.length != 0) {
                                // Same first entry: only the ids at even positions are compared.
                                // Example: old [10,20,30] and new [20,30,40] give shared 2,
                                // removed 1 and added 1; 1+1 > 2 is false, so there is no toast.
                                // Either way it returns without scanning. A different first entry
                                // shows z[4] and then scans, and an empty current array scans
                                // directly.
                                if (a.k[0] == current[0]) {
                                    List<Integer> oldIds = new ArrayList<>(a.k.length / 2);
                                    List<Integer> newIds = new ArrayList<>(current.length / 2);
                                    for (int n = 0; n < a.k.length; n += 2) {
                                        oldIds.add(a.k[n]);
                                    }
                                    for (int n = 0; n < current.length; n += 2) {
                                        newIds.add(current[n]);
                                    }
                                    int shared = 0;
                                    for (Integer id : oldIds) {
                                        if (newIds.contains(id)) {
                                            shared++;
                                        }
                                    }
                                    int removed = oldIds.size() - shared;
                                    int added = newIds.size() - shared;
                                    if (removed + added > shared) {
                                        StringBuilder builder = new StringBuilder().append(removed).append(z[3]);
                                        builder.append(added).append(z[1]);
                                        builder.append(shared);
                                        d.debugToast(a, builder.toString());
                                    }
                                    return;
                                }
                                d.debugToast(a, z[4]);
                            }
                        }
                        a.e();
                    }
                    return;
                default:
                    return;
            }
            // Reached from messages 1 and 2. In phase 2 it reads h.c(), calls h.g(), and keeps the
            // array when the constant score beats bestScore. Because that score never changes,
            // only the first non-null array after a reset is kept, since later ones only tie. The
            // tick then re-arms every 600 ms until message 5 removes it.
            if (a.p == 2) {
                JSONArray array = a.h.c();
                a.h.g();
                if (array != null && 1.0653532E09F > bestScore) {
                    bestCells = array;
                    bestScore = 1.0653532E09F;
                }
                sendEmptyMessageDelayed(2, 600L);
            }
        }
    }
}
