/*
 * Fragment that loads one section's JSON from the URL in its arguments, turns it through Gson and
 * CommonSectionDataSetupUtil into a list of HomeCustomModel blocks, and shows them in a
 * RecyclerView with MenuSectionCommonAdapter. Once the list exists and the fragment has been made
 * visible, it requests native app-install ads: one for each featuredNews block that still has no
 * ad, and one for every tenth item of a MORE_NEWS block. Ad loaders are built on short-lived
 * threads, and their results are applied on the UI thread by changing the adapter's data and
 * refreshing it. homeCustomModels, menuVisible and moreNewsAdsRequested are the state shared
 * between the response path and the visibility path.
 */
package raltavo.zeemedia.wionews.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.MenuSectionCommonAdapter;
import raltavo.zeemedia.wionews.adapter.home.BriefNewsAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.CommonSectionModel;
import raltavo.zeemedia.wionews.model.CommonSectionNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.CommonSectionDataSetupUtil;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class DynamicSessionName extends BaseFragment {
    public ArrayList<HomeCustomModel> homeCustomModels;
    ArrayList<HomeCustomModel> homeCustomModelArrayList = new ArrayList<>();


    private MenuSectionCommonAdapter homeNewsAdapter;
    /**
     * Hides the public recycleView of BaseFragment; every use in this class refers to this field,
     * which is set in onViewCreated.
     */
    RecyclerView recycleView;
    BriefNewsAdapter briefNewsAdapter;
    static ArrayList<CommonNewsModel> subSections;
    boolean  menuVisible;
    /**
     * Limits MORE_NEWS ads to one round per list: setList clears it and showGoogleNativeAd sets it
     * after its loop.
     */
    private boolean moreNewsAdsRequested;

    /**
     * The second argument is stored under the key sectionUrl and is used as the request URL once
     * the view exists.
     */
    public static Fragment newInstance(Context context, String sectionName,int position) {
        Bundle b = new Bundle();
        b.putInt("pos", position);
        b.putString("sectionUrl",sectionName);
        return Fragment.instantiate(context, DynamicSessionName.class.getName(), b);
    }

    /**
     * The host must be ActivityHome or the cast throws; mActivity is what the base class uses for
     * its dialog and network checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            mActivity = (ActivityHome) activity;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brief, container, false);
    }

    /**
     * The request starts only after recycleView has been found, because setList writes to it when
     * the response arrives.
     */
    @Override
    public void onViewCreated(View inflateView, Bundle savedInstanceState) {
        super.onViewCreated(inflateView, savedInstanceState);
        recycleView = (RecyclerView) inflateView.findViewById(R.id.briefRecycleView);

        int position = getArguments().getInt("pos");
        callSectionNewsApi(getArguments().getString("sectionUrl"));
    }

    public void callSectionNewsApi(String menuUrl)
    {
        if (Util.isNetworkAvailables(mActivity))
        {
            // The code must match the check in onResponse. With the background flag set, no busy
            // dialog is shown. When offline, only a toast is shown and the cache is never read.
            menuSectionRequestCode(menuUrl, MY_SECTION_NEWS_REQUEST_CODE, true);
        }
        else
        {
            mActivity.showToastMessge("Internet connection not available");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.print("");
    }

    public void menuSectionRequestCode(String menuUrl, int requestCode, boolean isRequestInBackground)
    {
        executeGetRequest(menuUrl, requestCode, isRequestInBackground);

    }

    /**
     * stopBusy runs for every request code, even though the section request is sent in the
     * background; the JSON is turned back into a string so Gson can parse it.
     */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        stopBusy();
        if(requestCode == MY_SECTION_NEWS_REQUEST_CODE && response != null)
        {
            gsonParsing(response.toString());
        }
        return true;
    }

    /**
     * Nothing is shown when the parsed model has no section or the util returns an empty list; any
     * earlier adapter stays in place.
     */
    public void gsonParsing(String result)
    {
        CommonSectionModel commonSectionModel = gson.fromJson(result, CommonSectionModel.class);
        CommonSectionNewsModel commonSectionNewsModel = commonSectionModel.getSection();
        if(commonSectionNewsModel != null)
        {
            homeCustomModels = CommonSectionDataSetupUtil.getCommonArrayList(commonSectionNewsModel);

            if(homeCustomModels.size() > 0)
            {
                setList(homeCustomModels);

            }
        }
    }
    /**
     * A new adapter replaces any earlier one. Ads are requested here only if the fragment has
     * already been made visible; otherwise setMenuVisibility requests them later. Example: if
     * setMenuVisibility(true) comes before the response, homeCustomModels is still null and
     * nothing is requested, and this call then makes the requests.
     */
    private void setList(ArrayList<HomeCustomModel> homeCustomModels) {

        homeNewsAdapter = new MenuSectionCommonAdapter(mActivity, homeCustomModels, false);
        recycleView.setHasFixedSize(true);
        recycleView.setAdapter(homeNewsAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Cleared so the new list gets its own round of MORE_NEWS ads.
        moreNewsAdsRequested = false;
        if(menuVisible)
        {
            showGoogleNativeAd();
        }
    }


    /**
     * Builds and starts the AdLoader on a new thread and applies the loaded ad on the UI thread,
     * skipping it if the fragment has no activity by then. With isComeFromPhotoOrVideoCard set, a
     * placeholder marked as an ad view is inserted at index 3 of the block's items, which needs at
     * least three items and does not refresh the adapter. Otherwise the ad is set on the block and
     * the whole adapter is refreshed.
     */
    private void addGoogelNativeAdToHomeCustomModel(String adUnitId, final MenuSectionCommonAdapter adapter, final HomeCustomModel homeCustomModel,
                                                    final boolean isComeFromPhotoOrVideoCard)
    {
        try
        {
            if(getActivity() != null)
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstalledListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                        {
                            @Override
                            public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd)
                            {
                                if(getActivity() != null)
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if(isComeFromPhotoOrVideoCard) {
                                                homeCustomModel.setNativeAd(appInstallAd);

                                                CommonNewsModel homeNewsModel = new CommonNewsModel();
                                                homeNewsModel.setAdView(true);
                                                homeCustomModel.getArrListCommonNewsModel().add(3, homeNewsModel);
                                            }
                                            else {
                                                homeCustomModel.setNativeAd(appInstallAd);
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            }
                        };
                        if(getActivity() != null) // the fragment may have been detached in the meantime
                        {
                            AdLoader adLoader = new AdLoader.Builder(getActivity(), adUnitId).forAppInstallAd(appInstalledListener).withAdListener(new AdListener()
                            {
                                @Override
                                public void onAdFailedToLoad(int i)
                                {
                                    // A load failure only prints the error code; the block keeps a
                                    // null ad, so the next showGoogleNativeAd call requests it
                                    // again.
                                    System.out.print(i);
                                }
                            }).build();
                            adLoader.loadAd(new PublisherAdRequest.Builder().build());
                        }
                    }
                }).start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Requests an ad for each featuredNews block whose ad has not arrived yet, so a block whose
     * request is still in flight is requested again if this runs twice. MORE_NEWS ads are
     * requested at most once per list, because the flag is set after the loop even when no
     * MORE_NEWS block exists.
     */
    public void showGoogleNativeAd()
    {
        if(homeCustomModels != null)
        {
            for(int i=0; i<homeCustomModels.size(); i++)
            {
                HomeCustomModel homeCustomModel = homeCustomModels.get(i);
                if(homeCustomModel.getNewsType().equalsIgnoreCase("featuredNews"))
                {
                    if(homeCustomModel.getNativeAd() == null)
                    {
                        // Passing false means the ad is set on the block and the adapter
                        // refreshed, with no placeholder item inserted.
                        addGoogelNativeAdToHomeCustomModel(WionNewsApplication.getInstance().myChannel.getRosNativeStandard(), homeNewsAdapter, homeCustomModel, false);
                    }
                }
                else if(homeCustomModel.getNewsType().equalsIgnoreCase("MORE_NEWS") && !moreNewsAdsRequested)
                {
                    showGoogleNativeAdForMoreNews(homeCustomModel.getArrListCommonNewsModel());
                }
            }
            moreNewsAdsRequested = true;
        }
    }

    /**
     * menuVisible is only ever set to true here, so once the fragment has been shown, every later
     * setList requests ads at once.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        Log.d("menuVisible",""+ menuVisible);
        if (menuVisible)
        {
            this.menuVisible = menuVisible;
            showGoogleNativeAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume","onResume");
    }

    /**
     * Requests one ad for each index 10, 20, 30 and so on that lies below the size at the time of
     * the call: 25 items give requests for 10 and 20, and 10 items give none.
     */
    public void showGoogleNativeAdForMoreNews(ArrayList<CommonNewsModel> arrListCommonNewsModel)
    {
        int size = arrListCommonNewsModel.size();
        for (int i=10; i<size; i = i+10) {
            addGoogelNativeAdToMoreNews(WionNewsApplication.getInstance().myChannel.getRosNativeStandard(), homeNewsAdapter, arrListCommonNewsModel, i);
        }
    }

    /**
     * The ad item is inserted at the index given when it was requested, into a list that earlier
     * insertions may already have grown. With 25 items, if the ad for 10 arrives first, original
     * item 10 moves to index 11, and the ad for 20 then lands before original item 19, so arrival
     * order decides the final spacing.
     */
    private void addGoogelNativeAdToMoreNews(String adUnitId, final MenuSectionCommonAdapter adapter, final ArrayList<CommonNewsModel> arrListCommonNewsModel,
                                             final int position)
    {
        try
        {
            if(getActivity() != null)
            {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstalledListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                        {
                            @Override
                            public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd)
                            {
                                if(getActivity() != null)
                                {
                                    getActivity().runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {

                                            // The item is flagged as an ad view and carries the
                                            // native ad, so the adapter can tell it apart from
                                            // news items in the same list.
                                            CommonNewsModel homeNewsModel = new CommonNewsModel();
                                            homeNewsModel.setAdView(true);
                                            homeNewsModel.setNativeAd(appInstallAd);
                                            arrListCommonNewsModel.add(position, homeNewsModel);
                                            adapter.notifyDataSetChanged();

                                        }
                                    });
                                }
                            }
                        };

                        if(getActivity() != null) // the fragment may have been detached in the meantime
                        {
                            AdLoader adLoader = new AdLoader.Builder(getActivity(), adUnitId).forAppInstallAd(appInstalledListener).withAdListener(new AdListener()
                            {
                                @Override
                                public void onAdFailedToLoad(int i)
                                {
                                    System.out.print(i);
                                }
                            }).build();
                            adLoader.loadAd(new PublisherAdRequest.Builder().build());
                        }
                    }
                }).start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
