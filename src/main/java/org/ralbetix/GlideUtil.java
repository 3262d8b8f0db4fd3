/*
 * Small helpers that hand a URL to Glide for an ImageView, shown plain or cropped to a circle.
 */
package org.ralbetix;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.ralbetix.Wdgets.CircleTransform;

/**
 * Loads the images of a post card.
 */
public class GlideUtil {

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void loadProfileIcon(String url, ImageView imageView) {
        // CircleTransform crops the decoded bitmap to a centred circle before it is shown.
        Glide.with(imageView.getContext())
                .load(url)
                .bitmapTransform(new CircleTransform(imageView.getContext()))
                .into(imageView);
    }
}
