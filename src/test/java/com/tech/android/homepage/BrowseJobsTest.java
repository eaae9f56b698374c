/*
 * Robolectric tests that drive the browsing screens against the seeded data in the inherited
 * backend: the HomePage home tab, the sub-category list fragment, the all-categories path into
 * CompanyAndIndividualActivity, and the company and individual detail pages. Most tests start from
 * home(), which sets the language preference before the activity is built, then tap views and
 * block on idle() until the looper has run far enough for adapters, layouts and replies to land.
 * Lists are read back through the ViewPager's two pages, with companies at child 0 and individuals
 * at child 1. The last two tests put detail fragments straight into R.id.container to exercise
 * unknown ids and replies that arrive after the page is gone.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.android.BackendTestCase;
import com.tech.android.adapters.CompanyListViewAdapter;
import com.tech.android.adapters.FilterIndividualListViewAdapter;
import com.tech.android.utils.CustomProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home categories and searches, the provider lists (fragment and activity), provider details. */
public class BrowseJobsTest extends BackendTestCase {

    /** Waits for the condition while the looper's clock runs, so that layouts and delayed posts happen. */
    private static void idle(BooleanSupplier condition) {
        // Each check advances the main looper's clock by 100 ms before testing the condition.
        // Delayed posts and pending layouts therefore run even when nothing else would drive them.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** HomePage's home tab in English, once the first category's sub-categories show. */
    private static HomePage home() {
        Context context = RuntimeEnvironment.getApplication();
        // The preference is committed before buildActivity, so the activity reads it while it is
        // being created.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("language", "1").commit();
        HomePage home = Robolectric.buildActivity(HomePage.class,
                new Intent(context, HomePage.class).putExtra("goto", "home")).setup().get();
        RecyclerView sub = home.findViewById(R.id.rvCategorySub);
        // Child views exist only after a layout pass, so waiting for the adapter alone would leave
        // getChildAt(0) null in the callers.
        idle(() -> sub.getAdapter() != null && sub.getChildCount() > 0);
        return home;
    }

    private static String item(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The row is built straight from the adapter with no convert view. This works even for
        // rows the ListView has not laid out.
        return text(adapter.getView(position, null, list), R.id.company_companyname);
    }

    private static ViewPager openPlumbing(HomePage home) {
        return openSubCategory(home, 0);
    }

    /** Taps a sub-category of the first category; gives the list fragment's pager once filled. */
    private static ViewPager openSubCategory(HomePage home, int position) {
        RecyclerView sub = home.findViewById(R.id.rvCategorySub);
        // The click goes to the inner linSubCat layout of the row, which is the view whose click
        // the assertions depend on.
        sub.getChildAt(position).findViewById(R.id.linSubCat).performClick();
        idle(() -> home.getSupportFragmentManager().findFragmentByTag("CompanyAndIndividualFragment") != null);
        ViewPager pager = home.getSupportFragmentManager().findFragmentByTag("CompanyAndIndividualFragment")
                .getView().findViewById(R.id.viewpager);
        // Two children means both tab pages exist, so list(pager, 0) and list(pager, 1) can both
        // be read.
        idle(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        return pager;
    }

    private static ListView list(ViewPager pager, int tab) {
        // The tab index is used as a child index. This relies on the pager holding exactly its two
        // pages in tab order.
        return pager.getChildAt(tab).findViewById(R.id.Company_listview);
    }

    @Test
    public void homeTabShowsCategoriesSubCategoriesAndBothSearches() {
        HomePage home = home();
        RecyclerView main = home.findViewById(R.id.rvCategory);
        RecyclerView sub = home.findViewById(R.id.rvCategorySub);
        // The seed data gives four main categories, and the first category's first sub-category is
        // shown on load.
        assertEquals(4, main.getAdapter().getItemCount());
        assertEquals("Home Maintenance", text(main.getChildAt(0), R.id.category_name));
        assertEquals("Plumbing", text(sub.getChildAt(0), R.id.subcategory_name));

        // Tapping the second category swaps the sub-category list. Waiting for both the count and
        // the children to reach 2 makes sure the new rows are laid out before row 0 is read.
        main.getChildAt(1).findViewById(R.id.viewLinCatBg).performClick();
        idle(() -> sub.getAdapter().getItemCount() == 2 && sub.getChildCount() == 2);
        assertEquals("House Cleaning", text(sub.getChildAt(0), R.id.subcategory_name));

        Spinner area = home.findViewById(R.id.area_category);
        // Five entries, with the catch-all "All Areas" at position 0 ahead of the seeded areas.
        assertEquals(5, area.getAdapter().getCount());
        assertEquals("All Areas", area.getAdapter().getItem(0));

        home.edtSearch.setText("carpet");
        RecyclerView found = home.findViewById(R.id.rvCategorySubSearch);
        // Typing into edtSearch alone fills the sub-category search list; "carpet" matches one
        // sub-category. The category scroll view is hidden while results show, and ivSearchClose
        // brings it back.
        idle(() -> found.getChildCount() == 1);
        assertEquals("Carpet Cleaning", text(found.getChildAt(0), R.id.subcategory_name));
        assertEquals(View.GONE, home.findViewById(R.id.nestSvCat).getVisibility());
        home.ivSearchClose.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nestSvCat).getVisibility());

        AutoCompleteTextView field = home.findViewById(R.id.search_category);
        field.setText("plumb");
        ListView suggestions = home.findViewById(R.id.suggestion_listview);
        idle(() -> suggestions.getAdapter() != null);
        // The area spinner is hidden while suggestions are listed and shown again once one is
        // picked.
        assertEquals(View.GONE, area.getVisibility());
        assertEquals("Blue Pipe Plumbing", suggestions.getAdapter().getItem(1));
        // Position 1 is the company suggestion "Blue Pipe Plumbing". Picking it copies the text
        // into the field.
        suggestions.performItemClick(null, 1, 1);
        assertEquals("Blue Pipe Plumbing", field.getText().toString());
        assertEquals(View.VISIBLE, area.getVisibility());

        // The sub-category page drops a reply that comes after it was left.
        home.onCategoryListClick("1");
        // stepUntil stops as soon as the progress dialog appears. The back stack is therefore
        // popped while the request is still outstanding, and the dialog must then close without
        // the page being shown.
        stepUntil(() -> CustomProgressDialog.getInstance().isShowing());
        home.getSupportFragmentManager().popBackStackImmediate();
        idle(() -> !CustomProgressDialog.getInstance().isShowing());
    }

