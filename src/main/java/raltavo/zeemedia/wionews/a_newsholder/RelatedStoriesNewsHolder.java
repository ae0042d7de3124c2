/*
 * Binds a related-story row with a thumbnail, the tag as its heading and the title as its
 * subtitle, and hands taps to a listener supplied by the caller. The adapter calls
 * onBindViewFeaturedNews for each row and passes the listener, which is both stored in the field
 * and captured by the click handler. The holder itself opens nothing.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class RelatedStoriesNewsHolder extends RecyclerView.ViewHolder implements
        Constants, Constants.HomeJsonKey, Constants.GAEvent {

    private final String TAG = "FeaturedNewsHolder-->>";

    private OnRelatedStoriesNewsClickListener onRelatedStoriesNewsClickListener;

    /**
     * No views are cached here, so binding looks them up with findViewById each time.
     */
    public RelatedStoriesNewsHolder(View itemView) {
        super(itemView);
    }

    public void setOnRelatedStoriesNewsClickListener(OnRelatedStoriesNewsClickListener onRelatedStoriesNewsClickListener) {
        this.onRelatedStoriesNewsClickListener = onRelatedStoriesNewsClickListener;
    }

    /**
     * The click handler captures the listener parameter, not the field. Calling
     * setOnRelatedStoriesNewsClickListener after binding does not change what a click calls until the
     * row is bound again.
     */
    public void onBindViewFeaturedNews(final String news_type_id,
                                       final BaseActivity activity,
                                       final RelatedStoriesNewsHolder holder, final int position,
                                       final CommonNewsModel commonNewsModel,
                                       final OnRelatedStoriesNewsClickListener
                                               onRelatedStoriesNewsClickListener,
                                       final ArrayList<CommonNewsModel> newsList) {
        setOnRelatedStoriesNewsClickListener(onRelatedStoriesNewsClickListener);


        // The casts require these ids to be ZeeNewsTextView views in the row layout; otherwise
        // binding throws ClassCastException.
        ZeeNewsTextView title = (ZeeNewsTextView) itemView.findViewById(R.id.relatedstories_title);
        ZeeNewsTextView subTitle = (ZeeNewsTextView) itemView.findViewById(R.id.relatedstories_subtitle);
        ImageView thumbnailImage = (ImageView) itemView.findViewById(R.id.relatedstories_thumbnail);

        GlideController.displayThumbnailImage(activity, commonNewsModel.getThumbnail_url(), thumbnailImage);
        // The tag fills the heading slot and the story title fills the subtitle slot.
        title.setText(commonNewsModel.getTag());
        subTitle.setText(commonNewsModel.getTitle());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing. Otherwise the bound type id, this
                // holder, the model, the position and the whole list are forwarded.
                if (onRelatedStoriesNewsClickListener != null) {
                    onRelatedStoriesNewsClickListener.onRelatedNewsItemViewClick(news_type_id, holder, commonNewsModel, position, newsList);
                }

            }
        });

    }

    /**
     * The single callback receives the values captured at bind time, so an implementer can find
     * the item in newsList by its position.
     */
    public interface OnRelatedStoriesNewsClickListener {
        void onRelatedNewsItemViewClick(String news_type_id, RelatedStoriesNewsHolder holder, CommonNewsModel commonNewsModel, int position, ArrayList<CommonNewsModel> newsList);
    }

}
