/*
 * Robolectric tests for the actions on a provider, run against the inherited backend's seeded
 * data: logged calls behind the CALL_PHONE permission, favourites with sign-in and removal
 * dialogs, spam reports, SMS, and the Find search with its results and filter. Sign-in is
 * simulated by writing the user id into both stores the app reads, and permission requests are
 * answered by hand through answerPermission. Several tests edit backend.data mid-test, for example
 * removing a company, rewriting favourites or reading logged calls, to steer or check what the
 * server returns. Results are checked by building list rows straight from adapters and by reading
 * the intents recorded as started.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.android.BackendTestCase;
import com.tech.android.utils.Constants;
import com.tech.android.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Call, favourites, spam report and SMS from the provider pages, and the Find search. */
public class ProviderActionJobsTest extends BackendTestCase {
    /**
     * The same one-element array is used to grant the permission and as the permissions argument
     * of the delivered result, so both match.
     */
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in the seeded demo user (user_id "1") as the sign-in screen stores it. */
    private static void signIn() {
        // The user id goes into two places, the "MyPrefs" key and the SharedPreferencesUtil key.
        // Screens that read either one then see the user as signed in.
        app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();
        SharedPreferencesUtil.setPreference(app(), "getUserid", "1");
    }

    private static HomePage home() throws Exception {
        return launch(new Intent(app(), HomePage.class).putExtra("goto", "home"));
    }

