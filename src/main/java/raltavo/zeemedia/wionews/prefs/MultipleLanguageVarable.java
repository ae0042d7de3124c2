/*
 * Holds one set of interface labels for the language of the current channel: relative-time
 * suffixes, favourite add and remove messages, media labels and tab titles. getInstance builds a
 * single shared instance on first use and calls setText, which reads the channel's language name
 * from the application object and fills the public fields through one per-language setter. Callers
 * then read the fields directly. After removeInstance, the next getInstance builds a new object
 * and reads the language again.
 */
package raltavo.zeemedia.wionews.prefs;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.utillity.Constants;

public class MultipleLanguageVarable implements Constants, Constants.SelectChannelConstant {

	/**
	 * A fixed English message that none of the language setters change, so it reads the same
	 * whatever the channel language.
	 */
	public static final String NO_INTETNET_TEXT = "Internet connection not available";
	/**
	 * Shared instance that getInstance creates lazily. It is public and static, so any code can
	 * also read or replace it directly; null means the next getInstance call will rebuild it.
	 */
	public static MultipleLanguageVarable _multipleLanguageVarable;
	/**
	 * Singular relative-time suffixes. Each setter assigns these together with the plural set
	 * below; in every language except English and Telugu, the singular and plural strings are
	 * identical.
	 */
	public String minutestAgoText;
	public String hourAgoText;
	public String dayAgoText;
	public String monthAgoText;

	/**
	 * Plural forms of the suffixes above. In English they differ only by a plural ending: "min
	 * ago" for the singular field and "mins ago" here.
	 */
	public String minutestsAgoText;
	public String hoursAgoText;
	public String daysAgoText;
	public String monthsAgoText;
	/**
	 * Messages for adding and removing favourites, kept per content type (video, photos, news).
	 * Every setter gives all three types the same add text and the same remove text.
	 */
	public String bookMarkAddVideo;
	public String bookMarkRemoveVideo;
	public String bookMarkAddPhotos;
	public String bookMarkRemovePhotos;
	public String bookMarkAddNews;
	public String bookMarkRemoveNews;
	public String photos_text;
	public String videos_text;

	/**
	 * None of the setters in this class assign these four fields, so they stay null unless other
	 * code writes them.
	 */
	public String read_full_article;
	public String cricket_card;
	public String election_card;
	public String opinion;


	/**
	 * Tab titles. The three favourite tab titles below are set to the same English words by every
	 * language setter.
	 */
	public String homeTabName;
	public String briefTabName;
	public String latestTabName;
	public String photosTabName;
	public String favStoryTabName;
	public String favPhotoTabName;
	public String favVideoTabName;


	/**
	 * Lazily creates the shared instance and fills its text once, at creation. Later calls return
	 * the same object without reading the channel language again, even if the language has changed
	 * since.
	 */
	public static MultipleLanguageVarable getInstance() {
		if (_multipleLanguageVarable == null) {
			_multipleLanguageVarable = new MultipleLanguageVarable();
			// Text is filled right after construction and before the instance is returned, so the
			// first caller sees labels already set for the language found at that moment.
			_multipleLanguageVarable.setText();
		}
		return _multipleLanguageVarable;
	}

	/**
	 * Drops the shared instance so the next getInstance builds a new one and reruns setText with
	 * whatever language the channel then reports. Calling it when no instance exists does nothing.
	 */
	public static void removeInstance() {
		if (_multipleLanguageVarable != null) {
			_multipleLanguageVarable = null;
		}
	}

