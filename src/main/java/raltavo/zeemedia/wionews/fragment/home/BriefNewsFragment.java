/*
 * Shows a vertical list of brief news items, filled from a network request or, when the device is
 * offline, from JSON cached in Realm. Every load path ends in gsonParsing, which empties and
 * refills the one briefArrayList in place and tells the adapter which rows changed. Requests go
 * out through executeGetRequest with tag 6, and onResponse parses and caches only responses that
 * carry that tag. The adapter is built in onActivityCreated, after onViewCreated has found the
 * views, and parsing needs it to exist already.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.adapter.home.BriefNewsAdapter;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.CommonSectionModel;
import raltavo.zeemedia.wionews.rating.RatingUtils;
import raltavo.zeemedia.wionews.realmModel.RealmBriefModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.WionNewsLiveApiUrl;
import raltavo.zeemedia.wionews.view.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class BriefNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = "BriefNewsFragment-->>";
    private RecyclerView briefRecycleView;
    /**
     * Created once in onAttach and given to the adapter. It is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private ArrayList<CommonNewsModel> briefArrayList;
    private BriefNewsAdapter briefNewsAdapter;
    private SwipeRefreshLayout swipRefreshLayout;
    private boolean mIsShowProgressbar = true;
    /**
     * Set only by onRefresh and cleared in onResponse, so onResponse stops the spinner only for a
     * refresh started through that method.
     */
    private boolean isPullToRefresh = false;

    public BriefNewsFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not ActivityHome.
        mActivity = (ActivityHome) context;
        briefArrayList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief, container, false);

        if (mActivity != null) {
            mActivity.displayInterestialAdsByRemoteConfig();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipRefreshLayout = view.findViewById(R.id.swipRefreshLayout);
        briefRecycleView = view.findViewById(R.id.briefRecycleView);

        // This anonymous listener is the one installed on the layout. It hides the spinner at once
        // instead of waiting for the response, then empties the list and requests fresh data.
        swipRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipRefreshLayout.setRefreshing(false);
                resetData();
                callBriefNewsApi(WionNewsLiveApiUrl.getBriefUrl(), 6, true);
            }
        });
        RatingUtils.checkAndSetAppActivityRate(mActivity, 1);

    }

    private void resetData() {
        // Size is read before clearing so the removal notice covers exactly the rows shown; 12
        // rows give notifyItemRangeRemoved(0, 12).
        int size = briefArrayList.size();
        briefArrayList.clear();
        if (briefNewsAdapter != null) {
            briefNewsAdapter.notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        briefRecycleView.getRecycledViewPool().clear();
        briefNewsAdapter = new BriefNewsAdapter(briefArrayList, mActivity);
        briefRecycleView.setHasFixedSize(true);
        briefRecycleView.setAdapter(briefNewsAdapter);
        briefRecycleView.setLayoutManager(new LinearLayoutManagerWrapper(mActivity, LinearLayoutManager.VERTICAL, false));
        briefRecycleView.setItemAnimator(null);
        briefNewsAdapter.notifyDataSetChanged();


        // Offline, the last response saved by onResponse is shown; if nothing was ever cached, the
        // list stays empty.
        if (Util.isNetworkAvailables(mActivity)) {
            callBriefNewsApi(WionNewsLiveApiUrl.getBriefUrl(), 6, true);
        } else {
            RealmBriefModel realmBriefModel = RealmController.getInstance().getBriefData();
            if (realmBriefModel != null) {
                gsonParsing(realmBriefModel.getJson());
            }
        }

    }

    public void callBriefNewsApi(String url, int tag, boolean isLoader) {
        executeGetRequest(url, tag, isLoader);
    }

    @Override
    public boolean onResponse(int requestType, String url, JSONObject response) {
        stopBusy();
        // A response with another tag or a null body still returns true, but it is neither parsed
        // nor cached.
        if (6 == requestType && response != null) {

            if (isPullToRefresh && swipRefreshLayout.isRefreshing()) {
                isPullToRefresh = false;
                swipRefreshLayout.setRefreshing(false);
            }

            gsonParsing(response.toString());

            // The raw JSON is saved after it parses, so the offline path in onActivityCreated can
            // rebuild the list later.
            RealmBriefModel realmBriefModel = new RealmBriefModel();
            realmBriefModel.setUrl(url);
            realmBriefModel.setJson(response.toString());
            RealmController.getInstance().setBriefData(realmBriefModel);
            return true;
        }

        return true;
    }

    @Override
    public void onErrorResponse(int requestType, String url, VolleyError error) {
        super.onErrorResponse(requestType, url, error);
        AppLog.e(TAG, "onErrorResponse: ", error);
    }

    public void gsonParsing(String json) {
        // The adapter is used here without a null check, so this must run after onActivityCreated.
        // Malformed JSON, or a missing section, throws here or at addAll.
        CommonSectionModel brifNewsModle = gson.fromJson(json, CommonSectionModel.class);
        resetData();
        int size = briefArrayList.size();
        briefArrayList.addAll(brifNewsModle.getSection().getBriefnews());
        // After resetData the start index is 0, and the second argument is a count that equals the
        // number of new items; 8 parsed items give notifyItemRangeInserted(0, 8).
        briefNewsAdapter.notifyItemRangeInserted(size, briefArrayList.size());
    }

    @Override
    public void onRefresh() {
        try {
            int size = briefArrayList.size();
            briefArrayList.clear();

            if (briefNewsAdapter != null) {
                briefNewsAdapter.notifyItemRangeRemoved(0, size);
            }

            isPullToRefresh = true;
            swipRefreshLayout.setRefreshing(true);

            callBriefNewsApi(WionNewsLiveApiUrl.getBriefUrl(), 6, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
