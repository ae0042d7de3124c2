/*
 * Shows a search box under a toolbar titled with the search string. When the user submits
 * non-empty text, it opens ActivitySearch with that text as the "searchText" extra and finishes
 * itself. Pressing Enter in the field goes through the same click handler as the search icon;
 * empty input only shows a toast.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.lorneNia.ZeeNewsLorneNia;
import raltavo.zeemedia.wionews.utillity.AppLog;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

/**This Activity use to search any thing
 * in application
 */
public class ActivitySearchView extends BaseActivity {

    /*Tag*/
    private final String TAG=ActivitySearchView.class.getSimpleName()+"-->>";

    /*Views*/
    private EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the toolbar is set up before super.onCreate is called.
        setContentView(R.layout.search_activity_layout);
        View searchViewIncluder=findViewById(R.id.searchLayout);
        View searchToolbarIncludeView = findViewById(R.id.included);
        ImageView leftHeaderImage = (ImageView) searchToolbarIncludeView.findViewById(R.id.leftHeaderIcon);
        ImageView rightHeaderIcon = (ImageView) searchToolbarIncludeView.findViewById(R.id.rightHeaderIcon);
        // The right toolbar icon is hidden, and the header shows the search title.
        rightHeaderIcon.setVisibility(View.GONE);
        ZeeNewsTextView headerText = (ZeeNewsTextView) searchToolbarIncludeView.findViewById(R.id.headerText);
        headerText.setText(getResources().getString(R.string.search_text));
        headerText.setVisibility(View.VISIBLE);
        implementSearch(searchViewIncluder);
        super.onCreate(savedInstanceState);
    }

    /**
     * This method provide features of
     * search operation
     */
    private void implementSearch(View searchLayout){
        searchEditText=(EditText)searchLayout.findViewById(R.id.searchText);
        final ImageView searchIcon=(ImageView)searchLayout.findViewById(R.id.searchIcon);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyValue, KeyEvent keyEvent) {
                // Enter runs the search icon's click handler, so keyboard and tap submissions
                // behave the same.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyValue == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    searchIcon.performClick();
                    return true;
                }else if(keyValue == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchText=searchEditText.getEditableText().toString().trim();
                // This flag is cleared on every tap, even when the text turns out to be empty.
                WionNewsApplication.getInstance().isComeForSodyo = false;
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast.
                if(searchText != null && searchText.length() > 0){
                    AppLog.e(TAG,"onClick: open search searchText :: "+searchText);
                    Intent intent=new Intent(ActivitySearchView.this,ActivitySearch.class);
                    ZeeNewsLorneNia.addLorneNiaScreenTrackerEvent(intent, "Search", "Menu ActivitySetting",
                            "Search Icon");
                    // ActivitySearch reads this extra in filterIntentValues to build its URL and
                    // its title.
                    intent.putExtra("searchText",searchText);
                    searchEditText.setText("");
                    startActivity(intent);
                    // The field is cleared and this screen is finished, so going back from the
                    // results skips it.
                    finish();
                }else{
                    Toast.makeText(ActivitySearchView.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
