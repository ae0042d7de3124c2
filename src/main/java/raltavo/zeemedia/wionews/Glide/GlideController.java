/*
 * Static helpers that start one Glide load of an image URL into an ImageView per call, plus two
 * bitmap-scaling routines called by the custom targets in this package. Most display methods read
 * their placeholder and error drawables from WionNewsApplication.getInstance() at call time;
 * DiskCacheStrategy.ALL, where set, keeps both the downloaded source and the resized result on
 * disk.
 */
package raltavo.zeemedia.wionews.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.utillity.AppLog;

public class GlideController {
    
    private static final String TAG = "GlideController-->>";
    
    /**
     * The small default icon shows while loading and stays if the load fails.
     */
    public static void displayThumbnailImage(Context applicationContext, String url, ImageView imageView) {
        Glide.with(applicationContext)
                .load(url)
                .placeholder(WionNewsApplication.getInstance().defaultIconSmall)
                .error(WionNewsApplication.getInstance().defaultIconSmall)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    
    public static void displayDetailImage(Context applicationContext, String url, ImageView imageView) {
        
        // Exceptions thrown while the request is built or started are printed and swallowed; a
        // failed download does not land here but shows the error drawable.
        try {
            // thumbnail(0.1f) first shows the same URL at a tenth of the target size, about 108x61
            // for a 1080x608 view, until the full image is ready.
            Glide.with(applicationContext)
                    .load(url)
                    .placeholder(WionNewsApplication.getInstance().defaultIconBig)
                    .error(WionNewsApplication.getInstance().defaultIconBig)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void displayDetailImageSmallOld(Context applicationContext, String url, ImageView imageView) {
    }
    
    public static void displayDetailImageSmall(Context applicationContext, String url, ImageView imageView) {
    }
    
    public static void displayThumbnailRoundedImage(Context applicationContext, String url, ImageView imageView) {
        // Same placeholders as displayThumbnailImage, but no transformation and Glide's default
        // disk caching.
        Glide.with(applicationContext)
                .load(url)
                .placeholder(WionNewsApplication.getInstance().defaultIconSmall)
                .error(WionNewsApplication.getInstance().defaultIconSmall)
                .into(imageView);
    }
    
    public static void displayCircularImage(Context applicationContext, String url, ImageView imageView) {
        
        // centerCrop fills the view and trims the overflow; the request itself applies no circular
        // clipping.
        Glide.with(applicationContext)
                .load(url)
                .centerCrop()
                .placeholder(WionNewsApplication.getInstance().defaultIconSmall)
                .error(WionNewsApplication.getInstance().defaultIconSmall)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    
    public static void displayCircularImage(Context applicationContext, String url, int defaultIcon, ImageView imageView) {
        
        // Overload taking the placeholder and error drawable as a caller-supplied resource id.
        Glide.with(applicationContext)
                .load(url)
                .centerCrop()
                .placeholder(defaultIcon)
                .error(defaultIcon)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    
    
    /**
     * Fits bm into a deviceWidth by deviceHeight box keeping its aspect ratio: ScaleToFit.CENTER
     * takes the smaller ratio, so 400x200 into 800x800 scales by min(2, 4) = 2 and gives 800x400.
     * The centring offset does not change the size.
     */
    static Bitmap getBitMap(Bitmap bm, int deviceWidth, int deviceHeight) {
        
        Matrix m = new Matrix();
        
        m.setRectToRect(new RectF(0, 0, bm.getWidth(), bm.getHeight()), new RectF(0, 0, deviceWidth, deviceHeight), Matrix.ScaleToFit.CENTER);
        
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }
    
    public static void displayDetailImageSmallUpdate(Context applicationContext, String url, ImageView imageView) {
        Glide.with(applicationContext).load(url).into(imageView);
    }
    
    /**
     * Stretches bm to exactly newWidth by newHeight without filtering; each axis has its own
     * factor, so 1000x500 to 1080x300 scales by 1.08 and 0.6.
     */
    static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight, boolean bOnlyScaleDown) {
        //calculating the scale
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        
        //createing a matrix for manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        
        //recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        
        // The flag only governs recycling: when false the source is freed and must not be drawn
        // again; ResizedBitmapTarget passes true, leaving it intact.
        if (!bOnlyScaleDown) {
            bm.recycle();
        }
        
        return resizedBitmap;
    }

    public static void displayFeaturedSmallImage(Context context, String imageUrl, ImageView imageView)
    {
        try {
            // The featured placeholder doubles as the error image; exceptions from starting the
            // request are logged, not thrown.
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(WionNewsApplication.getInstance().featured_small_place_holder)
                    .error(WionNewsApplication.getInstance().featured_small_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        } catch (Exception e) {
            AppLog.e(TAG, "displayFeaturedSmallImage: ", e);
        }
    }

    public static void displayFeaturedBigImage(Context context, String imageUrl, ImageView imageView)
    {

        // Logs the URL at error level on every call; the load uses Glide defaults and has no try
        // block, so exceptions reach the caller.
        AppLog.e(TAG, "displayFeaturedBigImage: url :: "+imageUrl);

        Glide.with(context)
                .load(imageUrl)
                .into(imageView);

    }

    public static void displayTrendingImage(Context context, String imageUrl, ImageView imageView)
    {
        try {
            // Trending placeholder for loading and failure, full disk caching and logged
            // exceptions; displayShowsImage below follows the same pattern.
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(WionNewsApplication.getInstance().trending_place_holder)
                    .error(WionNewsApplication.getInstance().trending_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            AppLog.e(TAG, "displayTrendingImage: ", e);
        }

    }

    public static void displayShowsImage(Context context, String imageUrl, ImageView imageView)
    {

        try {

            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(WionNewsApplication.getInstance().shows_place_holder)
                    .error(WionNewsApplication.getInstance().shows_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        } catch (Exception e) {
            AppLog.e(TAG, "displayShowsImage: ", e);
        }
    }

}
