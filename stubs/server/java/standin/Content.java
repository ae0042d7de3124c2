/*
 * Part of the stand-in server for the app's outside servers (see StandInServer): the content set
 * from stubs/server/data and every answer computed from it, for the config CDN
 * (cdn.media-app.example), the player config host, the score API and the region lookup.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

final class Content {

    private static final String MPEGURL = "application/vnd.apple.mpegurl";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String IMAGES = "https://" + StandInServer.MEDIA_HOST + "/images/";
    private static final String SITE = "https://www.media-app.example";
    private static final String PLAYER = "https://" + StandInServer.PLAYER_HOST;
    private static final Pattern API_PATH = Pattern.compile("/(liveapi|betaapi)/(.+)");
    private static final Pattern ID_PATH = Pattern.compile("(section|story|show|info)/([^/]+)\\.json");
    private static final Pattern PLAYER_MEDIA = Pattern.compile("/media/([^/]+)/(live|audio)(_\\d+)?\\.m3u8");
    private static final Pattern VIDEO_MEDIA = Pattern.compile("/media/video/([^/_]+)(_\\d+)?\\.m3u8");
    /** Info page names in info.json and the channel field that points at each. */
    private static final String[][] INFO_PAGES = {
            {"contact-us", "contactUsUrl"}, {"disclaimer", "disclaimerUrl"}, {"privacy-policy", "privacyPolicyUrl"},
            {"about-us", "aboutusUrl"}, {"terms-of-use", "termsOfUseUrl"}};

    static final class Section {
        String id;
        String title;
        String newsType;
        /** Sub-sections: the section's stories tagged with the sub-section's title. */
        List<Section> subSections = new ArrayList<>();
    }

    /** A story ("news"), a video ("videos") or a photo gallery ("photogallery"). */
    static final class Item {
        String id;
        String type;
        String section;
        String title;
        String author;
        String source;
        String description;
        String duration;
        Show show;
        long time;
        int views;
        boolean featured;
        boolean opinion;
        List<String> highlights = new ArrayList<>();
        List<String> body = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        List<String> images = new ArrayList<>();
    }

    static final class Show {
        String id;
        String name;
        String time;
        List<Item> episodes = new ArrayList<>();
    }

    private final JsonObject config;
    private final JsonObject channel;
    private final int pageSize;
    private final List<Section> sections = new ArrayList<>();
    private final Map<String, Section> sectionsById = new LinkedHashMap<>();
    /** Every item, newest first. */
    private final List<Item> items = new ArrayList<>();
    private final Map<String, Item> itemsById = new LinkedHashMap<>();
    private final List<Show> shows = new ArrayList<>();
    private final JsonObject liveTv;
    private final JsonObject info;
    private final JsonObject cricket;
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** The config's further channels (moreChannels): each serves the same content set under its own path. */
    private final List<Content> others = new ArrayList<>();

    private volatile int versionCode;
    private volatile int minimumSupportedVersionCode;
    private volatile String region;

    Content(File data) {
        this(data, null);
        if (config.has("moreChannels")) {
            for (JsonElement more : config.getAsJsonArray("moreChannels")) {
                others.add(new Content(data, more.getAsJsonObject()));
            }
        }
    }

    /**
     * A channel of the config: the main "channel", or one of moreChannels, which takes the main
     * channel's fields but its own name, language, site and path, and only the items of its
     * listed sections.
     */
    private Content(File data, JsonObject more) {
        config = readJson(new File(data, "config.json")).getAsJsonObject();
        channel = config.getAsJsonObject("channel").deepCopy();
        if (more != null) {
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                channel.add(e.getKey(), e.getValue());
            }
        }
        pageSize = config.get("pageSize").getAsInt();
        JsonObject android = config.getAsJsonObject("config").getAsJsonObject("android");
        versionCode = android.get("versionCode").getAsInt();
        minimumSupportedVersionCode = android.get("minimumSupportedVersionCode").getAsInt();
        liveTv = readJson(new File(data, "livetv.json")).getAsJsonObject();
        region = liveTv.get("defaultRegion").getAsString();
        info = readJson(new File(data, "info.json")).getAsJsonObject();
        cricket = readJson(new File(data, "cricket.json")).getAsJsonObject();

        for (JsonElement e : readJson(new File(data, "sections.json")).getAsJsonObject().getAsJsonArray("sections")) {
            JsonObject o = e.getAsJsonObject();
            Section s = new Section();
            s.id = str(o, "id");
            s.title = str(o, "title");
            s.newsType = str(o, "news_type");
            if (o.has("sub_sections")) {
                for (JsonElement sub : o.getAsJsonArray("sub_sections")) {
                    Section t = new Section();
                    t.id = str(sub.getAsJsonObject(), "id");
                    t.title = str(sub.getAsJsonObject(), "title");
                    t.newsType = s.newsType;
                    s.subSections.add(t);
                }
            }
            sections.add(s);
            sectionsById.put(s.id, s);
        }
        for (JsonElement e : readJson(new File(data, "stories.json")).getAsJsonArray()) {
            Item it = item(e.getAsJsonObject(), "news", str(e.getAsJsonObject(), "section"));
            it.author = str(e.getAsJsonObject(), "author");
            it.source = str(e.getAsJsonObject(), "source");
            items.add(it);
        }
        for (JsonElement e : readJson(new File(data, "videos.json")).getAsJsonArray()) {
            items.add(item(e.getAsJsonObject(), "videos", sectionOfType("videos")));
        }
        for (JsonElement e : readJson(new File(data, "shows.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Show show = new Show();
            show.id = str(o, "showId");
            show.name = str(o, "showName");
            show.time = str(o, "showTime");
            for (JsonElement episode : o.getAsJsonArray("episodes")) {
                Item it = item(episode.getAsJsonObject(), "videos", sectionOfType("videos"));
                it.show = show;
                show.episodes.add(it);
                items.add(it);
            }
            shows.add(show);
        }
        for (JsonElement e : readJson(new File(data, "galleries.json")).getAsJsonArray()) {
            items.add(item(e.getAsJsonObject(), "photogallery", sectionOfType("photogallery")));
        }
        // The set keeps its spacing but is moved in time so that its newest item is five minutes old.
        long newest = Long.MIN_VALUE;
        for (Item it : items) {
            newest = Math.max(newest, it.time);
        }
        long shift = System.currentTimeMillis() - 5 * 60 * 1000L - newest;
        for (Item it : items) {
            it.time += shift;
            itemsById.put(it.id, it);
        }
        Collections.sort(items, newestFirst());
        for (Show show : shows) {
            Collections.sort(show.episodes, newestFirst());
        }
        if (more != null && more.has("sections")) {
            List<String> listed = strings(more, "sections");
            sections.removeIf(s -> !listed.contains(s.id));
            items.removeIf(it -> !listed.contains(it.section));
        }
    }

    private Item item(JsonObject o, String type, String section) {
        Item it = new Item();
        it.id = str(o, "id");
        it.type = type;
        it.section = section;
        it.title = str(o, "title");
        it.description = str(o, "description");
        it.duration = str(o, "duration");
        it.time = parseTime(str(o, "timestamp"));
        it.views = o.has("views") ? o.get("views").getAsInt() : 0;
        it.featured = o.has("featured") && o.get("featured").getAsBoolean();
        it.opinion = o.has("opinion") && o.get("opinion").getAsBoolean();
        it.highlights = strings(o, "highlights");
        it.body = strings(o, "body");
        it.tags = strings(o, "tags");
        it.images = strings(o, "images");
        return it;
    }

    private String sectionOfType(String newsType) {
        for (Section s : sections) {
            if (s.newsType.equals(newsType)) {
                return s.id;
            }
        }
        throw new IllegalStateException("sections.json has no section of type " + newsType);
    }

    void setVersionCodes(int versionCode, int minimumSupportedVersionCode) {
        this.versionCode = versionCode;
        this.minimumSupportedVersionCode = minimumSupportedVersionCode;
    }

    void setRegion(String region) {
        this.region = region;
    }

    // ---- routing ----

    Response answer(Request r) {
        switch (r.host) {
            case StandInServer.MEDIA_HOST:
                return media(r);
            case StandInServer.PLAYER_HOST:
                return player(r);
            case "scoreapi.news.example":
            case "scoreapi.newsapp.example":
                return "/v1/ipl-2020-live-match.json".equals(r.path) ? Response.json(score()) : null;
            case "www.media-app.example":
            case "www.news-portal.example":
                if ("/region.json".equals(r.path)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("region", region);
                    return Response.json(o);
                }
                return null;
            default:
                return null;
        }
    }

    private Response media(Request r) {
        Matcher video = VIDEO_MEDIA.matcher(r.path);
        if (video.matches()) {
            Item it = itemsById.get(video.group(1));
            return it == null || !"videos".equals(it.type) ? null
                    : video.group(2) == null ? Response.text(200, MPEGURL, Media.master(it.id, "")) : playlist(false);
        }
        if (r.path.startsWith("/media/") && r.path.endsWith("/segment0.ts")) {
            return new Response(200, "video/mp2t", Media.segment());
        }
        Matcher m = API_PATH.matcher(r.path);
        if (!m.matches()) {
            return null;
        }
        String api = m.group(1);
        String rest = m.group(2);
        if ("channel/channelGetConfig.json".equals(rest)) {
            return Response.json(config(api));
        }
        String prefix = channel.get("path").getAsString() + "/";
        if (!rest.startsWith(prefix)) {
            for (Content other : others) {
                Response answer = other.media(r);
                if (answer != null) {
                    return answer;
                }
            }
            return null;
        }
        rest = rest.substring(prefix.length());
        switch (rest) {
            case "sections.json":
                return Response.json(sections(api));
            case "home.json":
                return Response.json(home(api));
            case "section.json":
                Section section = sectionsById.get(r.param("id"));
                if (section != null && r.param("sub") != null) {
                    return subSectionPage(api, section, r.param("sub"), r.page());
                }
                return section == null ? null : Response.json(sectionPage(api, section, r.page()));
            case "tag.json":
                return tagPage(api, r.param("tag"), r.page());
            case "search.json":
                return Response.json(search(api, r.param("q"), r.page()));
            case "brief.json": {
                JsonObject s = new JsonObject();
                s.addProperty("heading", "Brief");
                s.add("briefnews", list(api, first(ofType("news", null), 10)));
                return Response.json(wrap("section", s));
            }
            case "latest.json":
                return Response.json(page(api, "latestnews", ofType("news", null), r.page()));
            case "trending.json": {
                JsonObject s = new JsonObject();
                s.addProperty("heading", "Trending");
                s.add("trending", list(api, trending(5)));
                return Response.json(wrap("section", s));
            }
            case "videos.json":
                return Response.json(page(api, "videos", sectionItems(sectionOfType("videos")), r.page()));
            case "photos.json":
                return Response.json(page(api, "photos", sectionItems(sectionOfType("photogallery")), r.page()));
            case "shows.json": {
                JsonArray data = new JsonArray();
                for (Show show : shows) {
                    JsonObject o = new JsonObject();
                    o.addProperty("showId", show.id);
                    o.addProperty("showName", show.name);
                    o.addProperty("showThumbUrl", IMAGES + show.id + ".jpg");
                    o.addProperty("showUrl", showUrl(api, show));
                    o.addProperty("showTime", show.time);
                    o.add("videos", list(api, show.episodes));
                    data.add(o);
                }
                return Response.json(wrap("tv_shows_data", data));
            }
            case "livetv.json":
                return Response.json(liveTvList(api));
            case "livetv/token.json": {
                JsonObject o = new JsonObject();
                o.addProperty("video_token", issueToken());
                return Response.json(o);
            }
            case "livetv/stream.m3u8":
                return validToken(r.param("token")) ? playlist(true) : forbidden();
            default:
                return byId(api, rest, r);
        }
    }

    /** section/{id}.json, story/{id}.json, show/{id}.json and info/{name}.json. */
    private Response byId(String api, String rest, Request r) {
        Matcher m = ID_PATH.matcher(rest);
        if (!m.matches()) {
            return null;
        }
        String id = m.group(2);
        switch (m.group(1)) {
            case "section": {
                Section section = sectionsById.get(id);
                if (section == null) {
                    return null;
                }
                // section_s3_url: the section's newest items as related stories (a video section
                // lists them as its videos card too); with a page
                // parameter (a list screen appends "&page=N") it is the section's list page
                if (r.params.containsKey("page")) {
                    return Response.json(sectionPage(api, section, r.page()));
                }
                JsonObject s = new JsonObject();
                s.addProperty("heading", section.title);
                s.add("moreNews", list(api, first(sectionItems(section.id), 5)));
                if ("videos".equals(section.newsType)) {
                    s.add("videos", list(api, first(sectionItems(section.id), 5)));
                }
                return Response.json(wrap("section", s));
            }
            case "story": {
                Item it = itemsById.get(id);
                return it == null ? null : Response.json(detail(api, it));
            }
            case "show": {
                for (Show show : shows) {
                    if (show.id.equals(id)) {
                        return Response.json(page(api, "videos", show.episodes, r.page()));
                    }
                }
                return null;
            }
            default: {
                if (!info.has(id)) {
                    return null;
                }
                JsonObject o = new JsonObject();
                o.addProperty("content", info.get(id).getAsString());
                return Response.json(o);
            }
        }
    }

    // ---- config, sections, home ----

    private String base(String api) {
        return "https://" + StandInServer.MEDIA_HOST + "/" + api + "/" + channel.get("path").getAsString() + "/";
    }

    JsonObject config(String api) {
        JsonObject root = new JsonObject();
        JsonObject cfg = config.getAsJsonObject("config").deepCopy();
        JsonObject android = cfg.getAsJsonObject("android");
        android.addProperty("versionCode", versionCode);
        android.addProperty("minimumSupportedVersionCode", minimumSupportedVersionCode);
        root.add("config", cfg);
        root.add("splashImageConfig", config.get("splashImageConfig").deepCopy());
        JsonArray channels = new JsonArray();
        channels.add(channel(api));
        for (Content other : others) {
            channels.add(other.channel(api));
        }
        root.add("channels", channels);
        return root;
    }

    private JsonObject channel(String api) {
        String base = base(api);
        JsonObject c = new JsonObject();
        for (String key : new String[]{"name", "languageName", "siteId", "unsupported_version_msg", "update_to_latest_version_msg",
                "HOME_ADS_FREQUENCY", "SECTION_ADS_FREQUENCY", "homeNewsIndexing", "home_intermediate_array_AOS", "section_intermediate_ads_AOS"}) {
            c.add(key, channel.get(key).deepCopy());
        }
        c.addProperty("websiteUrl", SITE);
        c.addProperty("sectionUrl", base + "sections.json");
        c.addProperty("homeUrl", base + "home.json");
        JsonArray tabs = new JsonArray();
        for (JsonElement e : channel.getAsJsonArray("tabs")) {
            JsonObject tab = new JsonObject();
            tab.addProperty("tabName", str(e.getAsJsonObject(), "tabName"));
            tab.addProperty("tabUrl", base + str(e.getAsJsonObject(), "feed"));
            tab.addProperty("layout", str(e.getAsJsonObject(), "layout"));
            tabs.add(tab);
        }
        c.add("tab_ordering", tabs);
        c.addProperty("briefNewsUrl", base + "brief.json");
        c.addProperty("latestNewsUrl", base + "latest.json");
        c.addProperty("photoSectionUrl", base + "photos.json");
        c.addProperty("videoSectionUrl", base + "videos.json");
        c.addProperty("trendingNewsUrl", base + "trending.json");
        c.addProperty("topic_post_url", base + "story/news_id.json");
        c.addProperty("topic_section_url", base + "section/news_id.json");
        c.addProperty("fullPostsUrl", base + "story/");
        c.addProperty("searchUrl", base + "search.json?q=");
        c.addProperty("tvShowUrl", base + "shows.json");
        c.addProperty("liveTVUrl", base + "livetv.json");
        c.addProperty("livetv_token_url", base + "livetv/token.json");
        c.addProperty("livetv_streaming_url", base + "livetv/stream.m3u8?token=");
        for (String[] page : INFO_PAGES) {
            if (info.has(page[0])) {
                c.addProperty(page[1], base + "info/" + page[0] + ".json");
            }
        }
        for (JsonElement unit : channel.getAsJsonArray("adUnits")) {
            c.addProperty(unit.getAsString(), "/0000000/placeholder/" + unit.getAsString());
        }
        return c;
    }

    private String sectionUrl(String api, Section s) {
        switch (s.newsType) {
            case "videos":
                return base(api) + "videos.json";
            case "photogallery":
                return base(api) + "photos.json";
            default:
                return base(api) + "section.json?id=" + s.id;
        }
    }

    private String sectionS3Url(String api, Section s) {
        return base(api) + "section/" + s.id + ".json";
    }

    JsonObject sections(String api) {
        JsonObject o = new JsonObject();
        o.addProperty("update_time", format(items.get(0).time));
        JsonArray list = new JsonArray();
        for (Section s : sections) {
            JsonObject j = new JsonObject();
            j.addProperty("id", s.id);
            j.addProperty("title", s.title);
            j.addProperty("section_url", sectionUrl(api, s));
            j.addProperty("section_s3_url", sectionS3Url(api, s));
            j.addProperty("news_type", s.newsType);
            j.addProperty("thumbnail_url", IMAGES + "section-" + s.id + ".jpg");
            j.add("sub_sections", subSections(api, s));
            list.add(j);
        }
        o.add("sections", list);
        return o;
    }

    /**
     * The home feed: the fixed cards of homeNewsIndexing (featuredNews, trending, videos, shows,
     * photogallery, Opinions_Blogs) and, under each section's title, that section's newest items.
     */
    JsonObject home(String api) {
        JsonObject o = new JsonObject();
        o.addProperty("update_time", format(items.get(0).time));
        List<Item> featured = new ArrayList<>();
        for (Item it : ofType("news", null)) {
            if (it.featured) {
                featured.add(it);
            }
        }
        o.add("featuredNews", list(api, first(featured, 5)));
        List<Item> opinions = new ArrayList<>();
        for (Item it : ofType("news", null)) {
            if (it.opinion) {
                opinions.add(it);
            }
        }
        o.add("Opinions_Blogs", list(api, opinions));
        o.add("trending", list(api, trending(5)));
        o.add("videos", list(api, first(sectionItems(sectionOfType("videos")), 5)));
        o.add("photogallery", list(api, sectionItems(sectionOfType("photogallery"))));
        JsonArray showCards = new JsonArray();
        for (Show show : shows) {
            JsonObject card = new JsonObject();
            card.addProperty("id", show.id);
            card.addProperty("news_type", "videos");
            card.addProperty("title", show.name);
            card.addProperty("showId", show.id);
            card.addProperty("showName", show.name);
            card.addProperty("showTitle", show.name);
            card.addProperty("showTime", show.time);
            card.addProperty("showThumbUrl", IMAGES + show.id + ".jpg");
            card.addProperty("thumbnail_url", IMAGES + show.id + ".jpg");
            card.addProperty("showUrl", showUrl(api, show));
            card.addProperty("show_s3_url", showUrl(api, show));
            card.addProperty("episodes_count", String.valueOf(show.episodes.size()));
            card.addProperty("timestamp", format(show.episodes.get(0).time));
            showCards.add(card);
        }
        o.add("shows", showCards);
        for (Section s : sections) {
            o.add(s.title, list(api, first(sectionItems(s.id), 4)));
        }
        return o;
    }

    // ---- lists ----

    /** Items of a type (and section, when not null), newest first. */
    private List<Item> ofType(String type, String section) {
        List<Item> found = new ArrayList<>();
        for (Item it : items) {
            if (it.type.equals(type) && (section == null || section.equals(it.section))) {
                found.add(it);
            }
        }
        return found;
    }

    /** A section's own items, newest first; show episodes are listed under their show. */
    private List<Item> sectionItems(String section) {
        List<Item> found = new ArrayList<>();
        for (Item it : items) {
            if (section.equals(it.section) && it.show == null) {
                found.add(it);
            }
        }
        return found;
    }

    /** The most read stories. */
    private List<Item> trending(int count) {
        List<Item> stories = ofType("news", null);
        Collections.sort(stories, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Integer.compare(b.views, a.views);
            }
        });
        return first(stories, count);
    }

    private static List<Item> first(List<Item> list, int count) {
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    /**
     * One page of a list: pages count from 0, threshold is the page size and totalpage the number
     * of pages, so with 5 items and a page size of 2, page 2 holds the fifth item and totalpage is 3.
     */
    private JsonObject page(String api, String key, List<Item> all, int page) {
        int total = (all.size() + pageSize - 1) / pageSize;
        int from = Math.min(all.size(), page * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonObject o = new JsonObject();
        o.add(key, list(api, all.subList(from, to)));
        o.addProperty("totalpage", total);
        o.addProperty("threshold", pageSize);
        return o;
    }

    private JsonObject sectionPage(String api, Section section, int page) {
        JsonObject o = page(api, "news", sectionItems(section.id), page);
        o.add("sub_sections", subSections(api, section));
        return o;
    }

    /** A section's sub-sections, as sections.json and a section's list page name them. */
    private JsonArray subSections(String api, Section section) {
        JsonArray a = new JsonArray();
        for (Section t : section.subSections) {
            JsonObject j = new JsonObject();
            j.addProperty("id", t.id);
            j.addProperty("title", t.title);
            j.addProperty("section", t.title);
            j.addProperty("section_url", base(api) + "section.json?id=" + section.id + "&sub=" + t.id);
            j.addProperty("section_s3_url", sectionS3Url(api, section));
            j.addProperty("news_type", t.newsType);
            j.add("sub_sections", new JsonArray());
            a.add(j);
        }
        return a;
    }

    /** section.json?id=..&sub=..: the section's stories that carry the sub-section's title as a tag. */
    private Response subSectionPage(String api, Section section, String sub, int page) {
        for (Section t : section.subSections) {
            if (t.id.equals(sub)) {
                List<Item> tagged = new ArrayList<>();
                for (Item it : sectionItems(section.id)) {
                    if (it.tags.contains(t.title)) {
                        tagged.add(it);
                    }
                }
                JsonObject o = page(api, "news", tagged, page);
                o.add("sub_sections", new JsonArray());
                return Response.json(o);
            }
        }
        return null;
    }

    private Response tagPage(String api, String tag, int page) {
        List<Item> tagged = new ArrayList<>();
        for (Item it : items) {
            for (String t : it.tags) {
                if (slug(t).equals(tag)) {
                    tagged.add(it);
                    break;
                }
            }
        }
        if (tagged.isEmpty()) {
            return null;
        }
        JsonObject o = page(api, "news", tagged, page);
        o.add("sub_sections", new JsonArray());
        return Response.json(o);
    }

    /**
     * Items whose text (title, section, highlights, body, tags, captions, description) has, for
     * every word of the query, a word that starts with it (any case); newest first. So "rice"
     * finds "rice" but not "prices".
     */
    JsonObject search(String api, String query, int page) {
        List<Item> found = new ArrayList<>();
        String[] wanted = words(query == null ? "" : query);
        if (wanted.length > 0) {
            for (Item it : items) {
                StringBuilder text = new StringBuilder(it.title).append(' ').append(sectionsById.get(it.section).title);
                for (List<String> part : Arrays.asList(it.highlights, it.body, it.tags, it.images)) {
                    for (String s : part) {
                        text.append(' ').append(s);
                    }
                }
                if (it.description != null) {
                    text.append(' ').append(it.description);
                }
                String[] have = words(text.toString());
                boolean all = true;
                for (String w : wanted) {
                    boolean hit = false;
                    for (String h : have) {
                        hit |= h.startsWith(w);
                    }
                    all &= hit;
                }
                if (all) {
                    found.add(it);
                }
            }
        }
        return page(api, "news", found, page);
    }

    private static String[] words(String text) {
        String t = text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return t.isEmpty() ? new String[0] : t.split(" ");
    }

    private JsonObject liveTvList(String api) {
        JsonObject o = new JsonObject();
        o.addProperty("update_time", format(System.currentTimeMillis()));
        JsonArray live = new JsonArray();
        JsonObject stream = new JsonObject();
        stream.addProperty("url", base(api) + "livetv/stream.m3u8?token=" + issueToken());
        stream.addProperty("thumbnail_url", IMAGES + "livetv.jpg");
        stream.addProperty("title", liveTv.get("title").getAsString());
        stream.addProperty("description", liveTv.get("description").getAsString());
        live.add(stream);
        o.add("LiveTV", live);
        o.add("videos", list(api, first(sectionItems(sectionOfType("videos")), 5)));
        return o;
    }

    private String showUrl(String api, Show show) {
        return base(api) + "show/" + show.id + ".json";
    }

    // ---- items as the app's CommonNewsModel ----

    private JsonArray list(String api, List<Item> list) {
        JsonArray a = new JsonArray();
        for (Item it : list) {
            a.add(listItem(api, it));
        }
        return a;
    }

    private JsonObject listItem(String api, Item it) {
        Section s = sectionsById.get(it.section);
        JsonObject o = new JsonObject();
        o.addProperty("id", it.id);
        o.addProperty("news_type", it.type);
        o.addProperty("title", it.title);
        o.addProperty("section", s.title);
        o.addProperty("section_id", s.id);
        o.addProperty("section_url", sectionUrl(api, s));
        o.addProperty("section_s3_url", sectionS3Url(api, s));
        o.addProperty("main_section_s3_url", sectionUrl(api, s));
        o.addProperty("story_s3_url", base(api) + "story/" + it.id + ".json");
        String web = SITE + "/" + s.id + "/" + slug(it.title) + "-" + it.id;
        o.addProperty("websiteurl", web);
        o.addProperty("web_url", web);
        o.addProperty("slug", slug(it.title));
        o.addProperty("thumbnail_url", IMAGES + it.id + ".jpg");
        o.addProperty("timestamp", format(it.time));
        o.addProperty("created", format(it.time));
        if (it.description != null) {
            o.addProperty("description", it.description);
        }
        if (!it.highlights.isEmpty()) {
            StringBuilder html = new StringBuilder("<ul>");
            JsonArray app = new JsonArray();
            for (String h : it.highlights) {
                html.append("<li>").append(h).append("</li>");
                app.add(h);
            }
            o.addProperty("highlights", html.append("</ul>").toString());
            o.add("highlights_app", app);
            if (it.description == null) {
                o.addProperty("description", it.highlights.get(0));
            }
        }
        if (it.author != null) {
            o.addProperty("author", it.author);
        }
        if (it.source != null) {
            o.addProperty("source", it.source);
        }
        if ("videos".equals(it.type)) {
            String media = "https://" + StandInServer.MEDIA_HOST + "/media/video/" + it.id + ".m3u8";
            o.addProperty("videourl", media);
            o.addProperty("hlsUrl", media);
            o.addProperty("isyoutube", "No");
            o.addProperty("playTime", it.duration);
            o.addProperty("duration", it.duration);
            if (it.show != null) {
                o.addProperty("showId", it.show.id);
                o.addProperty("showName", it.show.name);
                o.addProperty("showTitle", it.show.name);
                o.addProperty("showTime", it.show.time);
                o.addProperty("showThumbUrl", IMAGES + it.show.id + ".jpg");
                o.addProperty("showUrl", showUrl(api, it.show));
                o.addProperty("episodeTitle", it.title);
            }
        }
        if ("photogallery".equals(it.type)) {
            o.addProperty("gallery_images_count", String.valueOf(it.images.size()));
            o.addProperty("numberOfImages", String.valueOf(it.images.size()));
        }
        return o;
    }

    /** story/{id}.json: {NewsDetail, tags}, {videoDetail} or {photodetail, gallery_images} by the item's type. */
    JsonObject detail(String api, Item it) {
        JsonObject o = listItem(api, it);
        StringBuilder html = new StringBuilder();
        for (String p : it.body.isEmpty() && it.description != null ? Collections.singletonList(it.description) : it.body) {
            html.append("<p>").append(p).append("</p>");
        }
        o.addProperty("content", html.toString());
        JsonObject answer = new JsonObject();
        if ("videos".equals(it.type)) {
            answer.add("videoDetail", o);
        } else if ("photogallery".equals(it.type)) {
            answer.add("photodetail", o);
            JsonArray images = new JsonArray();
            for (int i = 0; i < it.images.size(); i++) {
                JsonObject image = new JsonObject();
                image.addProperty("thumbnail_url", IMAGES + it.id + "-" + (i + 1) + ".jpg");
                image.addProperty("content", it.images.get(i));
                images.add(image);
            }
            answer.add("gallery_images", images);
        } else {
            o.addProperty("author_image", IMAGES + "author-" + slug(it.author == null ? "desk" : it.author) + ".jpg");
            answer.add("NewsDetail", o);
            JsonArray tags = new JsonArray();
            for (String t : it.tags) {
                JsonObject tag = new JsonObject();
                tag.addProperty("title", t);
                tag.addProperty("sectionPageURL", base(api) + "tag.json?tag=" + slug(t));
                tags.add(tag);
            }
            answer.add("tags", tags);
        }
        return answer;
    }

    // ---- player, live stream, score ----

    /**
     * The player host: its config maps each live channel to its settings; /token/{channel}.json
     * issues a token; /media/{channel}/live.m3u8 and audio.m3u8 play only with a token it issued;
     * /poll/{channel} is the mid-roll marker, which tells of no break.
     */
    private Response player(Request r) {
        if ("/prod/newsapp/newsapp_livemidroll_sdk_v2.json".equals(r.path)) {
            JsonObject o = new JsonObject();
            for (JsonElement e : liveTv.getAsJsonArray("channels")) {
                o.add(str(e.getAsJsonObject(), "id"), playerChannel(e.getAsJsonObject()));
            }
            return Response.json(o);
        }
        if ("/media/blank.m3u8".equals(r.path)) {
            return playlist(false);
        }
        Matcher media = PLAYER_MEDIA.matcher(r.path);
        if (media.matches()) {
            if (liveChannel(media.group(1)) == null) {
                return null;
            }
            if (!validToken(r.param("token"))) {
                return forbidden();
            }
            return "live".equals(media.group(2)) && media.group(3) == null
                    ? Response.text(200, MPEGURL, Media.master("live", "?token=" + r.param("token"))) : playlist(true);
        }
        if (r.path.startsWith("/media/") && r.path.endsWith("/segment0.ts")) {
            return new Response(200, "video/mp2t", Media.segment());
        }
        if (r.path.startsWith("/token/") && r.path.endsWith(".json")) {
            String id = r.path.substring("/token/".length(), r.path.length() - ".json".length());
            if (liveChannel(id) == null) {
                return null;
            }
            String token = issueToken();
            JsonObject o = new JsonObject();
            o.addProperty("video_token", token);
            o.addProperty("hls", PLAYER + "/media/" + id + "/live.m3u8?token=" + token);
            return Response.json(o);
        }
        if (r.path.startsWith("/poll/") && liveChannel(r.path.substring("/poll/".length())) != null) {
            return Response.text(200, "text/plain; charset=utf-8", "s=ad_e");
        }
        return null;
    }

    private JsonObject liveChannel(String id) {
        for (JsonElement e : liveTv.getAsJsonArray("channels")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject playerChannel(JsonObject live) {
        String id = str(live, "id");
        JsonObject messages = liveTv.getAsJsonObject("messages");
        JsonObject c = new JsonObject();
        c.addProperty("appId", id);
        c.addProperty("gaAnalyticsId", "");
        c.addProperty("livetvUrl", PLAYER + "/media/" + id + "/live.m3u8?token=");
        c.addProperty("tokenAuthEnabled", true);
        c.addProperty("tokenAuthApi", PLAYER + "/token/" + id + ".json");
        c.addProperty("tokenKey", "video_token");
        c.addProperty("livetvAudioUrl", PLAYER + "/media/" + id + "/audio.m3u8?token=");
        c.addProperty("audioOnPlayer", true);
        c.addProperty("chromecastTitle", str(live, "name"));
        c.addProperty("enableCastPlayer", false);
        c.addProperty("enablePip", true);
        c.addProperty("enableSettings", true);
        c.addProperty("enableWebView", false);
        c.addProperty("webViewUrl", "");
        c.addProperty("enableBarcIntegration", false);
        c.addProperty("prerollAdtag", "");
        c.add("midrollAdtag", new JsonArray());
        c.addProperty("disableMidrollAdtags", true);
        c.addProperty("maxMidrollAds", 0);
        c.addProperty("isVmap", false);
        c.addProperty("vmapAdtag", "");
        c.addProperty("pollingUrl", PLAYER + "/poll/" + id);
        c.addProperty("blankUrl", PLAYER + "/media/blank.m3u8");
        c.addProperty("midrollLoadingMessage", str(messages, "midrollLoading"));
        c.addProperty("midrollResumingMessage", str(messages, "midrollResuming"));
        c.addProperty("networkErrorMessage", str(messages, "networkError"));
        c.addProperty("playerErrorMessage", str(messages, "playerError"));
        for (String flag : new String[]{"livetvInterstitialPreroll", "livetvInterstitialBack", "audioInterstitialPreroll",
                "livetvTopBannerDisplay", "livetvBottomBannerDisplay", "livetvBottomLandscapeBannerDisplay",
                "vodTopBannerDisplay", "vodBottomBannerDisplay", "vodBottomLandscapeBannerDisplay"}) {
            c.addProperty(flag, false);
        }
        for (String adId : new String[]{"livetvPrerollInterstitialIdAdmob", "livetvInterstitialIdAdmob", "audioPrerollInterstitialIdAdmob",
                "livetvTopBannerIdAdmob", "livetvBottomBannerIdAdmob", "livetvBottomLandscapeBannerIdAdmob",
                "vodTopBannerIdAdmob", "vodBottomBannerIdAdmob", "vodBottomLandscapeBannerIdAdmob"}) {
            c.addProperty(adId, "");
        }
        c.addProperty("videoplayDurationForInterstitalInSecs", 0);
        return c;
    }

    private String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        tokens.put(token, System.currentTimeMillis() + liveTv.get("tokenLifetimeSeconds").getAsLong() * 1000L);
        return token;
    }

    private boolean validToken(String token) {
        Long expires = token == null ? null : tokens.get(token);
        return expires != null && expires > System.currentTimeMillis();
    }

    /** A placeholder HLS playlist: the media itself can't be decoded here. */
    private static Response playlist(boolean live) {
        String text = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:6.0,\nsegment0.ts\n"
                + (live ? "" : "#EXT-X-ENDLIST\n");
        return Response.text(200, MPEGURL, text);
    }

    private static Response forbidden() {
        JsonObject o = new JsonObject();
        o.addProperty("error", "missing or expired token");
        return Response.json(403, o);
    }

    /** The match in cricket.json as the score card reads it; overs are worked out from balls. */
    JsonObject score() {
        JsonObject o = new JsonObject();
        JsonArray teams = cricket.getAsJsonArray("teams");
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonElement t : teams) {
            names.put(str(t.getAsJsonObject(), "code"), str(t.getAsJsonObject(), "full_name"));
        }
        String result = str(cricket, "result");
        String series = SITE + "/cricket/" + str(cricket, "series_slug");
        o.addProperty("is_live", result == null);
        o.addProperty("toss", str(cricket, "toss"));
        o.addProperty("result", result == null ? "" : result);
        o.addProperty("series_short_title", str(cricket, "series_short_title"));
        o.addProperty("series_url", series);
        o.addProperty("fullscorecard_url", series + "/scorecard");
        o.addProperty("commentary_url", series + "/commentary");
        for (int i = 0; i < teams.size(); i++) {
            String code = str(teams.get(i).getAsJsonObject(), "code");
            o.addProperty("team" + (i + 1) + "_full_name", names.get(code));
            o.addProperty("team" + (i + 1) + "_flag", IMAGES + "flags/" + code.toLowerCase(Locale.ROOT) + ".png");
        }
        JsonArray innings = new JsonArray();
        JsonArray played = cricket.getAsJsonArray("innings");
        for (int i = 0; i < played.size(); i++) {
            JsonObject in = played.get(i).getAsJsonObject();
            int balls = in.get("balls").getAsInt();
            JsonObject inning = new JsonObject();
            inning.addProperty("inning_id", String.valueOf(i + 1));
            inning.addProperty("team", names.get(str(in, "team")));
            inning.addProperty("run", String.valueOf(in.get("runs").getAsInt()));
            inning.addProperty("wicket", String.valueOf(in.get("wickets").getAsInt()));
            inning.addProperty("over", (balls / 6) + "." + (balls % 6));
            innings.add(inning);
        }
        o.addProperty("current_inning", String.valueOf(played.size()));
        o.add("innings", innings);
        return o;
    }

    // ---- helpers ----

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Comparator<Item> newestFirst() {
        return new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Long.compare(b.time, a.time);
            }
        };
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    static String format(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new java.util.Date(time));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad timestamp " + text, e);
        }
    }

    static JsonElement readJson(File file) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
