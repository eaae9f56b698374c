/*
 * Part of the backend stand-in (see Backend.java): the catalogue (categories, providers, search),
 * banners and promotions, spam reports, booking inquiries, the profile and the password change.
 * Catalogue data comes from stubs/data/catalog.json (its "_about" key describes the shape).
 */
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

class BrowseRoutes {
    private static final String[] SPAM_FLAGS = {"info_close", "info_not_ans_call", "info_rude", "info_not_time"};

    private final Backend backend;

    private BrowseRoutes(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        BrowseRoutes r = new BrowseRoutes(backend);
        backend.route("addspam", r::addSpam);
        backend.route("SpamformOptions", r::spamFormOptions);
        backend.route("getBanner", r::getBanner);
        backend.route("allcategorylist", r::allCategoryList);
        backend.route("addproductinquery", r::addProductInquiry);
        backend.route("Signupedit", r::signupEdit);
        backend.route("quality_image", r::qualityImage);
        backend.route("CategorySearch", r::categorySearch);
        backend.route("invoice_service_history", r::invoiceServiceHistory);
        backend.route("Advertisment", r::advertisment);
        backend.route("AllPromotion", r::allPromotion);
        backend.route("Promotion", r::promotion);
        backend.route("PromotionSub", r::promotionSub);
        backend.route("notification", r::notification);
        backend.route("Company", req -> r.providerDetail(req, true));
        backend.route("Individual", req -> r.providerDetail(req, false));
        backend.route("changepassword", postOnly(r::changePassword));
        backend.route("android_search", r::categoryFilter);
        backend.route("android_homesearch", r::homeSearch);
        backend.route("search_filter", r::searchFilter);
    }

    // ---- spam reports, booking inquiries ----

    private Object addSpam(Backend.Request req) {
        boolean company = !req.get("company_id").isEmpty();
        String providerId = company ? req.get("company_id") : req.get("individual_id");
        JsonObject provider = provider(providerId);
        if (provider == null || isCompany(provider) != company) {
            return reply(0, text(req, "Unknown provider.", "مقدم الخدمة غير موجود."));
        }
        JsonObject report = new JsonObject();
        boolean anyFlag = false;
        for (String flag : SPAM_FLAGS) {
            boolean set = "1".equals(req.get(flag));
            anyFlag |= set;
            report.addProperty(flag, set ? "1" : "0");
        }
        String comment = req.get("info_comment").trim();
        if (!anyFlag && comment.isEmpty()) {
            return reply(0, text(req, "Please choose a reason or write a comment.", "يرجى اختيار سبب أو كتابة ملاحظة."));
        }
        JsonArray reports = stateList("spam_reports");
        report.addProperty("report_id", String.valueOf(reports.size() + 1));
        report.addProperty("user_id", req.get("user_id"));
        report.addProperty("provider_id", providerId);
        report.addProperty("info_comment", comment);
        report.addProperty("date", LocalDateTime.now().toString());
        reports.add(report);
        return reply(1, text(req, "Thank you, your report has been sent.", "شكراً لك، تم إرسال بلاغك."));
    }

    private Object spamFormOptions(Backend.Request req) {
        JsonObject reply = reply(1, "");
        JsonArray options = list("spam_options");
        for (int i = 0; i < options.size(); i++) {
            reply.addProperty("option" + (i + 1), str(options.get(i).getAsJsonObject(), req.arabic() ? "ar" : "en"));
        }
        return reply;
    }

