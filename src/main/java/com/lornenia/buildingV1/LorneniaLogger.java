/*
 * Holds log tag constants and static logging helpers. Loading the class recreates an empty log
 * file under external storage, or under the data directory when no storage state is reported. Only
 * mobileNumberLog writes to logcat; the other helpers discard their messages.
 */
package com.lornenia.buildingV1;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class LorneniaLogger {


    public static final String COMMON_LOG="commonLog";
    public static final String GOOGLE_COMMON_LOG="GoogleCommonLog";
    public static final String JOB_SCHEDULAR_LOG="JobSchedularLog";

static {
    // Runs once when the class loads, so any log file left from an earlier run is deleted and
    // recreated empty.
    LorneniaLogger.createLogFile();


}
    /**
     * Function to create log file
     */
    public static void  createLogFile() {
        try{
            File flutterJsonStorage = getStorageFile();
            File mediaStorage = new File(flutterJsonStorage.toString()+ "/aLorneNia/Logs");

            // The mkdirs result is not checked; if the directory is missing, createNewFile throws
            // an IOException, which is caught below.
            mediaStorage.mkdirs();
            File file = new File(mediaStorage, "logCatFile" +  ".txt");

            if(file.exists())
                file.delete();

            file.createNewFile();


        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private static File getStorageFile(){

        File flutterStorage = null;
        // Falls back to the data directory only when the external storage state is null; any
        // non-null state uses the external storage directory.
        if (Environment.getExternalStorageState() == null) {
            //create new file directory object
            flutterStorage = new File(Environment.getDataDirectory().toString());

            if (!flutterStorage.exists()) {
                flutterStorage.mkdir();
            }

        }
        else if (Environment.getExternalStorageState() != null)
        {
            // search for directory on SD card
            flutterStorage = new File(Environment.getExternalStorageDirectory()
                    .toString());

            if (!flutterStorage.exists()) {

                flutterStorage.mkdir();
            }


        }
        return flutterStorage;
    }

    public static void mobileNumberLog(String message) {
        Log.i("mobileNumberLog",message);
    }
    public static void commonLog(String message) {
    }
    public static void encryptedcommonLog(String message) {
    }

    public static void jsonCommontLog(String message) {
    }
    public static void googleClientLog(String message) {
    }
    public static void jobScedulerLog(String message) {
    }

}
