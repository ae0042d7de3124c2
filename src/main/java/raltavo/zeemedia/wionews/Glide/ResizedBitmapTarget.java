package raltavo.zeemedia.wionews.Glide;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;

 /**
  * Stretches the loaded bitmap to the app's device width and the view's current height (or the
  * bitmap's own height before the view is laid out), ignoring aspect ratio.
  */
 final class ResizedBitmapTarget extends SimpleTarget<Bitmap> {
    
    final ImageView imageView;
    
    ResizedBitmapTarget(ImageView target) {
        
        super();
        this.imageView = target;
    }
    
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        
        // An OutOfMemoryError is logged and the view keeps its previous image.
        try {
            Bitmap bitmap = (Bitmap) resource;

            // Passing true keeps the source unrecycled, because Glide still owns resource and may
            // reuse it.
            int targetHeight = imageView.getHeight() > 0 ? imageView.getHeight() : bitmap.getHeight();
            Bitmap resizedBitmap = GlideController.getResizedBitmap(bitmap, WionNewsApplication.getInstance().deviceWidth, targetHeight, true);

            Log.d("ImageDetail", "ImageWidth:- "+bitmap.getWidth()+"|ImageHeight:- "+bitmap.getHeight());

            imageView.setImageBitmap(resizedBitmap);

        } catch (OutOfMemoryError error) {
            Log.e("GlideController-->>", "onResourceReady: ", error);
        }
    }
}