    private Object addProductInquiry(Backend.Request req) {
        // This path takes lang=1 for English and lang=0 (or 2) for Arabic.
        boolean arabic = !"1".equals(req.get("lang"));
        String firstName = req.get("ProductInquiry[first_name]").trim();
        String email = req.get("ProductInquiry[email]").trim();
        String phone = req.get("ProductInquiry[phone]").trim();
        String type = req.get("ProductInquiry[company_individual]");
        JsonObject category = find(list("categories"), "id", req.get("ProductInquiry[category_id]"));
        JsonObject subCategory = category == null ? null
                : find(category.getAsJsonArray("sub_categories"), "id", req.get("ProductInquiry[sub_category_id]"));
        String problem = null;
        if (firstName.isEmpty() || email.isEmpty() || phone.isEmpty()) {
            problem = arabic ? "الاسم والبريد الإلكتروني والهاتف مطلوبة." : "Name, email and phone are required.";
        } else if (subCategory == null) {
            problem = arabic ? "الفئة غير موجودة." : "Unknown category or sub-category.";
        } else if (!type.matches("[012]")) {
            problem = arabic ? "نوع الطلب غير صحيح." : "Unknown order type.";
        }
        if (problem != null) {
            return reply(0, problem);
        }
        JsonArray inquiries = stateList("inquiries");
        JsonObject inquiry = new JsonObject();
        inquiry.addProperty("inquiry_id", String.valueOf(inquiries.size() + 1));
        inquiry.addProperty("first_name", firstName);
        inquiry.addProperty("last_name", req.get("ProductInquiry[last_name]").trim());
        inquiry.addProperty("email", email);
        inquiry.addProperty("phone", phone);
        inquiry.addProperty("category_id", str(category, "id"));
        inquiry.addProperty("sub_category_id", str(subCategory, "id"));
        inquiry.addProperty("company_individual", type);
        inquiry.addProperty("date", LocalDateTime.now().toString());
        inquiries.add(inquiry);
        return reply(1, arabic ? "تم استلام طلبك." : "Your order has been received.");
    }

    // ---- categories ----

