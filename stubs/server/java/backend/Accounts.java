// Part of the stand-in for the app's backend server (not rebuilt; small working replacement):
// accounts (salted SHA-256 passwords, login tokens, register captcha), the user center and
// account-safety pages, security code, withdrawal account, sign-in and coins, invite codes,
// messages, blacklist, teen mode and notification switches. State lives in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.BackendServer.ApiError;
import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.Req;
import static backend.BackendServer.Route;

final class Accounts {

    // Codes the login/register screen maps to its fields.
    static final int NO_SUCH_USER = 300;
    static final int WRONG_PASSWORD = 336;
    static final int USERNAME_TAKEN = 344;
    static final int USERNAME_INVALID = 345;
    static final int PASSWORD_INVALID = 346;
    static final int CAPTCHA_WRONG = 347;
    static final int NO_SAFE_CODE = 351;
    static final int SAFE_CODE_WRONG = 352;
    static final int NO_WITHDRAW_ACCOUNT = 361;
    static final int NOT_ENOUGH_COINS = 362;
    static final int INVITE_CODE_WRONG = 371;
    static final int PAY_UNPAID = 381;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final class User {
        final long uid;
        final String username;
        String salt;
        String passwordHash;
        String nickname;
        /** Server gender: 0 unset, 1 female, 2 male. */
        int gender;
        int coins;
        int tickets;
        LocalDate vipUntil;
        final Set<LocalDate> signDays = new TreeSet<>();
        /** Welfare-task reward videos watched, by day. */
        final Map<LocalDate, Integer> adVideos = new HashMap<>();
        final String inviteCode;
        String invitedBy;
        String safeCodeHash;
        String alipayName = "";
        String alipayAccount = "";
        String deviceId = "";
        String pushId = "";
        final Set<Long> shelfBooks = new LinkedHashSet<>();
        final Set<Long> shelfComics = new LinkedHashSet<>();
        final Set<Long> shelfAudios = new LinkedHashSet<>();
        final Set<Long> purchased = new HashSet<>();
        /** Read history, newest first: "book:ID" / "comic:ID" -> chapter id. */
        final LinkedHashMap<String, Long> history = new LinkedHashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        /** Blocked uid -> nickname at the time of blocking. */
        final Map<Long, String> blacklist = new LinkedHashMap<>();
        /** Records, newest first, each a {title, desc, date, num} row: coins in and out, pay orders, withdrawals, votes. */
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> rewards = new ArrayList<>();
        /** The user's own comments, {title, desc, date, num} rows, newest first. */
        final List<Map<String, Object>> comments = new ArrayList<>();
        /** Friends who bound this user's invite code: {nickname, created_at}. */
        final List<Map<String, Object>> friends = new ArrayList<>();
        LocalDate answeredOn;

        User(long uid, String username) {
            this.uid = uid;
            this.username = username;
            this.nickname = username;
            this.inviteCode = Long.toString(uid * 7919L, 36).toUpperCase();
        }

        boolean isVip() {
            return vipUntil != null && !vipUntil.isBefore(LocalDate.now());
        }
    }

    private final BackendServer backend;
    private final Map<String, User> byName = new HashMap<>();
    private final Map<Long, User> byUid = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** Captcha key -> code; a key is good for one register attempt. */
    final Map<String, String> captchas = new HashMap<>();
    /** Device (udid) -> teen-mode PIN hash, present while teen mode is on. */
    private final Map<String, String> teenPins = new HashMap<>();
    /** Device (udid) -> notification switch -> 0/1. */
    private final Map<String, Map<String, Integer>> notify = new HashMap<>();
    private final Set<String> installs = new LinkedHashSet<>();
    private long nextUid = 10001;

    Accounts(BackendServer backend) {
        this.backend = backend;
        // The operator's account (uid 1), the one the app offers an asset import's rollback to.
        JsonObject operator = backend.data.getAsJsonObject("operator_account");
        User user = new User(1, operator.get("username").getAsString());
        setPassword(user, operator.get("password").getAsString());
        byName.put(user.username.toLowerCase(), user);
        byUid.put(user.uid, user);
    }

    User byToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    User byUid(long uid) {
        return byUid.get(uid);
    }

    void register(Map<String, Route> routes) {
        routes.put("/stat/install", this::install);
        routes.put("/user/sync-device", this::syncDevice);
        routes.put("/service/register-captcha", this::captcha);
        routes.put("/user/username-check", this::usernameCheck);
        routes.put("/user/username-register", this::usernameRegister);
        routes.put("/user/username-password-login", this::login);
        routes.put("/user/logout", this::logout);
        routes.put("/user/set-password", this::setPassword);
        routes.put("/user/set-gender", this::setGender);
        routes.put("/user/center", this::center);
        routes.put("/user/info", this::info);
        routes.put("/user/account-safe", this::accountSafe);
        routes.put("/user/safe-code-exist", this::safeCodeExist);
        routes.put("/user/check-safe-code", this::checkSafeCode);
        routes.put("/user/set-safe-code", this::setSafeCode);
        routes.put("/user/cancel-account", this::cancelAccount);
        routes.put("/withdraw/account", this::withdrawAccount);
        routes.put("/withdraw/set-account", this::setWithdrawAccount);
        routes.put("/withdraw/cash-apply", this::withdrawApply);
        routes.put("/withdraw/coin-apply", this::withdrawApply);
        routes.put("/user/teen-mode", this::teenMode);
        routes.put("/user/notify-setting", this::notifySetting);
        routes.put("/user/set-notify", this::setNotify);
        routes.put("/user/message-center", this::messageCenter);
        routes.put("/user/message-list", this::messageList);
        routes.put("/user/black-list", this::blackList);
        routes.put("/user/add-black", this::addBlack);
        routes.put("/user/remove-black", this::removeBlack);
        routes.put("/welfare/task-center", this::taskCenter);
        routes.put("/welfare/sign-center", this::signCenter);
        routes.put("/welfare/repair-sign", this::repairSign);
        routes.put("/user/asset-import-preview", this::assetImportPreview);
        routes.put("/user/asset-import-confirm", this::assetImportConfirm);
        routes.put("/user/asset-import-rollback", this::assetImportRollback);
        routes.put("/welfare/invite-code", this::inviteCode);
        routes.put("/user/bind-invite-code", this::bindInviteCode);
        routes.put("/pay/vip-exchange-center", this::vipExchangeCenter);
        routes.put("/pay/vip-exchange", this::vipExchange);
        routes.put("/pay/baoyue-center", req -> payCenter(req, "vip_goods"));
        routes.put("/pay/gold-center", req -> payCenter(req, "gold_goods"));
        // The web pay gateway the pay channels open: no payment is taken, every order stays unpaid.
        routes.put("/pay/gateway", this::payGateway);
        registerMine(routes);
    }

