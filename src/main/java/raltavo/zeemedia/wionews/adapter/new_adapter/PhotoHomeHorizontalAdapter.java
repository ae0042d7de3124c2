/*
 * Binds photo-gallery items into horizontal rows with a thumbnail, a title and a time text with
 * its icon, and on tap opens the item through BaseActivity.filterNewsTypeOpenDetailActivity. The
 * activity is captured in onCreateViewHolder and used later by binding and taps. getFilterListCopy
 * is separate from binding. It builds a new list from PhotoGalleryCard entries that match a news
 * type and are not ads, starting at a given index and wrapping around.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.Glide.GlideController;
import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class PhotoHomeHorizontalAdapter extends RecyclerView.Adapter<PhotoHomeHorizontalAdapter.PhotoItemVH> {
    private final String TAG = "PhotoHomeHorizontalAdapter-->>";
    private ArrayList<CommonNewsModel> commonNewsList;
    private BaseActivity baseActivity;

    /**
     * The parameter is a CommonNewsModel list despite its name; it is stored as is, not copied.
     */
    public PhotoHomeHorizontalAdapter(ArrayList<CommonNewsModel> photoGalleryCard) {
        this.commonNewsList = photoGalleryCard;

    }

    @NonNull
    @Override
    public PhotoItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        baseActivity = (BaseActivity) parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_recycler_row_item, parent, false);

        return new PhotoItemVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoItemVH holder, int position) {
        // Rows are kept out of the reuse pool, so every row shown is freshly inflated and bound
        // once.
        holder.setIsRecyclable(false);

        GlideController.displayTrendingImage(baseActivity, commonNewsList.get(position).getThumbnail_url(), holder.thumbNailImage);
        DataLoaderHelper.setStringValue(holder.newsTitleTxt, commonNewsList.get(position).getTitle());
        DataLoaderHelper.loadTimeImageText(holder.timeTxt, holder.timeImg, commonNewsList.get(position), true);


        // The tap handler reuses the position captured at bind time and logs any exception instead
        // of throwing it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CommonNewsModel commonNewsModel = commonNewsList.get(position);
                    AppLog.e(TAG, "onClick: news_type :: " + commonNewsModel.getNews_type() +" :: position :: " + position);
                    baseActivity.filterNewsTypeOpenDetailActivity(commonNewsModel, commonNewsList, position);

                } catch (Exception e) {
                    AppLog.e(TAG, "onClick: ", e);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return commonNewsList.size();
    }


    class PhotoItemVH extends RecyclerView.ViewHolder {


        private ImageView thumbNailImage, timeImg;
        private ZeeNewsTextView newsTitleTxt, timeTxt;

        public PhotoItemVH(@NonNull View itemView) {
            super(itemView);
            // Ids here match the field names, unlike the video-list row layout.
            this.thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
            this.timeImg = itemView.findViewById(R.id.timeImg);
            this.newsTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
            this.timeTxt = itemView.findViewById(R.id.timeTxt);

        }
    }

    /**
     * Returns the non-ad entries whose news type equals filterKey, ignoring case, in rotated
     * order: first from position to the end, then from 0 up to position. For example, with five
     * entries and position 3, indices 3, 4, 0, 1, 2 are visited. Adding a PhotoGalleryCard to a
     * CommonNewsModel list compiles only because PhotoGalleryCard is a CommonNewsModel. A negative
     * position, or a position above the size, ends in IndexOutOfBoundsException, an empty list
     * with position 0 yields an empty result, and a null filterKey throws NullPointerException.
     */
    public ArrayList<CommonNewsModel> getFilterListCopy(String filterKey, ArrayList<PhotoGalleryCard> list, int position) {
        ArrayList<CommonNewsModel> listCopy = new ArrayList<>();
        int size = list.size();

        for (int i = position; i < size; i++) {

            PhotoGalleryCard filterModel = list.get(i);
            // With the key on the left, an entry whose news type is null simply fails to match.
            if (filterKey.equalsIgnoreCase(filterModel.getNews_type())) {
                if (!filterModel.isAdView)
                    listCopy.add(filterModel);
            }

        }

        // The wrap-around pass stops before position, so each index is visited exactly once across
        // both loops.
        for (int i = 0; i < position; i++) {

            PhotoGalleryCard filterModel = list.get(i);
            if (filterKey.equalsIgnoreCase(filterModel.getNews_type())) {
                if (!filterModel.isAdView)
                    listCopy.add(filterModel);
            }

        }
        return listCopy;
    }
}
