/*
 * Glide view target that shows a loaded bitmap with rounded corners through a
 * RoundedBitmapDrawable; the view passed to super handles sizing and placeholders, while the
 * drawable is set on the stored imageView.
 */
package raltavo.zeemedia.wionews.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import raltavo.zeemedia.wionews.utillity.AppLog;

final class RoundedCornerTarget extends BitmapImageViewTarget {
    final Context context;
    final ImageView imageView;

    RoundedCornerTarget(ImageView target, Context context, ImageView imageView) {
        super(target);
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected void setResource(Bitmap resource) {

        try {
            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(context.getResources(),
                            resource);
            // A fixed 16-pixel radius, independent of the bitmap's size; an OutOfMemoryError while
            // building the drawable is only logged.
            circularBitmapDrawable.setCornerRadius(16.0f);
            imageView.setImageDrawable(circularBitmapDrawable);

        } catch (OutOfMemoryError error) {
            AppLog.e("GlideController-->>", "setResource: ", error);
        }
    }
}
