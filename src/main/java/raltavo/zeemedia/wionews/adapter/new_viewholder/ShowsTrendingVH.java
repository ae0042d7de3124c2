/*
 * Holds the views for a trending-shows card: a header inside firstLayout with a title and a next
 * icon, plus a horizontal list, and it declares the callback used when that next icon is clicked.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class ShowsTrendingVH extends RecyclerView.ViewHolder {
    private final String TAG = "HomeTrendingVH-->>";

    private int cardType = 0;
    private RecyclerView horizontalRecycler;
    private ZeeNewsTextView newsTitleTxt;
    private ImageView nextImg;
    private NextIconListener nextIconListener;

    /**
     * Callback for a click on the header's next icon. It carries the activity, the icon, the card
     * type, the title, the card's news list and its position.
     */
    public interface NextIconListener {
        void onNextIconClicked(BaseActivity baseActivity, ImageView nextImg, int cardType, String title, ArrayList<CommonNewsModel> newsList, int position);
    }

    public ShowsTrendingVH(View itemView) {
        super(itemView);

        this.cardType = cardType;

        horizontalRecycler = (RecyclerView) itemView.findViewById(R.id.horizontalRecycler);
        View firstLayout = itemView.findViewById(R.id.firstLayout);
        // The title and next icon are looked up inside firstLayout, so that header layout must
        // contain both ids.
        newsTitleTxt = (ZeeNewsTextView) firstLayout.findViewById(R.id.newsTitleTxt);
        nextImg = (ImageView) firstLayout.findViewById(R.id.nextImg);
    }

    public void bindShowsTrendingVH(BaseActivity baseActivity, int position, ArrayList<TrendingCardModel> trendingCardList, String title) {
    }
}
