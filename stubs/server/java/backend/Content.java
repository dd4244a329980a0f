// Part of the stand-in for the app's backend server (not rebuilt; small working replacement):
// start page, update check, the books and comics of backend-data.json (store, info, catalog,
// chapters, comic danmaku and downloads, categories, ranks, weekly timeline, search, book end), audio books
// (info, catalog, chapter address), each user's shelf (also as online shelf rows), history, chapter purchases,
// monthly tickets and gifts, comments and reports, the ad-unlock state of comics, solid-colour cover/page
// images (GET /image/) and generated tones as audio chapters (GET /audio/).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.Req;
import static backend.BackendServer.Route;

final class Content {

    static final int NOT_ENOUGH_TICKETS = 902;
    static final int NOT_ENOUGH_COINS = Accounts.NOT_ENOUGH_COINS;

    private final BackendServer backend;
    /** Book id -> monthly tickets voted this month. */
    private final Map<Long, Integer> bookTickets = new HashMap<>();
    /** Comic chapter id -> danmaku sent on it (after those of the data file). */
    private final Map<Long, List<String>> barrages = new HashMap<>();
    /** Device -> comic ad-unlock state: [day, videos watched that day, popup-free until (s)]. */
    private final Map<String, long[]> adUnlock = new HashMap<>();

    Content(BackendServer backend) {
        this.backend = backend;
    }

    void register(Map<String, Route> routes) {
        routes.put("/service/start-page", req -> backend.data.get("start_page"));
        routes.put("/service/check-version", this::checkVersion);
        routes.put("/book/store", req -> store(req, "book"));
        routes.put("/comic/store", req -> store(req, "comic"));
        routes.put("/discovery/index", req -> discovery());
        routes.put("/book/info", req -> info(req, "book"));
        routes.put("/comic/info", req -> info(req, "comic"));
        routes.put("/book/catalog", req -> catalog(req, "book"));
        routes.put("/comic/catalog", req -> catalog(req, "comic"));
        routes.put("/chapter/text", req -> chapter(req, "book"));
        routes.put("/comic/chapter", req -> chapter(req, "comic"));
        routes.put("/chapter/buy", req -> buy(req, "book"));
        routes.put("/comic/chapter-buy", req -> buy(req, "comic"));
        routes.put("/chapter/buy-option", req -> buyOption(req, "book"));
        routes.put("/comic/buy-option", req -> buyOption(req, "comic"));
        routes.put("/comic/barrage-list", this::barrageList);
        routes.put("/comic/down-option", this::downOption);
        routes.put("/comic/send-barrage", this::sendBarrage);
        routes.put("/book/category", req -> category(req, "book"));
        routes.put("/comic/category", req -> category(req, "comic"));
        routes.put("/rank/index", req -> backend.data.get("ranks"));
        routes.put("/rank/list", this::rankList);
        routes.put("/comic/timeline-v2", this::timeline);
        routes.put("/comic/compilation", this::compilation);
        routes.put("/comic/week", req -> week());
        routes.put("/search/index", this::search);
        routes.put("/shelf/online-list", this::shelfOnline);
        routes.put("/user/collect-add", req -> shelfAdd(req, "book"));
        routes.put("/fav/add", req -> shelfAdd(req, "comic"));
        routes.put("/audio-fav/add", req -> shelfAdd(req, "audio"));
        routes.put("/user/collect-del", req -> shelfDel(req, "book"));
        routes.put("/fav/del", req -> shelfDel(req, "comic"));
        routes.put("/user/collect-list", req -> shelfList(req, "book"));
        routes.put("/fav/index", req -> shelfList(req, "comic"));
        routes.put("/user/read-log", this::history);
        routes.put("/user/read-log-del", this::historyDel);
        routes.put("/reward/ticket-info", this::ticketInfo);
        routes.put("/reward/ticket-vote", this::ticketVote);
        routes.put("/advert/video-check", this::videoCheck);
        routes.put("/advert/error", req -> "");
        routes.put("/advert/video-callback", req -> adCallback(req));
        routes.put("/advert/comic-unlock-status", req -> unlockStatus(req.udid()));
        expandAudios();
        routes.put("/audio/info", this::audioInfo);
        routes.put("/audio/catalog", this::audioCatalog);
        routes.put("/audio/chapter", this::audioChapter);
        routes.put("/user/add-read-log", this::addHistory);
        routes.put("/chapter/buy-option", this::buyOption);
        routes.put("/book/end-recommend", this::endRecommend);
        routes.put("/comment/list", this::comments);
        routes.put("/comment/post", this::commentPost);
        routes.put("/comment/report", this::commentReport);
        routes.put("/reward/gift-option", this::giftOption);
        routes.put("/reward/send", this::giftSend);
    }

    // ---- start, update ----

