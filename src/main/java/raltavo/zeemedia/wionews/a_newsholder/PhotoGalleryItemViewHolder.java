/*
 * Binds one photo-gallery row with a camera icon, a Glide thumbnail, an HTML-decoded title and a
 * photo count, then sets a tap handler that opens the detail screen. The context passed to
 * upDateUI must be a BaseActivity: it supplies the filtered list and the navigation call, and its
 * concrete class picks the source label sent with them. Binding errors are caught and printed,
 * which can leave the row partly filled.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityMenuVideoPhotosList;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class PhotoGalleryItemViewHolder extends RecyclerView.ViewHolder implements Constants {


    ConstraintLayout topLayout;
    ImageView thumbNailImage, timeImg;
    ZeeNewsTextView newsTitleTxt, timeTxt;
    private View bottomLineView;

    public PhotoGalleryItemViewHolder(View itemView) {
        super(itemView);

        topLayout = itemView.findViewById(R.id.topLayout);
        thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
        newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
        timeTxt = itemView.findViewById(R.id.timeTxt);
        timeImg = itemView.findViewById(R.id.timeImg);
        bottomLineView=itemView.findViewById(R.id.bottomLineView);
        // The bottom divider is hidden once, at construction, and this holder never shows it
        // again.
        bottomLineView.setVisibility(View.GONE);
    }

    public void upDateUI(
            final PhotoGalleryItemViewHolder holder, final ArrayList<CommonNewsModel> photosList, final Context context, final int position) {
        // The try covers binding only. The click handler runs later, outside it, so a context that
        // is not a BaseActivity throws when the row is tapped.
        try {
            holder.timeImg.setImageResource(R.drawable.photo_camera_new);
            final CommonNewsModel commonNewsModel = photosList.get(position);
            GlideController.displayFeaturedBigImage(
                    context, commonNewsModel.getThumbnail_url(), holder.thumbNailImage);
            holder.newsTitleTxt.setText(Html.fromHtml(Util.nullToConvertString(commonNewsModel.getTitle())));
            // Two getters are tried in turn, getNumerOfImages first, and the first non-empty value
            // is used. For example, a value of "12" shows "12 Photos".
            if (commonNewsModel.getNumerOfImages() != null &&
                    !TextUtils.isEmpty(commonNewsModel.getNumerOfImages())) {
                holder.timeTxt.setText(Util.nullToConvertString(commonNewsModel.getNumerOfImages()) + " Photos");
                holder.timeTxt.setVisibility(View.VISIBLE);
            } else if (commonNewsModel.getNumberOfImages() != null &&
                    !TextUtils.isEmpty(commonNewsModel.getNumberOfImages())) {
                holder.timeTxt.setText(Util.nullToConvertString(commonNewsModel.getNumberOfImages()) + " Photos");
                holder.timeTxt.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE, unlike GONE, keeps the count's space in the layout.
                holder.timeTxt.setVisibility(View.INVISIBLE);
            }
            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The activity builds the detail list from the tapped item's type, the whole
                    // photo list and the position. The full list is also passed as the last
                    // argument.
                    ArrayList<CommonNewsModel> arrNewsModel = ((BaseActivity) context).getFilterList(Util.nullToConvertString(commonNewsModel.getNews_type()), photosList, position);

                    // The source label depends on the context class: ActivityFav gives My
                    // Favourite, ActivityMenuVideoPhotosList gives Section Listing and any other
                    // class gives Home.
                    if (context instanceof ActivityFav) {
                        ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "PhotoGallery", arrNewsModel, position, "My Favourite", "Photos Listing", position, photosList);

                    } else if (context instanceof ActivityMenuVideoPhotosList) {
                        ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "PhotoGallery", arrNewsModel, position, "Section Listing", "Photos Listing", position, photosList);

                    } else
                        ((BaseActivity) context).openAllDetailNews(context, commonNewsModel, "PhotoGallery", arrNewsModel, position, "Home", "Photos Listing", position, photosList);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
