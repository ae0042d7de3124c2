package com.lornenia.buildingV1.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;
import com.lornenia.buildingV1.models.SingleCallData;
import com.lornenia.buildingV1.util.LorneniaConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles all the table related database operations
 */
public class DatabaseHandler extends SQLiteOpenHelper implements LorneniaConstants.DatabaseRecordsSyncState {

    /**
     * All database related static variables
     * database table members
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "storeRequestJson";
    private static final String RESITRATION_TABLE = "registrationAndOptInOutTable";
    private static final String EVENT_LOAD_TABLE = "eventLoadTable";
    private static final String SUBSCRIPTION_OPTIN_OUT_TABLE = "subscriptionOptInOutTable";


    /**
     * all columns names used in the database
     */
    private static final String REQUEST_JSON = "requestJson";
    private static final String ID = "id";
    private static final String REQUEST_TYPE = "requestType";
    private static final String SYNCHED_KEY = "synched";
    private static final String URL = "url";
    private static final String PROCESS_STATE = "processState";
    private static final String TIME_STAMP = "timeStamp";

    /**
     * Uses the fixed name and version. Raising DATABASE_VERSION triggers onUpgrade, which wipes
     * every table.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This constructor skips the shared instance and can open a differently named or versioned
     * database.
     */
    public DatabaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private static DatabaseHandler _instance;

    /**
     * The first call creates the instance. Every later call returns that same instance and ignores
     * the context passed in.
     */
    public static DatabaseHandler getInstance(Context context) {

        if (_instance == null)
            _instance = new DatabaseHandler(context);

        return _instance;
    }


    /**
     * Creating all the table initially
     */

    @Override
    public void onCreate(SQLiteDatabase db) {

        // registration, optInOut and url api table
        db.execSQL("CREATE TABLE " + RESITRATION_TABLE + "( "
                + REQUEST_TYPE + " INTEGER UNIQUE , " + REQUEST_JSON
                + " text , " + SYNCHED_KEY + " INTEGER , " + URL + " text )");

        // subscription OptIn/OptOut table
        db.execSQL("create table " + SUBSCRIPTION_OPTIN_OUT_TABLE
                + "( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + REQUEST_JSON + " text , " + SYNCHED_KEY
                + " INTEGER , " + REQUEST_TYPE + " INTEGER  , " + TIME_STAMP
                + " integer , " + URL + " text , " + PROCESS_STATE
                + " integer )");

        // event data table
        db.execSQL("create table " + EVENT_LOAD_TABLE
                + "( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + REQUEST_JSON + " text , " + TIME_STAMP
                + " integer , "
                + PROCESS_STATE + " integer )");

    }

    /**
     * upgrads the version of database
     *
     * @param db         database
     * @param oldVersion old version of database
     * @param newVersion new version of database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade drops all three tables and recreates them empty, so every queued request is
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + RESITRATION_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + EVENT_LOAD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SUBSCRIPTION_OPTIN_OUT_TABLE);

        // Create tables again
        onCreate(db);

    }


    //  ********************************* registration table and optin optout table(action api) ********************************

    /**
     * stores registration and all action API's
     *
     * @param url         the url of the request
     * @param requestJson the request json
     * @param didSynched  shows if the record is synched with the server
     * @param requestType type of the request
     */
    public void insertRegistrationRequestJson(String url, String requestJson,
                                              int didSynched, int requestType) {

        // Null or empty JSON is skipped silently and nothing is stored.
        if (requestJson != null && requestJson.length() > 0) {
            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put(REQUEST_JSON, requestJson);
                values.put(SYNCHED_KEY, didSynched);
                values.put(REQUEST_TYPE, requestType);
                values.put(URL, url);
                // REQUEST_TYPE is UNIQUE in this table, so CONFLICT_REPLACE keeps a single row per
                // request type. Inserting the same type again replaces the old URL, JSON and sync
                // flag.
                db.insertWithOnConflict(RESITRATION_TABLE, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
                Log.d("Tagging", "Enter in database" + url);

            } catch (Exception e) {
            }
        }
    }

    //  ********************************* optin optout table(subscription api) ********************************


    /**
     * stores subscribe api
     *
     * @param url            the url of the request
     * @param requestJsonStr the request json
     * @param didSynched     shows if the record is synched with the server
     * @param requestType    type of the request
     */
    public void insertSubscriptionJson(String url, String requestJsonStr,
                                       int didSynched, int requestType) {

        // Null or empty JSON is skipped silently and nothing is stored.
        if (requestJsonStr != null && requestJsonStr.length() > 0) {
            SQLiteDatabase db = null;

            try {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(REQUEST_JSON, requestJsonStr);
                values.put(SYNCHED_KEY, didSynched);
                values.put(TIME_STAMP, System.currentTimeMillis());
                values.put(URL, url);
                values.put(REQUEST_TYPE, requestType);
                // New rows start in process state 1. The subscription readers only see state 2, so
                // a row stays hidden until updateAllSubscriptionRecords marks it.
                values.put(PROCESS_STATE, LorneniaConstants.DatabaseRecordsProcessState.NOT_PROCESSED);
                db.insert(SUBSCRIPTION_OPTIN_OUT_TABLE, null, values);
                Log.d("Tagging", "Enter in database" + url);
            } catch (Exception e) {
                e.printStackTrace();
                LorneniaLogger.commonLog("Exception in insertSubscriptionJson");
                LorneniaLogger.commonLog(e.getMessage());
                LorneniaLogger.commonLog("****************************");
            } finally {
                if (db != null && db.isOpen()) {
                    db.close();
                }
            }
        }

    }