    /** status 1 only when the data file names a version newer than the app's. */
    private Object checkVersion(Req req) {
        JsonObject settings = backend.data.getAsJsonObject("settings");
        boolean newer = compareVersions(settings.get("latest_version").getAsString(), req.str("version")) > 0;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", newer ? 1 : 0);
        out.put("msg", newer ? "发现新版本 " + settings.get("latest_version").getAsString() : "已是最新版本");
        out.put("url", newer ? settings.get("update_url").getAsString() : "");
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOr0(x[i]) : 0, q = i < y.length ? parseOr0(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- content ----

    private List<JsonObject> all(String product) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray(product + "s")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String product, long id) {
        for (JsonObject o : all(product)) {
            if (o.get(product + "_id").getAsLong() == id) {
                return o;
            }
        }
        throw new ApiError(NOT_FOUND, "no " + product + " " + id);
    }

    private JsonObject findChapter(JsonObject work, long chapterId) {
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            if (e.getAsJsonObject().get("chapter_id").getAsLong() == chapterId) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NOT_FOUND, "no chapter " + chapterId);
    }

    String image(String name) {
        return "http://127.0.0.1:" + backend.port() + "/image/" + name + ".png";
    }

    private String categoryTitle(int id) {
        for (JsonElement e : backend.data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        return "";
    }

    /** A book or comic as the lists show it; is_collect is the caller's shelf. */
    private Map<String, Object> item(String product, JsonObject o, Accounts.User user) {
        long id = o.get(product + "_id").getAsLong();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(product + "_id", id);
        m.put("name", o.get("name").getAsString());
        m.put("author", o.get("author").getAsString());
        m.put("description", o.get("description").getAsString());
        m.put("cover", image(product + id));
        m.put("vertical_cover", image(product + id));
        m.put("horizontal_cover", image(product + id + "h"));
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("tab", categoryTitle(o.get("category_id").getAsInt()));
        tag.put("color", "#FF7E3E");
        m.put("tag", Collections.singletonList(tag));
        int chapters = o.getAsJsonArray("chapters").size();
        m.put("total_chapter", String.valueOf(chapters));
        m.put("total_chapters", String.valueOf(chapters));
        m.put("is_finish", o.get("finished").getAsInt());
        m.put("finished", o.get("finished").getAsInt() == 1 ? "完结" : "连载中");
        m.put("flag", (o.get("finished").getAsInt() == 1 ? "已完结共" : "更新至第") + chapters + ("book".equals(product) ? "章" : "话"));
        m.put("heat_number", o.get("heat").getAsInt() + "");
        m.put("is_collect", user != null && shelf(user, product).contains(id) ? 1 : 0);
        m.put("is_vip", 0);
        m.put("ad_type", 0);
        return m;
    }

    /**
     * rows with one ad row after the first (none in an empty list): ad_type 6 and the list feed's
     * placement (position 4) of the mediation stand-in.
     */
    private List<Map<String, Object>> withAdRow(List<Map<String, Object>> rows) {
        if (!rows.isEmpty()) {
            Map<String, Object> ad = new LinkedHashMap<>();
            ad.put("ad_type", 6);
            ad.put("advert_id", "4");
            ad.put("ad_android_key", backend.data.getAsJsonObject("ad_positions").get("4").getAsString());
            rows.add(1, ad);
        }
        return rows;
    }

    private List<Map<String, Object>> items(String product, List<JsonObject> list, Accounts.User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject o : list) {
            out.add(item(product, o, user));
        }
        return out;
    }

    private List<JsonObject> sorted(String product, String by) {
        List<JsonObject> list = all(product);
        Comparator<JsonObject> order;
        switch (by) {
            case "ticket":
                order = Comparator.comparing(o -> -bookTickets.getOrDefault(o.get(product + "_id").getAsLong(), 0));
                break;
            case "new":
                order = Comparator.comparing((JsonObject o) -> o.get("created").getAsString()).reversed();
                break;
            default:
                order = Comparator.comparing(o -> -o.get("heat").getAsInt());
        }
        list.sort(order);
        return list;
    }

