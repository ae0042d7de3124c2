/*
 * Turns a cached or freshly fetched home-feed JSON object into CustomHomeModel rows for the home
 * fragment, and stores or reloads that feed. Each public set...View method looks up the value
 * stored under the section's title, parses it with Gson, and appends rows tagged with a numeric
 * view type to the caller's list only when parsing yields at least one item. A missing key or a
 * value of the wrong JSON shape yields null, so that section adds nothing. The news and featured
 * methods add one row per article and call FragmentHomeNews.setAdapter after each row. The
 * remaining methods persist the feed through RealmController, merge a refreshed section menu into
 * preferences, insert ad rows and start offline copies when the user's settings allow.
 */
package raltavo.zeemedia.wionews.utillity;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.fragment.home.FragmentHomeNews;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.model.config.Channels;
import raltavo.zeemedia.wionews.model.config.HomeAdsCodeAOS;
import raltavo.zeemedia.wionews.model.home.BreakingNewsModel;
import raltavo.zeemedia.wionews.model.home.CricketCard;
import raltavo.zeemedia.wionews.model.home.CustomHomeModel;
import raltavo.zeemedia.wionews.model.home.ElectionCard;
import raltavo.zeemedia.wionews.model.home.OpinionModal;
import raltavo.zeemedia.wionews.model.home.PhotoGalleryCard;
import raltavo.zeemedia.wionews.model.home.ShowsCard;
import raltavo.zeemedia.wionews.model.home.TrendingCardModel;
import raltavo.zeemedia.wionews.model.home.VideoCard;
import raltavo.zeemedia.wionews.model.menuselection.MySection;
import raltavo.zeemedia.wionews.model.menuselection.Sections;
import raltavo.zeemedia.wionews.prefs.ZeeNewsPreferenceManager;
import raltavo.zeemedia.wionews.realmModel.RealmHomeNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmMySelectionModel;
import raltavo.zeemedia.wionews.realmdatabase.RealmController;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static and the only
 * field is the log tag.
 */
public abstract class FragmentHomeNewsDataSetupUtil {
	/**
	 * Prefix for the AppLog messages written by the ad helpers below.
	 */
	private static final String TAG = "FragmentHomeNewsDataSetupUtil-->>";


