/*
 * Part of the backend stand-in (see Backend.java): invoices, the payment gateway (a billing
 * service), ratings, the call history, notifications, banner view counts and promotions.
 * backend.data keys kept here:
 *   "invoices": [{invoice_id, user_id, invoice_number, title_en, title_ar, desc_en, desc_ar,
 *       invoice_amount, created_date, due_date (yyyy-MM-dd or ""), paid (boolean),
 *       transaction_status ("" none, "0" last payment failed, "1" paid), transaction_id,
 *       transaction_date (yyyy-MM-dd HH:mm:ss), pay_mode,
 *       services: [{service_id, worker_id, amount, service_date (yyyy-MM-dd HH:mm:ss)}]}],
 *       made for a user from the seed "invoice_templates" at their first billing request.
 *   "transactions": [{transaction_id, invoice_id, user_id, lang, state (pending|paid|failed),
 *       response_code ("0" success), transaction_date}].
 *   "ratings": [{user_id, invoice_id, service_id, worker_id, quality, price, response_time,
 *       time_efficiency}] (values as sent, e.g. "4.0").
 *   "notifications" (seed, sent to every user): [{notification_id, banner_id, created_date,
 *       notification_en, notification_ar}]; "notifications_seen": {user_id: [notification_id]}.
 * It counts banner views in place in the catalogue's banners[].banner_view_count.
 * notifications(backend, req) and serviceHistory(backend, req) give the rows of the retrofit-2
 * paths "notification" and "invoice_service_history" (request fields user_id, lang).
 */
package backend;

