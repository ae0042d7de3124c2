/*
 * Reads JSON files bundled in the app's assets into JSONObject values. Each method follows the
 * same steps: open the asset stream, size a byte buffer from available(), read once, close, decode
 * as UTF-8 and parse. On an IOException or JSONException each returns null instead of throwing, so
 * callers must check the result. The section loader and the config-by-number loader report the
 * error through AppLog, and the other two print the stack trace.
 */
package raltavo.zeemedia.wionews.utillity;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AssetsUtility {

    private static final String TAG = "AssetsUtility-->>";

    /**
     * This method retrieves all Sections
     *
     * @param context context
     * @return JSONObject JSONObject of sections
     */
    public static JSONObject loadSectionsFromAssets(Context context) {

        AppLog.e(TAG, "loadSectionsFromAssets: ");

        // Stays null if any step below throws, and that null is what the caller receives on
        // failure.
        JSONObject jsonObject = null;

        try {
            // Load the sections JSON file from assets
            InputStream inputStream = context.getAssets().open("section_client.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            // The stream is closed before decoding, so a JSONException from parsing does not leave
            // it open.
            inputStream.close();

            // Decoded explicitly as UTF-8, so the asset file must be saved in that encoding.
            String json = new String(buffer, "UTF-8");
            jsonObject = new JSONObject(json);

        } catch (IOException ex) {
            AppLog.e(TAG, "loadSectionsFromAssets: ", ex);

        } catch (JSONException ex) {
            AppLog.e(TAG, "loadSectionsFromAssets: ", ex);
        }

        return jsonObject;
    }

    /**
     * This method will retrieve data of Home section
     *
     * @param context context
     * @return JSONObject containing home data
     */
    public static JSONObject getHomeDataFromAssets(Context context) {
        AppLog.e(TAG, "getHomeDataFromAssets: ");
        JSONObject jsonObject = null;
        try {
            InputStream inputStream = context.getAssets().open("home_client.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, "UTF-8");
            jsonObject = new JSONObject(json);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Uses the same loading steps as the fixed-name loaders, but the asset path, relative to the
     * assets root, comes from the caller. A missing file raises an IOException, which is printed
     * and gives null.
     */
    public static JSONObject loadConfigFromAssets(Context context, String fileName) {
        AppLog.e(TAG, "loadConfigFromAssets: ");

        JSONObject jsonObject = null;

        try {
            // Load the given JSON file from assets
            InputStream inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, "UTF-8");
            jsonObject = new JSONObject(json);

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The extras value picks between two bundled config files; a read or parse failure is logged
     * through AppLog and gives null.
     */
    public static JSONObject loadConfigJSONFromAsset(Context context, int extras) {
        JSONObject jsonObject = null;
        try {
            InputStream inputStream = null;
            // 1 selects the live config, 2 the beta config
            switch (extras) {
                case 1:
                    inputStream = context.getAssets().open("wion_live_config.json");
                    break;
                case 2:
                    inputStream = context.getAssets().open("wion_beta_config.json");
                    break;
            }

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String json = new String(buffer, "UTF-8");
            jsonObject = new JSONObject(json);

        } catch (IOException ex) {

            AppLog.e(TAG, "loadConfigJSONFromAsset: ", ex);

        } catch (JSONException ex) {

            AppLog.e(TAG, "loadConfigJSONFromAsset: ", ex);
        }

        return jsonObject;
    }
}
