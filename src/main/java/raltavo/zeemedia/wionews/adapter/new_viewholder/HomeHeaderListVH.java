/*
 * Hosts a nested vertical list inside one row of an outer list. The bind call filters the given
 * header items and gives the inner RecyclerView a new adapter and layout manager. A null or empty
 * list skips all of this, leaving any adapter from an earlier bind in place. The file also
 * declares a callback interface for taps on header items.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.new_adapter.HomeHeaderListAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

public class HomeHeaderListVH extends RecyclerView.ViewHolder {

    private RecyclerView headerListRecycler;

    private HomeHeaderListAdapter homeNewsCardAdapter;
    private HeaderListItemClickListener itemClickListener;


    public HomeHeaderListVH(View itemView) {
        super(itemView);

        headerListRecycler = itemView.findViewById(R.id.headerListRecycler);


    }


    public void bindHomeHeaderListVH(final BaseActivity baseActivity, final ArrayList<CommonNewsModel> headerList) {

          if (headerList != null && headerList.size() > 0){

               // Removing Item which News type is Youtube
               ArrayList<CommonNewsModel> headerListAfterFilter = Util.removeYoutubeFromCommonNewsModelList(headerList);

               // A fresh adapter and LinearLayoutManager are built on every bind, so the inner
               // list reuses nothing from a previous bind, at the cost of rebuilding its rows each
               // time.
               HomeHeaderListAdapter adapter = new HomeHeaderListAdapter(headerListAfterFilter);
               LinearLayoutManager lm = new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false);
               headerListRecycler.setAdapter(adapter);
               headerListRecycler.setLayoutManager(lm);

          }
    }


    public interface HeaderListItemClickListener {
        /**
         * The callback receives the activity, the tapped holder, its item, the full list and the
         * position.
         */
        void onHeaderListItemClickListener(BaseActivity baseActivity, RecyclerView.ViewHolder viewHolder, CommonNewsModel commonNewsModel, ArrayList<CommonNewsModel> commonNewsModellist, int position);
    }
}