    private Object allCategoryList(Backend.Request req) {
        JsonArray categories = new JsonArray();
        for (JsonObject category : objects(list("categories"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : objects(category.getAsJsonArray("sub_categories"))) {
                JsonObject row = new JsonObject();
                row.addProperty("sub_category_id", str(sub, "id"));
                row.addProperty("category_name", name(sub, req));
                subs.add(row);
            }
            JsonObject row = new JsonObject();
            row.addProperty("category_id", str(category, "id"));
            row.addProperty("category_name", name(category, req));
            row.add("subcategory", subs);
            categories.add(row);
        }
        JsonObject reply = reply(1, "");
        reply.add("category_list", categories);
        return reply;
    }

    private Object categorySearch(Backend.Request req) {
        String text = req.get("searchfield").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject category : objects(list("categories"))) {
            for (JsonObject sub : objects(category.getAsJsonArray("sub_categories"))) {
                if (!contains(text, sub, category)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("category_id", str(sub, "id"));
                row.addProperty("category_name", str(sub, "name_en"));
                row.addProperty("category_name_arabic", str(sub, "name_ar"));
                row.addProperty("category_icon", url(req, str(sub, "icon")));
                row.addProperty("main_category_id", str(category, "id"));
                found.add(row);
            }
        }
        JsonObject reply = reply(1, found.size() == 0 ? text(req, "No data found.", "لا توجد بيانات.") : "");
        reply.add("category_details", found);
        return reply;
    }

    private Object qualityImage(Backend.Request req) {
        JsonObject reply = reply(1, "");
        reply.addProperty("quality_image", url(req, str(backend.data, "quality_image")));
        return reply;
    }

    // ---- banners and promotions ----

    private Object advertisment(Backend.Request req) {
        JsonArray ads = activeBanners(req, false, b -> str(b, "position").equals(req.get("position")));
        JsonObject reply = reply(ads.size() > 0 ? 1 : 0, ads.size() > 0 ? "" : text(req, "No advertisement found.", "لا توجد إعلانات."));
        reply.add("Advertisment", ads);
        return reply;
    }

    private Object getBanner(Backend.Request req) {
        JsonObject banner = find(list("banners"), "banner_id", req.get("banner_id"));
        JsonArray banners = new JsonArray();
        if (banner != null) {
            banners.add(banner(banner, req));
        }
        JsonObject reply = reply(banner != null ? 1 : 0, banner != null ? "" : text(req, "Banner not found.", "الإعلان غير موجود."));
        reply.add("Banner", banners);
        return reply;
    }

    private Object allPromotion(Backend.Request req) {
        return promotionReply(req, activeBanners(req, true, b -> true));
    }

    private Object promotion(Backend.Request req) {
        String main = req.get("main_category_id");
        String sub = req.get("sub_category_id");
        if (main.isEmpty() && sub.isEmpty()) {
            return promotionReply(req, new JsonArray());
        }
        return promotionReply(req, activeBanners(req, true, b -> main.isEmpty()
                ? str(b, "sub_category_id").equals(sub) : str(b, "main_category_id").equals(main)));
    }

    private Object promotionSub(Backend.Request req) {
        JsonArray promotions = activeBanners(req, true, b -> true);
        JsonArray categories = new JsonArray();
        for (JsonObject category : objects(list("categories"))) {
            JsonArray subs = new JsonArray();
            boolean any = false;
            for (JsonElement p : promotions) {
                any |= str(p.getAsJsonObject(), "main_category_id").equals(str(category, "id"));
            }
            for (JsonObject sub : objects(category.getAsJsonArray("sub_categories"))) {
                if (find(promotions, "sub_category_id", str(sub, "id")) == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("subcategory_id", str(sub, "id"));
                row.addProperty("category_name", str(sub, "name_en"));
                row.addProperty("subcategory_name_ar", str(sub, "name_ar"));
                subs.add(row);
            }
            if (any) {
                JsonObject row = new JsonObject();
                row.addProperty("category_id", str(category, "id"));
                row.addProperty("category_name", name(category, req));
                row.addProperty("category_name_ar", str(category, "name_ar"));
                row.add("subcategory", subs);
                categories.add(row);
            }
        }
        JsonObject reply = reply(1, "");
        reply.add("category_details", categories);
        return reply;
    }

    private JsonObject promotionReply(Backend.Request req, JsonArray promotions) {
        JsonObject reply = reply(promotions.size() > 0 ? 1 : 0,
                promotions.size() > 0 ? "" : text(req, "No promotions found.", "لا توجد عروض."));
        reply.add("Promotion", promotions);
        return reply;
    }

    /** Active, unexpired promotions or (promotions false) other banners that pass the filter. */
    private JsonArray activeBanners(Backend.Request req, boolean promotions, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        for (JsonObject b : objects(list("banners"))) {
            if ("promotion".equals(str(b, "position")) == promotions && "1".equals(str(b, "banner_status"))
                    && !expired(str(b, "expdate")) && filter.test(b)) {
                found.add(banner(b, req));
            }
        }
        return found;
    }

    /** As the app counts it: expired from the start of the expdate day; unreadable dates never. */
    private static boolean expired(String expdate) {
        try {
            return !LocalDate.parse(expdate).isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** A banner as AdvertismentBean, GetBannerVo.BannerBean and PromotionBean read it. */
    private JsonObject banner(JsonObject b, Backend.Request req) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"banner_id", "main_category_id", "sub_category_id", "expdate", "position",
                "banner_status", "mobile1", "mobile2", "mobile3", "mobile4", "phone_number1_text",
                "phone_number2_text", "phone_number3_text", "phone_number4_text"}) {
            row.addProperty(key, str(b, key));
        }
        row.addProperty("User_id", "");
        row.addProperty("banner_name", text(req, str(b, "banner_name_en"), str(b, "banner_name_ar")));
        row.addProperty("banner_image", url(req, str(b, "banner_image")));
        row.addProperty("mobile_ads", url(req, str(b, "mobile_ads")));
        row.addProperty("banner_url", str(b, "banner_url"));
        row.addProperty("banner_view_count", String.valueOf(num(b, "banner_view_count")));
        return row;
    }

    // ---- user data ----

    private Object signupEdit(Backend.Request req) {
        String userId = req.get("userid").isEmpty() ? req.get("user_id") : req.get("userid");
        JsonObject user = find(list("users"), "user_id", userId);
        JsonArray details = new JsonArray();
        if (user != null) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("username", str(user, "first_name"));
            row.addProperty("lastname", str(user, "last_name"));
            row.addProperty("email", str(user, "email"));
            row.addProperty("phone_number", str(user, "mobile"));
            row.addProperty("gender", str(user, "gender"));
            row.addProperty("profile_id", user.has("profile_id") ? str(user, "profile_id") : userId);
            details.add(row);
        }
        JsonObject reply = reply(user != null ? 1 : 0, user != null ? "" : text(req, "User not found.", "المستخدم غير موجود."));
        reply.add("user_details", details);
        return reply;
    }

