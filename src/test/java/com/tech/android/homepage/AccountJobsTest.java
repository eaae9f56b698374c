/*
 * Drives HomePage's account pages in Robolectric against the backend that BackendTestCase
 * supplies: profile, password change, saved addresses, the contact form, the footer's web and
 * social pages, and the add-your-services form. Before each test the "MyPrefs" store is cleared
 * down to the language alone. openHome then builds HomePage, and signs in only by writing the user
 * fields into that same store. Tests move through the drawer list or its footer row. They check
 * results on the fragment in the container, in the latest toast, and in backend.data, which the
 * app's requests change. Some tests leave a page while its request is still running, to check that
 * a late reply still updates stored data.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.android.BackendTestCase;
import com.tech.android.utils.CommonMember;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import dmax.dialog.SpotsDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, password, addresses, contact us, info pages, add your services. */
public class AccountJobsTest extends BackendTestCase {
    /**
     * The app's "MyPrefs" store. Tests sign in or out by editing User_id here before HomePage or a
     * page reads it.
     */
    private SharedPreferences prefs;
    /**
     * Kept so that returnToHome can replay HomePage's lifecycle after a started activity.
     */
    private ActivityController<HomePage> controller;
    private HomePage home;

    @Before
    public void english() {
        // RefreshPageTo is static, so a value set by a login gate would carry into the next test.
        // The gate tests assert it is set, and the contact test asserts it is cleared again.
        Constants.RefreshPageTo = "";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // clear() drops any sign-in left by another test. commit() writes synchronously, so
        // HomePage already sees language "1" when it is built.
        prefs.edit().clear().putString("language", "1").commit();
    }

    /**
     * With signedIn false the store holds no User_id, and gated pages answer with the login dialog
     * instead of loading.
     */
    private void openHome(boolean signedIn) {
        if (signedIn) {
            prefs.edit().putString("User_id", "1").putString("Email", "demo@fixit.example").putString("Password", "demo1234").commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePage.class).putExtra("goto", "home").putExtra("hasBanner", false);
        // setup() runs create, start, postCreate, resume and visible, so the drawer and container
        // exist before the first click.
        controller = Robolectric.buildActivity(HomePage.class, intent).setup();
        home = controller.get();
        waitFor(() -> true);
    }