	/**
	 * Chooses one setter by the channel's language name. If the name is null, or matches none of
	 * the nine cases, no setter runs and every text field keeps its default of null.
	 */
	private void setText() {
		// Reads the language from the application's current channel object. This dereferences both
		// the application instance and its channel before the null check below, which only covers
		// the name itself.
		String channelName = WionNewsApplication.getInstance().myChannel.getLanguageName();
		if(channelName == null )
			return;
		// Lowercasing makes the match case-insensitive, so "Hindi" and "HINDI" both reach the
		// "hindi" case. Any other spelling falls through with no default branch.
		switch (channelName.toLowerCase()) {
			case "english":
				setEnglishText();
				break;
			case "hindi":
				setHindiText();
				break;

			case "bengali":
				setBangaliText();
				break;
			case "tamil":
				setTamailText();
				break;
			case "marathi":
				setMarathiText();
				break;
			case "gujarati":
				setGujratiText();
				break;
			case "kannada":
				setKannadaText();
				break;
			case "malayalam":
				setMalyalamText();
				break;
			case "telugu":
				setTeluguText();
				break;

		}
	}

	/**
	 * Assigns the same 23 fields as every other language setter, so after any matched language
	 * those fields are non-null.
	 */
	private void setEnglishText() {
		minutestAgoText = "min ago";
		hourAgoText = "hr ago";
		dayAgoText = "day ago";
		monthAgoText = "month ago";

		// English is the one language where singular and plural suffixes differ. A caller that
		// picks the singular field for a count of one shows "1 min ago"; picking the plural field
		// shows "5 mins ago".
		minutestsAgoText = "mins ago";
		hoursAgoText = "hrs ago";
		daysAgoText = "days ago";
		monthsAgoText = "months ago";

		bookMarkAddVideo = "Added to My Favourites";
		bookMarkRemoveVideo = "Removed from My Favourites";
		bookMarkAddPhotos = "Added to My Favourites";
		bookMarkRemovePhotos = "Removed from My Favourites";
		bookMarkAddNews = "Added to My Favourites";
		bookMarkRemoveNews = "Removed from My Favourites";
		photos_text = "PHOTOS";
		videos_text = "VIDEOS";

		homeTabName = "HOME";

		briefTabName = "BRIEF";
		latestTabName = "LATEST";
		photosTabName = "PHOTOS";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";


	}

	/**
	 * Hindi sets one shared text for the singular and plural forms of each time unit. Some
	 * favourite messages are written as Unicode escapes and others as literal script; both are
	 * ordinary Java string literals, and the add and remove texts are shared across all three
	 * content types.
	 */
	private void setHindiText() {
		minutestAgoText = "मिनट पहले";
		hourAgoText = "घंटे पहले";
		dayAgoText = "दिन पहले";
		monthAgoText = "महीने पहले";
		minutestsAgoText = "मिनट पहले";
		hoursAgoText = "घंटे पहले";
		daysAgoText = "दिन पहले";
		monthsAgoText = "महीने पहले";
		bookMarkAddVideo = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
		bookMarkRemoveVideo = "मेरे पसंदीदा से हटा दिया गया";
		bookMarkAddPhotos = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
		bookMarkRemovePhotos = "मेरे पसंदीदा से हटा दिया गया";
		bookMarkAddNews = "\u092e\u0947\u0930\u0947 \u092a\u0938\u0902\u0926\u0940\u0926\u093e \u092e\u0947\u0902 \u091c\u094b\u0921\u093c\u093e \u0917\u092f\u093e";
		bookMarkRemoveNews = "मेरे पसंदीदा से हटा दिया गया";
		photos_text = "फोटो";
		videos_text = "वीडियो";

		homeTabName = "होम";

		briefTabName = "ब्रीफ";
		latestTabName = "लेटेस्ट";
		photosTabName = "फोटो";

		// These three stay in English here, as they do in every other language setter.
		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";


	}

