/*
 * Lists the favourite videos supplied by the hosting ActivityFav, or shows "NO FAVOURITE VIDEOS"
 * when it supplies none. Unlike the news and photo tabs, it fetches its items through
 * getFilterVideoNews, which takes no filter string. Its views come from the shared favourites
 * layout, found in onViewCreated and filled in onActivityCreated, which runs later. The other
 * lifecycle overrides only log.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.adapter.home.VideoListAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class FavVideoFragment extends BaseFragment {


    private final String TAG = "FavVideoFragment-->>";
    private RecyclerView favVideoRecycleView;
    private ZeeNewsTextView messageText;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AppLog.w(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_favorite_news, container, false);
        // The white background and padding are applied in code on top of the shared layout. The
        // padding of 5 is in pixels, not density-independent units.
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(5, 5, 5, 5);

        // mActivity is set by onAttach before this point, so the ad check runs on every inflation
        // of the view.
        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AppLog.w(TAG, "onAttach: ");
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppLog.w(TAG, "onViewCreated: ");
        // The same list and message ids are used in all three favourites tabs.
        favVideoRecycleView = view.findViewById(R.id.videoPhotoRecycler);
        messageText=view.findViewById(R.id.messageText);

        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppLog.w(TAG, "onActivityCreated: savedInstanceState :: ");

       setPhotosList();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.w(TAG, "onStop: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLog.w(TAG, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.w(TAG, "onDestroy: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.w(TAG, "onDetach: ");

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppLog.w(TAG, "onSaveInstanceState: ");
    }

    private void setPhotosList() {
        // Throws ClassCastException unless the host is ActivityFav, even though onAttach only
        // needs a BaseActivity.
        ArrayList<CommonNewsModel> favvideolist = ((ActivityFav)mActivity).getFilterVideoNews();
        // Both null and empty lists fall through to the message branch.
        if (favvideolist != null && favvideolist.size() > 0) {
            // Old view holders in the pool are cleared before the video adapter is set.
            favVideoRecycleView.getRecycledViewPool().clear();
            VideoListAdapter mVideoListAdapter = new VideoListAdapter(favvideolist, mActivity);
            favVideoRecycleView.setHasFixedSize(true);
            favVideoRecycleView.setAdapter(mVideoListAdapter);
            favVideoRecycleView.setLayoutManager(new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false));
            mVideoListAdapter.notifyDataSetChanged();
            messageText.setVisibility(View.GONE);
        }
        else{
            messageText.setText("NO FAVOURITE VIDEOS");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.black));
        }

    }


}