import static backend.Backend.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingRoutes {
    private static final int PAGE_SIZE = 10;
    private static final AtomicBoolean APPROVE_NEXT = new AtomicBoolean();

    /** Tests only: the next payment page served answers a successful transaction. */
    public static void approveNextPayment() {
        APPROVE_NEXT.set(true);
    }

    static void register(Backend backend) {
        backend.route("unpaid_invoice", req -> invoicePage(backend, req, false));
        backend.route("paid_invoice", req -> invoicePage(backend, req, true));
        backend.route("unpaid_invoice_filter", req -> invoiceFilter(backend, req, false));
        backend.route("paid_invoice_filter", req -> invoiceFilter(backend, req, true));
        backend.route("invoice_detail", req -> invoiceDetail(backend, req));
        backend.route("payment_request", req -> paymentRequest(backend, req));
        backend.route("payment", req -> paymentPage(backend, req));
        backend.route("rate_history", req -> rateHistory(backend, req));
        backend.route("rate_service", req -> rateService(backend, req));
        backend.route("call_history", req -> callHistory(backend, req));
        backend.route("user_notifications", req -> userNotifications(backend, req));
        backend.route("view_notification", req -> viewNotification(backend, req));
        backend.route("update_ads_view_count", req -> countBannerView(backend, req));
        backend.route("promotions", req -> promotions(backend, req));
    }

    // ---- invoices ----

    private static Object invoicePage(Backend backend, Backend.Request req, boolean paid) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        List<JsonObject> invoices = invoices(backend, req.get("user_id"), paid);
        int page = Math.max(1, number(req.get("page"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(invoices.size(), page * PAGE_SIZE); i++) {
            rows.add(invoiceRow(invoices.get(i), req));
        }
        JsonObject reply = reply(1, invoices.isEmpty() ? text(req, "No invoices found", "لا توجد فواتير") : "");
        reply.add(paid ? "paid_invoice_list" : "unpaid_invoice_list", rows);
        reply.addProperty(paid ? "total_paid_invoice" : "total_unpaid_invoice", invoices.size());
        return reply;
    }

    /** Created date within from_date..to_date, due date equal to due_date, title containing title (each if given). */
    private static Object invoiceFilter(Backend backend, Backend.Request req, boolean paid) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        String from = req.get("from_date");
        String to = req.get("to_date");
        String due = req.get("due_date");
        String title = req.get("title").trim().toLowerCase(Locale.ROOT);
        for (String date : new String[]{from, to, due}) {
            if (!date.isEmpty() && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return reply(0, text(req, "Invalid date", "تاريخ غير صحيح"));
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject invoice : invoices(backend, req.get("user_id"), paid)) {
            String created = str(invoice, "created_date");
            if ((from.isEmpty() || created.compareTo(from) >= 0)
                    && (to.isEmpty() || created.compareTo(to) <= 0)
                    && (due.isEmpty() || due.equals(str(invoice, "due_date")))
                    && (title.isEmpty() || str(invoice, "title_en").toLowerCase(Locale.ROOT).contains(title)
                    || str(invoice, "title_ar").contains(title))) {
                rows.add(invoiceRow(invoice, req));
            }
        }
        JsonObject reply = reply(1, rows.size() == 0 ? text(req, "No invoices found", "لا توجد فواتير") : "");
        reply.add(paid ? "paid_invoice_list" : "unpaid_invoice_list", rows);
        return reply;
    }

    private static Object invoiceDetail(Backend backend, Backend.Request req) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        JsonObject invoice = null;
        for (JsonObject own : invoices(backend, req.get("user_id"), true)) {
            if (!req.get("transaction_id").isEmpty() && req.get("transaction_id").equals(str(own, "transaction_id"))) {
                invoice = own;
            }
        }
        if (invoice == null) {
            return reply(0, text(req, "Transaction not found", "العملية غير موجودة"));
        }
        JsonArray rows = new JsonArray();
        for (JsonElement s : invoice.getAsJsonArray("services")) {
            JsonObject service = s.getAsJsonObject();
            JsonObject provider = provider(backend, str(service, "worker_id"));
            if (provider == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("image", url(req, str(provider, "image")));
            row.addProperty("worker_name", name(provider, req));
            row.addProperty("cat_name", categoryName(backend, str(provider, "category_id"), null, req));
            row.addProperty("sub_cat_name", categoryName(backend, str(provider, "category_id"), str(provider, "sub_category_id"), req));
            row.addProperty("invoice_number", str(invoice, "invoice_number"));
            row.addProperty("transaction_date", str(invoice, "transaction_date"));
            row.addProperty("pay_mode", str(invoice, "pay_mode"));
            row.addProperty("invoice_amount", str(service, "amount"));
            row.addProperty("transaction_id", str(invoice, "transaction_id"));
            rows.add(row);
        }
        JsonObject reply = reply(1, "");
        reply.add("transaction_detail", rows);
        return reply;
    }

    // ---- payment ----

    private static Object paymentRequest(Backend backend, Backend.Request req) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        JsonObject invoice = null;
        for (JsonObject own : invoices(backend, req.get("user_id"), false)) {
            if (str(own, "invoice_id").equals(req.get("invoice_id"))) {
                invoice = own;
            }
        }
        if (invoice == null) {
            return reply(0, text(req, "This invoice is not open for payment", "هذه الفاتورة غير متاحة للدفع"));
        }
        JsonObject transaction = newTransaction(backend, invoice, "pending", "");
        transaction.addProperty("lang", req.get("lang"));
        JsonObject reply = reply(1, "");
        reply.addProperty("payment_url", req.base + "payment?transaction_id=" + str(transaction, "transaction_id"));
        return reply;
    }

    /**
     * The gateway's result page: one line of HTML whose body is the result JSON, as
     * InvoicePaynowActivity reads it. A pending transaction fails (unpaid) unless a test called
     * approveNextPayment(); a success marks the invoice paid. A decided transaction answers again.
     */
    private static Object paymentPage(Backend backend, Backend.Request req) {
        JsonObject transaction = find(array(backend, "transactions"), "transaction_id", req.get("transaction_id"));
        JsonObject result = new JsonObject();
        if (transaction == null) {
            result.addProperty("status", "0");
            result.addProperty("message", "Unknown transaction");
            return page(result);
        }
        JsonObject invoice = find(array(backend, "invoices"), "invoice_id", str(transaction, "invoice_id"));
        if ("pending".equals(str(transaction, "state"))) {
            boolean success = !invoice.get("paid").getAsBoolean() && APPROVE_NEXT.getAndSet(false);
            String now = now();
            transaction.addProperty("state", success ? "paid" : "failed");
            transaction.addProperty("response_code", success ? "0" : "05");
            transaction.addProperty("transaction_date", now);
            if (success) {
                invoice.addProperty("paid", true);
                invoice.addProperty("transaction_status", "1");
                invoice.addProperty("transaction_id", str(transaction, "transaction_id"));
                invoice.addProperty("transaction_date", now);
                invoice.addProperty("pay_mode", "Knet");
            } else if (!invoice.get("paid").getAsBoolean()) {
                invoice.addProperty("transaction_status", "0");
            }
        }
        boolean paid = "paid".equals(str(transaction, "state"));
        boolean arabic = "2".equals(str(transaction, "lang"));
        JsonObject details = new JsonObject();
        details.addProperty("transaction_id", str(transaction, "transaction_id"));
        details.addProperty("invoice_number", str(invoice, "invoice_number"));
        details.addProperty("transaction_status", paid ? "CAPTURED" : "NOT CAPTURED");
        details.addProperty("invoice_amount", str(invoice, "invoice_amount"));
        details.addProperty("response_code", str(transaction, "response_code"));
        result.addProperty("status", "1");
        result.addProperty("message", paid ? (arabic ? "تم الدفع بنجاح" : "Payment successful")
                : (arabic ? "فشل الدفع، لم تدفع الفاتورة" : "Payment failed, the invoice is not paid"));
        result.add("transaction_details", details);
        return page(result);
    }

    private static Backend.Raw page(JsonObject result) {
        return new Backend.Raw("text/html; charset=utf-8",
                "<html><head><title>Payment</title></head><body>" + Backend.GSON.toJson(result) + "</body></html>");
    }

    private static JsonObject newTransaction(Backend backend, JsonObject invoice, String state, String responseCode) {
        JsonArray transactions = array(backend, "transactions");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transaction_id", String.valueOf(500001 + transactions.size()));
        transaction.addProperty("invoice_id", str(invoice, "invoice_id"));
        transaction.addProperty("user_id", str(invoice, "user_id"));
        transaction.addProperty("state", state);
        transaction.addProperty("response_code", responseCode);
        transaction.addProperty("transaction_date", "");
        transactions.add(transaction);
        return transaction;
    }

    // ---- ratings ----

    private static Object rateHistory(Backend backend, Backend.Request req) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        JsonObject reply = reply(1, "");
        reply.add("service_history", serviceHistory(backend, req));
        return reply;
    }

    /** The services of the user's invoices, newest first, each with its rating (if any). */
    static JsonArray serviceHistory(Backend backend, Backend.Request req) {
        String userId = req.get("user_id");
        List<JsonObject> rows = new ArrayList<>();
        if (knownUser(backend, userId)) {
            for (JsonObject invoice : invoices(backend, userId, null)) {
                for (JsonElement s : invoice.getAsJsonArray("services")) {
                    JsonObject service = s.getAsJsonObject();
                    JsonObject row = providerRow(backend, req, str(service, "worker_id"));
                    if (row == null) {
                        continue;
                    }
                    JsonObject rating = find(array(backend, "ratings"), "service_id", str(service, "service_id"));
                    row.addProperty("service_id", str(service, "service_id"));
                    row.addProperty("invoice_id", str(invoice, "invoice_id"));
                    row.addProperty("service_date", str(service, "service_date"));
                    for (String key : new String[]{"quality", "price", "response_time", "time_efficiency"}) {
                        row.addProperty(key, rating == null ? "" : str(rating, key));
                    }
                    row.addProperty("rating_status", rating == null ? 0 : 1);
                    row.addProperty("can_rate", rating == null ? 1 : 0);
                    rows.add(row);
                }
            }
        }
        return newestFirst(rows, "service_date");
    }

    private static Object rateService(Backend backend, Backend.Request req) {
        String userId = req.get("user_id");
        if (!knownUser(backend, userId)) {
            return invalidUser(req);
        }
        JsonObject service = null;
        for (JsonObject invoice : invoices(backend, userId, null)) {
            if (str(invoice, "invoice_id").equals(req.get("invoice_id"))) {
                service = find(invoice.getAsJsonArray("services"), "service_id", req.get("service_id"));
            }
        }
        if (service == null || !str(service, "worker_id").equals(req.get("worker_id"))) {
            return reply(0, text(req, "Service not found", "الخدمة غير موجودة"));
        }
        if (find(array(backend, "ratings"), "service_id", req.get("service_id")) != null) {
            return reply(0, text(req, "You have already rated this service", "لقد قمت بتقييم هذه الخدمة من قبل"));
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("user_id", userId);
        rating.addProperty("invoice_id", req.get("invoice_id"));
        rating.addProperty("service_id", req.get("service_id"));
        rating.addProperty("worker_id", req.get("worker_id"));
        for (String key : new String[]{"quality", "price", "response_time", "time_efficiency"}) {
            float value;
            try {
                value = Float.parseFloat(req.get(key));
            } catch (NumberFormatException e) {
                value = -1;
            }
            if (value < 0 || value > 5) {
                return reply(0, text(req, "Invalid rating", "تقييم غير صحيح"));
            }
            rating.addProperty(key, req.get(key));
        }
        array(backend, "ratings").add(rating);
        return reply(1, text(req, "Thank you for rating the service", "شكراً لتقييمك الخدمة"));
    }

    // ---- call history ----

    /** The calls the provider routes logged for the user ("calls"), newest first. */
    private static Object callHistory(Backend backend, Backend.Request req) {
        String userId = req.get("user_id");
        if (!knownUser(backend, userId)) {
            return invalidUser(req);
        }
        JsonArray services = serviceHistory(backend, req);
        List<JsonObject> rows = new ArrayList<>();
        JsonArray calls = array(backend, "calls");
        for (int i = calls.size() - 1; i >= 0; i--) {
            JsonObject call = calls.get(i).getAsJsonObject();
            String workerId = str(call, "provider_id");
            JsonObject row = userId.equals(str(call, "user_id")) ? providerRow(backend, req, workerId) : null;
            if (row == null) {
                continue;
            }
            int rated = 0;
            int canRate = 0;
            for (JsonElement s : services) {
                if (workerId.equals(str(s.getAsJsonObject(), "worker_id"))) {
                    rated |= s.getAsJsonObject().get("rating_status").getAsInt();
                    canRate |= s.getAsJsonObject().get("can_rate").getAsInt();
                }
            }
            row.addProperty("service_date", str(call, "call_time"));
            String subCategory = categoryName(backend, str(call, "category_id"), str(call, "sub_category_id"), req);
            if (!subCategory.isEmpty()) {
                row.addProperty("main_category_id", str(call, "category_id"));
                row.addProperty("sub_category_id", str(call, "sub_category_id"));
                row.addProperty("sub_category", subCategory);
            }
            row.addProperty("rating_status", rated);
            row.addProperty("can_rate", canRate);
            rows.add(row);
        }
        JsonObject reply = reply(1, rows.isEmpty() ? text(req, "No calls yet", "لا توجد مكالمات") : "");
        reply.add("service_history", newestFirst(rows, "service_date"));
        return reply;
    }

    /** The provider's fields shared by the service and call history rows, or null if unknown. */
    private static JsonObject providerRow(Backend backend, Backend.Request req, String workerId) {
        JsonObject provider = provider(backend, workerId);
        if (provider == null) {
            return null;
        }
        boolean company = find(catalogue(backend, "companies"), "id", workerId) != null;
        JsonObject row = new JsonObject();
        row.addProperty("worker_id", workerId);
        row.addProperty("worker_name", name(provider, req));
        row.addProperty("type", company ? text(req, "Company", "شركة") : text(req, "Individual", "فرد"));
        row.addProperty("image", url(req, str(provider, "image")));
        row.addProperty("phone_number", str(provider, "phone_number"));
        row.addProperty("main_category_id", str(provider, "category_id"));
        row.addProperty("sub_category_id", str(provider, "sub_category_id"));
        row.addProperty("sub_category", categoryName(backend, str(provider, "category_id"), str(provider, "sub_category_id"), req));
        return row;
    }

    // ---- notifications, banner views, promotions ----

    private static Object userNotifications(Backend backend, Backend.Request req) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        JsonObject reply = reply(1, "");
        reply.add("notification", notifications(backend, req));
        return reply;
    }

    /** Every notification, newest first, with view_status 1 once the user has seen it. */
    static JsonArray notifications(Backend backend, Backend.Request req) {
        JsonArray seen = seen(backend, req.get("user_id"), false);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement n : array(backend, "notifications")) {
            JsonObject notification = n.getAsJsonObject();
            JsonObject banner = find(catalogue(backend, "banners"), "banner_id", str(notification, "banner_id"));
            JsonObject bannerDet = new JsonObject();
            bannerDet.addProperty("banner_id", str(notification, "banner_id"));
            bannerDet.addProperty("banner_name", banner == null ? "" : localized(banner, "banner_name", req));
            bannerDet.addProperty("mobile_ads", banner == null ? "" : url(req, str(banner, "mobile_ads")));
            bannerDet.addProperty("banner_url", banner == null ? "" : str(banner, "banner_url"));
            JsonObject row = new JsonObject();
            row.addProperty("notification_id", str(notification, "notification_id"));
            row.addProperty("notification", localized(notification, "notification", req));
            row.addProperty("created_date", str(notification, "created_date"));
            row.addProperty("view_status", seen.contains(notification.get("notification_id")) ? 1 : 0);
            row.add("banner_det", bannerDet);
            rows.add(row);
        }
        return newestFirst(rows, "created_date");
    }

    private static Object viewNotification(Backend backend, Backend.Request req) {
        if (!knownUser(backend, req.get("user_id"))) {
            return invalidUser(req);
        }
        if (find(array(backend, "notifications"), "notification_id", req.get("notification_id")) == null) {
            return reply(0, "Notification not found");
        }
        JsonArray seen = seen(backend, req.get("user_id"), true);
        if (!seen.contains(new JsonPrimitive(req.get("notification_id")))) {
            seen.add(new JsonPrimitive(req.get("notification_id")));
        }
        return reply(1, "");
    }

    /** The ids of the notifications the user has seen; with create, kept in data for adding. */
    private static JsonArray seen(Backend backend, String userId, boolean create) {
        if (!backend.data.has("notifications_seen")) {
            backend.data.add("notifications_seen", new JsonObject());
        }
        JsonObject all = backend.data.getAsJsonObject("notifications_seen");
        if (!all.has(userId)) {
            if (!create) {
                return new JsonArray();
            }
            all.add(userId, new JsonArray());
        }
        return all.getAsJsonArray(userId);
    }

    private static Object countBannerView(Backend backend, Backend.Request req) {
        JsonObject banner = find(catalogue(backend, "banners"), "banner_id", req.get("banner_id"));
        if (banner == null) {
            return reply(0, "Banner not found");
        }
        int count = number(str(banner, "banner_view_count"), 0) + 1;
        banner.addProperty("banner_view_count", count);
        JsonObject reply = reply(1, "");
        reply.addProperty("banner_view_count", String.valueOf(count));
        return reply;
    }

    /** The active promotion banners of the catalogue (expired from the start of a readable expdate). */
    private static Object promotions(Backend backend, Backend.Request req) {
        String today = LocalDate.now().toString();
        JsonArray rows = new JsonArray();
        for (JsonElement b : catalogue(backend, "banners")) {
            JsonObject banner = b.getAsJsonObject();
            if (!"promotion".equals(str(banner, "position")) || !"1".equals(str(banner, "banner_status"))
                    || str(banner, "expdate").matches("\\d{4}-\\d{2}-\\d{2}") && str(banner, "expdate").compareTo(today) <= 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("banner_id", str(banner, "banner_id"));
            row.addProperty("banner_name", localized(banner, "banner_name", req));
            row.addProperty("banner_url", str(banner, "banner_url"));
            row.addProperty("banner_view_count", str(banner, "banner_view_count"));
            row.addProperty("mobile_ads", url(req, str(banner, "mobile_ads")));
            for (int i = 1; i <= 4; i++) {
                row.addProperty("mobile" + i, str(banner, "mobile" + i));
                row.addProperty("phone_number" + i + "_text", str(banner, "phone_number" + i + "_text"));
            }
            rows.add(row);
        }
        JsonObject reply = reply(1, rows.size() == 0 ? text(req, "No promotions", "لا توجد عروض") : "");
        reply.add("Advertisment", rows);
        return reply;
    }

    // ---- data helpers ----

    /**
     * The user's invoices (paid, unpaid, or all when paid is null), newest first: unpaid by
     * created date, paid by transaction date. A user's first request copies the templates.
     */
    private static List<JsonObject> invoices(Backend backend, String userId, Boolean paid) {
        JsonArray all = array(backend, "invoices");
        if (find(all, "user_id", userId) == null) {
            for (JsonElement t : array(backend, "invoice_templates")) {
                all.add(fromTemplate(backend, t.getAsJsonObject(), userId, String.valueOf(1001 + all.size())));
            }
        }
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject invoice = e.getAsJsonObject();
            if (userId.equals(str(invoice, "user_id"))
                    && (paid == null || paid == invoice.get("paid").getAsBoolean())) {
                own.add(invoice);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(i -> str(i, Boolean.TRUE.equals(paid) ? "transaction_date" : "created_date"));
        own.sort(order.thenComparing(i -> number(str(i, "invoice_id"), 0)).reversed());
        return own;
    }

    private static JsonObject fromTemplate(Backend backend, JsonObject template, String userId, String invoiceId) {
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", invoiceId);
        invoice.addProperty("user_id", userId);
        invoice.addProperty("invoice_number", "INV-" + invoiceId);
        for (String key : new String[]{"title_en", "title_ar", "desc_en", "desc_ar", "created_date", "due_date"}) {
            invoice.addProperty(key, str(template, key));
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray services = new JsonArray();
        for (JsonElement s : template.getAsJsonArray("services")) {
            JsonObject service = new JsonObject();
            for (Map.Entry<String, JsonElement> field : s.getAsJsonObject().entrySet()) {
                service.add(field.getKey(), field.getValue());
            }
            service.addProperty("service_id", invoiceId + "-" + (services.size() + 1));
            total = total.add(new BigDecimal(str(service, "amount")));
            services.add(service);
        }
        invoice.addProperty("invoice_amount", total.setScale(3).toPlainString());
        invoice.add("services", services);
        JsonObject paid = template.has("paid") ? template.getAsJsonObject("paid") : null;
        invoice.addProperty("paid", paid != null);
        invoice.addProperty("transaction_status", paid != null ? "1" : "");
        invoice.addProperty("transaction_id", "");
        invoice.addProperty("transaction_date", paid != null ? str(paid, "transaction_date") : "");
        invoice.addProperty("pay_mode", paid != null ? str(paid, "pay_mode") : "");
        if (paid != null) {
            JsonObject transaction = newTransaction(backend, invoice, "paid", "0");
            transaction.addProperty("transaction_date", str(paid, "transaction_date"));
            invoice.addProperty("transaction_id", str(transaction, "transaction_id"));
        }
        return invoice;
    }

    private static JsonObject invoiceRow(JsonObject invoice, Backend.Request req) {
        JsonObject row = new JsonObject();
        row.addProperty("invoice_id", str(invoice, "invoice_id"));
        row.addProperty("invoice_number", str(invoice, "invoice_number"));
        row.addProperty("invoice_title", localized(invoice, "title", req));
        row.addProperty("invoice_desc", localized(invoice, "desc", req));
        row.addProperty("invoice_amount", str(invoice, "invoice_amount"));
        row.addProperty("created_date", str(invoice, "created_date"));
        row.addProperty("due_date", str(invoice, "due_date"));
        row.addProperty("transaction_status", str(invoice, "transaction_status"));
        row.addProperty("transaction_id", str(invoice, "transaction_id"));
        row.addProperty("transaction_date", str(invoice, "transaction_date"));
        return row;
    }

    private static JsonObject provider(Backend backend, String id) {
        JsonObject company = find(catalogue(backend, "companies"), "id", id);
        return company != null ? company : find(catalogue(backend, "individuals"), "id", id);
    }

    /** The category's name, or with subId the sub-category's. */
    private static String categoryName(Backend backend, String categoryId, String subId, Backend.Request req) {
        JsonObject category = find(catalogue(backend, "categories"), "id", categoryId);
        if (category == null) {
            return "";
        }
        if (subId == null) {
            return localized(category, "name", req);
        }
        JsonObject sub = find(category.getAsJsonArray("sub_categories"), "id", subId);
        return sub == null ? "" : localized(sub, "name", req);
    }

    private static boolean knownUser(Backend backend, String userId) {
        return !userId.isEmpty() && find(catalogue(backend, "users"), "user_id", userId) != null;
    }

    /** A key this file keeps, created empty when absent. */
    private static JsonArray array(Backend backend, String key) {
        if (!backend.data.has(key) || !backend.data.get(key).isJsonArray()) {
            backend.data.add(key, new JsonArray());
        }
        return backend.data.getAsJsonArray(key);
    }

    /** A key another file keeps (catalogue, users), read only; empty when absent. */
    private static JsonArray catalogue(Backend backend, String key) {
        JsonElement e = backend.data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonArray newestFirst(List<JsonObject> rows, String dateKey) {
        rows.sort(Comparator.comparing((JsonObject row) -> str(row, dateKey)).reversed());
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String name(JsonObject provider, Backend.Request req) {
        return localized(provider, "name", req);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static Object invalidUser(Backend.Request req) {
        return reply(0, text(req, "Please sign in", "يرجى تسجيل الدخول"));
    }
}
