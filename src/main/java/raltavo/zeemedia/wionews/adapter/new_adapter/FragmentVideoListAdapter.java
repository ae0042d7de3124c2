/*
 * Shows video rows mixed with ad banners and a loading row, where viewTypeList fixes the row count
 * and each row's holder, while videosList holds the models at matching positions. The constructor
 * adds a scroll listener that asks the OnLoadMoreListener for more data when the end is within
 * three rows, but only while isLoaded is false. The hosting BaseActivity is stored when holders
 * are created and passed to video rows on bind. Video rows reuse the photo row layout but bind
 * through VideoGalleryItemViewHolder.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.VideoGalleryItemViewHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds320X50VH;
import raltavo.zeemedia.wionews.fragment.home.FragmentVideoList;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "FragmentVideoListAdapter-->>";
    private BaseActivity baseActivity;
    /**
     * Its size is the item count, and each value must be 0, 1, 19 or 20 to get a holder.
     */
    private List<Integer> viewTypeList;
    /**
     * Indexed by adapter position, matching viewTypeList, because ad rows fetch the model at their
     * position.
     */
    private ArrayList<CommonNewsModel> videosList;
    private int lastVisibleItem, totalItemCount;
    /**
     * While true, reaching the end of the list does not call onLoadMore.
     */
    private boolean isLoaded;
    private OnLoadMoreListener onLoadMoreListener;
    private FragmentVideoList fragmentVideoList;

    public FragmentVideoListAdapter(final List<Integer> viewTypeList, ArrayList<CommonNewsModel> videosList, RecyclerView recyclerView, final FragmentVideoList fragmentVideoList) {
        this.viewTypeList = viewTypeList;
        this.videosList = videosList;
        this.fragmentVideoList = fragmentVideoList;
        // The layout manager must be a LinearLayoutManager, set before construction, or no
        // load-more listener is attached.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // For 30 rows with row 27 last visible, 30 <= 30 fires. It keeps firing on
                    // each scroll event until setLoaded(true) is called.
                    if (!isLoaded && totalItemCount <= (lastVisibleItem + 3)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // The host must be a BaseActivity for this cast, and the stored value reaches video rows
        // on bind.
        baseActivity = (BaseActivity) parent.getContext();
        // view types: 0 progress, 1 item, 19 ad 320x50, 20 ad 300x250
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                vh = new MoreProgressVH(v1);
                break;

            case 1:
                // Reuses the variable from case 0 because switch cases share scope. The layout is
                // the same one the photo list uses.
                v1 = LayoutInflater.from(baseActivity).inflate(R.layout.section_photo_row_layout, parent, false);
                vh = new VideoGalleryItemViewHolder(v1);
                break;

            case 20:
                vh = new ShowsAds300X250VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false));
                break;

            // Any type outside these four leaves vh null.
            case 19:
                vh = new ShowsAds320X50VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_320_x_50_layout, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((MoreProgressVH) holder).progressBar.setIndeterminate(true);
                break;

            case 1:
                VideoGalleryItemViewHolder videoGalleryItemViewHolder = (VideoGalleryItemViewHolder) holder;
                // The holder is given the whole list and the position, and picks its own model.
                videoGalleryItemViewHolder.upDateUI(videoGalleryItemViewHolder, videosList, baseActivity, position);
                break;

            case 20:
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: SIZE :: " + videosList.size());
                ShowsAds300X250VH showsAds300X250VH = (ShowsAds300X250VH) holder;
                // videosList must contain an element at every ad position, or get throws
                // IndexOutOfBoundsException.
                showsAds300X250VH.bindShowsAds300X250VH(fragmentVideoList, position, videosList.get(position));
                break;

            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + videosList.size());
                ShowsAds320X50VH showsAds320X50VH = (ShowsAds320X50VH) holder;
                showsAds320X50VH.bindShowsAds320X50VH(fragmentVideoList, position, videosList.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This value becomes the viewType in onCreateViewHolder and the holder's item view type in
        // onBindViewHolder.
        return viewTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        return viewTypeList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }
}
