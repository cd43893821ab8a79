package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.iTaizhou.Cartoon;

/**
 * SharedPreferences 读写
 */
public class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return Cartoon.getInstance().getContext().getSharedPreferences("cartoon", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
