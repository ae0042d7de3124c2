/*
 * Binds one notification-hub row and sends its tap to the detail screen. The adapter calls
 * upDateUi with the list, the holder and the position. It fills the title and the formatted time,
 * hides the row's other views and sets a click handler that builds the list passed to the detail
 * screen. For news and photo-gallery rows that list holds every item of the same type, starting at
 * the tapped one and wrapping round; for video rows it holds only the tapped item; any other type
 * opens nothing.
 */
package raltavo.zeemedia.wionews.a_newsholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class NotificationHubHolder extends RecyclerView.ViewHolder implements Constants {

    /**
     * The title, country and time views are cast to ZeeNewsTextView when found, so the layout must
     * use that class for these ids or construction throws ClassCastException.
     */
    public TextView newsTitle, countryText, timeText;
    public ImageView summaryIcon, thumbNailImage, dividerImage;
    LinearLayout topLayout, timeAndSectionLayout;

    FrameLayout imageFrame;

    public NotificationHubHolder(View itemView) {
        super(itemView);
        newsTitle = (ZeeNewsTextView) itemView.findViewById(R.id.newsTitleTxt);
        countryText = (ZeeNewsTextView) itemView.findViewById(R.id.countryText);
        timeText = (ZeeNewsTextView) itemView.findViewById(R.id.timeTextOld);
        summaryIcon = itemView.findViewById(R.id.summaryIcon);
        thumbNailImage = itemView.findViewById(R.id.thumbNailImage);
        topLayout = itemView.findViewById(R.id.topLayout);
        dividerImage = itemView.findViewById(R.id.dividerImage);
        imageFrame = itemView.findViewById(R.id.imageFrame);
        timeAndSectionLayout = itemView.findViewById(R.id.timeAndSectionLayout);
    }

    /**
     * Writes through the holder argument, not this, so callers pass the holder being bound. The
     * click handler keeps the list and position from this bind.
     */
    public void upDateUi(ArrayList<CommonNewsModel> notiHubArrayList, NotificationHubHolder holder, BaseActivity mActivity, int position) {

        final CommonNewsModel commonNewsModel = notiHubArrayList.get(position);

        holder.newsTitle.setText(commonNewsModel.getTitle());
        // Setting both limits to 3 fixes every title at three lines, so the row height does not
        // change with title length.
        holder.newsTitle.setMinLines(3);
        holder.newsTitle.setMaxLines(3);

        String systemTimeStamp = Util.nullToConvertString(commonNewsModel.getTimestamp());

        String date = Util.getNotificationHubTimeFormate(systemTimeStamp);
        holder.timeText.setText(date);
        holder.timeText.setVisibility(View.VISIBLE);

        // Visibility is set on every bind rather than once, so a recycled row shows only the title
        // and time whatever its earlier state.
        holder.summaryIcon.setVisibility(View.GONE);
        holder.countryText.setVisibility(View.GONE);
        holder.dividerImage.setVisibility(View.GONE);
        holder.thumbNailImage.setVisibility(View.GONE);

        holder.imageFrame.setVisibility(View.GONE);
        holder.timeAndSectionLayout.setVisibility(View.VISIBLE);


        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CommonNewsModel> filterList = null;
                String newsType = Util.nullToConvertString(commonNewsModel.getNews_type());
                // The type match ignores case. A type other than news, video, videos or
                // photogallery leaves filterList null, so the tap does nothing.
                if ("news".equalsIgnoreCase(newsType)) {

                    filterList = getFilterList(newsType, notiHubArrayList, position);

                } else if ("video".equalsIgnoreCase(newsType) || "videos".equalsIgnoreCase(newsType)) {

                    filterList = getFilterVideoList(newsType, notiHubArrayList, position);

                } else if ("photogallery".equalsIgnoreCase(newsType)) {

                    filterList = getFilterList(newsType, notiHubArrayList, position);
                }

                if (filterList != null) {
                    // This application-wide value is set only when a detail screen is about to
                    // open.
                    WionNewsApplication.getInstance().comeFrom=5;
                    ArrayList<CommonNewsModel> finalList = Util.filterList(notiHubArrayList, position);

                    mActivity.openAllDetailNews(mActivity, commonNewsModel, "NotificationHub", filterList, position, "Notification Hub", "Notification Hub List", position, finalList);

                }
            }
        });

    }

    /**
     * Collects items whose type equals newsType, ignoring case, first from position to the end and
     * then from 0 up to position, so the order wraps round the tap. Example: types [video, news,
     * photogallery, news], position 3 and type news give items [3, 1]. An item with a null type
     * never matches.
     */
    private ArrayList<CommonNewsModel> getFilterList(String newsType,
                                                     ArrayList<CommonNewsModel> notiHubArrayList, int position) {
        ArrayList<CommonNewsModel> arrNewsModel = new ArrayList<>();

        int lenghth = notiHubArrayList.size();

        for (int i = position; i < lenghth; i++) {
            CommonNewsModel newsModel = notiHubArrayList.get(i);
            if (newsType.equalsIgnoreCase(newsModel.getNews_type())) {
                arrNewsModel.add(newsModel);
            }
        }

        for (int i = 0; i < position; i++) {
            CommonNewsModel newsModel = notiHubArrayList.get(i);
            if (newsType.equalsIgnoreCase(newsModel.getNews_type())) {
                arrNewsModel.add(newsModel);
            }
        }

        return arrNewsModel;


    }


    /**
     * A video tap passes a one-item list holding just the tapped item, so the detail screen
     * receives no other video from the hub.
     */
    private ArrayList<CommonNewsModel> getFilterVideoList(String newsType,
                                                          ArrayList<CommonNewsModel> notiHubArrayList, int position) {
        ArrayList<CommonNewsModel> arrNewsModel = new ArrayList<>();
        arrNewsModel.add(notiHubArrayList.get(position));

        return arrNewsModel;


    }


}
