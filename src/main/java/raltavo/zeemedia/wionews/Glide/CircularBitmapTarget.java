/*
 * Glide view target that shows a loaded bitmap clipped to a circle by wrapping it in a
 * RoundedBitmapDrawable. Glide sizes the request and shows placeholders on the view passed to
 * super, while the finished drawable goes to the imageView field.
 */
package raltavo.zeemedia.wionews.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import raltavo.zeemedia.wionews.utillity.AppLog;

final class CircularBitmapTarget extends BitmapImageViewTarget {
    final Context context;
    final ImageView imageView;

    CircularBitmapTarget(ImageView target, Context context, ImageView imageView) {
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
            // setCircular makes the corner radius half the shorter side, so a 200x100 bitmap gets
            // a radius of 50.
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);
        } catch (OutOfMemoryError error) {
            AppLog.e("GlideController-->>", "setResource: ", error);
        }
    }
}
