/*
 * Glide listener for bitmap requests keyed by a String URL; failures are logged with the model and
 * the first-resource flag, and successful loads pass through untouched.
 */
package raltavo.zeemedia.wionews.Glide;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import raltavo.zeemedia.wionews.utillity.AppLog;

 final class BitmapRequestListener implements RequestListener<String,Bitmap> {
    
    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        
        AppLog.e("GlideController-->>", "onException: isFirstResource :: "+isFirstResource+" :: model :: "+model);
        
        AppLog.e("GlideController-->>", "displayDetailImageSmallUpdate: onException: ", e);
        
        // Returning false leaves the failure unconsumed, so Glide goes on to show the request's
        // error drawable on the target.
        return false;
    }
    
    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        
        return false;
    }
}