    // ---- device ----

    private Object install(Req req) {
        installs.add(req.udid());
        return "";
    }

    private Object syncDevice(Req req) {
        User user = req.userOrNull();
        if (user != null) {
            user.deviceId = req.str("device_id");
            user.pushId = req.str("push_device_id");
        }
        return "";
    }

    // ---- register / login ----

    private Object captcha(Req req) {
        String code = Captcha.newCode();
        String key = token();
        captchas.put(key, code);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("captcha_key", key);
        out.put("captcha_image", Captcha.image(code, "dark".equals(req.str("theme"))));
        return out;
    }

    private static String checkUsername(String username) {
        if (!username.matches("[A-Za-z0-9_]{4,20}")) {
            throw new ApiError(USERNAME_INVALID, "用户名为4-20位字母、数字或下划线");
        }
        return username;
    }

    private Object usernameCheck(Req req) {
        String username = checkUsername(req.str("username"));
        if (byName.containsKey(username.toLowerCase())) {
            throw new ApiError(USERNAME_TAKEN, "用户名已被占用");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("username", username);
        out.put("available", 1);
        return out;
    }

    private Object usernameRegister(Req req) {
        String username = checkUsername(req.str("username"));
        String password = req.body.has("password") ? req.body.get("password").getAsString() : "";
        if (byName.containsKey(username.toLowerCase())) {
            throw new ApiError(USERNAME_TAKEN, "用户名已被占用");
        }
        if (!password.matches("\\S{6,20}")) {
            throw new ApiError(PASSWORD_INVALID, "密码为6-20位非空白字符");
        }
        String code = captchas.remove(req.str("captcha_key"));
        if (code == null || !code.equals(req.str("captcha_code"))) {
            throw new ApiError(CAPTCHA_WRONG, "验证码错误");
        }
        User user = new User(nextUid++, username);
        setPassword(user, password);
        user.tickets = backend.data.getAsJsonObject("settings").get("start_tickets").getAsInt();
        byName.put(username.toLowerCase(), user);
        byUid.put(user.uid, user);
        addMessage(user, 9, "欢迎", "欢迎加入，账号 " + username + " 已注册成功");
        return loginData(user);
    }

    private Object login(Req req) {
        User user = byName.get(req.str("username").toLowerCase());
        if (user == null) {
            throw new ApiError(NO_SUCH_USER, "用户不存在");
        }
        String password = req.body.has("password") ? req.body.get("password").getAsString() : "";
        if (!hash(user.salt, password).equals(user.passwordHash)) {
            throw new ApiError(WRONG_PASSWORD, "密码错误");
        }
        return loginData(user);
    }

    private Map<String, Object> loginData(User user) {
        String token = token();
        tokens.put(token, user);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_token", token);
        out.put("uid", String.valueOf(user.uid));
        out.put("username", user.username);
        out.put("nickname", user.nickname);
        out.put("gender", user.gender);
        out.put("is_vip", user.isVip() ? 1 : 0);
        out.put("auto_sub", 0);
        return out;
    }

    private Object logout(Req req) {
        tokens.remove(req.str("token"));
        return "";
    }

    private Object setPassword(Req req) {
        User user = req.user();
        String password = req.body.has("newPassword") ? req.body.get("newPassword").getAsString() : "";
        if (!password.matches("\\S{6,20}")) {
            throw new ApiError(PASSWORD_INVALID, "密码为6-20位非空白字符");
        }
        setPassword(user, password);
        // Every other session of this account ends with the old password.
        String current = req.str("token");
        tokens.entrySet().removeIf(e -> e.getValue() == user && !e.getKey().equals(current));
        return "密码已修改";
    }

    private void setPassword(User user, String password) {
        user.salt = token().substring(0, 16);
        user.passwordHash = hash(user.salt, password);
    }

    private Object setGender(Req req) {
        User user = req.user();
        int gender = (int) req.num("gender", 0);
        if (gender != 1 && gender != 2) {
            throw new ApiError(BAD_PARAM, "gender must be 1 or 2");
        }
        user.gender = gender;
        return "";
    }

    // ---- user center, info, account safety ----

    private Object center(Req req) {
        User user = req.userOrNull();
        JsonObject settings = backend.data.getAsJsonObject("settings");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("unit", settings.get("currency_unit").getAsString());
        out.put("coin_unit", settings.get("coin_unit").getAsString());
        // Logged out (or a token no longer known): no uid, so the app ends its session.
        out.put("uid", user == null ? "" : String.valueOf(user.uid));
        out.put("user_token", user == null ? "" : req.str("token"));
        out.put("username", user == null ? "" : user.username);
        out.put("nickname", user == null ? "" : user.nickname);
        out.put("avatar", "");
        out.put("mobile", "");
        out.put("is_vip", user != null && user.isVip() ? 1 : 0);
        out.put("vip_panel_switch", 1);
        out.put("vip_info", row(user != null && user.isVip() ? "会员" : "开通会员",
                user != null && user.isVip() ? "有效期至 " + user.vipUntil : "免广告，畅读全站", "vip"));
        out.put("vip_exchange_panel_switch", 1);
        out.put("vip_exchange_info", row("金币兑换会员", "用" + settings.get("coin_unit").getAsString() + "兑换会员天数", "vip_exchange"));
        out.put("recharge_panel_switch", 1);
        List<Map<String, Object>> assets = new ArrayList<>();
        if (user != null) {
            assets.add(asset(settings.get("coin_unit").getAsString(), user.coins, "task"));
            assets.add(asset("月票", user.tickets, "reward"));
        }
        out.put("asset_items", assets);
        out.put("unread_message_num", user == null ? 0 : unread(user, null));
        // A row's content that is a path on this server ("url" rows) becomes its full address.
        JsonArray panels = backend.data.getAsJsonArray("mine_panels").deepCopy();
        for (JsonElement panel : panels) {
            for (JsonElement row : panel.getAsJsonArray()) {
                JsonElement content = row.getAsJsonObject().get("content");
                if (content != null && content.getAsString().startsWith("/")) {
                    row.getAsJsonObject().addProperty("content", backend.url(content.getAsString()));
                }
            }
        }
        out.put("panel_list", panels);
        return out;
    }

    private Object info(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", String.valueOf(user.uid));
        out.put("username", user.username);
        out.put("nickname", user.nickname);
        out.put("avatar", "");
        out.put("gender", user.gender);
        List<List<Map<String, Object>>> panels = new ArrayList<>();
        List<Map<String, Object>> profile = new ArrayList<>();
        profile.add(row("昵称", user.nickname, "nickname"));
        profile.add(row("性别", user.gender == 1 ? "女" : user.gender == 2 ? "男" : "未设置", "gender"));
        panels.add(profile);
        List<Map<String, Object>> account = new ArrayList<>();
        account.add(row("用户名", user.username, "username"));
        account.add(row("ID", String.valueOf(user.uid), "uid"));
        account.add(row("账号与安全", "", "account_safe"));
        panels.add(account);
        out.put("panel_list", panels);
        return out;
    }

    private Object accountSafe(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", String.valueOf(user.uid));
        out.put("username", user.username);
        List<List<Map<String, Object>>> panels = new ArrayList<>();
        List<Map<String, Object>> safety = new ArrayList<>();
        safety.add(user.safeCodeHash == null ? row("安全码", "未设置", "set_code") : row("安全码", "修改", "modify_code"));
        safety.add(row("提现账号", user.alipayAccount.isEmpty() ? "未绑定" : mask(user.alipayAccount), "complement_index"));
        panels.add(safety);
        List<Map<String, Object>> cancel = new ArrayList<>();
        cancel.add(row("注销账号", "", "cancel_account"));
        panels.add(cancel);
        out.put("panel_list", panels);
        return out;
    }

    private Object safeCodeExist(Req req) {
        if (req.user().safeCodeHash == null) {
            throw new ApiError(NO_SAFE_CODE, "未设置安全码");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exist", 1);
        return out;
    }

    private Object checkSafeCode(Req req) {
        checkSafeCode(req.user(), req.str("safe_code"));
        return "";
    }

    private void checkSafeCode(User user, String code) {
        if (user.safeCodeHash == null) {
            throw new ApiError(NO_SAFE_CODE, "未设置安全码");
        }
        if (!hash(user.salt, "safe:" + code).equals(user.safeCodeHash)) {
            throw new ApiError(SAFE_CODE_WRONG, "安全码错误");
        }
    }

    private Object setSafeCode(Req req) {
        User user = req.user();
        String code = req.str("safe_code");
        if (!code.matches("\\d{6}")) {
            throw new ApiError(BAD_PARAM, "安全码为6位数字");
        }
        user.safeCodeHash = hash(user.salt, "safe:" + code);
        return "安全码已设置";
    }

    private Object cancelAccount(Req req) {
        User user = req.user();
        byName.remove(user.username.toLowerCase());
        byUid.remove(user.uid);
        tokens.values().removeIf(u -> u == user);
        return "账号已注销";
    }

    // ---- withdrawal ----

    private Object withdrawAccount(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code_is_set", user.safeCodeHash == null ? 0 : 1);
        out.put("alipay_name", user.alipayName);
        out.put("alipay_account", user.alipayAccount);
        out.put("mobile", "");
        out.put("about", backend.data.get("withdraw_about"));
        return out;
    }

    private Object setWithdrawAccount(Req req) {
        User user = req.user();
        checkSafeCode(user, req.str("safe_code"));
        if (req.str("alipay_name").isEmpty() || req.str("alipay_account").isEmpty()) {
            throw new ApiError(BAD_PARAM, "请填写姓名和账号");
        }
        user.alipayName = req.str("alipay_name");
        user.alipayAccount = req.str("alipay_account");
        return "提现账号已保存";
    }

    /** Books the coins and records a pending application; nothing is paid out. */
    private Object withdrawApply(Req req) {
        User user = req.user();
        checkSafeCode(user, req.str("safe_code"));
        if (user.alipayAccount.isEmpty()) {
            throw new ApiError(NO_WITHDRAW_ACCOUNT, "请先绑定提现账号");
        }
        String id = req.path.endsWith("cash-apply") ? req.str("cash_id") : req.str("coin_id");
        JsonObject option = null;
        for (JsonElement e : backend.data.getAsJsonArray("withdraw_options")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            throw new ApiError(BAD_PARAM, "unknown withdraw option " + id);
        }
        int cost = option.get("coins").getAsInt();
        if (user.coins < cost) {
            throw new ApiError(NOT_ENOUGH_COINS, "余额不足");
        }
        coins(user, -cost, "提现 " + option.get("name").getAsString());
        user.withdrawals.add(0, record("提现 " + option.get("name").getAsString(), "审核中，到账 " + mask(user.alipayAccount),
                option.get("name").getAsString()));
        addMessage(user, 6, "提现申请", option.get("name").getAsString() + " 提现申请已提交，等待审核");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "pending");
        out.put("coin_remain", user.coins);
        return out;
    }

    // ---- teen mode, notification switches (per device) ----

    private Object teenMode(Req req) {
        String code = req.str("code");
        if (code.isEmpty()) {
            teenPins.remove(req.udid());
            return "青少年模式已关闭";
        }
        if (!code.matches("\\d{4}")) {
            throw new ApiError(BAD_PARAM, "密码为4位数字");
        }
        teenPins.put(req.udid(), hash(req.udid(), code));
        return "青少年模式已开启";
    }

    private Object notifySetting(Req req) {
        Map<String, Integer> state = notify.computeIfAbsent(req.udid(), k -> new HashMap<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("notify_items")) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", item.get("key").getAsString());
            row.put("title", item.get("title").getAsString());
            row.put("desc", item.get("desc").getAsString());
            row.put("status", state.getOrDefault(item.get("key").getAsString(), 1));
            list.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private Object setNotify(Req req) {
        String key = req.str("key");
        boolean known = false;
        for (JsonElement e : backend.data.getAsJsonArray("notify_items")) {
            known |= e.getAsJsonObject().get("key").getAsString().equals(key);
        }
        if (!known) {
            throw new ApiError(BAD_PARAM, "unknown switch " + key);
        }
        notify.computeIfAbsent(req.udid(), k -> new HashMap<>()).put(key, req.num("status", 0) == 0 ? 0 : 1);
        return notifySetting(req);
    }

    // ---- messages, blacklist ----

    void addMessage(User user, int type, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("title", title);
        m.put("content", content);
        m.put("content_id", String.valueOf(user.messages.size() + 1));
        m.put("date", LocalDateTime.now().format(TIME));
        m.put("read", false);
        user.messages.add(0, m);
    }

    private static JsonArray groupTypes(JsonObject group) {
        return group.getAsJsonArray("types");
    }

    private int unread(User user, JsonObject group) {
        int n = 0;
        for (Map<String, Object> m : user.messages) {
            if (!(Boolean) m.get("read") && (group == null || groupTypes(group).contains(new com.google.gson.JsonPrimitive((Integer) m.get("type"))))) {
                n++;
            }
        }
        return n;
    }

    private Object messageCenter(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        for (JsonElement e : backend.data.getAsJsonArray("message_groups")) {
            JsonObject group = e.getAsJsonObject();
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("type", group.get("type").getAsString());
            g.put("title", group.get("title").getAsString());
            g.put("unread_count", unread(user, group));
            out.put(group.get("type").getAsString(), g);
        }
        return out;
    }

    /** One group's messages, newest first; reading marks them read. */
    private Object messageList(Req req) {
        User user = req.user();
        JsonObject group = null;
        for (JsonElement e : backend.data.getAsJsonArray("message_groups")) {
            if (e.getAsJsonObject().get("type").getAsString().equals(req.str("type"))) {
                group = e.getAsJsonObject();
            }
        }
        if (group == null) {
            throw new ApiError(BAD_PARAM, "unknown message type " + req.str("type"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : user.messages) {
            if (groupTypes(group).contains(new com.google.gson.JsonPrimitive((Integer) m.get("type")))) {
                m.put("read", true);
                list.add(m);
            }
        }
        return page(list, req);
    }

    private Object blackList(Req req) {
        User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, String> e : user.blacklist.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("block_uid", String.valueOf(e.getKey()));
            row.put("block_nick_name", e.getValue());
            row.put("avatar", "");
            list.add(row);
        }
        return page(list, req);
    }

    private Object addBlack(Req req) {
        User user = req.user();
        User blocked = byUid.get(req.num("block_uid", 0));
        if (blocked == null || blocked == user) {
            throw new ApiError(BAD_PARAM, "用户不存在");
        }
        user.blacklist.put(blocked.uid, blocked.nickname);
        return "已拉黑";
    }

    private Object removeBlack(Req req) {
        if (req.user().blacklist.remove(req.num("block_uid", 0)) == null) {
            throw new ApiError(BAD_PARAM, "该用户不在黑名单中");
        }
        return "已移出黑名单";
    }

    // ---- welfare: tasks, sign-in, invite codes ----

    private int streak(User user, LocalDate through) {
        int n = 0;
        for (LocalDate d = through; user.signDays.contains(d); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    private int signAward(int streakDay) {
        JsonArray awards = backend.data.getAsJsonArray("sign_awards");
        return awards.get((streakDay - 1) % awards.size()).getAsInt();
    }

    private Map<String, Object> signState(User user) {
        LocalDate today = LocalDate.now();
        boolean signed = user != null && user.signDays.contains(today);
        int days = user == null ? 0 : streak(user, signed ? today : today.minusDays(1));
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("sign_status", signed ? 1 : 0);
        sign.put("sign_word", "已连续签到" + days + "天");
        sign.put("sign_tips", signed ? "明天签到可得" + signAward(days + 1) + backendCoinUnit()
                : "今日签到可得" + signAward(days + 1) + backendCoinUnit());
        return sign;
    }

    private String backendCoinUnit() {
        return backend.data.getAsJsonObject("settings").get("coin_unit").getAsString();
    }

    private Object taskCenter(Req req) {
        User user = req.userOrNull();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sign", signState(user));
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("goldRemain", String.valueOf(user == null ? 0 : user.coins));
        wallet.put("title", "我的" + backendCoinUnit());
        out.put("user", wallet);
        List<Map<String, Object>> groups = new ArrayList<>();
        for (JsonElement g : backend.data.getAsJsonArray("tasks")) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("title", g.getAsJsonObject().get("title").getAsString());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject task = t.getAsJsonObject();
                String action = task.get("action").getAsString();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", task.get("title").getAsString());
                row.put("desc", task.get("desc").getAsString());
                row.put("award", task.get("award").getAsString());
                row.put("button", task.get("button").getAsString());
                row.put("action", action);
                boolean done = user != null && ("sign".equals(action) ? user.signDays.contains(LocalDate.now())
                        : "watch_ad".equals(action) ? welfareVideos(user) >= task.get("daily").getAsInt()
                        : "invite_code".equals(action) ? user.invitedBy != null
                        : "answer".equals(action) && LocalDate.now().equals(user.answeredOn));
                row.put("completed", done ? 1 : 0);
                list.add(row);
            }
            group.put("list", list);
            groups.add(group);
        }
        out.put("tasks", groups);
        return out;
    }

    /**
     * A reward video watched for the welfare task "watch_ad": pays the task's coins up to its daily
     * count; the task shows completed once that count is reached.
     */
    void welfareVideo(User user) {
        for (JsonElement g : backend.data.getAsJsonArray("tasks")) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject task = t.getAsJsonObject();
                if ("watch_ad".equals(task.get("action").getAsString()) && welfareVideos(user) < task.get("daily").getAsInt()) {
                    user.adVideos.merge(LocalDate.now(), 1, Integer::sum);
                    coins(user, task.get("coins").getAsInt(), task.get("title").getAsString());
                }
            }
        }
    }

    private static int welfareVideos(User user) {
        return user.adVideos.getOrDefault(LocalDate.now(), 0);
    }

    /** Opening the sign-in page signs today in (once a day) and pays the day's coins. */
    private Object signCenter(Req req) {
        User user = req.user();
        LocalDate today = LocalDate.now();
        Map<String, Object> pop = new LinkedHashMap<>();
        pop.put("need_pop", 0);
        if (user.signDays.add(today)) {
            int days = streak(user, today);
            int award = signAward(days);
            coins(user, award, "签到奖励");
            for (JsonElement e : backend.data.getAsJsonArray("sign_extra_awards")) {
                if (e.getAsJsonObject().get("days").getAsInt() == days) {
                    coins(user, e.getAsJsonObject().get("award").getAsInt(), "连续签到" + days + "天奖励");
                }
            }
            pop.put("need_pop", 1);
            pop.put("title", "签到成功");
            pop.put("award", "+" + award + backendCoinUnit());
            pop.put("action", "");
            pop.put("ad_button", "");
        }
        int days = streak(user, today);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sign", signState(user));
        out.put("sign_pop", pop);
        // The 7 days of this week: 1 signed, 2 missed, 0 today-unsigned or still ahead.
        List<Map<String, Object>> calendar = new ArrayList<>();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d.toString());
            day.put("days", String.valueOf(i + 1));
            day.put("award", "+" + signAward(i + 1));
            day.put("sign_status", user.signDays.contains(d) ? 1 : d.isBefore(today) ? 2 : 0);
            day.put("repair_sign_title", "补签");
            calendar.add(day);
        }
        out.put("sign_calendar", calendar);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("desc", "连续签到额外奖励");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("sign_extra_awards")) {
            JsonObject a = e.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("days", a.get("days").getAsString());
            item.put("title", "连续" + a.get("days").getAsString() + "天");
            item.put("award", "+" + a.get("award").getAsString());
            item.put("receive_status", days >= a.get("days").getAsInt() ? 1 : 0);
            item.put("icon_type", 1);
            item.put("sign_tips", "");
            item.put("repair_way", "");
            items.add(item);
        }
        extra.put("items", items);
        out.put("sign_extra_award", extra);
        Map<String, Object> repair = new LinkedHashMap<>();
        repair.put("desc", "选择一种方式补签，补签当天的奖励照常发放");
        List<Map<String, Object>> ways = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("sign_repair_ways")) {
            Map<String, Object> way = new LinkedHashMap<>();
            way.put("title", e.getAsJsonObject().get("title").getAsString());
            way.put("repair_way", e.getAsJsonObject().get("repair_way").getAsString());
            ways.add(way);
        }
        repair.put("items", ways);
        out.put("repair_info", repair);
        out.put("sign_rule", backend.data.get("sign_rule"));
        return out;
    }

    /** Signs a missed day of this week in, paid by a watched ad or by coins; the day's award is paid. */
    private Object repairSign(Req req) {
        User user = req.user();
        LocalDate today = LocalDate.now();
        LocalDate day;
        try {
            day = LocalDate.parse(req.str("date"));
        } catch (RuntimeException e) {
            throw new ApiError(BAD_PARAM, "日期无效");
        }
        if (!day.isBefore(today) || day.isBefore(today.minusDays(today.getDayOfWeek().getValue() - 1))) {
            throw new ApiError(BAD_PARAM, "只能补签本周已过去的日期");
        }
        if (user.signDays.contains(day)) {
            throw new ApiError(BAD_PARAM, "该日已签到");
        }
        JsonObject way = null;
        for (JsonElement e : backend.data.getAsJsonArray("sign_repair_ways")) {
            if (e.getAsJsonObject().get("repair_way").getAsString().equals(req.str("repair_way"))) {
                way = e.getAsJsonObject();
            }
        }
        if (way == null) {
            throw new ApiError(BAD_PARAM, "不支持的补签方式");
        }
        int cost = way.get("coins").getAsInt();
        if (user.coins < cost) {
            throw new ApiError(NOT_ENOUGH_COINS, "余额不足");
        }
        coins(user, -cost, "补签");
        user.signDays.add(day);
        int award = signAward(streak(user, day));
        coins(user, award, "补签奖励");
        return "补签成功，+" + award + backendCoinUnit();
    }

    private Object inviteCode(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", "填写好友的邀请码，双方各得" + backend.data.getAsJsonObject("settings").get("invite_award").getAsInt() + backendCoinUnit());
        out.put("my_code", user.inviteCode);
        out.put("bound", user.invitedBy == null ? 0 : 1);
        return out;
    }

    private Object bindInviteCode(Req req) {
        User user = req.user();
        String code = req.str("code").toUpperCase();
        if (user.invitedBy != null) {
            throw new ApiError(INVITE_CODE_WRONG, "已填写过邀请码");
        }
        User inviter = null;
        for (User u : byUid.values()) {
            if (u.inviteCode.equals(code)) {
                inviter = u;
            }
        }
        if (inviter == null || inviter == user) {
            throw new ApiError(INVITE_CODE_WRONG, "邀请码无效");
        }
        int award = backend.data.getAsJsonObject("settings").get("invite_award").getAsInt();
        user.invitedBy = code;
        coins(user, award, "填写邀请码奖励");
        coins(inviter, award, "邀请好友奖励");
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("nickname", user.nickname);
        friend.put("created_at", LocalDateTime.now().format(TIME));
        inviter.friends.add(0, friend);
        addMessage(inviter, 9, "邀请奖励", user.nickname + " 填写了你的邀请码，奖励" + award + backendCoinUnit());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("info", "+" + award + backendCoinUnit());
        return out;
    }

    // ---- pay centers: goods and their web pay channels (the gateway takes no payment) ----

    private Object payCenter(Req req, String goods) {
        User user = req.userOrNull();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", payUser(user));
        out.put("coin_remain", user == null ? 0 : user.coins);
        out.put("coin_unit", backendCoinUnit());
        String gateway = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + backend.port() + "/pay/gateway";
        JsonArray list = backend.data.getAsJsonArray(goods).deepCopy();
        for (JsonElement e : list) {
            JsonArray channels = backend.data.getAsJsonArray("pay_channels").deepCopy();
            for (JsonElement c : channels) {
                c.getAsJsonObject().addProperty("gateway", gateway);
            }
            e.getAsJsonObject().add("pal_channel", channels);
        }
        out.put("list", list);
        out.put("about", backend.data.get("pay_about"));
        return out;
    }

    /** The user block of the pay centers; a guest gets an empty name and no VIP. */
    private static Map<String, Object> payUser(User user) {
        boolean vip = user != null && user.isVip();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", user == null ? "" : String.valueOf(user.uid));
        u.put("nickname", user == null ? "" : user.nickname);
        u.put("avatar", "");
        u.put("is_vip", vip ? 1 : 0);
        u.put("baoyue_status", vip ? 1 : 0);
        u.put("vip_desc", vip ? "会员有效期至 " + user.vipUntil : "未开通会员");
        u.put("expiry_date", vip ? "会员有效期至 " + user.vipUntil : "");
        return u;
    }

    // ---- VIP bought with coins (no money involved) ----

    private Object vipExchangeCenter(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("coin_remain", user.coins);
        out.put("coin_unit", backendCoinUnit());
        out.put("user", payUser(user));
        out.put("list", backend.data.get("vip_exchange_rules"));
        return out;
    }

    private Object vipExchange(Req req) {
        User user = req.user();
        for (JsonElement e : backend.data.getAsJsonArray("vip_exchange_rules")) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.get("rule_id").getAsString().equals(req.str("rule_id"))) {
                int cost = rule.get("coin_num").getAsInt();
                if (user.coins < cost) {
                    throw new ApiError(NOT_ENOUGH_COINS, "余额不足");
                }
                coins(user, -cost, "兑换" + rule.get("title").getAsString());
                LocalDate from = user.isVip() ? user.vipUntil : LocalDate.now();
                user.vipUntil = from.plusDays(rule.get("days").getAsInt());
                addMessage(user, 1, "开通会员", "已兑换" + rule.get("title").getAsString() + "，有效期至 " + user.vipUntil);
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("is_vip", 1);
                out.put("vip_end_time", user.vipUntil.toString());
                out.put("coin_remain", user.coins);
                return out;
            }
        }
        throw new ApiError(BAD_PARAM, "unknown rule " + req.str("rule_id"));
    }

    // ---- assets of a legacy account, moved in with its transfer token ----

    /** One confirmed import: what it paid in, so a rollback can take it back out. */
    private static final class ImportTask {
        final long id;
        final User user;
        final JsonObject legacy;
        final Map<String, Integer> summary;
        final LocalDate vipBefore;
        final String createdAt = LocalDateTime.now().format(TIME);
        boolean rolledBack;

        ImportTask(long id, User user, JsonObject legacy, Map<String, Integer> summary, LocalDate vipBefore) {
            this.id = id;
            this.user = user;
            this.legacy = legacy;
            this.summary = summary;
            this.vipBefore = vipBefore;
        }
    }

    /** A preview waiting for its confirm. */
    private static final class ImportPreview {
        final User user;
        final JsonObject legacy;
        final long expiresAt;
        ImportTask task;

        ImportPreview(User user, JsonObject legacy, long expiresAt) {
            this.user = user;
            this.legacy = legacy;
            this.expiresAt = expiresAt;
        }
    }

    private static final int PREVIEW_SECONDS = 600;
    /** Transfer tokens are issued when the server starts and last their valid_days from then. */
    private final long tokensIssuedAt = System.currentTimeMillis() / 1000;
    private final Map<String, ImportPreview> importPreviews = new HashMap<>();
    private final Map<Long, ImportTask> importTasks = new LinkedHashMap<>();
    /** Transfer token -> the import that used it, while not rolled back. */
    private final Map<String, ImportTask> usedTokens = new HashMap<>();

    private JsonObject legacyAccount(String token) {
        if (token.isEmpty()) {
            throw new ApiError(BAD_PARAM, "请提供迁移凭证");
        }
        for (JsonElement e : backend.data.getAsJsonArray("legacy_accounts")) {
            if (e.getAsJsonObject().get("transfer_token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BAD_PARAM, "迁移凭证不存在");
    }

    private long tokenExpiresAt(JsonObject legacy) {
        return tokensIssuedAt + legacy.get("valid_days").getAsLong() * 86400;
    }

    /** Totals of a legacy account; a VIP order counts only with days left. */
    private static Map<String, Integer> importSummary(JsonObject legacy) {
        Map<String, Integer> sum = new LinkedHashMap<>();
        int gold = 0, silver = 0, giftSilver = 0, vipOk = 0, vipDays = 0;
        for (JsonElement e : legacy.getAsJsonArray("recharge_orders")) {
            gold += e.getAsJsonObject().get("gold_num").getAsInt();
            silver += e.getAsJsonObject().get("silver_num").getAsInt();
        }
        for (JsonElement e : legacy.getAsJsonArray("gifts")) {
            giftSilver += e.getAsJsonObject().get("silver_num").getAsInt();
        }
        JsonArray vips = legacy.getAsJsonArray("vip_orders");
        for (JsonElement e : vips) {
            int left = e.getAsJsonObject().get("days_left").getAsInt();
            if (left > 0) {
                vipOk++;
                vipDays += left;
            }
        }
        sum.put("total_import_gold", gold);
        sum.put("total_import_silver", silver + giftSilver);
        sum.put("recharge_order_count", legacy.getAsJsonArray("recharge_orders").size());
        sum.put("recharge_gold_total", gold);
        sum.put("recharge_silver_total", silver);
        sum.put("vip_order_count", vipOk);
        sum.put("vip_days_total", vipDays);
        sum.put("gift_item_count", legacy.getAsJsonArray("gifts").size());
        sum.put("gift_silver_total", giftSilver);
        sum.put("vip_not_importable_count", vips.size() - vipOk);
        sum.put("vip_order_total_count", vips.size());
        return sum;
    }

    private static Map<String, Object> importItems(JsonObject legacy, boolean imported) {
        JsonArray recharge = legacy.getAsJsonArray("recharge_orders").deepCopy();
        JsonArray gifts = legacy.getAsJsonArray("gifts").deepCopy();
        JsonArray vip = new JsonArray();
        for (JsonElement e : legacy.getAsJsonArray("vip_orders")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int left = item.remove("days_left").getAsInt();
            item.addProperty("vip_end_time", LocalDate.now().plusDays(left).toString());
            item.addProperty("vip_days", Math.max(0, left));
            item.addProperty("import_reason", left > 0 ? "" : "会员已过期");
            vip.add(item);
        }
        for (JsonArray list : List.of(recharge, vip, gifts)) {
            for (JsonElement e : list) {
                JsonObject item = e.getAsJsonObject();
                boolean importable = !item.has("vip_days") || item.get("vip_days").getAsInt() > 0;
                item.addProperty("importable", importable ? 1 : 0);
                item.addProperty("importable_label", importable ? "可导入" : "不可导入");
                item.addProperty("imported", imported ? 1 : 0);
                item.addProperty("imported_label", imported ? "已导入" : "");
            }
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("recharge_items", recharge);
        items.put("vip_items", vip);
        items.put("gift_items", gifts);
        return items;
    }

    private static Map<String, Object> importTask(ImportTask task) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("task_id", task.id);
        out.put("status", task.rolledBack ? 2 : 1);
        out.put("status_name", task.rolledBack ? "已回滚" : "已完成");
        out.put("import_gold_total", task.summary.get("total_import_gold"));
        out.put("import_silver_total", task.summary.get("total_import_silver"));
        out.put("import_vip_days_total", task.summary.get("vip_days_total"));
        out.put("old_uid", task.legacy.get("legacy_uid").getAsLong());
        out.put("created_at", task.createdAt);
        return out;
    }

    private Object assetImportPreview(Req req) {
        User user = req.user();
        String token = req.str("transfer_token");
        JsonObject legacy = legacyAccount(token);
        long now = System.currentTimeMillis() / 1000;
        if (now >= tokenExpiresAt(legacy)) {
            throw new ApiError(BAD_PARAM, "迁移凭证已过期");
        }
        ImportTask used = usedTokens.get(token);
        Map<String, Object> credential = new LinkedHashMap<>();
        credential.put("type", legacy.get("type").getAsString());
        credential.put("type_name", legacy.get("type_name").getAsString());
        credential.put("token_mask", token.substring(0, 3) + "****" + token.substring(token.length() - 4));
        credential.put("legacy_uid", legacy.get("legacy_uid").getAsLong());
        credential.put("issued_at", tokensIssuedAt);
        credential.put("expired_at", tokenExpiresAt(legacy));
        credential.put("consume_status", used == null ? "unused" : "used");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("credential", credential);
        out.put("summary", importSummary(legacy));
        out.put("items", importItems(legacy, used != null));
        if (used != null) {
            out.put("already_imported", 1);
            out.put("binding_current_uid", used.user.uid);
            out.put("task_id", used.id);
            return out;
        }
        String previewToken = token();
        importPreviews.put(previewToken, new ImportPreview(user, legacy, now + PREVIEW_SECONDS));
        out.put("already_imported", 0);
        out.put("preview_token", previewToken);
        out.put("expires_in", PREVIEW_SECONDS);
        return out;
    }

    private Object assetImportConfirm(Req req) {
        User user = req.user();
        ImportPreview preview = importPreviews.get(req.str("preview_token"));
        if (preview == null || preview.user != user || System.currentTimeMillis() / 1000 >= preview.expiresAt) {
            throw new ApiError(BAD_PARAM, "预览已失效，请重新预览");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (preview.task != null) {
            out.put("idempotent", 1);
            out.put("task", importTask(preview.task));
            return out;
        }
        String token = preview.legacy.get("transfer_token").getAsString();
        if (usedTokens.containsKey(token)) {
            throw new ApiError(BAD_PARAM, "迁移凭证已被使用");
        }
        Map<String, Integer> summary = importSummary(preview.legacy);
        ImportTask task = new ImportTask(importTasks.size() + 1, user, preview.legacy, summary, user.vipUntil);
        user.coins += summary.get("total_import_gold") + summary.get("total_import_silver");
        if (summary.get("vip_days_total") > 0) {
            user.vipUntil = (user.isVip() ? user.vipUntil : LocalDate.now()).plusDays(summary.get("vip_days_total"));
        }
        importTasks.put(task.id, task);
        usedTokens.put(token, task);
        preview.task = task;
        addMessage(user, 9, "资产迁移", "旧账号" + preview.legacy.get("legacy_uid").getAsLong() + "的资产已导入");
        out.put("idempotent", 0);
        out.put("task", importTask(task));
        return out;
    }

    /** Admin only (uid 1, as the app shows it): takes an import's coins and VIP days back out. */
    private Object assetImportRollback(Req req) {
        if (req.user().uid != 1) {
            throw new ApiError(BAD_PARAM, "无权操作");
        }
        ImportTask task = importTasks.get(req.num("task_id", 0));
        if (task == null) {
            throw new ApiError(BAD_PARAM, "任务不存在");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("idempotent", task.rolledBack ? 1 : 0);
        if (!task.rolledBack) {
            task.rolledBack = true;
            task.user.coins -= task.summary.get("total_import_gold") + task.summary.get("total_import_silver");
            if (task.summary.get("vip_days_total") > 0) {
                task.user.vipUntil = task.vipBefore;
            }
            usedTokens.remove(task.legacy.get("transfer_token").getAsString());
        }
        out.put("task", importTask(task));
        return out;
    }

    // ---- the "mine" menu's pages: about, feedback, invite, records, wallet, withdraw, answers ----

    private void registerMine(Map<String, Route> routes) {
        routes.put("/service/about", req -> backend.data.get("about"));
        routes.put("/feedback/help", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("help_list", backend.data.get("feedback_help"));
            return out;
        });
        routes.put("/feedback/post", this::postFeedback);
        routes.put("/welfare/invite-info", this::inviteInfo);
        routes.put("/user/invite-friends", req -> page(req.user().friends, req));
        routes.put("/pay/recharge-log", req -> page(req.user().orders, req));
        routes.put("/user/gold-detail", req -> page(req.user().coinLog, req));
        routes.put("/withdraw/log", req -> page(req.user().withdrawals, req));
        routes.put("/reward/log", req -> page(req.user().rewards, req));
        routes.put("/comment/mine", req -> page(req.user().comments, req));
        routes.put("/user/wallet", this::wallet);
        routes.put("/withdraw/index", this::withdrawIndex);
        routes.put("/welfare/answer", this::answerPaper);
        routes.put("/welfare/answer-submit", this::answerSubmit);
    }

    /** One record row as the app's lists show it. */
    static Map<String, Object> record(String title, String desc, String num) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("desc", desc);
        m.put("date", LocalDateTime.now().format(TIME));
        m.put("num", num);
        return m;
    }

    /** Pays coins in (or takes them out) and keeps the line in the user's gold detail. */
    void coins(User user, int delta, String title) {
        user.coins += delta;
        user.coinLog.add(0, record(title, "余额 " + user.coins, (delta > 0 ? "+" : "") + delta + backendCoinUnit()));
    }

    /** The web pay gateway takes no payment: the order is kept, unpaid. */
    private Object payGateway(Req req) {
        User user = byToken(req.str("token"));
        if (user != null) {
            for (String goods : new String[]{"vip_goods", "gold_goods"}) {
                for (JsonElement e : backend.data.getAsJsonArray(goods)) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.get("goods_id").getAsString().equals(req.str("goods_id"))) {
                        user.orders.add(0, record(("vip_goods".equals(goods) ? "会员 " : "") + g.get("title").getAsString(),
                                "未支付", g.get("fat_price").getAsString()));
                    }
                }
            }
        }
        throw new ApiError(PAY_UNPAID, "支付通道未开通，订单未支付");
    }

    private Object postFeedback(Req req) {
        String content = req.str("content");
        if (content.isEmpty()) {
            throw new ApiError(BAD_PARAM, "请填写反馈内容");
        }
        User user = req.userOrNull();
        if (user != null) {
            addMessage(user, 8, "意见反馈", "已收到你的反馈：" + content);
        }
        return "反馈已提交，感谢你的建议";
    }

    private Object inviteInfo(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("my_code", user.inviteCode);
        out.put("desc", "已邀请" + user.friends.size() + "位好友，获得" + user.friends.size()
                * backend.data.getAsJsonObject("settings").get("invite_award").getAsInt() + backendCoinUnit());
        out.put("qr_code", "");
        out.put("rules", backend.data.get("invite_rules"));
        return out;
    }

    private static final int COINS_PER_YUAN = 1000;

    private Object wallet(Req req) {
        User user = req.user();
        String today = LocalDate.now().toString();
        int coinToday = 0, historyCoin = 0;
        for (Map<String, Object> line : user.coinLog) {
            int n = Integer.parseInt(((String) line.get("num")).replaceAll("[^-0-9]", ""));
            if (n > 0) {
                historyCoin += n;
                coinToday += ((String) line.get("date")).startsWith(today) ? n : 0;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("availableCoin", user.coins);
        out.put("availableCash", String.format("%.2f", user.coins / (double) COINS_PER_YUAN));
        out.put("coinExchangeRate", COINS_PER_YUAN + backendCoinUnit() + "=1元");
        out.put("coinUnit", backendCoinUnit());
        out.put("coin_today", coinToday);
        out.put("historyCoin", String.valueOf(historyCoin));
        out.put("historyCash", String.valueOf(user.withdrawals.size()));
        Map<String, Object> coinDetail = new LinkedHashMap<>();
        coinDetail.put("title", backendCoinUnit() + "明细");
        coinDetail.put("list", user.coinLog.subList(0, Math.min(5, user.coinLog.size())));
        out.put("coin_detail", coinDetail);
        Map<String, Object> cashDetail = new LinkedHashMap<>();
        cashDetail.put("title", "提现记录");
        cashDetail.put("list", user.withdrawals.subList(0, Math.min(5, user.withdrawals.size())));
        out.put("cash_detail", cashDetail);
        out.put("coin_explain", backend.data.get("withdraw_about"));
        return out;
    }

    private Object withdrawIndex(Req req) {
        User user = req.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("withdraw_options")) {
            JsonObject o = e.getAsJsonObject();
            int cost = o.get("coins").getAsInt();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coin_id", o.get("id").getAsString());
            m.put("name", o.get("name").getAsString());
            m.put("sub_name", cost + backendCoinUnit());
            m.put("is_withdrawable", user.coins >= cost ? 1 : 0);
            m.put("tips", user.coins >= cost ? "" : "余额不足，还差" + (cost - user.coins) + backendCoinUnit());
            list.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gold_remain", String.valueOf(user.coins));
        out.put("cash_remain", String.format("%.2f", user.coins / (double) COINS_PER_YUAN));
        out.put("gold_to_cash", COINS_PER_YUAN + backendCoinUnit() + "=1元");
        out.put("list", list);
        out.put("coin_rule", backend.data.get("withdraw_about"));
        out.put("cash_rule", backend.data.get("withdraw_about"));
        out.put("safe_info_check", user.safeCodeHash != null && !user.alipayAccount.isEmpty() ? 1 : 0);
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("name", user.alipayName);
        pay.put("account", mask(user.alipayAccount));
        out.put("pay_info", pay);
        return out;
    }

    /** Today's quiz: the questions with their right answers (the page marks each choice). */
    private Object answerPaper(Req req) {
        User user = req.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("note", LocalDate.now().equals(user.answeredOn) ? "今日红包已领取" : backend.data.get("answer_note").getAsString());
        out.put("choice_question", backend.data.get("answer_questions"));
        return out;
    }

    /** "answers" lists the chosen index of each question, comma separated; all right pays once a day. */
    private Object answerSubmit(Req req) {
        User user = req.user();
        String[] answers = req.str("answers").split(",");
        com.google.gson.JsonArray questions = backend.data.getAsJsonArray("answer_questions");
        for (int i = 0; i < questions.size(); i++) {
            if (i >= answers.length || !questions.get(i).getAsJsonObject().get("r_a").getAsString().equals(answers[i].trim())) {
                throw new ApiError(BAD_PARAM, "第" + (i + 1) + "题回答错误");
            }
        }
        if (LocalDate.now().equals(user.answeredOn)) {
            throw new ApiError(BAD_PARAM, "今日红包已领取");
        }
        user.answeredOn = LocalDate.now();
        int award = backend.data.get("answer_award").getAsInt();
        coins(user, award, "答题红包");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("num", String.valueOf(award));
        out.put("unit", backendCoinUnit());
        return out;
    }

    // ---- helpers ----

    static Map<String, Object> row(String title, String desc, String action) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("desc", desc);
        m.put("action", action);
        m.put("icon", "");
        m.put("is_click", 1);
        m.put("title_color", "#39383C");
        m.put("desc_color", "#999999");
        return m;
    }

    private static Map<String, Object> asset(String title, int value, String action) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("value", String.valueOf(value));
        m.put("action", action);
        return m;
    }

    /** The page_num page (page_size rows, 10 by default) of a list, with the PublicPage counters. */
    static Map<String, Object> page(List<?> all, Req req) {
        int size = (int) Math.max(1, req.num("page_size", 10));
        int page = (int) Math.max(1, req.num("page_num", 1));
        int total = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        out.put("total_count", all.size());
        out.put("total_page", total);
        out.put("page_size", size);
        out.put("current_page", page);
        return out;
    }

    private static String mask(String account) {
        return account.length() <= 4 ? account : account.substring(0, 2) + "****" + account.substring(account.length() - 2);
    }

    private static String token() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String hash(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
