/*
 * Wraps the system Vibrator. All entry points funnel into vibrateOneShot, vibrateWaveform or
 * vibrateWaveformWithAmplitudes, which use VibrationEffect on API 26 and later and the older
 * vibrate calls before that. The service is looked up once through the application context and
 * cached in a static field. Errors are swallowed, and nothing happens on devices without a
 * vibrator.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.XorCodec;

public class VibrationHelper {
    /**
     * Cached for the process lifetime; a null lookup is retried on the next call.
     */
    private static Vibrator vibrator = null;

    private static Vibrator getVibrator(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(
                    XorCodec.xorToString(new byte[]{}, ""));
        }
        return vibrator;
    }

    /**
     * A null vibrator throws inside the try, so the call does nothing.
     */
    public static void cancelVibration(Context context) {
        try {
            getVibrator(context).cancel();
        } catch (Exception ignored) {
        }
    }

    /**
     * Vibrate for a fixed duration.
     */
    public static void vibrate(Context context, long durationMs) {
        vibrateOneShot(context, durationMs, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /**
     * Vibrate with explicit duration and amplitude.
     */
    public static void vibrateOneShot(Context context, long durationMs, int amplitude) {
        try {
            Vibrator vib = getVibrator(context);
            if (vib != null && vib.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(durationMs, amplitude));
                } else {
                    vib.vibrate(durationMs);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Vibrate with a waveform pattern (no repeat).
     */
    public static void vibratePattern(Context context, long[] pattern) {
        // Repeat -1 plays once. Entries alternate off and on durations, so {0,100,50,200} starts
        // at once, vibrates 100 ms, pauses 50 ms, then vibrates 200 ms.
        vibrateWaveform(context, pattern, -1);
    }

    /**
     * Vibrate with a JSON-encoded pattern.
     */
    public static void vibratePatternFromJson(Context context, String json, int repeat) {
        // Each element is parsed through toString, so [0,"100",50] becomes {0,100,50}. A
        // non-numeric element throws NumberFormatException, which is not a JSONException and
        // reaches the caller.
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray(
                    XorCodec.xorToString(new byte[]{17, 80, 21, 16, 92, 16, 15}, ""));
            long[] pattern = new long[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                pattern[i] = Long.parseLong(arr.get(i).toString());
            }
            vibrateWaveform(context, pattern, repeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibrate with an int array pattern.
     */
    public static void vibratePatternInts(Context context, int[] pattern, int repeat) {
        // A null or empty pattern returns without vibrating.
        if (pattern == null || pattern.length <= 0) return;
        long[] longPattern = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            longPattern[i] = pattern[i];
        }
        vibrateWaveform(context, longPattern, repeat);
    }

    /**
     * Vibrate with a waveform pattern.
     */
    public static void vibrateWaveform(Context context, long[] pattern, int repeat) {
        // Repeat is the pattern index to loop from, or -1 for no loop. An index outside the
        // pattern throws and is swallowed, and a looping pattern runs until cancelVibration.
        try {
            Vibrator vib = getVibrator(context);
            if (vib != null && vib.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createWaveform(pattern, repeat));
                } else {
                    vib.vibrate(pattern, repeat);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Vibrate with a waveform pattern and per-segment amplitudes.
     */
    public static void vibrateWaveformWithAmplitudes(Context context, long[] pattern,
                                                     int[] amplitudes, int repeat) {
        // On API 26 and later, pattern and amplitudes must be the same length or nothing vibrates;
        // before API 26 amplitudes are dropped.
        try {
            Vibrator vib = getVibrator(context);
            if (vib != null && vib.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, repeat));
                } else {
                    vib.vibrate(pattern, repeat);
                }
            }
        } catch (Exception e) {
        }
    }
}
