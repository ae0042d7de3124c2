package raltavo.zeemedia.wionews.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltavo.zeemedia.wionews.AppHost;
import raltavo.zeemedia.wionews.realmModel.ConfigRealmModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

@RunWith(RobolectricTestRunner.class)
public class WionNewsApplicationTest {

    private static String config(String channelName) {
        return "{\"channels\":[{\"name\":\"" + channelName + "\",\"languageName\":\"English\"}]}";
    }

    @Test
    public void theConfigComesFromTheNetworkElseTheSavedOneElseTheBundledOne() {
        WionNewsApplication app = WionNewsApplication.getInstance();
        app.saveConfigDatabase(config("Saved"));
        AppHost.waitUntil("the saved config", () -> RealmController.getInstance().getConfigData() != null
                && RealmController.getInstance().getConfigData().getJson().contains("Saved"));
        app.getConfigData(true, config("Network"));
        assertEquals("Network", app.myChannel.getName());
        app.getConfigData(true, null);
        assertEquals("Saved", app.myChannel.getName());
        RealmController.getInstance().getRealm().executeTransaction(realm -> realm.delete(ConfigRealmModel.class));
        app.getConfigData(true, null);
        assertEquals("English", app.myChannel.getName());
        assertEquals("https://cdn.media-app.example/liveapi/english/sections.json", app.myChannel.getSectionUrl());
    }
}
