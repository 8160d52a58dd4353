package com.alnedex.xiaozhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app as a phone would under Robolectric against the stand-in
 * server, launches the launcher activity or the one named by -Dstart.activity (with -Dstart.extras
 * "key=value,..."), follows the activities it starts, runs the main looper for -Dstart.seconds,
 * then writes target/start.png and prints the visible texts. -Dstart.launch=later first runs the
 * first launch (protocol accepted, guide skipped) through the app's own screens, then starts again.
 * Not a test: surefire's default includes leave it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity current;
    private org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    @Test
    public void start() throws Exception {
        // Runs the first launch, leaves it, then launches again below with a new activity.
        if ("later".equals(System.getProperty("start.launch"))) {
            launch(new Intent().setClassName("com.alnedex.xiaozhi", "com.alnedex.xiaozhi.main.LoadingActivity"));
            firstLaunch();
            controller.pause().stop().destroy(); // the reader leaves the app; the main screen keeps its feed
        }
        Intent intent = new Intent();
        intent.setClassName("com.alnedex.xiaozhi",
                System.getProperty("start.activity", "com.alnedex.xiaozhi.main.LoadingActivity"));
        // An empty value splits into one empty pair, which eq > 0 skips. Pairs with no '=' or a
        // leading '=' are also dropped. Values are put as strings, so "id=7,from=push" gives two
        // String extras.
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        launch(intent);
        // The default is 8 seconds.
        run(Long.getLong("start.seconds", 8L));
        File png = new File("target/start.png");
        screenshot(png);
        System.out.println("screen: " + current.getClass().getName() + " -> " + png.getAbsolutePath());
        for (String text : visibleTexts()) {
            System.out.println("  " + text);
        }
    }

    public void launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        // The intent must name a component. A class that is not an Activity makes asSubclass
        // throw.
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and visible. It replaces
        // controller and current; the previous activity is left as it is.
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
    }

    /** Runs the main looper for the given time, letting the network threads work and following started activities. */
    public void run(long seconds) throws Exception {
        // Uses wall time. Each pass sleeps 20 ms, then advances the looper 20 ms, so the looper's
        // clock stays close to the time the network threads use.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the phone's clock keeps pace
            // At most one started activity is followed per pass. An intent with no component is
            // ignored.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            }
        }
    }

    /** The first launch through the app's own screens: the protocol ticked and confirmed, the guide skipped. */
    public void firstLaunch() throws Exception {
        run(1);
        // dialog() is null unless the protocol dialog is showing after the first second. If it is
        // null, this call throws.
        dialog().findViewById(R.id.ctv_protocol).performClick();
        dialog().findViewById(R.id.btn_protocol_confirm).performClick();
        run(2);
        current.findViewById(R.id.guide_interest_skip).performClick();
        run(2);
    }

    /** The current screen is recreated, as after a rotation: its state saved, a new instance built from it. */
    public void recreate() {
        // Keeps controller and current pointing at the new instance.
        controller.recreate();
        current = controller.get();
    }

    public Activity current() {
        return current;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself counts as a match. null means there is no such view in the tree.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts. A dismissed latest dialog gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(current.getWindow().getDecorView());
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        return roots;
    }

    private void screenshot(File png) throws Exception {
        View decor = current.getWindow().getDecorView();
        // Before layout the decor may be 0 wide or high, which createBitmap rejects, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View top = dialog().getWindow().getDecorView();
            // Dims the screen, then centres the dialog. For a 720 px wide bitmap and a 600 px
            // dialog, the x offset is 60.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // Creates target/ when it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text that is only whitespace is dropped. Other text is kept trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
