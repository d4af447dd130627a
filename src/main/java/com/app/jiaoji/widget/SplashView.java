/*
 * Shows a full-window splash over an activity's decor view and counts it down once per second on
 * the main looper, removing it when the count reaches zero or the skip text is tapped.
 * showSplashView builds the view, attaches it and starts tick; dismiss cancels pending ticks,
 * detaches the view and reports to the listener. The image and action URL come from the app's
 * files directory and a private preferences file, which updateSplashData fills in the background,
 * so a fresh download only shows the next time a SplashView is built.
 */
package com.app.jiaoji.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaoji.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Start-page ad over the whole activity: the image cached by updateSplashData (or the default
 * one) for the given seconds, with a skip button. Dismissal reports whether the user skipped.
 */
public class SplashView extends FrameLayout {
    /**
     * Name of the private preferences file holding the action URL and the URL of the image already
     * downloaded.
     */
    private static final String PREFS = "splash_view";
    /**
     * The constructor and updateSplashData both resolve this name in the files directory, so they
     * share one cached image file.
     */
    private static final String IMG_FILE = "splash_img";

    /**
     * Every tick is posted on this handler, so dismiss can cancel the pending one with
     * removeCallbacksAndMessages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView skip;
    private OnSplashViewActionListener listener;
    /**
     * Seconds still to show; tick displays it and then decrements it.
     */
    private int secondsLeft;

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String actionUrl);

        void onSplashViewDismiss(boolean initiativeDismiss);
    }

    /**
     * Private, so only showSplashView creates it; that method sets listener and secondsLeft before
     * the first tick.
     */
    private SplashView(Activity activity, int defaultImgRes) {
        super(activity);
        final ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File file = new File(activity.getFilesDir(), IMG_FILE);
        // The cached file only appears once a finished download is renamed onto it; until then the
        // default resource shows.
        if (file.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            image.setImageResource(defaultImgRes);
        }
        // Read once, at construction, so an action URL saved later only reaches the next splash;
        // it may be null and is passed to the listener as is.
        final String actionUrl = prefs(activity).getString("actionUrl", null);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is assigned after construction, so it is read at click time rather than
                // captured here.
                if (listener != null) {
                    listener.onSplashImageClick(actionUrl);
                }
            }
        });
        addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skip = new TextView(activity);
        skip.setTextColor(getResources().getColor(R.color.white));
        skip.setBackgroundColor(getResources().getColor(R.color.trans_black_3));
        // 8 dp in pixels: the skip text gets 16 dp of side padding and 8 dp of vertical padding,
        // and sits at the top right with a 32 dp top margin.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        skip.setPadding(pad * 2, pad, pad * 2, pad);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        lp.setMargins(pad * 2, pad * 4, pad * 2, pad * 2);
        addView(skip, lp);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void showSplashView(Activity activity, int durationSeconds, int defaultImgRes,
                                      OnSplashViewActionListener listener) {
        SplashView view = new SplashView(activity, defaultImgRes);
        view.listener = listener;
        // With 0 or less, the first tick dismisses at once and reports a dismissal that is not a
        // skip.
        view.secondsLeft = durationSeconds;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first tick runs synchronously, so the skip text shows the full count right away.
        view.tick();
    }

    private void tick() {
        // Stops ticking once the view has no parent, so a view removed other than by dismiss does
        // not keep rescheduling itself.
        if (getParent() == null) {
            return;
        }
        if (secondsLeft <= 0) {
            dismiss(false);
            return;
        }
        // Shows the current count and then decrements it: with 3 the text reads 3, then 2, then 1
        // a second apart, and the fourth tick, 3 seconds after the first, dismisses.
        skip.setText(String.format(Locale.getDefault(), "跳过 %d", secondsLeft--));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    /**
     * The parent check makes a second call a no-op, so the listener is told only once.
     */
    private void dismiss(boolean initiative) {
        if (getParent() == null) {
            return;
        }
        // Cancels the queued tick before detaching, so no further tick runs.
        handler.removeCallbacksAndMessages(null);
        ((ViewGroup) getParent()).removeView(this);
        // initiative is true only for the skip tap; the end of the countdown passes false.
        if (listener != null) {
            listener.onSplashViewDismiss(initiative);
        }
    }

    /** Caches the image and the action URL for the next start; the download runs off the main thread. */
    public static void updateSplashData(Activity activity, final String imgUrl, String actionUrl) {
        final SharedPreferences prefs = prefs(activity);
        // The action URL is saved at once, even when the download below is skipped or fails, so it
        // may end up paired with the previously cached image.
        prefs.edit().putString("actionUrl", actionUrl).apply();
        final File file = new File(activity.getFilesDir(), IMG_FILE);
        // There is no download when imgUrl is null, or when this URL was already downloaded and
        // its file still exists; a deleted file is fetched again.
        if (imgUrl == null || (imgUrl.equals(prefs.getString("imgUrl", null)) && file.exists())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes to a side file and renames it onto the cached name only after the whole
                // body has arrived, so the constructor reads either the old image or the complete
                // new one.
                File tmp = new File(file.getPath() + ".tmp");
                try (InputStream in = new URL(imgUrl).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e) {
                    // Any failure drops the partial file and leaves the old image and the saved
                    // imgUrl untouched.
                    tmp.delete();
                    return;
                }
                // imgUrl is recorded only after a successful rename, so a failed rename makes the
                // next call download again.
                if (tmp.renameTo(file)) {
                    prefs.edit().putString("imgUrl", imgUrl).apply();
                }
            }
        }).start();
    }
}
