/*
 * Shows a RecyclerView of home-style section cards, picking one of six view types from each
 * HomeCustomModel's news type string and handing binding to three holder classes. getItemViewType
 * maps the string to a type constant, onCreateViewHolder inflates one of three layouts, and
 * onBindViewHolder casts the holder and calls its update method. Creating the first video or photo
 * gallery holder starts a native ad load for the first matching item. When an ad arrives, it is
 * stored on that model on the UI thread, an ad marker entry is inserted at index 3 of the model's
 * news list, and the whole adapter is refreshed. The videoAdRequested and photoAdRequested flags
 * keep each of these two card types to one request for the adapter's lifetime.
 */
package raltavo.zeemedia.wionews.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.MultipleViewPagerHolder;
import raltavo.zeemedia.wionews.a_newsholder.MySectionCardHolder;
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolder;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;

import java.util.ArrayList;

public class MenuSectionCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants.HomeJsonKey {
    private final String TAG = "MenuSectionCommonAdapter-->>";
    public final ArrayList<HomeCustomModel> homeArrayList;
    /**
     * View type ids returned by getItemViewType and matched in both switch statements; the six
     * values must stay distinct.
     */
    private final int MY_SELECTION_NEWS = 911;
    private final int VIDEO_CARD = 912;
    private final int PHOTO_GALLERY_CARD = 913;
    private final int CRICKET_CARD = 914;
    private final int ELECTION_CARD = 915;
    private final int OPINION_CARD = 916;
    private final BaseActivity baseActivity;
    int position;
    boolean isFragmentVisible;
    /**
     * Set to true just before an ad load starts and never reset, so a second video or photo holder
     * creation does not request another ad.
     */
    private boolean videoAdRequested;
    private boolean photoAdRequested;