    /** channel_id 1 (male) or 2 (female) puts that channel's categories first in the recommendations. */
    private Object store(Req req, String product) {
        List<JsonObject> hot = sorted(product, "hot");
        int channel = (int) req.num("channel_id", 1);
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> banner = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (JsonObject o : hot) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("title", o.get("name").getAsString());
            b.put("image", image(product + o.get(product + "_id").getAsLong() + "h"));
            b.put("desc", o.get("description").getAsString());
            b.put("skip_type", "book".equals(product) ? 2 : 3);
            b.put("content", o.get(product + "_id").getAsString());
            banner.add(b);
            words.add(o.get("name").getAsString());
        }
        out.put("banner", banner);
        out.put("hot_word", words);
        List<Map<String, Object>> labels = new ArrayList<>();
        List<JsonObject> channelFirst = new ArrayList<>(hot);
        channelFirst.sort(Comparator.comparing(o -> channelOf(o.get("category_id").getAsInt()) == channel ? 0 : 1));
        labels.add(label(1, channel == 2 ? "女生热门" : "男生热门", items(product, channelFirst, null)));
        labels.add(label(2, "新作上架", items(product, sorted(product, "new"), null)));
        out.put("label", labels);
        List<Map<String, Object>> menus = new ArrayList<>();
        for (String[] menu : new String[][]{{"分类", "category"}, {"排行", "rank"}}) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", menu[0]);
            m.put("icon", "");
            m.put("action", menu[1]);
            menus.add(m);
        }
        out.put("menus_tabs", menus);
        return out;
    }

    private int channelOf(int categoryId) {
        for (JsonElement e : backend.data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == categoryId) {
                return e.getAsJsonObject().get("channel").getAsInt();
            }
        }
        return 1;
    }

    private static Map<String, Object> label(int id, String title, List<Map<String, Object>> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recommend_id", id);
        m.put("label", title);
        m.put("style", 1);
        m.put("can_more", 0);
        m.put("list", list);
        return m;
    }

    private Object discovery() {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>(items("comic", sorted("comic", "hot"), null));
        list.addAll(items("book", sorted("book", "hot"), null));
        out.put("list", list);
        return out;
    }

    private Object info(Req req, String product) {
        Accounts.User user = req.userOrNull();
        JsonObject o = find(product, req.num(product + "_id", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(product, item(product, o, user));
        out.put("label", Collections.singletonList(label(1, "同类推荐", similar(product, o, user))));
        List<Map<String, Object>> posted = new ArrayList<>();
        workComments(product, o).values().forEach(posted::addAll);
        posted.sort((a, b) -> Long.compare(((Number) b.get("comment_id")).longValue(), ((Number) a.get("comment_id")).longValue()));
        out.put("comment", posted);
        return out;
    }

    private List<Map<String, Object>> similar(String product, JsonObject o, Accounts.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject other : all(product)) {
            if (other != o && other.get("category_id").equals(o.get("category_id"))) {
                list.add(other);
            }
        }
        return items(product, list, user);
    }

    private boolean unlocked(Accounts.User user, JsonObject chapter) {
        return chapter.get("price").getAsInt() == 0
                || user != null && (user.isVip() || user.purchased.contains(chapter.get("chapter_id").getAsLong()));
    }

    private Map<String, Object> chapterRow(String product, JsonObject work, JsonObject c, int index, Accounts.User user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(product + "_id", work.get(product + "_id").getAsLong());
        m.put("chapter_id", c.get("chapter_id").getAsLong());
        m.put("chapter_title", c.get("title").getAsString());
        m.put("display_order", index);
        m.put("is_preview", unlocked(user, c) ? 0 : 1);
        m.put("price", c.get("price").getAsInt());
        m.put("update_time", work.get("created").getAsString());
        return m;
    }

    private Object catalog(Req req, String product) {
        Accounts.User user = req.userOrNull();
        JsonObject work = find(product, req.num(product + "_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            list.add(chapterRow(product, work, e.getAsJsonObject(), i++, user));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chapter_list", list);
        out.put("total_chapter", list.size());
        return out;
    }

    /** One chapter: the text (book) or page images (comic); a locked chapter gives a preview only. */
    private Object chapter(Req req, String product) {
        Accounts.User user = req.userOrNull();
        JsonObject work = find(product, req.num(product + "_id", 0));
        long chapterId = req.num("chapter_id", 0);
        JsonObject c = findChapter(work, chapterId);
        int index = 0;
        while (!work.getAsJsonArray("chapters").get(index).equals(c)) {
            index++;
        }
        Map<String, Object> out = chapterRow(product, work, c, index, user);
        boolean open = unlocked(user, c) || "comic".equals(product) && adUnlocked(req.udid());
        out.put("is_preview", open ? 0 : 1);
        if ("book".equals(product)) {
            String text = c.get("content").getAsString();
            out.put("content", open ? text : text.split("\n")[0]);
        } else {
            List<Map<String, Object>> images = new ArrayList<>();
            for (int i = 0; i < (open ? c.get("images").getAsInt() : 1); i++) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("image_id", chapterId * 100 + i);
                img.put("image", image("page" + chapterId + "_" + i));
                img.put("width", 720);
                img.put("height", 1080);
                images.add(img);
            }
            out.put("image_list", images);
        }
        if (user != null) {
            String key = product + ":" + work.get(product + "_id").getAsLong();
            user.history.remove(key);
            user.history.put(key, chapterId);
        }
        return out;
    }

    private Object buy(Req req, String product) {
        Accounts.User user = req.user();
        long chapterId = req.num("chapter_id", 0);
        JsonObject c = findChapter(find(product, req.num(product + "_id", 0)), chapterId);
        if (!unlocked(user, c)) {
            int price = c.get("price").getAsInt();
            if (user.coins < price) {
                throw new ApiError(NOT_ENOUGH_COINS, "余额不足");
            }
            user.coins -= price;
            user.purchased.add(chapterId);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chapter_id", chapterId);
        out.put("coin_remain", user.coins);
        return out;
    }

    /** A chapter's price and the coins the caller holds (0 when logged out). */
    private Object buyOption(Req req, String product) {
        Accounts.User user = req.userOrNull();
        JsonObject c = findChapter(find(product, req.num(product + "_id", 0)), req.num("chapter_id", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chapter_id", c.get("chapter_id").getAsLong());
        out.put("chapter_title", c.get("title").getAsString());
        out.put("price", c.get("price").getAsInt());
        out.put("coin_remain", user == null ? 0 : user.coins);
        out.put("unit", backend.data.getAsJsonObject("settings").get("coin_unit").getAsString());
        return out;
    }

    private Object category(Req req, String product) {
        long wanted = req.num("category_id", 0);
        List<Map<String, Object>> cats = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("display", "全部");
        all.put("value", "0");
        all.put("checked", wanted == 0 ? 1 : 0);
        cats.add(all);
        List<JsonObject> works = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (!product.equals(cat.get("product").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("display", cat.get("title").getAsString());
            m.put("value", cat.get("id").getAsString());
            m.put("checked", cat.get("id").getAsLong() == wanted ? 1 : 0);
            cats.add(m);
        }
        for (JsonObject o : sorted(product, "hot")) {
            if (wanted == 0 || o.get("category_id").getAsLong() == wanted) {
                works.add(o);
            }
        }
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("label", "分类");
        box.put("field", "category_id");
        box.put("list", cats);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", Accounts.page(items(product, works, req.userOrNull()), req));
        out.put("search_box", Collections.singletonList(box));
        return out;
    }

    private Object rankList(Req req) {
        String product = "comic".equals(req.str("product")) ? "comic" : "book";
        String type = req.str("rank_type").isEmpty() ? "hot" : req.str("rank_type");
        List<Map<String, Object>> list = items(product, sorted(product, type), req.userOrNull());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("display_no", i + 1);
        }
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("ranks")) {
            JsonObject rank = e.getAsJsonObject();
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("rank_type", rank.get("rank_type").getAsString());
            tab.put("label", rank.get("title").getAsString());
            tab.put("tips", rank.get("desc").getAsString());
            tab.put("update_time", LocalDate.now().toString());
            tabs.add(tab);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", Accounts.page(withAdRow(list), req));
        out.put("rank_tab", tabs);
        return out;
    }

    /** The weekdays of the comic timeline (up_time 1 Monday ... 7 Sunday). */
    private Object week() {
        List<Map<String, Object>> days = new ArrayList<>();
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("name", names[i]);
            day.put("up_time", String.valueOf(i + 1));
            days.add(day);
        }
        return days;
    }

    /** Books and comics whose name, author or description holds the keyword; no keyword: the hot ones. */
    private Object search(Req req) {
        String keyword = req.str("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String product : new String[]{"book", "comic"}) {
            for (JsonObject o : sorted(product, "hot")) {
                if (words.size() < 6) {
                    words.add(o.get("name").getAsString());
                }
                String text = o.get("name").getAsString() + o.get("author").getAsString() + o.get("description").getAsString();
                if (keyword.isEmpty() ? list.size() < 4 : text.contains(keyword)) {
                    list.add(item(product, o, req.userOrNull()));
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("display_no", i + 1);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("hot_word", words);
        return out;
    }

    /** Comics updated on weekday up_time (1 Monday ... 7 Sunday). */
    private Object timeline(Req req) {
        String day = req.str("up_time");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : sorted("comic", "hot")) {
            if (day.isEmpty() || o.get("up_time").getAsString().equals(day)) {
                list.add(o);
            }
        }
        List<Map<String, Object>> rows = items("comic", list, req.userOrNull());
        for (int i = 0; i < rows.size(); i++) {
            int sameAuthor = 0;
            for (JsonObject o : all("comic")) {
                sameAuthor += o.get("author").equals(list.get(i).get("author")) ? 1 : 0;
            }
            rows.get(i).put("is_compilation", sameAuthor > 1 ? 1 : 0);
        }
        return Accounts.page(rows, req);
    }

    /** Other comics by the same author. */
    private Object compilation(Req req) {
        JsonObject comic = find("comic", req.num("comic_id", 0));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all("comic")) {
            if (o != comic && o.get("author").equals(comic.get("author"))) {
                list.add(o);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", items("comic", list, req.userOrNull()));
        return out;
    }

    /** The chapters of a comic the caller may download: those open to them. */
    private Object downOption(Req req) {
        Accounts.User user = req.userOrNull();
        JsonObject work = find("comic", req.num("comic_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        int i = 0;
        for (JsonElement e : work.getAsJsonArray("chapters")) {
            if (unlocked(user, e.getAsJsonObject()) || adUnlocked(req.udid())) {
                list.add(chapterRow("comic", work, e.getAsJsonObject(), i, user));
            }
            i++;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("display_label", "可下载" + list.size() + "话");
        info.put("total_chapters", i);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("base_info", info);
        out.put("down_list", list);
        return out;
    }

    // ---- comic danmaku ----

    private Object barrageList(Req req) {
        JsonObject c = findChapter(find("comic", req.num("comic_id", 0)), req.num("chapter_id", 0));
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        if (c.has("barrages")) {
            for (JsonElement e : c.getAsJsonArray("barrages")) {
                texts.add(e.getAsString());
            }
        }
        texts.addAll(barrages.getOrDefault(c.get("chapter_id").getAsLong(), Collections.emptyList()));
        for (String text : texts) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", text);
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private Object sendBarrage(Req req) {
        JsonObject c = findChapter(find("comic", req.num("comic_id", 0)), req.num("chapter_id", 0));
        String text = req.str("content").trim();
        if (text.isEmpty()) {
            throw new ApiError(BAD_PARAM, "弹幕内容不能为空");
        }
        barrages.computeIfAbsent(c.get("chapter_id").getAsLong(), k -> new ArrayList<>()).add(text);
        return "发送成功";
    }

    // ---- shelf, history ----

    private static Set<Long> shelf(Accounts.User user, String product) {
        return "book".equals(product) ? user.shelfBooks : "comic".equals(product) ? user.shelfComics : user.shelfAudios;
    }

    /** Ids may come comma-joined (batch add). */
    private Object shelfAdd(Req req, String product) {
        Accounts.User user = req.user();
        String ids = req.str(product + "_id");
        if (ids.isEmpty()) {
            throw new ApiError(BAD_PARAM, product + "_id missing");
        }
        for (String id : ids.split(",")) {
            long value = Long.parseLong(id.trim());
            if (!"audio".equals(product)) {
                find(product, value);
            }
            shelf(user, product).add(value);
        }
        return "已加入书架";
    }

    private Object shelfDel(Req req, String product) {
        Accounts.User user = req.user();
        for (String id : req.str(product + "_id").split(",")) {
            if (!id.trim().isEmpty()) {
                shelf(user, product).remove(Long.parseLong(id.trim()));
            }
        }
        return "已移出书架";
    }

    private Object shelfList(Req req, String product) {
        Accounts.User user = req.user();
        List<JsonObject> list = new ArrayList<>();
        for (long id : shelf(user, product)) {
            list.add(find(product, id));
        }
        Collections.reverse(list);
        List<JsonObject> recommend = new ArrayList<>();
        for (JsonObject o : sorted(product, "hot")) {
            if (!shelf(user, product).contains(o.get(product + "_id").getAsLong())) {
                recommend.add(o);
            }
        }
        Map<String, Object> out = Accounts.page(items(product, list, user), req);
        out.put("recommend_list", items(product, recommend, user));
        out.put("announcement", new ArrayList<>());
        return out;
    }

    /** The user's shelf of one product_type (0 book, 1 comic) as online shelf rows, with the chapter last read. */
    private Object shelfOnline(Req req) {
        Accounts.User user = req.user();
        String product = req.num("product_type", 0) == 1 ? "comic" : "book";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long id : shelf(user, product)) {
            JsonObject work = find(product, id);
            Map<String, Object> row = item(product, work, user);
            Long chapter = user.history.get(product + ":" + id);
            JsonObject read = chapter == null ? work.getAsJsonArray("chapters").get(0).getAsJsonObject() : findChapter(work, chapter);
            row.put("chapter_id", read.get("chapter_id").getAsLong());
            row.put("chapter_title", read.get("title").getAsString());
            row.put("last_chapter_time", work.get("created").getAsString());
            rows.add(0, row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        // The ad row only in the book shelf: the shelves' ads share the pool's flag 1, which keeps one at a time.
        out.put("list", Accounts.page("book".equals(product) ? withAdRow(rows) : rows, req));
        out.put("recommend_list", new ArrayList<>());
        out.put("announcement", new ArrayList<>());
        return out;
    }

    private Object history(Req req) {
        Accounts.User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : user.history.entrySet()) {
            String product = e.getKey().substring(0, e.getKey().indexOf(':'));
            if (!req.str("product_type").isEmpty() && !product.equals(req.num("product_type", 0) == 1 ? "comic" : "book")) {
                continue;
            }
            JsonObject work = find(product, Long.parseLong(e.getKey().substring(product.length() + 1)));
            Map<String, Object> row = item(product, work, user);
            row.put("chapter_id", e.getValue());
            row.put("chapter_title", findChapter(work, e.getValue()).get("title").getAsString());
            list.add(0, row);
        }
        return Accounts.page(list, req);
    }

    private Object historyDel(Req req) {
        Accounts.User user = req.user();
        String product = "comic".equals(req.str("product")) ? "comic" : "book";
        user.history.remove(product + ":" + req.num(product + "_id", 0));
        return "已删除";
    }

    // ---- monthly tickets ----

    private Object ticketInfo(Req req) {
        Accounts.User user = req.user();
        JsonObject book = find("book", req.num("book_id", 0));
        long id = book.get("book_id").getAsLong();
        List<JsonObject> rank = sorted("book", "ticket");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("book_id", id);
        info.put("name", book.get("name").getAsString());
        info.put("cover", image("book" + id));
        info.put("user_remain", user.tickets);
        info.put("can_vote", user.tickets > 0 ? 1 : 0);
        info.put("current_month_get", String.valueOf(bookTickets.getOrDefault(id, 0)));
        info.put("rank_tips", "月票榜第" + (rank.indexOf(book) + 1) + "名");
        info.put("ticket_rule", "每位新用户赠送月票，投给喜欢的作品");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ticket_info", info);
        List<Map<String, Object>> options = new ArrayList<>();
        for (int n : new int[]{1, 2, 5}) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("num", n);
            o.put("title", n + "张");
            o.put("action", user.tickets >= n ? "exchange" : "recharge");
            options.add(o);
        }
        out.put("ticket_option", options);
        return out;
    }

    private Object ticketVote(Req req) {
        Accounts.User user = req.user();
        long id = find("book", req.num("book_id", 0)).get("book_id").getAsLong();
        int num = (int) req.num("num", 0);
        if (num <= 0) {
            throw new ApiError(BAD_PARAM, "num must be positive");
        }
        if (user.tickets < num) {
            throw new ApiError(NOT_ENOUGH_TICKETS, "月票不足");
        }
        user.tickets -= num;
        bookTickets.merge(id, num, Integer::sum);
        user.rewards.add(0, Accounts.record("月票 《" + find("book", id).get("name").getAsString() + "》",
                "剩余月票 " + user.tickets, num + "张"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ticket_num", String.valueOf(bookTickets.get(id)));
        out.put("user_remain", user.tickets);
        return out;
    }

    // ---- comic ad unlock (the reward video itself is the ad SDK's; it pays nothing here) ----

    private long[] unlockState(String udid) {
        long today = LocalDate.now().toEpochDay();
        long[] state = adUnlock.computeIfAbsent(udid, k -> new long[]{today, 0, 0});
        if (state[0] != today) {
            state[0] = today;
            state[1] = 0;
        }
        return state;
    }

    /** The ad slot of a position: the mediation's placement for it (reward videos when not listed). */
    private Object videoCheck(Req req) {
        JsonObject positions = backend.data.getAsJsonObject("ad_positions");
        String position = req.str("position");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("ad_type", 6);
        out.put("advert_id", position);
        out.put("ad_android_key", (positions.has(position) ? positions.get(position) : positions.get("reward")).getAsString());
        return out;
    }

    private Object adCallback(Req req) {
        Accounts.User user = req.userOrNull();
        if (user != null && "welfare-task".equals(req.str("type"))) {
            backend.accounts.welfareVideo(user);
        }
        long[] state = unlockState(req.udid());
        state[1]++;
        state[2] = System.currentTimeMillis() / 1000 + 30 * 60;
        return unlockStatus(req.udid());
    }

    /** Locked comic chapters open while the device's popup-free time or free day lasts. */
    private boolean adUnlocked(String udid) {
        long[] state = unlockState(udid);
        return state[2] > System.currentTimeMillis() / 1000 || state[1] >= 3;
    }

    private Object unlockStatus(String udid) {
        long[] state = unlockState(udid);
        long now = System.currentTimeMillis() / 1000;
        long dayEnd = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int need = 3;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("comic_ad_popup_free_active", state[2] > now ? 1 : 0);
        out.put("comic_ad_popup_free_expire_at", state[2]);
        out.put("comic_ad_day_free_finished_count", state[1]);
        out.put("comic_ad_day_free_unlocked", state[1] >= need ? 1 : 0);
        out.put("comic_ad_day_free_expire_at", state[1] >= need ? dayEnd : 0);
        out.put("comic_ad_day_reset_at", dayEnd);
        out.put("comic_ad_day_free_num", need);
        out.put("comic_ad_unlock_free_minutes", 30);
        out.put("comic_ad_skip_unlock_popup", state[2] > now ? 1 : 0);
        return out;
    }

    // ---- audio books ----

    /** Gives each audio book its chapter_count chapters: "第n集", free, chapter_id audio_id*1000+n. */
    private void expandAudios() {
        for (JsonObject audio : all("audio")) {
            if (audio.has("chapters")) {
                continue;
            }
            JsonArray chapters = new JsonArray();
            for (int n = 1; n <= audio.get("chapter_count").getAsInt(); n++) {
                JsonObject c = new JsonObject();
                c.addProperty("chapter_id", audio.get("audio_id").getAsLong() * 1000 + n);
                c.addProperty("title", "第" + n + "集");
                c.addProperty("price", 0);
                c.addProperty("seconds", audio.get("seconds").getAsInt());
                chapters.add(c);
            }
            audio.add("chapters", chapters);
        }
    }

    @SuppressWarnings("unchecked")
    private Object audioInfo(Req req) {
        Map<String, Object> out = (Map<String, Object>) info(req, "audio");
        Map<String, Object> audio = (Map<String, Object>) out.get("audio");
        audio.put("hot_num", audio.get("heat_number"));
        audio.put("play_num", audio.get("heat_number") + "次播放");
        audio.put("total_chapters", Integer.parseInt((String) audio.get("total_chapters")));
        return out;
    }

    private static void putDuration(Map<String, Object> row, JsonObject chapter) {
        int seconds = chapter.get("seconds").getAsInt();
        row.put("duration_second", seconds);
        row.put("duration_time", String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @SuppressWarnings("unchecked")
    private Object audioCatalog(Req req) {
        JsonObject audio = find("audio", req.num("audio_id", 0));
        Map<String, Object> out = (Map<String, Object>) catalog(req, "audio");
        for (Map<String, Object> row : (List<Map<String, Object>>) out.get("chapter_list")) {
            putDuration(row, findChapter(audio, (Long) row.get("chapter_id")));
        }
        return out;
    }

    /** One audio chapter: its address (content) on this server, or none while it is locked. */
    private Object audioChapter(Req req) {
        Accounts.User user = req.userOrNull();
        JsonObject audio = find("audio", req.num("audio_id", 0));
        long chapterId = req.num("chapter_id", 0);
        JsonObject c = findChapter(audio, chapterId);
        JsonArray chapters = audio.getAsJsonArray("chapters");
        int index = 0;
        while (!chapters.get(index).equals(c)) {
            index++;
        }
        Map<String, Object> out = chapterRow("audio", audio, c, index, user);
        putDuration(out, c);
        out.put("content", unlocked(user, c) ? "http://127.0.0.1:" + backend.port() + "/audio/" + chapterId + ".wav" : "");
        return out;
    }

    /** GET /audio/CHAPTER.wav: the chapter as a quiet 440 Hz tone of its seconds (8 kHz, 8-bit mono). */
    void serveAudio(HttpExchange exchange, String chapterId) throws IOException {
        int seconds = -1;
        for (JsonObject audio : all("audio")) {
            for (JsonElement e : audio.getAsJsonArray("chapters")) {
                if (e.getAsJsonObject().get("chapter_id").getAsString().equals(chapterId)) {
                    seconds = e.getAsJsonObject().get("seconds").getAsInt();
                }
            }
        }
        if (seconds < 0) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int rate = 8000, samples = rate * seconds;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            wav.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav.array());
        }
    }

    // ---- reading: history, chapter price, book end, comments, gifts ----

    /** "book:" or "comic:" + its id -> chapter id (0 for the work) -> comments, oldest first. */
    private final Map<String, Map<Long, List<Map<String, Object>>>> bookComments = new HashMap<>();
    /** Comment ids reported, with the reporter's words. */
    final Map<Long, String> reports = new LinkedHashMap<>();
    private long nextCommentId = 1;
    /** Book id -> coins given as gifts. */
    private final Map<Long, Integer> bookRewards = new HashMap<>();

    private Object addHistory(Req req) {
        Accounts.User user = req.user();
        String product = req.str("comic_id").isEmpty() ? "book" : "comic";
        JsonObject work = find(product, req.num(product + "_id", 0));
        long chapterId = req.num("chapter_id", 0);
        if (chapterId == 0) {
            chapterId = work.getAsJsonArray("chapters").get(0).getAsJsonObject().get("chapter_id").getAsLong();
        }
        findChapter(work, chapterId);
        String key = product + ":" + work.get(product + "_id").getAsLong();
        user.history.remove(key);
        user.history.put(key, chapterId);
        return "";
    }

    /** A locked chapter's price and what the caller holds. */
    private Object buyOption(Req req) {
        Accounts.User user = req.userOrNull();
        JsonObject c = findChapter(find("book", req.num("book_id", 0)), req.num("chapter_id", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chapter_id", c.get("chapter_id").getAsLong());
        out.put("chapter_title", c.get("title").getAsString());
        out.put("price", c.get("price").getAsInt());
        out.put("coin_remain", user == null ? 0 : user.coins);
        out.put("unit", backend.data.getAsJsonObject("settings").get("coin_unit").getAsString());
        out.put("is_unlocked", unlocked(user, c) ? 1 : 0);
        return out;
    }

    private Object endRecommend(Req req) {
        JsonObject o = find("book", req.num("book_id", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        boolean finished = o.get("finished").getAsInt() == 1;
        out.put("title", finished ? "全书完" : "未完待续");
        out.put("desc", finished ? "《" + o.get("name").getAsString() + "》已完结" : "作者正在努力更新中");
        int count = 0;
        for (List<Map<String, Object>> list : workComments("book", o).values()) {
            count += list.size();
        }
        out.put("comment_num", count);
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject b : sorted("book", "hot")) {
            if (b != o) {
                others.add(b);
            }
        }
        out.put("guess_like", label(1, "猜你喜欢", items("book", others, req.userOrNull())));
        return out;
    }

    /** A work's comments by chapter, starting with those backend-data.json gives the work (chapter 0). */
    private Map<Long, List<Map<String, Object>>> workComments(String product, JsonObject o) {
        return bookComments.computeIfAbsent(product + ":" + o.get(product + "_id").getAsLong(), k -> {
            List<Map<String, Object>> given = new ArrayList<>();
            if (o.has("comments")) {
                for (JsonElement e : o.getAsJsonArray("comments")) {
                    Map<String, Object> c = new LinkedHashMap<>();
                    e.getAsJsonObject().entrySet().forEach(field -> c.put(field.getKey(), field.getValue()));
                    c.put("comment_id", nextCommentId++);
                    given.add(c);
                }
            }
            Map<Long, List<Map<String, Object>>> chapters = new HashMap<>();
            chapters.put(0L, given);
            return chapters;
        });
    }

    private List<Map<String, Object>> commentList(Req req) {
        String product = req.str("comic_id").isEmpty() ? "book" : "comic";
        return workComments(product, find(product, req.num(product + "_id", 0)))
                .computeIfAbsent(req.num("chapter_id", 0), k -> new ArrayList<>());
    }

    private Object comments(Req req) {
        List<Map<String, Object>> list = new ArrayList<>(commentList(req));
        Collections.reverse(list);
        return Accounts.page(list, req);
    }

    private Object commentPost(Req req) {
        Accounts.User user = req.user();
        String content = req.str("content");
        if (content.isEmpty()) {
            throw new ApiError(BAD_PARAM, "评论内容不能为空");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("comment_id", nextCommentId++);
        c.put("uid", user.uid);
        c.put("nickname", user.nickname);
        c.put("avatar", image("avatar" + user.uid));
        c.put("content", content);
        c.put("time", LocalDate.now().toString());
        commentList(req).add(c);
        // Also one of the user's own comments (the "mine" menu's comment list).
        String product = req.str("comic_id").isEmpty() ? "book" : "comic";
        user.comments.add(0, Accounts.record("《" + find(product, req.num(product + "_id", 0)).get("name").getAsString() + "》",
                content, ""));
        return c;
    }

    private Object commentReport(Req req) {
        req.user();
        long id = req.num("comment_id", 0);
        for (Map<Long, List<Map<String, Object>>> chapters : bookComments.values()) {
            for (List<Map<String, Object>> list : chapters.values()) {
                for (Map<String, Object> c : list) {
                    if (((Number) c.get("comment_id")).longValue() == id) {
                        reports.put(id, req.str("content"));
                        return "";
                    }
                }
            }
        }
        throw new ApiError(NOT_FOUND, "no comment " + id);
    }

    private Object giftOption(Req req) {
        Accounts.User user = req.userOrNull();
        long bookId = find("book", req.num("book_id", 0)).get("book_id").getAsLong();
        Map<String, Object> out = new LinkedHashMap<>();
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("reward_gifts")) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gift_id", g.get("gift_id").getAsInt());
            m.put("title", g.get("title").getAsString());
            m.put("gift_price", g.get("price").getAsInt() + "");
            m.put("icon", image("gift" + g.get("gift_id").getAsInt()));
            gifts.add(m);
        }
        out.put("gift_option", gifts);
        out.put("broadcast_list", Collections.singletonList("本书已获打赏 " + bookRewards.getOrDefault(bookId, 0)));
        out.put("coin_remain", user == null ? 0 : user.coins);
        return out;
    }

    private Object giftSend(Req req) {
        Accounts.User user = req.user();
        long bookId = find("book", req.num("book_id", 0)).get("book_id").getAsLong();
        long giftId = req.num("gift_id", 0);
        for (JsonElement e : backend.data.getAsJsonArray("reward_gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("gift_id").getAsLong() == giftId) {
                int price = g.get("price").getAsInt();
                if (user.coins < price) {
                    throw new ApiError(NOT_ENOUGH_COINS, "余额不足");
                }
                backend.accounts.coins(user, -price, "打赏");
                bookRewards.merge(bookId, price, Integer::sum);
                user.rewards.add(0, Accounts.record("打赏 《" + find("book", bookId).get("name").getAsString() + "》",
                        g.get("title").getAsString(), price + backend.data.getAsJsonObject("settings").get("coin_unit").getAsString()));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("reward_num", String.valueOf(bookRewards.get(bookId)));
                out.put("ticket_num", String.valueOf(bookTickets.getOrDefault(bookId, 0)));
                out.put("coin_remain", user.coins);
                return out;
            }
        }
        throw new ApiError(NOT_FOUND, "no gift " + giftId);
    }

    // ---- images ----

    /** GET /image/NAME.png: a small PNG in a colour taken from NAME. */
    static void serveImage(HttpExchange exchange, String name) throws IOException {
        int rgb = 0xFF000000 | (name.hashCode() & 0x7F7F7F) + 0x404040;
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }
}