    /**
     * returns the unsynched registration/action data stored for the given request type
     *
     * @param requestType type of the request
     * @return the matching data from the database table
     */

    public SingleCallData getSingleCallData(int requestType) {

        SingleCallData mSingleCallData = new SingleCallData();

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The request type is an int concatenated into the selection, so no quoting is needed.
            String selectQuery = REQUEST_TYPE + "=" + requestType + " AND "
                    + SYNCHED_KEY + "=0";

            Cursor cursor = db.query(RESITRATION_TABLE, null, selectQuery,
                    null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                // REQUEST_TYPE is unique, so at most one row matches. If nothing matches, the
                // returned object has no JSON or URL set.
                while (!cursor.isAfterLast()) {
                    String requestJson = cursor.getString(cursor
                            .getColumnIndex(REQUEST_JSON));
                    String url = cursor
                            .getString(cursor.getColumnIndex(URL));
                    mSingleCallData.setRequestJson(requestJson);
                    mSingleCallData.setUrl(url);

                    cursor.moveToNext();

                }
            }

        } catch (Exception e) {

        }

        return mSingleCallData;

    }


    /**
     * API gets the oldest unsynched subscription data from the table
     *
     * @return object from the table
     */

    public SingleCallData getSubsctiptionSingleCallData() {
        SingleCallData mSingleCallData = new SingleCallData();

        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Takes the single oldest unsynched row in process state 2, ordered by insertion time.
            String str = "SELECT  * FROM " + SUBSCRIPTION_OPTIN_OUT_TABLE
                    + " WHERE " + SYNCHED_KEY + "=0 AND " + PROCESS_STATE
                    + "=2" + " ORDER BY " + TIME_STAMP + " ASC" + " limit 1";

            Cursor cursor = db.rawQuery(str, null);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String requestJson = cursor.getString(cursor
                            .getColumnIndex(REQUEST_JSON));
                    String url = cursor
                            .getString(cursor.getColumnIndex(URL));
                    int requestType = cursor.getInt(cursor.getColumnIndex(REQUEST_TYPE));
                    mSingleCallData.setRequestJson(requestJson);
                    mSingleCallData.setUrl(url);
                    mSingleCallData.setRequestType(requestType);
                    // The query returns at most one row, so the first row read is the result.
                    break;
                }
            }

        } catch (Exception e) {

        }

        return mSingleCallData;
    }



    /**
     * API to get the record number of records from subscription table
     * @return number of records
     */

    public int getSubscriptionRecordsCount() {
        SQLiteDatabase db = null;
        int counter = 0;
        try {
            db = this.getReadableDatabase();
            // Counts every row, whatever its process state or sync flag. The long count is
            // narrowed to int.
            counter = (int) DatabaseUtils.queryNumEntries(db, SUBSCRIPTION_OPTIN_OUT_TABLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return counter;
    }

    /**
     * Deletes the oldest single subscription record from the table
     * @param mContext context
     */

    public void deleteOldestSubsctiptionRecords(Context mContext) {
        SQLiteDatabase db = null;
        String deleteQuery = "";
        try {
            db = this.getReadableDatabase();
            // The subquery picks the id of the oldest state-2 row, and the outer delete removes
            // that row alone.
            deleteQuery = "delete from " + SUBSCRIPTION_OPTIN_OUT_TABLE + " where " + ID + " IN " + "(" + "Select" + " " + ID + " from " + SUBSCRIPTION_OPTIN_OUT_TABLE + " " + "WHERE" + " " + PROCESS_STATE + "=2 order by " + TIME_STAMP + " asc limit 1" + ")";
            db.execSQL(deleteQuery);
            // Each deletion resets the request counter to 0.
            LorneniaPreferenceManager.putInt("requestCounter", 0, mContext);
            long counter = DatabaseUtils.queryNumEntries(db, SUBSCRIPTION_OPTIN_OUT_TABLE);
            // The flag is set to synched only once the table is completely empty, including rows
            // still in state 1.
            if (counter == 0) {
                LorneniaPreferenceManager.putBoolean("isSubscriptionRequestSynched", true, mContext);
            }
        } catch (Exception e) {

        }
    }

    /**
     * API sets the process state of all subscription records in the table to 2
     */

    public void updateAllSubscriptionRecords() {
        try {
            getSubscriptionRecordsCount();
            ContentValues cv = new ContentValues();
            // Marks every row, so all rows inserted so far become visible to
            // getSubsctiptionSingleCallData and deleteOldestSubsctiptionRecords.
            cv.put(PROCESS_STATE, LorneniaConstants.DatabaseRecordsProcessState.IN_PROCESS);
            SQLiteDatabase db = this.getWritableDatabase();
            db.update(SUBSCRIPTION_OPTIN_OUT_TABLE, cv, null, null);
        } catch (Exception e) {

        }
    }



    //  ********************************* bulkloader event table ********************************

    /**
     * API is used to store load event data
     *
     * @param requestJsonStr
     *            json of load event
     */

    public void insertLoadRequestJson(String requestJsonStr) {
        if (requestJsonStr != null && requestJsonStr.length() > 0) {

            SQLiteDatabase db = null;
            try {
                db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(REQUEST_JSON, requestJsonStr);
                values.put(TIME_STAMP, System.currentTimeMillis());
                // New events start in state 1 and are excluded from getNumberOfRecords and
                // deleteNumberOfRecords until updateAllBatchEventRecords runs.
                values.put(PROCESS_STATE, LorneniaConstants.DatabaseRecordsProcessState.NOT_PROCESSED);
                db.insert(EVENT_LOAD_TABLE, null, values);
            } catch (Exception e) {

            }
        }

    }


    /**
     * API fetches up to 15 of the oldest load event records with process state 2
     * @return json list
     */

    public List<JSONObject> getNumberOfRecords() {
        List<JSONObject> arrayList = new ArrayList<JSONObject>();

        SQLiteDatabase db = null;

        try {
            db = this.getReadableDatabase();
            // Returns at most 15 of the oldest state-2 events in time stamp order.
            // deleteNumberOfRecords uses the same order, so passing it the size of this list
            // targets the same rows.
            String str = "SELECT  * FROM " + EVENT_LOAD_TABLE
                    + " WHERE " + PROCESS_STATE + "=2" + " order by " + TIME_STAMP + " asc " + "limit  15";
            Cursor cursor = db.rawQuery(str, null);
            if (cursor.moveToFirst()) {
                do {
                    String loadEventJsn = cursor.getString(cursor
                            .getColumnIndex(REQUEST_JSON));
                    // An unparsable JSON row throws and ends the loop. Rows parsed before it are
                    // still returned.
                    arrayList.add(new JSONObject(loadEventJsn));
                } while (cursor.moveToNext());
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Exception e) {
        }

        return arrayList;
    }


    /**
     * deletes the oldest records with process state 2 from event load table
     * @param number number of records to be deleted
     */

    public void deleteNumberOfRecords(int number) {

        SQLiteDatabase db = null;
        String deleteQuery = "";
        try {
            db = this.getReadableDatabase();
            // The number goes straight into LIMIT. In SQLite a negative limit means no limit, so
            // every state-2 row would be selected.
            deleteQuery = "delete from " + EVENT_LOAD_TABLE + " where " + ID + " IN " + "("
                    + "Select" + " " + ID + " from " + EVENT_LOAD_TABLE + " " + "WHERE" + " " + PROCESS_STATE + "=2 order by " + TIME_STAMP + " asc " + "limit " + number + ")";

            db.execSQL(deleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** fetch no of records from load event table
     * @return number of records
     */
    public int getLoadEventRecordsCount() {
        SQLiteDatabase db = null;
        int counter = 0;
        try {
            db = this.getReadableDatabase();
            // Counts every row, whatever its process state. The long count is narrowed to int.
            counter = (int) DatabaseUtils.queryNumEntries(db, EVENT_LOAD_TABLE);
        } catch (Exception e) {

        }
        return counter;
    }


    /**
     * API sets the process state of all event data in the table to 2
     */

    public void updateAllBatchEventRecords() {
        LorneniaLogger.commonLog("called updateAllBatchEventRecords");
        try {
            ContentValues cv = new ContentValues();
            cv.put(PROCESS_STATE, LorneniaConstants.DatabaseRecordsProcessState.IN_PROCESS);
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause updates every row, including events already in state 2.
            db.update(EVENT_LOAD_TABLE, cv, null, null);

        } catch (Exception e) {
            LorneniaLogger.commonLog("Exception in updateAllBatchEvent Records");
            LorneniaLogger.commonLog(e.getMessage());
            LorneniaLogger.commonLog("*****************************");
        }
    }

    /**
     * API is used to fetch all the event load table data
     * @return a list of load event data
     */

    public ArrayList<SingleCallData> getAllSingleCallData() {
        ArrayList<SingleCallData> eventLoadArray = new ArrayList<SingleCallData>();

        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            // Returns every event row in both states with no ordering clause. An empty table gives
            // an empty list.
            Cursor cursor = db.query(EVENT_LOAD_TABLE, null, null, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    SingleCallData mSingleCallData = new SingleCallData();

                    String eventJsonData = cursor.getString(cursor.getColumnIndex(REQUEST_JSON));
                    int categoryVal = cursor.getInt(cursor.getColumnIndex(PROCESS_STATE));

                    mSingleCallData.setRequestJson(eventJsonData);
                    mSingleCallData.setProcessState(categoryVal);

                    eventLoadArray.add(mSingleCallData);
                    cursor.moveToNext();

                }
            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return eventLoadArray;

    }
}