    public MenuSectionCommonAdapter(BaseActivity context, ArrayList<HomeCustomModel> homeArrayList, boolean isFragmentVisible) {
        this.baseActivity = context;
        this.homeArrayList = homeArrayList;
        this.isFragmentVisible = isFragmentVisible;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the six constants handled below, so each of its values
        // leads to a holder being built here.
        RecyclerView.ViewHolder holder = null;
        AppLog.e(TAG, "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case MY_SELECTION_NEWS:
                View selectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_select_view_holder, parent, false);
                holder = new MySectionCardHolder(selectionView);
                break;
            case VIDEO_CARD: // for video card
            case PHOTO_GALLERY_CARD: // for photo gallery card
                // Video and photo cards share one layout and holder class; they differ only in the
                // update method that onBindViewHolder calls.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_video_layout, parent, false);
                holder = new VideoPhotoLayoutHolder(view);
                // The ad request is made once per card type when a video or photo holder is
                // created, not on each bind.
                adRequestForGivenNewsType(viewType);
                break;
            case CRICKET_CARD: //for cricket card
            case ELECTION_CARD: // for election card
            case OPINION_CARD: // for opinion poll card
                View viewMultiple = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_view_holder_layout, parent, false);
                holder = new MultipleViewPagerHolder(viewMultiple);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeCustomModel homeCustomModel = homeArrayList.get(position);
        switch (holder.getItemViewType()) {
            case MY_SELECTION_NEWS:
                AppLog.e(TAG, "onBindViewHolder: MY_SELECTION_NEWS :: section nae :: " + homeArrayList.get(position).getSectionName());
                MySectionCardHolder holderSection = (MySectionCardHolder) holder;
                holderSection.setIsRecyclable(true);
                holderSection.setSelectionList(homeCustomModel, holderSection, baseActivity, homeCustomModel.getSectionName(), position);
                break;
            case VIDEO_CARD: // for video card
                AppLog.e(TAG, "onBindViewHolder: VIDEO_CARD :: section nae :: " + homeArrayList.get(position).getSectionName());
                VideoPhotoLayoutHolder holderVideo = (VideoPhotoLayoutHolder) holder;
                holderVideo.setIsRecyclable(true);
                holderVideo.upDateVideoCardUI(homeCustomModel, holderVideo, baseActivity, homeCustomModel.getSectionName());
                break;
            case PHOTO_GALLERY_CARD: // for photo gallery card
                AppLog.e(TAG, "onBindViewHolder: PHOTO_GALLERY_CARD :: section nae :: " + homeArrayList.get(position).getSectionName());
                VideoPhotoLayoutHolder holderPhoto = (VideoPhotoLayoutHolder) holder;
                holderPhoto.setIsRecyclable(true);
                // When the news list is null, nothing is bound for the photo card.
                if (homeCustomModel.getArrListCommonNewsModel() != null)
                    holderPhoto.upDatePhotoGalleryCardUI(homeCustomModel, holderPhoto, baseActivity, homeCustomModel.getSectionName());
                break;
            case CRICKET_CARD: //for cricket card
                AppLog.e(TAG, "onBindViewHolder: CRICKET_CARD :: section nae :: " + homeArrayList.get(position).getSectionName());
                MultipleViewPagerHolder multiCardHolder = (MultipleViewPagerHolder) holder;
                // A cricket card is bound only when both the card and its match are present.
                if (homeCustomModel.getCricketCard() != null)
                    if (homeCustomModel.getCricketCard().getMatch() != null)
                        multiCardHolder.upDateUICricketCard(homeCustomModel.getCricketCard(), multiCardHolder, baseActivity);
                break;
            case ELECTION_CARD:  // for election card
                AppLog.e(TAG, "onBindViewHolder: ELECTION_CARD :: section nae :: " + homeArrayList.get(position).getSectionName());
                MultipleViewPagerHolder multiCardHolder2 = (MultipleViewPagerHolder) holder;
                // An election card needs a non-null, non-empty news list before it is bound.
                if (homeCustomModel.getArrListCommonNewsModel() != null)
                    if (homeCustomModel.getArrListCommonNewsModel().size() > 0)
                        multiCardHolder2.upDateUIElectionCard(homeCustomModel.getArrListCommonNewsModel(), multiCardHolder2, baseActivity);
                break;
            case OPINION_CARD: // for opinion card
                AppLog.e(TAG, "onBindViewHolder: OPINION_CARD :: section nae :: " + homeArrayList.get(position).getSectionName());
                MultipleViewPagerHolder multiCardHolder3 = (MultipleViewPagerHolder) holder;
                if (homeCustomModel.getOpinionCard() != null)
                    multiCardHolder3.upDateUIOpinionPoll(homeCustomModel.getOpinionCard(), multiCardHolder3, baseActivity);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return homeArrayList.size();
    }

