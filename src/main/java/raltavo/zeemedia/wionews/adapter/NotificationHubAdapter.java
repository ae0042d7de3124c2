/*
 * Shows notification items as one home_latest_news_row per CommonNewsModel, passing the whole list
 * and the position to NotificationHubHolder.upDateUi so the holder reads its own item.
 */
package raltavo.zeemedia.wionews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.NotificationHubHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class NotificationHubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CommonNewsModel> notiHubArrayList;
    private BaseActivity mActivity;

    public NotificationHubAdapter(ArrayList<CommonNewsModel> notiHubArrayList, BaseActivity mActivity) {
        this.notiHubArrayList = notiHubArrayList;
        this.mActivity = mActivity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_latest_news_row, parent, false);
        NotificationHubHolder notificationHubHolder = new NotificationHubHolder(view);
        return notificationHubHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final NotificationHubHolder holder1 = (NotificationHubHolder) holder;
        holder1.upDateUi(notiHubArrayList, holder1, mActivity, position);
    }


    @Override
    public int getItemCount() {
        return notiHubArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the view pool only offers a holder back to the
        // same position and never shares it with other rows.
        return position;
    }
}