    /** Clicks a row of the drawer's footer (the footer is the list's last item). */
    private void footer(int id) {
        // The adapter's last position is the footer. Building that row through getView reaches its
        // click targets without scrolling the list.
        ListView list = (ListView) home.findViewById(R.id.FND_LV_menu_items);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void confirm() {
        // Always acts on the newest AlertDialog, so it must come straight after the step that
        // opened the dialog it is meant to accept.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private void assertToast(int string) {
        // The expected text is resolved through the activity, so it follows the language that
        // english() stores.
        assertEquals(home.getString(string), ShadowToast.getTextOfLatestToast());
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private JsonObject user() {
        return backend.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private JsonArray list(String key) {
        // A key the backend has never written gives an empty array, so a count of zero can be
        // asserted before anything was sent.
        return backend.data.has(key) ? backend.data.getAsJsonArray(key) : new JsonArray();
    }

    /** Emulates returning to HomePage from an activity it started. */
    private void returnToHome() {
        // The full pause-to-postResume chain gives HomePage the restart and resume calls it gets
        // when a started activity finishes. Tests rely on it to reload lists or to resend a
        // request that a login gate held back.
        controller.pause().stop().restart().start().resume().postResume();
        waitFor(() -> true);
    }

    private MyProfile openProfile() {
        click(home.getWindow().getDecorView(), R.id.linMyProfileViewSlidingMenu);
        // The first-name field only holds the stored name once the profile reply has filled the
        // form. The cast below assumes MyProfile is then in the container.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.firstname_profile).equals("Demo"));
        return (MyProfile) shown();
    }

    @Test
    public void profileShowsDetailsAndSavesEdits() {
        openHome(true);
        View profile = openProfile().getView();
        assertEquals("demo@fixit.example", text(profile, R.id.email_profile));
        // The points text ends with a line break followed by the count, which is zero for this
        // user.
        assertTrue(text(profile, R.id.tvCurPoints).endsWith("\n0"));
        type(profile, R.id.firstname_profile, "Dana");
        click(profile, R.id.submit_profile);
        // Submit first asks for confirmation, so the request only starts once the dialog is
        // accepted.
        confirm();
        // The backend's first user record is what the save changes, so waiting on it proves the
        // request arrived.
        waitFor(() -> user().get("first_name").getAsString().equals("Dana"));
        assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());

        // Replies that come after the profile was left still save and touch no screen.
        type(profile, R.id.firstname_profile, "Dina");
        click(profile, R.id.submit_profile);
        // Accepted directly rather than through confirm(), because confirm's wait would let the
        // request finish before the page could be left.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A SpotsDialog becoming the latest dialog marks the moment the save request is running.
        stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof SpotsDialog);
        // Leaves the profile while the reply is outstanding. The assertions below show the reply
        // still dismisses its dialog and stores the name.
        home.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Dina", user().get("first_name").getAsString());
        // Same check for the load: opening the profile starts it, and the page is popped before
        // its reply comes.
        home.findViewById(R.id.linMyProfileViewSlidingMenu).performClick();
        stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        home.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void profileChecksAndLoginGate() {
        openHome(false);
        click(home.getWindow().getDecorView(), R.id.linMyProfileViewSlidingMenu);
        // Advances the main looper by 300 ms so the gate dialog is up before confirm() accepts it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        confirm();
        assertEquals(SignInInside.class.getName(), nextStarted(home).getComponent().getClassName());
        // The gate records which page to reopen after signing in.
        assertEquals("profilepage", Constants.RefreshPageTo);

        // A profile that did not load still takes a gender choice.
        prefs.edit().putString("User_id", "999").commit();
        click(home.getWindow().getDecorView(), R.id.linMyProfileViewSlidingMenu);
        waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        click(shown().getView(), R.id.male_profile);

        prefs.edit().putString("User_id", "1").commit();
        View profile = openProfile().getView();
        // A last name of a single space is rejected as an empty name.
        type(profile, R.id.lastname_profile, " ");
        click(profile, R.id.submit_profile);
        assertToast(R.string.EnterNameTxt);
        type(profile, R.id.lastname_profile, "User");
        // Seven digits fail the mobile check, which runs once the names pass.
        type(profile, R.id.phonenumber_profile, "1234567");
        click(profile, R.id.submit_profile);
        assertToast(R.string.MobileValidTxt);
    }

    @Test
    public void changedPasswordIsKeptByLaterProfileSave() {
        openHome(true);
        // The password label opens the change-password form in place of the profile.
        click(openProfile().getView(), R.id.password_label_profile);
        View form = shown().getView();
        type(form, R.id.current_changepassword, "demo1234");
        type(form, R.id.password_changepassword, "secret99");
        type(form, R.id.confirmpassword_changepassword, "secret99");
        click(form, R.id.submit_changepassword);
        confirm();
        // After the change, the container returns to MyProfile. Its view must exist before the
        // next wait reads its fields.
        waitFor(() -> shown() instanceof MyProfile && shown().getView() != null);
        // The new password is stored locally as well as sent.
        assertEquals("secret99", prefs.getString("Password", null));

        waitFor(() -> text(shown().getView(), R.id.firstname_profile).equals("Demo"));
        click(shown().getView(), R.id.submit_profile);
        confirm();
        waitFor(() -> "Your profile has been updated".equals(ShadowToast.getTextOfLatestToast()));
        // Saving the profile sends the password held in prefs, so the backend keeps the changed
        // one rather than the original.
        assertEquals("secret99", user().get("password").getAsString());
    }

    @Test
    public void changePasswordChecksWrongCurrentBackAndCancel() {
        openHome(true);
        click(openProfile().getView(), R.id.password_label_profile);
        View form = shown().getView();
        // Checks run in order. An empty form fails on the current password first.
        click(form, R.id.submit_changepassword);
        assertToast(R.string.CurrentPasswordValidTxt);
        type(form, R.id.current_changepassword, "wrong");
        type(form, R.id.password_changepassword, "secret99");
        click(form, R.id.submit_changepassword);
        // With current and new filled but confirm empty, the confirm check fails next.
        assertToast(R.string.ConfirmPasswordTxt);
        type(form, R.id.confirmpassword_changepassword, "secret98");
        click(form, R.id.submit_changepassword);
        // A confirm value that differs from the new password is caught before anything is sent.
        assertToast(R.string.PasswordSameTxt);
        type(form, R.id.confirmpassword_changepassword, "secret99");
        click(form, R.id.submit_changepassword);
        confirm();
        // Every local check passes here, so the wrong current password is only refused by the
        // server's reply, and the stored password stays unchanged.
        waitFor(() -> "The current password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("demo1234", user().get("password").getAsString());

        // Both the cancel button and the back button return to MyProfile.
        click(form, R.id.cancel_changepassword);
        assertTrue(shown() instanceof MyProfile);
        click(shown().getView(), R.id.password_label_profile);
        click(shown().getView(), R.id.backbtn_change_password);
        assertTrue(shown() instanceof MyProfile);

        // A reply that comes after the form has closed still keeps the new password.
        click(shown().getView(), R.id.password_label_profile);
        View later = shown().getView();
        type(later, R.id.current_changepassword, "demo1234");
        type(later, R.id.password_changepassword, "secret99");
        type(later, R.id.confirmpassword_changepassword, "secret99");
        click(later, R.id.submit_changepassword);
        // Accepted directly, as in the profile test, so the page can be popped while
        // CustomProgressDialog shows the running request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        stepUntil(() -> CustomProgressDialog.getInstance().isShowing());
        home.getSupportFragmentManager().popBackStackImmediate();
        // The late reply still writes the new password into prefs after the form is gone.
        waitFor(() -> "secret99".equals(prefs.getString("Password", null)));
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        openHome(true);
        ListView drawer = (ListView) home.findViewById(R.id.FND_LV_menu_items);
        // Drawer position 3 opens MyAddress. With no addresses stored, its empty-list view is
        // shown.
        drawer.performItemClick(drawer, 3, 3);
        waitFor(() -> shown() instanceof MyAddress && shown().getView().findViewById(R.id.Company_empty_list).getVisibility() == View.VISIBLE);
        View page = shown().getView();

        click(page, R.id.add_new_address);
        // The add button starts CreateAddressActivity, which the test builds from the intent the
        // home screen started.
        CreateAddressActivity create = launch(nextStarted(home));
        ViewGroup fields = (ViewGroup) create.findViewById(R.id.newaddress_layout);
        // Twelve children are six label-and-field pairs, so field i sits at child 2*i+1. For
        // example, the street (i=2) is child 5.
        waitFor(() -> fields.getChildCount() == 12);
        // The empty entries stay blank, and the submit below still succeeds with them.
        String[] values = {"Villa 7", "3", "Main street", "", "7", ""};
        for (int i = 0; i < values.length; i++) {
            ((TextView) fields.getChildAt(2 * i + 1)).setText(values[i]);
        }
        click(create.getWindow().getDecorView(), R.id.area_spinner);
        // The area picker is kept in a static field on CreateAddressActivity, so the test reaches
        // its list directly.
        ExpandableListView areas = (ExpandableListView) CreateAddressActivity.dialogArea.findViewById(R.id.list);
        // Picks group 1, child 0. The asserts below tie that choice to the name shown and to the
        // area_id stored.
        areas.getExpandableListAdapter().getChildView(1, 0, false, null, areas).findViewById(R.id.textView1).performClick();
        assertEquals("Salmiya", text(create.getWindow().getDecorView(), R.id.area_spinner));
        click(create.getWindow().getDecorView(), R.id.submit_new_address);
        waitFor(create::isFinishing);
        assertEquals("4", list("addresses").get(0).getAsJsonObject().get("area_id").getAsString());

        returnToHome();
        ListView addresses = (ListView) page.findViewById(R.id.address_listview);
        waitFor(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        // Each list item is the address name from the first field.
        assertEquals("Villa 7", addresses.getAdapter().getItem(0));

        addresses.performItemClick(addresses, 0, 0);
        EditAddressActivity edit = launch(nextStarted(home));
        ViewGroup editFields = (ViewGroup) edit.findViewById(R.id.address_layout);
        waitFor(() -> editFields.getChildCount() == 12);
        // Child 5 is the street field, the third pair, filled from the stored address.
        assertEquals("Main street", ((TextView) editFields.getChildAt(5)).getText().toString());
        ((TextView) editFields.getChildAt(5)).setText("Gulf street");
        click(edit.getWindow().getDecorView(), R.id.submit_update_address);
        confirm();
        waitFor(edit::isFinishing);
        JsonObject stored = list("addresses").get(0).getAsJsonObject();
        // The backend keeps form fields under "values". The area chosen at creation survives an
        // edit that does not touch it.
        assertEquals("Gulf street", stored.getAsJsonObject("values").get("street").getAsString());
        assertEquals("4", stored.get("area_id").getAsString());

        returnToHome();
        addresses.performItemClick(addresses, 0, 0);
        EditAddressActivity delete = launch(nextStarted(home));
        waitFor(() -> ((ViewGroup) delete.findViewById(R.id.address_layout)).getChildCount() == 12);
        // The delete icon also needs confirmation before the address is removed.
        click(delete.getWindow().getDecorView(), R.id.ivDelete);
        confirm();
        waitFor(delete::isFinishing);
        assertEquals(0, list("addresses").size());
        returnToHome();
        // After returning home the list reloads, and with nothing stored the empty view shows
        // again.
        waitFor(() -> page.findViewById(R.id.Company_empty_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addressFormsCheckRequiredFieldsAndListIsGated() throws Exception {
        openHome(false);
        ListView drawer = (ListView) home.findViewById(R.id.FND_LV_menu_items);
        drawer.performItemClick(drawer, 3, 3);
        confirm();
        assertEquals(SignInInside.class.getName(), nextStarted(home).getComponent().getClassName());
        // The address gate records "myaddress" as the page to reopen after signing in.
        assertEquals("myaddress", Constants.RefreshPageTo);

        prefs.edit().putString("User_id", "1").commit();
        // Launched straight from an intent with a user id set, bypassing the list page.
        CreateAddressActivity create = launch(new Intent(home, CreateAddressActivity.class));
        waitFor(() -> ((ViewGroup) create.findViewById(R.id.newaddress_layout)).getChildCount() == 12);
        click(create.getWindow().getDecorView(), R.id.submit_new_address);
        // With every field empty, the address name is the first check to fail.
        assertEquals("Please enter the address name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactFormIsSentAfterSigningInFromItsGate() {
        openHome(false);
        footer(R.id.linContactUs);
        View page = shown().getView();
        // The contact page loads its company details from the backend. The test waits for the name
        // before reading the phone.
        waitFor(() -> text(page, R.id.tv_company_name).equals("FixIt Services"));
        assertEquals("+96522000001", text(page, R.id.tv_phone1));
        type(page, R.id.name_contact_us, "Sara");
        type(page, R.id.mail_contact_us, "sara@mail.com");
        type(page, R.id.mobile_contact_us, "55512345");
        type(page, R.id.subject_contact_us, "Hours");
        type(page, R.id.msg_contact_us, "When are you open?");
        // Signed out, submit leads to a login dialog. Accepting it starts SignInInside instead of
        // sending.
        click(page, R.id.submit_contact_us);
        confirm();
        assertEquals(SignInInside.class.getName(), nextStarted(home).getComponent().getClassName());

        prefs.edit().putString("User_id", "1").commit();
        // After signing in, returning home resends the held form once, with the new user id.
        returnToHome();
        waitFor(() -> list("contact_requests").size() == 1);
        JsonObject sent = list("contact_requests").get(0).getAsJsonObject();
        assertEquals("1", sent.get("user_id").getAsString());
        assertEquals("When are you open?", sent.get("message").getAsString());
        // A sent form is cleared and the stored return page is reset.
        waitFor(() -> text(page, R.id.name_contact_us).isEmpty());
        assertEquals("", Constants.RefreshPageTo);
    }

    @Test
    public void contactFormChecks() {
        openHome(true);
        footer(R.id.linContactUs);
        View page = shown().getView();
        click(page, R.id.submit_contact_us);
        assertToast(R.string.EnterNameTxt);
        type(page, R.id.name_contact_us, "Sara");
        // An address without a dot after the @ part fails the email check.
        type(page, R.id.mail_contact_us, "sara@mail");
        click(page, R.id.submit_contact_us);
        assertToast(R.string.EmailvalidTxt);
        type(page, R.id.mail_contact_us, "sara@mail.com");
        // Seven digits fail the mobile check. Eight digits pass, and the subject check fails after
        // that.
        type(page, R.id.mobile_contact_us, "1234567");
        click(page, R.id.submit_contact_us);
        assertToast(R.string.MobileValidTxt);
        type(page, R.id.mobile_contact_us, "55512345");
        click(page, R.id.submit_contact_us);
        assertToast(R.string.SubjectTxt);
    }

    /** Runs the main looper frame by frame (see ShadowChoreographer.setPaused below) until the condition holds. */
    private static void idleFrames(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each 20 ms of looper time plus 10 ms of real time, which gives work
        // on other threads time to finish. The assertion reports "timed out" if the condition
        // never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Opens a footer page and gives the WebView's last URL after each page has finished loading. */
    private String webPage(int row) throws InterruptedException {
        footer(row);
        idleFrames(() -> shown().getView() != null && shown().getView().findViewById(R.id.webpage) != null);
        WebView web = (WebView) shown().getView().findViewById(R.id.webpage);
        // Each of two rounds waits for a loaded URL and reports it finished. The result is the
        // last URL loaded after both finishes.
        for (int i = 0; i < 2; i++) {
            idleFrames(() -> shadowOf(web).getLastLoadedUrl() != null);
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // trim() strips surrounding whitespace from the URL. The "\\A" delimiter makes Scanner
        // return the whole stream as one token, and an empty body would make next() throw.
        try (InputStream in = new URL(url.trim()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void infoAndSocialPagesLoadTheirUrls() throws Exception {
        openHome(false);
        // The pages' progress dialogs stay up until a page finishes loading; their endless animation
        // would keep an unpaused looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Each info page is fetched from its final URL and must contain its heading.
        assertTrue(fetch(webPage(R.id.linFAQ)).contains("Frequently asked questions"));
        assertTrue(fetch(webPage(R.id.linTerms)).contains("Terms and conditions"));
        assertTrue(fetch(webPage(R.id.linPrivacyandPoliciesTxt)).contains("Privacy policy"));
        String aboutUs = webPage(R.id.linAboutUs);
        // The about page's address is built from CommonMember.BASE_URL.
        assertEquals(CommonMember.BASE_URL + "web/about_us", aboutUs);
        assertTrue(fetch(aboutUs).contains("FixIt is a directory"));
        footer(R.id.linTwitter);
        idleFrames(() -> shown() instanceof SocialPageFragment);
        assertEquals("https://twitter.com/sampleservices", shadowOf((WebView) shown().getView().findViewById(R.id.webpage)).getLastLoadedUrl());
        // Back from another social page, each page loads its own address.
        footer(R.id.linFacebook);
        idleFrames(() -> shown().getView() != null);
        // Popping the Facebook page must leave the Twitter fragment's WebView on its own address,
        // not the one loaded last.
        home.getSupportFragmentManager().popBackStackImmediate();
        assertEquals("https://twitter.com/sampleservices", shadowOf((WebView) shown().getView().findViewById(R.id.webpage)).getLastLoadedUrl());
    }

    @Test
    public void addYourServicesSendsAndClearsTheForm() {
        openHome(false);
        // Unlike the contact form, this form is sent while signed out, with no gate.
        footer(R.id.linAddYourServices);
        View page = shown().getView();
        type(page, R.id.name_add_your_services, "Ali");
        type(page, R.id.mail_add_your_services, "ali@mail.com");
        type(page, R.id.mobile_add_your_services, "55512345");
        type(page, R.id.service_detail_add_your_services, "Plumbing");
        click(page, R.id.submit_add_your_services);
        // One stored request proves a single send. The form is then cleared and a thank-you toast
        // shown.
        waitFor(() -> list("service_requests").size() == 1);
        assertEquals("Plumbing", list("service_requests").get(0).getAsJsonObject().get("service_detail").getAsString());
        waitFor(() -> text(page, R.id.name_add_your_services).isEmpty());
        assertEquals("Thank you, we will contact you about your services", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addYourServicesChecks() {
        openHome(false);
        footer(R.id.linAddYourServices);
        View page = shown().getView();
        // Checks run in the order name, email, service detail, then mobile.
        click(page, R.id.submit_add_your_services);
        assertToast(R.string.EnterNameTxt);
        type(page, R.id.name_add_your_services, "Ali");
        type(page, R.id.mail_add_your_services, "ali@mail");
        click(page, R.id.submit_add_your_services);
        assertToast(R.string.EmailvalidTxt);
        type(page, R.id.mail_add_your_services, "ali@mail.com");
        type(page, R.id.mobile_add_your_services, "55512345");
        click(page, R.id.submit_add_your_services);
        assertToast(R.string.EnterServiceDetailTxt);
        // Capitals, a hyphen and several dots still pass the email check, so the detail check is
        // what fails.
        type(page, R.id.mail_add_your_services, "Ali@Mail-2.Example.com");
        click(page, R.id.submit_add_your_services);
        assertToast(R.string.EnterServiceDetailTxt);
        type(page, R.id.service_detail_add_your_services, "Plumbing");
        // Sixteen digits fail the mobile check once a detail is given.
        type(page, R.id.mobile_add_your_services, "1234567890123456");
        click(page, R.id.submit_add_your_services);
        assertToast(R.string.MobileValidTxt);
    }
}