    /**
     * Method to make an ad request for given news type here for video card add a ad at 3rd position and for photogallery at 3rd position
     */
    public void adRequestForGivenNewsType(int viewType) {
        // Only the first item whose news type is "videos" (case-insensitive) gets an ad, and only
        // if none was requested yet. Any other view type falls to the photo branch, which is only
        // reached here with PHOTO_GALLERY_CARD. Both branches take the ad unit id from
        // getHomePageNativeVideo.
        if (viewType == VIDEO_CARD) {
            for (int i = 0; i < homeArrayList.size(); i++) {
                if (homeArrayList.get(i).getNewsType().equalsIgnoreCase("videos")) {
                    if (videoAdRequested)
                        return;
                    videoAdRequested = true;
                    HomeCustomModel homeCustomModel = homeArrayList.get(i);
                    addGoogelNativeAdToHomeCustomModel(WionNewsApplication.getInstance().myChannel.getHomePageNativeVideo(), homeCustomModel);
                    return;
                }
            }
        } else {
            for (int i = 0; i < homeArrayList.size(); i++) {
                if (homeArrayList.get(i).getNewsType().equalsIgnoreCase("photoGallery")) {
                    if (photoAdRequested)
                        break;
                    photoAdRequested = true;
                    HomeCustomModel homeCustomModel = homeArrayList.get(i);
                    addGoogelNativeAdToHomeCustomModel(WionNewsApplication.getInstance().myChannel.getHomePageNativeVideo(), homeCustomModel);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The news type must be non-null, since it is dereferenced directly. Matching ignores
        // case, so "VIDEOS" gives VIDEO_CARD, and any unlisted type such as "world" falls through
        // to MY_SELECTION_NEWS.
        String newsType = homeArrayList.get(position).getNewsType();
        if (newsType.equalsIgnoreCase("cricketCard"))
            return CRICKET_CARD;
        else if (newsType.equalsIgnoreCase("videos"))
            return VIDEO_CARD;
        else if (newsType.equalsIgnoreCase("photogallery"))
            return PHOTO_GALLERY_CARD;
        else if (newsType.equalsIgnoreCase("electionCard"))
            return ELECTION_CARD;
        else if (newsType.equalsIgnoreCase("opinionCard"))
            return OPINION_CARD;
        else
            return MY_SELECTION_NEWS;
    }

    /**
     * add the google native ad
     * like  app install ad,content add etc after getting the ad we add it to the list for block
     */
    private void addGoogelNativeAdToHomeCustomModel(String adId, final HomeCustomModel homeCustomModel) {
        try {
            // The loader is built and started on a new background thread, and both listeners post
            // back with runOnUiThread before they touch the model list or call
            // notifyDataSetChanged.
            if (baseActivity != null)
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallAdLoadedListener = new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                            @Override
                            public void onAppInstallAdLoaded(final NativeAppInstallAd ad) {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        homeCustomModel.setNativeAd(ad);
                                        CommonNewsModel commonNewsModel = new CommonNewsModel();
                                        commonNewsModel.setAdView(true);
                                        // The marker entry goes in only when the list has at least
                                        // 3 items. With 5 items it becomes index 3 and the old
                                        // entries 3 and 4 shift to 4 and 5. With exactly 3 it is
                                        // appended at the end. With 2 items only the native ad is
                                        // set.
                                        if (homeCustomModel.getArrListCommonNewsModel() != null && homeCustomModel.getArrListCommonNewsModel().size() >= 3)
                                            homeCustomModel.getArrListCommonNewsModel().add(3, commonNewsModel);
                                        // Rebinds every card so the holder sees the stored ad and
                                        // the new marker entry.
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        };

                        // Same handling as the app install listener, for the content ad format.
                        NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener = new NativeContentAd.OnContentAdLoadedListener() {
                            @Override
                            public void onContentAdLoaded(final NativeContentAd ad) {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        homeCustomModel.setNativeAd(ad);
                                        CommonNewsModel commonNewsModel = new CommonNewsModel();
                                        commonNewsModel.setAdView(true);
                                        if (homeCustomModel.getArrListCommonNewsModel() != null && homeCustomModel.getArrListCommonNewsModel().size() >= 3)
                                            homeCustomModel.getArrListCommonNewsModel().add(3, commonNewsModel);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        };

                        // Video ads start with sound on.
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

                        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

                        // Both native formats are registered on one loader, and the one that is
                        // served triggers its matching listener. On failure only the error code is
                        // printed; the requested flag stays set, so that card type gets no retry.
                        AdLoader adLoader = new AdLoader.Builder(baseActivity, adId).forAppInstallAd(appInstallAdLoadedListener).forContentAd(contentAdLoadedListener).withNativeAdOptions(adOptions).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                System.out.print(errorCode);
                            }
                        }).build();
                        // The request is built with no extra targeting.
                        adLoader.loadAd(new PublisherAdRequest.Builder().build());
                    }
                }).start();
        } catch (Exception e) {
            // This catch covers only building and starting the thread; an exception inside run()
            // is not caught here.
            e.printStackTrace();
        }
    }
}