    @Test
    public void allCategoriesChildOpensListsActivityWithFilterAndDetailRows() throws Exception {
        HomePage home = home();
        home.findViewById(R.id.all_category).performClick();
        // The all-categories tap starts AllCategoriesActivity, which launch builds from the
        // recorded intent.
        AllCategoriesActivity all = launch(nextStarted(home));
        ExpandableListView groups = all.findViewById(R.id.expandableListView);
        idle(() -> groups.getExpandableListAdapter() != null);
        groups.expandGroup(0);
        // The child row of group 0, child 0 is built from the adapter and its child_layout is
        // clicked. That row stands for sub-category "11".
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.child_layout).performClick();
        Intent started = nextStarted(all);
        assertEquals("11", started.getStringExtra("mSubCategoryId"));

        CompanyAndIndividualActivity lists = launch(started);
        ViewPager pager = lists.findViewById(R.id.viewpager);
        // Both tab pages must exist before the company and individual lists are read.
        idle(() -> pager.getChildCount() == 2);
        assertEquals("Blue Pipe Plumbing", list(pager, 0).getAdapter().getItem(0));
        assertEquals("Ahmed Hassan", list(pager, 1).getAdapter().getItem(0));

        lists.findViewById(R.id.filtermenu_company_and_individual).performClick();
        // The filter menu opens a PopupWindow rather than a dialog, so the latest popup is taken
        // from the application shadow.
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((Spinner) content.findViewById(R.id.area_filter)).setSelection(2);
        // One looper turn lets any work queued by the spinner selection run before the filter
        // button reads it.
        idle(() -> true);
        content.findViewById(R.id.filterbutton).performClick();
        // With area position 2, the company tab becomes empty while Ahmed Hassan stays in the
        // individual tab.
        idle(() -> list(pager, 0).getAdapter().getCount() == 0);
        assertEquals("Ahmed Hassan", list(pager, 1).getAdapter().getItem(0));

