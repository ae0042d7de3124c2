/*
 * Reduces a Glide-loaded bitmap by a step factor chosen from its size, then sets it on the stored
 * ImageView. Both width and height must reach a threshold for a step to apply, and an
 * OutOfMemoryError while scaling is logged instead of thrown.
 */
package raltavo.zeemedia.wionews.Glide;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import raltavo.zeemedia.wionews.utillity.AppLog;

 final class ScaledDownBitmapTarget extends SimpleTarget<Bitmap> {
    
    final ImageView imageView;
    
    ScaledDownBitmapTarget(ImageView target) {
        
        super();
        this.imageView = target;
    }
    
    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        
        Bitmap bitmap = (Bitmap)resource;
        
        try {
            
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            
            Log.d("ImageDetail", "ImageWidth:- "+bitmap.getWidth()+"|ImageHeight:- "+bitmap.getHeight());
            
            if(bitmap==null)
                return;
            
            Bitmap resizedBitmap;
            
            // Larger images are scaled down by a bigger factor
            if(imageWidth>=600 && imageHeight>=600)
            {
                if(imageWidth>=1200 && imageHeight>=1200)
                {
                    if(imageWidth>=2400 && imageHeight>=2400)
                    {
                        // Sides of 2400 or more are quartered with integer division: 3000x2500
                        // becomes 750x625.
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/4, bitmap.getHeight()/4, false);
                        imageView.setImageBitmap(resizedBitmap);
                    }
                    else
                    {
                        // Between 1200 and 2400 the factor is 3, so 2000x1300 becomes 666x433.
                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/3, bitmap.getHeight()/3, false);
                        imageView.setImageBitmap(resizedBitmap);
                    }
                }
                else
                {
                    // Between 600 and 1200 both sides are halved.
                    resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, false);
                    imageView.setImageBitmap(resizedBitmap);
                }
            }
            else
            {
                // Same-size scale; filtering is off here and in the other branches.
                resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                imageView.setImageBitmap(resizedBitmap);
            }
            
        } catch (OutOfMemoryError error) {
            AppLog.e("GlideController-->>", "onResourceReady: ", error);
        }
    }

}
