/* Part of the backend stand-in (see Backend.java): accounts, profile, addresses, contact and
   service requests, and the info pages (served as HTML). Seed: stubs/data/account.json. */
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class AccountRoutes {
    private static final String[] WEB_PAGES = {"about_us", "faq", "terms", "privacy_policy"};

    static void register(final Backend backend) {
        backend.route("login", postOnly(req -> {
            JsonObject user = userByEmail(backend, req.get("email"));
            if (user == null || !str(user, "password").equals(req.get("password"))) {
                return reply(0, text(req, "Wrong email or password", "البريد الإلكتروني أو كلمة المرور غير صحيحة"));
            }
            if (!req.get("reg_id").isEmpty()) {
                user.addProperty("reg_id", req.get("reg_id"));
            }
            JsonObject reply = reply(1, text(req, "Signed in", "تم تسجيل الدخول"));
            reply.addProperty("userid", str(user, "user_id"));
            reply.addProperty("username", str(user, "first_name"));
            reply.addProperty("about_us", req.base + "web/about_us");
            JsonArray categories = new JsonArray();
            for (JsonElement e : array(backend.data, "categories")) {
                JsonObject category = e.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.addProperty("category_id", str(category, "id"));
                detail.addProperty("category_name", str(category, req.arabic() ? "name_ar" : "name_en"));
                detail.addProperty("category_image", url(req, str(category, "image")));
                categories.add(detail);
            }
            reply.add("category_details", categories);
            return reply;
        }));
        backend.route("signup", postOnly(req -> {
            String email = req.get("email").trim();
            if (req.get("first_name").trim().isEmpty() || !email.contains("@") || req.get("password").isEmpty()) {
                return reply(0, text(req, "Please enter your name, email and password", "يرجى إدخال الاسم والبريد الإلكتروني وكلمة المرور"));
            }
            if (userByEmail(backend, email) != null) {
                return reply(0, text(req, "This email is already registered", "هذا البريد الإلكتروني مسجل بالفعل"));
            }
            JsonArray users = array(backend.data, "users");
            JsonObject user = new JsonObject();
            user.addProperty("user_id", nextId(users, "user_id"));
            user.addProperty("first_name", req.get("first_name").trim());
            user.addProperty("last_name", req.get("last_name").trim());
            user.addProperty("email", email);
            user.addProperty("password", req.get("password"));
            user.addProperty("mobile", req.get("mobile").trim());
            user.addProperty("gender", req.get("gender"));
            user.addProperty("lang", req.arabic() ? "2" : "1");
            user.addProperty("reg_id", req.get("reg_id"));
            user.addProperty("total_invoice_points", "0");
            users.add(user);
            JsonObject reply = reply(1, text(req, "Registered", "تم التسجيل"));
            reply.addProperty("userid", str(user, "user_id"));
            reply.addProperty("about_us", req.base + "web/about_us");
            String banner = "";
            for (JsonElement e : array(backend.data, "banners")) {
                JsonObject b = e.getAsJsonObject();
                if (banner.isEmpty() && "homescreen".equals(str(b, "position")) && "1".equals(str(b, "banner_status"))) {
                    banner = url(req, str(b, "banner_image"));
                }
            }
            reply.addProperty("banner_image", banner);
            return reply;
        }));
        backend.route("forgotpassword", req -> {
            JsonObject user = userByEmail(backend, req.get("email"));
            if (user == null) {
                return reply(0, text(req, "No account is registered with this email", "لا يوجد حساب مسجل بهذا البريد الإلكتروني"));
            }
            return reply(1, text(req, "A link to reset your password has been sent to ", "تم إرسال رابط إعادة تعيين كلمة المرور إلى ") + str(user, "email"));
        });
        backend.route("profiledetails", req -> {
            JsonObject user = userById(backend, req.get("user_id"));
            if (user == null) {
                return reply(0, text(req, "User not found", "المستخدم غير موجود"));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("profile_id", str(user, "user_id"));
            detail.addProperty("username", str(user, "first_name"));
            detail.addProperty("lastname", str(user, "last_name"));
            detail.addProperty("email", str(user, "email"));
            detail.addProperty("phone_number", str(user, "mobile"));
            detail.addProperty("gender", str(user, "gender"));
            detail.addProperty("total_invoice_points", str(user, "total_invoice_points"));
            JsonArray details = new JsonArray();
            details.add(detail);
            JsonObject reply = reply(1, "");
            reply.add("user_details", details);
            return reply;
        });
        backend.route("editprofile", postOnly(req -> {
            JsonObject user = userById(backend, req.get("user_id"));
            if (user == null) {
                return reply(0, text(req, "User not found", "المستخدم غير موجود"));
            }
            JsonObject owner = userByEmail(backend, req.get("email"));
            if (owner != null && owner != user) {
                return reply(0, text(req, "This email is already registered", "هذا البريد الإلكتروني مسجل بالفعل"));
            }
            for (String field : new String[]{"first_name", "last_name", "email", "mobile", "gender", "password"}) {
                if (!req.get(field).trim().isEmpty()) {
                    user.addProperty(field, req.get(field).trim());
                }
            }
            return reply(1, text(req, "Your profile has been updated", "تم تحديث ملفك الشخصي"));
        }));
        backend.route("changelanguage", req -> {
            JsonObject user = userById(backend, req.get("user_id"));
            if (user == null) {
                return reply(0, text(req, "User not found", "المستخدم غير موجود"));
            }
            if (!req.get("lang").equals("1") && !req.get("lang").equals("2")) {
                return reply(0, "Unknown language");
            }
            user.addProperty("lang", req.get("lang"));
            return reply(1, text(req, "Language changed", "تم تغيير اللغة"));
        });

        backend.route("addresslist", req -> {
            if (userById(backend, req.get("user_id")) == null) {
                return reply(0, text(req, "User not found", "المستخدم غير موجود"));
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : array(backend.data, "addresses")) {
                JsonObject address = e.getAsJsonObject();
                if (!str(address, "user_id").equals(req.get("user_id"))) {
                    continue;
                }
                JsonObject type = addressType(backend, str(address, "table_name"));
                JsonObject area = area(backend, str(address, "area_id"));
                JsonObject stored = address.getAsJsonObject("values");
                JsonObject values = new JsonObject();
                values.addProperty("address_id", str(address, "address_id"));
                values.addProperty("area", str(area, "name_en"));
                values.addProperty("area_arabic", str(area, "name_ar"));
                JsonArray fields = type.getAsJsonArray("fields");
                for (int i = 0; i < 8; i++) {
                    values.addProperty("label_" + i, i < fields.size() ? str(stored, str(fields.get(i).getAsJsonObject(), "name")) : "");
                }
                JsonObject item = new JsonObject();
                item.addProperty("type_name", str(type, req.arabic() ? "name_ar" : "name_en"));
                item.addProperty("address_name", str(values, "label_0").isEmpty() ? str(item, "type_name") : str(values, "label_0"));
                item.add("values", values);
                list.add(item);
            }
            JsonObject reply = reply(1, "");
            reply.add("address_list", list);
            return reply;
        });
        backend.route("addressform", req -> {
            JsonArray governorates = new JsonArray();
            for (JsonElement e : array(backend.data, "address_governorates")) {
                JsonObject governorate = e.getAsJsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement a : governorate.getAsJsonArray("areas")) {
                    JsonObject area = new JsonObject();
                    area.addProperty("area_id", str(a.getAsJsonObject(), "area_id"));
                    area.addProperty("area_name", str(a.getAsJsonObject(), req.arabic() ? "name_ar" : "name_en"));
                    areas.add(area);
                }
                JsonObject item = new JsonObject();
                item.addProperty("governance", str(governorate, req.arabic() ? "name_ar" : "name_en"));
                item.add("area_list", areas);
                governorates.add(item);
            }
            JsonArray types = new JsonArray();
            for (JsonElement e : array(backend.data, "address_types")) {
                JsonObject type = e.getAsJsonObject();
                JsonArray fields = new JsonArray();
                for (JsonElement f : type.getAsJsonArray("fields")) {
                    JsonObject seed = f.getAsJsonObject();
                    JsonObject field = new JsonObject();
                    field.addProperty("label_name", str(seed, req.arabic() ? "label_ar" : "label_en"));
                    field.addProperty("name", str(seed, "name"));
                    field.addProperty("type", str(seed, "type"));
                    field.addProperty("required", str(seed, "required"));
                    field.addProperty("numbers_only", str(seed, "numbers_only"));
                    field.addProperty("status", "1");
                    fields.add(field);
                }
                JsonObject item = new JsonObject();
                item.addProperty("address_type_name", str(type, req.arabic() ? "name_ar" : "name_en"));
                item.addProperty("table_name", str(type, "table_name"));
                item.add("fields", fields);
                types.add(item);
            }
            JsonObject reply = reply(1, "");
            reply.add("area_list", governorates);
            reply.add("address_details", types);
            return reply;
        });
        backend.route("addaddress", req -> {
            if (userById(backend, req.get("userid")) == null) {
                return reply(0, text(req, "User not found", "المستخدم غير موجود"));
            }
            JsonObject address = new JsonObject();
            JsonObject refused = fillAddress(backend, req, address);
            if (refused != null) {
                return refused;
            }
            JsonArray addresses = array(backend.data, "addresses");
            address.addProperty("address_id", nextId(addresses, "address_id"));
            address.addProperty("user_id", req.get("userid"));
            addresses.add(address);
            return reply(1, text(req, "Address added", "تمت إضافة العنوان"));
        });
        backend.route("update_address", req -> {
            JsonObject address = null;
            for (JsonElement e : array(backend.data, "addresses")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "address_id").equals(req.get("address_id")) && str(a, "user_id").equals(req.get("userid"))) {
                    address = a;
                }
            }
            if (address == null) {
                return reply(0, text(req, "Address not found", "العنوان غير موجود"));
            }
            JsonObject refused = fillAddress(backend, req, address);
            return refused != null ? refused : reply(1, text(req, "Address updated", "تم تحديث العنوان"));
        });
        backend.route("deleteaddress", req -> {
            for (Iterator<JsonElement> it = array(backend.data, "addresses").iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (str(a, "address_id").equals(req.get("address_id")) && str(a, "user_id").equals(req.get("user_id"))) {
                    it.remove();
                    return reply(1, text(req, "Address deleted", "تم حذف العنوان"));
                }
            }
            return reply(0, text(req, "Address not found", "العنوان غير موجود"));
        });

        backend.route("contactusdetails", req -> {
            JsonObject reply = reply(1, "");
            for (java.util.Map.Entry<String, JsonElement> e : backend.data.getAsJsonObject("contact_details").entrySet()) {
                String value = e.getValue().getAsString();
                reply.addProperty(e.getKey(), e.getKey().endsWith("_img") ? url(req, value) : value);
            }
            return reply;
        });
        backend.route("contactus", req -> {
            if (req.get("name").trim().isEmpty() || req.get("email").trim().isEmpty() || req.get("message").trim().isEmpty()) {
                return reply(0, text(req, "Please enter your name, email and message", "يرجى إدخال الاسم والبريد الإلكتروني والرسالة"));
            }
            array(backend.data, "contact_requests").add(request(req, "user_id", "name", "email", "mobile", "subject", "message", "lang"));
            return reply(1, text(req, "Thank you, your message has been sent", "شكرا لك، تم إرسال رسالتك"));
        });
        backend.route("addyourservices", req -> {
            if (req.get("name").trim().isEmpty() || req.get("email").trim().isEmpty() || req.get("service_detail").trim().isEmpty()) {
                return reply(0, text(req, "Please enter your name, email and service details", "يرجى إدخال الاسم والبريد الإلكتروني وتفاصيل الخدمة"));
            }
            array(backend.data, "service_requests").add(request(req, "name", "email", "mobile", "service_detail", "lang"));
            return reply(1, text(req, "Thank you, we will contact you about your services", "شكرا لك، سنتواصل معك بخصوص خدماتك"));
        });

        backend.route("terms", req -> pageUrl(req, "terms_condition", "terms"));
        backend.route("faq", req -> pageUrl(req, "faq", "faq"));
        backend.route("privacypolicy", req -> pageUrl(req, "privacy_and_policy", "privacy_policy"));
        // The app loads change_language/ + Base64 of "2" for English, "1" for Arabic, then the page.
        for (final String code : new String[]{"MQ==", "Mg=="}) {
            backend.route("web/change_language/" + code, req -> {
                backend.data.addProperty("web_language", code.equals("Mg==") ? "1" : "2");
                return new Backend.Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><body></body></html>");
            });
        }
        for (final String page : WEB_PAGES) {
            backend.route("web/" + page, req -> webPage(backend, req, page));
        }
    }

    /** Sets an address's type, area and field values from an addaddress/update_address request. */
    private static JsonObject fillAddress(Backend backend, Backend.Request req, JsonObject address) {
        JsonObject type = addressType(backend, req.get("table_name"));
        if (type == null) {
            return reply(0, text(req, "Please choose the address type", "يرجى اختيار نوع العنوان"));
        }
        JsonObject area = area(backend, req.get("area"));
        if (area == null) {
            return reply(0, text(req, "Please choose the area", "يرجى اختيار المنطقة"));
        }
        JsonObject values = new JsonObject();
        for (JsonElement f : type.getAsJsonArray("fields")) {
            JsonObject field = f.getAsJsonObject();
            String value = req.get(str(field, "name")).trim();
            if (value.isEmpty() && "1".equals(str(field, "required"))) {
                return reply(0, text(req, "Please enter the " + str(field, "label_en"), "يرجى إدخال " + str(field, "label_ar")));
            }
            values.addProperty(str(field, "name"), value);
        }
        address.addProperty("table_name", str(type, "table_name"));
        address.addProperty("area_id", str(area, "area_id"));
        address.add("values", values);
        return null;
    }

    /** The address type named by its table name or its English or Arabic name, or null. */
    private static JsonObject addressType(Backend backend, String name) {
        for (JsonElement e : array(backend.data, "address_types")) {
            JsonObject type = e.getAsJsonObject();
            for (String key : new String[]{"table_name", "name_en", "name_ar"}) {
                if (str(type, key).equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return null;
    }

    /** The address area named by its id or its English or Arabic name, or null. */
    private static JsonObject area(Backend backend, String name) {
        for (JsonElement g : array(backend.data, "address_governorates")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("areas")) {
                JsonObject area = e.getAsJsonObject();
                for (String key : new String[]{"area_id", "name_en", "name_ar"}) {
                    if (str(area, key).equalsIgnoreCase(name.trim())) {
                        return area;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject pageUrl(Backend.Request req, String field, String page) {
        JsonObject reply = reply(1, "");
        reply.addProperty(field, req.base + "web/" + page);
        reply.addProperty("language", req.base + "web/change_language/");
        return reply;
    }

    /** An info page in the language asked for ("lang"), else in the one last chosen by change_language. */
    private static Backend.Raw webPage(Backend backend, Backend.Request req, String page) {
        String lang = req.get("lang");
        boolean arabic = lang.isEmpty() ? "2".equals(str(backend.data, "web_language")) : req.arabic();
        String suffix = arabic ? "_ar" : "_en";
        JsonObject info = backend.data.getAsJsonObject("info_pages").getAsJsonObject(page.equals("privacy_policy") ? "privacy" : page);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"" + (arabic ? "ar\" dir=\"rtl" : "en")
                + "\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>"
                + escape(str(info, "title" + suffix)) + "</title></head><body><h1>" + escape(str(info, "title" + suffix)) + "</h1>");
        for (JsonElement e : info.getAsJsonArray("sections")) {
            JsonObject section = e.getAsJsonObject();
            if (!str(section, "heading" + suffix).isEmpty()) {
                html.append("<h3>").append(escape(str(section, "heading" + suffix))).append("</h3>");
            }
            html.append("<p>").append(escape(str(section, "text" + suffix))).append("</p>");
        }
        return new Backend.Raw("text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    private static JsonObject request(Backend.Request req, String... names) {
        JsonObject request = new JsonObject();
        for (String name : names) {
            request.addProperty(name, req.get(name).trim());
        }
        return request;
    }

    private static JsonObject userById(Backend backend, String userId) {
        for (JsonElement e : array(backend.data, "users")) {
            if (!userId.isEmpty() && str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject userByEmail(Backend backend, String email) {
        for (JsonElement e : array(backend.data, "users")) {
            if (!email.trim().isEmpty() && str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(JsonArray items, String key) {
        long max = 0;
        for (JsonElement e : items) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
