package raltavo.zeemedia.wionews.utillity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.models.Event;
import com.lornenia.buildingV1.models.LoadEvent;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.ActivityFav;
import raltavo.zeemedia.wionews.activity.ActivityHome;
import raltavo.zeemedia.wionews.activity.ActivityMenuAllSectionNews;
import raltavo.zeemedia.wionews.activity.ArticleSlideActivity;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.activity.videodetail.VideoPlayItemHolder;
import raltavo.zeemedia.wionews.activity.videodetail.YoutubeVideoPlayItemHolder;
import raltavo.zeemedia.wionews.firebase.NotificationService;
import raltavo.zeemedia.wionews.fragment.BaseFragment;
import raltavo.zeemedia.wionews.fragment.home.CustomDialog;
import raltavo.zeemedia.wionews.fragment.home.FragmentLatestNews;
import raltavo.zeemedia.wionews.fragment.home.MenuSectionCommonFragment;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.Section.Section;
import raltavo.zeemedia.wionews.model.Section.SectionListModel;
import raltavo.zeemedia.wionews.model.Section.Subsection;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.config.SectionAdsCodeAOS;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.model.home.HomeCustomModel;
import raltavo.zeemedia.wionews.model.home.OpinionModal;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.model.ipl.IplCricketModel;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.prefs.MultipleLanguageVarable;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmFavModel;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationHubModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;
import raltavo.zeemedia.wionews.utillity.helper.DataLoaderHelper;
import raltavo.zeemedia.wionews.view.CirclePageIndicator;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Every member is static and the class is abstract, so it cannot be instantiated directly and is
 * used through its name; implementing the Constants interfaces puts their constants in scope
 * without qualification.
 */
public abstract class Util implements Constants, Constants.CustomTextviewType,Constants.AllLanguageNameKeys, Constants.SelectChannelConstant {

    /**
     * Log tag passed to the AppLog, Log and AppExceptionHelper calls in this class.
     */
    private static final String TAG = "Util-->>";
    private static Date systemTime;
    private static String networkType;
    /**
     * Request code passed to GoogleApiAvailability.getErrorDialog; when the user finishes the
     * repair flow, the calling activity gets it back in onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Sentinel for pageLoadEvent meaning the content had no position in a list; when it is passed,
     * the referrer index is left unset on the event.
     */
    public static final int REFFER_NON_INDEX = -1;

    /**
     * Scales dp by densityDpi / 160, since 160 dpi is the baseline where one dp equals one pixel.
     * Example: 10 dp on a 480 dpi screen gives 10 * 3 = 30 px. The result is a float; callers cast
     * it when they need a whole pixel count.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Reports true when there is an active network that is connected or still connecting, so a
     * request sent right after a true result can still fail while the link comes up. No active
     * network, as in airplane mode, gives false.
     */
    public static boolean isNetworkAvailables(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected =
                (activeNetwork != null) && (activeNetwork.isConnectedOrConnecting());
        return isConnected;
    }

    /**
     * Returns the width in pixels from getMetrics, which describes the area the app can use;
     * getDisplayMetrics below uses getRealMetrics on newer releases, which counts the whole
     * display, so the two can differ on the same device.
     */
    public static int getDeviceWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;

