/*
 * Identifies the vendor ROM of the running Android device and its version, and caches both in
 * static fields on the first query. Lookups go through getSystemProperty, which first calls the
 * hidden SystemProperties.get by reflection and then falls back to the getprop shell command.
 * matchesRom runs the ordered property checks once, and afterwards only does a substring test on
 * the cached name. getRomName, getRomVersion and most isX helpers go through matchesRom, but
 * isModelM5 and isMeitu read Build fields directly on each call.
 */
package com.kuaishou.weapon.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RomUtils {

    public static final String TAG_MIUI = "MIUI";
    public static final String TAG_EMUI = "EMUI";
    public static final String TAG_FLYME = "FLYME";
    public static final String TAG_OPPO = "OPPO";
    public static final String TAG_SMARTISAN = "SMARTISAN";
    public static final String TAG_VIVO = "VIVO";
    public static final String TAG_QIKU = "QIKU";
    public static final String TAG_360 = "360";
    public static final String TAG_ONEPLUS = "OnePlus";
    public static final String TAG_SAMSUNG = "SAMSUNG";

    public static final String PROP_MIUI_VERSION = "ro.miui.ui.version.name";
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";
    public static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
    public static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    public static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    public static final String PROP_SYSTEM_MANUFACTURER = "ro.product.system.manufacturer";
    public static final String PROP_MANUFACTURER = "ro.product.manufacturer";

    /**
     * Null until matchesRom first runs; once set it is never recomputed, so every later check is a
     * substring test against it.
     */
    public static String romName;
    /**
     * Set as a side effect of the detection chain: each test assigns the property it reads, so
     * after a property match it holds that value, the Flyme branch stores Build.DISPLAY and the
     * final fallback stores "unknown".
     */
    public static String romVersion;

    public static String getRomName() {
        // An empty tag is contained in any string, so this call only forces detection and its
        // result is ignored.
        if (romName == null) {
            matchesRom("");
        }
        return romName;
    }

    /**
     * The test is a case-sensitive substring check on the cached name, so callers should pass the
     * tag constants exactly as written.
     */
    public static boolean matchesRom(String romTag) {
        if (romName != null) {
            return romName.contains(romTag);
        }
        // The first property with a non-empty value decides the name, so a device exposing several
        // is classified by the earliest; for example, a non-empty opporom property wins over any
        // vivo or EMUI property.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_OPPO_VERSION))) {
            romName = TAG_OPPO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_VIVO_VERSION))) {
            romName = TAG_VIVO;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_EMUI_VERSION))) {
            romName = TAG_EMUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_MIUI_VERSION))) {
            romName = TAG_MIUI;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_SYSTEM_MANUFACTURER))) {
            romName = TAG_ONEPLUS;
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty(PROP_SMARTISAN_VERSION))) {
            romName = TAG_SMARTISAN;
        } else {
            // Reached only when all six properties above are empty or missing; upper-casing makes
            // the Samsung test independent of the vendor's capitalisation.
            String manufacturer = getSystemProperty(PROP_MANUFACTURER).toUpperCase();
            if (manufacturer.contains(TAG_SAMSUNG)) {
                romName = TAG_SAMSUNG;
            } else {
                romVersion = Build.DISPLAY;
                if (romVersion.toUpperCase().contains(TAG_FLYME)) {
                    romName = TAG_FLYME;
                } else {
                    romVersion = "unknown";
                    // The raw manufacturer becomes the name, which is how isQikuOr360 can match: a
                    // manufacturer of "360" yields romName "360", so matchesRom("360") is true.
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        return romName.contains(romTag);
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            matchesRom("");
        }
        return romVersion;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propName) {
        String line = null;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the object passed as the receiver to invoke is
            // ignored.
            line = (String) method.invoke(clz, propName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(line)) {
            // fall back to the getprop command
            BufferedReader input = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop " + propName);
                input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                line = input.readLine();
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (process != null) {
                    // The child process is destroyed whether or not the read succeeded, so no
                    // getprop process is left behind.
                    process.destroy();
                }
            }
        }
        return line;
    }

    public static boolean isQikuOr360() {
        // The property chain never assigns either tag, so these only match through the
        // Build.MANUFACTURER fallback.
        return matchesRom(TAG_QIKU) || matchesRom(TAG_360);
    }

    public static boolean isEmui() {
        return matchesRom(TAG_EMUI);
    }

    public static boolean isFlyme() {
        return matchesRom(TAG_FLYME);
    }

    public static boolean isModelM5() {
        // Any model name containing "M5" counts, and the method answers false if reading the field
        // throws.
        try {
            return Build.MODEL.toUpperCase().contains("M5");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMeitu() {
        try {
            return Build.MANUFACTURER.toUpperCase().contains("MEITU");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMiui() {
        return matchesRom(TAG_MIUI);
    }

    public static boolean isOnePlus() {
        return matchesRom(TAG_ONEPLUS);
    }

    public static boolean isOppo() {
        return matchesRom(TAG_OPPO);
    }

    public static boolean isSamsung() {
        return matchesRom(TAG_SAMSUNG);
    }

    public static boolean isSmartisan() {
        return matchesRom(TAG_SMARTISAN);
    }

    public static boolean isVivo() {
        return matchesRom(TAG_VIVO);
    }
}
