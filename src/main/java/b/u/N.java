package b.u;

import java.util.Locale;

/**
 * The player's shared state and its time format (the app's own helper, under its minified name).
 */
public class N {
    /** Position in ms the player resumes from. */
    public static int j;
    /** Whether the user paused the player. */
    public static boolean i_3;

    /** Formats ms as M:SS, or as H:MM:SS from an hour on. */
    public static String c(int ms) {
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
