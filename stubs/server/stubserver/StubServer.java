// Stand-in for the app's own server (which can't be had): serves the routes that unnamed.ApiRequestSender,
// unnamed.ApiClient, unnamed.JsonEventSender and the SDK config requests name, from a small catalogue of its own, plus placeholder media.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Every route answers a POST (or GET) with {"code":0,"msg":"ok",<data keys>:data}; the data goes under each key the
 * app reads it from. Requests name their values with the plain keys page, size, keyword, categoryId, id, type, content,
 * city (absent ones take defaults). The device is a new user without VIP. Media: /media/NAME.png (a solid colour
 * picture), /media/NAME.mp4 (a short placeholder file).
 */
public final class StubServer {
    /** The keys under which the app's code reads the data of a response. */
    static final String[] DATA_KEYS = {"", "SVZNUQ=="};
    static final String[] CATEGORIES = {"Scenery", "Anime", "Animals"};
    static final String[] TAGS = {"sky", "sea", "city", "night"};
    static final String[] THEME_TABS = {"Popular", "Cute"};
    static final String[] PETS = {"Cat", "Dog", "Rabbit"};
    static final String[] AUTHORS = {"Ada", "Kai"};

    private static HttpServer server;
    private static String base;

    final Set<Integer> liked = ConcurrentHashMap.newKeySet();
    final Set<Integer> collected = ConcurrentHashMap.newKeySet();
    final Map<Integer, Integer> setCounts = new ConcurrentHashMap<>();
    final Map<String, Integer> counters = new ConcurrentHashMap<>();
    final List<String> suggestions = new ArrayList<>();
    final Map<String, String> user = new ConcurrentHashMap<>();
    final Set<String> pushTags = new LinkedHashSet<>();
    final Set<Integer> usedPets = ConcurrentHashMap.newKeySet();
    final List<Map<String, Object>> made = new ArrayList<>();
    final Set<Integer> followed = ConcurrentHashMap.newKeySet();

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the bound port; one server per process. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        System.setProperty("java.awt.headless", "true");
        StubServer stub = new StubServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", stub::handle);
        server.start();
        int bound = server.getAddress().getPort();
        base = "http://127.0.0.1:" + bound + "/";
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        try {
            if (path.startsWith("media/")) {
                media(ex, path.substring(6));
                return;
            }
            if (path.startsWith("pet/anim/")) {
                send(ex, 200, "application/json", lottie(num(path.substring(9).replaceAll("/.*", ""))).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (PAGES.containsKey(path)) {
                String html = "<html><body><h1>" + PAGES.get(path) + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Req req = new Req(body + (query == null ? "" : " " + query.replaceAll("([^&=]+)=([^&]*)", "\"$1\":\"$2\"")));
            Object data = route(path, req);
            if (data == NOT_FOUND) {
                send(ex, 404, "application/json", json(ok(404, "no such route: " + path, null)).getBytes(StandardCharsets.UTF_8));
            } else if (data instanceof Refusal no) {
                send(ex, 200, "application/json", json(ok(no.code(), no.msg(), null)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", json(ok(0, "ok", data)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json", json(ok(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One day's weather at temperature t: the sky and comfort follow from it. */
    private static Map<String, Object> weatherDay(int t) {
        String sky = t > 20 ? "CLEAR_DAY" : t > 10 ? "CLOUDY" : t > 3 ? "LIGHT_RAIN" : "LIGHT_SNOW";
        return map("skycon", sky, "skyconDes", sky, "temperature", t, "temperatureMin", t - 5, "temperatureMax", t + 4,
                "apparentTemperature", t - 1, "comfortLevel", String.valueOf(Math.min(13, Math.max(0, 30 - t) / 3)),
                "comfortDes", t > 24 ? "hot" : t > 12 ? "comfortable" : "cold");
    }

    private static Map<String, Object> ok(int code, String msg, Object data) {
        Map<String, Object> m = map("code", code, "msg", msg);
        if (data != null) for (String k : DATA_KEYS) m.put(k, data);
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void media(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (name.endsWith(".mp4") || name.endsWith(".mp3")) {
            send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : "audio/mpeg", ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // ---- routes ----

    /** The web pages the app opens (community links, privacy policy, user agreement): a plain page each. */
    static final Map<String, String> PAGES = Map.of("link/qq-group", "QQ group", "link/qq-customer-services", "Customer service",
            "link/dou-yin", "Douyin", "link/kuai-shou", "Kuaishou", "web/privacy-policy", "Privacy policy",
            "web/user-agreement", "User agreement", "web/video-bell", "Video ringtones");

    private static final Object NOT_FOUND = new Object();

    /** A refusal: answered with its own code (not 0) and message, and no data. */
    record Refusal(int code, String msg) {
    }

    private Object route(String path, Req r) {
        int page = r.num("page", 1), size = r.num("size", 10);
        if (path.startsWith("wallpaper/recommend/")) return page(wallpapers(-1, null), page, size);
        if (path.startsWith("mine/wallpapers/")) {
            Set<Integer> ids = path.endsWith("like") ? liked : collected;
            return page(filter(wallpapers(-1, null), ids), page, size);
        }
        switch (path) {
            // launch, user and ads
            case "event/": {
                List<Object> codes = new ArrayList<>();
                for (int id : r.numbers("")) codes.add(map("experimentId", id, "markNum", id % 2));
                return codes;
            }
            case "ab/config": {
                String code = r.str("", r.str("code", ""));
                return List.of(map("id", 1, "code", code, "status", 1, "configData", "{}", "desc", "", "prdId", "1", "prdSeries", 1));
            }
            case "app/config":
                return map("customerSwitch", 0, "showNewUserGift", 0, "showGenderDialog", 0, "assortedVideoId", 4, "slideInterval", 5,
                        "showInterval", 5, "wallpaperDetailSlideInterval", 5, "guideNum", 3, "newUserVipPopCount", 1, "oldUserVipPopCount", 1);
            case "app/main-tab":
                return map("naturalStatus", false, "controlAppStyle", true, "tabList", List.of());
            case "ad/switch":
                return map("adOpenState", 1);
            // the ad SDK's config service (unnamed.ConfigRequest, StatsReporter3, ReportPoster): its config, and reports (and EventSender's events)
            case "sdk/config":
                return map("enabled", true, "autoSync", false, "version", 1);
            case "sdk/report":
            case "stats/event":
                return map("result", true);
            case "app/platform":
                return map("specialChannelPromotionPlatform", "");
            case "user/info": {
                Map<String, Object> info = map("deviceId", "device-1", "prdId", 1, "vip", 0, "vipDoc", "", "useNum", 0, "firstDay", true,
                        "userLevel", 0, "sex", num(user.getOrDefault("sex", "0")), "id", 1, "vipFeatures", 0);
                return map("userInfo", info, "vipDoc", "", "popVipWindows", 0, "isPopAdForSlideHomeList", 0, "firstStartAdPositionAB", 0,
                        "qqWxSkinAB", 1, "taskAB", 0);
            }
            case "user/age":
            case "user/gender":
                user.put(path.equals("user/age") ? "age" : "sex", r.str("", r.str("value", "")));
                return map("result", true);
            case "user/red-package":
                return map("nonReceive", false);
            case "home/insert-tag":
                return map();
            case "vip/new-user":
                return map("pop", !user.containsKey("newUserVipOpened"), "freeVipStatus", 0, "freeVipCompleteDoc", "");
            case "vip/new-user/open":
                user.put("newUserVipOpened", "1");
                return map("result", true);
            // lists
            case "category/list": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < CATEGORIES.length; i++) list.add(map("id", i + 1, "name", CATEGORIES[i], "code", CATEGORIES[i].toLowerCase(), "parentId", 0, "defaultShow", i == 0));
                return list;
            }
            case "wallpaper/list":
                return page(wallpapers(r.num("categoryId", -1), null), page, size);
            case "wallpaper/search":
                return page(wallpapers(-1, r.str("keyword", "")), page, size);
            case "wallpaper/detail":
                return wallpapers(-1, null).get(Math.floorMod(r.num("id", 1) - 1, 12));
            case "wallpaper/guest":
            case "recommend/list":
                return page(wallpapers(-1, null), page, size);
            case "subject/hot": // every topic
            case "subject/followed": { // the topics that subject/follow recorded; a topic row (itemType 0) per tag, with its videos as the cells (type 0) that the row opens in the detail's video pager
                List<Object> groups = new ArrayList<>();
                for (int i = 0; i < TAGS.length; i++) {
                    if (path.equals("subject/followed") && !followed.contains(i + 1)) continue;
                    List<Object> cells = new ArrayList<>();
                    for (Map<String, Object> w : ofType(wallpapers(-1, TAGS[i]), 0)) {
                        Map<String, Object> cell = new LinkedHashMap<>(w);
                        cell.put("type", 0);
                        cells.add(cell);
                    }
                    groups.add(map("itemType", 0, "id", i + 1, "name", TAGS[i], "list", cells));
                }
                return page(groups, page, r.num("pageSize", size));
            }
            case "mine/set-history":
                return page(filter(wallpapers(-1, null), setCounts.keySet()), page, size);
            case "mine/gravities": // the gravity wallpapers whose set the server was told of
                return filter(interactive(2, null), setCounts.keySet());
            case "recommend/tabs": {
                List<Object> tabs = new ArrayList<>();
                for (int i = 0; i < CATEGORIES.length; i++) tabs.add(map("id", i + 1, "name", CATEGORIES[i], "type", "wallpaper"));
                return tabs;
            }
            case "author/profile": { // of the author named under the key the app sends it
                String name = r.str("", r.str("name", ""));
                int stat = 0, dyn = 0;
                for (Map<String, Object> w : wallpapers(-1, null)) if (w.get("designer").equals(name)) if ((int) w.get("type") == 2) dyn++; else stat++;
                return map("name", name, "headUrl", media("author_" + name + ".png"), "dynamicCount", dyn, "staticCount", stat);
            }
            case "theme/tabs": {
                List<Object> tabs = new ArrayList<>();
                for (String t : THEME_TABS) tabs.add(map("name", t, "code", t.toLowerCase()));
                return tabs;
            }
            case "theme/list":
                return page(themes(r.str("code", "")), page, size);
            case "theme/detail": {
                int id = r.num("id", r.num("", 1));
                for (Map<String, Object> t : themes("")) if ((int) t.get("id") == id) return t;
                return new Refusal(1, "no such theme");
            }
            case "video/community/config": { // the source wallpaper of the config id asked for (the app sends it under a blank key, where its source type overwrites it)
                String id = r.str("", r.str("configId", ""));
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> w : wallpapers(-1, null)) if (String.valueOf(w.get("id")).equals(id)) list.add(w);
                return list;
            }
            case "video/community/list": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> w : wallpapers(-1, null))
                    if ((int) w.get("type") == 2) list.add(map("id", w.get("id"), "videoId", w.get("id"), "videoUrl", w.get("videoUrl"), "thumbUrl", w.get("videoImg"),
                            "sourceVideoConfigList", List.of(map("configId", String.valueOf(w.get("id")), "id", String.valueOf(w.get("id")), "sourceType", "", "title", w.get("wallpaperName")))));
                return page(list, page, size);
            }
            // the home page and the lists it leads to (listType as the detail reads it: 1 pictures, else videos; others: a kind of the mixed lists)
            case "home/categories": {
                int type = r.num("listType", 0);
                List<Object> list = new ArrayList<>();
                // the Interact tab (listType 10): a tab per interactive kind, selection first
                if (type == 10) for (int kind : new int[]{10, 2, 6, 4, 3}) list.add(map("id", kind, "name", "Kind " + kind, "wallpaperType", kind));
                if (type == 10) return list;
                for (int i = 0; i < CATEGORIES.length; i++)
                    list.add(map("id", i + 1, "name", CATEGORIES[i], "code", type + "-" + CATEGORIES[i].toLowerCase(), "parentId", 0, "wallpaperType", type, "defaultShow", i == 0));
                return list;
            }
            case "home/wallpapers":
                return page(ofType(wallpapers(r.num("categoryId", -1), null), r.num("listType", 0)), page, r.num("pageSize", size));
            case "home/day-recommend":
                return map("renew", true, "dayStr", LocalDate.now().toString(), "recommendDoc", TAGS[LocalDate.now().getDayOfMonth() % TAGS.length]);
            case "home/keyword":
                return wallpapers(-1, TAGS[Math.floorMod(r.num("keywordId", 1) - 1, TAGS.length)]);
            case "search/wallpapers":
                return page(ofType(wallpapers(-1, r.str("keyword", "")), r.num("showContainer", 0) == 1 ? 1 : r.num("category", 0)), page, r.num("pageSize", size));
            case "home/charge": // these open in the detail's video pager, or play the file as a video
            case "decorate/list":
            case "home/4k":
            case "textlock/list":
                return page(ofType(wallpapers(-1, null), 0), page, r.num("pageSize", size));
            case "subject/detail": {
                int id = r.num("tagId", 1);
                String tag = TAGS[Math.floorMod(id - 1, TAGS.length)];
                return map("id", id, "tagName", tag, "tagDes", "All about " + tag, "bgImgUrl", media("subject" + id + ".png"), "alreadyConcern", followed.contains(id),
                        "concernCount", String.valueOf(10 * id + (followed.contains(id) ? 1 : 0)), "wallpaperList", page(wallpapers(-1, tag), page, r.num("pageSize", size)));
            }
            case "subject/follow": {
                int id = r.num("tagId", 0);
                if (r.num("feedback", 1) == 1) followed.add(id); else followed.remove(id);
                return map("result", true);
            }
            case "recommend/day": {
                List<Object> days = new ArrayList<>();
                for (int i = (page - 1) * 3; i < page * 3; i++) {
                    LocalDate d = LocalDate.now().minusDays(i);
                    days.add(map("type", 0, "dayStr", d.toString(), "yyyyStr", String.valueOf(d.getYear()), "mmStr", String.valueOf(d.getMonthValue()),
                            "ddStr", String.valueOf(d.getDayOfMonth()), "tagDes", TAGS[i % TAGS.length], "wallpaperList", wallpapers(-1, TAGS[i % TAGS.length])));
                }
                return map("list", days);
            }
            case "recommend/popular": {
                List<Map<String, Object>> list = wallpapers(-1, null);
                list.sort((a, b) -> (int) b.get("likeNum") - (int) a.get("likeNum"));
                return map("wallpaperList", list);
            }
            case "gravity/list":
                return page(interactive(2, null), page, size);
            case "landing/list":
                return page(interactive(4, r.str("code", "")), page, size);
            case "magic/list":
                return page(interactive(3, r.str("code", "")), page, size);
            case "make/landing":
                return interactive(4, null).get(0);
            case "make/magic":
                return interactive(3, null).get(0);
            case "make/magic/history":
            case "make/landing/history":
                return List.of();
            case "exec/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int type = 2; type <= 5; type++) list.addAll(interactive(type, null));
                return page(list, page, r.num("pageSize", size));
            }
            case "exec/category": {
                String code = r.str("code", "");
                return page(interactive(num(code.replaceAll("-.*", "")), code), page, r.num("pageSize", size));
            }
            case "user/profile": {
                List<String> ages = List.of("00s", "90s", "80s");
                return map("ageDesc", user.getOrDefault("age", ""), "ageDescList", ages, "sexDesc", user.getOrDefault("sex", ""));
            }
            case "search/guess": {
                List<Object> words = new ArrayList<>();
                for (String t : TAGS) words.add(map("type", 0, "guessName", t, "name", t));
                return map("tips", "", "guideNum", 3, "inputPlaceholder", TAGS[0], "configHotWords", words);
            }
            // likes, collections and counters
            case "wallpaper/like":
            case "wallpaper/collect": {
                int id = r.num("id", 0);
                Set<Integer> set = path.endsWith("like") ? liked : collected;
                boolean on = !set.remove(id) && set.add(id);
                return map("id", id, "status", on ? 1 : 0);
            }
            case "wallpaper/count":
            case "wallpaper/action":
            case "wallpaper/fallback": {
                if (path.equals("wallpaper/action") && r.has("add")) { // a like (type 1) or collection (type 0) put on or taken off
                    Set<Integer> set = r.num("type", 0) == 1 ? liked : collected;
                    int id = r.num("id", 0);
                    if (r.str("add", "").equals("true")) set.add(id); else set.remove(id);
                    return map("id", id, "status", set.contains(id) ? 1 : 0);
                }
                if (r.num("type", 0) == 2 && r.has("id")) setCounts.merge(r.num("id", 0), 1, Integer::sum);
                int n = counters.merge(path + ":" + r.body.trim(), 1, Integer::sum);
                return map("count", n);
            }
            case "suggestion/submit":
            case "suggest/submit":
                synchronized (suggestions) {
                    suggestions.add(r.str("content", r.str("", "")));
                    return map("count", suggestions.size());
                }
            case "suggestion/list":
                synchronized (suggestions) {
                    return new ArrayList<>(suggestions);
                }
            // widgets
            case "widget/list": { // the module's categories, the first selected; the AirPods one first (the AirPods page reads the first group)
                List<Object> cats = new ArrayList<>(), infos = new ArrayList<>();
                for (int i = 0; i < WIDGETS.length; i++) {
                    List<Object> list = new ArrayList<>();
                    for (int n = 1; n < WIDGETS[i].length; n++) list.add(widget(WIDGETS[i][0], WIDGETS[i][n]));
                    cats.add(map("categoryCode", categoryCode(WIDGETS[i][0]), "categoryName", WIDGETS[i][0], "checkStatus", i == 0 ? 1 : 0));
                    infos.add(map("categoryCode", categoryCode(WIDGETS[i][0]), "widgetList", list));
                }
                return map("widgetCategoryList", cats, "widgetInfoList", infos);
            }
            case "widget/detail": { // the sizes of the style of the widget code asked for; a request without a served code (the app's
                // code shares a blank key with its module id, which overwrites it) gets the module's widgets
                String code = r.str("", r.str("code", "")), style = code.replaceAll("_\\d+$", "");
                List<Object> list = new ArrayList<>(), all = new ArrayList<>();
                for (String[] cat : WIDGETS)
                    for (int n = 1; n < cat.length; n++) {
                        all.add(widget(cat[0], cat[n]));
                        if (cat[n].replaceAll("_\\d+$", "").equals(style)) list.add(widget(cat[0], cat[n]));
                    }
                return map("widgetInfoList", list.isEmpty() ? all : list);
            }
            case "desktop/audio": {
                List<Object> voices = new ArrayList<>();
                for (int i = 1; i <= 3; i++) voices.add(map("voiceId", i, "voiceName", "Voice " + i, "voiceDesc", "", "voiceUrl", media("voice" + i + ".mp3"), "iconUrl", media("voice" + i + ".png"), "timeout", 3));
                return map("voiceList", voices);
            }
            case "weather": {
                String place = r.str("city", r.str("", "here"));
                int t = Math.floorMod(place.hashCode(), 30);
                List<Object> days = new ArrayList<>();
                for (int d = 0; d < 5; d++) days.add(weatherDay(t + d - 2));
                return map("city", place, "curWeather", weatherDay(t), "dailyWeather", days);
            }
            case "widget/new-wallpapers":
            case "widget/daily": {
                List<Object> wps = new ArrayList<>();
                for (Map<String, Object> w : page(wallpapers(-1, null), 1, 4)) wps.add(map("imgUrl", w.get("reSizeImg")));
                return map("wps", wps, "bgUrl", media("widget_bg.png"), "bgColor", "#336699");
            }
            case "widget/mine": {
                List<Object> mine = new ArrayList<>();
                for (String c : new String[]{"clock", "photo"})
                    mine.add(map("code", c + "_1", "name", c + " 1", "coverUrl", media(c + "1.png"), "previewUrl", media(c + "1_bg.png"), "rowNum", 2, "colNum", 2));
                return page(mine, page, size);
            }
            case "widget/time": {
                LocalDate d = LocalDate.now();
                return map("bgUrl", media("time_bg.png"), "bgColor", "#224466", "week", d.getDayOfWeek().getValue(), "ymd", d.toString(),
                        "copywritingContent", "", "copywritingImage", media("copy.png"), "title", d.getMonthValue() + "/" + d.getDayOfMonth());
            }
            // desktop pets: the user's own are those turned on before
            case "pet/list":
                return page(pets(null), page, size);
            case "pet/mine":
                return pets(usedPets);
            case "pet/use":
                usedPets.add(r.num("id", 0));
                return map("result", true);
            // VIP and pay: a new user who has not paid
            case "vip/products":
            case "vip/products/group": {
                List<Object> list = new ArrayList<>();
                String[][] goods = {{"1", "Month", "12.00"}, {"2", "Year", "68.00"}, {"3", "Forever", "128.00"}};
                for (String[] g : goods)
                    list.add(map("showGoodsId", g[0], "showGoodsName", g[1], "showAmount", g[2], "originAmount", g[2], "originAmountDoc", g[2],
                            "type", 1, "signType", 0, "discountList", List.of(), "isPay4Second", false, "showDoc", "", "goodsExtDoc", ""));
                return list;
            }
            case "vip/banner":
                return map("lamps", List.of());
            case "vip/unlock-list":
                return map("userUnlockList", List.of());
            case "ky/order":
                return map("orderStatus", 0);
            case "ky/vip-day":
                return map("day", 0);
            case "pay/record":
            case "pay/order/report":
            case "pay/info":
                return map("result", true);
            case "pay/detain":
            case "pay/auto-renew":
                return false;
            case "pay/order/query":
                return map("singNo", "", "checkStatus", false);
            case "pay/sign/status":
                return map("signStatus", 0);
            // in-app purchase of the SDK (ApiClient): no orders; licences, activation codes and payments are refused
            case "innerbuy/orders":
            case "innerbuy/products":
                return List.of();
            case "innerbuy/license":
                return new Refusal(1, "no licence");
            case "innerbuy/activate":
                return new Refusal(1, "invalid activation code");
            case "innerbuy/order":
            case "innerbuy/pay":
                return new Refusal(1, "unpaid");
            case "innerbuy/order/status":
                return map("status", "unpaid");
            // the user's own made wallpapers (make type 0 = video), newest first
            case "make/save":
                synchronized (made) {
                    String file = r.str("path", "").replace("\\/", "/");
                    made.add(0, map("id", 1000 + made.size(), "type", r.num("type", 0) == 0 ? 2 : 1, "wallpaperName", r.str("id", ""),
                            "wallpaperImg", file, "reSizeImg", file, "videoUrl", r.num("type", 0) == 0 ? file : "", "make", true,
                            "userMakeWallpaper", true, "userMakeWallpaperId", r.str("userMakeWallpaperId", "")));
                    return map("count", made.size());
                }
            case "make/history": // of one make type (0 video, 1 picture)
                synchronized (made) {
                    List<Map<String, Object>> kind = new ArrayList<>();
                    for (Map<String, Object> w : made) if ((int) w.get("type") == (r.num("type", 0) == 0 ? 2 : 1)) kind.add(w);
                    return page(kind, page, size);
                }
            // push
            case "push/register":
                user.put("registrationId", r.str("", ""));
                return map("result", true);
            case "push/tags":
                synchronized (pushTags) {
                    return new ArrayList<>(pushTags);
                }
            default:
                return NOT_FOUND;
        }
    }

    // ---- catalogue ----

    /** The twelve wallpapers (every fourth a video; two authors, by turns), of one category (-1 = all) and with a keyword in name, tags or author. */
    List<Map<String, Object>> wallpapers(int categoryId, String keyword) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = 1; id <= 12; id++) {
            int cat = (id - 1) % CATEGORIES.length + 1;
            boolean video = id % 4 == 0;
            String name = CATEGORIES[cat - 1] + " " + id, tag = TAGS[id % TAGS.length], author = AUTHORS[id % AUTHORS.length];
            if (categoryId > 0 && cat != categoryId) continue;
            if (keyword != null && !keyword.isEmpty() && !(name + " " + tag + " " + author).toLowerCase().contains(keyword.toLowerCase())) continue;
            int likes = 10 * id + (liked.contains(id) ? 1 : 0), collects = 5 * id + (collected.contains(id) ? 1 : 0);
            list.add(map("id", id, "wallpaperName", name, "categoryId", cat, "type", video ? 2 : 1, "tags", tag, "tagName", tag, "wds", List.of(map("id", id % TAGS.length + 1, "wd", tag)),
                    "wallpaperImg", media("wp" + id + ".png"), "reSizeImg", media("wp" + id + "_s.png"), "previewImage", media("wp" + id + "_s.png"),
                    "downloadUrl", media(video ? "wp" + id + ".mp4" : "wp" + id + ".png"), "videoUrl", video ? media("wp" + id + ".mp4") : "",
                    "videoImg", video ? media("wp" + id + ".png") : "", "coverUrl", media("wp" + id + "_s.png"), "imgUrls", List.of(media("wp" + id + ".png")),
                    "likeNum", likes, "likeNumStr", String.valueOf(likes), "collectNum", collects, "collectNumStr", String.valueOf(collects),
                    "downloadNum", setCounts.getOrDefault(id, 0), "likeStatus", liked.contains(id), "collectStatus", collected.contains(id),
                    "designer", author, "author", map("name", author, "headUrl", media("author_" + author + ".png")), "vipFeatures", 0));
        }
        return list;
    }

    /** The four themes (the fourth for VIP), of one tab (blank = all): two wallpapers (a picture and a video), two app icons, a widget. */
    List<Map<String, Object>> themes(String tab) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> wps = wallpapers(-1, null);
        for (int id = 1; id <= 4; id++) {
            String code = THEME_TABS[(id - 1) % THEME_TABS.length].toLowerCase();
            if (!tab.isEmpty() && !tab.equals(code)) continue;
            List<Object> themeWps = new ArrayList<>();
            for (Map<String, Object> w : List.of(wps.get(2 * id - 2), wps.get(3))) // the picture first: ThemeDetailAct previews and sets the first as a picture
                themeWps.add(map("wpId", w.get("id"), "wpType", (int) w.get("type") == 2 ? 0 : 1, "wpUrl", w.get("downloadUrl"), "coverUrl", w.get("reSizeImg")));
            List<Object> apps = List.of(map("label", "Settings", "packageName", "com.android.settings", "themeId", id, "url", media("icon_settings" + id + ".png")),
                    map("label", "Camera", "packageName", "com.android.camera2", "themeId", id, "url", media("icon_camera" + id + ".png")));
            list.add(map("id", id, "themeTitle", "Theme " + id, "coverImg", media("theme" + id + ".png"), "usedCountStr", String.valueOf(100 * id),
                    "vipFeatures", id == 4 ? 1 : 0, "author", map("name", "Studio", "headUrl", media("author.png")), "wps", themeWps, "apps", apps,
                    "widgets", List.of(map("code", "clock_" + id, "name", "Clock " + id, "coverUrl", media("theme_widget" + id + ".png"), "rowNum", 2, "colNum", 2)),
                    "carousels", List.of(map("url", media("theme" + id + "_pre.png")))));
        }
        return list;
    }

    /** The pets (of a set of ids; null = all); downloadUrl followed by an animation's name is that Lottie animation. */
    static List<Map<String, Object>> pets(Set<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = 1; id <= PETS.length; id++)
            if (ids == null || ids.contains(id))
                list.add(map("id", id, "wallpaperName", PETS[id - 1], "previewImage", media("pet" + id + ".png"), "downloadUrl", base + "pet/anim/" + id + "/"));
        return list;
    }

    /** A still Lottie animation: a coloured disc, one colour a pet. */
    static String lottie(int id) {
        int rgb = Color.HSBtoRGB(id / 5f, 0.6f, 0.9f);
        List<Object> colour = List.of((rgb >> 16 & 255) / 255.0, (rgb >> 8 & 255) / 255.0, (rgb & 255) / 255.0, 1);
        Map<String, Object> layer = map("ty", 4, "ind", 1, "nm", "pet", "ip", 0, "op", 30, "st", 0, "sr", 1, "ks", map(), "shapes", List.of(
                map("ty", "el", "p", map("a", 0, "k", List.of(40, 40)), "s", map("a", 0, "k", List.of(60, 60))),
                map("ty", "fl", "c", map("a", 0, "k", colour), "o", map("a", 0, "k", 100))));
        return json(map("v", "5.7.4", "fr", 30, "ip", 0, "op", 30, "w", 80, "h", 80, "nm", "pet" + id, "layers", List.of(layer)));
    }

    /** The widget categories (code first) and their widgets' codes: the app's WidgetType codes of each kind, and its AirPods styles. */
    static final String[][] WIDGETS = {
            {"Airpods", "Airpods_Xiao", "Airpods_Taikongren"},
            {"Picture", "Picture_Carousel_Normal_22", "Picture_Wall_Simple_42", "Picture_Vertail_Album_44"},
            {"Memorial", "Memorial_Love_22", "Memorial_Birthday_42"},
            {"Clock", "Clock_Simple_22", "Clock_Simple_42", "Clock_Kulomi_22", "Clock_Vitality_42", "Clock_Dial_Simple"},
            {"Calendar", "Calendar_Regular_1", "Calendar_Worker_42", "Calender_Student_22"},
            {"XPanel", "XPanel_Classic_22", "XPanel_Cool_42", "XPanel_Simple_Weather_22", "XPanel_Pill"},
            {"Quick_Start", "Quick_Start_Grid_22", "Quick_Start_Bar_42", "Quick_Start_WeChat_44"},
            {"Creativity", "Creativity_WoodenFish_22", "Creativity_Fan1_22", "Creativity_DesktopAudio_42"},
            {"Super", "Super_iOS_46", "Super_Kulomi_46"}};

    /** The code of a category: the super widgets' is a hidden string that WidgetCategoryFragment compares with, blank at run time. */
    static String categoryCode(String name) {
        return name.equals("Super") ? "" : name;
    }

    /** A widget: its size in cells is its code's last two digits, width then height (2 x 2 without them). */
    static Map<String, Object> widget(String category, String code) {
        String size = code.matches(".*_\\d\\d") ? code.substring(code.length() - 2) : "22";
        return map("widgetCode", code, "widgetCategory", category, "widgetName", code.replace('_', ' '),
                "widgetThumbUrl", media(code + ".png"), "widgetBackgroundUrl", media(code + "_bg.png"),
                "wide", size.charAt(0) - '0', "height", size.charAt(1) - '0', "vipStatus", 0, "label", "", "widgetExtra", "");
    }

    /** The wallpapers of a listType as the detail reads it (DetailView): 1 pictures, any other value videos. */
    static List<Map<String, Object>> ofType(List<Map<String, Object>> list, int listType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : list) if (((int) w.get("type") == 1) == (listType == 1)) out.add(w);
        return out;
    }

    /** Six wallpapers of a mixed list's kind (wallpaperType 2 gravity, 3 magic, 4 landing, 5 touch, 6 avatar), of a category code (blank = all). */
    static List<Map<String, Object>> interactive(int type, String code) {
        String[] kinds = {"", "", "Gravity", "Magic", "Landing", "Touch", "Avatar"};
        List<Map<String, Object>> list = new ArrayList<>();
        if (type < 2 || type >= kinds.length) return list;
        for (int n = 1; n <= 6; n++) {
            String cat = CATEGORIES[(n - 1) % CATEGORIES.length].toLowerCase(), name = kinds[type] + " " + n, img = media(kinds[type].toLowerCase() + n + ".png");
            if (code != null && !code.isEmpty() && !code.endsWith(cat)) continue;
            Map<String, Object> m = map("id", 100 * type + n, "wallpaperType", type, "wallpaperName", name, "previewImage", img, "vipFeatures", 0,
                    "likeCount", n, "downloadCount", n, "size", 1024, "sourceImage", img, "auhor", "Studio");
            if (type == 2) m.putAll(map("depth", 3, "maskAble", false, "imageGroup", List.of(map("imgUrl", img, "maskUrl", img))));
            if (type == 3) m.put("elementGroup", List.of(map("materialNo", "m" + n, "imgUrl", img)));
            if (type == 4) m.put("elementGroup", List.of(map("imgUrl", img, "groupName", name, "groupCode", "g" + n, "elementTotal", 1,
                    "elements", List.of(map("materialNo", "m" + n, "imgUrl", img)))));
            if (type == 5) m.put("imageGroup", List.of(map("imgUrl", img, "img_url", img, "index", 0, "width", 90, "height", 160)));
            list.add(m);
        }
        return list;
    }

    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? List.of() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, size))));
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> list, Set<Integer> ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : list) if (ids.contains((Integer) w.get("id"))) out.add(w);
        return out;
    }

    static String media(String name) {
        return base + "media/" + name;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- JSON ----

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            return sb.append('"').toString();
        }
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object v : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(json(v));
            return sb.append(']').toString();
        }
        return String.valueOf(o);
    }

    /** The flat values of a request's JSON body: "key": "text" | number | true/false | [numbers]. */
    static final class Req {
        private static final Pattern VALUE = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|\\[[^\\]]*]|[-\\w.]+)");
        final String body;
        final Map<String, String> values = new LinkedHashMap<>();

        Req(String body) {
            this.body = body;
            Matcher m = VALUE.matcher(body);
            while (m.find()) values.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(2));
        }

        boolean has(String key) {
            return values.containsKey(key);
        }

        String str(String key, String def) {
            return values.getOrDefault(key, def);
        }

        int num(String key, int def) {
            return has(key) ? StubServer.num(values.get(key)) : def;
        }

        List<Integer> numbers(String key) {
            List<Integer> out = new ArrayList<>();
            for (String s : str(key, "").replaceAll("[\\[\\]\"]", "").split(",")) if (!s.isBlank()) out.add(StubServer.num(s));
            return out;
        }
    }
}
