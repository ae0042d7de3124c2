/*
 * Shows a Google Mobile Ads app-install native ad in a list row. The constructor finds the title
 * and image views. updateUi registers them on the ad view as headline and image assets and fills
 * them from the ad. Only then does it call setNativeAd, so the ad is bound to views that are
 * already set up.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.List;

public class NativeInstallViewHolder extends RecyclerView.ViewHolder implements Constants {
    /**
     * Typed copy of the row view, so the ad-specific setters and getters can be called on it.
     */
    NativeAppInstallAdView itemView;
    ImageView adImageview;
    ZeeNewsTextView adTitleTextview;
    LinearLayout photoTopLayout;
    public NativeInstallViewHolder(NativeAppInstallAdView itemView) {
        super(itemView);

        adImageview= (ImageView) itemView.findViewById(R.id.adImageview);

        adTitleTextview= (ZeeNewsTextView) itemView.findViewById(R.id.adTitleTextview);


        this.itemView= itemView;
    }

    /**
     * Each call registers the same two views again, so a recycled holder can be updated with a new
     * ad object.
     */
    public void updateUi(Context context, NativeAppInstallAd adObject) {

        itemView.setHeadlineView(adTitleTextview);
        itemView.setImageView(adImageview);

        View obj
                =  itemView.getHeadlineView();
        System.out.print(obj);
        ((ZeeNewsTextView)  itemView.getHeadlineView()).setText(adObject.getHeadline());

        List<NativeAd.Image> imagesList = adObject.getImages();
        // Only the first image is shown. With no images, the image view is cleared.
        if(imagesList.size()>0) {
            NativeAd.Image imgs =  imagesList.get(0);
            String imgUrl = imgs.getUri().toString();
            GlideController.displayFeaturedBigImage(context, imgUrl, (ImageView) itemView.getImageView());
        } else {
            ((ImageView) itemView.getImageView()).setImageDrawable(null);
        }
        // Called last, after both asset views are registered and filled.
        itemView.setNativeAd(adObject);

    }
}
