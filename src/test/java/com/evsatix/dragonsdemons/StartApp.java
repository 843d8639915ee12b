package com.evsatix.dragonsdemons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app the way Android would, with Robolectric as the host (not part of the default test run):
 *
 * mvn test -Dtest=StartApp -Dscreen=480x800 -Dtap=dragon -Dinput="wait 3000; tap 120 200; key 4; wait 2000"
 *
 * It starts the launcher at the screen size, taps the picture asked for (dragon or demon), follows every
 * Activity that is started (handing results back when one finishes), gives each SurfaceView its surface,
 * then plays the input: "tap X Y", "key CODE", "wait MS" (the game thread runs meanwhile), "shot" .
 * After each step it writes what the screen shows to target/start/NN-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.Surface.class)
public class StartApp {

    /** A SurfaceView whose holder hands out a real Canvas and keeps the last frame posted. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        final Holder holder = new Holder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        Bitmap back, front;

        @Override
        public synchronized Canvas lockCanvas() {
            return back == null ? null : new Canvas(back);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            if (canvas != null)
                front = back.copy(Bitmap.Config.ARGB_8888, false);
        }

        synchronized void create(int w, int h) {
            back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    static class Running {
        final ActivityController<? extends Activity> controller;
        final Running parent;
        final Intent intent;

        Running(ActivityController<? extends Activity> controller, Running parent, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
        }
    }

    private final List<Running> stack = new ArrayList<>();
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private int width, height, shot;

    @Test
    public void start() throws Exception {
        String[] screen = System.getProperty("screen", "320x480").split("x");
        width = Integer.parseInt(screen[0]);
        height = Integer.parseInt(screen[1]);
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
        stack.add(new Running(Robolectric.buildActivity(MainActivity.class).setup(), null, null));
        settle();
        shot();
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            View picture = top().findViewById(tap.equals("dragon") ? R.id.dragonImageID : R.id.demonImageID);
            int[] at = new int[2];
            picture.getLocationInWindow(at);
            touch(at[0] + picture.getWidth() / 2, at[1] + picture.getHeight() / 2);
            settle();
            shot();
        }
        for (String step : System.getProperty("input", "wait 2000").split(";")) {
            String[] s = step.trim().split("\\s+");
            if (s[0].equals("tap"))
                touch(Integer.parseInt(s[1]), Integer.parseInt(s[2]));
            else if (s[0].equals("key"))
                key(Integer.parseInt(s[1]));
            else if (s[0].equals("wait"))
                run(Long.parseLong(s[1]));
            settle();
            shot();
            if (stack.isEmpty())
                break;
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    private void touch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        View decor = top().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(50);
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void key(int code) {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(50);
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Lets the app's threads run for ms, doing the host's part meanwhile. */
    private void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Runs the main looper, starts what was started, finishes what finished, gives surfaces out. */
    private void settle() {
        boolean changed = true;
        while (changed && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Running current = stack.get(stack.size() - 1);
            ShadowActivity shadow = shadowOf(current.controller.get());
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                changed = true;
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                boolean wantsResult = forResult != null && forResult.intent.filterEquals(next);
                if (wantsResult)
                    shadow.getNextStartedActivityForResult();
                current.controller.pause();
                Class<? extends Activity> cls = classOf(next);
                stack.add(new Running(Robolectric.buildActivity(cls, next).setup(), wantsResult ? current : null, next));
                if (current.controller.get().isFinishing())
                    finish(current);
                else
                    current.controller.stop();
                continue;
            }
            if (current.controller.get().isFinishing()) {
                changed = true;
                finish(current);
                Running below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                if (below != null && current.parent == below) {
                    shadowOf(below.controller.get()).receiveResult(current.intent,
                            shadowOf(current.controller.get()).getResultCode(),
                            shadowOf(current.controller.get()).getResultIntent());
                }
                if (below != null && !below.controller.get().isFinishing())
                    below.controller.restart().resume();
            }
        }
        if (!stack.isEmpty())
            giveSurfaces(top().getWindow().getDecorView());
    }

    private void finish(Running r) {
        stack.remove(r);
        r.controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void giveSurfaces(View v) {
        if (v instanceof SurfaceView && surfaces.add((SurfaceView) v)) {
            Holder holder = (Holder) ((SurfaceView) v).getHolder();
            holder.create(width, height);
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                giveSurfaces(((ViewGroup) v).getChildAt(i));
    }

    private void drawSurfaces(View v, Canvas c) {
        if (v instanceof SurfaceView) {
            Holder holder = (Holder) ((SurfaceView) v).getHolder();
            synchronized (holder) {
                if (holder.front != null)
                    c.drawBitmap(holder.front, 0, 0, null);
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                drawSurfaces(((ViewGroup) v).getChildAt(i), c);
    }

    private void shot() throws Exception {
        if (stack.isEmpty())
            return;
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(0xFF000000);
        View decor = top().getWindow().getDecorView();
        decor.draw(c);
        drawSurfaces(decor, c);
        File dir = new File("target/start");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", shot++, top().getClass().getName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + f);
    }
}
