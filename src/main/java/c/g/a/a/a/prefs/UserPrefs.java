/*
 * Stores and reads single values in the private "UserInfo" SharedPreferences file. setPref writes
 * a value of a supported boxed type under a key and commits; getPref scans every stored entry and
 * returns the matching value as an Object, or null if the key is absent.
 */
package c.g.a.a.a.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class UserPrefs {
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static void setPref(Context context, String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // A value of any other type matches no branch, so nothing is written for that key.
        if (value instanceof String){
            edit.putString(key,value.toString());
        }
        if (value instanceof Integer){
            edit.putInt(key,((Integer)value));
        }
        if (value instanceof Long){
            edit.putLong(key,((Long)value));
        }
        if (value instanceof Float){
            edit.putFloat(key,((Float)value));
        }
        if (value instanceof Boolean){
            edit.putBoolean(key,((Boolean)value));
        }
        if (value instanceof Float){
            edit.putFloat(key,((Float)value));
        }
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }

    public static Object getPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // The stored boxed object is returned as is, so callers cast to the type they wrote, e.g.
        // an int saved as Integer comes back as Integer.
        Iterator entries = pref.getAll().entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            if (((String) entry.getKey()).equals(key)) {
                return entry.getValue();
            }
        }
        return null;

    }
}
