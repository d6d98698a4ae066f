/*
 * Draws the live wallpaper: while it is visible, an engine repaints every 40 ms with an asset
 * background stretched over the surface and a set of flowers moved each frame. A separate timer
 * advances the background when auto change is on. Every frame rereads the settings from Conts, so
 * amount, speed, direction, flower kind and chosen background follow whatever is stored there at
 * that moment. A touch can advance the background, scatter five one-time flowers at the finger and
 * ring a prepared bell clip, each only when its setting is "on". The service's onCreate fills
 * Conts from the database when the process has no settings yet, so the engine can read them.
 */
package com.mirivia.ganeshalivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirivia.ganeshalivewallpaper.MainActActivity.AskMainAct;
import com.mirivia.ganeshalivewallpaper.MainActAdaptr.DataBaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The live wallpaper: the chosen background with falling flowers. Every setting is read from Conts
 * on each frame, so what the settings screen saves takes effect at once.
 */
public class LoarGaneshaLiveWpService extends WallpaperService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Started for the wallpaper alone, the process has no settings yet: load row 1 the way the
        // main screen does.
        if (Conts.spd == null) {
            // The helper goes where AskMainAct keeps it, then is created, opened and read in the
            // same order the main screen uses.
            AskMainAct.AppMainDB = new DataBaseHelper(this);
            try {
                AskMainAct.AppMainDB.createDataBase();
            } catch (IOException ioe) {
                // A failed copy ends the service with an Error instead of letting the engine run
                // with Conts unfilled.
                throw new Error("Unable to connect");
            }
            AskMainAct.AppMainDB.openDataBase();
            AskMainAct.getAllDetails();
        }
    }

    @Override
    public Engine onCreateEngine() {
        // Each call makes a new engine with its own flowers, handler callbacks and bell player.
        return new GaneshaEngine();
    }

    /** One flower: where it is, which of the four it is, and whether it falls only once. */
    static class Flower {
        float x, y;
        int kind;
        /**
         * once marks a flower scattered by a touch: it is removed when it leaves the screen and is
         * never counted toward the chosen amount.
         */
        boolean once;
    }

    class GaneshaEngine extends Engine {

        /**
         * 25 frames a second, so at Normal speed (4 px a frame) a flower moves 100 px a second.
         */
        static final long FRAME_MS = 40;

        /**
         * drawer and changer are posted on this handler and are always removed together.
         */
        final Handler handler = new Handler();
        final Random random = new Random();
        /**
         * Regular and one-time flowers share this list; moveFlowers keeps only the regular ones to
         * the chosen amount.
         */
        final List<Flower> flowers = new ArrayList<>();
        /**
         * The four flower bitmaps, indexed 0 to 3 and decoded once in onCreate.
         */
        final Bitmap[] kinds = new Bitmap[4];
        /**
         * File names in the gnehsback asset folder; backPos indexes into them, and chosen is the
         * last Conts.finish seen, so a new value can be noticed.
         */
        String[] backs;
        String chosen;
        int backPos, width, height;
        /**
         * Decoded lazily by drawFrame; setting it to null makes the next frame load
         * backs[backPos].
         */
        Bitmap background;
        MediaPlayer bell;

        /**
         * Draws and then reposts itself, so one frame runs every FRAME_MS until the callback is
         * removed.
         */
        final Runnable drawer = new Runnable() {
            @Override
            public void run() {
                drawFrame();
                handler.postDelayed(this, FRAME_MS);
            }
        };

        /**
         * Reposts itself even while auto change is off, so turning clickauto on takes effect at
         * the next tick; samaya is reread at each repost, so a new interval applies from the next
         * wait.
         */
        final Runnable changer = new Runnable() {
            @Override
            public void run() {
                if ("on".equals(Conts.clickauto)) {
                    nextBackground();
                }
                handler.postDelayed(this, Conts.samaya);
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Touches reach onTouchEvent only when asked for.
            setTouchEventsEnabled(true);
            // The display size serves until onSurfaceChanged reports the surface's own size.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            int[] ids = {R.drawable.ask1, R.drawable.ask2, R.drawable.ask3, R.drawable.ask4};
            for (int i = 0; i < 4; i++) {
                kinds[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
            }
            try {
                // If the listing fails, backs is left empty.
                backs = getAssets().list("gnehsback");
            } catch (IOException e) {
                backs = new String[0];
            }
            // The bell clip, prepared once, as the prayer screen does.
            bell = new MediaPlayer();
            try {
                // The clip is addressed by an android.resource URI built from the package name and
                // raw id; prepare runs synchronously so a touch can start it straight away.
                bell.setDataSource(LoarGaneshaLiveWpService.this,
                        Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.crele));
                bell.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // These bounds scale the background and decide where flowers wrap and respawn.
            this.width = width;
            this.height = height;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing both callbacks before posting means repeated visible events never queue a
            // second drawer or changer; when hidden, nothing is reposted, so drawing and auto
            // change stop.
            handler.removeCallbacks(drawer);
            handler.removeCallbacks(changer);
            if (visible) {
                handler.post(drawer);
                // The first auto change waits one full interval after the wallpaper becomes
                // visible.
                handler.postDelayed(changer, Conts.samaya);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Only the finger going down counts; moves and lifts do nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if ("on".equals(Conts.touchclick)) {
                    nextBackground();
                }
                if ("on".equals(Conts.flweeclick)) {
                    // The five one-time flowers start at the touch point with random kinds and are
                    // added on top of the regular amount.
                    for (int i = 0; i < 5; i++) {
                        Flower flower = newFlower(event.getX(), event.getY());
                        flower.once = true;
                        flowers.add(flower);
                    }
                }
                if ("on".equals(Conts.music)) {
                    // Rewinding first lets a touch restart a clip that is still playing.
                    bell.seekTo(0);
                    bell.start();
                }
            }
            super.onTouchEvent(event);
        }

        @Override
        public void onDestroy() {
            // Callbacks go before the player is released, so no frame or change runs afterwards.
            handler.removeCallbacks(drawer);
            handler.removeCallbacks(changer);
            bell.release();
            super.onDestroy();
        }

        void nextBackground() {
            // Wraps to 0 after the last file, e.g. with 25 files position 24 goes to 0; clearing
            // background makes the next frame load the new file.
            backPos = (backPos + 1) % backs.length;
            background = null;
        }

        Flower newFlower(float x, float y) {
            Flower flower = new Flower();
            flower.x = x;
            flower.y = y;
            // 0 to 3, the index into kinds used when the mixed setting "0" is chosen.
            flower.kind = random.nextInt(4);
            return flower;
        }

        /** Moves the flowers one frame, then draws them over the background when a canvas is had. */
        void drawFrame() {
            // A new choice on the settings screen moves the background there.
            if (!Conts.finish.equals(chosen)) {
                // chosen starts null, so the first frame always takes Conts.finish; later, only a
                // new value resets backPos, overriding positions reached by touch or auto change.
                chosen = Conts.finish;
                // Conts.finish holds a decimal index into backs.
                backPos = Integer.parseInt(chosen);
                background = null;
            }
            if (background == null) {
                // A failed load leaves background null, so each frame retries and draws only the
                // flowers meanwhile.
                background = loadBackground();
            }
            // Flowers move before the canvas is asked for, so they advance on every tick even when
            // no frame can be drawn.
            moveFlowers();

            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = holder.lockCanvas();
            // With no canvas the frame is skipped, but the drawer still reposts.
            if (canvas == null) {
                return;
            }
            try {
                if (background != null) {
                    // A null source rect takes the whole bitmap and stretches it over the surface.
                    canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
                }
                for (Flower flower : flowers) {
                    canvas.drawBitmap(kindOf(flower), flower.x, flower.y, null);
                }
            } finally {
                // In finally, so the canvas is posted and the surface unlocked even if drawing
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }

        Bitmap loadBackground() {
            // The stream is closed by try-with-resources; backPos must lie inside backs.
            try (InputStream is = getAssets().open("gnehsback/" + backs[backPos])) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /** "0" mixes the four flowers, "1" to "4" shows that one alone. */
        Bitmap kindOf(Flower flower) {
            // Parsed on every call, so a new setting applies to flowers already falling; e.g. "3"
            // gives kinds[2] for every flower, while "0" gives each its own random kind.
            int chosenKind = Integer.parseInt(Conts.sflweer);
            return kinds[chosenKind == 0 ? flower.kind : chosenKind - 1];
        }

        void moveFlowers() {
            // Amount: Less 10, More 30, anything else 20; speed in px per frame: Slow 2, Fast 8,
            // anything else 4; only "Up" makes them rise.
            int amount = "Less".equals(Conts.flweer) ? 10 : "More".equals(Conts.flweer) ? 30 : 20;
            int speed = "Slow".equals(Conts.spd) ? 2 : "Fast".equals(Conts.spd) ? 8 : 4;
            boolean up = "Up".equals(Conts.dish);
            int falling = 0;
            Iterator<Flower> it = flowers.iterator();
            while (it.hasNext()) {
                Flower flower = it.next();
                // The short-circuit skips counting one-time flowers; regular flowers past the
                // amount are removed, so lowering More to Less drops the last 20 regular ones in
                // one frame.
                if (!flower.once && ++falling > amount) {
                    it.remove();
                    continue;
                }
                flower.y += up ? -speed : speed;
                // The height of the bitmap actually drawn, so a rising flower counts as gone only
                // once fully above the top.
                int size = kindOf(flower).getHeight();
                // Off screen means past the bottom edge or a full bitmap above the top; e.g. with
                // height 800, y 801 qualifies.
                if (flower.y > height || flower.y < -size) {
                    if (flower.once) {
                        it.remove();
                        continue;
                    }
                    // It starts again on the other side, at a random x.
                    flower.x = random.nextInt(Math.max(1, width - size));
                    flower.y = up ? height : -size;
                }
            }
            // New flowers appear at random places anywhere on the screen, so the first frame fills
            // it at once and raising the amount adds flowers mid-screen.
            for (; falling < amount; falling++) {
                flowers.add(newFlower(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height))));
            }
        }
    }
}
