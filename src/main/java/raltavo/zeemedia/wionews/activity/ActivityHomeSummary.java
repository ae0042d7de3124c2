/*
 * Shows a dialog-like summary with no title bar and slide-in animation. The story model and its
 * sibling list are read from the WionNewsApplication singleton rather than from the intent.
 * onCreate sets the title and adds one bullet row for each highlight that is not too short. The
 * read button opens the full story through openAllDetailNews when a story address exists, and
 * either way closes this screen. A separate path handles request id 10, where the JSON reply is
 * parsed into HomeSummaryModel and its tags become bullet rows.
 */
package raltavo.zeemedia.wionews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.home.HomeSummaryModel;
import raltavo.zeemedia.wionews.utillity.Util;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityHomeSummary extends BaseActivity {

	private LinearLayout bulletenLayout;
  private TextView newsSubTitle;
	private TextView newsTitle;
	private String title;
	private String subTitle;
	private ImageView cricleCrossIcon;
	private LinearLayout dialogLinearLayout;
	private Button readButton;
	String refferMedium;
	String refferOrigin;
	int refferIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// Called before the layout is set, this sets the animation used when the screen opens.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		setContentView(R.layout.home_summary);
		trackScreenView(Util.getConcatString("Home Summary","",""));
		newsTitle = (ZeeNewsTextView) findViewById(R.id.newsTitleTxt);
		bulletenLayout = (LinearLayout) findViewById(R.id.bulletenLayout);
		cricleCrossIcon = (ImageView) findViewById(R.id.cricleCrossIcon);
		readButton = (Button) findViewById(R.id.readButton);
		dialogLinearLayout = (LinearLayout) findViewById(R.id.dialogLinearLayout);
		Intent intent = getIntent();
		refferMedium = intent.getStringExtra("refferMedium");
		refferOrigin = intent.getStringExtra("refferOrigin");
		// This is -1 when the caller passed no index.
		refferIndex = intent.getIntExtra("refferIndexing", -1);
		// Both values are final so the click listener below can use them, and they reflect
		// whatever the singleton held when onCreate ran.
		final ArrayList<CommonNewsModel> filterList = WionNewsApplication.getInstance().summaryArrayList;
		final CommonNewsModel cModel = WionNewsApplication.getInstance().summaryCmodel;

		readButton.setTypeface(WionNewsApplication.getInstance().droidTypeFace);
		readButton.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// The detail screen opens only when the model has a story address, and always at
				// position 0 of the list.
				if (cModel != null && cModel.getStory_s3_url() != null) {
					openAllDetailNews(ActivityHomeSummary.this, cModel, "Home Summary", filterList, 0, "Home Summary", "Home Summary", -1, newsList);
				}
				// The screen closes after every tap, whether or not a story was opened.
				finishActivity(null);

			}
		});
		// Swallow taps on the dialog body
		dialogLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// A null model adds no rows; the length check needs the highlights array to be non-null.
		if (cModel != null && cModel.getHighlights_app().length > 0) {
			inflateArrayList(cModel.getTitle(), cModel.getHighlights_app());
		}
	}

	public void homeSummaryRequest(String url, int id, boolean calledFromBackground) {
		executeGetRequest(url, id, calledFromBackground);
	}

	@Override
	public boolean onResponse(int urlId, String url, JSONObject response) {
		stopBusy();
		// Only request id 10 is handled, and the method returns true for any id.
		if (urlId == 10) {
			try {
				if (response != null) {
					String ketName = "";
					ketName = response.getString("ketName");
					// newsSubTitle is not set in onCreate, so while it is null this guard skips
					// the subtitle.
					if (newsSubTitle != null) {
						newsSubTitle.setText(Html.fromHtml(Util.nullToConvertString(ketName)));
					}
					// The whole reply is parsed again from its string form into the model class.
					HomeSummaryModel homeSummaryModel = gson.fromJson(response.toString(), HomeSummaryModel.class);
					inflateBulletRow(homeSummaryModel);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;

	}

	@Override
	public void finishActivity(View v) {
		finish();
		// Called after finish, this replaces the default exit animation.
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

	}

	private void inflateBulletRow(HomeSummaryModel homeSummaryModel) {
		ArrayList<String> summaryTagArrayList = null;
		// A null model falls back to the fixed list from setDummyData.
		if (homeSummaryModel != null){
				summaryTagArrayList = homeSummaryModel.getSummaryTag();
		}
		else{
			summaryTagArrayList=setDummyData();
		}
		// The title is set to this fixed text whatever the model holds.
		newsTitle.setText("Parupalli Kashyap meets HS Prannoy in summit clash of US Open Grand Prix");
		for (String text : summaryTagArrayList) {
			View mHeaderView = LayoutInflater.from(this).inflate(R.layout.home_summary_row, null);
			TextView summaryText = (TextView) mHeaderView.findViewById(R.id.summaryText);
			summaryText.setText(text);
			bulletenLayout.addView(mHeaderView);
		}

	}



	private void inflateArrayList(String title, String[] arrayList) {
		newsTitle.setText(Util.nullToConvertString(title));
		if (arrayList != null)
			for (String text : arrayList) {
				// Skips null and empty entries and single characters, so "a" is dropped and "ab"
				// is kept.
				if (!TextUtils.isEmpty(text) && text.length() > 1) {
					View mHeaderView = LayoutInflater.from(this).inflate(R.layout.home_summary_row, null);
					TextView summaryText = (TextView) mHeaderView.findViewById(R.id.summaryText);
					summaryText.setText(text);
					bulletenLayout.addView(mHeaderView);
				}
			}
	}

	/**
	 * Returns seven fixed entries in insertion order; inflateBulletRow uses them when there is no
	 * model.
	 */
	private ArrayList<String>setDummyData(){
		ArrayList<String>dummylist=new ArrayList<String>();
		dummylist.add("Nawaz Sharif quits as PM after being disqualified by Pakistan SC in Panama Papers case");
		dummylist.add("Panama Papers verdict fallout: Nawaz Sharif can never contest elections");
		dummylist.add("LIVE: Nitish Kumar wins floor test in Bihar Assembly, gets 131 votes in favour");
		dummylist.add("Wish you were our PM, Pakistan would've changed: Woman tweets to Sushma Swaraj");
		dummylist.add("Bollywood actor Inder Kumar suffers heart attack, passes away at 43");
		dummylist.add("text");

		dummylist.add("Andhra appoints P.V. Sindhu as Deputy Collector");

		return dummylist;
	}

}
