/* Part of the backend stand-in (see Backend.java): categories, areas and filter lists, provider
   lists, search suggestions, the call log ("calls"), view counts and favourites ("favourites"). */
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

class ProviderRoutes {
    static void register(Backend backend) {
        backend.route("maincategory", req -> mainCategories(backend.data, req));
        backend.route("subcategory", req -> subCategories(backend.data, req));
        backend.route("allcategories", req -> allCategories(backend.data, req));
        backend.route("arealist", req -> areaList(backend.data, req));
        backend.route("filter_spinner", req -> filterLists(backend.data, req));
        backend.route("searchsuggestions", req -> suggestions(backend.data, req));
        backend.route("company_individual_list", req -> providerList(backend.data, req));
        backend.route("callservice", req -> logCall(backend.data, req));
        backend.route("updateviewcount", req -> countView(backend.data, req));
        backend.route("addtofavourite", req -> toggleFavourite(backend.data, req));
        backend.route("favourites", req -> favourites(backend.data, req, false));
        backend.route("favourite_filter", req -> favourites(backend.data, req, true));
    }

    private static JsonObject mainCategories(JsonObject data, Backend.Request req) {
        JsonArray details = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("category_id", str(c, "id"));
            row.addProperty("category_name", name(c, req.arabic()));
            row.addProperty("category_image", url(req, str(c, "image")));
            details.add(row);
        }
        JsonObject reply = reply(1, details.size() > 0 ? "" : text(req, "No categories found", "لا توجد فئات"));
        reply.add("category_details", details);
        JsonArray numbers = new JsonArray();
        if (!str(data, "customer_care_number").isEmpty()) {
            JsonObject number = new JsonObject();
            number.addProperty("customer_care_number", str(data, "customer_care_number"));
            numbers.add(number);
        }
        reply.add("customer_care_number", numbers);
        return reply;
    }

    private static JsonObject subCategories(JsonObject data, Backend.Request req) {
        JsonObject category = find(data.getAsJsonArray("categories"), "id", req.get("category_id"));
        if (category == null) {
            return reply(0, text(req, "Category not found", "الفئة غير موجودة"));
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("sub_categories")) {
            JsonObject sub = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("category_id", str(sub, "id"));
            row.addProperty("category_name", name(sub, req.arabic()));
            row.addProperty("category_name_arabic", str(sub, "name_ar"));
            row.addProperty("category_icon", url(req, str(sub, "icon")));
            row.addProperty("main_category_id", str(category, "id"));
            details.add(row);
        }
        JsonObject reply = reply(1, "");
        reply.add("category_details", details);
        reply.addProperty("sub_category_banner", url(req, str(category, "banner")));
        return reply;
    }

    private static JsonObject allCategories(JsonObject data, Backend.Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray subs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("sub_categories")) {
                JsonObject sub = s.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("sub_category_id", str(sub, "id"));
                row.addProperty("category_name", name(sub, req.arabic()));
                row.addProperty("category_icon", url(req, str(sub, "icon")));
                subs.add(row);
            }
            JsonObject row = new JsonObject();
            row.addProperty("category_id", str(c, "id"));
            row.addProperty("category_name", name(c, req.arabic()));
            row.add("subcategory", subs);
            list.add(row);
        }
        JsonObject reply = reply(1, "");
        reply.add("category_list", list);
        return reply;
    }

    /** The areas without the "All" entry: the app puts its own first, so spinner position p is areas[p]. */
    private static JsonObject areaList(JsonObject data, Backend.Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsInt() != 0) {
                JsonObject row = new JsonObject();
                row.addProperty("area_id", a.get("id").getAsInt());
                row.addProperty("area_name", name(a, req.arabic()));
                list.add(row);
            }
        }
        JsonObject reply = reply(1, "");
        reply.add("areaList", list);
        return reply;
    }

    /** Each list starts with its "All" entry, id 0. */
    private static JsonObject filterLists(JsonObject data, Backend.Request req) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            JsonObject row = new JsonObject();
            row.addProperty("area_id", e.getAsJsonObject().get("id").getAsInt());
            row.addProperty("area_name", name(e.getAsJsonObject(), req.arabic()));
            areas.add(row);
        }
        JsonArray languages = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject row = new JsonObject();
            row.addProperty("lang_id", str(e.getAsJsonObject(), "id"));
            row.addProperty("langusge_name", name(e.getAsJsonObject(), req.arabic()));
            languages.add(row);
        }
        JsonArray nationalities = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("nationalities")) {
            JsonObject row = new JsonObject();
            row.addProperty("nation_id", str(e.getAsJsonObject(), "id"));
            row.addProperty("nation_name", name(e.getAsJsonObject(), req.arabic()));
            nationalities.add(row);
        }
        JsonObject reply = reply(1, "");
        reply.add("areainfo", areas);
        reply.add("languageinfo", languages);
        reply.add("nationalityinfo", nationalities);
        return reply;
    }

    /** Category, sub-category and provider names (in the request's language) containing the typed text. */
    private static JsonObject suggestions(JsonObject data, Backend.Request req) {
        String text = req.get("searchstr").trim().toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        if (!text.isEmpty()) {
            for (JsonElement c : data.getAsJsonArray("categories")) {
                addIfMatches(found, name(c.getAsJsonObject(), req.arabic()), text);
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_categories")) {
                    addIfMatches(found, name(s.getAsJsonObject(), req.arabic()), text);
                }
            }
            for (String kind : new String[]{"companies", "individuals"}) {
                for (JsonElement p : data.getAsJsonArray(kind)) {
                    addIfMatches(found, name(p.getAsJsonObject(), req.arabic()), text);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String s : found) {
            if (list.size() < 10) {
                list.add(new JsonPrimitive(s));
            }
        }
        JsonObject reply = reply(1, "");
        reply.add("suggestion_list", list);
        return reply;
    }

    private static void addIfMatches(Set<String> found, String name, String text) {
        if (name.toLowerCase(Locale.ROOT).contains(text)) {
            found.add(name);
        }
    }

    private static JsonObject providerList(JsonObject data, Backend.Request req) {
        JsonObject category = find(data.getAsJsonArray("categories"), "id", req.get("category_id"));
        String subId = req.get("sub_category_id");
        if (category == null || (!subId.isEmpty() && find(category.getAsJsonArray("sub_categories"), "id", subId) == null)) {
            return reply(0, text(req, "Category not found", "الفئة غير موجودة"));
        }
        JsonObject reply = reply(1, "");
        reply.add("company_details", rows(data, req, "companies", category, subId, null));
        reply.add("person_info", rows(data, req, "individuals", category, subId, null));
        return reply;
    }

    /** The providers of one kind in a category (and sub-category, when given), or among the ids given. */
    private static JsonArray rows(JsonObject data, Backend.Request req, String kind, JsonObject category, String subId, Set<String> ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject p = e.getAsJsonObject();
            boolean inCategory = category != null && str(p, "category_id").equals(str(category, "id"))
                    && (subId.isEmpty() || str(p, "sub_category_id").equals(subId));
            if (inCategory || (ids != null && ids.contains(str(p, "id")))) {
                rows.add(row(data, req, p, kind.equals("companies")));
            }
        }
        return rows;
    }

    private static JsonObject row(JsonObject data, Backend.Request req, JsonObject p, boolean company) {
        boolean ar = req.arabic();
        String prefix = company ? "company" : "person";
        JsonObject row = new JsonObject();
        row.addProperty(company ? "company_id" : "individual_id", str(p, "id"));
        row.addProperty(company ? "company_profile_id" : "individual_profile_id", str(p, "profile_id"));
        row.addProperty(prefix + "_name", name(p, ar));
        row.addProperty(prefix + "_image", url(req, str(p, "image")));
        row.addProperty("category_id", str(p, "category_id"));
        row.addProperty("sub_category_id", str(p, "sub_category_id"));
        JsonObject category = find(data.getAsJsonArray("categories"), "id", str(p, "category_id"));
        JsonObject sub = category == null ? null : find(category.getAsJsonArray("sub_categories"), "id", str(p, "sub_category_id"));
        row.addProperty("category", category == null ? "" : name(category, ar));
        row.addProperty("sub_category", sub == null ? "" : name(sub, ar));
        row.addProperty("working_hour", str(p, ar ? "working_hour_ar" : "working_hour_en"));
        JsonObject area = null;
        for (JsonElement a : data.getAsJsonArray("areas")) {
            if (a.getAsJsonObject().get("id").getAsInt() == p.get("area_id").getAsInt()) {
                area = a.getAsJsonObject();
            }
        }
        row.addProperty(company ? "company_city" : "person_area", area == null ? "" : name(area, ar));
        StringBuilder languages = new StringBuilder();
        for (JsonElement id : p.getAsJsonArray("language_ids")) {
            JsonObject language = find(data.getAsJsonArray("languages"), "id", id.getAsString());
            if (language != null) {
                languages.append(languages.length() > 0 ? "," : "").append(name(language, ar));
            }
        }
        row.addProperty("language", languages.toString());
        JsonObject nationality = find(data.getAsJsonArray("nationalities"), "id", str(p, "nationality_id"));
        row.addProperty("nationality", nationality == null ? "" : name(nationality, ar));
        row.addProperty("flag", nationality == null ? "" : url(req, str(nationality, "flag")));
        row.addProperty("experience", str(p, "experience"));
        row.addProperty("w_payment_option", str(p, "w_payment_option"));
        row.addProperty("quality", str(p, "quality"));
        row.addProperty("rating_star", p.get("rating_star").getAsInt());
        row.addProperty("total_user_rating", p.get("total_user_rating").getAsInt());
        return row;
    }

    private static JsonObject logCall(JsonObject data, Backend.Request req) {
        JsonObject p = provider(data, req.get("provider_id"));
        if (p == null) {
            return reply(0, text(req, "Service provider not found", "مقدم الخدمة غير موجود"));
        }
        JsonObject call = new JsonObject();
        call.addProperty("user_id", req.get("user_id"));
        call.addProperty("provider_id", str(p, "id"));
        call.addProperty("type", isCompany(data, p) ? "company" : "individual");
        call.addProperty("action", req.get("type"));
        call.addProperty("category_id", req.get("category_id").isEmpty() ? str(p, "category_id") : req.get("category_id"));
        call.addProperty("sub_category_id", req.get("sub_category_id").isEmpty() ? str(p, "sub_category_id") : req.get("sub_category_id"));
        call.addProperty("call_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        array(data, "calls").add(call);
        return reply(1, text(req, "Call logged", "تم تسجيل المكالمة"));
    }

    private static JsonObject countView(JsonObject data, Backend.Request req) {
        JsonObject p = provider(data, req.get("provider_id"));
        if (p == null) {
            return reply(0, text(req, "Service provider not found", "مقدم الخدمة غير موجود"));
        }
        p.addProperty("view_count", p.get("view_count").getAsInt() + 1);
        return reply(1, text(req, "View counted", "تم احتساب المشاهدة"));
    }

    /** One call adds the provider to the user's favourites, the next removes it. */
    private static JsonObject toggleFavourite(JsonObject data, Backend.Request req) {
        if (!knownUser(data, req.get("user_id"))) {
            return reply(0, text(req, "Please sign in first", "يرجى تسجيل الدخول أولاً"));
        }
        JsonObject p = provider(data, req.get("provider_id"));
        if (p == null) {
            return reply(0, text(req, "Service provider not found", "مقدم الخدمة غير موجود"));
        }
        JsonArray favourites = array(data, "favourites");
        for (int i = 0; i < favourites.size(); i++) {
            JsonObject f = favourites.get(i).getAsJsonObject();
            if (str(f, "user_id").equals(req.get("user_id")) && str(f, "provider_id").equals(str(p, "id"))) {
                favourites.remove(i);
                return reply(1, text(req, "Removed from favourites", "تمت الإزالة من المفضلة"));
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", req.get("user_id"));
        f.addProperty("provider_id", str(p, "id"));
        favourites.add(f);
        return reply(1, text(req, "Added to favourites", "تمت الإضافة إلى المفضلة"));
    }

    /** The user's favourite companies and individuals, optionally narrowed by the filter fields. */
    private static JsonObject favourites(JsonObject data, Backend.Request req, boolean filter) {
        if (!knownUser(data, req.get("user_id"))) {
            return reply(0, text(req, "Please sign in first", "يرجى تسجيل الدخول أولاً"));
        }
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : array(data, "favourites")) {
            if (str(e.getAsJsonObject(), "user_id").equals(req.get("user_id"))) {
                String id = str(e.getAsJsonObject(), "provider_id");
                if (!filter || matches(data, provider(data, id), req)) {
                    ids.add(id);
                }
            }
        }
        JsonObject reply = reply(1, "");
        reply.add(filter ? "CompanyDetails" : "company", rows(data, req, "companies", null, "", ids));
        reply.add(filter ? "Individual" : "individual", rows(data, req, "individuals", null, "", ids));
        return reply;
    }

    /** Empty or "0" means any; providers of all areas (area 0) match every area; nationality applies to individuals. */
    private static boolean matches(JsonObject data, JsonObject p, Backend.Request req) {
        String name = req.get("name").trim().toLowerCase(Locale.ROOT);
        String area = req.get("area");
        String nationality = req.get("nationality");
        String language = req.get("language");
        float rating = req.get("rating").isEmpty() ? 0 : Float.parseFloat(req.get("rating"));
        if (!name.isEmpty() && !str(p, "name_en").toLowerCase(Locale.ROOT).contains(name) && !str(p, "name_ar").contains(name)) {
            return false;
        }
        if (!area.isEmpty() && !area.equals("0") && p.get("area_id").getAsInt() != 0 && !String.valueOf(p.get("area_id").getAsInt()).equals(area)) {
            return false;
        }
        if (!nationality.isEmpty() && !nationality.equals("0") && !isCompany(data, p) && !str(p, "nationality_id").equals(nationality)) {
            return false;
        }
        if (!language.isEmpty() && !language.equals("0") && !p.getAsJsonArray("language_ids").contains(new JsonPrimitive(language))) {
            return false;
        }
        return p.get("rating_star").getAsInt() >= rating;
    }

    private static boolean knownUser(JsonObject data, String userId) {
        return !userId.isEmpty() && data.has("users") && find(data.getAsJsonArray("users"), "user_id", userId) != null;
    }

    private static JsonObject provider(JsonObject data, String id) {
        JsonObject p = find(data.getAsJsonArray("companies"), "id", id);
        return p != null ? p : find(data.getAsJsonArray("individuals"), "id", id);
    }

    private static boolean isCompany(JsonObject data, JsonObject p) {
        return find(data.getAsJsonArray("companies"), "id", str(p, "id")) == p;
    }

    private static String name(JsonObject o, boolean arabic) {
        return str(o, arabic ? "name_ar" : "name_en");
    }
}
