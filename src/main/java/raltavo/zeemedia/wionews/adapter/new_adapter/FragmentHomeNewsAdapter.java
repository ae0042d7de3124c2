/*
 * Adapter for the home feed, where each CustomHomeModel row carries both its own view type and the
 * payload for it: a single story, video or photo cards, an election pager, trending, opinion or
 * shows cards, or an ad. onCreateViewHolder maps the numeric type to a layout and holder, and
 * onBindViewHolder passes each holder its part of the row. Trending and opinion holders call back
 * so that a tap opens the section whose title matches the header. Taps on a news row collect
 * stories of the same type within that row's section range and open the detail screen. The adapter
 * also records the layout manager's item count on scroll, and it posts a delayed full refresh when
 * the first two rows leave the window.
 */
package raltavo.zeemedia.wionews.adapter.new_adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.a_newsholder.FeaturedNewsMoreHolder;
import raltavo.zeemedia.wionews.a_newsholder.MultipleViewPagerHolderCopy;
import raltavo.zeemedia.wionews.a_newsholder.VideoPhotoLayoutHolderCopy;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityMenuAllSectionNews;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.adapter.new_viewholder.Ads300X250VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.Ads320X50VH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeHeaderVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeOpinionVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeShowsVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeTrendingVH;
import raltavo.zeemedia.wionews.adapter.new_viewholder.HomeTrendingVHNew;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.MenuAndSettingModel;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentHomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomeTrendingVH.NextIconListener, FeaturedNewsMoreHolder.OnNewsClickListener {

    private final String TAG = "FragmentHomeNewsAdapter-->>";
    /**
     * Assigned from the parent's context in onCreateViewHolder, so it stays null until the first
     * holder is created; binding, clicks and notifyAdapter all depend on it.
     */
    private BaseActivity baseActivity;
    private ArrayList<CustomHomeModel> arrListHome;
    private FragmentHomeNews fragmentHomeNews;
    /**
     * Written only by the scroll listener, so it stays 0 until the first scroll.
     */
    private int totalItemCount;

    public FragmentHomeNewsAdapter(FragmentHomeNews fragmentHomeNews, ArrayList<CustomHomeModel> arrListHome, final RecyclerView recyclerView) {
        this.fragmentHomeNews = fragmentHomeNews;
        this.arrListHome = arrListHome;

        // Without a LinearLayoutManager no listener is added, and totalItemCount keeps its initial
        // 0.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();

                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The parent's context must be a BaseActivity or this cast throws.
        this.baseActivity = (BaseActivity) parent.getContext();
        // Types 2 and 6 share FeaturedNewsMoreHolder and its layout, and types 8 and 4 share
        // VideoPhotoLayoutHolderCopy; they differ only in how they are bound. Any type not listed
        // returns null.
        switch (viewType) {
            case 19:
                viewHolder = new Ads320X50VH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ads_320_x_50_layout, parent, false));
                break;
            case 20:
                viewHolder = new Ads300X250VH(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ads_300_x_250_layout, parent, false));
                break;
            case 1:
                View headerView = LayoutInflater.from(baseActivity).inflate(R.layout.sections_card_row, parent, false);
                viewHolder = new HomeHeaderVH(headerView);
                break;
            case 2:
                //normal-more category type
                View topNormalCard = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                viewHolder = new FeaturedNewsMoreHolder(topNormalCard);
                break;
            case 6:
                //normal-more category type
                View normalCard2 = LayoutInflater.from(baseActivity).inflate(R.layout.section_more_news_view_new, parent, false);
                viewHolder = new FeaturedNewsMoreHolder(normalCard2);
                break;
            case 8:
                View videView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_video_layout_new, parent, false);
                viewHolder = new VideoPhotoLayoutHolderCopy(videView);
                break;
            case 4:
                View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_video_layout_new, parent, false);
                viewHolder = new VideoPhotoLayoutHolderCopy(photoView);
                break;
            case 9:
                viewHolder = new MultipleViewPagerHolderCopy(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.multiple_view_holder_layout, parent, false));
                break;
            case 3:
                // The second constructor argument repeats the case's type number, here and for the
                // opinion and shows holders below.
                viewHolder = new HomeTrendingVHNew(LayoutInflater.from(baseActivity).inflate(R.layout.home_news_trending_vh_new, parent, false), 3);
                break;
            case 12:
                viewHolder = new HomeOpinionVH(LayoutInflater.from(baseActivity).inflate(R.layout.home_news_opinion_vh, parent, false), 12);
                break;
            case 5:
                viewHolder = new HomeShowsVH(LayoutInflater.from(baseActivity).inflate(R.layout.home_news_trending_vh, parent, false), 5);
                break;

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomHomeModel customHomeModel = arrListHome.get(position);
        switch (holder.getItemViewType()) {
            case 19:
                ((Ads320X50VH) holder).bindAds320X50VH(fragmentHomeNews, position, arrListHome);
                break;
            case 20:
                ((Ads300X250VH) holder).bindAds300X250VH(fragmentHomeNews, position, arrListHome, this);

                break;
            case 1:
                HomeHeaderVH homeHeaderVH = (HomeHeaderVH) holder;
                // The header binds its own story together with the story list of the following
                // row, so every header row needs another row after it in arrListHome.
                homeHeaderVH.bindHomeHeaderVH(baseActivity, homeHeaderVH, customHomeModel.getNewsType(),
                        arrListHome.get(position).getCommonNewsModel(), arrListHome.get(position + 1).getCommonNewsModelList(), position);
                break;
            case 2:
                FeaturedNewsMoreHolder moreHolderTop = (FeaturedNewsMoreHolder) holder;
                // Types 2 and 6 bind identically; FragmentHomeNewsAdapter.this sends taps back to
                // onNewsItemViewClick and onNewsSummeryItemClick.
                moreHolderTop.onBindViewNews(customHomeModel.getNewsType(),
                        baseActivity, moreHolderTop, position,
                        customHomeModel.getCommonNewsModel(),
                        customHomeModel.getSectionName(),
                        customHomeModel.isSetSectionTitle(), FragmentHomeNewsAdapter.this);
                break;
            case 6:
                FeaturedNewsMoreHolder moreHolder = (FeaturedNewsMoreHolder) holder;
                moreHolder.onBindViewNews(customHomeModel.getNewsType(),
                        baseActivity, moreHolder, position,
                        customHomeModel.getCommonNewsModel(),
                        customHomeModel.getSectionName(),
                        customHomeModel.isSetSectionTitle(), FragmentHomeNewsAdapter.this);
                break;
            case 8:
                VideoPhotoLayoutHolderCopy videoPhotoLayoutHolder = (VideoPhotoLayoutHolderCopy) holder;
                videoPhotoLayoutHolder.onBindViewVideo(baseActivity, videoPhotoLayoutHolder, position, customHomeModel.getSectionName(), customHomeModel.getArrListVideoCard());
                break;
            case 4:
                VideoPhotoLayoutHolderCopy videoPhotoLayoutHolder1 = (VideoPhotoLayoutHolderCopy) holder;
                // Unlike the video case, this call passes the literal 4, the row's type, where the
                // video case passes the adapter position.
                videoPhotoLayoutHolder1.onBindViewPhotoGallery(baseActivity, videoPhotoLayoutHolder1, 4, customHomeModel.getSectionName(), customHomeModel.getArrListPhotoGalleryCard());
                break;
            case 9:
                MultipleViewPagerHolderCopy multipleViewPagerHolder = (MultipleViewPagerHolderCopy) holder;
                multipleViewPagerHolder.onBindViewElection(baseActivity,
                        multipleViewPagerHolder, position,
                        arrListHome.get(position).getSectionName(),
                        customHomeModel.getArrElectionCard(), customHomeModel.isSetSectionTitle());
                break;
            case 3:
                HomeTrendingVHNew homeTrendingVH = (HomeTrendingVHNew) holder;
                // Registers this adapter so the holder can report its next icon through
                // onNextIconClicked.
                homeTrendingVH.setNextIconListener(FragmentHomeNewsAdapter.this);
                homeTrendingVH.bindHomeTrendingVHNew(baseActivity, 3, customHomeModel.getTrendingCardModelList(), customHomeModel.getSectionName());
                break;
            case 12:
                HomeOpinionVH homeOpinionVH = (HomeOpinionVH) holder;
                homeOpinionVH.setNextIconListener(FragmentHomeNewsAdapter.this);
                // Passes 3, the trending type number, rather than 12.
                homeOpinionVH.bindHomeOpinionVH(baseActivity, 3, customHomeModel.getOpinionCardModelList(), customHomeModel.getSectionName());
                break;
            case 5:
                HomeShowsVH homeShowsVH = (HomeShowsVH) holder;
                homeShowsVH.bindHomeShowsVH(baseActivity, customHomeModel.getSectionName(), customHomeModel.getShowsCardList());
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row stores its own type, and onCreateViewHolder switches on the same numbers.
        return arrListHome.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return arrListHome.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only adapter positions 0 and 1 trigger a refresh; a holder with no position (-1) does
        // not.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            notifyAdapter();
        }
    }

    private void notifyAdapter() {
        // The refresh is posted on the activity's handler with a 100 ms delay, so
        // notifyDataSetChanged runs after this detach callback returns instead of inside it.
        baseActivity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    @Override
    public long getItemId(int position) {
        // Banner rows (type 19) use their position as the id, and every other row uses the default
        // id. As a side effect, this ends running animations and turns off change animations on
        // the fragment's RecyclerView, and the cast requires its item animator to be a
        // DefaultItemAnimator.
        if (getItemViewType(position) == 19 || getItemViewType(position) == 19) {
            // stable id for the banner ad row, with change animations turned off
            fragmentHomeNews.recycleView.getItemAnimator().endAnimations();
            ((DefaultItemAnimator) fragmentHomeNews.recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
            return position;
        }

        return super.getItemId(position);
    }

    @Override
    public void onNextIconClicked(final BaseActivity baseActivity, RelativeLayout rlWatchtListen, int section, final String headerTitle, final ArrayList<CommonNewsModel> listSectionNews, int position) {
        // Does not open anything itself; it attaches a click listener to the given layout, and the
        // lookup runs only when that layout is tapped.
        rlWatchtListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The first section whose title equals headerTitle, ignoring case, opens the
                    // section list and ends the loop. A null section list or no match does
                    // nothing, and any exception is printed and swallowed.
                    ArrayList<Sections> sectionsList = WionNewsApplication.getInstance().getSectionList();
                    if (sectionsList != null) {
                        for (int i = 0; i < sectionsList.size(); i++) {
                            Sections itemSection = sectionsList.get(i);
                            if (itemSection.getTitle() != null && itemSection.getTitle().equalsIgnoreCase(headerTitle)) {
                                // Copies the matched section's title, URLs, thumbnail and news
                                // type into a fresh menu model for the section list screen.
                                MenuAndSettingModel menuModel = new MenuAndSettingModel();
                                //section
                                if (itemSection != null) {
                                    menuModel.setRowName(headerTitle);
                                    menuModel.setSection_url(itemSection.getSection_url());
                                    menuModel.setSection_s3_url(itemSection.getSection_s3_url());
                                    menuModel.setThumbnail_url(itemSection.getThumbnail_url());
                                    menuModel.setNews_type(itemSection.getNews_type());
                                    baseActivity.openMenuSectionListActivityNew(baseActivity, menuModel);
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Photo gallery and video types, compared ignoring case, open the video and photo list. Every
     * other type, null included, opens the all-section news screen with the row name and its S3
     * URL.
     */
    private void selectOpenActivity(String newsType, MenuAndSettingModel menuAndSettingModel) {
        if (newsType != null && (newsType.equalsIgnoreCase("photogallery")
                || newsType.equalsIgnoreCase("videos"))) {
            baseActivity.openMenuVideoPhotoList(baseActivity, menuAndSettingModel, "menuList");
        } else {
            baseActivity.openMenuAllSelectionNews(baseActivity, menuAndSettingModel.getRowName(), menuAndSettingModel.getSection_s3_url(), "News");
        }
    }

    public int getTotalItemCount() {
        // The count the scroll listener last saw, which may not match arrListHome.size() before
        // the first scroll or after the list changes.
        return totalItemCount;
    }

    /**
     * Gathers stories of the given type from the tapped row's section, scanning from pos to
     * sectionIndexEnd and then from sectionIndexStart to pos - 1, so the list begins at the tapped
     * row. Example: start 4, end 8 and pos 6 scan rows 6, 7, 8, 4, 5, keeping only rows of
     * matching type.
     */
    private ArrayList<CommonNewsModel> getCommonNewsModelArrayList(String newsType, int pos) {
        ArrayList<CommonNewsModel> commonNewsModels = new ArrayList<>();
        try {

            int startIndex = arrListHome.get(pos).getSectionIndexStart();
            int lastIndex = arrListHome.get(pos).getSectionIndexEnd();
            for (int i = pos; i <= lastIndex; i++) {
                if (newsType.equalsIgnoreCase(arrListHome.get(i).getNewsType())) {
                    commonNewsModels.add(arrListHome.get(i).getCommonNewsModel());
                }
            }

            for (int i = startIndex; i < pos; i++) {
                if (newsType.equalsIgnoreCase(arrListHome.get(i).getNewsType())) {
                    commonNewsModels.add(arrListHome.get(i).getCommonNewsModel());
                }
            }
            // Removes every null entry, covering rows of matching type that carry no story.
            commonNewsModels.removeAll(Collections.singleton(null));

        } catch (Exception e) {
            commonNewsModels.removeAll(Collections.singleton(null));
            e.printStackTrace();
        }

        return commonNewsModels;

    }

    private void performFeatureNewsMoreItemViewClick(String newsType, FeaturedNewsMoreHolder holder, CommonNewsModel commonNewsModel, int pos) {
        //start activity
        int itemPosition = 0;
        ArrayList<CommonNewsModel> newsList = getCommonNewsModelArrayList(newsType, pos);

        // Nothing opens when the tapped story is null or no stories of the same type were found.
        if (commonNewsModel != null && newsList != null && newsList.size() > 0) {
            //Filter on the basis of newType
            ArrayList<CommonNewsModel> filteredList = baseActivity.getFilterList(commonNewsModel.getNews_type(), newsList, itemPosition);

            //Filter on the basis of duplicates news
            ArrayList<CommonNewsModel> compareList = Util.filterList(newsList, itemPosition);
            //Open Details Activity

            if (baseActivity instanceof ActivityFav) {
                baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filteredList, pos, "Favourites ", commonNewsModel.getSection(), pos, compareList);
            } else if (baseActivity instanceof ActivityMenuAllSectionNews) {
                baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filteredList, pos, "Section Listing", commonNewsModel.getSection(), pos, compareList);
            } else {
                baseActivity.openAllDetailNews(baseActivity, commonNewsModel, "SectionNews", filteredList, pos, "Home", commonNewsModel.getSection(), pos, compareList);
            }
        }

    }

    @Override
    public void onNewsItemViewClick(String newsType, FeaturedNewsMoreHolder holder, CommonNewsModel commonNewsModel, int position) {

        // Item taps and summary taps both go through the same handling.
        performFeatureNewsMoreItemViewClick(newsType, holder, commonNewsModel, position);
    }

    @Override
    public void onNewsSummeryItemClick(String newsType, FeaturedNewsMoreHolder holder, CommonNewsModel commonNewsModel, int position) {
        performFeatureNewsMoreItemViewClick(newsType, holder, commonNewsModel, position);
    }
}
