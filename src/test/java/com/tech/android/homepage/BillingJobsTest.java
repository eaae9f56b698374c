/*
 * Exercises HomePage's billing side in Robolectric against the BackendTestCase backend. This
 * covers invoice lists with paging, search and a date filter, paying through the gateway WebView,
 * rating services, call history and its CALL_PHONE request, notifications and promotions. home()
 * builds one HomePage per test, signed in through User_id if asked, and keeps its controller so
 * tests can pause and resume it as if returning from another screen. Pages open by drawer position
 * or toolbar icon. Rows are built through their adapters rather than read from the laid-out list.
 * Most waits go through until, which moves the main looper 100 ms before each check.
 */
package com.tech.android.homepage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tech.android.BackendTestCase;
import com.tech.android.parsemethods.CallServiceAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import backend.BillingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Invoices and payment, rate my services, call history, notifications, promotions. */
public class BillingJobsTest extends BackendTestCase {
    /**
     * The application context. Its "MyPrefs" store is the one the app reads the user id from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The activity controller, unlike home(boolean), which returns the activity. pay and several
     * tests pause and resume it.
     */
    private ActivityController<HomePage> home;

    private HomePage home(boolean signedIn) {
        if (signedIn) {
            // Only the user id is written. Signed-out tests leave it unset, so gated pages show
            // the login dialog.
            context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();
        }
        home = Robolectric.buildActivity(HomePage.class, new Intent(context, HomePage.class).putExtra("goto", "home")).setup();
        settle();
        return home.get();
    }

