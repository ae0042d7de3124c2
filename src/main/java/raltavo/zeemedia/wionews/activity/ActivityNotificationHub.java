/*
 * Lists stored notifications newest first. onCreate records a screen view and calls initViews,
 * which sets the toolbar, triggers the remote-config interstitial, loads notifications from
 * RealmController, sorts them by stored system time and hands them to NotificationHubAdapter.
 * After that it prunes stored entries beyond the newest 30. A non-empty list hides the message
 * view, an empty one shows it, and a load error is only logged.
 */
package raltavo.zeemedia.wionews.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.NotificationHubAdapter;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ActivityNotificationHub extends BaseActivity{
    private final String TAG = "ActivityNotificationHub-->>";
    public static final int NOTIFICATION_HUB_LIMIT = 6;
    private RecyclerView notificationHubRecView;
    private ZeeNewsTextView messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_hub);
        AppLog.e(TAG, "onCreate: ");
        trackScreenView(Util.getConcatString("Notification Hub", "", ""));
        initViews();
    }

    private void initViews() {
        notificationHubRecView = findViewById(R.id.notificationHubRecView);
        messageText = findViewById(R.id.messageText);
        setHeaderToolBar(getString(R.string.notification_hub_text), false);
        displayInterestialAdsByRemoteConfig();
        try {
            ArrayList<CommonNewsModel> commonNewsModel = RealmController.getInstance().getNotificationHubData();
            if (commonNewsModel != null) {
                // Newest notifications first
                Collections.sort(commonNewsModel, new Comparator<CommonNewsModel>() {
                    @Override
                    public int compare(CommonNewsModel o1, CommonNewsModel o2) {
                        // The arguments are reversed to sort in descending order: for times 100
                        // and 200, the comparison is 200 against 100, so 200 comes first.
                        return Long.compare(o2.getCurrentSystemTime(),o1.getCurrentSystemTime());
                    }
                });
                setNotificationHubList(commonNewsModel);
                // Pruning runs after the adapter has been given the sorted list.
                deleteAllData(commonNewsModel);
            }
        }catch (Exception e){
            AppLog.e(TAG, "onCreate: Exception :: ",e );
        }
    }

    private void deleteAllData(ArrayList<CommonNewsModel> commonNewsModel){
        // Starts at index 30 so the 30 newest entries stay. With 35 entries, indices 30 to 34 pass
        // the five oldest times to removeAfter30Data, one call each. Lists of 30 or fewer remove
        // nothing.
        for (int i = 30; i < commonNewsModel.size(); i++) {
            CommonNewsModel newsModel = commonNewsModel.get(i);
            RealmController.getInstance().removeAfter30Data(newsModel.getCurrentSystemTime());
        }
    }

    private void setNotificationHubList(ArrayList<CommonNewsModel> commonNewsModel) {
        if (commonNewsModel != null && commonNewsModel.size() > 0) {
            NotificationHubAdapter notificationHubAdapter = new NotificationHubAdapter(commonNewsModel, this);
            notificationHubRecView.setHasFixedSize(true);
            notificationHubRecView.setAdapter(notificationHubAdapter);
            notificationHubRecView.setLayoutManager(new LinearLayoutManager(this));
            messageText.setVisibility(View.GONE);
        } else {
            // For an empty list the RecyclerView gets no adapter, and messageText is shown with
            // empty text in black.
            messageText.setText("");
            messageText.setVisibility(View.VISIBLE);
            messageText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate tracks the same name too, so a fresh launch records two views, and each later
        // return to the screen adds one more.
        trackScreenView(Util.getConcatString("Notification Hub", "", ""));
    }


}