	/**
	 * Marathi follows the same pattern as Hindi. There is one text per time unit for both singular
	 * and plural, and one add and one remove message shared by all content types.
	 */
	private void setMarathiText() {
		minutestAgoText = "मिनिटांपूर्वी";
		hourAgoText = "तासांपूर्वी";
		dayAgoText = "दिवसांपूर्वी";
		monthAgoText = "महिन्यापूर्वी";
		minutestsAgoText = "मिनिटांपूर्वी";
		hoursAgoText = "तासांपूर्वी";
		daysAgoText = "दिवसांपूर्वी";
		monthsAgoText = "महिन्यापूर्वी";
		bookMarkAddVideo = "माझ्या आवडी जोडल्या";
		bookMarkRemoveVideo = "माझ्या आवडीमधून काढले";
		bookMarkAddPhotos = "माझ्या आवडी जोडल्या";
		bookMarkRemovePhotos = "माझ्या आवडीमधून काढले";
		bookMarkAddNews = "माझ्या आवडी जोडल्या";
		bookMarkRemoveNews = "माझ्या आवडीमधून काढले";
		photos_text = "फोटो";
		videos_text = "व्हिडिओ";

		homeTabName = "होम";

		briefTabName = "संक्षिप्त";
		latestTabName = "ताज्या बातम्या";
		photosTabName = "फोटो";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";
	}

	/**
	 * Bengali uses a translated home tab, brief tab and photos labels.
	 */
	private void setBangaliText() {

		minutestAgoText = "মিনিট আগে";
		hourAgoText = "ঘন্টা খানিক আগে";
		dayAgoText = "দিন আগে";
		monthAgoText = "মাস কতক পূর্বে";
		minutestsAgoText = "মিনিট আগে";
		hoursAgoText = "ঘন্টা খানিক আগে";
		daysAgoText = "দিন আগে";
		monthsAgoText = "মাস কতক পূর্বে";
		bookMarkAddVideo = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
		bookMarkRemoveVideo = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
		bookMarkAddPhotos = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
		bookMarkRemovePhotos = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
		bookMarkAddNews = "\u0986\u09ae\u09be\u09b0 \u09aa\u099b\u09a8\u09cd\u09a6 \u09af\u09cb\u0997 \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7";
		bookMarkRemoveNews = "\u0986\u09ae\u09be\u09b0 \u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u09a5\u09c7\u0995\u09c7 \u09b8\u09b0\u09be\u09a8\u09cb";
		// The Bengali photo labels and home tab end with a space inside the literal. That space is
		// part of the stored value, so string comparisons, length checks and concatenation all
		// include it.
		photos_text = "ফটো ";
		videos_text = "ভিডিও";

		homeTabName = "হোম ";

		briefTabName = "সংক্ষেপ";
		latestTabName = "সর্বশেষ";
		photosTabName = "ফটো ";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";

	}

	/**
	 * Tamil translates every label except the three favourite tabs. Its photos labels and latest
	 * tab also keep a trailing space inside the literal.
	 */
	private void setTamailText() {
		minutestAgoText = "நிமிடங்கள் முன்பு";
		hourAgoText = "மணி முன்பு";
		dayAgoText = "நாள் முன்பு";
		monthAgoText = "மாதங்களுக்கு முன்பு";
		minutestsAgoText = "நிமிடங்கள் முன்பு";
		hoursAgoText = "மணி முன்பு";
		daysAgoText = "நாள் முன்பு";
		monthsAgoText = "மாதங்களுக்கு முன்பு";
		bookMarkAddVideo = "எனது பிடித்தவையில் சேர்க்கப்பட்டது";
		bookMarkRemoveVideo = "எனது விருப்பங்களில் இருந்து அகற்றப்பட்டது";
		bookMarkAddPhotos = "எனது பிடித்தவையில் சேர்க்கப்பட்டது";
		bookMarkRemovePhotos = "எனது விருப்பங்களில் இருந்து அகற்றப்பட்டது";
		bookMarkAddNews = "எனது பிடித்தவையில் சேர்க்கப்பட்டது";
		bookMarkRemoveNews = "எனது விருப்பங்களில் இருந்து அகற்றப்பட்டது";
		photos_text = "புகைப்படங்கள் ";
		videos_text = "வீடியோ";
		homeTabName = "முகப்பு";
		briefTabName = "சுருக்கமான";
		latestTabName = "தற்போது ";
		photosTabName = "புகைப்படங்கள் ";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";
	}