    /** Company 101's detail page, opened with the extras the search and list screens send. */
    private static CompanyDetailPageActivity companyPage() throws Exception {
        CompanyDetailPageActivity page = launch(new Intent(app(), CompanyDetailPageActivity.class)
                .putExtra("mCompanyId", "101").putExtra("mMainCategoryId", "1").putExtra("mSubCategoryId", "11"));
        // The company name appearing in the header is taken as the sign that the details request
        // has completed.
        waitFor(() -> "Blue Pipe Plumbing".equals(text(page.getWindow().getDecorView(), R.id.company_companyname)));
        return page;
    }

    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        waitFor(() -> true);
    }

    /**
     * This replaces any favourites in the backend with one entry per id for user "1". The array is
     * returned so a test can edit it later and change what the next request returns.
     */
    private JsonArray favourite(String... providerIds) {
        JsonArray favourites = new JsonArray();
        for (String id : providerIds) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", "1");
            f.addProperty("provider_id", id);
            favourites.add(f);
        }
        backend.data.add("favourites", favourites);
        return favourites;
    }

    private static ListView favList(HomePage home, int tab) {
        // The favourites screen's pager is looked up freshly each time, because a reply can give
        // it new pages. The list is returned only once its adapter is set.
        waitFor(() -> home.findViewById(R.id.viewpager) != null && ((ViewGroup) home.findViewById(R.id.viewpager)).getChildCount() == 2);
        ListView list = ((ViewGroup) home.findViewById(R.id.viewpager)).getChildAt(tab).findViewById(R.id.Company_listview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Answers the permission request that the activity (or a fragment it hosts) made last. */
    private static void answerPermission(Activity activity, int result) {
        // The request is recorded as a started activity with the platform's permission action.
        // Consuming it here keeps it out of the test's later nextStarted checks.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(activity).getAction());
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(CALL);
        }
        // The result is delivered to the activity with the request code it used. Per the doc
        // comment, a fragment's request also comes back through the hosting activity.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, CALL, new int[]{result});
        waitFor(() -> true);
    }

    // Call from a detail page, logged first, dialled once CALL_PHONE is granted; it shows in Call history.
    @Test
    public void callIsLoggedThenDialledAfterPermissionAndShowsInCallHistory() throws Exception {
        signIn();
        CompanyDetailPageActivity page = companyPage();
        page.findViewById(R.id.call_detail_page_company).performClick();
        answerPermission(page, PackageManager.PERMISSION_GRANTED);
        // The call is logged in the backend before it is dialled. Exactly one entry exists once
        // the grant has been answered.
        assertEquals(1, backend.data.getAsJsonArray("calls").size());
        Intent dial = nextStarted(page);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The seeded company's number, 22611001, goes into the tel: data of an ACTION_CALL intent.
        assertEquals("tel:22611001", dial.getDataString());

        HomePage home = home();
        // The tab behind Categories_icon shows the call history list. The wait covers both the
        // list being created and its rows arriving.
        home.findViewById(R.id.Categories_icon).performClick();
        waitFor(() -> home.findViewById(R.id.call_history_listview) != null
                && ((ListView) home.findViewById(R.id.call_history_listview)).getCount() > 0);
        ListView history = home.findViewById(R.id.call_history_listview);
        assertEquals("22611001", row(history, 0, R.id.number_call_history));
    }

    // From a list row (Favourites): the fragment's permission request goes through HomePage, then a confirm dialog.
    @Test
    public void callFromListRowAsksPermissionThroughHomePageThenConfirms() throws Exception {
        signIn();
        favourite("201");
        HomePage home = home();
        home.findViewById(R.id.fav_icon).performClick();
        ListView individuals = favList(home, 1);
        // The call button of the first individual row is clicked on a row built from the adapter.
        individuals.getAdapter().getView(0, null, individuals).findViewById(R.id.ivCallCompany).performClick();
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        // After the grant, a confirmation dialog shows the bare number, 99701001. Only the
        // positive button dials it.
        assertEquals("99701001", alertMessage());
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:99701001", nextStarted(home).getDataString());
        assertEquals("201", backend.data.getAsJsonArray("calls").get(0).getAsJsonObject().get("provider_id").getAsString());
    }

    // Error paths: a call the server does not log is never dialled, nor is one whose permission is denied.
    @Test
    public void callIsNotDialledWhenNotLoggedOrPermissionDenied() throws Exception {
        CompanyDetailPageActivity page = companyPage();
        JsonArray companies = backend.data.getAsJsonArray("companies");
        // The company is taken out of the backend after its page has loaded, so only the call-log
        // request fails.
        JsonObject removed = companies.remove(0).getAsJsonObject();
        page.findViewById(R.id.call_detail_page_company).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Service provider not found", ShadowToast.getTextOfLatestToast());
        // No permission was requested, which shows that logging comes before the permission step
        // and a failed log stops the call.
        assertNull(shadowOf(page).getLastRequestedPermission());

        companies.add(removed);
        page.findViewById(R.id.call_detail_page_company).performClick();
        answerPermission(page, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted(page));
        // With the permission denied nothing is dialled, although the call was still logged, with
        // user id "1".
        assertEquals("1", backend.data.getAsJsonArray("calls").get(0).getAsJsonObject().get("user_id").getAsString());

        // Nor is an extra number on the favourite detail page.
        signIn();
        HomePage home = home();
        // The ids passed match the main category, sub-category and company that companyPage sends
        // as extras.
        home.onFavCompanyDetailPageFinished("1", "11", "101");
        // The view with id 0 is tapped on the favourite detail page, and the permission request it
        // makes is then refused.
        waitFor(() -> home.findViewById(0) != null);
        home.findViewById(0).performClick();
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertNull(nextStarted(home));
    }

    // Favourite toggle on a detail page (signed in), then the Favourites tab lists it.
    @Test
    public void favouriteAddedOnDetailPageShowsInFavouritesTab() throws Exception {
        signIn();
        CompanyDetailPageActivity page = companyPage();
        page.findViewById(R.id.star_detail_page_company).performClick();
        // The filled star appearing and the toast confirm that the add request completed.
        waitFor(() -> page.findViewById(R.id.fav_image).getVisibility() == View.VISIBLE);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        HomePage home = home();
        home.findViewById(R.id.fav_icon).performClick();
        ListView companies = favList(home, 0);
        // Only company 101 was favourited, so the company tab of Favourites holds exactly that
        // row.
        assertEquals(1, companies.getCount());
        assertEquals("Blue Pipe Plumbing", row(companies, 0, R.id.company_companyname));
    }

    // Guests are asked to sign in; removing asks to confirm, and "No" keeps the favourite.
    @Test
    public void favouriteToggleIsLoginGatedAndRemovalIsConfirmed() throws Exception {
        CompanyDetailPageActivity guestPage = companyPage();
        guestPage.findViewById(R.id.star_detail_page_company).performClick();
        // For a guest, the star opens an alert; its positive button starts SignInInside. No
        // favourites array is ever created in the backend.
        click(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(SignInInside.class.getName(), nextStarted(guestPage).getComponent().getClassName());
        assertFalse(backend.data.has("favourites"));

        signIn();
        favourite("101");
        CompanyDetailPageActivity page = companyPage();
        // Company 101 is already a favourite, so the page must show the filled star before the
        // removal is tried.
        waitFor(() -> page.findViewById(R.id.fav_image).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.star_detail_page_company).performClick();
        assertEquals(page.getString(R.string.RemoveFav), alertMessage());
        // The neutral button answers the removal question without removing. The backend still
        // holds the one favourite afterwards.
        click(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, backend.data.getAsJsonArray("favourites").size());
        page.findViewById(R.id.star_detail_page_company).performClick();
        click(ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // The positive button removes it. The empty star returns and the backend array reaches
        // zero.
        waitFor(() -> page.findViewById(R.id.unfav_image).getVisibility() == View.VISIBLE);
        assertEquals(0, backend.data.getAsJsonArray("favourites").size());

        // A page whose details did not load acts on no provider, not on the one shown before.
        CompanyDetailPageActivity unknown = launch(new Intent(app(), CompanyDetailPageActivity.class)
                .putExtra("mCompanyId", "999").putExtra("mMainCategoryId", "1").putExtra("mSubCategoryId", "11"));
        // Company "999" is unknown, so the failed load ends in the "Company not found." toast. The
        // star tap after it must add nothing.
        waitFor(() -> "Company not found.".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.star_detail_page_company).performClick();
        waitFor(() -> true);
        assertEquals(0, backend.data.getAsJsonArray("favourites").size());
    }

    // Favourites tab: name search, filter (FavoriteFilterAPI) and pull to refresh.
    @Test
    public void favouritesTabSearchesFiltersAndRefreshes() throws Exception {
        signIn();
        JsonArray favourites = favourite("101", "102");
        HomePage home = home();
        home.findViewById(R.id.fav_icon).performClick();
        ListView companies = favList(home, 0);
        assertEquals(2, companies.getCount());
        // Only Bright Spark Electric matches "spark", so the two favourite companies narrow to one
        // row.
        home.edtSearch.setText("spark");
        assertEquals(1, companies.getCount());
        assertEquals("Bright Spark Electric", row(companies, 0, R.id.company_companyname));

        home.ivFilter.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.area_filter) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.area_filter)).setSelection(1);
        waitFor(() -> true);
        filter.findViewById(R.id.filterbutton).performClick();
        // Running the clock 250 ms first lets any delayed work from the filter button run before
        // the wait polls.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        waitFor(() -> companies.getCount() == 1 && companies.getAdapter() != null
                && "Blue Pipe Plumbing".equals(row(companies, 0, R.id.company_companyname)));

        // The first favourite's provider is changed from 101 to 103. The refresh then returns
        // companies 103 and 102, and row 1 is Sparkle Home Cleaning.
        favourites.get(0).getAsJsonObject().addProperty("provider_id", "103");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout keeps its listener in a private field, so it is read by reflection
        // and onRefresh is called as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reply gives the pager a new adapter, so the list is looked up only once it has come.
        waitFor(() -> !swipe.isRefreshing());
        ListView refreshed = favList(home, 0);
        waitFor(() -> refreshed.getCount() == 2);
        assertEquals("Sparkle Home Cleaning", row(refreshed, 1, R.id.company_companyname));
    }

    /** Opens the spam dialog of company 101's page; the options come from SpamformOptions, loaded by HomePage. */
    private Dialog spamDialog() throws Exception {
        // Opening HomePage first loads the four spam options into Constants.listFeedback. The spam
        // dialog builds its checkboxes from that list.
        home();
        waitFor(() -> Constants.listFeedback.size() == 4);
        CompanyDetailPageActivity page = companyPage();
        page.findViewById(R.id.frmLytSpam).performClick();
        return ShadowDialog.getLatestDialog();
    }

    // A spam report with a ticked reason reaches addspam with the company's id.
    @Test
    public void spamReportSendsTickedReasonsForTheCompany() throws Exception {
        signIn();
        Dialog dialog = spamDialog();
        ViewGroup options = dialog.findViewById(R.id.linSpamValues);
        assertEquals(4, options.getChildCount());
        // The second option is "Does not answer calls". Ticking only it sends "1" for
        // info_not_ans_call and "0" for info_close.
        CheckBox second = options.getChildAt(1).findViewById(R.id.cb_spam);
        assertEquals("Does not answer calls", second.getText().toString());
        second.setChecked(true);
        dialog.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> backend.data.has("spam_reports"));
        JsonObject report = backend.data.getAsJsonArray("spam_reports").get(0).getAsJsonObject();
        // The report carries company 101's id and the signed-in user's id.
        assertEquals("101", report.get("provider_id").getAsString());
        assertEquals("1", report.get("user_id").getAsString());
        assertEquals("1", report.get("info_not_ans_call").getAsString());
        assertEquals("0", report.get("info_close").getAsString());
        waitFor(() -> "Thank you, your report has been sent.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Nothing ticked and a blank note is refused; a note alone is enough but guests must sign in first.
    @Test
    public void spamReportNeedsATickOrANoteAndASignedInUser() throws Exception {
        Dialog dialog = spamDialog();
        EditText note = dialog.findViewById(R.id.edtSpamNote);
        // A note of only spaces counts as empty. With no box ticked, the toast shows and the
        // dialog stays open.
        note.setText("   ");
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertEquals(app().getString(R.string.feedback_text_en), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        note.setText("Wrong number");
        // A non-blank note alone passes the check. For a guest the dialog then closes and the
        // login alert shows, and no report reaches the backend.
        dialog.findViewById(R.id.tvSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Constants.getLoginString(app()), alertMessage());
        assertFalse(backend.data.has("spam_reports"));
    }

    // SMS from a detail page (signed in) opens the address list for the provider's number.
    @Test
    public void smsOpensAddressListWithProvidersNumber() throws Exception {
        signIn();
        CompanyDetailPageActivity page = companyPage();
        page.findViewById(R.id.sms_detail_page_company).performClick();
        Intent sms = nextStarted(page);
        // The SMS screen gets the number and the page it came from through intent extras.
        assertEquals("22611001", sms.getStringExtra("PhoneNUmber"));
        assertEquals("CompanyDetailPage", sms.getStringExtra("FromSms"));
        Activity list = launch(sms);
        // The address list's empty view shows, as no messages are stored under test.
        waitFor(() -> list.findViewById(R.id.message_address_empty).getVisibility() == View.VISIBLE);
    }

    // Home "Find" (a picked suggestion) shows both tabs, filters (SearchBasedFilterAPI) and opens the detail pages.
    @Test
    public void findShowsResultsInTabsFiltersAndOpensDetails() throws Exception {
        HomePage home = home();
        waitFor(() -> home.findViewById(R.id.find_category) != null);
        ((TextView) home.findViewById(R.id.search_category)).setText("Home Main");
        ListView suggestions = home.findViewById(R.id.suggestion_listview);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        home.findViewById(R.id.find_category).performClick();
        Intent intent = nextStarted(home);
        assertEquals("Home Maintenance", intent.getStringExtra("mSearchText"));
        Activity search = launch(intent);
        ListView companies = search.findViewById(R.id.Company_listview);
        waitFor(() -> companies.getAdapter() != null);
        // The search returns two companies. Tapping row 1 opens CompanyDetailPageActivity for
        // company "102".
        assertEquals(2, companies.getCount());
        companies.performItemClick(null, 1, 1);
        Intent company = nextStarted(search);
        assertEquals(CompanyDetailPageActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("102", company.getStringExtra("mCompanyId"));

        // The individual tab shows the individual list, which holds two results before the filter.
        search.findViewById(R.id.txt_tab_individual).performClick();
        ListView individuals = search.findViewById(R.id.Individual_listview);
        assertEquals(View.VISIBLE, individuals.getVisibility());
        assertEquals(2, individuals.getCount());
        search.findViewById(R.id.filtermenu_company_and_individual).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((Spinner) popup.findViewById(R.id.language_filter)).setSelection(3);
        waitFor(() -> true);
        popup.findViewById(R.id.filterbutton).performClick();
        waitFor(() -> individuals.getAdapter() != null && individuals.getCount() == 1);
        assertEquals("Ravi Kumar", row(individuals, 0, R.id.company_companyname));
        individuals.performItemClick(null, 0, 0);
        Intent individual = nextStarted(search);
        assertEquals(IndividualDetailPageActivity.class.getName(), individual.getComponent().getClassName());
        assertEquals("202", individual.getStringExtra("mIndividualId"));
    }

    // The area chosen on Home narrows the search; no match shows the empty view. The
    // results' filter searches the term typed, not a suggestion picked before it.
    @Test
    public void findInAnotherAreaShowsEmptyState() throws Exception {
        HomePage home = home();
        waitFor(() -> home.findViewById(R.id.area_category) != null
                && ((Spinner) home.findViewById(R.id.area_category)).getCount() > 3);
        ((TextView) home.findViewById(R.id.search_category)).setText("Home Main");
        ListView suggestions = home.findViewById(R.id.suggestion_listview);
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getCount() == 1);
        suggestions.performItemClick(null, 0, 0);
        ((Spinner) home.findViewById(R.id.area_category)).setSelection(3);
        waitFor(() -> true);
        ((TextView) home.findViewById(R.id.search_category)).setText("Plumb");
        home.findViewById(R.id.find_category).performClick();
        Intent intent = nextStarted(home);
        assertEquals("3", intent.getStringExtra("mAreaValuePosition"));
        Activity search = launch(intent);
        // With area 3, no company matches. The empty view shows and the list is hidden.
        waitFor(() -> search.findViewById(R.id.Company_empty_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.Company_listview).getVisibility());

        search.findViewById(R.id.filtermenu_company_and_individual).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Applying the filter with nothing changed searches "Plumb" without the area limit and
        // returns Blue Pipe Plumbing alone.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filterbutton).performClick();
        ListView companies = search.findViewById(R.id.Company_listview);
        waitFor(() -> companies.getAdapter() != null);
        assertEquals(1, companies.getCount());
        assertEquals("Blue Pipe Plumbing", row(companies, 0, R.id.company_companyname));

        // The empty text belongs to the tab shown: individuals only, then companies only.
        for (String term : new String[]{"ahmed", "moving"}) {
            Activity found = launch(new Intent(app(), SearchCompanyAndIndividualActivity.class)
                    .putExtra("mSearchText", term).putExtra("mAreaValuePosition", ""));
            View empty = found.findViewById(R.id.Company_empty_list);
            ListView results = found.findViewById(R.id.Company_listview);
            waitFor(() -> results.getAdapter() != null || empty.getVisibility() == View.VISIBLE);
            found.findViewById(R.id.txt_tab_individual).performClick();
            // "ahmed" matches only an individual, so the empty view shows on the company tab but
            // not on the individual tab. "moving" matches only a company, so the reverse holds.
            assertEquals(term.equals("moving"), empty.getVisibility() == View.VISIBLE);
            found.findViewById(R.id.txt_tab_company).performClick();
            assertEquals(term.equals("ahmed"), empty.getVisibility() == View.VISIBLE);
        }
    }
}