        // Tapping individual row 0 starts IndividualDetailPageActivity with that provider's id,
        // "201".
        list(pager, 1).performItemClick(null, 0, 0);
        Intent detail = nextStarted(lists);
        assertEquals(IndividualDetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("mIndividualId"));
    }

    @Test
    public void subCategoryTapShowsTabbedListsWithAdRowNameSearchAndFilter() {
        // Two copies of the first seeded company are added under new ids and names, "Copy 105" and
        // "Copy 106". The plumbing company list then has three rows: Blue Pipe Plumbing, Copy 105
        // and Copy 106.
        JsonArray companies = backend.data.getAsJsonArray("companies");
        for (String id : new String[]{"105", "106"}) {
            JsonObject copy = companies.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("name_en", "Copy " + id);
            companies.add(copy);
        }
        HomePage home = home();
        // The advertisements must be loaded before the list opens, so that the ad row can show.
        // Row 1 has its advertisement block hidden and row 2 has it visible.
        idle(() -> home.getListAdvertismentBean().size() > 0);
        ViewPager pager = openPlumbing(home);
        ListView company = list(pager, 0);
        assertEquals(3, company.getAdapter().getCount());
        assertEquals("Blue Pipe Plumbing", item(company, 0));
        assertEquals(View.GONE, company.getAdapter().getView(1, null, company).findViewById(R.id.linAdvertisement).getVisibility());
        assertEquals(View.VISIBLE, company.getAdapter().getView(2, null, company).findViewById(R.id.linAdvertisement).getVisibility());

        // The name search is case-insensitive: "COPY" keeps the two copies and drops Blue Pipe
        // Plumbing, giving 2 rows. Clearing the text restores the list.
        home.edtSearch.setText("COPY");
        assertEquals(2, company.getAdapter().getCount());
        home.edtSearch.setText("");

        pager.setCurrentItem(1);
        ListView individual = list(pager, 1);
        assertEquals("Ahmed Hassan", item(individual, 0));
        // ivFilter opens a Dialog, unlike the activity's popup. The filter button is waited for
        // because the dialog's content is filled after the dialog appears.
        home.ivFilter.performClick();
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.filterbutton) != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The nationality block shows because the individual tab is current when the filter opens.
        assertEquals(View.VISIBLE, filter.findViewById(R.id.view_nationlaity_lyt).getVisibility());
        ((Spinner) filter.findViewById(R.id.area_filter)).setSelection(2);
        idle(() -> true);
        filter.findViewById(R.id.filterbutton).performClick();
        // Applying the filter puts a FilterIndividualListViewAdapter in place of the list's
        // adapter. The same area choice empties the company tab.
        idle(() -> individual.getAdapter() instanceof FilterIndividualListViewAdapter);
        assertEquals("Ahmed Hassan", item(individual, 0));
        assertEquals(0, company.getAdapter().getCount());

        // Air Conditioning has individuals only: its lists open on that tab, where the name search acts.
        HomePage again = home();
        // Sub-category position 2 is Air Conditioning. Its lists open on tab 1, and the search
        // "nobody" leaves both tabs at zero rows.
        ViewPager conditioning = openSubCategory(again, 2);
        assertEquals(1, conditioning.getCurrentItem());
        again.edtSearch.setText("nobody");
        assertEquals(0, list(conditioning, 0).getCount() + list(conditioning, 1).getCount());
    }

    @Test
    public void filterWithNoCriterionReloadsTheUnfilteredLists() {
        HomePage home = home();
        ViewPager pager = openPlumbing(home);
        // The adapter is saved so the wait below can tell when the list has been reloaded.
        ListAdapter before = list(pager, 0).getAdapter();
        home.ivFilter.performClick();
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.filterbutton) != null);
        // A rating set and then reset is no criterion either.
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar_filter)).setRating(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.resetbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.filterbutton).performClick();
        // A new plain CompanyListViewAdapter, rather than a filter adapter, shows that an empty
        // filter reloads the full list.
        idle(() -> pager.getChildCount() == 2 && list(pager, 0).getAdapter() != before);
        assertTrue(list(pager, 0).getAdapter() instanceof CompanyListViewAdapter);
        assertEquals("Blue Pipe Plumbing", item(list(pager, 0), 0));
    }

    @Test
    public void listsActivityToastsTheServerMessageForAnUnknownCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        launch(new Intent(context, CompanyAndIndividualActivity.class)
                .putExtra("mCategoryId", "9").putExtra("mSubCategoryId", "99"));
        idle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Category not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyDetailFragmentShowsFieldsCountsTheViewAndOpensItsGallery() throws Exception {
        JsonObject seed = backend.data.getAsJsonArray("companies").get(0).getAsJsonObject();
        // The count is read before the page opens. The page shows that old value while the backend
        // increments its stored count to views + 1.
        int views = seed.get("view_count").getAsInt();
        HomePage home = home();
        ListView company = list(openPlumbing(home), 0);
        company.getAdapter().getView(0, null, company).performClick();
        idle(() -> home.getSupportFragmentManager().findFragmentByTag("CompanyDetailPageActivityFragment") != null);
        View page = home.getSupportFragmentManager().findFragmentByTag("CompanyDetailPageActivityFragment").getView();
        // Waiting for the increment and for the progress dialog to close ensures every field below
        // has been filled.
        idle(() -> seed.get("view_count").getAsInt() == views + 1 && !CustomProgressDialog.getInstance().isShowing());
        assertEquals("Blue Pipe Plumbing", text(page, R.id.company_companyname));
        assertEquals("Plumbing", text(page, R.id.company_subcategory));
        assertEquals(String.valueOf(views), text(page, R.id.viewcount_detail_page));
        assertEquals(seed.get("rating_star").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar)).getRating(), 0);
        assertEquals(seed.get("rating_price").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar_price_detail_page)).getRating(), 0);
        assertEquals(seed.get("rating_time_efficiency").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar_time_efficency_detail_page)).getRating(), 0);
        assertEquals(seed.get("rating_response_time").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar_call_responsive_detail_page)).getRating(), 0);
        assertTrue(page.findViewById(R.id.frmLytSpam).isShown());

        // The storage permission is granted and the company image must be loaded before sharing,
        // because the shared intent carries an image stream.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle(() -> ((ImageView) page.findViewById(R.id.company_image)).getDrawable() != null);
        page.findViewById(R.id.share_detail_page_company).performClick();
        // Share starts a chooser, whose Intent.EXTRA_INTENT holds the actual send intent with the
        // name, sub-category and image.
        Intent send = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Blue Pipe Plumbing\nPlumbing\n"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        LinearLayout thumbnails = page.findViewById(R.id.Linearlayout_images_details_page);
        // The seeded company has three gallery thumbnails. Tapping the third opens the gallery
        // viewer at page index 2.
        assertEquals(3, thumbnails.getChildCount());
        thumbnails.getChildAt(2).performClick();
        Activity viewer = launch(nextStarted(home));
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.gallery_detail_page)).getCurrentItem());
    }

    @Test
    public void individualDetailActivityOpensItsOwnGalleryAndShares() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IndividualDetailPageActivity page = launch(new Intent(context, IndividualDetailPageActivity.class)
                .putExtra("mIndividualId", "201").putExtra("mMainCategoryId", "1").putExtra("mSubCategoryId", "11"));
        LinearLayout thumbnails = page.findViewById(R.id.Linearlayout_images_details_page);
        // Two thumbnails and a closed progress dialog mark the individual's details as fully
        // loaded.
        idle(() -> thumbnails.getChildCount() == 2 && !CustomProgressDialog.getInstance().isShowing());
        assertEquals("Ahmed Hassan", text(page.getWindow().getDecorView(), R.id.company_companyname));
        JsonObject seed = backend.data.getAsJsonArray("individuals").get(0).getAsJsonObject();
        assertEquals(seed.get("rating_time_efficiency").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar_time_efficency_detail_page)).getRating(), 0);
        assertEquals(seed.get("rating_response_time").getAsFloat(), ((RatingBar) page.findViewById(R.id.ratingBar_call_responsive_detail_page)).getRating(), 0);
        assertTrue(page.findViewById(R.id.frmLytSpam).isShown());

        // Thumbnail index 1 opens the gallery at page 1, matching the position tapped.
        thumbnails.getChildAt(1).performClick();
        Activity viewer = launch(nextStarted(page));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.gallery_detail_page)).getCurrentItem());

        page.findViewById(R.id.share_detail_page_company).performClick();
        Intent send = nextStarted(page).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text starts with the individual's name. No sub-category line is checked here,
        // unlike the company page.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ahmed Hassan\n"));
    }

    // The detail pages (main, search, favourite) close their dialog and act on nothing when the company is unknown.
    @Test
    public void detailFragmentsToastAndCloseTheirDialogForAnUnknownProvider() {
        HomePage home = home();
        // A signed-in user id is stored so the pages go on to request the company rather than
        // stopping at a sign-in check.
        home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();
        // The search and favourite pages get no arguments, so the unknown id is also put into the
        // static field that HomePage holds.
        HomePage.mCompanyId = "999";
        CompanyDetailPageActivityFragment fragment = new CompanyDetailPageActivityFragment();
        Bundle args = new Bundle();
        args.putString("mCompanyId", "999");
        fragment.setArguments(args);
        for (Fragment page : new Fragment[]{fragment, new SearchCompanyDetailPage(), new FavoriteCompanyDetailPage()}) {
            ShadowToast.reset();
            // commitNow attaches the page at once, so its request starts before the wait below.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
            // One message at a time: idling the looper with the spinner left showing would never end.
            stepUntil(() -> "Company not found.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Company not found.", ShadowToast.getTextOfLatestToast());
            // After the failure toast, the progress dialog must already be closed.
            assertFalse(CustomProgressDialog.getInstance().isShowing());
            for (int button : new int[]{R.id.call_detail_page_company, R.id.sms_detail_page_company, R.id.share_detail_page_company}) {
                page.getView().findViewById(button).performClick();
            }
            // Every activity recorded after the three taps must be a permission request. No call,
            // SMS or share intent may have been started for the unknown company.
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
            }
        }
    }

    // A detail page left before its reply comes closes the dialog and touches no view.
    @Test
    public void detailPagesDropAReplyThatComesAfterTheyClosed() {
        HomePage home = home();
        home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("User_id", "1").commit();
        HomePage.mCompanyId = "101";
        HomePage.mIndividualId = "201";
        for (Fragment page : new Fragment[]{new SearchCompanyDetailPage(), new FavoriteCompanyDetailPage(), new SearchIndividualDetailPage(), new FavoriteIndividualDetailPage()}) {
            home.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
            // Each page shows the progress dialog as soon as it is attached. Removing it at once
            // leaves its reply to arrive after the fragment is gone, and the dialog must still
            // close.
            assertTrue(CustomProgressDialog.getInstance().isShowing());
            home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            waitFor(() -> !CustomProgressDialog.getInstance().isShowing());
        }
    }
}
