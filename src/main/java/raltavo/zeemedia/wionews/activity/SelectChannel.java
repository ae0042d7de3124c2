/*
 * Shows the configured channels other than the one whose language is stored as "CURRENT_LANGUAGE",
 * and switches the app to the language the user picks. onCreate first fills allChannelList from
 * the application's config response, then binds it to the RecyclerView through
 * SelectChannelAdapter. openHomeScreen stores the chosen language and clears Realm caches and
 * preferences through removeStoreValues. It then launches the home screen and closes this one.
 */
package raltavo.zeemedia.wionews.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.adapter.SelectChannelAdapter;
import raltavo.zeemedia.wionews.model.SelectChannelModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.config.ConfigRequest;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.utillity.StaticData;
import raltavo.zeemedia.wionews.utillity.Util;

import java.util.ArrayList;

public class SelectChannel extends BaseActivity {
    RecyclerView channelList;
    /**
     * Read from the "comeforsplash" extra, defaulting to false; when true, openHomeScreen also
     * sets "isLogin" to true.
     */
    private boolean comeforSplashScreen;
    private final String TAG = "SelectChannel-->>";
    /**
     * Filled by setChannelName, which onCreate calls before setChannelList, so the list already
     * holds its entries when the adapter is built.
     */
    ArrayList<SelectChannelModel> allChannelList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_channel);
        trackScreenView (Util.getConcatString("Select Language", "", ""));
        comeforSplashScreen=getIntent().getBooleanExtra("comeforsplash",false);
        channelList= (RecyclerView) findViewById(R.id.channelList);
        setHeaderToolBar(getResources().getString(R.string.select_language), false);
        setChannelName();
        setChannelList();

    }
    private void setChannelName(){
        ConfigRequest configRequest = WionNewsApplication.getInstance().configResponse;
        // Without a loaded config the list stays empty and the screen shows no channels.
        if (configRequest == null) return;
        ArrayList<Channels> channelsList = configRequest.getChannels();
        String currChannel = Util.nullToConvertString(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", SelectChannel.this));
        for (int j = 0; j < channelsList.size(); j++) {
            // The match ignores case, so with "english" stored and channels English and Hindi,
            // only Hindi is listed.
            if(!currChannel.equalsIgnoreCase(channelsList.get(j).getLanguageName())) {
                SelectChannelModel channelModel=new SelectChannelModel();
                channelModel.setChannelName(channelsList.get(j).getName());
                channelModel.setLanguageName(channelsList.get(j).getLanguageName());
                allChannelList.add(channelModel);
            }
        }

    }
    public void setChannelList(){
        SelectChannelAdapter selectChannelAdapter=new SelectChannelAdapter(this, allChannelList);
        channelList.setHasFixedSize(true);
        channelList.setAdapter(selectChannelAdapter);
        channelList.setLayoutManager(new LinearLayoutManager(this));
    }
    public void openHomeScreen(String  languageName){

        // The old value is read before it is overwritten so that subscriptionEventForPiStat
        // receives both the previous and the new language.
        String previousLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", this);

        ZeeNewsPreferenceManager.putString("CURRENT_LANGUAGE", languageName, this);
        AppLog.e(TAG,"openHomeScreen: open Home Activity and set small and big placeholder images in Util :: languageName :: "+languageName);
        Util.setDefaultIconValue(languageName);
        // An empty name is still stored and passed to setDefaultIconValue, but it never replaces
        // the application's current channel.
        if (!TextUtils.isEmpty(languageName)) {
            WionNewsApplication.getInstance().setCurrentChanel(languageName);
        }
        // Clears cached content and settings of the previous language before the home screen loads
        // data for the new one.
        removeStoreValues();

        // Offline notification data is seeded only when no notification model exists yet, built
        // from an empty list for the new language.
        if(ZeeNewsLorneNia.getNotificationModel() == null)
            ZeeNewsLorneNia.saveoffLine(StaticData.setNotificationStaticData(new ArrayList<>(), languageName));

        String currentChannel = languageName;
        ZeeNewsLorneNia.subscriptionEventForPiStat(previousLanguage,currentChannel,SelectChannel.this);

        if(comeforSplashScreen)
            ZeeNewsPreferenceManager.putBoolean("isLogin", true, this);

        startHomeActivity(SelectChannel.this,null,false);
        // Finishing removes this screen from the back stack, so pressing back on the home screen
        // does not return here.
        finish();

    }
    @Override
    public void removeStoreValues() {
        // Deletes seven Realm data sets: notifications, selections, offline reads, home JSON,
        // briefs, latest news and photo gallery lists.
        RealmController.getInstance().deleteNotification();
        RealmController.getInstance().deleteMySelection();
        RealmController.getInstance().deleteReadOffLine();
        RealmController.getInstance().deleteHomeJsonData();
        RealmController.getInstance().deleteBriefData();
        RealmController.getInstance().deleteLatestNews();
        RealmController.getInstance().deletePhotoGalleryListData();

        //reset preference for those values that will be default
        ZeeNewsPreferenceManager.putBoolean("allnotification",true,SelectChannel.this);
        ZeeNewsPreferenceManager.putBoolean("offlineSaving",true,SelectChannel.this);
        ZeeNewsPreferenceManager.putBoolean("wifiNetwork",true,SelectChannel.this);
        ZeeNewsPreferenceManager.putBoolean("mobileNetwork",true,SelectChannel.this);

        // Drops the cached language-specific instance so it is rebuilt for the new language.
        MultipleLanguageVarable.removeInstance();
    }
}
