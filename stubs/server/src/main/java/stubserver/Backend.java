/*
 * STAND-IN: the app's back end (the plat, secondary and cmn SOAP services) can't be had, so this
 * class does its work from what the app sends. Reference data (users, configs, dictionaries,
 * records, BIN table, ...) comes from seed.json; passwords, businesses, customers and file
 * records live in memory and are optionally written to a folder.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The business logic behind the 22 SOAP operations. Every method answers a JSON object shaped
 * like the app's output beans: result, resultCode ("200" ok, "205" a message for the user,
 * "401" bad credentials, "500" bad input), messageType and remark, plus the operation's fields.
 * Internal business fields start with "_" and never leave the server.
 */
public class Backend {

    /** A call that is not an operation of the endpoint, or that can't be read; answered as a SOAP fault. */
    public static class Fault extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fault(String message) {
            super(message);
        }
    }

    static final Map<String, Set<String>> ENDPOINTS = Map.of(
            "plat", Set.of("searchAppVersion"),
            "secondary", Set.of("loginVerfy", "forgetPassword", "modifyPassword", "initAppOSSClient",
                    "getReturnBusiness", "downloadBusiness", "queryBusinessInfo", "checkBusinessInfo",
                    "abandonBusiness", "checkUploadBusiness", "uploadAplBusiness", "uploadBflBusiness",
                    "uploadBusiness", "uploadAflBusiness", "saveCustomerInfo", "deleteCustomerInfo",
                    "getOptionBranchList", "bankSupportCheck"),
            "cmn", Set.of("bankCardOcr", "bankNoAnalyze", "bankCardElementsCheck"));

    /** The business status each upload operation serves (applying, before loan, signing, after loan). */
    private static final Map<String, String> UPLOAD_STAGE = Map.of("uploadAplBusiness", "01",
            "uploadBflBusiness", "05", "uploadBusiness", "10", "uploadAflBusiness", "30");
    private static final Set<String> BIZ_KEEP = Set.of("gatherId", "businessId", "status", "customerInfo",
            "recordInfo", "extendInfos", "organId", "mobileBusinessId", "businessDownloadDatetime",
            "businessSubmitDatetime", "returnDatetime", "returnReason", "returnReason1", "returnReason2",
            "updateTime", "businessUpdateDatetime", "checkResult", "bizCheckResult", "businessCheckDatetime",
            "checkDictionaryDepict", "commitTime");
    private static final Set<String> CUSTOMER_KEEP = Set.of("personId", "customerId", "customerCreateDatetime",
            "customerDownloadDatetime", "customerUpdateDatetime", "customerRecordInfo", "ignoreFlg", "delFlg",
            "chgFlg", "returnReason");
    private static final String[] RECORD_FIELDS = {"recordId", "fileName", "fileKey", "md5", "location",
            "fileWidth", "fileHeight", "videoStartDatetime", "videoEndDatetime", "videoOrientation"};
    private static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Path storeDir;
    private final JsonObject state;
    private String appVersionNo;

    /**
     * @param seed     the parsed seed.json
     * @param storeDir folder for state.json, or null to keep everything in memory; an existing
     *                 state.json there is loaded instead of the seed's users and businesses
     */
    public Backend(JsonObject seed, Path storeDir) throws IOException {
        this.seed = seed;
        this.storeDir = storeDir;
        Path file = storeDir == null ? null : storeDir.resolve("state.json");
        if (file != null && Files.exists(file)) {
            state = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        } else {
            state = new JsonObject();
            JsonObject users = new JsonObject();
            for (JsonObject u : objs(seed.getAsJsonArray("users"))) {
                users.add(str(u, "loginId"), u.deepCopy());
            }
            JsonObject businesses = new JsonObject();
            for (JsonObject b : objs(seed.getAsJsonArray("businesses"))) {
                businesses.add(str(b, "businessId"), b.deepCopy());
            }
            state.add("users", users);
            state.add("businesses", businesses);
            state.addProperty("seq", 1000);
            state.addProperty("lastTs", "");
            state.add("outbox", new JsonArray());
        }
        appVersionNo = str(seed.getAsJsonObject("app"), "appVersionNo");
    }

    // ------------------------------------------------------------------ entry point

    /**
     * Runs one SOAP operation.
     *
     * @param endpoint "plat", "secondary" or "cmn"
     * @param params   the child elements of the operation element, by local name
     * @param baseUrl  "http://host:port" as the client addressed this server
     * @return the JSON text for the operation's return element
     */
    public synchronized String call(String endpoint, String method, Map<String, String> params, String baseUrl) {
        Set<String> ops = ENDPOINTS.get(endpoint);
        if (ops == null || !ops.contains(method)) {
            throw new Fault("No operation " + method + " on endpoint " + endpoint);
        }
        JsonObject out;
        if ("cmn".equals(endpoint)) {
            out = cmn(method, params);
        } else {
            String paramName = "searchAppVersion".equals(method) ? "appVersionInput" : method + "Input";
            out = app(method, parse(params.get(paramName), paramName), baseUrl);
        }
        persist();
        return gson.toJson(out);
    }

    private JsonObject app(String method, JsonObject in, String baseUrl) {
        switch (method) {
            case "searchAppVersion":
                return searchAppVersion(in, baseUrl);
            case "loginVerfy":
                return login(in);
            case "forgetPassword":
                return forgetPassword(in);
            case "modifyPassword":
                return modifyPassword(in);
            default:
                break;
        }
        JsonObject user = user(str(in, "loginId"));
        if (user == null || bool(user, "locked") || !Objects.equals(str(user, "password"), str(in, "password"))) {
            return fail("401", "登录信息已失效，请重新登录");
        }
        switch (method) {
            case "initAppOSSClient":
                return initOss();
            case "getReturnBusiness":
                return getReturnBusiness(in, user);
            case "downloadBusiness":
                return downloadBusiness(in, user);
            case "queryBusinessInfo":
                return queryBusinessInfo(in, user);
            case "checkBusinessInfo":
                return checkBusinessInfo(in, user);
            case "abandonBusiness":
                return abandonBusiness(in, user);
            case "saveCustomerInfo":
                return saveCustomerInfo(in, user);
            case "deleteCustomerInfo":
                return deleteCustomerInfo(in, user);
            case "getOptionBranchList":
                return getOptionBranchList(in, user);
            case "bankSupportCheck":
                return bankSupportCheck(in, user);
            default:
                return upload(method, in, user);
        }
    }

    // ------------------------------------------------------------------ version, users, OSS

    private JsonObject searchAppVersion(JsonObject in, String baseUrl) {
        JsonObject app = seed.getAsJsonObject("app");
        if (!Objects.equals(str(app, "appKey"), str(in, "appKey"))) {
            return fail("205", "应用未注册（appKey 不正确），请安装正式发布的应用");
        }
        JsonObject v = new JsonObject();
        v.addProperty("appVersionNo", appVersionNo);
        v.addProperty("configVersionNo", configVersionNo());
        v.addProperty("appNamespace", str(seed, "secondaryNamespace"));
        v.addProperty("appWsdl", baseUrl + "/secondary");
        v.addProperty("appDownloadPath", baseUrl + "/download/" + str(app, "apkName"));
        JsonObject out = ok("");
        out.add("versionInfo", v);
        return out;
    }

    private JsonObject login(JsonObject in) {
        if (!Objects.equals(str(seed.getAsJsonObject("app"), "appKey"), str(in, "appKey"))) {
            return fail("205", "应用未注册（appKey 不正确），请安装正式发布的应用");
        }
        JsonObject user = user(str(in, "loginId"));
        if (user == null) {
            return fail("205", "登录ID或密码错误");
        }
        if (bool(user, "locked")) {
            return fail("205", "账户已锁定，请使用“忘记密码”重置或联系管理员");
        }
        if (!Objects.equals(str(user, "password"), str(in, "password"))) {
            int max = seed.get("maxLoginFailures").getAsInt();
            int failures = (user.has("failCount") ? user.get("failCount").getAsInt() : 0) + 1;
            user.addProperty("failCount", failures);
            if (failures >= max) {
                user.addProperty("locked", true);
                return fail("205", "密码连续错误" + max + "次，账户已锁定");
            }
            return fail("205", "登录ID或密码错误，还可尝试" + (max - failures) + "次");
        }
        user.addProperty("failCount", 0);
        JsonObject device = new JsonObject();
        for (String key : new String[] {"model", "os", "mac", "tel"}) {
            device.addProperty(key, str(in, key));
        }
        device.addProperty("time", now());
        user.add("lastLogin", device);

        JsonObject out = ok("登录成功");
        JsonObject info = user.getAsJsonObject("userInfo").deepCopy();
        info.addProperty("loginId", str(user, "loginId"));
        info.addProperty("password", str(user, "password"));
        out.add("userInfo", info);
        for (Map.Entry<String, JsonElement> e : loginData().entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        // An organ may set some configs its own way (its "configs" in the seed); they replace the common ones.
        for (JsonObject organ : objs(seed.getAsJsonArray("organs"))) {
            if (Objects.equals(str(organ, "organId"), str(info, "organId")) && organ.has("configs")) {
                JsonArray configs = out.getAsJsonArray("configs");
                for (JsonObject own : objs(organ.getAsJsonArray("configs"))) {
                    for (int i = configs.size() - 1; i >= 0; i--) {
                        if (Objects.equals(str(configs.get(i).getAsJsonObject(), "configId"), str(own, "configId"))) {
                            configs.remove(i);
                        }
                    }
                    configs.add(own.deepCopy());
                }
            }
        }
        JsonArray authorities = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("authorities")) {
            JsonObject a = new JsonObject();
            a.add("authorityId", id);
            authorities.add(a);
        }
        out.add("authoritys", authorities);
        JsonObject pwd = new JsonObject();
        pwd.addProperty("passwordRuleTips", str(seed.getAsJsonObject("passwordRule"), "tips"));
        out.add("passwordInfo", pwd);
        out.addProperty("forgetPasswordFlg", "1");
        if (bool(user, "mustChangePassword")) {
            out.addProperty("changePasswordMessage", "您正在使用临时密码，请尽快修改登录密码");
        }
        return out;
    }

    /** The configuration every login hands out; record rules in the seed are flattened into recordConfigs. */
    private JsonObject loginData() {
        JsonObject data = new JsonObject();
        for (String key : new String[] {"configs", "dictionarys", "tableConfigs", "recordTts", "bizFlowConfigs"}) {
            data.add(key, seed.getAsJsonArray(key).deepCopy());
        }
        JsonArray records = new JsonArray();
        JsonArray recordConfigs = new JsonArray();
        for (JsonObject r : objs(seed.getAsJsonArray("records"))) {
            JsonObject record = r.deepCopy();
            record.remove("mustFlg");
            record.remove("idTp");
            records.add(record);
            for (Map.Entry<String, JsonElement> e : r.getAsJsonObject("mustFlg").entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("recordId", str(r, "recordId"));
                c.addProperty("businessStatus", e.getKey());
                c.addProperty("mustFlg", e.getValue().getAsString());
                c.addProperty("changeFlg", "1");
                c.addProperty("inputMode", "");
                c.addProperty("idTp", r.has("idTp") ? str(r, "idTp") : "");
                recordConfigs.add(c);
            }
        }
        data.add("records", records);
        data.add("recordConfigs", recordConfigs);
        return data;
    }

    /** Changes whenever the configuration handed out at login changes. */
    private String configVersionNo() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(gson.toJson(loginData()).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder("CFG-");
            for (int i = 0; i < 6; i++) {
                b.append(String.format("%02x", d[i]));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject forgetPassword(JsonObject in) {
        JsonObject user = user(str(in, "loginId"));
        if (user == null) {
            return fail("205", "登录ID不存在，请确认后重新输入");
        }
        String temp = tempPassword();
        user.addProperty("password", temp);
        user.addProperty("mustChangePassword", true);
        user.addProperty("locked", false);
        user.addProperty("failCount", 0);
        JsonObject sms = new JsonObject();
        sms.addProperty("loginId", str(user, "loginId"));
        sms.addProperty("phone", str(user, "phone"));
        sms.addProperty("text", "您的临时登录密码为 " + temp + "，请登录后立即修改。");
        sms.addProperty("time", now());
        state.getAsJsonArray("outbox").add(sms);
        JsonObject out = ok("临时密码已发送至手机 " + maskPhone(str(user, "phone")) + "，请查收短信后登录");
        out.addProperty("messageType", "2");
        return out;
    }

    private JsonObject modifyPassword(JsonObject in) {
        JsonObject user = user(str(in, "loginId"));
        if (user == null || bool(user, "locked")) {
            return fail("401", "登录信息已失效，请重新登录");
        }
        String old = str(user, "password");
        if (!Objects.equals(old, str(in, "password"))) {
            return fail("205", "原密码不正确");
        }
        String newPassword = str(in, "newPassword");
        JsonObject rule = seed.getAsJsonObject("passwordRule");
        if (newPassword == null || !newPassword.matches(str(rule, "regex"))) {
            return fail("205", "新密码不符合规则：" + str(rule, "tips"));
        }
        if (newPassword.equals(old)) {
            return fail("205", "新密码不能与原密码相同");
        }
        user.addProperty("password", newPassword);
        user.addProperty("mustChangePassword", false);
        JsonObject out = ok("密码修改成功");
        out.addProperty("newPassword", newPassword);
        return out;
    }

    private JsonObject initOss() {
        JsonObject out = ok("");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("oss").entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    // ------------------------------------------------------------------ business lists and reads

    private JsonObject getReturnBusiness(JsonObject in, JsonObject user) {
        String mode = nz(str(in, "mode"));
        String query = nz(str(in, "queryCondition")).trim();
        Set<String> ids = new HashSet<>();
        for (JsonObject c : objs(in.getAsJsonArray("searchConditions"))) {
            ids.add(str(c, "businessId"));
        }
        if (!Set.of("0", "1", "2").contains(mode)) {
            return fail("500", "未知的查询模式：" + mode);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : organBusinesses(user)) {
            boolean open = !bool(b, "_abandoned") && !bool(b, "_submitted") && !bool(b, "_closed");
            String owner = str(b, "_owner");
            if (!open || (owner != null && !owner.equals(str(user, "loginId")))) {
                continue;
            }
            boolean returned = str(b, "returnDatetime") != null;
            boolean wanted = "2".equals(mode) ? ids.contains(str(b, "businessId")) : returned == "1".equals(mode);
            if (wanted && (query.isEmpty() || matches(b, query))) {
                list.add(dto(b));
            }
        }
        JsonObject out = ok("");
        out.add("businessInfo", list);
        return out;
    }

    private JsonObject downloadBusiness(JsonObject in, JsonObject user) {
        String id = str(in, "businessId");
        String appNo = str(in, "applicationNo");
        JsonObject b = null;
        for (JsonObject x : organBusinesses(user)) {
            if (id != null ? id.equals(str(x, "businessId")) : appNo != null && appNo.equalsIgnoreCase(str(x, "applicationNo"))) {
                b = x;
            }
        }
        if (b == null) {
            return fail("205", id != null ? "未找到业务号为 " + id + " 的业务" : "未找到申请编号为 " + appNo + " 的业务");
        }
        // A download hands the business over to the user who downloads it, so only its state is checked.
        String refusal = refusal(b, null);
        if (refusal != null) {
            return fail("205", refusal + "，不能下载");
        }
        b.addProperty("_owner", str(user, "loginId"));
        b.addProperty("businessDownloadDatetime", now());
        JsonObject out = ok("下载成功");
        out.add("businessInfo", dto(b));
        return out;
    }

    private JsonObject queryBusinessInfo(JsonObject in, JsonObject user) {
        String query = nz(str(in, "queryCondition")).trim();
        if (query.isEmpty()) {
            return fail("205", "请输入客户姓名、证件号码或申请编号");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : organBusinesses(user)) {
            if (!bool(b, "_abandoned") && str(b, "businessSubmitDatetime") != null && matches(b, query)) {
                found.add(b);
            }
        }
        found.sort(Comparator.comparing((JsonObject b) -> str(b, "businessSubmitDatetime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject b : found) {
            JsonObject d = dto(b);
            List<JsonObject> customers = objs(d.getAsJsonArray("customerInfo"));
            customers.sort(Comparator.comparing((JsonObject c) -> nz(str(c, "customerType")))
                    .thenComparing(c -> c.has("sortNo") ? c.get("sortNo").getAsInt() : 0));
            JsonArray sorted = new JsonArray();
            customers.forEach(sorted::add);
            d.add("customerInfo", sorted);
            list.add(d);
        }
        JsonObject out = ok("");
        out.add("businessInfo", list);
        return out;
    }

    private JsonObject checkBusinessInfo(JsonObject in, JsonObject user) {
        JsonObject bi = in.getAsJsonObject("businessInfo");
        JsonObject b = bi == null ? null : organBusiness(user, str(bi, "businessId"));
        String code;
        if (b == null) {
            code = "10";
        } else if (bool(b, "_abandoned")) {
            code = "20";
        } else if (bool(b, "_submitted") || bool(b, "_closed")) {
            code = "40";
        } else if (!Objects.equals(str(b, "businessUpdateDatetime"), str(bi, "businessUpdateDatetime"))
                || !Objects.equals(str(b, "businessStatus"), str(bi, "businessStatus"))) {
            code = "30";
        } else {
            code = "00";
        }
        JsonObject out = ok("");
        out.addProperty("bizCheckResult", code);
        return out;
    }

    private JsonObject abandonBusiness(JsonObject in, JsonObject user) {
        JsonObject bi = in.getAsJsonObject("businessInfo");
        JsonObject b = bi == null ? null : organBusiness(user, str(bi, "businessId"));
        if (b == null || bool(b, "_abandoned")) {
            JsonObject out = ok("服务器上已无此业务，已删除本地数据");
            out.addProperty("resultCode", "205");
            return out;
        }
        if (bool(b, "_submitted") || bool(b, "_closed")) {
            return fail("409", "该业务已提交，不能删除");
        }
        String owner = str(b, "_owner");
        if (owner != null && !owner.equals(str(user, "loginId"))) {
            return fail("409", "该业务由其他人员办理，不能删除");
        }
        b.addProperty("_abandoned", true);
        b.addProperty("businessUpdateDatetime", now());
        return ok("业务已删除");
    }

    // ------------------------------------------------------------------ uploads and submits

    /** checkUploadBusiness and the four upload operations: mode "0" uploads, mode "1" also submits. */
    private JsonObject upload(String method, JsonObject in, JsonObject user) {
        boolean store = !"checkUploadBusiness".equals(method);
        JsonObject bi = in.getAsJsonObject("businessInfo");
        String mode = nz(str(in, "mode"));
        if (bi == null || !Set.of("0", "1").contains(mode)) {
            return fail("500", "上传数据不完整");
        }
        String status = str(bi, "status");
        String stage = UPLOAD_STAGE.get(method);
        if (stage != null && !stage.equals(status)) {
            return fail("205", "业务状态（" + status + "）与本次提交的环节不符");
        }
        String verb = "1".equals(mode) ? "提交" : "上传";
        String id = str(bi, "businessId");
        JsonObject b = null;
        if (id != null) {
            b = organBusiness(user, id);
            if (b == null) {
                return fail("205", "服务器上不存在该业务（" + id + "）");
            }
        } else if (str(bi, "mobileBusinessId") != null) {
            // A resend after a lost reply carries the same mobile id, so it updates the same business.
            for (JsonObject x : organBusinesses(user)) {
                if (str(bi, "mobileBusinessId").equals(str(x, "mobileBusinessId")) && !bool(x, "_abandoned")) {
                    b = x;
                }
            }
        }
        if (b != null && refusal(b, user) != null) {
            return fail("205", refusal(b, user) + "，不能" + verb);
        }

        // Customers changed on the server since the app downloaded them: ask whether to skip them.
        JsonArray conflicts = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject c : objs(bi.getAsJsonArray("customerInfo"))) {
            JsonObject sc = b == null ? null : customer(b, str(c, "customerId"));
            if (sc != null && !"1".equals(str(c, "ignoreFlg")) && !"1".equals(str(c, "delFlg"))
                    && str(c, "customerDownloadDatetime") != null
                    && nz(str(sc, "customerUpdateDatetime")).compareTo(str(c, "customerDownloadDatetime")) > 0) {
                conflicts.add(str(c, "customerId"));
                names.add(str(sc, "customerName"));
            }
        }
        if (conflicts.size() > 0) {
            JsonObject out = fail("205", "客户 " + String.join("、", names) + " 的信息已在服务器上被修改，是否忽略这些客户继续" + verb + "？");
            out.addProperty("remarkType", "1");
            out.add("customerId", conflicts);
            return out;
        }

        String ts = now();
        JsonObject nb = b == null ? newBusiness(user, bi, ts) : b.deepCopy();
        for (Map.Entry<String, JsonElement> e : bi.entrySet()) {
            if (!BIZ_KEEP.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                nb.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        nb.addProperty("businessStatus", status);
        JsonArray customerReplies = new JsonArray();
        for (JsonObject c : objs(bi.getAsJsonArray("customerInfo"))) {
            if ("1".equals(str(c, "ignoreFlg"))) {
                continue;
            }
            String cid = str(c, "customerId");
            JsonObject sc = customer(nb, cid);
            if ("1".equals(str(c, "delFlg"))) {
                if (sc != null) {
                    removeCustomer(nb, cid);
                }
                continue;
            }
            if (cid != null && sc == null) {
                return fail("205", "客户 " + str(c, "customerName") + " 在服务器上已不存在，请重新下载业务");
            }
            if (sc == null) {
                sc = newCustomer(nb, c, ts);
            }
            copyCustomer(c, sc, ts);
            JsonObject reply = customerReply(c, sc);
            reply.add("customerRecordInfo", mergeRecords(sc, "customerRecordInfo", c.getAsJsonArray("customerRecordInfo"), ts));
            customerReplies.add(reply);
        }
        JsonArray recordReplies = mergeRecords(nb, "recordInfo", bi.getAsJsonArray("recordInfo"), ts);
        for (JsonObject x : objs(bi.getAsJsonArray("extendInfos"))) {
            JsonArray extend = array(nb, "extendInfos");
            for (Iterator<JsonElement> it = extend.iterator(); it.hasNext(); ) {
                if (Objects.equals(str(it.next().getAsJsonObject(), "tableConfigId"), str(x, "tableConfigId"))) {
                    it.remove();
                }
            }
            JsonObject e = x.deepCopy();
            e.addProperty("businessId", str(nb, "businessId"));
            if (str(e, "extendInfoId") == null) {
                e.addProperty("extendInfoId", nextId("E"));
            }
            extend.add(e);
        }

        String problem = validate(nb, user, "1".equals(mode));
        if (problem != null) {
            return fail("205", problem + "，不能" + verb);
        }
        if (!store) {
            return ok("校验通过");
        }
        nb.addProperty("businessUpdateDatetime", ts);
        nb.addProperty("_owner", str(user, "loginId"));
        if ("1".equals(mode)) {
            nb.addProperty("_submitted", true);
            nb.addProperty("businessSubmitDatetime", ts);
            nb.addProperty("commitTime", ts);
            for (String k : new String[] {"returnDatetime", "returnReason", "returnReason1", "returnReason2",
                    "checkResult", "businessCheckDatetime", "checkDictionaryDepict"}) {
                nb.remove(k);
            }
        }
        state.getAsJsonObject("businesses").add(str(nb, "businessId"), nb);

        JsonObject reply = new JsonObject();
        reply.addProperty("businessId", str(nb, "businessId"));
        reply.addProperty("businessUpdateDatetime", ts);
        reply.addProperty("updateTime", ts);
        reply.addProperty("businessStatus", status);
        reply.add("customerInfo", customerReplies);
        reply.add("recordInfo", recordReplies);
        JsonObject out = ok(verb + "成功");
        out.add("businessInfo", reply);
        return out;
    }

    /** Server-side rules a stored business must meet; null when it meets them. */
    private String validate(JsonObject b, JsonObject user, boolean submit) {
        String appNo = str(b, "applicationNo");
        if (appNo != null && !appNo.isEmpty() && !"0".equals(config("00050"))) {
            String pattern = config("00001");
            if (pattern != null && !pattern.isEmpty() && !appNo.matches(pattern)) {
                return nz(config("00025"));
            }
            for (JsonObject x : organBusinesses(user)) {
                if (appNo.equalsIgnoreCase(str(x, "applicationNo")) && !bool(x, "_abandoned")
                        && !Objects.equals(str(x, "businessId"), str(b, "businessId"))) {
                    return "申请编号 " + appNo + " 已被其他业务使用";
                }
            }
        }
        for (JsonObject c : objs(b.getAsJsonArray("customerInfo"))) {
            if ("0".equals(str(c, "idType")) && !validIdNo(str(c, "idNo"))) {
                return "客户 " + str(c, "customerName") + " 的身份证号码校验不通过";
            }
        }
        if (submit) {
            boolean primary = false;
            for (JsonObject c : objs(b.getAsJsonArray("customerInfo"))) {
                primary |= "0".equals(str(c, "customerType"));
            }
            if (!primary) {
                return "缺少" + dictionary("OrgCusTp", "0");
            }
        }
        return null;
    }

    private JsonObject newBusiness(JsonObject user, JsonObject bi, String ts) {
        JsonObject info = user.getAsJsonObject("userInfo");
        JsonObject b = new JsonObject();
        b.addProperty("businessId", "BIZ" + ts.substring(0, 8) + nextId(""));
        b.addProperty("organId", str(info, "organId"));
        b.addProperty("branchId", str(info, "branchId"));
        b.addProperty("dealerGroupId", str(info, "dealerGroupId"));
        b.addProperty("terminalGroupId", str(info, "terminalGroupId"));
        b.addProperty("terminalGroupName", str(info, "terminalGroupName"));
        b.addProperty("createTime", str(bi, "createTime") != null ? str(bi, "createTime") : ts);
        b.addProperty("businessCreateWay", "1");
        if (str(bi, "mobileBusinessId") != null) {
            b.addProperty("mobileBusinessId", str(bi, "mobileBusinessId"));
        }
        b.add("customerInfo", new JsonArray());
        b.addProperty("_owner", str(user, "loginId"));
        return b;
    }

    private JsonObject newCustomer(JsonObject b, JsonObject c, String ts) {
        JsonObject sc = new JsonObject();
        sc.addProperty("customerId", "C" + nextId(""));
        sc.addProperty("customerCreateDatetime", ts);
        sc.addProperty("customerCreateWay", str(c, "customerCreateWay") != null ? str(c, "customerCreateWay") : "1");
        array(b, "customerInfo").add(sc);
        return sc;
    }

    private void copyCustomer(JsonObject from, JsonObject to, String ts) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!CUSTOMER_KEEP.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        to.addProperty("customerUpdateDatetime", ts);
    }

    private JsonObject customerReply(JsonObject sent, JsonObject stored) {
        JsonObject r = new JsonObject();
        r.add("personId", sent.get("personId"));
        for (String k : new String[] {"customerId", "customerCreateDatetime", "customerUpdateDatetime"}) {
            r.addProperty(k, str(stored, k));
        }
        return r;
    }

    /** Stores the sent files (one per record id) under owner[key]; answers their new file ids. */
    private JsonArray mergeRecords(JsonObject owner, String key, JsonArray sent, String ts) {
        JsonArray replies = new JsonArray();
        for (JsonObject r : objs(sent)) {
            JsonArray stored = array(owner, key);
            for (Iterator<JsonElement> it = stored.iterator(); it.hasNext(); ) {
                if (Objects.equals(str(it.next().getAsJsonObject(), "recordId"), str(r, "recordId"))) {
                    it.remove();
                }
            }
            JsonObject sr = new JsonObject();
            for (String f : RECORD_FIELDS) {
                if (r.has(f) && !r.get(f).isJsonNull()) {
                    sr.add(f, r.get(f));
                }
            }
            sr.addProperty("fileId", "F" + nextId(""));
            sr.addProperty("recordUpdateDatetime", ts);
            sr.addProperty("dispFlag", "1");
            stored.add(sr);
            JsonObject reply = new JsonObject();
            reply.add("customerRecordId", r.get("customerRecordId"));
            reply.addProperty("recordId", str(r, "recordId"));
            reply.addProperty("fileId", str(sr, "fileId"));
            reply.addProperty("recordUpdateDatetime", ts);
            replies.add(reply);
        }
        return replies;
    }

    // ------------------------------------------------------------------ customers

    private JsonObject saveCustomerInfo(JsonObject in, JsonObject user) {
        JsonObject bi = in.getAsJsonObject("businessInfo");
        List<JsonObject> sent = objs(bi == null ? null : bi.getAsJsonArray("customerInfo"));
        if (sent.isEmpty()) {
            return fail("500", "缺少客户信息");
        }
        JsonObject c = sent.get(0);
        String ts = now();
        String id = str(bi, "businessId");
        JsonObject b;
        if (id != null) {
            b = organBusiness(user, id);
            if (b == null) {
                return fail("205", "服务器上不存在该业务（" + id + "）");
            }
            if (refusal(b, user) != null) {
                return fail("205", refusal(b, user) + "，不能保存客户");
            }
        } else {
            b = newBusiness(user, bi, ts);
            for (String k : new String[] {"applicationNo", "businessType"}) {
                if (str(bi, k) != null) {
                    b.addProperty(k, str(bi, k));
                }
            }
            b.addProperty("businessStatus", str(bi, "status"));
        }
        if ("0".equals(str(c, "idType")) && !validIdNo(str(c, "idNo"))) {
            return fail("205", "身份证号码校验不通过，请核对");
        }
        String cid = str(c, "customerId");
        JsonObject sc = customer(b, cid);
        if (cid != null && sc == null) {
            return fail("205", "该客户在服务器上已不存在，请重新下载业务");
        }
        for (JsonObject x : objs(b.getAsJsonArray("customerInfo"))) {
            if (x != sc && Objects.equals(str(x, "idType"), str(c, "idType")) && nz(str(c, "idNo")).equalsIgnoreCase(str(x, "idNo"))) {
                return fail("205", "该业务中已存在证件号码为 " + str(c, "idNo") + " 的客户");
            }
        }
        if (sc == null) {
            sc = newCustomer(b, c, ts);
        }
        copyCustomer(c, sc, ts);
        b.addProperty("businessUpdateDatetime", ts);
        state.getAsJsonObject("businesses").add(str(b, "businessId"), b);

        JsonArray customers = new JsonArray();
        customers.add(customerReply(c, sc));
        JsonObject reply = new JsonObject();
        reply.addProperty("businessId", str(b, "businessId"));
        reply.addProperty("businessUpdateDatetime", ts);
        reply.addProperty("updateTime", ts);
        reply.add("customerInfo", customers);
        JsonObject out = ok("客户信息已保存");
        out.add("businessInfo", reply);
        return out;
    }

    private JsonObject deleteCustomerInfo(JsonObject in, JsonObject user) {
        JsonObject bi = in.getAsJsonObject("businessInfo");
        JsonObject b = bi == null ? null : organBusiness(user, str(bi, "businessId"));
        if (b == null) {
            return fail("205", "服务器上不存在该业务");
        }
        if (refusal(b, user) != null) {
            return fail("205", refusal(b, user) + "，不能删除客户");
        }
        List<JsonObject> sent = objs(bi.getAsJsonArray("customerInfo"));
        String cid = sent.isEmpty() ? null : str(sent.get(0), "customerId");
        if (customer(b, cid) == null) {
            return fail("205", "该客户在服务器上已不存在");
        }
        removeCustomer(b, cid);
        String ts = now();
        b.addProperty("businessUpdateDatetime", ts);
        JsonObject reply = new JsonObject();
        reply.addProperty("businessId", str(b, "businessId"));
        reply.addProperty("businessUpdateDatetime", ts);
        JsonObject out = ok("客户已删除");
        out.add("businessInfo", reply);
        return out;
    }

    // ------------------------------------------------------------------ branches and bank cards

    private JsonObject getOptionBranchList(JsonObject in, JsonObject user) {
        String branchId = str(in, "branchId") != null ? str(in, "branchId") : str(user.getAsJsonObject("userInfo"), "branchId");
        String type = str(in, "optionBranchType");
        String businessType = str(in, "businessType");
        JsonArray list = new JsonArray();
        for (JsonObject o : objs(seed.getAsJsonArray("optionBranches"))) {
            JsonArray types = o.getAsJsonArray("businessTypes");
            if (Objects.equals(branchId, str(o, "branchId")) && Objects.equals(type, str(o, "optionBranchType"))
                    && (types == null || businessType == null || types.contains(new JsonPrimitive(businessType)))) {
                JsonObject d = new JsonObject();
                d.addProperty("optionBranchId", str(o, "optionBranchId"));
                d.addProperty("optionBranchName", str(o, "optionBranchName"));
                list.add(d);
            }
        }
        if (list.size() == 0) {
            return fail("205", "所属分公司未配置可选的" + ("0".equals(type) ? "归属银行" : "归属事业部"));
        }
        JsonObject out = ok("");
        out.add("optionBranchList", list);
        return out;
    }

    private JsonObject bankSupportCheck(JsonObject in, JsonObject user) {
        JsonObject bi = in.getAsJsonObject("businessInfo");
        String cardNo = digits(bi == null ? null : str(bi, "cardNo"));
        String orgCode = bi == null ? null : str(bi, "orgCode");
        JsonObject bin = bin(cardNo);
        if (orgCode == null || orgCode.isEmpty()) {
            orgCode = bin == null ? null : str(bin, "orgCode");
        }
        if (orgCode == null) {
            return fail("205", "无法识别卡号所属银行");
        }
        String organId = str(user.getAsJsonObject("userInfo"), "organId");
        boolean supported = false;
        for (JsonObject o : objs(seed.getAsJsonArray("organs"))) {
            if (organId.equals(str(o, "organId"))) {
                supported = o.getAsJsonArray("supportedBanks").contains(new JsonPrimitive(orgCode));
            }
        }
        JsonObject out = ok(supported ? "该银行支持代扣" : "该银行暂不支持代扣，请更换银行卡");
        out.addProperty("chkResult", supported ? "1" : "0");
        return out;
    }

    private JsonObject cmn(String method, Map<String, String> params) {
        JsonObject account = seed.getAsJsonObject("cmnAccount");
        if (!Objects.equals(str(account, "loginId"), params.get("arg0")) || !Objects.equals(str(account, "password"), params.get("arg1"))) {
            return fail("401", "接口账号或密码错误");
        }
        if (!"0".equals(params.get("arg2"))) {
            return fail("500", "不支持的数据类型：" + params.get("arg2"));
        }
        JsonObject push = parse(params.get("arg3"), "arg3");
        switch (method) {
            case "bankNoAnalyze": {
                String cardNo = digits(str(push, "bankNo"));
                JsonObject bin = bin(cardNo);
                if (bin == null) {
                    return fail("205", "无法识别该卡号所属银行，请手动输入开户行");
                }
                JsonObject out = ok("");
                out.add("bankCardInfo", cardInfo(bin, cardNo));
                return out;
            }
            case "bankCardOcr": {
                String cardNo = cardNumberIn(str(push, "frontInfo"));
                if (cardNo == null) {
                    return fail("205", "未能从图片中识别出银行卡号，请重新拍摄或手动输入");
                }
                JsonObject out = ok("");
                out.add("bankCardInfo", cardInfo(bin(cardNo), cardNo.replaceAll("(\\d{4})(?=\\d)", "$1 ")));
                return out;
            }
            default:
                return elementsCheck(push);
        }
    }

    /** Compares the card, name and ID number with what can be checked here: BIN, check digits, stored customers. */
    private JsonObject elementsCheck(JsonObject push) {
        String cardNo = digits(str(push, "bankCardNo"));
        String name = nz(str(push, "customerName")).trim();
        String idNo = nz(str(push, "idNo")).trim().toUpperCase();
        List<String> reasons = new ArrayList<>();
        if (!luhn(cardNo) || bin(cardNo) == null) {
            reasons.add("银行卡号无效");
        }
        if (!validIdNo(idNo)) {
            reasons.add("身份证号码无效");
        }
        for (JsonObject b : objs(businesses())) {
            for (JsonObject c : objs(b.getAsJsonArray("customerInfo"))) {
                if (idNo.equalsIgnoreCase(str(c, "idNo")) && !name.equals(str(c, "customerName")) && !reasons.contains("姓名与证件号码不一致")) {
                    reasons.add("姓名与证件号码不一致");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("fee", str(seed, "elementsCheckFee"));
        data.addProperty("order", "EC" + now() + nextId(""));
        data.addProperty("result", reasons.isEmpty() ? "认证一致" : "认证不一致：" + String.join("；", reasons));
        data.addProperty("resultID", reasons.isEmpty() ? "1" : "2");
        JsonObject out = ok("");
        out.add("data", data);
        return out;
    }

    private JsonObject cardInfo(JsonObject bin, String cardNo) {
        JsonObject info = new JsonObject();
        info.addProperty("bankName", str(bin, "bankName"));
        info.addProperty("orgCode", str(bin, "orgCode"));
        info.addProperty("cardType", str(bin, "cardType"));
        info.addProperty("cardNo", cardNo);
        return info;
    }

    /**
     * Finds a card number (Luhn-valid, known BIN) printed on the base64 image as {@link #printedDigits} reads print.
     */
    private String cardNumberIn(String frontInfo) {
        if (frontInfo == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\d{16,19}").matcher(printedDigits(Base64.getDecoder().decode(frontInfo)));
        while (m.find()) {
            String no = digits(m.group());
            if (luhn(no) && bin(no) != null) {
                return no;
            }
        }
        return null;
    }

    /**
     * The digits printed on a photo in the one type face this reader knows: a row of 12-pixel grey
     * cells starting one cell in from a corner, digit d in grey 30 + 20d, ending at the first cell
     * that isn't grey. The photo may be turned, so the row is read from each corner; one line each.
     */
    static String printedDigits(byte[] image) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(image));
        } catch (IOException | RuntimeException e) {
            return "";
        }
        if (img == null) {
            return "";
        }
        int w = img.getWidth(), h = img.getHeight();
        StringBuilder out = new StringBuilder();
        for (int turn = 0; turn < 4; turn++) {
            for (int i = 0; i < 19; i++) {
                int along = 12 * (i + 1) + 6, across = 18;
                int x = turn == 0 ? along : turn == 1 ? w - 1 - across : turn == 2 ? w - 1 - along : across;
                int y = turn == 0 ? across : turn == 1 ? along : turn == 2 ? h - 1 - across : h - 1 - along;
                if (x < 0 || y < 0 || x >= w || y >= h) {
                    break;
                }
                int rgb = img.getRGB(x, y), r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                int digit = Math.round((g - 30) / 20f);
                if (Math.abs(r - g) > 24 || Math.abs(b - g) > 24 || digit < 0 || digit > 9) {
                    break;
                }
                out.append(digit);
            }
            out.append('\n');
        }
        return out.toString();
    }

    private JsonObject bin(String cardNo) {
        JsonObject best = null;
        for (JsonObject b : objs(seed.getAsJsonArray("bins"))) {
            if (cardNo != null && cardNo.startsWith(str(b, "bin")) && (best == null || str(b, "bin").length() > str(best, "bin").length())) {
                best = b;
            }
        }
        return best;
    }

    static boolean luhn(String no) {
        if (no == null || no.length() < 12) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Mainland resident ID: 18 characters, a real birth date and the ISO 7064 check character. */
    static boolean validIdNo(String id) {
        if (id == null || !id.toUpperCase().matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            java.time.LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ------------------------------------------------------------------ settings (tests, /admin)

    public synchronized void setAppVersion(String versionNo) {
        appVersionNo = versionNo;
    }

    public synchronized String appVersion() {
        return appVersionNo;
    }

    /** All stored businesses, internal fields included. */
    public synchronized JsonArray businesses() {
        JsonArray list = new JsonArray();
        state.getAsJsonObject("businesses").entrySet().forEach(e -> list.add(e.getValue().deepCopy()));
        return list;
    }

    /** Text messages the back end "sent" (temporary passwords). */
    public synchronized JsonArray outbox() {
        return state.getAsJsonArray("outbox").deepCopy();
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject parse(String json, String name) {
        if (json == null) {
            throw new Fault("Missing parameter " + name);
        }
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fault("Parameter " + name + " is not a JSON object");
        }
    }

    private void persist() {
        if (storeDir == null) {
            return;
        }
        try {
            Files.createDirectories(storeDir);
            Path tmp = storeDir.resolve("state.json.tmp");
            Files.writeString(tmp, gson.toJson(state), StandardCharsets.UTF_8);
            Files.move(tmp, storeDir.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the store in " + storeDir, e);
        }
    }

    private JsonObject user(String loginId) {
        return loginId == null ? null : state.getAsJsonObject("users").getAsJsonObject(loginId);
    }

    private List<JsonObject> organBusinesses(JsonObject user) {
        String organId = str(user.getAsJsonObject("userInfo"), "organId");
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("businesses").entrySet()) {
            if (organId.equals(str(e.getValue().getAsJsonObject(), "organId"))) {
                list.add(e.getValue().getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject organBusiness(JsonObject user, String businessId) {
        for (JsonObject b : organBusinesses(user)) {
            if (Objects.equals(businessId, str(b, "businessId"))) {
                return b;
            }
        }
        return null;
    }

    /** Why the user (null: any user) may not work on the business now, or null. */
    private String refusal(JsonObject b, JsonObject user) {
        String owner = str(b, "_owner");
        if (bool(b, "_abandoned")) {
            return "该业务已作废";
        } else if (bool(b, "_submitted")) {
            return "该业务已提交，正在审核中";
        } else if (bool(b, "_closed")) {
            return "该业务已办结";
        } else if (owner != null && user != null && !owner.equals(str(user, "loginId"))) {
            return "该业务已由其他人员（" + owner + "）办理";
        }
        return null;
    }

    private static boolean matches(JsonObject b, String query) {
        if (query.equalsIgnoreCase(str(b, "applicationNo")) || query.equals(str(b, "businessId"))) {
            return true;
        }
        for (JsonObject c : objs(b.getAsJsonArray("customerInfo"))) {
            if (nz(str(c, "customerName")).contains(query) || query.equalsIgnoreCase(str(c, "idNo"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject customer(JsonObject b, String customerId) {
        for (JsonObject c : objs(b.getAsJsonArray("customerInfo"))) {
            if (customerId != null && customerId.equals(str(c, "customerId"))) {
                return c;
            }
        }
        return null;
    }

    private static void removeCustomer(JsonObject b, String customerId) {
        b.getAsJsonArray("customerInfo").remove(customer(b, customerId));
    }

    /** The business as the app's BusinessInfoDto: no internal fields, status and update time under every name the app reads. */
    private static JsonObject dto(JsonObject b) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                d.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        d.addProperty("status", str(b, "businessStatus"));
        d.addProperty("updateTime", str(b, "businessUpdateDatetime"));
        if (!d.has("customerInfo")) {
            d.add("customerInfo", new JsonArray());
        }
        return d;
    }

    private String config(String id) {
        for (JsonObject c : objs(seed.getAsJsonArray("configs"))) {
            if (id.equals(str(c, "configId"))) {
                return str(c, "configValue");
            }
        }
        return null;
    }

    private String dictionary(String type, String key) {
        for (JsonObject d : objs(seed.getAsJsonArray("dictionarys"))) {
            if (type.equals(str(d, "codeType")) && key.equals(str(d, "codeKey"))) {
                return str(d, "codeValue");
            }
        }
        return key;
    }

    /** A timestamp in the app's yyyyMMddHHmmss form, strictly later than the previous one so each change gets its own. */
    private String now() {
        String ts = LocalDateTime.now().format(TS);
        String last = str(state, "lastTs");
        if (last != null && ts.compareTo(last) <= 0) {
            ts = LocalDateTime.parse(last, TS).plusSeconds(1).format(TS);
        }
        state.addProperty("lastTs", ts);
        return ts;
    }

    private String nextId(String prefix) {
        int n = state.get("seq").getAsInt() + 1;
        state.addProperty("seq", n);
        return prefix + String.format("%08d", n);
    }

    private String tempPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            b.append(i % 2 == 0 ? letters.charAt(random.nextInt(letters.length())) : (char) ('2' + random.nextInt(8)));
        }
        return b.toString();
    }

    private static String maskPhone(String phone) {
        return phone == null || phone.length() < 7 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static JsonObject ok(String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("resultCode", "200");
        o.addProperty("messageType", "0");
        o.addProperty("remark", remark);
        return o;
    }

    private static JsonObject fail(String code, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("resultCode", code);
        o.addProperty("messageType", "2");
        o.addProperty("remark", remark);
        return o;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /** The value as text; absent, null, non-primitive and empty values all read as null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        String s = e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        return s == null || s.isEmpty() ? null : s;
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String digits(String s) {
        return s == null ? null : s.replaceAll("\\D", "");
    }

}
