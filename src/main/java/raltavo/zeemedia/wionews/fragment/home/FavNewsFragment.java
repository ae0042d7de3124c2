/*
 * Lists the items that the hosting favourites screen returns for the "news" filter, or shows a "NO
 * FAVOURITE NEWS" message when there are none. onViewCreated finds the RecyclerView and the
 * message view. onActivityCreated runs after it and builds the list from the activity, so the two
 * depend on that order. The host is stored as a BaseActivity but read as ActivityFav, so this
 * fragment works only inside ActivityFav. The other lifecycle overrides only log.
 */
package raltavo.zeemedia.wionews.fragment.home;

import android.content.Context;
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
import raltavo.zeemedia.wionews.adapter.home.FavNewsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class FavNewsFragment  extends BaseFragment{

    private final String TAG = "FavNewsFragment-->>";
    private RecyclerView favNewsListRecycleView;

    private ZeeNewsTextView messageText;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AppLog.w(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_favorite_news, container, false);

        // mActivity is already set by onAttach here, so the remote-config ad check runs each time
        // the view is inflated, including when the fragment returns from the back stack.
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
        // The shared favourites layout names its list videoPhotoRecycler; the photo and video tabs
        // use the same id.
        favNewsListRecycleView = view.findViewById(R.id.videoPhotoRecycler);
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
        // Throws ClassCastException if the host is not ActivityFav.
        ArrayList<CommonNewsModel> favnewslist = ((ActivityFav)mActivity).getFilterSelectNews("news");
        // A null list and an empty list both lead to the message branch.
        if (favnewslist != null && favnewslist.size() > 0) {
            // Clearing the pool drops view holders left over from an earlier adapter before a new
            // one is attached.
            favNewsListRecycleView.getRecycledViewPool().clear();
            FavNewsAdapter favNewsAdapter = new FavNewsAdapter(favnewslist, mActivity);
            favNewsListRecycleView.setHasFixedSize(true);
            favNewsListRecycleView.setAdapter(favNewsAdapter);
            favNewsListRecycleView.setLayoutManager(new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false));
            favNewsAdapter.notifyDataSetChanged();

            messageText.setVisibility(View.GONE);
        }else{

            messageText.setText("NO FAVOURITE NEWS");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.black));
        }

    }
}
