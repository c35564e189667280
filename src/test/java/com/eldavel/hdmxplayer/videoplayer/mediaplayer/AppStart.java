package com.eldavel.hdmxplayer.videoplayer.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import b.l.a.i;
import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, not a test: starts the app from its launcher activity as a tap would, with the
 * media store stand-in over a folder of videos copied to external storage (-Dvideos, default
 * stubs/sample), grants storage when asked, lets the splash time pass, then runs the steps in
 * -Dsteps (comma separated: tap:TEXT or tap:@id, long:TEXT, type:TEXT, add:DIR/NAME.mp4 (a sample
 * video), menu:TITLE, search:TEXT, back) and after
 * each prints the screen's visible texts; the last screen goes to -Dpng (target/screen.png).
 * Run: mvn test -Dtest=AppStart [-Dvideos=DIR] [-Dsteps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The app's activities, the one on top last. */
    public static final List<Activity> screens = new ArrayList<>();
    static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The intents for other apps that the app started. */
    public static final List<Intent> started = new ArrayList<>();
    /** The player's video last reported prepared. */
    static String prepared;
    static android.widget.Toast toast;

    @Test
    public void start() throws Exception {
        copyVideos(new File(System.getProperty("videos", "stubs/sample")));
        launch(3000);
        print("start");
        for (String step : System.getProperty("steps", "").split(",")) {
            if (!step.isEmpty()) {
                step(step);
                print(step);
            }
        }
        if (top() == null) {
            return;
        }
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    /** Copies each video file of from to the same place under external storage. */
    public static void copyVideos(File from) throws Exception {
        File to = Environment.getExternalStorageDirectory();
        for (File file : Files.walk(from.toPath()).map(java.nio.file.Path::toFile).toArray(File[]::new)) {
            File target = new File(to, from.toPath().relativize(file.toPath()).toString());
            if (file.isFile()) {
                target.getParentFile().mkdirs();
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies a sample video to path under external storage. */
    public static void addVideo(String path) {
        File target = new File(Environment.getExternalStorageDirectory(), path);
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File("stubs/sample/Trips/beach_day.mp4").toPath(), target.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * A new process, so the app's static state starts fresh; registers the media store stand-in,
     * then taps the launcher icon and lets splashDelay pass.
     */
    public static MainActivity launch(int splashDelay) throws Exception {
        screens.clear();
        controllers.clear();
        started.clear();
        app.video.album.GalleryFragment.selecting = false;
        app.video.album.VideoAlbumListFragment.selectionMode = false;
        b.u.N.j = 0;
        b.u.N.i_3 = false;
        app.video.album.PrefHelper.canShowDialog = false;
        BackActivity.showRatePrompt = false;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, tap);
        SplashActivity splash = controller.get();
        splash.splashDelay = splashDelay;
        open(controller);
        splash.loadingThread.join();
        settle();
        started.clear(); // the storage permission request, answered by settle
        return (MainActivity) top();
    }

    /** Starts an activity that the app asked for, as the system would, and shows it. */
    static void open(ActivityController<? extends Activity> controller) {
        screens.add(controller.setup().get());
        controllers.put(controller.get(), controller);
    }

    /**
     * Runs what is due, starts the app's activities that were asked for, grants storage, and takes
     * finished ones through pause, stop and destroy before dropping them.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(Robolectric.buildActivity(activityClass(next), next));
            } else {
                started.add(next);
                System.out.println("started: " + next);
            }
        }
        for (Activity activity : new ArrayList<>(screens)) {
            if (activity instanceof MainActivity
                    && shadowOf(activity).getLastRequestedPermission() != null
                    && activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
                activity.onRequestPermissionsResult(22,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
            }
            if (activity.isFinishing()) {
                controllers.remove(activity).pause().stop().destroy();
                screens.remove(activity);
            }
        }
        if (top() instanceof View_For_lastVideo && !((View_For_lastVideo) top()).path.equals(prepared)) {
            prepare((View_For_lastVideo) top());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives the player's video its file's duration and reports it prepared, as the platform would. */
    public static void prepare(View_For_lastVideo player) {
        prepared = player.path;
        String path = android.net.Uri.parse(player.path).getPath();
        int duration = (int) MediaStoreProvider.durationMs(new File(path));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(player.videoView).setDuration(duration);
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mediaPlayer);
    }

    public static Activity top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** One user step on the top screen, then settle. */
    public static void step(String step) {
        Activity top = top();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("tap:")) {
            View view = find(root(), arg);
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("long:")) {
            View row = find(root(), arg);
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int index = list.getPositionForView(row);
            list.getOnItemLongClickListener().onItemLongClick(list, row, index, index);
        } else if (step.startsWith("menu:")) {
            shadowOf(top).clickMenuItem(menuItemId(arg));
        } else if (step.startsWith("type:")) {
            ((TextView) find(root(), view -> view instanceof android.widget.EditText)).setText(arg);
        } else if (step.startsWith("add:")) {
            addVideo(arg);
        } else if (step.startsWith("search:")) {
            ((MainActivity) top).onQueryTextChange(arg);
        } else if (step.equals("back") && root() != top.getWindow().getDecorView()) {
            ShadowDialog.getLatestDialog().onBackPressed();
        } else if (step.equals("back")) {
            top.onBackPressed();
        }
        settle();
    }

    static int menuItemId(String title) {
        return top().getResources().getIdentifier(title.toLowerCase(), "id", top().getPackageName());
    }

    /** The shown dialog's view, else the top screen's. */
    static View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The shown TextView whose text is text, or the shown view with id @name. */
    public static View find(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.startsWith("@") && view.getId() == view.getResources().getIdentifier(
                        text.substring(1), "id", view.getContext().getPackageName()));
    }

    /** The first shown view under view that test accepts. */
    public static View find(View view, java.util.function.Predicate<View> test) {
        if (view.isShown() && test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View found = find(((ViewGroup) view).getChildAt(n), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under view, in order. */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                texts(((ViewGroup) view).getChildAt(n), into);
            }
        }
        return into;
    }

    static void print(String step) {
        Activity top = top();
        System.out.println("== after " + step + ": " + (top == null ? "app closed" : top.getClass().getSimpleName()));
        if (top != null) {
            System.out.println(texts(root(), new ArrayList<>()));
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