	/**
	 * Reads the array under key, turns it back into a string and lets Gson build the list for the
	 * supplied Type, which must describe a list of PhotoGalleryCard. A missing key or a non-array
	 * value throws JSONException, which is swallowed, so null is returned. A Gson parse failure is
	 * not a JSONException and is not caught here.
	 */
	private static ArrayList<PhotoGalleryCard> getNewsPhotoGalleryCardArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<PhotoGalleryCard> arrPhotoGalleryCard = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrPhotoGalleryCard = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrPhotoGalleryCard;
	}

	/**
	 * Adds one row, view type 4, holding the whole gallery list. Start and end index are both the
	 * list size before the add, which is the new row's own position: with 7 rows already present,
	 * both are 7. Nothing is added for a missing key or an empty array, and no adapter refresh
	 * happens here.
	 */
	public static void setPhotoGalleryView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<PhotoGalleryCard> arrPhotoGalleryCard = getNewsPhotoGalleryCardArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrPhotoGalleryCard != null && arrPhotoGalleryCard.size() > 0) {
			int sectionIndexStart = homeNewsModelsReminder.size();
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionIndexStart(sectionIndexStart);
			customHomeModel.setSectionIndexEnd(sectionIndexStart);
			customHomeModel.setArrListPhotoGalleryCard(arrPhotoGalleryCard);
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setViewType(4);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * Same lookup and parsing as the gallery reader, for VideoCard elements; null when the key is
	 * missing or its value is not an array.
	 */
	private static ArrayList<VideoCard> getNewsVideoCardArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<VideoCard> arrVideoCard = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrVideoCard = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrVideoCard;
	}

	/**
	 * One row, view type 8, holding all video cards, with start and end indices set as in
	 * setPhotoGalleryView.
	 */
	public static void setVideoView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<VideoCard> arrVideoCard = getNewsVideoCardArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrVideoCard != null && arrVideoCard.size() > 0) {
			int sectionIndexStart = homeNewsModelsReminder.size();
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionIndexStart(sectionIndexStart);
			customHomeModel.setSectionIndexEnd(sectionIndexStart);
			customHomeModel.setArrListVideoCard(arrVideoCard);
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setViewType(8);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * Article reader shared by setNewsView and setFeatureNewsView; null when the key is missing or
	 * its value is not an array.
	 */
	private static ArrayList<CommonNewsModel> getNewsArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<CommonNewsModel> arrListCommonNewsModel = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrListCommonNewsModel = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrListCommonNewsModel;
	}

	/**
	 * Expands the section into one row per non-null article, each with view type 6. Every row
	 * shares start and end indices computed from the full list size before any row is added: 3
	 * articles appended after 10 rows give start 10 and end 12. A null element is skipped, but the
	 * end index still counts it. Only the element at i == 0 is flagged to show the section title,
	 * so a null first element means no row carries the title.
	 */
	public static void setNewsView(FragmentHomeNews fragmentHomeNews, Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<CommonNewsModel> arrListCommonNewsModel = getNewsArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrListCommonNewsModel != null && arrListCommonNewsModel.size() > 0) {
			int listSize = arrListCommonNewsModel.size();
			int sectionIndexStart = homeNewsModelsReminder.size();
			int sectionIndexEnd = sectionIndexStart + (listSize - 1);
			for (int i = 0; i < listSize; i++) {
				CommonNewsModel commonNewsModel = arrListCommonNewsModel.get(i);
				if (null != commonNewsModel) {
					CustomHomeModel customHomeModel = new CustomHomeModel();
					// Every row holds a reference to the same full article list, not just its own
					// article.
					customHomeModel.setCommonNewsModelList(arrListCommonNewsModel);
					customHomeModel.setSectionIndexStart(sectionIndexStart);
					customHomeModel.setSectionIndexEnd(sectionIndexEnd);
					if (i == 0) {
						customHomeModel.setSetSectionTitle(true);
					} else {
						customHomeModel.setSetSectionTitle(false);
					}
					customHomeModel.setSectionName(sections.getTitle());
					customHomeModel.setCommonNewsModel(commonNewsModel);
					customHomeModel.setNewsType(sections.getNews_type());
					customHomeModel.setViewType(6);
					homeNewsModelsReminder.add(customHomeModel);
					// setAdapter is called once per appended row, with the list and its new size.
					fragmentHomeNews.setAdapter(homeNewsModelsReminder, homeNewsModelsReminder.size());
				}
			}
		}
	}

	/**
	 * Works like setNewsView for the featured block. The first article gets view type 1 and the
	 * rest get view type 2, so a list of three gives 1, 2, 2. Each row's section name comes from
	 * the article's own getSection() rather than the menu title. Unlike setNewsView, it sets no
	 * title flag and no shared list on the rows.
	 */
	public static void setFeatureNewsView(FragmentHomeNews fragmentHomeNews, Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<CommonNewsModel> arrListCommonNewsModel = getNewsArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrListCommonNewsModel != null && arrListCommonNewsModel.size() > 0) {
			int listSize = arrListCommonNewsModel.size();
			int sectionIndexStart = homeNewsModelsReminder.size();
			int sectionIndexEnd = sectionIndexStart + (listSize - 1);
			for (int i = 0; i < listSize; i++) {
				CommonNewsModel commonNewsModel = arrListCommonNewsModel.get(i);
				if (null != commonNewsModel) {
					CustomHomeModel customHomeModel = new CustomHomeModel();
					// Runs on the whole list before getSection() is read a few lines below, so any
					// section data it sets on the items is what these rows receive. It is called
					// again for each non-null item.
					Util.getSectionNameOfSubsection(fragmentHomeNews.mActivity, arrListCommonNewsModel);
					customHomeModel.setSectionIndexStart(sectionIndexStart);
					customHomeModel.setSectionIndexEnd(sectionIndexEnd);
					customHomeModel.setCommonNewsModel(commonNewsModel);
					customHomeModel.setSectionName(arrListCommonNewsModel.get(i).getSection());
					customHomeModel.setNewsType(sections.getNews_type());
					customHomeModel.setViewType(i == 0 ? 1 : 2);
					homeNewsModelsReminder.add(customHomeModel);
					fragmentHomeNews.setAdapter(homeNewsModelsReminder, homeNewsModelsReminder.size());
				}
			}
		}
	}

	/**
	 * Parses the trending array under key; null when the key is missing or its value is not an
	 * array.
	 */
	private static ArrayList<TrendingCardModel> getTrendingArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<TrendingCardModel> trendingCardModels = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			trendingCardModels = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return trendingCardModels;
	}

	/**
	 * One row, view type 3, holding the whole trending list. Unlike the gallery and video rows it
	 * sets no section indices, and it declares no checked exception.
	 */
	public static void setTrendingNewsView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) {
		ArrayList<TrendingCardModel> trendingCardModels = getTrendingArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (trendingCardModels != null && trendingCardModels.size() > 0) {
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setTrendingCardModelList(trendingCardModels);
			customHomeModel.setViewType(3);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * One row, view type 5, holding all show cards, with no section indices set.
	 */
	public static void setShowsCardView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) {
		ArrayList<ShowsCard> showsCards = getShowsCardArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (showsCards != null && showsCards.size() > 0) {
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setShowsCardList(showsCards);
			customHomeModel.setViewType(5);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * Parses the shows array under key; a JSONException from a missing or non-array value yields
	 * null.
	 */
	private static ArrayList<ShowsCard> getShowsCardArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<ShowsCard> showsCards = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			showsCards = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return showsCards;
	}

	/**
	 * Parses the breaking-news array under key; null when the key is missing or its value is not
	 * an array.
	 */
	private static ArrayList<BreakingNewsModel> getBreakingNewsArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<BreakingNewsModel> arrListBreakingNewsModel = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrListBreakingNewsModel = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrListBreakingNewsModel;
	}

	/**
	 * Parses the election array under key; null when the key is missing or its value is not an
	 * array.
	 */
	private static ArrayList<ElectionCard> getNewsElectionArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<ElectionCard> arrListElectionCard = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrListElectionCard = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrListElectionCard;
	}


	/**
	 * One row, view type 21, holding all breaking-news items, with start and end both equal to the
	 * row's own position.
	 */
	public static void setBreakingNewsView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<BreakingNewsModel> arrBreakingNewsCard = getBreakingNewsArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrBreakingNewsCard != null && arrBreakingNewsCard.size() > 0) {
			int sectionIndexStart = homeNewsModelsReminder.size();
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionIndexStart(sectionIndexStart);
			customHomeModel.setSectionIndexEnd(sectionIndexStart);
			customHomeModel.setBreakingNewsModelArrayList(arrBreakingNewsCard);
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setViewType(21);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * One row, view type 12, holding all opinion items, with no section indices set.
	 */
	public static void setOpinionView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<OpinionModal> opinionModalArrayList = getOpinionCardArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (opinionModalArrayList != null && opinionModalArrayList.size() > 0) {
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setOpinionCardModelList(opinionModalArrayList);
			customHomeModel.setViewType(12);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * Parses the opinion array under key; null when the key is missing or its value is not an
	 * array.
	 */
	private static ArrayList<OpinionModal> getOpinionCardArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<OpinionModal> opinionModalArrayList = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			opinionModalArrayList = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return opinionModalArrayList;
	}


	/**
	 * Object counterpart of the array readers: returns the nested JSONObject under key, or null
	 * when the key is missing or its value is not an object.
	 */
	private static JSONObject getJsonObject(JSONObject jsonRestoringBusinessObject, String key) {
		JSONObject jsonObject = null;
		try {
			jsonObject = jsonRestoringBusinessObject.getJSONObject(key);
		} catch (JSONException e) {
		}
		return jsonObject;
	}

	/**
	 * The cricket section is stored as an object rather than an array, so it is parsed straight
	 * into the CricketCard class and the supplied Type is not used. A row with view type 10 is
	 * added only when the object is non-empty and the parsed card has at least one match entry.
	 */
	public static void setCricketCardView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {

		JSONObject jsonObject = getJsonObject(jsonRestoringBusinessObject, sections.getTitle());
		if (jsonObject != null && jsonObject.length() > 0) {

			CricketCard arrCricketCard = new Gson().fromJson(jsonObject.toString(), CricketCard.class);
			if (arrCricketCard != null && arrCricketCard.getMatch() != null && arrCricketCard.getMatch().size() > 0) {
				int sectionIndexStart = homeNewsModelsReminder.size();
				CustomHomeModel customHomeModel = new CustomHomeModel();
				customHomeModel.setSectionIndexStart(sectionIndexStart);
				customHomeModel.setSectionIndexEnd(sectionIndexStart);
				customHomeModel.setCricketCard(arrCricketCard);
				customHomeModel.setSectionName(sections.getTitle());
				customHomeModel.setNewsType(sections.getNews_type());
				customHomeModel.setViewType(10);
				homeNewsModelsReminder.add(customHomeModel);
			}
		}
	}

	/**
	 * Array reader for CricketCard elements; a JSONException from a missing or non-array value
	 * yields null.
	 */
	private static ArrayList<CricketCard> getCricketCardArrayList(JSONObject jsonRestoringBusinessObject, String key, Type type) {
		ArrayList<CricketCard> arrCricketCard = null;
		try {
			Gson gson = new Gson();
			String arrayJson = jsonRestoringBusinessObject.getJSONArray(key).toString();
			arrCricketCard = gson.fromJson(arrayJson, type);
		} catch (JSONException e) {
		}
		return arrCricketCard;

	}

	/**
	 * One row, view type 9, holding all election cards. The row's section name is the first card's
	 * heading rather than the menu title, and the size check above is what keeps get(0) in range.
	 */
	public static void setElectionView(Sections sections, ArrayList<CustomHomeModel> homeNewsModelsReminder, JSONObject jsonRestoringBusinessObject, Type type) throws Exception {
		ArrayList<ElectionCard> arrListElectionCard = getNewsElectionArrayList(jsonRestoringBusinessObject, sections.getTitle(), type);
		if (arrListElectionCard != null && arrListElectionCard.size() > 0) {
			int sectionIndexStart = homeNewsModelsReminder.size();
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setArrElectionCard(arrListElectionCard);
			customHomeModel.setSectionName(arrListElectionCard.get(0).getCard_heading());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setViewType(9);
			homeNewsModelsReminder.add(customHomeModel);
		}
	}

	/**
	 * Wraps the raw feed string and its URL in a RealmHomeNewsModel and passes it to
	 * RealmController. The string is stored as given and is not parsed here.
	 */
	public static void setDataInRealmDataBase(String url, String jsonObjectMainResponse) {
		RealmHomeNewsModel realmHomeNewsModel = new RealmHomeNewsModel();
		realmHomeNewsModel.setUrl(url);
		realmHomeNewsModel.setJson(jsonObjectMainResponse);
		RealmController.getInstance().setHomeJsonData(realmHomeNewsModel);
	}

	/**
	 * Stores the selection response for url after converting the JSONObject to a string; a null
	 * object throws NullPointerException at toString().
	 */
	public static void setMySelectionDataInRealmDataBase(String url, JSONObject jsonObjectSubSelectionResponse) {
		RealmMySelectionModel realmMySelectionModel = new RealmMySelectionModel();
		realmMySelectionModel.setUrl(url);
		realmMySelectionModel.setJson(jsonObjectSubSelectionResponse.toString());
		RealmController.getInstance().setMySelection(realmMySelectionModel);
	}

	/**
	 * Merges a freshly fetched section menu into the one saved under the channel's language name
	 * plus "menuList". Saved sections keep their saved order and row selection but take all other
	 * fields from the new entry whose title matches, ignoring case. Sections found only in the new
	 * menu are appended after them, and saved sections absent from the new menu are dropped. For
	 * example, saved [A, B selected] merged with new [b, C] gives [b with B's selection, C].
	 */
	public static void upDateMySectionDataVp(Context activity, Channels channels, MySection mySection) {
		ArrayList<Sections> arrList = mySection.getSections();
		String mySectionString = ZeeNewsPreferenceManager.getString(channels.getLanguageName() + "menuList", activity);
		// With no saved menu there is nothing to merge, and the new menu is not stored either.
		if (null == mySectionString || mySectionString.length() == 0) {
			return;
		}
		MySection mySection1 = new Gson().fromJson(mySectionString, MySection.class);
		ArrayList<Sections> arrListPrevious = mySection1.getSections();
		ArrayList<Sections> arrListFinal = new ArrayList<>();
		for (int i = 0; i < arrListPrevious.size(); i++) {
			Sections sectionsPrevious = arrListPrevious.get(i);
			// There is no break in this loop, so if two new titles match the same saved title
			// ignoring case, both are copied.
			for (int j = 0; j < arrList.size(); j++) {
				Sections sections = arrList.get(j);
				if (sections.getTitle().equalsIgnoreCase(sectionsPrevious.getTitle())) {
					Sections addSections = new Sections();
					addSections.setTitle(sections.getTitle());
					addSections.setId(sections.getId());
					addSections.setSection_url(sections.getSection_url());
					addSections.setThumbnail_url(sections.getThumbnail_url());
					addSections.setSection_s3_url(sections.getSection_s3_url());
					addSections.setNews_type(sections.getNews_type());
					// The row selection flag is the only value carried over from the saved entry.
					addSections.setRowSelect(sectionsPrevious.isRowSelect());
					arrListFinal.add(addSections);
				}
			}
		}

		// New-only sections are added as the same Sections objects from the new menu, not as
		// copies, and keep whatever selection they arrived with.
		for (int i = 0; i < arrList.size(); i++) {
			if (false == isExit(arrList.get(i), arrListPrevious)) {
				arrListFinal.add(arrList.get(i));
			}
		}
		// An empty merge leaves the stored preference untouched; otherwise the list is saved
		// together with the new menu's update time.
		if (arrListFinal.size() > 0) {
			mySection1 = new MySection();
			mySection1.setSections(arrListFinal);
			mySection1.setUpdate_time(mySection.getUpdate_time());
			ZeeNewsPreferenceManager.putMenuSelection(channels.getLanguageName() + "menuList", mySection1, activity);
		}


	}

	/**
	 * Case-insensitive title lookup in the saved list that stops at the first match.
	 */
	private static boolean isExit(Sections sections, ArrayList<Sections> arrListPrevious) {
		boolean isExist = false;
		for (Sections section : arrListPrevious) {
			if (sections.getTitle().equalsIgnoreCase(section.getTitle())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}


	/**
	 * Loads the cached feed from RealmController and, when one exists, gives a separately parsed
	 * copy to setHomeInfoAfterHomeResponse, while another parsed object is returned to the caller.
	 * A non-null list passed in is cleared before the fragment receives the data. Returns null
	 * when nothing is cached, and also when the cached string is not valid JSON, after printing
	 * the stack trace.
	 */
	public static JSONObject getDataFromRealmDataBase(FragmentHomeNews fragmentHomeNews, ArrayList<CustomHomeModel> homeNewsModelsReminder) {
		JSONObject jsonObjectRestoringBusiness = null;
		RealmHomeNewsModel realmHomeNewsModel = RealmController.getInstance().getHomeJsonData();
		if (null != realmHomeNewsModel) {
			try {
				jsonObjectRestoringBusiness = new JSONObject(realmHomeNewsModel.getJson());
				JSONObject jsonObject = new JSONObject(realmHomeNewsModel.getJson());
				if (null == homeNewsModelsReminder) {
					homeNewsModelsReminder = new ArrayList<>();
				} else {
					homeNewsModelsReminder.clear();
				}
				fragmentHomeNews.setHomeInfoAfterHomeResponse(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObjectRestoringBusiness;
	}

	/**
	 * When isFirst is true, appends one ad row with view type 19. The row uses the ad code from
	 * the application's current channel and the first menu section's title and news type, then
	 * refreshes the adapter. When isFirst is false, nothing is added. arrListMenuList must be
	 * non-empty, or get(0) throws.
	 */
	public static void addFirstLastAdView(FragmentHomeNews fragmentHomeNews, boolean isFirst, ArrayList<Sections> arrListMenuList, ArrayList<CustomHomeModel> homeNewsModelsReminder) {
		if (isFirst) {
			Sections sections = arrListMenuList.get(0);
			CustomHomeModel customHomeModel = new CustomHomeModel();
			customHomeModel.setSectionName(sections.getTitle());
			customHomeModel.setNewsType(sections.getNews_type());
			customHomeModel.setWionAdsCode(WionNewsApplication.getInstance().myChannel.getWionews_AOS_HP_ATF_320x50());
			AppLog.e(TAG, "addFirstLastAdView: ADS CODE  :: " + WionNewsApplication.getInstance().myChannel.getWionews_AOS_HP_ATF_320x50());
			customHomeModel.setViewType(19);
			homeNewsModelsReminder.add(customHomeModel);
			fragmentHomeNews.setAdapter(homeNewsModelsReminder, homeNewsModelsReminder.size());
		}
	}

	/**
	 * Starts an offline copy only when offline saving is on and the active network matches an
	 * enabled setting: Wi-Fi with the Wi-Fi setting on, or mobile with the mobile setting on. Each
	 * setting key is the stored current-language string plus a fixed suffix. Example: offline on,
	 * Wi-Fi setting off, mobile setting on and the device on Wi-Fi gives no download. Any other
	 * network type string also downloads nothing.
	 */
	public static void homeNewsOffLineSaving(Context activity, ArrayList<CustomHomeModel> homeNewsModelsReminder) {
		String currentChannel = ZeeNewsPreferenceManager.getString("CURRENT_LANGUAGE", activity);
		boolean isOfflineSavingSetting = ZeeNewsPreferenceManager.getBooolean(currentChannel + "offlineSaving", activity);
		boolean isWiFiNetworkSetting = ZeeNewsPreferenceManager.getBooolean(currentChannel + "wifiNetwork", activity);
		boolean isMobileNetworkSetting = ZeeNewsPreferenceManager.getBooolean(currentChannel + "mobileNetwork", activity);
		if (null != homeNewsModelsReminder) {
			if (isOfflineSavingSetting) {
				String networkTypeInString = Util.getNetworkType(activity);
				if ("WIFI_NETWORK".equalsIgnoreCase(networkTypeInString) && isWiFiNetworkSetting) {
					// activity must be an Activity, or the cast throws ClassCastException.
					Util.downloadOfflineNewsCopy(homeNewsModelsReminder, (Activity) activity);
				} else if ("MOBILE_NETWORK".equalsIgnoreCase(networkTypeInString) && isMobileNetworkSetting) {
					Util.downloadOfflineNewsCopy(homeNewsModelsReminder, (Activity) activity);
				}
			}
		}
	}

	/**
	 * Increments the section counter and may insert an intermediate ad row with view type 20. On
	 * insertion it refreshes the adapter and sets the fragment's counter one higher, so the next
	 * ad takes the next code. The incremented adCounter is returned whether or not an ad was
	 * added. Example: adCounter 3, intermediateAdsCounter 0 and two codes add code 0, set the
	 * fragment counter to 1 and return 4. Any exception, including one from an empty menu list, is
	 * logged and the incremented count is still returned.
	 */
	public static int addIntermediateAdView(FragmentHomeNews fragmentHomeNews, int adCounter, int intermediateAdsCounter, ArrayList<Sections> arrListMenuList, ArrayList<CustomHomeModel> homeNewsModelsReminder, boolean isIntermediateAd) {
		adCounter++;
		AppLog.e(TAG, "addIntermediateAdView: adCounter :: " + adCounter);
		try {
			Channels wioneChannel = WionNewsApplication.getInstance().myChannel;
			if (wioneChannel != null && wioneChannel.getHOME_ADS_FREQUENCY() != null) {
				// The frequency value is only null-checked here. The counter must equal 4 exactly,
				// so at 5 or more an ad is tried only when isIntermediateAd is true.
				if ((adCounter == 4) || isIntermediateAd) {
					List<HomeAdsCodeAOS> arrListIntermediate = wioneChannel.getHome_intermediate_array_AOS();
					// This bound keeps get(intermediateAdsCounter) in range: once the counter
					// reaches the list size, no more intermediate ads are added.
					if (null != arrListIntermediate && arrListIntermediate.size() > 0 && intermediateAdsCounter <= (arrListIntermediate.size() - 1)) {
						AppLog.e(TAG, "addIntermediateAdView: intermediateAdsCounter :: " + intermediateAdsCounter + " :: Add Code :: " + arrListIntermediate.get(intermediateAdsCounter).getHome_ads_code_AOS());
						Sections sections = arrListMenuList.get(0);
						CustomHomeModel customHomeModel = new CustomHomeModel();
						customHomeModel.setWionAdsCode(arrListIntermediate.get(intermediateAdsCounter).getHome_ads_code_AOS());
						customHomeModel.setSectionName(sections.getTitle());
						customHomeModel.setNewsType(sections.getNews_type());
						customHomeModel.setViewType(20);
						homeNewsModelsReminder.add(customHomeModel);
						fragmentHomeNews.setAdapter(homeNewsModelsReminder, homeNewsModelsReminder.size());
						fragmentHomeNews.setIntermediateAdsCounter(intermediateAdsCounter + 1);
					}
				}
			}
		} catch (Exception e) {
			AppLog.e(TAG, "addIntermediateAdView: Exception :: ", e);
		}
		return adCounter;
	}

	/**
	 * Returns the value of isIntermediateAd: true only when it is true, false otherwise.
	 */
	public static boolean checkAlterNetAdd(boolean isIntermediateAd) {
		boolean isValid = false;
		if (isIntermediateAd) {
			isValid = true;
		}
		return isValid;
	}

}