        AppLog.e(TAG, "getDeviceWidth: heightPixels :: "+
                heightPixels+" heightPixels :: "+widthPixels);
        return widthPixels;
    }

    /**
     * Reparses a date string with the application's shared sfd format and prints it as day, short
     * month and year with a trailing space, in the default locale. Any failure is swallowed and
     * yields an empty string, including a null or unparseable input, so callers should treat an
     * empty result as unknown.
     */
    public static String getDateddCharacterMonthyyyy(String oldDate) {
        String dateNewFormat = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy ",
                    Locale.getDefault());
            dateNewFormat = sdf.format(WionNewsApplication.getInstance().sfd.parse(oldDate));

        } catch (Exception e) {
        }
        return dateNewFormat;
    }

    /**
     * Same flow as the date helper above, but it prints a 12-hour time with an AM/PM marker and a
     * trailing space; for example 14:05 becomes 02:05 PM in an English locale. A failure gives an
     * empty string.
     */
    public static String getTimeIn12hoursFormat(String oldDate) {
        String dateNewFormat = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa ",
                    Locale.getDefault());
            dateNewFormat = sdf.format(WionNewsApplication.getInstance().sfd.parse(oldDate));

        } catch (Exception e) {
        }
        return dateNewFormat;
    }

    /**
     * Falls back to the current time when parsing fails, so a caller cannot tell a bad input apart
     * from a date that really is now.
     */
    public static Date getDateByString(String dateText) {
        Date date = new Date();
        try {
            date = WionNewsApplication.getInstance().sfd.parse(dateText);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Sets a ListView's height to the sum of its rows, so it can sit inside a scrolling parent
     * without scrolling itself. Each row is created through the adapter and measured at the list's
     * current width with unconstrained height, then the dividers between rows are added. Example:
     * three rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304. The list should already be
     * laid out, because getWidth is 0 before that and rows would be measured against a zero width.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // AT_MOST with the list's width lets a row wrap its text at that width while still taking
        // less width when it needs less.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth,
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider count is rows minus one because dividers only sit between rows.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sets a LinearLayout's height from its first two children. Each is measured at the layout's
     * current width with unconstrained height, the two heights are added, and the child count
     * minus one is added in pixels. Example: five children whose first two measure 80 and 60 px
     * give 140 + 4 = 144. At least two children are needed, since getChildAt(1) returns null
     * otherwise and measuring it throws.
     */
    public static void setLinearLayoutHeightBasedOnChildren(LinearLayout linearLayout) {
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(linearLayout.getWidth(), View.MeasureSpec.AT_MOST);
        if (linearLayout.getChildCount() <= 3) {
            linearLayout.getChildCount();
        }
        int totalHeight = 0;
        View view = null;
        // only the first two children are measured
        for (int i = 0; i < 2; i++) {
            view = linearLayout.getChildAt(i);
            view.measure(desiredWidth,
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.height = totalHeight
                + ((linearLayout.getChildCount() - 1));
        linearLayout.setLayoutParams(params);
        linearLayout.requestLayout();
    }

    /**
     * Returns the same calendar day at midnight in the default time zone; for example 14:35:10.250
     * becomes 00:00:00.000, so two dates on one day compare equal after this call.
     */
    public static Date getZeroTimeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Reads Settings.Secure.ANDROID_ID. The value can change after a factory reset and, from
     * Android 8.0 on, differs between apps signed with different keys.
     */
    public static String getDeviceId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * Formats as year-month-day hour:minute:second in 24-hour time with the default locale, the
     * same pattern getArticleTimeScreen parses.
     */
    public static String getDateInSpecificFormat(Date currentTime) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentTime);
    }

    /**
     * Posts the dialog to the UI thread so it may be called from a background callback, and does
     * nothing when act is null. The dialog cannot be cancelled by Back or by an outside tap, so
     * one of its two buttons has to close it.
     */
    public static void showVersionUpgradeDialog(final Activity act, int versionCode) {
        if(act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setTitle("WION News Network");
                    builder.setMessage("A newer version of WION News Network is available.Would you like to update?")
                            .setCancelable(false)
                            .setPositiveButton("UPDATE", new
                                    DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The store is opened before the dialog is dismissed;
                                            // opening is skipped when no app handles the store
                                            // link.
                                            openPlayStoreForZeeNewsApp(act);
                                            dialog.dismiss();

                                        }
                                    }).setNegativeButton("NO,THANKS", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });
                    builder.create().show();
                }
            });
        }
    }

    public static int getAppVersionCode(Activity ctx) {
        PackageInfo pInfo = null;
        try {
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pInfo.versionCode;
    }

    /**
     * Builds a VIEW intent with the market scheme for this app's package and starts it only when
     * isIntentWillbeHandle finds a handler, which avoids ActivityNotFoundException on devices
     * without a store app. Request code 4 comes back to act's onActivityResult.
     */
    public static void openPlayStoreForZeeNewsApp(Activity act) {
        if (act != null) {
            Intent appStore = new Intent(Intent.ACTION_VIEW);
            appStore.setData(Uri.parse("market://details?id=raltavo.zeemedia.wionews"));
            if (Util.isIntentWillbeHandle(act, appStore)) {
                act.startActivityForResult(appStore, 4);
            }
        }
    }

    /**
     * Asks PackageManager for activities matching the intent with MATCH_DEFAULT_ONLY, which keeps
     * only those that declare CATEGORY_DEFAULT, the same set startActivity picks from for an
     * implicit intent.
     */
    public static boolean isIntentWillbeHandle(Context context, Intent intent) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos.size() > 0) {
            //Then there is an Application for handling my Intent
            return true;
        }
        return false;
    }

    /**
     * Builds a colon-separated label from the channel language name, then subSection, section and
     * title, in that order. Empty strings are skipped, but a null is not treated as empty. The
     * section is lowercased and its first letter capitalised. Example: language English, an empty
     * subSection, section WORLD and title Budget give English:World:Budget. A null section throws
     * inside the try, and the catch then appends only the title after what was already built, so
     * the section is dropped. Without myChannel the language part is empty.
     */
    public static String getConcatString(String title, String section, String subSection) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(WionNewsApplication.getInstance().myChannel!=null?WionNewsApplication.getInstance().myChannel.getLanguageName():"");
            if (!"".equals(subSection)) {
                sb.append(":");
                sb.append(subSection);
            }
            if (!"".equals(section)) {
                String lowerCaseLangage = section.toLowerCase();
                String s = Character.toString(lowerCaseLangage.charAt(0));
                String sCapital = s.toUpperCase() + lowerCaseLangage.substring(1);
                sb.append(":");
                sb.append(sCapital);
            }
            if (!"".equals(title)) {
                sb.append(":");
                sb.append(title);
            }
        }catch(Exception ex){
            if (!"".equals(title)) {
                sb.append(":");
                sb.append(title);
            }
        }

        return sb.toString();
    }

    /**
     * Returns the key's value as text, or an empty string when the key is absent or holds JSON
     * null, since isNull is true for both. getString turns numbers and booleans into their text
     * form. A null object throws inside the try and also yields an empty string.
     */
    public static String getOptString(JSONObject object, String key) {
        String value = "";
        try {
            if (!object.isNull(key)) {
                value = object.getString(key);
            }
        } catch (Exception ex) {
        }
        return value;
    }

    /**
     * Installs a GestureDetector built on the given context, with long press turned off, as the
     * view's touch listener, replacing any earlier touch listener on that view. A touch event
     * counts as consumed exactly when the detector reports it handled, and the double-tap callback
     * reports a double tap as handled.
     */
    public static void setDoubleTabListener(Context context, ImageView imageView) {
        final GestureDetector.SimpleOnGestureListener gestureDetector = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        };
        GestureDetector doubleTapDetector = new GestureDetector(context, gestureDetector);
        doubleTapDetector.setOnDoubleTapListener(gestureDetector);
        doubleTapDetector.setIsLongpressEnabled(false);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return doubleTapDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Queries the content provider for the URI and reads DISPLAY_NAME from the first row. A null
     * cursor, an empty result or a missing column each end in an exception that is caught, so the
     * result is null. The inner finally closes the cursor when one was returned.
     */
    public static String getFileName(Uri uri, Context act) {
        String result = null;
        try {
            result = null;
            Cursor cursor = act.getContentResolver().query(uri, null, null, null, null);
            try {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                cursor.moveToFirst();
                result = cursor.getString(nameIndex);
            } finally {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the root of external storage when getExternalStorageState gives a non-null state,
     * and the data directory otherwise; the state string's value is not examined beyond null. The
     * directory is created with mkdir when it does not exist, and its path is returned either way.
     */
    public static File getStorageFile() {
        File sysFile = null;
        if (Environment.getExternalStorageState() == null) {
            //create new file directory object
            sysFile = new File(Environment.getDataDirectory().toString());

            // if no directory exists, create new directory
            if (!sysFile.exists()) {
                sysFile.mkdir();
            }

        } // end of creating path for devices without SD card
        else if (Environment.getExternalStorageState() != null) {
            // search for directory on SD card
            sysFile = new File(Environment.getExternalStorageDirectory().toString());

            // if no directory exists, create new directory
            if (!sysFile.exists()) {
                sysFile.mkdir();
            }

        } // end of creating path for devices with SD card
        return sysFile;
    }

    /**
     * Copies the content behind a URI into destinationPath/FileName, truncating a file that is
     * already there. Both streams sit in try-with-resources, so they close on success and on
     * failure. read returns -1 at the end, which stops the loop; a read of 0 bytes writes nothing
     * and loops again. Any exception, such as a destination folder that does not exist or a
     * provider that gives no stream, makes the method return false, and a partly written file is
     * left in place.
     */
    public static boolean copyFileFromUri(Context act, Uri uriToImage, String destinationPath, String FileName) {
        try (InputStream in = act.getContentResolver().openInputStream(uriToImage);
             OutputStream out = new FileOutputStream(destinationPath + "/" + FileName)) {

            byte[] buffer = new byte[1000];
            int readcount = 0;
            while ((readcount = in.read(buffer, 0, buffer.length)) >= 0) {
                out.write(buffer, 0, readcount);
            }
        }catch(Exception ex){
            return false;
        }
        return true;
    }

    /**
     * Notifies observers of the URI first, then decodes the full image through MediaStore and
     * rewrites sysFile as a JPEG at quality 40 through compressBitmapInFile. A decode error is
     * printed and leaves sysFile untouched, since compression is not reached.
     */
    public static void resizeCaptureImage(Uri targetUri, File sysFile, Context act) {
        act.getContentResolver().notifyChange(targetUri, null);

        ContentResolver cr = act.getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media
                    .getBitmap(cr, targetUri);
            if (bitmap != null)
                compressBitmapInFile(bitmap, sysFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the image at full size, since inSampleSize 1 means no downsampling. Decoding sits in
     * the finally block, so it runs whether or not opening threw, but only when a descriptor was
     * obtained. A file that cannot be opened or a failed decode returns null. The descriptor is
     * closed right after decoding.
     */
    public static Bitmap createCustomBitmap(Context act, Uri selectedImage) {

        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = act.getContentResolver().openAssetFileDescriptor(selectedImage, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileDescriptor != null) {
                    bm = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                    fileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    /**
     * Same flow as resizeCaptureImage, except that the bitmap is passed on without a null check
     * and decode errors are dropped without printing.
     */
    public static void resizeGalleryImage(Uri targetUri, File sysFile, Context act) {
        act.getContentResolver().notifyChange(targetUri, null);

        ContentResolver cr = act.getContentResolver();
        Bitmap bitmap;
        try {
            bitmap = MediaStore.Images.Media
                    .getBitmap(cr, targetUri);

            compressBitmapInFile(bitmap, sysFile);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes tempFile when present, then writes the bitmap to it as JPEG at quality 40, closing
     * the stream in the finally block. Errors are swallowed, so callers cannot learn that writing
     * failed; once the delete has run, the earlier file content is gone even if the new write does
     * not succeed.
     */
    private static void compressBitmapInFile(Bitmap bitmap, File tempFile) {
        // create stream to the file
        FileOutputStream fos;
        try {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }

            fos = new FileOutputStream(tempFile);
            try {
                //value of compression should be between 0 and 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The argument is the separator placed between day, month and year: with a dash the pattern is
     * dd-MM-yyyy HH:mm:ss. It goes into the pattern unquoted, so a letter in it is read as a
     * pattern letter, and an invalid one makes the SimpleDateFormat constructor throw.
     */
    public static String getCurrentTimeStamp(String timeStamp) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd" + timeStamp + "MM" + timeStamp + "yyyy" + " " + "HH:mm:ss");
        java.util.Date currentTime = new java.util.Date();
        return sdf.format(currentTime);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection for ro.serialno.
     * The method is static, so the receiver passed to invoke is ignored. A reflection failure is
     * printed and null is returned.
     */
    public static String getSerialNumber() {
        String serialnum = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialnum = (String) (get.invoke(c, "ro.serialno"));
            System.out.println();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return serialnum;
    }

    /**
     * Reads ril.serialnumber through the two-argument get, which returns the supplied default when
     * the property is unset. The default is unknown, and that case falls back to getSerialNumber.
     * Errors are swallowed and give null.
     */
    public static String getManufacturerSerialNumber() {
        String serialnum = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serialnum = (String) (get.invoke(c, "ril.serialnumber", "unknown"));
            if (serialnum != null && serialnum.equalsIgnoreCase("unknown")) {
                serialnum = getSerialNumber();
            }
            System.out.print(serialnum);
        } catch (Exception ignored) {
        }
        return serialnum;
    }

    /**
     * Returns midnight two days before today as yyyy-MM-dd HH:mm:ss. HOUR_OF_DAY is set after
     * HOUR, so the 24-hour field decides the hour; milliseconds are not reset, but the pattern
     * does not print them. Example: run at 15:42, it yields the date two days earlier at 00:00:00.
     */
    public static String getcurrentDateWithoutTime() {
        String strDate = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.HOUR_OF_DAY, 00);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.add(Calendar.DATE, -2);
            strDate = df.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;

    }

    /**
     * Removes every character that is not an ASCII letter or a space, so digits, punctuation and
     * letters of other scripts disappear. Example: Top 10 News! becomes Top  News with two spaces,
     * because only the digits and the mark are taken out.
     */
    public static String getOnlyStrings(String s) {
        Pattern pattern = Pattern.compile("[^a-z A-Z]");
        Matcher matcher = pattern.matcher(s);
        String number = matcher.replaceAll("");
        return number;
    }

    /**
     * Computes px * densityDpi / 160; at 480 dpi an input of 3 returns 9, which is the bottom
     * margin the two banner helpers below apply.
     */
    public static float convertPixelToDP(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px * (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns a relative-time label for timestamps less than an hour away, parsing with the
     * caller's format. The gap is absolute, so a time in the future is treated like one in the
     * past. Example: 42 minutes gives 42 followed by the plural text from MultipleLanguageVarable,
     * and 1 minute uses the singular text. Under one minute the result stays an empty string, one
     * hour or more gives null, and a parse failure also leaves the empty string.
     */
    public static String getTimeDifference(String startDate,SimpleDateFormat simpleDateFormat) {
        if(startDate==null){
            return null;
        }
        String diff = "";
        try {
            Date startDate1 = simpleDateFormat.parse(startDate);

            // Milliseconds are divided by 1000 before Math.abs, truncating toward zero, so 59.9
            // seconds counts as 59.
            long timedifferenceInSeconds = Math.abs((new Date().getTime() - startDate1.getTime()) / 1000);

            long minutesFromTimeDiff = Math.abs(timedifferenceInSeconds / 60);
            long hoursFromTimeDiff = Math.abs(minutesFromTimeDiff / 60);
            long daysFromTimeDiff = Math.abs(hoursFromTimeDiff / 24);
            long MonthsFromTimeDiff = Math.abs(daysFromTimeDiff / 30);

            // only differences below one hour get a text, older ones give null
            if (MonthsFromTimeDiff >= 1 || daysFromTimeDiff >= 1 || hoursFromTimeDiff >= 1) {
                diff = null;
            } else if (minutesFromTimeDiff == 1) {
                diff = minutesFromTimeDiff + " " + MultipleLanguageVarable.getInstance().minutestAgoText;
            } else if (minutesFromTimeDiff > 1) {
                diff = minutesFromTimeDiff + " " + MultipleLanguageVarable.getInstance().minutestsAgoText;
            }
        } catch (Exception ex) {
        }
        return diff;
    }

    /**
     * Converts a yyyy-MM-dd HH:mm:ss string into a label of weekday, day, short month, year and a
     * 12-hour time after a dash; 18:30 prints as -06:30 PM. Both formats use the default locale,
     * and a parse failure is printed and returns null.
     */
    public static String getArticleTimeScreen(String apiDateString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEE, d MMM yyyy -hh:mm a");
        String dateString = null;
        try {
            dateString = simpleDateFormat1.format(simpleDateFormat.parse(apiDateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Reparses a yyyy-MM-ddTHH:mm:ss string without zone into month, day and year followed by a
     * bar and a 12-hour time. Only ParseException is caught, so a null input sends its exception
     * on to the caller.
     */
    public static String getNotificationHubTimeFormate(String apiDateString) {
        String dateString = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM d, yyyy |hh:mm aa");
            dateString = simpleDateFormat1.format(simpleDateFormat.parse(apiDateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Produces the same pattern that getNotificationSystemDate and getNotificationHubTimeFormate
     * parse, so a value made here can be read back by them.
     */
    public static String getCurrentDateTimeInSpecificFormat() {
        String dateString = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Parses the notification timestamp into a Date in the default time zone; a parse failure is
     * printed and returns null.
     */
    public static Date getNotificationSystemDate(String apiDateString) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM d, yyyy |hh:mm ");
            date = simpleDateFormat.parse(apiDateString);
            simpleDateFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds a full HTML page around the article body and loads it into the WebView. An ad script
     * is inserted after the third closing paragraph tag: the channel's ad script when it is set
     * and not the text null, otherwise a built-in tag-manager script. The page styles text from
     * textSize and lineHeight, puts typeFace on the body as a class, and wraps known video and
     * social iframes in aspect-ratio boxes once jQuery is ready. JavaScript and DOM storage are
     * turned on, since the ad and embed scripts run inside the page.
     */
    public static void loadDataOnWebviewWithUrl(WebView webView, String articleDescription
            , int textSize, int lineHeight, String typeFace, String backgroundColor) {
        AppLog.e(TAG, "loadDataOnWebviewWithUrl: fontSize :: "+
                textSize+" :: lineHeight :: "+lineHeight+" :: BACKGROUND_COLOR :: "+backgroundColor);

        StringBuilder articleBody = new StringBuilder(articleDescription);
        // n is zero-based in ordinalIndexOf, so 2 finds the third </p>. The result is -1 when
        // there are fewer than three, and then no ad is inserted.
        int thirdParagraphEndIndex = ordinalIndexOf(articleDescription, "</p>", 2);

        AppLog.e(TAG, "loadDataOnWebviewWithUrl: thirdParagraphEndIndex :: "+thirdParagraphEndIndex
                +" :: Total Length :: "+articleDescription.length());

        String inArticleCode = null;
        Channels config = WionNewsApplication.getInstance().myChannel;
        if (config != null &&
                !TextUtils.isEmpty(config.getAdsScript()) &&
                !"null".equalsIgnoreCase(config.getAdsScript())) {
            inArticleCode = config.getAdsScript();
        }else{
                    inArticleCode = "\n" +
                    "<script async='async' src='https://www.googletagservices.com/tag/js/gpt.js'></script>\n" +
                    "<script>\n" +
                    "  var googletag = googletag || {};\n" +
                    "  googletag.cmd = googletag.cmd || [];\n" +
                    "</script>\n" +
                    "\n" +
                    "<script>\n" +
                    "  googletag.cmd.push(function() {\n" +
                    "    googletag.defineSlot('/YOUR_AD_NETWORK_CODE/Wionews_AOS/Wionews_AOS_Inarticle_1_300x250', [300, 250], 'div-gpt-ad-1548930509087-0').addService(googletag.pubads());\n" +
                    "    googletag.pubads().enableSingleRequest();\n" +
                    "    googletag.pubads().collapseEmptyDivs();\n" +
                    "    googletag.enableServices();\n" +
                    "  });\n" +
                    "</script>";
        }

        if(inArticleCode!=null && thirdParagraphEndIndex != -1) {
            // Adding 4, the length of </p>, puts the script right after the tag. Example: in
            // <p>a</p><p>b</p><p>c</p><p>d</p> the third tag starts at 20, so the script goes in
            // at 24, just before <p>d</p>.
            articleBody.insert(thirdParagraphEndIndex+4, inArticleCode);
        }
        articleDescription = articleBody.toString();
        AppLog.e(TAG, "loadDataOnWebviewWithUrl: content ::::::::  "+articleDescription);
        AppLog.e(TAG, "loadDataOnWebviewWithUrl: :: Total Length :: "+articleDescription.length());

        WebSettings ws = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        ws.setJavaScriptEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setDomStorageEnabled(true);
        // The size rules use textSize and lineHeight + textSize in px, so 16 and 10 give 16px text
        // on 26px lines. backgroundColor is applied to both Day_theme and Night_theme, which
        // differ only in text colour, and typeFace selects which one the body uses. The wrappers
        // have zero height and percentage bottom padding, so each box keeps a fixed ratio to its
        // width with the iframe stretched over it. The jQuery and embed scripts load from the
        // network, so without a connection the iframe wrapping does not run.
        webView.loadDataWithBaseURL(null, "<!DOCTYPE HTML><html>\n" +
                "                <head><title>\n" +
                "                </title><meta http-equiv='content-type' content='text/html, charset=UTF-8' />\n" +
                "                <meta name = 'viewport' content = 'width = device-width, initial-scale = 1.0,\n" +
                "                maximum-scale = 1.0, user-scalable=no'/>\n" +
                "\n" +
                "<style type='text/css'> *:not(input):not(textarea)\n" +
                "                { -webkit-user-select: none; -webkit-touch-callout: none; }@font-face {font-family: MyFont;src: url('file:///android_asset/nunito_sans_regular.ttf');}body{font-family:MyFont;}</style>\n" +
                "                <style>body{margin: 0px; } .Day_theme{ background: "+backgroundColor+"; color: black; }\n" +
                "                .Night_theme{ background: "+backgroundColor+"; color: white; }\n" +
                "                .contentView {margin:0px 0px; font-size: 13px}.contentView home {word-wrap: break-word;\n" +
                "                }.contentViews {word-wrap: break-word;}.articleTitle\n" +
                "                {font-family:'Arial,sans-serif'; font-size: 24px; margin-top: 0px; margin-bottom: 8px;}\n" +
                "                .articleDetails_sm_font{ font-size: "+textSize+"px !important; }.articleDetails_sm_font p span{ font-size:" +textSize+"px !important; } .articleDetails_sm_Lh{ line-height: "+(lineHeight+textSize)+"px; }\n" +
                "                .articleDetails_md_font{ font-size: 20px; } .articleDetails_md_Lh{ line-height: 30px; }\n" +
                "                .articleDetails_lg_font{ font-size: 22px; } .articleDetails_lg_Lh{ line-height: 42px; }\n" +
                "                .articleDetails img{ display: block; margin: 10px 0; } .contentView a{ color:#3F51B5}\n" +
                "                img.responsive{ width: 100%; margin: 10px auto;display: block; }\n" +
                "                p, iframe{ margin: 10px 0; width:100% !important } .twitter-tweet, .twitter-video, blockquote{margin: 0 auto;text-align:center} .clear{ clear:both; overflow:hidden}p:empty {\n" +
                "display: none;\n" +
                "} \n" +
                " a { color: #3F51B5; }\n" +
                "\n" +
                "                img{ width:100% !important; height:auto !important}\n" +
                "\n" +
                "\n" +
                "                .youtubeWrapper, .vimeoWrapper, .instagramWrapper {\n" +
                "                    position: relative;\n" +
                "                    padding-top: 30px; height: 0; overflow: hidden;\n" +
                "                }\n" +
                "\n" +
                "                .youtubeWrapper, .vimeoWrapper {\n" +
                "                    padding-bottom: 95.25%;\n" +
                "                }\n" +
                "\n" +
                "                .instagramWrapper {\n" +
                "                    padding-bottom: 120%;\n" +
                "                }\n" +
                "\n" +
                "                .youtubeWrapper iframe,\n" +
                "                .youtubeWrapper object,\n" +
                "                .youtubeWrapper embed,\n" +
                "                .vimeoWrapper iframe,\n" +
                "                .vimeoWrapper object,\n" +
                "                .vimeoWrapper embed,\n" +
                "                .instagramWrapper iframe,\n" +
                "                .instagramWrapper object,\n" +
                "                .instagramWrapper embed {\n" +
                "                    position: absolute;\n" +
                "                    top: 0;\n" +
                "                    left: 0;\n" +
                "                    width: 100%;\n" +
                "                    height: 100%;\n" +
                "                }\n" +
                "\n" +
                "\n" +
                "                </style>\n" +
                "                <script src='https://code.jquery.com/jquery-1.11.3.min.js'> </script>\n" +
                "                <script async src ='https://platform.twitter.com/widgets.js' charset='utf-8'></script>\n" +
                "                </head>\n" +
                "\n" +
                "                   <body class='"+typeFace+"'>\n" +
                "<div class='contentViews contentView home articleDetails_sm_font articleDetails_sm_Lh'><div class=\"clear\"></div>\n" +
                ""+articleDescription+"<div class=\"clear\"></div></div><div class=\"clear\"></div>" +
                "\n" +
                "<script src='https://platform.instagram.com/en_US/embeds.js' async='' defer='defer'></script>" +
                "                <script type=\"text/javascript\">" +
                "                        $(document).ready(function () {\n" +
                "                    $('iframe[src*=\"youtube.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "                    $('iframe[src*=\"vimeo.com\"]').wrap('<div class=\"vimeoWrapper\" />');\n" +
                "                    $('iframe[src*=\"instagram.com\"]').wrap('<div class=\"instagramWrapper\" />');\n" +
                "                    $('iframe[src*=\"facebook.com\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "                    $('iframe[src*=\"api.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "                    $('iframe[src*=\"vodcdn.abplive.in\"]').wrap('<div class=\"youtubeWrapper\" />');\n" +
                "\n" +
                "                });\n" +
                "                </script>\n" +
                "                </body>\n" +
                "                </html>", "text/html", "UTF-8",null);
    }

    /**
     * Collects story_s3_url from the items in order and stops at ten, returning fewer when the
     * list is shorter. Null URLs are added as they are.
     */
    public static ArrayList<String> getNextFiveNews(ArrayList<CommonNewsModel> newsModelArrayList){
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0;i<newsModelArrayList.size();i++){
            arrayList.add(newsModelArrayList.get(i).getStory_s3_url());
            if(arrayList.size()==10){
                return arrayList;
            }
        }
        return arrayList;
    }

    /**
     * Removes every U+2019 right single quotation mark from the URL and maps a null URL or text to
     * an empty string. The body is the text, blank lines, the URL, an app download line and a
     * sign-off, and the text also becomes the subject.
     */
    public static void shareUrl(Context ctx, String shareTextUrl,String shareText) {
        if (shareTextUrl != null) {
            shareTextUrl = shareTextUrl.replace("\u2019", "");
        }else{
            shareTextUrl = "";
        }
        shareText = nullToConvertString(shareText);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = shareText + "\r\r\n\n" + shareTextUrl+ "\r\r\n\nDownload the Wion News App now:\r" +
                "\nhttp://onelink.to/jksrch\r" +
                "\r\n\n-Shared via WION ";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareText);
        ctx.startActivity(sharingIntent);
    }

    //while user click bookmark then add news into Realm
    public static void saveNewsBookMark(CommonNewsModel commonNewsModel){
        // myChannel is read before the flag check, so the channel config must be loaded even in
        // the isComeForSodyo flow, where the bookmark is tagged with sodyoNewsLanguage instead of
        // the channel language.
        String languageName = WionNewsApplication.getInstance().myChannel.getLanguageName();
        String languageNameForSodyo = WionNewsApplication.getInstance().isComeForSodyo?
                WionNewsApplication.getInstance().sodyoNewsLanguage:languageName;
        RealmFavModel model = new RealmFavModel();
        model.setNewsId(commonNewsModel.getId());
        model.setNewsTitle(commonNewsModel.getTitle());
        model.setThumbNailUrl(commonNewsModel.getThumbnail_url());
        model.setSessionNAme(commonNewsModel.getSection());
        model.setSessionUrl(commonNewsModel.getSection_url());
        model.setNewsType(commonNewsModel.getNews_type());
        model.setTimeStamp(commonNewsModel.getTimestamp());
        model.setLanguageName(languageNameForSodyo);
        model.setStory_s3_url(commonNewsModel.getStory_s3_url());
        model.setVideourl(commonNewsModel.getVideourl());
        model.setWebsiteurl(commonNewsModel.getWebsiteurl());
        // System.nanoTime is a monotonic counter, not wall-clock time, so this value orders
        // bookmarks saved within one boot but not across reboots.
        model.setSysytemTimeNano(System.nanoTime());
        model.setIsyoutube(nullToConvertString(commonNewsModel.getIsyoutube()));
        model.setNumberOfImages(commonNewsModel.getGallery_images_count());
        model.setDuration(commonNewsModel.getPlayTime());

        RealmController.getInstance().setFavDataData(model);
    }

    /**
     * Checks connectivity on the calling thread, then walks a copy of the rows on a new thread.
     * Rows for the cricket, opinion and election cards are skipped by section name, ignoring case,
     * as are sections isValid rejects; each story URL of a remaining row goes to
     * executeHomeOfflineDownloadGetRequest. The thread only enqueues requests, and Volley does the
     * network work on its own threads. The surrounding try covers copying and starting the thread,
     * not exceptions thrown later inside run.
     */
    public static void downloadOfflineNews(final ArrayList<HomeCustomModel>
                                                   homeCustomModelArrayList, final Activity activity){
        if(isNetworkAvailables(activity)){
            try {
                // Copying lets the worker iterate without sharing the caller's list object; the
                // row objects themselves are still shared.
                final ArrayList<HomeCustomModel> rows = new ArrayList<>(homeCustomModelArrayList);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for(HomeCustomModel homeCustomModel: rows){
                            String sectionName = homeCustomModel.getSectionName();

                            if(sectionName.equalsIgnoreCase("cricketCard")){
                                continue;
                            }
                            if(sectionName.equalsIgnoreCase("opinionCard")){
                                continue;
                            }
                            if(sectionName.equalsIgnoreCase("electionCard")){
                                continue;
                            }

                            // isValid turns the user's per-language, per-section offline setting
                            // into a yes or no; featuredNews passes regardless of that setting.
                            boolean is_valid = Util.isValid(sectionName, activity);
                            if(!is_valid){
                                continue;
                            }
                            ArrayList<CommonNewsModel> arrListCommonNewsModel = homeCustomModel.getArrListCommonNewsModel();
                            // A row without a news list counts as zero items.
                            int dataSize = arrListCommonNewsModel == null ? 0 : arrListCommonNewsModel.size();
                            for (int j =0;j<dataSize;j++){
                                executeHomeOfflineDownloadGetRequest(arrListCommonNewsModel.get(j).getStory_s3_url());
                            }

                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Variant for the flattened home list, where each row carries one story. Rows are skipped when
     * the story model or its URL is null, or when isValid rejects the section.
     */
    public static void downloadOfflineNewsCopy(final ArrayList<CustomHomeModel>
                                                   homeCustomModelArrayList, final Activity activity){
        if(isNetworkAvailables(activity)){
            try {
                // one row per story of the home list, copied here since a refresh rebuilds the list on the main thread
                final ArrayList<CustomHomeModel> rows = new ArrayList<>(homeCustomModelArrayList);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // fetch the stories of the sections kept for offline reading into the cache
                        for(CustomHomeModel customHomeModel: rows){
                            CommonNewsModel commonNewsModel = customHomeModel.getCommonNewsModel();
                            if(commonNewsModel == null || commonNewsModel.getStory_s3_url() == null || !Util.isValid(customHomeModel.getSectionName(), activity)){
                                continue;
                            }
                            executeHomeOfflineDownloadGetRequest(commonNewsModel.getStory_s3_url());
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the URL in the Volley cache and fetches only on a miss; the URL is the lookup key,
     * which matches the key Volley uses for GET requests. Only null is tested, not
     * entry.isExpired(), so a stored entry past its ttl still prevents a new fetch from here.
     */
    public static void executeHomeOfflineDownloadGetRequest(String uri) {
        RequestQueue requestQueue = WionNewsApplication.getInstance().getRequestQueue();
        Cache c = requestQueue.getCache();
        Cache.Entry entry = c.get(uri);
        if (entry == null) {
            executeGetRequest(uri);
        }
    }

    /**
     * Fires a GET whose response body is discarded; the purpose is the cache entry Volley writes
     * as a side effect, which later reads of the same URL can be served from when offline.
     */
    private static void executeGetRequest(String section_s3_ur_news) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, section_s3_ur_news, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(final NetworkResponse response) {
                Response<String> superResponse = super.parseNetworkResponse(response);
                // A failed parse is passed through untouched, so Volley reports the error and
                // caches nothing.
                if (!superResponse.isSuccess()) {
                    return superResponse;
                }

                final long now = System.currentTimeMillis();
                // StringRequest derives the entry from the response headers; when that gives null,
                // for example because the server forbids caching, a fresh entry is built from the
                // raw body and headers so the story is still stored.
                Cache.Entry entry = superResponse.cacheEntry;
                if (entry == null) {
                    entry = new Cache.Entry();
                    entry.data = response.data;
                    entry.responseHeaders = response.headers;
                }
                // keep the response cached for one hour
                long maxAge = 60 * 60 * 1000;
                // ttl is an absolute epoch time in milliseconds, here now plus 3,600,000. Only ttl
                // changes; softTtl keeps whatever the headers produced, or 0 on a newly built
                // entry.
                entry.ttl = now + maxAge;

                return Response.success(superResponse.result, entry);
            }
        };
        stringRequest.setShouldCache(true);
        // The timeout comes from the application's MY_SOCKET_TIMEOUT_MS, with Volley's default
        // retry count and backoff multiplier.
        RetryPolicy mRetryPolicy = new DefaultRetryPolicy(WionNewsApplication.getInstance().MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(mRetryPolicy);
        WionNewsApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Turns on offline saving for the current language: the three general flags plus one flag per
     * titled section, keyed by language followed by the lowercased title. Example: language
     * English and section World write true under Englishworld, the same key isValid reads, so each
     * titled section passed in becomes eligible for prefetch.
     */
    public static void setFristTimeReadOffLineTrue(ArrayList<Sections> sectionList,BaseActivity baseActivity) {
        String currentLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", baseActivity);
        ZeeNewsPreferenceManager.putBoolean(currentLanguage+"offlineSaving", true, baseActivity);
        ZeeNewsPreferenceManager.putBoolean(currentLanguage+"wifiNetwork", true, baseActivity);
        ZeeNewsPreferenceManager.putBoolean(currentLanguage+"mobileNetwork", true, baseActivity);
        int size = sectionList.size();
        for(int i = 0;i<size;i++){
            Sections sections = sectionList.get(i);
            if(sections.getTitle()!=null){
                ZeeNewsPreferenceManager.putBoolean(currentLanguage+sections.getTitle().toLowerCase(), true, baseActivity);
            }
        }
    }
    /**
     * Returns false for a null name and true for featuredNews whatever the preferences say. Any
     * other section follows the stored boolean under the current language plus the lowercased
     * name, as written by setFristTimeReadOffLineTrue.
     */
    public static boolean isValid(String sectionName, Context activity) {
        if (sectionName == null) {
            return false;
        }
        if (sectionName.equalsIgnoreCase("featuredNews")) {
            return true;
        }
        String currentLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", activity);
        return ZeeNewsPreferenceManager.getBooolean(currentLanguage+sectionName.toLowerCase(), activity);
    }

    /**
     * Returns WIFI_NETWORK or MOBILE_NETWORK for those two transport types and null otherwise: no
     * active network, background data turned off, or another type such as Ethernet.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        String networkType = null;

        if (activeNetwork != null && cm.getBackgroundDataSetting()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                networkType = "WIFI_NETWORK";
            else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                networkType = "MOBILE_NETWORK";
        }

        return networkType;
    }

    /**
     * Empty or null input is rejected before the platform's EMAIL_ADDRESS pattern, which must
     * match the whole text.
     */
    public  final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    //lornenia data enter library
    public static void registrationEventForPiStat(Context context){
        // Sends a registration event carrying the fixed property id, the stored language when one
        // is set, and the Firebase token stored under fireBaseToken as the registration id.
        Event event = new Event();
        event.setPropertyId("WION");
        if(!TextUtils.isEmpty(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context))){
            event.setLanguage(ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context));
        }
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken",context));
        LorneNia.getInstance().registrationEvent(event);

    }

    //lornenia data enter library
    public static void subscriptionEventForPiStat(String language_old, String languageNew, Context context){
        // Moves push topics from the old language to the new one. The subscribe list holds the new
        // language plus Android, and the unsubscribe list holds the old language plus Android only
        // when an old language is given. Example: Hindi to English subscribes EnglishAndroid and
        // unsubscribes HindiAndroid. Exceptions are swallowed, so none reaches the caller.
        try {
            Event event = new Event();
            event.setPropertyId("WION");
            event.setLanguage(languageNew);
            event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken",context));
            ArrayList<String> topicArrayListForSubscribe = new ArrayList<>();
            topicArrayListForSubscribe.add(languageNew + "Android");
            event.setTopicArrayListForSubscribe(topicArrayListForSubscribe);

            if(!TextUtils.isEmpty(language_old)){
                ArrayList<String> topicArrayListForUnsbscribe = new ArrayList<>();
                topicArrayListForUnsbscribe.add(language_old+"Android");
                event.setTopicArrayListForUnsubscribe(topicArrayListForUnsbscribe);
            }

            LorneNia.getInstance().subscriptionEvent(event);
        }catch (Exception ex){

        }
    }

    //lornenia data enter library
    public static void subscriptionEventForWrongPush(String language_old, String newLanguage, Context context){
        // Builds the same subscribe and unsubscribe topics as subscriptionEventForPiStat but hands
        // them to subscriptionOnWrongPushEvent.
        try {
            Event event = new Event();
            event.setPropertyId("WION");
            event.setLanguage(newLanguage);
            event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken",context));
            ArrayList<String> topicArrayListForSubscribe = new ArrayList<>();
            topicArrayListForSubscribe.add(newLanguage + "Android");
            event.setTopicArrayListForSubscribe(topicArrayListForSubscribe);

            if(!TextUtils.isEmpty(language_old)){
                ArrayList<String> topicArrayListForUnsbscribe = new ArrayList<>();
                topicArrayListForUnsbscribe.add(language_old+"Android");
                event.setTopicArrayListForUnsubscribe(topicArrayListForUnsbscribe);
            }

            LorneNia.getInstance().subscriptionOnWrongPushEvent(event);
        }catch (Exception ex){

        }
    }

    //lornenia data enter library
    public static void optInEventEventForPiStat(Context context){
        // Subscribes the current language's topic, the language plus Android. The language field
        // is set only when non-empty, but the topic is built either way, so an empty stored
        // language yields the bare topic Android.
        String currentLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);
        Event event= new Event();
        event.setPropertyId("WION");
        if(!TextUtils.isEmpty(currentLanguage)){
            event.setLanguage(currentLanguage);
        }
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken",context));
        ArrayList<String> topicArrayListForSubscribe = new ArrayList<>();
        topicArrayListForSubscribe.add(currentLanguage + "Android");
        event.setTopicArrayListForSubscribe(topicArrayListForSubscribe);
        LorneNia.getInstance().optInEvent(event);

    }

    //lornenia data enter library
    public static void optOutEventEventForPiStat(Context context){
        // Mirror of the opt-in event: the same language topic is placed in the unsubscribe list
        // and sent through optOutEvent.
        String currentLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);
        Event event =  new Event();
        event.setPropertyId("WION");
        if(!TextUtils.isEmpty(currentLanguage)){
            event.setLanguage(currentLanguage);
        }
        event.setRegistrationId(ZeeNewsPreferenceManager.getString("fireBaseToken",context));
        ArrayList<String> topicArrayListForSubscribe = new ArrayList<>();
        topicArrayListForSubscribe.add(currentLanguage + "Android");
        event.setTopicArrayListForUnsubscribe(topicArrayListForSubscribe);
        LorneNia.getInstance().optOutEvent(event);
    }

    /**
     * Reports a content view with the fixed property id and the story id. The referrer type is set
     * unconditionally; URL, origin, medium and language are set only when non-empty; and the index
     * is set only when it differs from REFFER_NON_INDEX, converted to text, so position 3 is sent
     * as 3.
     */
    public static void pageLoadEvent(String storyId, String storyUrl,
                                     String referenceType, String referenceOrigin,
                                     String referenceMedium, int indexPositionOfLoadedContent, Context context){
        String currentLanguage = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", context);
        LoadEvent loadEvent = new LoadEvent();
        loadEvent.setPropertyId("WION");
        loadEvent.setContentId(storyId);

        if(!TextUtils.isEmpty(storyUrl)){
            loadEvent.setUrl(storyUrl);
        }
        loadEvent.setReferrerType(referenceType);
        if(!TextUtils.isEmpty(referenceOrigin)){
            loadEvent.setReferrerOrigin(referenceOrigin);
        }
        if(!TextUtils.isEmpty(referenceMedium)){
            loadEvent.setReferrerMedium(referenceMedium);
        }
        if(indexPositionOfLoadedContent != REFFER_NON_INDEX){
            loadEvent.setReferrerIndex(indexPositionOfLoadedContent+"");
        }
        if(!TextUtils.isEmpty(currentLanguage)){
            loadEvent.setLanguage(currentLanguage);
        }
        LorneNia.getInstance().pageLoadEvent(loadEvent);
    }


    /**
     * Uses the target URI as the record id and stamps the current epoch milliseconds before
     * handing the model to RealmController, so two notifications pointing at the same target carry
     * the same id.
     */
    public static void setValueInRealmDataBase(RealmNotificationHubModel realmModel) {
        realmModel.setId(realmModel.getTargetUri());
        realmModel.setNotiSystemTime(getSystemTime());
        RealmController.getInstance().setNotificationHubModel(realmModel);
    }

    /**
     * Returns true when the current minute lies strictly between the stored start and end times,
     * and false when either is empty or cannot be parsed. All three times are parsed from HH:mm,
     * so they share one base day and only the time of day is compared; the same one-day shift on
     * each keeps them aligned. Both ends are exclusive: with 09:00 to 18:00, 12:00 is inside while
     * 09:00 and 18:00 are not.
     */
    public static boolean isNotificationComeInSpecificTimeInterval(Context context) {
        boolean isShowNotification = false;
        try {
            String pushStartingTime = ZeeNewsPreferenceManager.getString("pushNotificationTime", context);
            String pushEndingTime = ZeeNewsPreferenceManager.getString("pushNotificationEndTime", context);
            if (!TextUtils.isEmpty(pushStartingTime) && !TextUtils.isEmpty(pushEndingTime)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                Date startTime = dateFormat.parse(pushStartingTime);
                Calendar calSR = Calendar.getInstance();
                calSR.setTime(startTime);
                calSR.add(Calendar.DATE, 1);

                SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
                Date endTime = dateFormat2.parse(pushEndingTime);
                Calendar calED = Calendar.getInstance();
                calED.setTime(endTime);
                calED.add(Calendar.DATE, 1);

                // Formatting now as HH:mm and parsing it back drops the seconds and puts the
                // current time on the same base day as the stored times.
                String stringCurrentTime = new SimpleDateFormat("HH:mm").format(new Date());
                SimpleDateFormat dateFormat3 = new SimpleDateFormat("HH:mm");
                Date currentTime = dateFormat3.parse(stringCurrentTime);
                Calendar calCD = Calendar.getInstance();
                calCD.setTime(currentTime);
                calCD.add(Calendar.DATE, 1);
                Date now = calCD.getTime();

                // An end before the start is a window across midnight (22:00 to 6:00).
                if (calED.before(calSR) ? now.after(calSR.getTime()) || now.before(calED.getTime()) : now.after(calSR.getTime()) && now.before(calED.getTime())) {
                    // Worked case for 22:00 to 06:00: 23:30 is after the start and 05:00 is before
                    // the end, so both count, while 12:00 fails both tests and the result stays
                    // false.
                    isShowNotification = true;
                }
            }else{
                isShowNotification = false;
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return isShowNotification;
    }

    /**
     * Maps each item's section onto a top-level section from the stored section list for the
     * current channel language. An item whose section equals a top-level title, ignoring case, is
     * left alone. One that matches a subsection is rewritten to the parent's title and gets the
     * parent's section_s3_url in three URL fields. One with no match gets an empty section.
     * Example: an item in Cricket under parent Sports becomes Sports. Items change in place, and
     * an exception, such as no stored list, stops the pass and leaves later items unchanged.
     */
    public static void getSectionNameOfSubsection(Context context, ArrayList<CommonNewsModel> commonNewsModelArrayList) {
        try {
            String sectionModelString = ZeeNewsPreferenceManager.getString(
                    WionNewsApplication.getInstance().myChannel.getLanguageName() + "sectionList", context);
            Gson gson = new Gson();
            SectionListModel sectionModel = gson.fromJson(sectionModelString, SectionListModel.class);
            int sectionModelSize = sectionModel.getSections().size();
            ArrayList<Section> sections = sectionModel.getSections();
            for (int j = 0; j < commonNewsModelArrayList.size(); j++) {
                CommonNewsModel commonNewsModel = commonNewsModelArrayList.get(j);
                int flagSetSectionName = 0;
                for (int i = 0; i < sectionModelSize; i++) {
                    Section sectionModel1 = sections.get(i);
                    String sectionTitle = sectionModel1.getTitle();
                    // A top-level match sets the flag and breaks before subsections are examined.
                    boolean b = sectionTitle.equalsIgnoreCase(commonNewsModel.getSection());
                    if (b) {
                        flagSetSectionName = 1;
                        break;
                    }
                    ArrayList<Subsection> sub_sections = sectionModel1.getSub_sections();
                    // sections without subsections are skipped
                    if (sub_sections == null || sub_sections.size() == 0) {
                        continue;
                    }
                    ArrayList<Subsection> sub_sections1 = sectionModel1.getSub_sections();
                    for (int k = 0; k < sub_sections1.size(); k++) {
                        if (sub_sections1.get(k).getTitle().equalsIgnoreCase(commonNewsModel.getSection())) {
                            // The item moves under the parent: its title and the three URL fields
                            // below all come from the parent section.
                            commonNewsModel.setSection(sectionTitle);
                            commonNewsModel.setSection_s3_url(sectionModel1.getSection_s3_url());
                            commonNewsModel.setSection_url(sectionModel1.getSection_s3_url());
                            commonNewsModel.setMain_section_s3_url(sectionModel1.getSection_s3_url());
                            flagSetSectionName = 1;
                            break;
                        }
                    }
                    // Leaves the section loop once a subsection matched; without this break the
                    // outer loop would go on to the next section.
                    if(flagSetSectionName==1)
                        break;
                }
                if (flagSetSectionName == 0) {
                    commonNewsModel.setSection("");
                }
            }
            System.out.print(commonNewsModelArrayList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Epoch milliseconds, the same value System.currentTimeMillis returns.
     */
    public static long getSystemTime() {
        return new Date().getTime();
    }

    /**
     * Uses the icon ids stored on the application by setDefaultIconValue. The default branch there
     * does not set defaultIconBig or defaultIconSmall, so for languages other than English they
     * keep whatever was stored before. Errors go to AppExceptionHelper.
     */
    public static void setDefaultIcon(ImageView imgView, boolean isSmallIcon) {
        try {
            if (isSmallIcon) {
                imgView.setImageResource(WionNewsApplication.getInstance().defaultIconSmall);
            }else{
                imgView.setImageResource(WionNewsApplication.getInstance().defaultIconBig);
            }
        } catch (Exception ex) {
            AppExceptionHelper.handleException(TAG,ex);
        }
    }

    public static void setDefaultIconValue(String language){
        // The language is lowercased before matching, so English in any case takes the first
        // branch; a null language throws.
        switch (language.toLowerCase()){
            case "english":{
                WionNewsApplication.getInstance().featured_small_place_holder=R.drawable.featured_small_place_holder;
                WionNewsApplication.getInstance().featured_big_place_holder=R.drawable.featured_big_place_holder;
                WionNewsApplication.getInstance().defaultIconBig=R.drawable.featured_big_place_holder;
                WionNewsApplication.getInstance().defaultIconSmall=R.drawable.featured_small_place_holder;
                WionNewsApplication.getInstance().trending_place_holder=R.drawable.trending_place_holder;
                WionNewsApplication.getInstance().shows_place_holder=R.drawable.shows_place_holder;
                break;
            }
            default:{
                WionNewsApplication.getInstance().featured_small_place_holder=R.drawable.featured_small_place_holder;
                WionNewsApplication.getInstance().featured_big_place_holder=R.drawable.featured_big_place_holder;
                WionNewsApplication.getInstance().trending_place_holder=R.drawable.trending_place_holder;
                WionNewsApplication.getInstance().shows_place_holder=R.drawable.shows_place_holder;
                break;
            }
        }
        // Set after the switch, so both branches store the same channel and contributor icons.
        WionNewsApplication.getInstance().smallChannelIcon=R.drawable.app_icon;
        WionNewsApplication.getInstance().citizenJournlistIcon=R.drawable.citizen_journalist_icon_english;
    }

    /**
     * Shows a single-button dialog that cannot be cancelled. BadTokenException is thrown when the
     * context's window is no longer valid, such as after the activity finished, and it is caught,
     * so in that case nothing is shown.
     */
    public static void displayAlertDialog(Context context, String title, String message,
                                          String btnText, DialogInterface.OnClickListener listener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(btnText,listener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            //handle the exception
            e.printStackTrace();
        }
    }

    /**
     * Two-button version that returns without showing anything when the context, title or message
     * is null. Button labels are string resource ids, and whether the dialog can be cancelled
     * comes from the caller.
     */
    public static void displayAlertDialogWithTwoBtn(Context context, String title, String message, int buttonTextPositive,
                                          int buttonTextNegative,
                                          DialogInterface.OnClickListener listenerPositive,
                                          DialogInterface.OnClickListener listenerNegative, Boolean setCanceable) {
        if(context==null || title == null || message == null){
            return ;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(setCanceable)
                    .setPositiveButton(buttonTextPositive,listenerPositive)
                    .setNegativeButton(buttonTextNegative, listenerNegative);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            //handle the exception
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty LinearLayout at once and fills it when the fluid-size ad loads. On load the
     * container is cleared before the ad view is added, which keeps a repeated load event from
     * adding the view a second time; on failure the container is emptied. The container gets
     * match-parent width, wrapped height and a bottom margin of convertPixelToDP(3) as
     * LinearLayout.LayoutParams, which suit a LinearLayout parent.
     */
    public static LinearLayout getCustomBannerAdd(final Activity mActivity,final String bannerAdUnit){
        final PublisherAdView adView = new PublisherAdView(mActivity);
        adView.setAdUnitId(bannerAdUnit);
        adView.setAdSizes(AdSize.FLUID);
        adView.loadAd(new PublisherAdRequest.Builder().build());
        final LinearLayout linearLayout = new LinearLayout(mActivity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(linearLayout != null){
                    linearLayout.removeAllViews();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0, (int) Util.convertPixelToDP(3, mActivity));

                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(adView);
            }
        });
        return linearLayout;
    }

    /**
     * Same flow as getCustomBannerAdd, but the container and its margin params are FrameLayout
     * types, so the params suit a FrameLayout parent.
     */
    public static FrameLayout getCustomBannerFrameLayoutAdd(final Activity mActivity, final String bannerAdUnit){
        final PublisherAdView adView = new PublisherAdView(mActivity);
        adView.setAdUnitId(bannerAdUnit);
        adView.setAdSizes(AdSize.FLUID);
        adView.loadAd(new PublisherAdRequest.Builder().build());
        final FrameLayout linearLayout = new FrameLayout(mActivity);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if(linearLayout != null){
                    linearLayout.removeAllViews();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                linearLayout.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0, (int) Util.convertPixelToDP(3, mActivity));

                linearLayout.setLayoutParams(layoutParams);
                linearLayout.addView(adView);
            }
        });
        return linearLayout;
    }

    /**
     * orientation is one of the ActivityInfo screen orientation constants; a null activity is
     * ignored.
     */
    public static void setOrientation(Activity activity, int orientation){
        if(activity != null){
            activity.setRequestedOrientation(orientation);
        }
    }

    public static boolean isICSMR1andAbove(){
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
    }


    /**
     * Applies the pager indicator colours and sizes from resources. The radius dimension is
     * divided by display density while the stroke width is passed in pixels as is; for example a
     * 12 px radius at density 3 becomes 4.
     */
    public static void setStockColor(CirclePageIndicator circlePageIndicator, Context activity) {
        circlePageIndicator.setPageColor(activity.getResources().getColor(R.color.white));
        circlePageIndicator.setRadius(activity.getResources().getDimension(R.dimen.indicater_radius) / activity.getResources().getDisplayMetrics().density);
        circlePageIndicator.setStrokeWidth(activity.getResources().getDimension(R.dimen.stock_width));
        circlePageIndicator.setStrokeColor(activity.getResources().getColor(R.color.pager_indicater_color));
        circlePageIndicator.setFillColor(activity.getResources().getColor(R.color.pager_indicater_color));
    }

    /**
     * When music is active, broadcasts a single ACTION_UP media-button event with the stop key
     * code, which media apps listening for media-button broadcasts may act on. No matching
     * ACTION_DOWN is sent. Errors are printed.
     */
    public static void stopMusicPlaying4(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager!= null && audioManager.isMusicActive()) {
                long eventtime = SystemClock.uptimeMillis();
                Intent mediaEvent = new Intent(
                        Intent.ACTION_MEDIA_BUTTON, null);
                KeyEvent keyEvent = new KeyEvent(eventtime,
                        eventtime, KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_MEDIA_STOP, 0);
                mediaEvent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                context.sendBroadcast(mediaEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns a shared story link into the story's JSON URL by taking the story id from the tail of
     * the link and passing it to WionNewsLiveApiUrl.getStoryS3Url. Each .html is removed first.
     * For English and Tamil the id follows the last hyphen, for Bengali the last underscore or
     * else the last hyphen, and for other languages the last slash. Example:
     * world/budget-vote-12345.html with English gives 12345. An empty link, a separator not found,
     * or an exception such as a null stored language returns null.
     */
    public static String getStoryS3Url(String shareUrl, Context activity) {
        try {
            if (!TextUtils.isEmpty(shareUrl)) {
                if(shareUrl.contains(".html")){
                    shareUrl = shareUrl.replace(".html","");
                }
                String story_Id = null;
                String language = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", activity);
                if(language.equalsIgnoreCase("English")){
                    int index = shareUrl.lastIndexOf("-");
                    if(index == -1){
                        return null;
                    }else{
                        story_Id = shareUrl.substring(index+1,shareUrl.length());
                    }
                }else if(language.equalsIgnoreCase("Tamil")){
                    int index = shareUrl.lastIndexOf("-");
                    if(index == -1){
                        return null;
                    }else{
                        story_Id = shareUrl.substring(index+1,shareUrl.length());
                    }
                }else{
                    if(language.equalsIgnoreCase("Bengali")){
                        // Bengali story ids may follow an underscore instead of a hyphen
                        int index = shareUrl.lastIndexOf("_");
                        if(index == -1){
                            index = shareUrl.lastIndexOf("-");
                        }
                        if(index == -1){
                            return null;
                        }else{
                            story_Id = shareUrl.substring(index+1,shareUrl.length());
                        }
                    }else {
                        int index = shareUrl.lastIndexOf("/");
                        if (index == -1) {
                            return null;
                        } else {
                            story_Id = shareUrl.substring(index + 1, shareUrl.length());
                        }
                    }
                }
                return WionNewsLiveApiUrl.getStoryS3Url(story_Id);
            }else{
                return null;
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Maps numeric language ids 1 to 9 to language names. Other numbers give null, and non-numeric
     * text throws NumberFormatException to the caller.
     */
    public static String getLanguageNameUsingId(String userLikeLanguageId) {
        String userLikeLanguage = null;
        int i =Integer.parseInt(userLikeLanguageId);
        switch (i) {
            case 1:
                userLikeLanguage="English";
                break;
            case 2:
                userLikeLanguage="Hindi";
                break;
            case 3:
                userLikeLanguage="Marathi";
                break;
            case 4:
                userLikeLanguage="Bengali";
                break;
            case 5:
                userLikeLanguage="Tamil";
                break;
            case 6:
                userLikeLanguage="Malayalam";
                break;
            case 7:
                userLikeLanguage="Gujarati";
                break;
            case 8:
                userLikeLanguage="Telugu";
                break;
            case 9:
                userLikeLanguage="Kannada";
                break;
        }
        return userLikeLanguage;
    }

    /**
     * Picks the photos header text for sodyoNewsLanguage with a case-sensitive match on the
     * English language name. Unlisted languages keep the English default, and a null language
     * throws, since a switch on a null String does.
     */
    public static String getSodyoNewsPhotoHeader() {
        String photoHeader = "PHOTOS";
        switch (WionNewsApplication.getInstance().
                sodyoNewsLanguage){
            case "English":{
                photoHeader = "PHOTOS";
                break;
            }
            case "Hindi":{
                photoHeader = "\u092b\u094b\u091f\u094b";
                break;
            }
            case "Marathi":{
                photoHeader = "\u092b\u094b\u091f\u094b";
                break;
            }
            case "Bengali":{
                photoHeader = "\u09ab\u099f\u09cb ";
                break;
            }
            case "Tamil":{
                photoHeader = "\u0baa\u0bc1\u0b95\u0bc8\u0baa\u0bcd\u0baa\u0b9f\u0b99\u0bcd\u0b95\u0bb3\u0bcd ";
                break;
            }
            case "Malayalam":{
                photoHeader = "\u0d2b\u0d4b\u0d1f\u0d4d\u0d1f\u0d4b";
                break;
            }
            case "Gujarati":{
                photoHeader = "\u0aab\u0acb\u0a9f\u0acb";
                break;
            }
            case "Telugu":{
                photoHeader = "\u0c2b\u0c4b\u0c1f\u0c4b";
                break;
            }
            case "Kannada":{
                photoHeader = "\u0cab\u0ccb\u0c9f\u0ccb";
                break;
            }
        }
        return photoHeader;
    }

    /**
     * Video header counterpart of getSodyoNewsPhotoHeader, with the same matching and the same
     * English fallback.
     */
    public static String getSodyoNewsVideoHeader() {
        String videoHeader = "VIDEOS";
        switch (WionNewsApplication.getInstance().
                sodyoNewsLanguage){
            case "English":{
                videoHeader = "VIDEOS";
                break;
            }
            case "Hindi":{
                videoHeader = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            }
            case "Marathi":{
                videoHeader = "\u0935\u094d\u0939\u093f\u0921\u093f\u0913";
                break;
            }
            case "Bengali":{
                videoHeader = "\u09ad\u09bf\u09a1\u09bf\u0993";
                break;
            }
            case "Tamil":{
                videoHeader = "\u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb";
                break;
            }
            case "Malayalam":{
                videoHeader = "\u0d35\u0d40\u0d21\u0d3f\u0d2f\u0d4b";
                break;
            }
            case "Gujarati":{
                videoHeader = "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb";
                break;
            }
            case "Telugu":{
                videoHeader = "\u0c35\u0c40\u0c21\u0c3f\u0c2f\u0c4b";
                break;
            }
            case "Kannada":{
                videoHeader = "\u0cb5\u0cc0\u0ca1\u0cbf\u0caf\u0ccb";
                break;
            }
        }
        return videoHeader;
    }

    /**
     * Bookmark-added message for sodyoNewsLanguage; unlike the header helpers, an unlisted
     * language falls back to MultipleLanguageVarable's bookMarkAddNews instead of the English
     * text.
     */
    public static String getArticleBookMarkAdd() {
        String bookMarkAdd = "Added to My Favourites";
        switch (WionNewsApplication.getInstance().
                sodyoNewsLanguage){
            case "English":{
                bookMarkAdd = "Added to My Favourites";
                break;
            }
            case "Hindi":{
                bookMarkAdd = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
                break;
            }
            case "Marathi":{
                bookMarkAdd = "\u092e\u093e\u091d\u094d\u092f\u093e \u0906\u0935\u0921\u0940 \u091c\u094b\u0921\u0932\u094d\u092f\u093e";
                break;
            }
            case "Bengali":{
                bookMarkAdd = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
                break;
            }
            case "Tamil":{
                bookMarkAdd = "\u0b8e\u0ba9\u0ba4\u0bc1 \u0baa\u0bbf\u0b9f\u0bbf\u0ba4\u0bcd\u0ba4\u0bb5\u0bc8\u0baf\u0bbf\u0bb2\u0bcd \u0b9a\u0bc7\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
                break;
            }
            case "Malayalam":{
                bookMarkAdd = "\u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d35";
                break;
            }
            case "Gujarati":{
                bookMarkAdd = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82 \u0a89\u0aae\u0ac7\u0ab0\u0abe\u0aaf\u0ac1\u0a82";
                break;
            }
            case "Telugu":{
                bookMarkAdd = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;
            }
            case "Kannada":{
                bookMarkAdd = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0c97\u0cc6 \u0cb8\u0cc7\u0cb0\u0cbf\u0cb8\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";
                break;
            }
            default:{
                bookMarkAdd = MultipleLanguageVarable.getInstance().bookMarkAddNews;
                break;
            }
        }
        return bookMarkAdd;
    }

    /**
     * Removal counterpart of getArticleBookMarkAdd, falling back to bookMarkRemoveNews for
     * unlisted languages.
     */
    public static String getArticleBookMarkRemove() {
        String bookMarkRemove = "Removed from My Favourites";
        switch (WionNewsApplication.getInstance().
                sodyoNewsLanguage){
            case "English":{
                bookMarkRemove = "Removed from My Favourites";
                break;
            }
            case "Hindi":{
                bookMarkRemove = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u0938\u0947 \u0939\u091f\u093e \u0926\u093f\u092f\u093e \u0917\u092f\u093e";
                break;
            }
            case "Marathi":{
                bookMarkRemove = "\u092e\u093e\u091d\u094d\u092f\u093e \u0906\u0935\u0921\u0940\u092e\u0927\u0942\u0928 \u0915\u093e\u0922\u0932\u0947";
                break;
            }
            case "Bengali":{
                bookMarkRemove = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
                break;
            }
            case "Tamil":{
                bookMarkRemove = "\u0b8e\u0ba9\u0ba4\u0bc1 \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bbf\u0bb2\u0bcd \u0b87\u0bb0\u0bc1\u0ba8\u0bcd\u0ba4\u0bc1 \u0b85\u0b95\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
                break;
            }
            case "Malayalam":{
                bookMarkRemove = "\u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d3e\u0d24\u0d4d\u0d24\u0d35";
                break;
            }
            case "Gujarati":{
                bookMarkRemove = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
                break;
            }
            case "Telugu":{
                bookMarkRemove = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
                break;
            }
            case "Kannada":{
                bookMarkRemove = "\u0ca8\u0ca8\u0ccd\u0ca8 \u0cab\u0cc6\u0cb5\u0cb0\u0cc6\u0c9f\u0ccd \u0caa\u0c9f\u0ccd\u0c9f\u0cbf\u0caf\u0cbf\u0c82\u0ca6 \u0ca4\u0cc6\u0c97\u0cc6\u0caf\u0cb2\u0cbe\u0c97\u0cbf\u0ca6\u0cc6";
                break;
            }
            default:{
                bookMarkRemove = MultipleLanguageVarable.getInstance().bookMarkRemoveNews;
                break;
            }
        }
        return bookMarkRemove;
    }

    /**
     * In the isComeForSodyo flow the message follows sodyoNewsLanguage through
     * getArticleBookMarkAdd; otherwise it comes from MultipleLanguageVarable for the app language.
     */
    public static void showAddBookMarkToast(Context context) {
        if(WionNewsApplication.getInstance().isComeForSodyo){
            Toast.makeText(context,getArticleBookMarkAdd(),Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context,MultipleLanguageVarable.getInstance().bookMarkAddNews,Toast.LENGTH_SHORT).show();
    }

    /**
     * Same split as showAddBookMarkToast, using the removal texts.
     */
    public static void showRemoveBookMarkToast(Context context) {
        if(WionNewsApplication.getInstance().isComeForSodyo){
            Toast.makeText(context,getArticleBookMarkRemove(),Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context,MultipleLanguageVarable.getInstance().bookMarkRemoveNews,Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on a new thread and asks LorneNia to show its doze-mode prompt with a fixed message and
     * button label.
     */
    public static void turnOffDozeMode(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", activity);
                LorneNia.getInstance().turnOffDozeMode(activity,"To Receive regular notifications, please go to settings and turn the switch on against WION app","Go to settings");
            }
        }).start();

    }

    /**
     * Applies title case through DataLoaderHelper for card types 3 to 6 and 8 to 11; type 7 and
     * other types leave the heading text as it is.
     */
    public static void selectCardTitle( BaseActivity activity,int cardTypeAOS,ZeeNewsTextView cardHeading,String title) {
        switch (cardTypeAOS){
            case 3:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }case 4: {
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 5: {
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 6:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 8:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 9:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 10:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            case 11:{
                DataLoaderHelper.setStringInTitleCase(cardHeading, title);
                break;
            }
            default:{
                break;
            }
        }
    }

    public static void setTextCaps(ZeeNewsTextView textView, boolean onOff) {
        textView.setAllCaps(onOff);
    }

    /**
     * Hides the soft keyboard using the focused view's window token; when nothing has focus, a new
     * View stands in so getWindowToken is not called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null){
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Opens the detail pager for the tapped item when the list is non-empty. The three branches
     * make the same calls and differ only in the origin label, chosen by activity type: Favourites
     * with a trailing space for ActivityFav, Section Listing for ActivityMenuAllSectionNews, and
     * Home otherwise. getFilterList runs from offset 0 with the tapped item's news type.
     * Exceptions are swallowed, so a failure leaves the user on the current screen.
     */
    public static void openArticleDetailPage(BaseActivity activity,
                                             RecyclerView.ViewHolder holder,
                                             CommonNewsModel mCommonNewsModel,
                                             ArrayList<CommonNewsModel> commonNewsModelArrayList,
                                             int mPositionGlobal) {
        try {
            if(commonNewsModelArrayList!=null && commonNewsModelArrayList.size()>0) {
                int offset = 0;
                if(activity instanceof ActivityFav){
                    ArrayList<CommonNewsModel> commonNewsArrayList = activity.
                            getFilterList(mCommonNewsModel.getNews_type(), commonNewsModelArrayList, offset);
                    activity.openAllDetailNews(activity, mCommonNewsModel,
                            "SectionNews", commonNewsArrayList,
                            mPositionGlobal, "Favourites ",
                            mCommonNewsModel.getSection(), mPositionGlobal,commonNewsModelArrayList);
                }else if(activity instanceof ActivityMenuAllSectionNews){
                    ArrayList<CommonNewsModel> commonNewsArrayList = activity.
                            getFilterList(mCommonNewsModel.getNews_type(), commonNewsModelArrayList, offset);
                    activity.openAllDetailNews(activity, mCommonNewsModel,
                            "SectionNews", commonNewsArrayList,
                            mPositionGlobal, "Section Listing",
                            mCommonNewsModel.getSection(), mPositionGlobal,commonNewsModelArrayList);
                }else{
                    ArrayList<CommonNewsModel> commonNewsArrayList = activity.
                            getFilterList(mCommonNewsModel.getNews_type(), commonNewsModelArrayList, offset);
                    activity.openAllDetailNews(activity, mCommonNewsModel,
                            "SectionNews", commonNewsArrayList,
                            mPositionGlobal, "Home",
                            mCommonNewsModel.getSection(), mPositionGlobal,commonNewsModelArrayList);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Broadcasts a single ACTION_UP media-button event with the pause key code whether or not
     * music is playing; stopMusicPlayingLiveTV adds that check.
     */
    public static void stopMusicPlaying2(Context context) {
            long eventtime = android.os.SystemClock.uptimeMillis();

            Intent mediaEvent = new Intent(
                    Intent.ACTION_MEDIA_BUTTON, null);
            KeyEvent keyEvent = new KeyEvent(eventtime,
                    eventtime, KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_MEDIA_PAUSE,
                    0);
            mediaEvent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
            context.sendBroadcast(mediaEvent);

    }

    /**
     * Requests permanent audio focus on the music stream, which tells other players that honour
     * focus to stop; the listener then receives later focus changes. The result is not checked.
     * Focus is held until abandonAudioFocus is called with the same listener.
     */
    public static void stopBGMusic(Context context, AudioManager.OnAudioFocusChangeListener OnAudioFocusChangeListener) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = am.requestAudioFocus(OnAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void stopMusicPlayingLiveTV(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager!= null && audioManager.isMusicActive()) {
            stopMusicPlaying2(context);
        }
    }

    /**
     * Shows a short toast, not a dialog, and only when isNetworkAvailables reports no connection.
     */
    public static void showInternetDialog(Context context) {
        if (!Util.isNetworkAvailables(context)) {
            Toast.makeText(context, "Internet connection not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stream line by line with the platform default charset and joins the lines with no
     * separator, since readLine strips line endings, so lines a and b become ab. A read error
     * returns what was read so far. The reader is not closed here, so the caller keeps ownership
     * of the stream.
     */
    public static String getStringFromInputStream(InputStream is) {
        AppLog.e(TAG, "getStringFromInputStream: ");
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {

            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (Exception e) {
        }

        return sb.toString();

    }

    /**
     * Keeps one active player holder on the application. Before the new holder is remembered, the
     * previous one is cleared with removeAllValues, as a VideoPlayItemHolder when it is one and
     * otherwise cast to YoutubeVideoPlayItemHolder, so a holder of another type there throws
     * ClassCastException. Passing the same holder clears it and stores it again; passing null only
     * clears the previous one.
     */
    public static void stopLastPlayer(RecyclerView.ViewHolder holder) {
        AppLog.e(TAG, "stopLastPlayer: ");
        if(WionNewsApplication.getInstance().lastViewHolder !=null){
            if(WionNewsApplication.getInstance().lastViewHolder instanceof VideoPlayItemHolder) {
                ((VideoPlayItemHolder)WionNewsApplication.getInstance().lastViewHolder).removeAllValues();
            }else{
                ((YoutubeVideoPlayItemHolder)WionNewsApplication.getInstance().lastViewHolder).removeAllValues();
            }
        }
        WionNewsApplication.getInstance().lastViewHolder = holder;
    }

    /**
     * Drops video items whose isyoutube is Yes, ignoring case, and returns the same list object
     * changed in place. The list is rewritten only when such an item was found. Example: article,
     * YouTube video, plain video becomes article, plain video. An item with a null news type
     * throws inside the try before the rewrite, so the list stays as it was.
     */
    public static ArrayList<CommonNewsModel> removeYoutubeFromCommonNewsModelList(
            ArrayList<CommonNewsModel> commonNewsModelList) {
        int listSize = commonNewsModelList.size();
        try {
            ArrayList<CommonNewsModel> finalList = new ArrayList<>(listSize);
            boolean hasYoutube = false;
            for(int i = 0;i < listSize; i++) {
                CommonNewsModel commonNewsModel = commonNewsModelList.get(i);
                if (commonNewsModel.getNews_type().equalsIgnoreCase("videos")) {
                    if("Yes".equalsIgnoreCase(commonNewsModel.getIsyoutube())) {
                        hasYoutube = true;
                    }else{
                        finalList.add(commonNewsModel);
                    }
                }else{
                    finalList.add(commonNewsModel);
                }
            }

            if(hasYoutube){
                commonNewsModelList.clear();
                commonNewsModelList.addAll(finalList);
            }
        }catch (Exception e){
            AppLog.e(TAG, "removeYoutubeFromCommonNewsModelList: ", e);
        }
        return commonNewsModelList;
    }

    public static void showToast(Context context, String data) {
        Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing true disables the title, favourite, comment and share controls and false enables
     * them, since each receives the negation of the flag. A null holder is ignored.
     */
    public static void setEnableDisableFavCommentShareTitleState(VideoPlayItemHolder holder, boolean enable) {
        if(holder!=null){
            holder.newsTitle.setEnabled(!enable);
            holder.favLayout.setEnabled(!enable);
            holder.commentLayout.setEnabled(!enable);
            holder.sharelayout.setEnabled(!enable);
        }
    }

    /**
     * Copies each photo card into a new CommonNewsModel field by field, keeping order and size.
     * Field values are assigned, not deep-copied, so lists and other objects are shared with the
     * card. A null element throws NullPointerException.
     */
    public static ArrayList<CommonNewsModel> getCommonNewsListFromPhotoList(
            ArrayList<PhotoGalleryCard> photoList){
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>(photoList.size());
        for(int i = 0;i<photoList.size();i++){
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setId(photoList.get(i).getId());
            commonNewsModel.setNews_type(photoList.get(i).getNews_type());
            commonNewsModel.setThumbnail_url(photoList.get(i).getThumbnail_url());
            commonNewsModel.setTitle(photoList.get(i).getTitle());
            commonNewsModel.setSection_id(photoList.get(i).getSection_id());
            commonNewsModel.setSection(photoList.get(i).getSection());
            commonNewsModel.setSection_s3_url(photoList.get(i).getSection_s3_url());
            commonNewsModel.setSection_url(photoList.get(i).getSection_url());
            commonNewsModel.setMain_section_s3_url(photoList.get(i).getMain_section_s3_url());
            commonNewsModel.setStory_s3_url(photoList.get(i).getStory_s3_url());
            commonNewsModel.setIsyoutube(photoList.get(i).getIsyoutube());
            commonNewsModel.setAuthor(photoList.get(i).getAuthor());
            commonNewsModel.setAnswers(photoList.get(i).getAnswers());
            commonNewsModel.setAdPosition(photoList.get(i).getAdPosition());
            commonNewsModel.setHeading_title(photoList.get(i).getHeading_title());
            commonNewsModel.setHighlights(photoList.get(i).getHighlights());
            commonNewsModel.setHighlights_app(photoList.get(i).getHighlights_app());
            commonNewsModel.setCard_heading(photoList.get(i).getCard_heading());
            commonNewsModel.setGallery_images_count(photoList.get(i).getGallery_images_count());
            commonNewsModel.setCurrentSystemTime(photoList.get(i).getCurrentSystemTime());
            commonNewsModel.setCampaignId(photoList.get(i).getCampaignId());

            commonNewsModel.setDescription(photoList.get(i).getDescription());
            commonNewsModel.setWebsiteurl(photoList.get(i).getWebsiteurl());
            commonNewsModel.setWeb_url(photoList.get(i).getWeb_url());
            commonNewsModel.setTimestamp(photoList.get(i).getTimestamp());
            commonNewsModel.setVideourl(photoList.get(i).getVideourl());
            commonNewsModel.setSource(photoList.get(i).getSource());
            commonNewsModel.setUrl(photoList.get(i).getUrl());
            commonNewsModel.setSlug(photoList.get(i).getSlug());
            commonNewsModel.setShowTitle(photoList.get(i).getShowTitle());
            commonNewsModel.setShowTime(photoList.get(i).getShowTime());
            commonNewsModel.setQuestion(photoList.get(i).getQuestion());
            commonNewsModel.setPlayTime(photoList.get(i).getPlayTime());
            commonNewsModel.setNumberOfImages(photoList.get(i).getNumberOfImages());
            commonNewsModel.setNumerOfImages(photoList.get(i).getNumerOfImages());
            commonNewsModelArrayList.add(commonNewsModel);
        }
        return commonNewsModelArrayList;
    }

    /**
     * Video-card version of the same field-by-field copy, producing new models in list order.
     */
    public static ArrayList<CommonNewsModel> getCommonNewsListFromVideoList(
            ArrayList<VideoCard> photoList){
        AppLog.e(TAG, "getCommonNewsListFromVideoList: ");
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>(photoList.size());
        for(int i = 0;i<photoList.size();i++){
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setId(photoList.get(i).getId());
            commonNewsModel.setNews_type(photoList.get(i).getNews_type());
            commonNewsModel.setThumbnail_url(photoList.get(i).getThumbnail_url());
            commonNewsModel.setTitle(photoList.get(i).getTitle());
            commonNewsModel.setSection_id(photoList.get(i).getSection_id());
            commonNewsModel.setSection(photoList.get(i).getSection());
            commonNewsModel.setSection_s3_url(photoList.get(i).getSection_s3_url());
            commonNewsModel.setStory_s3_url(photoList.get(i).getStory_s3_url());
            commonNewsModel.setSection_url(photoList.get(i).getSection_url());
            commonNewsModel.setMain_section_s3_url(photoList.get(i).getMain_section_s3_url());
            commonNewsModel.setIsyoutube(photoList.get(i).getIsyoutube());
            commonNewsModel.setAuthor(photoList.get(i).getAuthor());
            commonNewsModel.setAnswers(photoList.get(i).getAnswers());
            commonNewsModel.setAdPosition(photoList.get(i).getAdPosition());
            commonNewsModel.setHeading_title(photoList.get(i).getHeading_title());
            commonNewsModel.setHighlights(photoList.get(i).getHighlights());
            commonNewsModel.setHighlights_app(photoList.get(i).getHighlights_app());
            commonNewsModel.setCard_heading(photoList.get(i).getCard_heading());
            commonNewsModel.setGallery_images_count(photoList.get(i).getGallery_images_count());
            commonNewsModel.setCurrentSystemTime(photoList.get(i).getCurrentSystemTime());
            commonNewsModel.setCampaignId(photoList.get(i).getCampaignId());
            commonNewsModel.setDescription(photoList.get(i).getDescription());
            commonNewsModel.setWebsiteurl(photoList.get(i).getWebsiteurl());
            commonNewsModel.setWeb_url(photoList.get(i).getWeb_url());
            commonNewsModel.setTimestamp(photoList.get(i).getTimestamp());
            commonNewsModel.setVideourl(photoList.get(i).getVideourl());
            commonNewsModel.setSource(photoList.get(i).getSource());
            commonNewsModel.setUrl(photoList.get(i).getUrl());
            commonNewsModel.setSlug(photoList.get(i).getSlug());
            commonNewsModel.setShowTitle(photoList.get(i).getShowTitle());
            commonNewsModel.setShowTime(photoList.get(i).getShowTime());
            commonNewsModel.setQuestion(photoList.get(i).getQuestion());
            commonNewsModel.setPlayTime(photoList.get(i).getPlayTime());
            commonNewsModel.setNumberOfImages(photoList.get(i).getNumberOfImages());
            commonNewsModel.setNumerOfImages(photoList.get(i).getNumerOfImages());
            commonNewsModelArrayList.add(commonNewsModel);
        }
        return commonNewsModelArrayList;
    }

    /**
     * Trending-card copy into new models in list order, which also carries the tag field.
     */
    public static ArrayList<CommonNewsModel> getCommonNewsListFromTrendingList(
            ArrayList<TrendingCardModel> photoList){
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>(photoList.size());
        for(int i = 0;i<photoList.size();i++){
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setId(photoList.get(i).getId());
            commonNewsModel.setNews_type(photoList.get(i).getNews_type());
            commonNewsModel.setThumbnail_url(photoList.get(i).getThumbnail_url());
            commonNewsModel.setTitle(photoList.get(i).getTitle());
            commonNewsModel.setSection_id(photoList.get(i).getSection_id());
            commonNewsModel.setSection(photoList.get(i).getSection());
            commonNewsModel.setSection_s3_url(photoList.get(i).getSection_s3_url());
            commonNewsModel.setSection_url(photoList.get(i).getSection_url());
            commonNewsModel.setMain_section_s3_url(photoList.get(i).getMain_section_s3_url());
            commonNewsModel.setIsyoutube(photoList.get(i).getIsyoutube());
            commonNewsModel.setAuthor(photoList.get(i).getAuthor());
            commonNewsModel.setAnswers(photoList.get(i).getAnswers());
            commonNewsModel.setAdPosition(photoList.get(i).getAdPosition());
            commonNewsModel.setHeading_title(photoList.get(i).getHeading_title());
            commonNewsModel.setHighlights(photoList.get(i).getHighlights());
            commonNewsModel.setHighlights_app(photoList.get(i).getHighlights_app());
            commonNewsModel.setCard_heading(photoList.get(i).getCard_heading());
            commonNewsModel.setGallery_images_count(photoList.get(i).getGallery_images_count());
            commonNewsModel.setCurrentSystemTime(photoList.get(i).getCurrentSystemTime());
            commonNewsModel.setCampaignId(photoList.get(i).getCampaignId());
            commonNewsModel.setDescription(photoList.get(i).getDescription());
            commonNewsModel.setWebsiteurl(photoList.get(i).getWebsiteurl());
            commonNewsModel.setWeb_url(photoList.get(i).getWeb_url());
            commonNewsModel.setTimestamp(photoList.get(i).getTimestamp());
            commonNewsModel.setVideourl(photoList.get(i).getVideourl());
            commonNewsModel.setSource(photoList.get(i).getSource());
            commonNewsModel.setUrl(photoList.get(i).getUrl());
            commonNewsModel.setSlug(photoList.get(i).getSlug());
            commonNewsModel.setShowTitle(photoList.get(i).getShowTitle());
            commonNewsModel.setShowTime(photoList.get(i).getShowTime());
            commonNewsModel.setQuestion(photoList.get(i).getQuestion());
            commonNewsModel.setPlayTime(photoList.get(i).getPlayTime());
            commonNewsModel.setNumberOfImages(photoList.get(i).getNumberOfImages());
            commonNewsModel.setNumerOfImages(photoList.get(i).getNumerOfImages());
            commonNewsModel.setTag(photoList.get(i).getTag());
            commonNewsModelArrayList.add(commonNewsModel);
        }
        return commonNewsModelArrayList;
    }

    /**
     * Opinion-card copy into new CommonNewsModel objects in list order.
     */
    public static ArrayList<CommonNewsModel> getCommonNewsListFromOpinionList(
            ArrayList<OpinionModal> photoList){
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>(photoList.size());
        for(int i = 0;i<photoList.size();i++){
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            commonNewsModel.setId(photoList.get(i).getId());
            commonNewsModel.setNews_type(photoList.get(i).getNews_type());
            commonNewsModel.setThumbnail_url(photoList.get(i).getThumbnail_url());
            commonNewsModel.setTitle(photoList.get(i).getTitle());
            commonNewsModel.setSection_id(photoList.get(i).getSection_id());
            commonNewsModel.setSection(photoList.get(i).getSection());
            commonNewsModel.setSection_s3_url(photoList.get(i).getSection_s3_url());
            commonNewsModel.setSection_url(photoList.get(i).getSection_url());
            commonNewsModel.setMain_section_s3_url(photoList.get(i).getMain_section_s3_url());
            commonNewsModel.setIsyoutube(photoList.get(i).getIsyoutube());
            commonNewsModel.setAuthor(photoList.get(i).getAuthor());
            commonNewsModel.setAnswers(photoList.get(i).getAnswers());
            commonNewsModel.setAdPosition(photoList.get(i).getAdPosition());
            commonNewsModel.setHeading_title(photoList.get(i).getHeading_title());
            commonNewsModel.setHighlights(photoList.get(i).getHighlights());
            commonNewsModel.setHighlights_app(photoList.get(i).getHighlights_app());
            commonNewsModel.setCard_heading(photoList.get(i).getCard_heading());
            commonNewsModel.setGallery_images_count(photoList.get(i).getGallery_images_count());
            commonNewsModel.setCurrentSystemTime(photoList.get(i).getCurrentSystemTime());
            commonNewsModel.setCampaignId(photoList.get(i).getCampaignId());
            commonNewsModel.setDescription(photoList.get(i).getDescription());
            commonNewsModel.setWebsiteurl(photoList.get(i).getWebsiteurl());
            commonNewsModel.setWeb_url(photoList.get(i).getWeb_url());
            commonNewsModel.setTimestamp(photoList.get(i).getTimestamp());
            commonNewsModel.setVideourl(photoList.get(i).getVideourl());
            commonNewsModel.setSource(photoList.get(i).getSource());
            commonNewsModel.setUrl(photoList.get(i).getUrl());
            commonNewsModel.setSlug(photoList.get(i).getSlug());
            commonNewsModel.setShowTitle(photoList.get(i).getShowTitle());
            commonNewsModel.setShowTime(photoList.get(i).getShowTime());
            commonNewsModel.setQuestion(photoList.get(i).getQuestion());
            commonNewsModel.setPlayTime(photoList.get(i).getPlayTime());
            commonNewsModel.setNumberOfImages(photoList.get(i).getNumberOfImages());
            commonNewsModel.setNumerOfImages(photoList.get(i).getNumerOfImages());
            commonNewsModelArrayList.add(commonNewsModel);
        }
        return commonNewsModelArrayList;
    }

    /**
     * Appends increaseBy entries of view type 1; zero or a negative count adds nothing.
     */
    public static void increaseViewTypeList(List<Integer> viewTypeList,int increaseBy){
        for (int i = 0; i < increaseBy; i++){
            viewTypeList.add(1);
        }
    }

    /**
     * Builds new CommonNewsModel objects from show episodes, skipping null entries, so the result
     * can be shorter than the input. episodeTitle is used as title, imgUrl as thumbnail_url and
     * hlsUrl as videourl, and each of these is also copied into its own field, so an adapter
     * reading either name finds the value.
     */
    public static ArrayList<CommonNewsModel> convertShowsListToCommonNewsList(
            ArrayList<CommonNewsModel> showsList){
        AppLog.e(TAG, "convertShowsListToCommonNewsList: videosList.size :: "+showsList.size());
        ArrayList<CommonNewsModel> commonNewsModelArrayList = new ArrayList<>(showsList.size());
        for(int i = 0;i<showsList.size();i++){
            CommonNewsModel commonNewsModel = new CommonNewsModel();
            if(showsList.get(i)!=null) {
                commonNewsModel.setId(showsList.get(i).getId());
                commonNewsModel.setTitle(showsList.get(i).getEpisodeTitle());
                commonNewsModel.setCreated(showsList.get(i).getCreated());
                commonNewsModel.setThumbnail_url(showsList.get(i).getImgUrl());
                commonNewsModel.setVideourl(showsList.get(i).getHlsUrl());
                commonNewsModel.setDuration(showsList.get(i).getDuration());
                commonNewsModel.setWebsiteurl(showsList.get(i).getWebsiteUrl());
                commonNewsModel.setNews_type(showsList.get(i).getNews_type());
                commonNewsModel.setImgUrl(showsList.get(i).getImgUrl());
                commonNewsModel.setUrl(showsList.get(i).getUrl());

                commonNewsModel.setStory_s3_url(showsList.get(i).getStory_s3_url());
                commonNewsModel.setSection_s3_url(showsList.get(i).getSection_s3_url());
                commonNewsModel.setMain_section_s3_url(showsList.get(i).getMain_section_s3_url());
                commonNewsModel.setSection_url(showsList.get(i).getSection_url());
                commonNewsModel.setSection(showsList.get(i).getSection());
                commonNewsModel.setSection_id(showsList.get(i).getSection_id());
                commonNewsModel.setLanguageName(showsList.get(i).getLanguageName());
                commonNewsModel.setHlsUrl(showsList.get(i).getHlsUrl());
                commonNewsModel.setEpisodeTitle(showsList.get(i).getEpisodeTitle());
                commonNewsModel.setContent(showsList.get(i).getContent());
                commonNewsModel.setAuthor(showsList.get(i).getAuthor());
                commonNewsModel.setAnswers(showsList.get(i).getAnswers());
                commonNewsModel.setHeading_title(showsList.get(i).getHeading_title());
                commonNewsModel.setAdPosition(showsList.get(i).getAdPosition());
                commonNewsModel.setHighlights(showsList.get(i).getHighlights());
                commonNewsModel.setHighlights_app(showsList.get(i).getHighlights_app());
                commonNewsModel.setGallery_images_count(showsList.get(i).getGallery_images_count());
                commonNewsModel.setCurrentSystemTime(showsList.get(i).getCurrentSystemTime());
                commonNewsModel.setCampaignId(showsList.get(i).getCampaignId());
                commonNewsModel.setDescription(showsList.get(i).getDescription());
                commonNewsModel.setSource(showsList.get(i).getSource());
                commonNewsModel.setSlug(showsList.get(i).getSlug());
                commonNewsModel.setShowTitle(showsList.get(i).getShowTitle());
                commonNewsModel.setQuestion(showsList.get(i).getQuestion());
                commonNewsModel.setPlayTime(showsList.get(i).getPlayTime());
                commonNewsModel.setNumberOfImages(showsList.get(i).getNumberOfImages());
                commonNewsModel.setNumerOfImages(showsList.get(i).getNumerOfImages());
                commonNewsModel.setIsyoutube(showsList.get(i).getIsyoutube());
                commonNewsModel.setCard_heading(showsList.get(i).getCard_heading());
                commonNewsModel.setMatch(showsList.get(i).getMatch());

                commonNewsModel.setWeb_url(showsList.get(i).getWeb_url());
                commonNewsModel.setTimestamp(showsList.get(i).getTimestamp());
                commonNewsModel.setId(showsList.get(i).getId());
                commonNewsModel.setShowId(showsList.get(i).getShowId());
                commonNewsModel.setShowTime(showsList.get(i).getShowTime());
                commonNewsModel.setShowThumbUrl(showsList.get(i).getShowThumbUrl());
                commonNewsModel.setShowName(showsList.get(i).getShowName());

                commonNewsModel.setShowUrl(showsList.get(i).getShowUrl());
                commonNewsModel.setEpisodes_count(showsList.get(i).getEpisodes_count());
                commonNewsModel.setShow_s3_url(showsList.get(i).getShow_s3_url());
                commonNewsModelArrayList.add(commonNewsModel);
            }
        }
        return commonNewsModelArrayList;
    }

    /**
     * Appends view type 19 together with an ad model, keeping the two lists the same length. The
     * ad code is the channel's ATF 320x50 code when myChannel has one; otherwise the model is
     * added without a code.
     */
    public static void addFirstLastAdView(List<Integer> viewTypeList,ArrayList<CommonNewsModel> commonNewsModelArrayList) {
        viewTypeList.add(19);
        CommonNewsModel adsModel = new CommonNewsModel();
        if(WionNewsApplication.getInstance()!=null &&
                (WionNewsApplication.getInstance()!=null &
                        WionNewsApplication.getInstance().myChannel!=null)) {
            if (WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_ATF_320x50() != null) {
                adsModel.setAdsCode(WionNewsApplication.getInstance().myChannel.getWionews_AOS_AL_ATF_320x50());
            }
        }

        commonNewsModelArrayList.add(adsModel);
    }

    /**
     * Appends each new item with a view type and, when the channel sets SECTION_ADS_FREQUENCY, an
     * intermediate ad after every frequency-th item counted by adCounter. Ad codes rotate through
     * the channel's intermediate list using the fragment's counter, which wraps to 0 past the end.
     * The updated adCounter is returned so the next page keeps the spacing. Example: frequency 4,
     * adCounter 0 and 10 items put ads after the 4th and 8th items and return 10.
     */
    public static int setupShowsList(BaseFragment activity,
                                     ArrayList<CommonNewsModel> commonNewsModelArrayListTemp,
                                     ArrayList<CommonNewsModel> commonNewsModelArrayList,
                                     List<Integer> viewTypeList,
                                     int adCounter) {
        for(int i = 0;i<commonNewsModelArrayListTemp.size();i++){
            // The size test runs before the item is added, so type 2 goes to the item landing at
            // index 1, right after the top ad from addFirstLastAdView, in the two fragment types
            // named here.
            if(commonNewsModelArrayList.size() == 1 && (
                    (activity instanceof MenuSectionCommonFragment) ||
                            (activity instanceof FragmentLatestNews))){
                viewTypeList.add(2);
            }else{
                viewTypeList.add(1);
            }

            commonNewsModelArrayList.add(commonNewsModelArrayListTemp.get(i));

            try {
                Channels configurationModel = WionNewsApplication.getInstance().myChannel;
                if(configurationModel!=null && configurationModel.getSECTION_ADS_FREQUENCY()!=null) {
                    int SECTION_ADS_FREQUENCY = configurationModel.getSECTION_ADS_FREQUENCY();
                    adCounter = adCounter+1;
                    // A frequency of 0 makes this throw ArithmeticException, which the catch logs;
                    // the item has already been added and adCounter already increased.
                    if (adCounter % SECTION_ADS_FREQUENCY == 0) {
                        int intermediateAdsCounter = activity.getIntermediateAdsCounter();

                        List<SectionAdsCodeAOS> configurationModelArrayList = configurationModel.getSection_intermediate_ads_AOS();
                        // Wraps the counter to 0 once it passes the last ad code, so codes repeat
                        // in order: with three codes the ads use 0, 1, 2, 0 and so on.
                        if(intermediateAdsCounter > configurationModelArrayList.size()-1){
                            AppLog.e(TAG, "setupShowsList: intermediateAdsCounter RESET");
                            intermediateAdsCounter = 0;
                            activity.setIntermediateAdsCounter(intermediateAdsCounter);
                        }

                        // An ad is added only when the list holds at least one code and the index
                        // is in range after the wrap above.
                        if(configurationModelArrayList != null
                                && configurationModelArrayList.size() > 0
                                && (intermediateAdsCounter <= configurationModelArrayList.size()-1)){
                            AppLog.e(TAG, "addIntermediateAdView: " +
                                    "intermediateAdsCounter :: "+intermediateAdsCounter+" :: Add Code :: "+
                                    configurationModelArrayList.get(intermediateAdsCounter).getSection_ads_code());
                            viewTypeList.add(20);
                            CommonNewsModel adsModel = new CommonNewsModel();
                            adsModel.setAdsCode(configurationModelArrayList.get(intermediateAdsCounter).getSection_ads_code());
                            commonNewsModelArrayList.add(adsModel);
                            // The next ad index is stored back on the fragment, so the rotation
                            // continues across calls.
                            intermediateAdsCounter = intermediateAdsCounter + 1;
                            activity.setIntermediateAdsCounter(intermediateAdsCounter);

                            AppLog.e(TAG, "setupShowsList: :: i :: "+i+
                                    ":: adCounter :: "+adCounter+" :: frequency :: "+
                                    SECTION_ADS_FREQUENCY+" :: Ads Code :: "+adsModel.getAdsCode());
                        }
                    }
                }
            }catch(Exception ex){
                AppLog.e(TAG, "setupShowsList: ",ex);
            }


        }
        return adCounter;
    }


    /**
     * Activity version with the same ad rotation, but the ad check runs before the item is
     * appended, so the ad lands ahead of every frequency-th item instead of after it. Example:
     * frequency 4 and adCounter 0 put an ad before the 4th item.
     */
    public static int setupShowsList(BaseActivity activity,
                                     ArrayList<CommonNewsModel> commonNewsModelArrayListTemp,
                                     ArrayList<CommonNewsModel> commonNewsModelArrayList,
                                     List<Integer> viewTypeList,
                                     int adCounter) {
        for(int i = 0;i<commonNewsModelArrayListTemp.size();i++){

            try {
                Channels configurationModel = WionNewsApplication.getInstance().myChannel;
                if(configurationModel!=null && configurationModel.getSECTION_ADS_FREQUENCY()!=null) {
                    int SECTION_ADS_FREQUENCY = configurationModel.getSECTION_ADS_FREQUENCY();
                    adCounter = adCounter+1;
                    if (adCounter % SECTION_ADS_FREQUENCY == 0) {
                        int intermediateAdsCounter = activity.getIntermediateAdsCounter();

                        List<SectionAdsCodeAOS> configurationModelArrayList = configurationModel.getSection_intermediate_ads_AOS();
                        if(intermediateAdsCounter > configurationModelArrayList.size()-1){
                            AppLog.e(TAG, "setupShowsList: intermediateAdsCounter RESET");
                            intermediateAdsCounter = 0;
                            activity.setIntermediateAdsCounter(intermediateAdsCounter);
                        }

                        if(configurationModelArrayList != null
                                && configurationModelArrayList.size() > 0
                                && (intermediateAdsCounter <= configurationModelArrayList.size()-1)){
                            AppLog.e(TAG, "addIntermediateAdView: " +
                                    "intermediateAdsCounter :: "+intermediateAdsCounter+" :: Add Code :: "+
                                    configurationModelArrayList.get(intermediateAdsCounter).getSection_ads_code());
                            viewTypeList.add(20);
                            CommonNewsModel adsModel = new CommonNewsModel();
                            adsModel.setAdsCode(configurationModelArrayList.get(intermediateAdsCounter).getSection_ads_code());
                            commonNewsModelArrayList.add(adsModel);
                            intermediateAdsCounter = intermediateAdsCounter + 1;
                            activity.setIntermediateAdsCounter(intermediateAdsCounter);

                            AppLog.e(TAG, "setupShowsList: :: i :: "+i+
                                    ":: adCounter :: "+adCounter+" :: frequency :: "+
                                    SECTION_ADS_FREQUENCY+" :: Ads Code :: "+adsModel.getAdsCode());
                        }
                    }
                }
            }catch(Exception ex){
                AppLog.e(TAG, "setupShowsList: ",ex);
            }

            // Type 2 applies only in ActivityMenuAllSectionNews, and the size test sees an ad just
            // added above.
            if(commonNewsModelArrayList.size() == 1 && (
                    (activity instanceof ActivityMenuAllSectionNews))){
                viewTypeList.add(2);
            }else{
                viewTypeList.add(1);
            }

            commonNewsModelArrayList.add(commonNewsModelArrayListTemp.get(i));


        }
        return adCounter;
    }

    /**
     * Deletes the app's cache directory recursively, including the directory itself. The logged
     * length of a directory is whatever the file system reports for the directory entry, not the
     * total size of its contents.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            AppLog.e(TAG, "deleteCache: cache size in bytes :: "+dir.length());
            deleteDir(dir);
            AppLog.e(TAG, "deleteCache: cache size in bytes :: "+dir.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first, children before the directory, since a directory must be empty before
     * it can be deleted. The first failed deletion stops the walk and returns false, leaving the
     * remaining entries. Null, or a path that is neither file nor directory, gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. For a problem the user can resolve,
     * such as an outdated version, an error dialog is shown with PLAY_SERVICES_RESOLUTION_REQUEST,
     * and the method returns false in that case too.
     */
    public static boolean checkPlayServices(Activity mActivity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(mActivity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result))
                googleAPI
                        .getErrorDialog(mActivity, result,
                                PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            return false;
        }
        return true;
    }

    public static void changeIconColor(ImageView myBtnAlarm, int icon) {
        Drawable playbuttonWhite = ContextCompat.getDrawable(myBtnAlarm.getContext(), icon);
        playbuttonWhite.setColorFilter(ContextCompat.getColor(myBtnAlarm.getContext(),icon), PorterDuff.Mode.MULTIPLY);
        myBtnAlarm.setImageDrawable(playbuttonWhite);
    }

    /**
     * Finds the index of the occurrence numbered n, counting from 0, by searching again from one
     * past the last hit. Example: with n 2 in x</p>y</p>z</p> the searches hit 1, 6 and 11, and 11
     * is returned. -1 comes back when there are fewer than n + 1 occurrences.
     */
    public static int ordinalIndexOf(String str, String substr, int n) {
        int pos = -1;
        do {
            pos = str.indexOf(substr, pos + 1);
        } while (n-- > 0 && pos != -1);
        return pos;
    }

    /**
     * Installs or updates the security provider through Play services, blocking the calling thread
     * until it finishes. When Play services are not available, only a log line is written.
     */
    public static void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            ProviderInstaller.installIfNeeded(callingActivity);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            // Show dialog to allow users to install, update, or otherwise enable Google Play services.
            GoogleApiAvailability.getInstance().getErrorDialog(callingActivity, 100, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            AppLog.e("SecurityException", "Google Play Services not available.");
        }
    }
    /**
     * Shows CustomAutostartDialog with a fixed autostart message and the caller's intent.
     */
    public static void enableAutostartDialog(ActivityHome context, Intent intent){
        Customdialog(context,"Please enable Autostart to receive latest notifications",intent);
    }
    /**
     * Builds and shows the dialog on the UI thread; errors are printed.
     */
    private static void Customdialog(final Activity  act,final String message,final Intent intent)
    {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustomAutostartDialog customAutostartDialog = new CustomAutostartDialog(act,message,intent );
                    customAutostartDialog.show();
                } catch (Exception e) {
                    System.out.print(e.toString());
                }
            }

        });

    }

    /**
     * Uses getRealMetrics from API 17 on, which counts the full display including system bars, and
     * getMetrics before that.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }else{
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Sizes the view to the application's deviceWidth with a 16:9 ratio. Example: 1080 px wide
     * gives 9 * 1080 / 16 = 607.5, stored as 607 since the cast truncates. The view must already
     * have layout params.
     */
    public static void setPlayerHeightWidth169Ratio(View view) {
        Log.i(TAG, "setPlayerHeightWidth169Ratio: ");
        if(view == null){
            return;
        }
        double deviceWidth = WionNewsApplication.getInstance().deviceWidth;
        double aspectRatioCalculatedHeight = (9 * deviceWidth) / 16;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) aspectRatioCalculatedHeight;
        params.width = (int) deviceWidth;
        view.setLayoutParams(params);
    }

    /**
     * Returns the US channel id when the country code is US in any case and the default id
     * otherwise; a null code throws.
     */
    public static String getEvvolinLiveTVChannelId(String countryCode) {
        String channelId = "zeewion";
        if(countryCode.equalsIgnoreCase("US")){
            channelId = "zeewion_us";
        }else{
            channelId = "zeewion";
        }
        return channelId;
    }

    //display interstitial ad
    public static void displayInterstialAd(final Context context){
        // Creates an interstitial, starts loading it, and shows it from onAdLoaded as soon as it
        // arrives. The other callbacks do nothing, so a failed load shows no ad.
        final PublisherInterstitialAd mInterstitialAd = new PublisherInterstitialAd(context);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mInterstitialAd.setAdUnitId("/YOUR_AD_NETWORK_CODE/Wionews_AOS/Wionews_AOS_Interstitial");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial(mInterstitialAd, context);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
            }
        });
    }

    /**
     * isLoaded keeps show from being called before the ad is ready.
     */
    private static void showInterstitial(PublisherInterstitialAd mInterstitialAd, Context context) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Replaces the container's content with a new CustomDialog under the tag and puts the change
     * on the back stack, so Back restores the previous fragment. commit is asynchronous and throws
     * IllegalStateException if called after the activity has saved its state.
     */
    public static void pushLoginDaiogFragment(int frameId, String tagFrag,
                                               ArticleSlideActivity activity,
                                              String comingParent, int mPositionGlobal) {
        FragmentTransaction transaction2 = activity.getSupportFragmentManager().beginTransaction();
        CustomDialog myFragment2 = new CustomDialog(activity,comingParent,mPositionGlobal);
        Bundle bundle = new Bundle();
        myFragment2.setArguments(bundle);
        transaction2.replace(frameId, myFragment2, tagFrag);
        transaction2.addToBackStack(null);
        transaction2.commit();


    }

    /**
     * Removes the fragment found under the tag, if any. The transaction goes on the back stack
     * even when nothing was found, and a later Back reverses the removal.
     */
    public static void removeLoginDaiogFragment(int frameId,String tagFrag,
                                                ArticleSlideActivity activity,
                                                String comingParent, int mPositionGlobal) {
        FragmentTransaction transaction2 = activity.getSupportFragmentManager().beginTransaction();
        CustomDialog myFragment2 = new CustomDialog(activity,comingParent,mPositionGlobal);
        Bundle bundle = new Bundle();
        myFragment2.setArguments(bundle);
        Fragment shownDialog = activity.getSupportFragmentManager().findFragmentByTag(tagFrag);
        if (shownDialog != null) {
            transaction2.remove(shownDialog);
        }
        transaction2.addToBackStack(null);
        transaction2.commit();


    }

    /**
     * Disables the view for 500 ms and re-enables it through a Runnable posted to the view, so a
     * quick second tap lands on a disabled view.
     */
    public static void preventTwoClick(final View view){
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Resets the application's shared commonNewsModelArrayList to the items from startIndex to the
     * end and sets commonNewsAdsCount back to 0.
     */
    public static ArrayList<CommonNewsModel> filterList(ArrayList<CommonNewsModel> commonNewsModels, int startIndex) {
        WionNewsApplication.commonNewsModelArrayList = new ArrayList<>();
        WionNewsApplication.commonNewsAdsCount = 0;
        ArrayList<CommonNewsModel> tempList = new ArrayList<>();
        for(int i = startIndex;i< commonNewsModels.size();i++){
            tempList.add(commonNewsModels.get(i));
            WionNewsApplication.commonNewsModelArrayList.add(commonNewsModels.get(i));
        }

        return null;
    }

    /**
     * Returns a new list with the items from startIndex onward; a start at or past the end gives
     * an empty list and a negative start throws.
     */
    public static ArrayList<CommonNewsModel> filterRelatedList(ArrayList<CommonNewsModel> commonNewsModels, int startIndex) {
        ArrayList<CommonNewsModel> tempList = new ArrayList<>();
        for(int i = startIndex;i< commonNewsModels.size();i++){
            tempList.add(commonNewsModels.get(i));
        }
        return tempList;
    }

    /**
     * Scans the running services for this class name and returns true only for a match that runs
     * in the foreground. From Android 8.0, getRunningServices lists only the caller's own
     * services, which covers services of this app.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts NotificationService with the startforeground action and the
     * is_silent_ipl_notification extra set from the flag.
     */
    public static void startIPLService(Context context, boolean isForSilentNotification) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction("startforeground");
        intent.putExtra("is_silent_ipl_notification", isForSilentNotification);
        context.startService(intent);
    }

    /**
     * stopService stops NotificationService by component; the action set here does not take part
     * in that match.
     */
    public static void stopIPLService(Context context) {
        Intent iplGoalIntent = new Intent(context, NotificationService.class);
        iplGoalIntent.setAction("actions.topforeground");
        context.stopService(iplGoalIntent);
    }

    /**
     * Returns a new 2r by 2r bitmap with the source drawn inside a circular clip. The whole source
     * is scaled into the square, so a non-square image is stretched. Example: radius 50 gives a
     * 100 by 100 bitmap with the circle centred at 49.5 and radius 50.
     */
    public static Bitmap getRoundedShape(Bitmap scaleBitmapImage, int radius) {
        int targetWidth = 2*radius;
        int targetHeight = 2*radius;
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2,
                (Math.min(((float) targetWidth), ((float) targetHeight)) / 2), Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(scaleBitmapImage,
                new Rect(0, 0, scaleBitmapImage.getWidth(),
                        scaleBitmapImage.getHeight()),
                new Rect(0, 0, targetWidth, targetHeight), null);
        return targetBitmap;
    }


    /**
     * Shares a live score as plain text: the match line, each team's full name (empty when absent)
     * with its score, then the download text, app URL and sign-off from string resources. The
     * match line is also the subject, and nothing happens when the model is null.
     */
    public static void shareIplScore(Context context, IplCricketModel iplCricketModel, String score1, String score2,
                                     String matchLive) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String download_news_app_text = context.getString(R.string.download_news_app_text);
        String app_url = context.getString(R.string.app_url);
        String share_by_wion = context.getString(R.string.share_by_wion);

        if(iplCricketModel!=null) {
            String shareBody = matchLive + "\r\r\n\n" +
                    ((iplCricketModel.getTeam1_full_name() != null ? iplCricketModel.getTeam1_full_name() : "") + "\n" + score1)
                    + "\r\r\n\n" + ((iplCricketModel.getTeam2_full_name() != null ? iplCricketModel.getTeam2_full_name() : "") + "\n" + score2)
                    + "\r\r\n\n" + download_news_app_text + "\r\n" + app_url + "\r\r\n\n" + share_by_wion;
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, matchLive);
            context.startActivity(sharingIntent);
        }
    }

    /**
     * Returns an empty string for null and the same string otherwise.
     */
    public static String nullToConvertString(String str){
        String returnStr = "";
        if(str==null){
            returnStr = "";
        }else{
            returnStr = str ;
        }
        return returnStr;
    }
}
