/*
 * Shows a Glide-loaded bitmap as a circle in the same way as CircularBitmapTarget: the view given
 * to super receives placeholders and sizing, and the circular RoundedBitmapDrawable is set on the
 * separately stored imageView.
 */
package raltavo.zeemedia.wionews.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import raltavo.zeemedia.wionews.utillity.AppLog;

final class CircularBitmapTarget2  extends BitmapImageViewTarget {
    final Context context;
    final ImageView imageView;

    CircularBitmapTarget2(ImageView target, Context context, ImageView imageView) {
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
            circularBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(circularBitmapDrawable);

        } catch (OutOfMemoryError error) {
            // Running out of memory while building the drawable is only logged, leaving the view
            // with whatever it showed before, such as the placeholder.
            AppLog.e("GlideController-->>", "setResource: ", error);
        }
    }
}