    private Object changePassword(Backend.Request req) {
        JsonObject user = find(list("users"), "user_id", req.get("user_id"));
        if (user == null) {
            return reply(0, text(req, "User not found.", "المستخدم غير موجود."));
        }
        if (!str(user, "password").equals(req.get("old_pass"))) {
            return reply(0, text(req, "The current password is wrong.", "كلمة المرور الحالية غير صحيحة."));
        }
        if (req.get("new_pass").isEmpty()) {
            return reply(0, text(req, "Please enter a new password.", "يرجى إدخال كلمة مرور جديدة."));
        }
        user.addProperty("password", req.get("new_pass"));
        return reply(1, text(req, "Your password has been changed.", "تم تغيير كلمة المرور."));
    }

    private boolean isFavourite(String userId, String providerId) {
        for (JsonObject f : objects(list("favourites"))) {
            if (str(f, "user_id").equals(userId) && str(f, "provider_id").equals(providerId)) {
                return true;
            }
        }
        return false;
    }

    /** The rows are the billing helper's (BillingRoutes), as its own paths send them. */
    private Object invoiceServiceHistory(Backend.Request req) {
        return userList(req, "service_history", BillingRoutes::serviceHistory);
    }

    private Object notification(Backend.Request req) {
        return userList(req, "notification", BillingRoutes::notifications);
    }

    private JsonObject userList(Backend.Request req, String key, BiFunction<Backend, Backend.Request, JsonArray> rows) {
        boolean known = find(list("users"), "user_id", req.get("user_id")) != null;
        JsonObject reply = reply(known ? 1 : 0, known ? "" : text(req, "Please sign in.", "يرجى تسجيل الدخول."));
        reply.add(key, known ? rows.apply(backend, req) : new JsonArray());
        return reply;
    }

    // ---- providers: detail and searches ----