	/**
	 * Gujarati translates the time suffixes, favourite messages and media labels, but its tab
	 * titles keep the English values used by setEnglishText.
	 */
	private void setGujratiText() {
		minutestAgoText = "મિનિટ પહેલા";
		hourAgoText = "કલાક પહેલા";
		dayAgoText = "દિવસ પહેલા";
		monthAgoText = "મહિના પહેલા";
		minutestsAgoText = "મિનિટ પહેલા";
		hoursAgoText = "કલાક પહેલા";
		daysAgoText = "દિવસ પહેલા";
		monthsAgoText = "મહિના પહેલા";
		bookMarkAddVideo = "મનપસંદ યાદીમાં ઉમેરાયું";
		bookMarkRemoveVideo = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
		bookMarkAddPhotos = "મનપસંદ યાદીમાં ઉમેરાયું";
		bookMarkRemovePhotos = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
		bookMarkAddNews = "મનપસંદ યાદીમાં ઉમેરાયું";
		bookMarkRemoveNews = "\u0aae\u0aa8\u0aaa\u0ab8\u0a82\u0a82\u0aa6 \u0aaf\u0abe\u0aa6\u0ac0\u0aae\u0abe\u0a82\u0aa5\u0ac0 \u0ab9\u0a9f\u0abe\u0ab5\u0abe\u0aaf\u0ac1\u0a82";
		photos_text = "ફોટો";
		videos_text = "વીડિયો";

		// These four tab titles are identical to the English setter's values.
		homeTabName = "HOME";

		briefTabName = "BRIEF";
		latestTabName = "LATEST";
		photosTabName = "PHOTOS";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";

	}

	/**
	 * Kannada translates all tab titles except the favourite tabs. Its singular and plural suffix
	 * fields share the same text.
	 */
	private void setKannadaText() {

		minutestAgoText = "ಒಂದು ನಿಮಿಷದ ಹಿಂದೆ";
		hourAgoText = "\u0c92\u0c82\u0ca6\u0cc1  \u0c98\u0c82\u0c9f\u0cc6\u0caf \u0cb9\u0cbf\u0c82\u0ca6\u0cc6";
		dayAgoText = "ಒಂದು ದಿನದ ಹಿಂದೆ";
		monthAgoText = "ಒಂದು ತಿಂಗಳ ಹಿಂದೆ";
		minutestsAgoText = "ಒಂದು ನಿಮಿಷದ ಹಿಂದೆ";
		hoursAgoText = "\u0c92\u0c82\u0ca6\u0cc1  \u0c98\u0c82\u0c9f\u0cc6\u0caf \u0cb9\u0cbf\u0c82\u0ca6\u0cc6";
		daysAgoText = "ಒಂದು ದಿನದ ಹಿಂದೆ";
		monthsAgoText = "ಒಂದು ತಿಂಗಳ ಹಿಂದೆ";
		bookMarkAddVideo = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಗೆ ಸೇರಿಸಲಾಗಿದೆ";
		bookMarkRemoveVideo = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಯಿಂದ ತೆಗೆಯಲಾಗಿದೆ";
		bookMarkAddPhotos = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಗೆ ಸೇರಿಸಲಾಗಿದೆ";
		bookMarkRemovePhotos = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಯಿಂದ ತೆಗೆಯಲಾಗಿದೆ";
		bookMarkAddNews = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಗೆ ಸೇರಿಸಲಾಗಿದೆ";
		bookMarkRemoveNews = "ನನ್ನ ಫೆವರೆಟ್ ಪಟ್ಟಿಯಿಂದ ತೆಗೆಯಲಾಗಿದೆ";
		photos_text = "ಫೋಟೋ";
		videos_text = "ವೀಡಿಯೋ";

		homeTabName = "ಮುಖಪುಟ";
		briefTabName = "ಸಂಕ್ಷಿಪ್ತ";
		latestTabName = "ಪ್ರಚಲಿತ";
		photosTabName = "ಫೋಟೋ";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";

	}

