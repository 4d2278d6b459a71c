package com.sellarel.jlimomapprototype.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads named icons ("user_icon.png") from the app's assets, or else from the drawable of the same
 * name, and tints icons with the theme's primary colour.
 */
public class IconUtils {

    public enum ScaleMode {
        /** The bitmap is scaled to exactly the given width and height. */
        EXACTLY
    }

    /**
     * Returns the drawable tinted with the theme's colorPrimary, or untinted when the theme has none.
     */
    public static Drawable recolorIcon(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes).mutate();
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            drawable.setColorFilter(value.data, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Puts the named icon, sized in dp, into the image view; the default drawable is used when no
     * icon of that name exists.
     */
    public static void setSpecificIcon(Context context, ImageView imageView, int widthDp, int heightDp, String iconName, int defaultDrawableRes) {
        Bitmap bitmap = loadIcon(context, iconName,
                (int) DisplayUtils.dp2pixel(context, widthDp),
                (int) DisplayUtils.dp2pixel(context, heightDp),
                ScaleMode.EXACTLY);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultDrawableRes);
        }
    }

    /**
     * Returns the named icon as a bitmap of the given size in pixels, or null when neither the
     * assets nor the drawables hold it.
     */
    public static Bitmap loadIcon(Context context, String iconName, int width, int height, ScaleMode scaleMode) {
        try (InputStream in = context.getAssets().open(iconName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        } catch (IOException e) {
            // not in the assets: try the drawables
        }
        String name = iconName.contains(".") ? iconName.substring(0, iconName.lastIndexOf('.')) : iconName;
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
