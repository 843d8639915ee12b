/*
 * Runs the app's activities on Robolectric as a stack of Running entries, which start pushes and
 * settle then changes. Each settle pass idles the main looper, builds any activity the top one
 * started, and finishes any that finished, sending results to a parent that asked for them. It
 * then hands new SurfaceViews a surface and redraws the screen bitmap. run and runUntil repeat
 * settle with short real-time sleeps so the app's own threads progress, and touch and key send
 * input to the top activity's window between those passes.
 */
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Android's part, with Robolectric as the host: starts activities as they are started (handing results back
 * when one finishes), gives each SurfaceView a surface that draws, delivers touches and keys, lets the app's
 * threads run and writes what the screen shows to PNG. Tests that use it run with
 * {@code @Config(shadows = Host.Surface.class)} and {@code @GraphicsMode(NATIVE)}.
 */
public class Host {

    /** A SurfaceView whose holder hands out a real Canvas and keeps the last frame posted. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        /**
         * Each shadowed SurfaceView owns one Holder for its whole life, so giveSurfaces and
         * drawSurfaces reach the same buffers.
         */
        final Holder holder = new Holder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** The app may lock the holder itself (the games do), so frames are guarded by a lock of their own. */
    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        private final Object frames = new Object();
        private Bitmap back, front;

        @Override
        public Canvas lockCanvas() {
            synchronized (frames) {
                // This gives null until create has allocated the back buffer, as a surface not yet
                // created would.
                return back == null ? null : new Canvas(back);
            }
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (frames) {
                if (canvas != null)
                    front = back.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        void create(int w, int h) {
            synchronized (frames) {
                back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
        }

        void draw(Canvas c) {
            synchronized (frames) {
                if (front != null)
                    c.drawBitmap(front, 0, 0, null);
            }
        }
    }

    static class Running {
        final ActivityController<? extends Activity> controller;
        /**
         * This is set only when this activity was started for a result, and it names the entry
         * that gets that result.
         */
        final Running parent;
        final Intent intent;

        Running(ActivityController<? extends Activity> controller, Running parent, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
        }
    }

    /**
     * Package-visible so a caller can stop once every activity has finished; the top entry is the
     * visible activity.
     */
    final List<Running> stack = new ArrayList<>();
    /**
     * Each SurfaceView is added once, so its callbacks get surfaceCreated only one time.
     */
    private final Set<SurfaceView> surfaces = new HashSet<>();
    private final int width, height;
    private int shot;
    private Bitmap screen;

    public Host(int width, int height) {
        this.width = width;
        this.height = height;
        // At mdpi one dp is one pixel, so the window matches the width by height screen bitmap.
        // This must run before an activity is built.
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
        // the device plays every sound it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    public Activity start(Class<? extends Activity> activity) {
        stack.add(new Running(Robolectric.buildActivity(activity).setup(), null, null));
        // The settle call here handles anything the activity starts or finishes during its own
        // setup.
        settle();
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    public void touch(int x, int y) {
        touch(x, y, 50);
    }

    /** A finger on (x, y) for ms. */
    public void touch(int x, int y, long ms) {
        long now = SystemClock.uptimeMillis();
        View decor = top().getWindow().getDecorView();
        // Both events share the down time, and the up event's time is ms later. Running in between
        // lets the game's threads see the finger held.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        run(ms);
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + ms, MotionEvent.ACTION_UP, x, y, 0));
    }

    public void key(int code) {
        View decor = top().getWindow().getDecorView();
        if (decor.findFocus() == null)
            decor.requestFocus(); // the window's first focusable view takes the keys
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(50);
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Lets the app's threads run for ms, doing the host's part meanwhile. */
    public void run(long ms) {
        // This is wall-clock time, and the do-while means at least one settle runs even for ms of
        // 0.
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

    /** Lets the app run until done says so; false if timeoutMs passes first. */
    public boolean runUntil(java.util.function.BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            // The timeout is checked only between runs, so the result can arrive one pass past
            // timeoutMs. If done is already true, nothing runs.
            if (System.currentTimeMillis() > end)
                return false;
            run(20);
        }
        return true;
    }

    /** Runs the main looper, starts what was started, finishes what finished, gives surfaces out. */
    public void settle() {
        boolean changed = true;
        // Passes repeat until one changes nothing, so a chain of starts and finishes settles in a
        // single call.
        while (changed && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Running current = stack.get(stack.size() - 1);
            ShadowActivity shadow = shadowOf(current.controller.get());
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                changed = true;
                ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
                // A pending for-result intent counts only if it matches the started one. It is
                // then taken off so it cannot pair with a later start.
                boolean wantsResult = forResult != null && forResult.intent.filterEquals(next);
                if (wantsResult)
                    shadow.getNextStartedActivityForResult();
                current.controller.pause();
                Class<? extends Activity> cls = classOf(next);
                stack.add(new Running(Robolectric.buildActivity(cls, next).setup(), wantsResult ? current : null, next));
                // An activity that finished itself right after starting another, like the
                // launcher, is destroyed rather than stopped.
                if (current.controller.get().isFinishing())
                    finish(current);
                else
                    current.controller.stop();
                continue;
            }
            if (current.controller.get().isFinishing()) {
                changed = true;
                finish(current);
                // finish has already removed current, so the last entry is now the activity below
                // it.
                Running below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                if (below != null && current.parent == below) {
                    shadowOf(below.controller.get()).receiveResult(current.intent,
                            shadowOf(current.controller.get()).getResultCode(),
                            shadowOf(current.controller.get()).getResultIntent());
                }
                // If the one below is finishing too, the next pass finishes it instead.
                if (below != null && !below.controller.get().isFinishing())
                    below.controller.restart().resume();
            }
        }
        if (!stack.isEmpty()) {
            giveSurfaces(top().getWindow().getDecorView());
            frame();
        }
    }

    /** Draws the window as the display does after each pass of the main looper: a View paints in onDraw. */
    private void frame() {
        if (screen == null)
            screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screen);
        // The screen is cleared to black first. Surfaces are drawn over the views, each at (0,0)
        // and full screen size.
        c.drawColor(0xFF000000);
        View decor = top().getWindow().getDecorView();
        decor.draw(c);
        drawSurfaces(decor, c);
    }

    private void finish(Running r) {
        // The entry is removed before the lifecycle calls, so the stack's top is already the one
        // below.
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
            // The callbacks are copied because a callback may add or remove callbacks while the
            // list is walked.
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
            ((Holder) ((SurfaceView) v).getHolder()).draw(c);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                drawSurfaces(((ViewGroup) v).getChildAt(i), c);
    }

    public void shot() throws Exception {
        if (stack.isEmpty())
            return;
        frame();
        File dir = new File("target/start");
        dir.mkdirs();
        // The counter runs for the life of this Host, so with a MainActivity on top the first file
        // is "00-com.evsatix.dragonsdemons.MainActivity.png".
        File f = new File(dir, String.format("%02d-%s.png", shot++, top().getClass().getName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + f);
    }
}