    /** Runs the main looper, frames and short delays included, until the condition holds. */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Each check first advances the main looper 100 ms so delayed posts and frames run, then
        // evaluates. How often it retries is up to waitFor.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        // With an always-true condition, until only adds its looper step to each check that
        // waitFor makes.
        until(() -> true);
    }

    private static void drawerRow(HomePage page, int position) {
        ListView menu = page.findViewById(R.id.FND_LV_menu_items);
        // Positions used below: 2 opens notifications, 4 invoices, 5 rate my services. The row
        // view is passed as null.
        menu.performItemClick(null, position, 0);
        settle();
    }

    private static View row(ListView list, int position) {
        // A new row from the adapter with no recycled view, so a position's data can be read
        // whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder for the position's own view type. The view it returns is not
        // attached to the list.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The window shown last (a popup), as the user sees it. */
    private static View lastWindow() {
        // The last root name is the newest window, such as the date-filter popup opened just
        // before.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    /** A finger drag up the list to its end, as a user scrolls. */
    private static void dragUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        // Starts 10 px above the bottom edge, so the first touch lands inside the list.
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            // Forty moves, 200 px and 10 ms apart. Move 40 is at 400 ms and 8000 px above the
            // start, fast enough to scroll to the end.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        // The finger lifts at 500 ms. settle() then lets the list react to reaching its end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 8000, 0));
        settle();
    }

    private ListView openInvoices(HomePage page) {
        // The unpaid list gets an adapter only once its first page has arrived.
        drawerRow(page, 4);
        ListView unpaid = page.findViewById(R.id.newinvoice_listview);
        until(() -> unpaid.getAdapter() != null);
        return unpaid;
    }

    private ListView paidTab(HomePage page) {
        ListView paid = page.findViewById(R.id.oldinvoice_listview);
        // The tab's list counts as loaded only when it has an adapter and is visible.
        page.findViewById(R.id.oldinvoice).performClick();
        until(() -> paid.getAdapter() != null && paid.getVisibility() == View.VISIBLE);
        return paid;
    }

    @Test
    public void invoicesPageOnScrollAndOpenPaidDetails() throws Exception {
        HomePage page = home(true);
        ListView unpaid = openInvoices(page);
        // The first unpaid page holds 10 rows. Dragging to the end loads the next page, which
        // brings the total to 13.
        assertEquals(10, unpaid.getAdapter().getCount());
        dragUp(unpaid);
        until(() -> unpaid.getAdapter().getCount() == 13);

        ListView paid = paidTab(page);
        assertEquals(2, paid.getAdapter().getCount());
        // The row's transaction id travels to the details screen as mTransactionId.
        paid.performItemClick(null, 1, 1);
        Intent details = nextStarted(page);
        assertEquals(text(row(paid, 1), R.id.transactionid), details.getStringExtra("mTransactionId"));
        InvoiceDetailsActivity detailsPage = launch(details);
        ListView services = detailsPage.findViewById(R.id.newinvoice_listview);
        until(() -> services.getAdapter() != null);
        // The details screen lists the invoice's services, and the total is shown with three
        // decimals and the currency.
        assertEquals("95.000 KWD", text(row(services, 0), R.id.total_amount));

        // Back on the unpaid tab (a reload to page 1), scrolling to the end pages again.
        page.findViewById(R.id.newinvoice).performClick();
        // Switching back resets the unpaid list to its first 10 rows, so paging must work again
        // from there.
        until(() -> unpaid.getAdapter().getCount() == 10);
        dragUp(unpaid);
        until(() -> unpaid.getAdapter().getCount() == 13);
    }

    @Test
    public void paidDateFilterRowOpensTheTappedInvoice() {
        HomePage page = home(true);
        openInvoices(page);
        ListView paid = paidTab(page);
        // The date search opens a popup window rather than a dialog, hence lastWindow().
        page.findViewById(R.id.date_search).performClick();
        View popup = lastWindow();
        popup.findViewById(R.id.todate_filter).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 9 here is written as month 10 in the
        // yyyy-MM-dd field.
        picker.updateDate(2026, 9, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2026-10-15", ((EditText) popup.findViewById(R.id.todate_filter)).getText().toString());
        popup.findViewById(R.id.searchbutton).performClick();
        // Filtering by the end date leaves a single paid invoice.
        until(() -> paid.getAdapter().getCount() == 1);
        assertEquals("Office move", text(row(paid, 0), R.id.title));
        paid.performItemClick(null, 0, 0);
        assertEquals(text(row(paid, 0), R.id.transactionid), nextStarted(page).getStringExtra("mTransactionId"));
    }

    @Test
    public void invoiceSearchesNeedInputAndFilterByTitle() {
        HomePage page = home(true);
        ListView unpaid = openInvoices(page);
        page.findViewById(R.id.date_search).performClick();
        // Searching with both dates empty only shows a toast.
        lastWindow().findViewById(R.id.searchbutton).performClick();
        assertEquals(page.getString(R.string.PleaseEnterDetailsTxt), ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.search).performClick();
        // Clears the earlier toast so the next assertion cannot pass on the date-filter message.
        ShadowToast.reset();
        page.findViewById(R.id.search_search_invoice).performClick();
        assertEquals(page.getString(R.string.PleaseEnterDetailsTxt), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.search_invoice_txt)).setText("move");
        page.findViewById(R.id.search_search_invoice).performClick();
        // The title search on the unpaid tab matches one invoice.
        until(() -> unpaid.getAdapter().getCount() == 1);
        assertEquals("Apartment move", text(row(unpaid, 0), R.id.title));
        // Scrolling the results loads no page of the whole list over them.
        dragUp(unpaid);
        // While search results are shown, reaching the end appends no further page.
        assertEquals(1, unpaid.getAdapter().getCount());
    }

    /** Pay now on the first unpaid row, the gateway's page as the WebView would show it, then back to the list. */
    private TransactionActivity pay(HomePage page, ListView unpaid) throws Exception {
        row(unpaid, 0).findViewById(R.id.paynow).performClick();
        // Pay now first waits for the app's checks before starting the gateway screen.
        until(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        // Robolectric's WebView loads nothing: the test fetches the page and reports it finished, as the engine would.
        InvoicePaynowActivity gateway = Robolectric.buildActivity(InvoicePaynowActivity.class, nextStarted(page)).create().get();
        WebView web = gateway.findViewById(R.id.paynow);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // Fetches the gateway's HTML, as the WebView would have loaded it.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The page hands its HTML to the app through the "HtmlViewer" JavaScript interface. The
        // test calls showHTML itself with the fetched page.
        Object viewer = Shadows.shadowOf(web).getJavascriptInterface("HtmlViewer");
        Method showHtml = viewer.getClass().getMethod("showHTML", String.class);
        // setAccessible lets the reflective call through even when the interface class is not
        // public.
        showHtml.setAccessible(true);
        showHtml.invoke(viewer, html);
        // Reading the gateway's result closes the gateway and starts TransactionActivity.
        assertTrue(gateway.isFinishing());
        TransactionActivity result = launch(nextStarted(gateway));
        result.findViewById(R.id.button_invoice).performClick();
        // Pause and resume replay HomePage's return from the result screen, which reloads the
        // invoice lists.
        home.pause().resume();
        settle();
        return result;
    }

    @Test
    public void approvedPaymentMovesTheInvoiceToThePaidTab() throws Exception {
        HomePage page = home(true);
        ListView unpaid = openInvoices(page);
        String title = text(row(unpaid, 0), R.id.title);
        // All 13 unpaid rows are loaded first, so the paid invoice leaves a fully paged list.
        dragUp(unpaid);
        until(() -> unpaid.getAdapter().getCount() == 13);
        // Makes the next payment come back approved. The declined test omits this and gets a
        // failure.
        BillingRoutes.approveNextPayment();
        TransactionActivity result = pay(page, unpaid);
        assertTrue(text(result.getWindow().getDecorView(), R.id.status).contains("Payment successful"));

        ListView paid = page.findViewById(R.id.oldinvoice_listview);
        // The paid tab grows from 2 to 3, with the just-paid invoice first.
        until(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 3);
        assertEquals(title, text(row(paid, 0), R.id.title));
        // A search now looks in the paid tab that is showing.
        page.findViewById(R.id.search).performClick();
        ((EditText) page.findViewById(R.id.search_invoice_txt)).setText(title);
        // The search applies to whichever tab is showing, here the paid one.
        page.findViewById(R.id.search_search_invoice).performClick();
        until(() -> paid.getAdapter().getCount() == 1 && paid.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.newinvoice).performClick();
        // The unpaid tab reloads to 10 rows and no longer starts with the paid invoice.
        until(() -> unpaid.getAdapter().getCount() == 10 && !title.equals(text(row(unpaid, 0), R.id.title)));
    }

    @Test
    public void declinedPaymentLeavesTheInvoiceUnpaid() throws Exception {
        HomePage page = home(true);
        ListView unpaid = openInvoices(page);
        String title = text(row(unpaid, 0), R.id.title);
        TransactionActivity result = pay(page, unpaid);
        assertTrue(text(result.getWindow().getDecorView(), R.id.status).contains("Payment failed"));

        // A declined payment keeps the invoice unpaid and shows a failure status on its row.
        until(() -> row(unpaid, 0).findViewById(R.id.transactionstatus).getVisibility() == View.VISIBLE);
        assertEquals(title, text(row(unpaid, 0), R.id.title));
        assertEquals("Transaction Failed", text(row(unpaid, 0), R.id.transactionstatus));
        // The paid tab still holds its original two invoices.
        assertEquals(2, paidTab(page).getAdapter().getCount());
    }

    @Test
    public void payNowOnAnInvoiceNoLongerOpenShowsTheMessage() {
        HomePage page = home(true);
        ListView unpaid = openInvoices(page);
        // Marks every invoice paid in the backend after the list has loaded, so the row on screen
        // is out of date.
        for (JsonElement e : backend.data.getAsJsonArray("invoices")) {
            e.getAsJsonObject().addProperty("paid", true);
        }
        row(unpaid, 0).findViewById(R.id.paynow).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This invoice is not open for payment", ShadowToast.getTextOfLatestToast());
        // The refusal comes from the server, and no gateway screen is started.
        assertEquals(null, nextStarted(page));
    }

    @Test
    public void invoicesAskToSignInAndReopenAfterIt() {
        HomePage page = home(false);
        drawerRow(page, 4);
        android.app.AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        // The gate's message is the app's shared login text.
        assertEquals(Constants.getLoginString(page), Shadows.shadowOf(gate).getMessage().toString());
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SignInInside.class.getName(), nextStarted(page).getComponent().getClassName());

        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();
        // With the user id set, resuming HomePage reopens the invoices the gate held back.
        home.pause().resume();
        ListView unpaid = page.findViewById(R.id.newinvoice_listview);
        until(() -> unpaid.getAdapter() != null);
    }

    private ListView rateMyServices(HomePage page) {
        // CALL_PHONE is granted up front, so this list fills without a permission answer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        drawerRow(page, 5);
        ListView services = page.findViewById(R.id.call_history_listview);
        until(() -> services.getAdapter() != null);
        return services;
    }

    @Test
    public void ratingAnUnratedServiceMarksItRated() throws Exception {
        HomePage page = home(true);
        ListView services = rateMyServices(page);
        View first = row(services, 0);
        // An unrated service shows the unrated icon, and tapping the row opens the rating screen
        // for it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.nonfav_image_rate_my_services).getVisibility());
        String worker = text(first, R.id.category_call_history);

        services.performItemClick(null, 0, 0);
        RatingPageActivity rating = launch(nextStarted(page));
        assertEquals(worker, text(rating.getWindow().getDecorView(), R.id.ratingpage_workername));
        ((android.widget.RatingBar) rating.findViewById(R.id.ratingBar_quality)).setRating(4);
        rating.findViewById(R.id.okbtn_ratingpage).performClick();
        until(rating::isFinishing);
        JsonObject saved = backend.data.getAsJsonArray("ratings").get(0).getAsJsonObject();
        // The backend stores the quality bar's value as "4.0".
        assertEquals("4.0", saved.get("quality").getAsString());

        // After resuming, the row shows the rated icon. Tapping it again starts nothing.
        home.pause().resume();
        until(() -> row(services, 0).findViewById(R.id.fav_image_rate_my_services).getVisibility() == View.VISIBLE);
        services.performItemClick(null, 0, 0);
        assertEquals(null, nextStarted(page));
    }

    @Test
    public void refusedRatingKeepsTheRatingScreenOpen() throws Exception {
        HomePage page = home(true);
        rateMyServices(page).performItemClick(null, 0, 0);
        RatingPageActivity rating = launch(nextStarted(page));
        JsonObject earlier = new JsonObject();
        // Stores a rating for this service's id, read from RateMyServices' static list, while the
        // rating screen is already open.
        earlier.addProperty("service_id", RateMyServices.mCallHistoryDetailsArrayList.get(0).get("mService_id"));
        backend.data.getAsJsonArray("ratings").add(earlier);
        // The server refuses the second rating. The screen shows the toast and does not finish.
        rating.findViewById(R.id.okbtn_ratingpage).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already rated this service", ShadowToast.getTextOfLatestToast());
        assertTrue(!rating.isFinishing());
    }

    // Back on the invoice-details, rating and new-address fragments returns to its own list.
    @Test
    public void fragmentBackButtonsReturnToTheirLists() {
        HomePage page = home(true);
        rateMyServices(page);
        // Each onGoTo call is made straight on HomePage, then the fragment's own back button is
        // pressed.
        page.onGoToRatingPage("0");
        settle();
        page.findViewById(R.id.backbtn).performClick();
        settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RateMyServices);
        page.onGoToInvoiceDetails("1");
        settle();
        page.findViewById(R.id.backbtn).performClick();
        settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Invoice);
        page.onGoToNewAddress();
        settle();
        page.findViewById(R.id.backbtn_new_address).performClick();
        settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyAddress);
        // Empty arguments are enough for the image detail page to open and go back.
        page.onGoToNotificationImageDetail("", "");
        settle();
        page.findViewById(R.id.backbtn).performClick();
        settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NotificationPage);
    }

    private void logCall(String providerId) {
        // An array, so the anonymous callback can set the flag that until waits on.
        boolean[] done = {false};
        CallServiceAPI.getInstance().Callresponse("1", providerId, "1", "", "", "call", new retrofit.Callback<CallServiceAPI.ResponseCallServiceAPI>() {
            public void success(CallServiceAPI.ResponseCallServiceAPI reply, retrofit.client.Response response) {
                done[0] = true;
            }
            public void failure(retrofit.RetrofitError error) {
                // A failed call rethrows the Retrofit error instead of letting until run out of
                // time.
                throw error;
            }
        });
        // Records a "call" for the given provider through the app's own API client.
        until(() -> done[0]);
    }

    /** The system's answer to the CALL_PHONE request that the screen made. */
    private static void answerCallPermission(HomePage page, int answer) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = Shadows.shadowOf(page).getLastRequestedPermission();
        // Granting before the result is delivered means a later permission check by the app sees
        // the answer too.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        }
        // One grant result is passed, for the single permission the screen asked for.
        page.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{answer});
        settle();
    }

    @Test
    public void callHistoryWithoutCallsShowsEmptyTextAndWithoutPermissionStillLists() {
        HomePage page = home(true);
        // The Categories icon opens call history. With no calls logged, only the empty text shows.
        page.findViewById(R.id.Categories_icon).performClick();
        settle();
        until(() -> page.findViewById(R.id.Company_empty_list).getVisibility() == View.VISIBLE);

        logCall("101");
        page.findViewById(R.id.Categories_icon).performClick();
        settle();
        // When permission is denied, the page shows a toast and still lists the one logged call.
        answerCallPermission(page, PackageManager.PERMISSION_DENIED);
        assertEquals("You can't call due to deny permission", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) page.findViewById(R.id.call_history_listview)).getAdapter().getCount());
    }

    @Test
    public void callHistoryListsTheCallsAndOpensTheProvider() {
        // Calls are logged before HomePage exists, so the first visit already has two rows.
        logCall("101");
        logCall("201");
        HomePage page = home(true);
        page.findViewById(R.id.Categories_icon).performClick();
        settle();
        // The first visit asks for CALL_PHONE; the rows come once it is granted.
        answerCallPermission(page, PackageManager.PERMISSION_GRANTED);
        ListView calls = page.findViewById(R.id.call_history_listview);
        until(() -> calls.getAdapter() != null);
        assertEquals(2, calls.getAdapter().getCount());
        assertEquals("Ahmed Hassan", text(row(calls, 0), R.id.category_call_history));

        // The call button asks first. The dialog's message is the number that the call intent then
        // dials.
        row(calls, 1).findViewById(R.id.call_btn_call_history).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String number = Shadows.shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());

        // Tapping the row opens the provider's detail fragment, found by its tag.
        calls.performItemClick(null, 1, 1);
        settle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("CompanyDetailPageActivityFragment"));
    }

    @Test
    public void notificationViewedLowersTheUnreadBadge() throws Exception {
        HomePage page = home(true);
        // The badge counts unread notifications, three at start.
        until(() -> "3".equals(page.tvNotifyRed.getText().toString()));
        drawerRow(page, 2);
        RecyclerView list = page.findViewById(R.id.rvListing);
        until(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.linView).performClick();
        NotificationDetailsObjectV2Activity details = launch(nextStarted(page));
        TextView count = details.findViewById(R.id.txt_banner_count);
        // The details screen shows the banner's view count once its reply arrives.
        until(() -> "28".equals(count.getText().toString()));
        details.findViewById(R.id.Imageview_banner_link).performClick();
        // The banner link starts a screen with the banner's URL as mBannerUrl.
        assertEquals("https://example.com/sparkle", nextStarted(details).getStringExtra("mBannerUrl"));
        details.findViewById(R.id.backbtn_promotion_details).performClick();

        home.pause().resume();
        // After returning, the viewed notification no longer counts, so the badge drops to two.
        until(() -> "2".equals(page.tvNotifyRed.getText().toString()));
    }

    @Test
    public void promotionBannerOpensDetailsAndCountsTheView() throws Exception {
        HomePage page = home(true);
        page.findViewById(R.id.promotions_icon).performClick();
        settle();
        RecyclerView chips = page.findViewById(R.id.rvProCat);
        RecyclerView banners = page.findViewById(R.id.rvPromtionBanner);
        // The "All" chip at position 0 shows all four banners.
        until(() -> banners.getAdapter() != null && banners.getAdapter().getItemCount() == 4);
        // The first category's chip (after "All"): its two banners.
        row(chips, 1).findViewById(R.id.linCategory).performClick();
        // The first real category has two banners.
        until(() -> banners.getAdapter().getItemCount() == 2);
        // A cell is as high as its image, so it can be tapped once the image has come.
        until(() -> banners.findViewHolderForAdapterPosition(1) != null
                && banners.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).getHeight() > 0);
        banners.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).performClick();
        PromotionImageDetailsV2Activity details = launch(nextStarted(page));
        TextView count = details.findViewById(R.id.txt_banner_count);
        // Opening the details reports the view, and the screen shows the count from the reply.
        until(() -> "5".equals(count.getText().toString()));
        details.findViewById(R.id.Imageview_banner_link).performClick();
        // A banner without a link shows a toast instead of opening anything.
        assertEquals("No url found.", ShadowToast.getTextOfLatestToast());
    }

    // Promotions: a reply after the tab was left is dropped, a rebind keeps the sub category
    // chosen, and a category without sub categories shows its own banners.
    @Test
    public void promotionChoicesSurviveARebindAndEachCategoryShowsItsOwnBanners() {
        JsonArray banners = backend.data.getAsJsonArray("banners");
        JsonObject moving = null;
        for (JsonElement banner : banners) {
            if ("404".equals(banner.getAsJsonObject().get("banner_id").getAsString())) {
                // Copies banner 404 so the new entry keeps every other field.
                moving = banner.getAsJsonObject().deepCopy();
            }
        }
        moving.addProperty("banner_id", "405");
        moving.addProperty("main_category_id", "3");
        moving.addProperty("sub_category_id", "");
        // Placed under main category 3 with no sub category, this copy raises the total to five
        // banners.
        banners.add(moving);
        HomePage page = home(true);
        page.findViewById(R.id.promotions_icon).performClick();
        // Leaves promotions while its first load is running. The reply that comes later is
        // dropped.
        stepUntil(() -> CustomProgressDialog.getInstance().isShowing());
        page.getSupportFragmentManager().popBackStackImmediate();
        settle();

        page.findViewById(R.id.promotions_icon).performClick();
        settle();
        RecyclerView chips = page.findViewById(R.id.rvProCat);
        RecyclerView subs = page.findViewById(R.id.rvProSubCat);
        RecyclerView grid = page.findViewById(R.id.rvPromtionBanner);
        // On the second visit all five banners show.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 5);
        row(chips, 1).findViewById(R.id.linCategory).performClick();
        until(() -> grid.getAdapter().getItemCount() == 2);
        // Sub category chip 2 narrows the grid to one banner.
        row(subs, 2).findViewById(R.id.linSubCategory).performClick();
        until(() -> grid.getAdapter().getItemCount() == 1);
        // Rebinding the chosen main-category chip must keep the sub-category filter.
        chips.getAdapter().notifyItemChanged(1);
        settle();
        assertEquals(1, grid.getAdapter().getItemCount());

        // The chip at position 3 has no sub categories, so the sub list empties and the grid shows
        // that category's single banner.
        row(chips, 3).findViewById(R.id.linCategory).performClick();
        until(() -> subs.getAdapter().getItemCount() == 0);
        until(() -> grid.getAdapter().getItemCount() == 1);
    }
}