    private Object providerDetail(Backend.Request req, boolean company) {
        String id = req.get(company ? "company_id" : "individual_id");
        JsonObject p = find(list(company ? "companies" : "individuals"), "id", id);
        if (p == null) {
            return reply(0, company ? text(req, "Company not found.", "الشركة غير موجودة.")
                    : text(req, "Individual not found.", "الفرد غير موجود."));
        }
        JsonObject detail = providerRow(p, company, req);
        detail.addProperty("favourite_status", isFavourite(req.get("userid"), id) ? 1 : 0);
        detail.addProperty("service_status", 1);
        detail.addProperty("w_category_id", str(p, "category_id"));
        detail.addProperty("w_sub_category_id", str(p, "sub_category_id"));
        detail.addProperty("phone_number", str(p, "phone_number"));
        JsonArray phones = p.has("extra_phones") ? p.getAsJsonArray("extra_phones") : new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject phone = i < phones.size() ? phones.get(i).getAsJsonObject() : new JsonObject();
            detail.addProperty("phone_number" + (i + 2), str(phone, "number"));
            detail.addProperty("phone_number" + (i + 2) + "_text", localized(phone, "text", req));
        }
        JsonArray images = p.has("images") ? p.getAsJsonArray("images") : new JsonArray();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String image = i < images.size() ? url(req, images.get(i).getAsString()) : "";
            detail.addProperty("image" + (i + 1), image);
            if (!image.isEmpty()) {
                urls.add(image);
            }
        }
        detail.addProperty("images", String.join(",", urls));
        detail.addProperty("gallery", String.valueOf(urls.size()));
        for (String rating : new String[]{"rating_quality", "rating_price", "rating_time_efficiency", "rating_response_time"}) {
            detail.addProperty(rating, num(p, rating));
        }
        detail.addProperty("view_count", String.valueOf(num(p, "view_count")));

        JsonObject reply = reply(1, "");
        reply.add(company ? "company_details" : "person_info", detail);
        if (!company) {
            // CompanyDetailPageAPI's own /Individual call reads the same data as company_details.
            JsonObject asCompany = new JsonObject();
            for (Map.Entry<String, JsonElement> e : detail.entrySet()) {
                asCompany.add(e.getKey().replace("individual_", "company_").replace("person_area", "company_city")
                        .replace("person_", "company_"), e.getValue());
            }
            reply.add("company_details", asCompany);
        }
        reply.getAsJsonObject("company_details").add("company_favourite", detail.get("favourite_status"));
        reply.addProperty("category_id", str(p, "category_id"));
        reply.addProperty("sub_category_id", str(p, "sub_category_id"));
        reply.addProperty("category_name", name(category(p), req));
        reply.addProperty("sub_category_name", name(subCategory(str(p, "sub_category_id")), req));
        reply.addProperty("w_payment_option", str(p, "w_payment_option"));
        return reply;
    }

    /** GET /android_homesearch: name is free text, area the home spinner position (0 or "" = all). */
    private Object homeSearch(Backend.Request req) {
        String text = req.get("name").trim().toLowerCase(Locale.ROOT);
        String position = req.get("area").trim();
        JsonArray areas = list("areas");
        int index;
        try {
            index = position.isEmpty() ? 0 : Integer.parseInt(position);
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= areas.size()) {
            return searchReply(req, null, text(req, "Unknown area.", "المنطقة غير موجودة."));
        }
        int areaId = num(areas.get(index).getAsJsonObject(), "id");
        return searchReply(req, p -> contains(text, p, category(p), subCategory(str(p, "sub_category_id")))
                && inArea(p, String.valueOf(areaId)), null);
    }

    /** GET /search_filter: the filter popup over the home search (area is an area id). */
    private Object searchFilter(Backend.Request req) {
        String key = req.get("search_key").trim().toLowerCase(Locale.ROOT);
        return searchReply(req, p -> contains(key, p, category(p), subCategory(str(p, "sub_category_id")))
                && matchesFilter(p, req), null);
    }

    /** GET /android_search: the filter popup over one category's company and individual lists. */
    private Object categoryFilter(Backend.Request req) {
        String categoryId = req.get("category_id");
        String subId = req.get("sub_category_id");
        JsonObject category = find(list("categories"), "id", categoryId);
        JsonObject sub = subCategory(subId);
        if ((!categoryId.isEmpty() && category == null) || (!subId.isEmpty() && sub == null)) {
            return searchReply(req, null, text(req, "Unknown category.", "الفئة غير موجودة."));
        }
        JsonObject reply = searchReply(req, p -> (categoryId.isEmpty() || str(p, "category_id").equals(categoryId))
                && (subId.isEmpty() || str(p, "sub_category_id").equals(subId)) && matchesFilter(p, req), null);
        reply.addProperty("category_id", categoryId);
        reply.addProperty("sub_category_id", subId);
        reply.addProperty("category_name", name(category, req));
        reply.addProperty("sub_category_name", name(sub, req));
        return reply;
    }

    /** Both arrays are always sent; a failure (filter null) sends them empty with status 0. */
    private JsonObject searchReply(Backend.Request req, Predicate<JsonObject> filter, String failure) {
        JsonArray companies = new JsonArray();
        JsonArray individuals = new JsonArray();
        if (filter != null) {
            for (JsonObject p : objects(list("companies"))) {
                if (filter.test(p)) {
                    companies.add(providerRow(p, true, req));
                }
            }
            for (JsonObject p : objects(list("individuals"))) {
                if (filter.test(p)) {
                    individuals.add(providerRow(p, false, req));
                }
            }
        }
        boolean none = companies.size() + individuals.size() == 0;
        JsonObject reply = reply(filter == null ? 0 : 1, filter == null ? failure
                : none ? text(req, "No data found.", "لا توجد بيانات.") : "");
        reply.add("CompanyDetails", companies);
        reply.add("Individual", individuals);
        return reply;
    }

    /** The popup criteria name, area (id), nationality (individuals only, as the popup shows it),
     * language and rating; "0" or "" = any. */
    private boolean matchesFilter(JsonObject p, Backend.Request req) {
        String name = req.get("name").trim().toLowerCase(Locale.ROOT);
        String nationality = req.get("nationality");
        String language = req.get("language");
        double rating;
        try {
            rating = req.get("rating").isEmpty() ? 0 : Double.parseDouble(req.get("rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        boolean speaks = false;
        for (JsonElement id : p.getAsJsonArray("language_ids")) {
            speaks |= id.getAsString().equals(language);
        }
        return (name.isEmpty() || str(p, "name_en").toLowerCase(Locale.ROOT).contains(name) || str(p, "name_ar").contains(name))
                && inArea(p, req.get("area"))
                && (isAny(nationality) || isCompany(p) || str(p, "nationality_id").equals(nationality))
                && (isAny(language) || speaks)
                && num(p, "rating_star") >= rating;
    }

    /** A provider of area 0 serves every area. */
    private static boolean inArea(JsonObject p, String areaId) {
        return isAny(areaId) || num(p, "area_id") == 0 || String.valueOf(num(p, "area_id")).equals(areaId.trim());
    }

    private static boolean isAny(String id) {
        return id.trim().isEmpty() || "0".equals(id.trim());
    }

    /** A provider as the list rows read it (CompanyDetail / Individual of the search APIs). */
    private JsonObject providerRow(JsonObject p, boolean company, Backend.Request req) {
        String prefix = company ? "company" : "person";
        JsonObject nationality = find(list("nationalities"), "id", str(p, "nationality_id"));
        JsonObject row = new JsonObject();
        row.addProperty(company ? "company_id" : "individual_id", str(p, "id"));
        row.addProperty(company ? "company_profile_id" : "individual_profile_id", str(p, "profile_id"));
        row.addProperty(prefix + "_name", name(p, req));
        row.addProperty(prefix + "_image", url(req, str(p, "image")));
        row.addProperty(company ? "company_city" : "person_area", name(find(list("areas"), "id", String.valueOf(num(p, "area_id"))), req));
        row.addProperty(prefix + "_description", localized(p, "description", req));
        row.addProperty("working_hour", localized(p, "working_hour", req));
        row.addProperty("w_payment_option", str(p, "w_payment_option"));
        row.addProperty("rating_star", num(p, "rating_star"));
        row.addProperty("total_user_rating", num(p, "total_user_rating"));
        row.addProperty("category_id", str(p, "category_id"));
        row.addProperty("sub_category_id", str(p, "sub_category_id"));
        row.addProperty("category", name(category(p), req));
        row.addProperty("sub_category", name(subCategory(str(p, "sub_category_id")), req));
        row.addProperty("nationality", name(nationality, req));
        row.addProperty("flag", nationality == null ? "" : url(req, str(nationality, "flag")));
        row.addProperty("experience", str(p, "experience"));
        row.addProperty("language", languages(p, req));
        row.addProperty("quality", "1".equals(str(p, "quality")) ? "1" : "0");
        return row;
    }

    /** The provider's languages by name, comma-separated as the rows split them. */
    private String languages(JsonObject p, Backend.Request req) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : p.getAsJsonArray("language_ids")) {
            JsonObject language = find(list("languages"), "id", id.getAsString());
            if (language != null) {
                names.add(name(language, req));
            }
        }
        return String.join(",", names);
    }

    // ---- lookups and small helpers ----

    private JsonObject provider(String id) {
        JsonObject p = find(list("companies"), "id", id);
        return p != null ? p : find(list("individuals"), "id", id);
    }

    private boolean isCompany(JsonObject provider) {
        return list("companies").contains(provider);
    }

    private JsonObject category(JsonObject provider) {
        return find(list("categories"), "id", str(provider, "category_id"));
    }

    private JsonObject subCategory(String id) {
        for (JsonObject category : objects(list("categories"))) {
            JsonObject sub = find(category.getAsJsonArray("sub_categories"), "id", id);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** True when text is empty or occurs in an English or Arabic name of one of the objects. */
    private static boolean contains(String text, JsonObject... named) {
        if (text.isEmpty()) {
            return true;
        }
        for (JsonObject o : named) {
            if (o != null && (str(o, "name_en").toLowerCase(Locale.ROOT).contains(text) || str(o, "name_ar").contains(text))) {
                return true;
            }
        }
        return false;
    }

    /** Seed data under key, or an empty array. */
    private JsonArray list(String key) {
        JsonElement value = backend.data.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** App-written state under key, created on first use. */
    private JsonArray stateList(String key) {
        if (!backend.data.has(key)) {
            backend.data.add(key, new JsonArray());
        }
        return backend.data.getAsJsonArray(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                objects.add(e.getAsJsonObject());
            }
        }
        return objects;
    }

    private static int num(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** The object's name in the request's language ("" for a missing object). */
    private static String name(JsonObject o, Backend.Request req) {
        return localized(o, "name", req);
    }
}
