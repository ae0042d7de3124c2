/*
 * Describes one item of a home feed that can carry any of several content kinds: a native ad, a
 * banner flag, a section title, a view, or one of many typed card lists. Every field starts null,
 * false or zero and is filled only through its setter, so a reader must check which fields were
 * set, guided by viewType and newsType. Extending BaseModel adds the isAdView flag. Setters store
 * the passed references as they are, with no copy and no validation.
 */
package raltavo.zeemedia.wionews.model.home;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAd;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class CustomHomeModel extends BaseModel
{
    /**
     * Free-form text; no fixed set of values is enforced here.
     */
    private String newsType;
    private String sectionName;
    /**
     * Null unless an ad object was set; nothing here loads or releases it.
     */
    private NativeAd nativeAd;
    private boolean bannerAd;
    /**
     * Read through isSetSectionTitle and written through setSetSectionTitle; defaults to false.
     */
    private boolean setSectionTitle;
    /**
     * Holds a reference to an Android view, so the view stays reachable for as long as this model
     * does.
     */
    private LinearLayout linearLayout;
    /**
     * Each card list below stays null until set, so callers must check for null before iterating
     * rather than expect an empty list.
     */
    private ArrayList<VideoCard> arrListVideoCard;
    private ArrayList<BreakingNewsModel> breakingNewsModelArrayList;
    private ArrayList<OpinionModal> opinionCardModelList;
    private ArrayList<CommonNewsModel> commonNewsModelList;
    private ArrayList<ElectionCard> arrElectionCard;
    private ArrayList<ShowsCard> showsCardList;
    private ArrayList<TrendingCardModel> trendingCardModelList;
    private ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard;
    /**
     * A single news item, separate from commonNewsModelList; setting one does not touch the other.
     */
    private CommonNewsModel commonNewsModel ;
    private CricketCard cricketCard;
    private OpinionCard opinionCard;
    /**
     * An int that reads 0 when never set; nothing here ties it to which card lists are filled.
     */
    private int viewType;
    private String wionAdsCode;
    /**
     * Both section bounds start at 0 and their setters accept any int, so nothing keeps start at
     * or below end.
     */
    private int sectionIndexStart=0;
    private int sectionIndexEnd=0;
    public int getSectionIndexStart() {
        return sectionIndexStart;
    }

    public void setSectionIndexStart(int sectionIndexStart) {
        this.sectionIndexStart = sectionIndexStart;
    }

    public int getSectionIndexEnd() {
        return sectionIndexEnd;
    }

    public void setSectionIndexEnd(int sectionIndexEnd) {
        this.sectionIndexEnd = sectionIndexEnd;
    }

    public ArrayList<CommonNewsModel> getCommonNewsModelList() {
        return commonNewsModelList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through the getter.
     */
    public void setCommonNewsModelList(ArrayList<CommonNewsModel> commonNewsModelList) {
        this.commonNewsModelList = commonNewsModelList;
    }

    public boolean isSetSectionTitle() {
        return setSectionTitle;
    }

    public void setSetSectionTitle(boolean setSectionTitle) {
        this.setSectionTitle = setSectionTitle;
    }

    public ArrayList<ElectionCard> getArrElectionCard()
    {
        return arrElectionCard;
    }
    public void setArrElectionCard(ArrayList<ElectionCard> arrElectionCard)
    {
        this.arrElectionCard = arrElectionCard;
    }

    public String getSectionName()
    {
        return sectionName;
    }

    public void setSectionName(String sectionName)
    {
        this.sectionName = sectionName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public boolean isBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(boolean bannerAd) {
        this.bannerAd = bannerAd;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    /**
     * Returns the stored list directly, or null if it was never set.
     */
    public  ArrayList<VideoCard> getArrListVideoCard()
    {
        return arrListVideoCard;
    }

    public void setArrListVideoCard(ArrayList<VideoCard> arrListVideoCard)
    {
        this.arrListVideoCard = arrListVideoCard;
    }

    public ArrayList<PhotoGalleryCard> getArrListPhotoGalleryCard()
    {
        return arrListPhotoGalleryCard;
    }

    public void setArrListPhotoGalleryCard(ArrayList<PhotoGalleryCard> arrListPhotoGalleryCard)
    {
        this.arrListPhotoGalleryCard = arrListPhotoGalleryCard;
    }

    public CommonNewsModel getCommonNewsModel() {
        return commonNewsModel;
    }

    public void setCommonNewsModel(CommonNewsModel commonNewsModel) {
        this.commonNewsModel = commonNewsModel;
    }

    public int getViewType()
    {
        return viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    public ArrayList<BreakingNewsModel> getBreakingNewsModelArrayList()
    {
        return breakingNewsModelArrayList;
    }

    public void setBreakingNewsModelArrayList(ArrayList<BreakingNewsModel> breakingNewsModelArrayList)
    {

        this.breakingNewsModelArrayList = breakingNewsModelArrayList;
    }

    public ArrayList<ShowsCard> getShowsCardList()
    {
        return showsCardList;
    }

    public ArrayList<TrendingCardModel> getTrendingCardModelList()
    {
        return trendingCardModelList;
    }

    /**
     * Stores the caller's list without copying; every list setter in this class works the same
     * way.
     */
    public void setShowsCardList(ArrayList<ShowsCard> showsCardList)
    {
        this.showsCardList = showsCardList;
    }

    public void setTrendingCardModelList(ArrayList<TrendingCardModel> trendingCardModelList)
    {
        this.trendingCardModelList = trendingCardModelList;
    }


    public ArrayList<OpinionModal> getOpinionCardModelList() {
        return opinionCardModelList;
    }

    public void setOpinionCardModelList(ArrayList<OpinionModal> opinionCardModelList) {
        this.opinionCardModelList = opinionCardModelList;
    }

    public CricketCard getCricketCard()
    {
        return cricketCard;
    }

    public void setCricketCard(CricketCard cricketCard)
    {
        this.cricketCard = cricketCard;
    }

    /**
     * Holds a single OpinionCard, separate from opinionCardModelList, which holds OpinionModal
     * items.
     */
    public OpinionCard getOpinionCard() {
        return opinionCard;
    }

    public void setOpinionCard(OpinionCard opinionCard) {
        this.opinionCard = opinionCard;
    }

    public String getWionAdsCode() {
        return wionAdsCode;
    }

    /**
     * Stores the ad code text as given, null allowed.
     */
    public void setWionAdsCode(String wionAdsCode) {
        this.wionAdsCode = wionAdsCode;
    }
}
