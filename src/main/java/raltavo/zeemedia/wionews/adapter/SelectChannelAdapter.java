/*
 * Lists the available news languages as rows, each with an icon and a display label chosen by
 * comparing the row's language name in lower case. Tapping the label opens the home screen for
 * that language when the network is available, and shows a toast otherwise. The context is cast to
 * both SelectChannel and BaseActivity, so it must be an activity of both kinds.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.SelectChannel;
import raltavo.zeemedia.wionews.model.SelectChannelModel;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

public class SelectChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants.SelectChannelConstant {
    private final String TAG = "SelectChannelAdapter-->>";
    Context context;
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * list directly.
     */
    ArrayList<SelectChannelModel> allChannelList = new ArrayList<>();

    public SelectChannelAdapter(Context context, ArrayList<SelectChannelModel> allChannelList) {
        this.context = context;
        this.allChannelList = allChannelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_selection_row, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        SelectChannelModel selectChannelModel = this.allChannelList.get(position);
        // Rows whose model or language name is null get no icon, label or click listener in this
        // call.
        if (selectChannelModel != null && selectChannelModel.getLanguageName() != null) {

            // A name outside these nine cases leaves the icon as the layout or an earlier bind set
            // it.
            switch (selectChannelModel.getLanguageName().toLowerCase()) {
                case "english":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_english);
                    break;
                case "hindi":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_hindi);
                    break;

                case "bengali":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_bangala);
                    break;
                case "tamil":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_tamil);
                    break;
                case "marathi":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_marathi);
                    break;
                case "gujarati":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_gujrati);
                    break;
                case "malayalam":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_malyalam);
                    break;
                case "kannada":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_kannada);
                    break;
                case "telugu":
                    itemHolder.newsIcon.setImageResource(R.drawable.zee_news_icon_telugu);
                    break;
            }
            // The label goes through DataLoaderHelper.setStringInTitleCase before it is shown. The
            // same label is logged at error level on every bind.
            DataLoaderHelper.setStringInTitleCase(itemHolder.channelName, getChannelName(selectChannelModel.getLanguageName()));
            AppLog.e(TAG, "onBindViewHolder: languageName :: " + getChannelName(selectChannelModel.getLanguageName()));

            // The listener reads the language name at click time. The raw name, not the display
            // label, is passed to openHomeScreen.
            itemHolder.channelName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Util.isNetworkAvailables(context)) {
                        ((SelectChannel) context).openHomeScreen(selectChannelModel.getLanguageName());
                    } else {
                        ((BaseActivity) context).showToastMessge("Internet connection not available");
                    }
                }
            });
        }

    }

    /**
     * Matches the name in lower case and returns a display label ending in a space. For example,
     * "ENGLISH" gives "English ", while an unknown name such as "Urdu" comes back unchanged. A
     * null name would throw NullPointerException, which onBindViewHolder avoids by checking first.
     */
    private String getChannelName(String languageName) {
        switch (languageName.toLowerCase()) {
            case "english":
                return "English ";
            case "hindi":
                return "हिंदी ";
            case "bengali":
                return " বাংলা  ";
            case "marathi":
                return "मराठी ";
            case "gujarati":
                return "ગુજરાત ";
            case "malayalam":
                return "മലയാളം ";
            case "kannada":
                return "ಕನ್ನಡ ";
            case "telugu":
                return "తెలుగు ";
            case "tamil":
                return "தமிழ் ";
            default:
                return languageName;
        }
    }

    @Override
    public int getItemCount() {
        return allChannelList.size();
    }

    /**
     * Finds the label and icon views once when the row is created, so binding only sets their
     * content.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ZeeNewsTextView channelName;
        ImageView newsIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);

            channelName = itemView.findViewById(R.id.channelName);
            newsIcon = itemView.findViewById(R.id.newsIcon);
        }

    }
}
