/*
 * Feeds a RecyclerView of photo-gallery rows in which viewTypeList gives each row's code: 1 is a
 * photo row, 0 a load-more spinner, and 20 and 19 ad slots. Photo rows hand the whole photosList
 * and the row position to PhotoGalleryItemViewHolder.upDateUI, which picks its own item from them.
 * A scroll listener added in the constructor calls the registered OnLoadMoreListener when the last
 * visible row is within three of the end, unless setLoaded(true) has paused it.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.PhotoGalleryItemViewHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ActivityAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ActivityAds320X50VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityMenuPhotoListAdapter extends RecyclerView.Adapter {

    private final String TAG = "ActivityMenuPhotoListAdapter-->>";
    private List<Integer> viewTypeList;
    private ArrayList<CommonNewsModel> photosList;
    /**
     * Supplied by the constructor, this inflates the photo and spinner rows and is the context
     * passed to every holder binder.
     */
    private BaseActivity baseActivity;

    //  Pagination
    private int lastVisibleItem, totalItemCount;
    private boolean isLoaded;
    private OnLoadMoreListener onLoadMoreListener;

    public ActivityMenuPhotoListAdapter(List<Integer> viewTypeList, ArrayList<CommonNewsModel> photosList, RecyclerView recyclerView, BaseActivity baseActivity) {
        this.viewTypeList = viewTypeList;
        this.photosList = photosList;
        this.baseActivity = baseActivity;

        // Only a LinearLayoutManager that is already set at construction time gets the pagination
        // listener.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // For 30 rows, last visible position 27 gives 30 <= 30 and triggers a load,
                    // while 26 gives 30 <= 29 and does not. The call repeats on every scroll event
                    // in that range while isLoaded stays false.
                    if (!isLoaded && totalItemCount <= (lastVisibleItem + 3)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes other than 1, 0, 20 and 19 leave holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1: // photo row
                View pv = LayoutInflater.from(baseActivity).inflate(R.layout.section_photo_row_layout, parent, false);
                holder = new PhotoGalleryItemViewHolder(pv);
                break;

            case 0: // load-more progress
                View vMP = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                holder = new MoreProgressVH(vMP);
                break;

            case 20: // 300x250 ad
                View vA300X250 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false);
                holder = new ActivityAds300X250VH(vA300X250);
                break;

            case 19: // 320x50 ad
                View vA320X50 = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_320_x_50_layout, parent, false);
                holder = new ActivityAds320X50VH(vA320X50);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There is no size check against photosList here. Photo rows pass the position on to the
        // holder, and spinner and ad rows read photosList only for its size in the log.
        switch (holder.getItemViewType()) {
            case 1:
                PhotoGalleryItemViewHolder ph = (PhotoGalleryItemViewHolder) holder;
                ph.upDateUI(ph, photosList, baseActivity, position);
                break;

            case 0:
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;

            case 20:
                // Logs the ad position and the list size at error level, then passes the activity
                // and the position to the ad holder.
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: SIZE :: " + photosList.size());
                ((ActivityAds300X250VH) holder).bindActivityAds300X250VH(baseActivity, position);
                break;

            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + photosList.size());
                ((ActivityAds320X50VH) holder).bindActivityAds320X50VH(baseActivity, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        // The row count comes from viewTypeList, so it can exceed photosList when spinner or ad
        // rows are mixed in.
        return viewTypeList.size();
    }

    //  Pagination
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * True stops the scroll listener from calling onLoadMore, and false re-enables it.
     */
    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
