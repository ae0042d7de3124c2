/*
 * Glide listener for String-model drawable requests that logs each failure with its exception and
 * first-resource flag, but not the URL.
 */
package raltavo.zeemedia.wionews.Glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import raltavo.zeemedia.wionews.utillity.AppLog;

 final class DrawableRequestListener implements RequestListener<String,GlideDrawable> {
    
    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        
        AppLog.e("GlideController-->>", "onException: isFirstResource :: "+isFirstResource);
        
        AppLog.e("GlideController-->>", "onException: ", e);
        
        // false means the failure is not consumed, so Glide still shows the error drawable set on
        // the request.
        return false;
    }
    
    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        
        // Successful loads pass through untouched.
        return false;
    }
}