	/**
	 * Malayalam writes its time suffixes entirely as Unicode escapes. Its add and remove messages
	 * are shared across the three content types, and its tab titles stay in English as in the
	 * Gujarati setter.
	 */
	private void setMalyalamText() {

		minutestAgoText = "\u0d2e\u0d3f\u0d28\u0d3f\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		hourAgoText = "\u0d2e\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d42\u0d31\u0d41\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		dayAgoText = "\u0d26\u0d3f\u0d35\u0d38\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		monthAgoText = "\u0d2e\u0d3e\u0d38\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		minutestsAgoText = "\u0d2e\u0d3f\u0d28\u0d3f\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		hoursAgoText = "\u0d2e\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d42\u0d31\u0d41\u0d15\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		daysAgoText = "\u0d26\u0d3f\u0d35\u0d38\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		monthsAgoText = "\u0d2e\u0d3e\u0d38\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d4d \u0d2e\u0d41\u0d28\u0d4d\u200d\u0d2a\u0d4d";
		bookMarkAddVideo = "ഇഷ്ടപ്പെട്ടവ";
		bookMarkRemoveVideo = "ഇഷ്ടപ്പെടാത്തവ";
		bookMarkAddPhotos = "ഇഷ്ടപ്പെട്ടവ";
		bookMarkRemovePhotos = "ഇഷ്ടപ്പെടാത്തവ";
		bookMarkAddNews = "ഇഷ്ടപ്പെട്ടവ";
		bookMarkRemoveNews = "ഇഷ്ടപ്പെടാത്തവ";
		photos_text = "ഫോട്ടോ";
		videos_text = "\u0d35\u0d40\u0d21\u0d3f\u0d2f\u0d4b";
		// The Malayalam media labels are translated, but from this line down the tab titles match
		// the English setter.
		homeTabName = "HOME";

		briefTabName = "BRIEF";
		latestTabName = "LATEST";
		photosTabName = "PHOTOS";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";


	}

	/**
	 * Telugu translates the favourite messages, media labels and main tab titles.
	 */
	private void setTeluguText() {

		// These eight time-suffix values are character-for-character the same as in
		// setEnglishText, including the singular and plural difference. A Telugu channel therefore
		// shows English relative times next to Telugu tab titles.
		minutestAgoText = "min ago";
		hourAgoText = "hr ago";
		dayAgoText = "day ago";
		monthAgoText = "month ago";
		minutestsAgoText = "mins ago";
		hoursAgoText = "hrs ago";
		daysAgoText = "days ago";
		monthsAgoText = "months ago";
		// Each favourite message here is a Unicode-escaped literal. The add text is reused for
		// video, photos and news, and so is the remove text.
		bookMarkAddVideo = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		bookMarkRemoveVideo = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		bookMarkAddPhotos = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		bookMarkRemovePhotos = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		bookMarkAddNews = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c\u0c15\u0c3f \u0c1c\u0c4b\u0c21\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		bookMarkRemoveNews = "\u0c2b\u0c47\u0c35\u0c30\u0c48\u0c1f\u0c4d\u0c38\u0c4d\u200c \u0c28\u0c41\u0c02\u0c1a\u0c3f \u0c24\u0c4a\u0c32\u0c17\u0c3f\u0c02\u0c1a\u0c21\u0c02 \u0c1c\u0c30\u0c3f\u0c17\u0c3f\u0c02\u0c26\u0c3f";
		photos_text = "ఫోటో";
		videos_text = "వీడియో";


		homeTabName = "హోమ్";
		briefTabName = "సంక్షిప్తం";
		latestTabName = "లేటెస్ట్";
		photosTabName = "ఫోటో";

		favStoryTabName = "STORIES";
		favPhotoTabName = "PHOTOS";
		favVideoTabName = "VIDEOS";

	}


}
