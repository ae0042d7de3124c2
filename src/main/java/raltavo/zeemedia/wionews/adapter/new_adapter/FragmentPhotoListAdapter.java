/*
 * Shows a list of photo rows mixed with ad banners and a loading row, where viewTypeList decides
 * how many rows exist and which holder each row gets, while photosList supplies the data at the
 * same positions. The constructor attaches a scroll listener that calls the OnLoadMoreListener
 * once the last visible row is within three rows of the end. That call only happens while isLoaded
 * is false, so the flag set through setLoaded gates each page request. onCreateViewHolder records
 * the hosting BaseActivity, which onBindViewHolder later passes to the photo rows.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.PhotoGalleryItemViewHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_viewholder.MoreProgressVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.ShowsAds320X50VH;
import raltavo.zeemedia.wionews.fragment.home.FragmentPhotoList;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FragmentPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "FragmentPhotoListAdapter-->>";
    private BaseActivity baseActivity;
    /**
     * One entry per row; its size is the item count, and each value must be 0, 1, 19 or 20 to get
     * a holder.
     */
    private List<Integer> viewTypeList;
    /**
     * Indexed by the same adapter position as viewTypeList, since ad rows read the model at their
     * own position.
     */
    private ArrayList<CommonNewsModel> photosList;
    /**
     * Refreshed on every scroll event and only read inside the scroll listener.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Starts false; while true, scrolling near the end does not ask for more data.
     */
    private boolean isLoaded;
    private OnLoadMoreListener onLoadMoreListener;
    private FragmentPhotoList fragmentPhotoList;

    public FragmentPhotoListAdapter(final List<Integer> viewTypeList, ArrayList<CommonNewsModel> photosList, RecyclerView recyclerView, final FragmentPhotoList fragmentPhotoList) {
        this.viewTypeList = viewTypeList;
        this.photosList = photosList;
        this.fragmentPhotoList = fragmentPhotoList;
        // A null or non-linear layout manager fails this check, so the layout manager must be set
        // before the adapter is built or load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 20 rows and row 17 as the last visible one, 20 <= 20 triggers a load.
                    // The listener is called again on each later scroll event while the condition
                    // holds, until setLoaded(true) is called.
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
        // The cast needs a BaseActivity host, and the stored value is what photo rows receive when
        // bound.
        baseActivity = (BaseActivity) parent.getContext();
        // view types: 0 progress, 1 item, 19 ad 320x50, 20 ad 300x250
        switch (viewType) {
            // A type outside these four leaves vh null.
            case 0:
                View photo_layout = LayoutInflater.from(baseActivity).inflate(R.layout.more_progress_item, parent, false);
                vh = new MoreProgressVH(photo_layout);
                break;

            case 1:
                // Reuses the variable declared in case 0, because the cases share one switch
                // scope.
                photo_layout = LayoutInflater.from(baseActivity).inflate(R.layout.section_photo_row_layout, parent, false);
                vh = new PhotoGalleryItemViewHolder(photo_layout);
                break;

            case 20:
                vh = new ShowsAds300X250VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_300_x_250_layout, parent, false));
                break;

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
                PhotoGalleryItemViewHolder photoGalleryItemViewHolder = (PhotoGalleryItemViewHolder) holder;
                // The holder gets the whole list plus the position, so it picks its own model.
                photoGalleryItemViewHolder.upDateUI(photoGalleryItemViewHolder, photosList, baseActivity, position);
                break;
            case 20:
                AppLog.e(TAG, "onBindViewHolder: ADS_300_X_250_VIEW :: position :: " + position + " :: SIZE :: " + photosList.size());
                ShowsAds300X250VH showsAds300X250VH = (ShowsAds300X250VH) holder;
                // photosList must have an entry at every ad position, or get throws
                // IndexOutOfBoundsException.
                showsAds300X250VH.bindShowsAds300X250VH(fragmentPhotoList, position, photosList.get(position));
                break;
            case 19:
                AppLog.e(TAG, "onBindViewHolder: ADS_320_X_50_VIEW :: position :: " + position + " :: SIZE :: " + photosList.size());
                ShowsAds320X50VH showsAds320X50VH = (ShowsAds320X50VH) holder;
                showsAds320X50VH.bindShowsAds320X50VH(fragmentPhotoList, position, photosList.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value to onCreateViewHolder and stores it as the holder's item
        // view type, which onBindViewHolder switches on.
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
