/*
 * Static helpers that read resources, colours and dimensions through the Context returned by
 * App.getContext(), convert between dp and pixels, and inflate views. They also look up int fields
 * by name through reflection and load images into ImageViews with Glide. Two of the Glide loaders
 * are data-binding adapters for the "image" and "imageRound" layout attributes.
 */
package com.app.jiaoji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;

public class UIUtils {

    public static String getString(int strId) {
        return App.getContext().getResources().getString(strId);
    }

    public static String[] getStringArray(int strArrId) {
        return App.getContext().getResources().getStringArray(strArrId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.getContext(), resId);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(App.getContext(), colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return ContextCompat.getColorStateList(App.getContext(), colorId);
    }

    public static int getDimen(int dimenId) {
        return App.getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int dip2px(float dpValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. At
        // density 1.5, 3dp gives 4.5 + 0.5 = 5.0, so 5; at density 2.0, 10.3dp gives 21.1, so 21.
        return (int) (dpValue * scale + 0.5F);
    }

    public static float px2dip(int pxValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        // No rounding is done, so at density 2.0, 3px gives 1.5dp.
        return pxValue / scale;
    }

    public static View inflate(Context context, int resId) {
        // With a null root, the returned view has no parent and its layout params from the file
        // are not applied until it is added somewhere.
        return View.inflate(context, resId, null);
    }

    /**
     * Reads the int value of the field called name on clazz. The object argument to getInt is
     * ignored for a static field, such as one in an R inner class. Returns -1 when the field is
     * missing or can't be read as an int; the exception is printed, not thrown.
     */
    public static int getResId(String name, Class<?> clazz){
        int value=-1;
        try {
            Field field = clazz.getDeclaredField(name);
            value = field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * fitCenter scales the whole image to fit inside the view, while setImage uses centerCrop,
     * which fills the view and crops the overflow. resId is shown until the URL loads.
     */
    public static void setFullImage(String url, ImageView view, int resId) {
        Glide.with(App.getContext())
                .load(url)
                .placeholder(resId)
                .crossFade()
                .fitCenter()
                .into(view);
    }

    public static void setImage(String url, ImageView view, int resId) {
        Glide.with(App.getContext())
                .load(url)
                .placeholder(resId)
                .crossFade()
                .centerCrop()
                .into(view);
    }

    /**
     * Same as the three-argument setImage, but with no placeholder, so the view keeps whatever it
     * showed before.
     */
    public static void setImage(String url, ImageView view) {
        Glide.with(App.getContext())
                .load(url)
                .crossFade()
                .centerCrop()
                .into(view);
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity activity
     * @return 屏幕宽
     */
    public static int getScreenWidth(Activity activity) {
        // Fills a fresh DisplayMetrics from the activity's default display; the result is in
        // pixels, not dp.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void canCloseDialog(DialogInterface dialog, boolean canClose) {
        try {
            // Writes canClose into a private boolean called mShowing, declared on the direct
            // superclass of the dialog's runtime class. Any failure, such as no such field there,
            // is printed and ignored.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, canClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs for layout attribute app:image. Only a cross-fade is added, with no scaling
     * transformation or placeholder.
     */
    @BindingAdapter(value = {"image"})
    public static void loadImgFitCenter(ImageView imageView, String url) {
        Glide.with(App.getContext())
                .load(url)
                .crossFade()
                .into(imageView);
    }

    @BindingAdapter(value = {"imageRound"})
    public static void loadImgRound(ImageView imageView, String url) {
        Glide.with(App.getContext())
                .load(url)
                .transform(new GlideRoundTransform(App.getContext(), 4))
                .placeholder(R.drawable.icon_default)
                .crossFade()
                .into(imageView);
    }
}
