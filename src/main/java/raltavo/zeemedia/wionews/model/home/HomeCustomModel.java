/*
 * Describes one home feed item with a smaller field set than CustomHomeModel: a news type, section
 * name, native ad, banner flag, view, one news list and single cricket and opinion cards.
 * Extending BaseModel adds the isAdView flag. Every field is null or false until its setter runs,
 * and setters keep the passed references as they are.
 */
package raltavo.zeemedia.wionews.model.home;

import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeAd;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.util.ArrayList;

public class HomeCustomModel extends BaseModel {
    private String newsType;
    private String sectionName;
    private NativeAd nativeAd;
    /**
     * Primitive, so it reads false when unset.
     */
    private boolean bannerAd;
    /**
     * Keeps a reference to the Android view, tying its reachability to this model.
     */
    private LinearLayout linearLayout;
    private ArrayList<CommonNewsModel> arrListCommonNewsModel;
    private CricketCard cricketCard;
    private OpinionCard opinionCard;

    public ArrayList<CommonNewsModel> getArrListCommonNewsModel() {
        return arrListCommonNewsModel;
    }

    /**
     * Stores the caller's list without copying, so changes made to it afterward show through the
     * getter.
     */
    public void setArrListCommonNewsModel(ArrayList<CommonNewsModel> arrListCommonNewsModel) {
        this.arrListCommonNewsModel = arrListCommonNewsModel;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public CricketCard getCricketCard() {
        return cricketCard;
    }

    public void setCricketCard(CricketCard cricketCard) {
        this.cricketCard = cricketCard;
    }

    public OpinionCard getOpinionCard() {
        return opinionCard;
    }

    public void setOpinionCard(OpinionCard opinionCard) {
        this.opinionCard = opinionCard;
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
}
