/*
 * Feeds the video detail list. Each item's isyoutube flag picks one of two row layouts and holder
 * types. Every holder gets the shared header, layout manager and recycler view for full screen,
 * and binding is left to the holders' upDateUi. When a row leaves the window, its player is
 * released and cleared.
 */
package raltavo.zeemedia.wionews.activity.videodetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.CustomLinearLayoutManager;

import java.util.ArrayList;

public class VideoPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
    */
   public static final int YOUTUBE_VIDEO = 1;
   public static final int NORMAL_VIDEO = 2;

   private final String TAG = "VideoPlayListAdapter-->>";
   private ArrayList<CommonNewsModel> newsArrayLIst;
   private ActivityVideoDetail2 activityVideoDetail2;
   View headerView;
   CustomLinearLayoutManager customGridLayoutManager;
   RecyclerView recyclerView;
   /**
    * Position of the most recent bind, which is not necessarily a visible row because RecyclerView
    * can bind rows ahead of scrolling.
    */
   public int currentPosition;

   public VideoPlayListAdapter(ArrayList<CommonNewsModel> newsArrayLIst, ActivityVideoDetail2 activityVideoDetail2, View headerView, CustomLinearLayoutManager customGridLayoutManager, RecyclerView recyclerView) {
      this.newsArrayLIst = newsArrayLIst;
      this.activityVideoDetail2 = activityVideoDetail2;
      this.headerView = headerView;
      this.customGridLayoutManager = customGridLayoutManager;
      this.recyclerView = recyclerView;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Any view type other than NORMAL_VIDEO falls through to the YouTube layout.
      if (viewType == NORMAL_VIDEO) {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_detail_row, parent, false);
         return new VideoPlayItemHolder(itemView, headerView, customGridLayoutManager, recyclerView);
      } else {
         View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_row, parent, false);
         return new YoutubeVideoPlayItemHolder(itemView, headerView, customGridLayoutManager, recyclerView);
      }


   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      AppLog.e(TAG, "onBindViewHolder: position :: " + position);
      currentPosition = position;

      holder.setIsRecyclable(true);

      if (holder instanceof VideoPlayItemHolder) {
         VideoPlayItemHolder h = ((VideoPlayItemHolder) holder);
         // Marked non-recyclable, so RecyclerView does not reuse this holder for another position
         // while the flag is set.
         h.setIsRecyclable(false);
         h.upDateUi(activityVideoDetail2, newsArrayLIst, h, position);
      } else {
         YoutubeVideoPlayItemHolder h = ((YoutubeVideoPlayItemHolder) holder);
         h.setIsRecyclable(false);
         h.upDateUi(activityVideoDetail2, newsArrayLIst, h, position);
      }


   }


   @Override
   public int getItemCount() {
      return newsArrayLIst.size();
   }

   @Override
   public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
   }

   @Override
   public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {

      // Releasing and nulling the player on detach means the next play has to create a new
      // manager. The else branch casts every other holder to YoutubeVideoPlayItemHolder.
      if (holder instanceof VideoPlayItemHolder) {
         VideoPlayItemHolder h = ((VideoPlayItemHolder) holder);
         if (h != null && h.exoPlayer != null) {
            h.exoPlayer.release();
            h.exoPlayer = null;
         }
      } else {
         YoutubeVideoPlayItemHolder h = ((YoutubeVideoPlayItemHolder) holder);
         if (h != null && h.youtubePlayer != null) {
            h.youtubePlayer.release();
            h.youtubePlayer = null;
         }
      }

   }

   @Override
   public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
      int position = holder.getAdapterPosition();
   }

   @Override
   public int getItemViewType(int position) {
       // A case-insensitive match on "Yes" selects YouTube; a null or any other value selects a
       // normal video.
       if("Yes".equalsIgnoreCase(newsArrayLIst.get(position).getIsyoutube())){
        return YOUTUBE_VIDEO;
       }else {
           return NORMAL_VIDEO;
       }
   }
}
