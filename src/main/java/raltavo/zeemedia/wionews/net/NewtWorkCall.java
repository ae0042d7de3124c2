/*
 * Fetches a URL on a background thread and turns the JSON reply into a CommonNewsModel.
 * doInBackground opens an uncached connection to params[0], reads the body only on HTTP 200,
 * parses it as a JSONObject, and lets getCommenNewsModel map one detail section with Gson.
 * onPostExecute then passes the result, null on any failure, to the constructor's listener on the
 * UI thread.
 */
package raltavo.zeemedia.wionews.net;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import raltavo.zeemedia.wionews.model.CommonNewsModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class NewtWorkCall extends AsyncTask<String, Void, CommonNewsModel> {
    NetworkCallListner networkCallListner;

    public NewtWorkCall(NetworkCallListner networkCallListner) {
        this.networkCallListner = networkCallListner;
    }

    @Override
    protected CommonNewsModel doInBackground(String... params) {
        try {
            // Only the first parameter is used; executing with none throws here and the catch
            // turns it into a null result.
            URL url = new URL(params[0]);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setUseCaches(false);
            con.connect();
            int status = con.getResponseCode();
            // Any other status, including other 2xx codes such as 204, skips parsing and yields
            // null.
            if (status == HttpURLConnection.HTTP_OK) {
                InputStream is = con.getInputStream();
                try {
                    if (is == null) {
                        return null;
                    }
                    String strResponse = getString(is);
                    if (strResponse == null) {
                        return null;
                    }
                    JSONObject jsonObject = new JSONObject(strResponse);
                    con.disconnect();
                    return getCommenNewsModel(jsonObject);
                } finally {
                    if (is != null) {
                        is.close();
                    }
                    con.disconnect();
                }
            } else {
                con.disconnect();
            }
        } catch (Exception e) {
            // A malformed URL, I/O failure or invalid JSON is logged and ends as null.
            Log.e("lorneNiaScreenTracker=", e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(CommonNewsModel commonNewsModel) {
       if (networkCallListner!=null){
           networkCallListner.getNewsDetail(commonNewsModel);
       }
    }


    /**
     * Checks "NewsDetail", then "videoDetail", then "photodetail" and maps only the first present;
     * for {"videoDetail":{...},"photodetail":{...}} the video section is used. No match or a
     * swallowed parse error gives null.
     */
    private static CommonNewsModel getCommenNewsModel(JSONObject jsonObject) {
        CommonNewsModel commonNewsModel = null;
        try {
            Gson gson = new Gson();
            if (jsonObject.has("NewsDetail")) {
                JSONObject jo_newsdtl = jsonObject.getJSONObject("NewsDetail");
                if (jo_newsdtl != null) {
                    commonNewsModel = gson.fromJson(jo_newsdtl.toString(), CommonNewsModel.class);
                }
            }else if(jsonObject.has("videoDetail"))
            {
                JSONObject jo_video = jsonObject.getJSONObject("videoDetail");
                if (jo_video != null) {
                    commonNewsModel = gson.fromJson(jo_video.toString(), CommonNewsModel.class);
                }
            }else if(jsonObject.has("photodetail"))
            {
                JSONObject jo_photo = jsonObject.getJSONObject("photodetail");
                if (jo_photo != null) {
                    commonNewsModel = gson.fromJson(jo_photo.toString(), CommonNewsModel.class);
                }
            }
        }catch (Exception e){

        }
        return commonNewsModel;
    }

    /**
     * Joins lines from readLine, which drops line terminators, using the platform default charset;
     * a read error returns the text gathered so far, never null.
     */
    public static String getString(InputStream is) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {

        }
        return builder.toString();
    }


    public  interface NetworkCallListner{
        CommonNewsModel getNewsDetail(CommonNewsModel newsData);
    }

}
