/*
 * Sets a Glide-loaded bitmap on the stored ImageView after passing it through
 * GlideController.getBitMap; an OutOfMemoryError there is logged and the view keeps its previous
 * content.
 */
package raltavo.zeemedia.wionews.Glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import raltavo.zeemedia.wionews.utillity.AppLog;

 final class BitMapFitTarget extends SimpleTarget<Bitmap> {

    final ImageView imageView;

    BitMapFitTarget(ImageView target) {

        super();
        this.imageView = target;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

        try {

            Bitmap bitmap = resource;
            // Both sizes are read from the bitmap itself, so an 800x600 bitmap is fitted into an
            // 800x600 box at scale 1.
            int deviceHeight = bitmap.getHeight();
            int deviceWidth = bitmap.getWidth();

            Bitmap resizedBitmap = GlideController.getBitMap(bitmap, deviceWidth, deviceHeight);
            imageView.setImageBitmap(resizedBitmap);

        } catch (OutOfMemoryError error) {
            AppLog.e("GlideController-->>", "onResourceReady: ", error);
        }
    }
}
