package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX's ContextCompat: the framework call it wraps from API 23 on. */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
