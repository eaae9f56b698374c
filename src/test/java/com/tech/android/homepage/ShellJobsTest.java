/*
 * Drives the app's main flows under Robolectric against the backend data held by BackendTestCase.
 * The flows are splash and language choice, the home shell with drawer, tabs, banner and counters,
 * sign-in, sign-up with a phone code, push handling, customer care and the booking form. Each test
 * starts from firstRun, which resets the static Constants and opens the "MyPrefs" preferences.
 * Most tests then call openHome, which seeds the language and an optional user id and waits for
 * Categories in the container. Activities are chained with the inherited nextStarted and launch
 * helpers. Asynchronous results are polled with waitFor and checked against backend.data, shared
 * preferences and the latest dialog or toast.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tech.android.BackendTestCase;
import com.tech.android.homepage.bookingorder.BookingOrderActivity;
import com.tech.android.utils.Constants;
import com.tech.android.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, language, home shell, sign-in/up/out, push notifications, customer care and booking. */
public class ShellJobsTest extends BackendTestCase {
    private android.app.Application app;
    private SharedPreferences prefs;
    /**
     * Kept so returnToHome can drive HomePage through a lifecycle round trip.
     */
    private ActivityController<HomePage> controller;
    /**
     * Replaced whenever a test launches a new HomePage, for example after a language switch or
     * sign-out.
     */
    private HomePage home;

    @Before
    public void firstRun() {
        // Constants fields are static and outlive a test, so a language or target page set in one
        // test would otherwise leak into the next.
        Constants.RefreshPageTo = "";
        Constants.SelectedLanguage = Constants.LANGUAGES.ENGLISH;
        app = RuntimeEnvironment.getApplication();
        // The preferences the app reads the language and User_id from, as the assertions on
        // "language" and "User_id" show.
        prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private void openHome(boolean signedIn, boolean hasBanner) {
        // "1" is the value the English button stores, so home opens in English. commit() writes
        // synchronously, so the activity sees the value when it is created.
        prefs.edit().putString("language", "1").commit();
        if (signedIn) {
            prefs.edit().putString("User_id", "1").commit();
        }
        Intent intent = new Intent(app, HomePage.class).putExtra("goto", "home").putExtra("hasBanner", hasBanner);
        // setup() runs create, start and resume before the test continues.
        controller = Robolectric.buildActivity(HomePage.class, intent).setup();
        home = controller.get();
        // The default fragment for "goto" = "home" is Categories. Waiting for it keeps later
        // clicks from racing the first fragment transaction.
        waitFor(() -> shown() instanceof Categories);
    }

    private Fragment shown() {
        // Returns null while no fragment is attached to the container.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View screen() {
        return home.getWindow().getDecorView();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The always-true waitFor serves as a single settle step after the click, here and in the
        // other helpers.
        waitFor(() -> true);
    }

    private void assertToast(int string) {
        // Compares immediately, so it suits local validation toasts. awaitToast polls for text
        // that arrives with a backend reply.
        assertEquals(app.getString(string), ShadowToast.getTextOfLatestToast());
    }

    private void awaitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A drawer row (1-5; 0 is the banner, the last one the footer). */
    private View drawerRow(int position) {
        // For example, with the banner, five rows and the footer there are 7 items, so -1 maps to
        // index 6.
        ListView list = (ListView) home.findViewById(R.id.FND_LV_menu_items);
        // getView with a null convertView builds a fresh row from the adapter's current data, so
        // counters can be read without laying the list out.
        return list.getAdapter().getView(position < 0 ? list.getAdapter().getCount() - 1 : position, null, list);
    }

    private String counter(int position) {
        TextView counter = (TextView) drawerRow(position).findViewById(R.id.notification_counter);
        // A hidden badge reads as "", so an expected "" means no badge is shown.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }

    private void returnToHome() {
        // Runs the full pause-to-postResume sequence so HomePage refreshes as it would on
        // returning from another activity.
        controller.pause().stop().restart().start().resume().postResume();
        waitFor(() -> true);
    }

    /** Signs in as the demo user on the SignInInside that home started, and returns to home. */
    private void signInAsDemo() throws Exception {
        // The activity home started must be SignInInside, or the cast fails.
        SignInInside signIn = launch(nextStarted(home));
        View form = signIn.getWindow().getDecorView();
        type(form, R.id.email_signin, "demo@fixit.example");
        type(form, R.id.password_signin, "demo1234");
        click(form, R.id.submit_signin);
        // A successful sign-in finishes the form, which is the signal to go back.
        waitFor(signIn::isFinishing);
        returnToHome();
    }

    /** Taps the first row of the picker dialog's list. */
    private static void pickFirst() {
        RecyclerView rows = (RecyclerView) dialog().findViewById(R.id.rvCategory);
        // A RecyclerView in a dialog has no children until it is measured and laid out. Without
        // these calls getChildAt(0) is null. measure(0, 0) passes unspecified size specs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.linView).performClick();
        waitFor(() -> true);
    }

    @Test
    public void firstLaunchAsksLanguageThenOpensHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash finishes itself once it has started the next screen.
        waitFor(splash::isFinishing);
        SelectLanguageNew picker = launch(nextStarted(splash));
        click(picker.getWindow().getDecorView(), R.id.select_language_english);
        assertEquals("1", prefs.getString("language", null));
        home = launch(nextStarted(picker));
        // Also waits for the customer care number, which home loads after opening.
        waitFor(() -> shown() instanceof Categories && !home.getCustomer_care_number_fixit.isEmpty());
    }

    @Test
    public void storedLanguageGoesStraightHome() throws Exception {
        // "2" is stored Arabic, as the SelectedLanguage assertion below confirms.
        prefs.edit().putString("language", "2").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = nextStarted(splash);
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("goto"));
        assertEquals(Constants.LANGUAGES.ARABIC, Constants.SelectedLanguage);

        // Back during the wait leaves the app: no next screen opens afterwards.
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        left.onBackPressed();
        // Sleeps 3.5 s of real time before checking that no next activity was started.
        Thread.sleep(3500);
        assertNull(nextStarted(left));
    }

    @Test
    public void languageSwitchRestartsHomeInArabicWithDrawerOnTheRight() throws Exception {
        openHome(false, false);
        // Signed in from the drawer after home opened, the user's new language still reaches the backend.
        click(drawerRow(-1), R.id.linLoginAndSignupView);
        signInAsDemo();
        ((ListView) home.findViewById(R.id.FND_LV_menu_items)).performItemClick(null, 1, 0);
        assertTrue(home.isFinishing());
        assertEquals("2", prefs.getString("language", null));
        // users[0] is the signed-in demo user, whose stored lang must follow the switch.
        waitFor(() -> backend.data.getAsJsonArray("users").get(0).getAsJsonObject().get("lang").getAsString().equals("2"));
        home = launch(nextStarted(home));
        waitFor(() -> shown() instanceof Categories);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        assertEquals(View.LAYOUT_DIRECTION_RTL, drawer.getLayoutDirection());
        // The closed drawer waits beyond the right edge.
        assertEquals(drawer.getWidth(), home.findViewById(R.id.navigation_drawer).getLeft());
        assertEquals(home.getString(R.string.EnglishTxt), text(drawerRow(1), R.id.RDMV_TV_menu_items));
    }

    @Test
    public void homeShellShowsUserBannersCountersTabsAndBack() {
        // The seeded invoicecount of 2 shows up later as the badge on drawer row 4.
        app.getSharedPreferences("Notification", Context.MODE_PRIVATE).edit().putInt("invoicecount", 2).commit();
        SharedPreferencesUtil.setPreference(app, "isLoggedIn", true);
        SharedPreferencesUtil.setPreference(app, "getUsername", "Demo");
        openHome(true, true);
        assertEquals("Demo", text(screen(), R.id.tvUsername));
        // The banner dialog appears asynchronously, so the test waits until its close control is
        // actually shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.tvClose) != null
                && dialog().findViewById(R.id.tvClose).isShown());
        Dialog banner = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog().findViewById(R.id.ivBanner)).getDrawable());
        click(dialog(), R.id.tvClose);
        assertFalse(banner.isShowing());
        waitFor(() -> "5".equals(text(screen(), R.id.tvNotifyRed)));
        returnToHome();
        // Counters are read after returnToHome, because the drawer badges are refreshed on resume.
        assertEquals("3", counter(2));
        assertEquals("2", counter(4));
        waitFor(() -> drawerRow(0).findViewById(R.id.ivBannerSlidingMenu).getVisibility() == View.VISIBLE);

        // The tab ids and fragment classes pair as asserted: promotions_icon with
        // PromotionsV2Fragment, Categories_icon with CallhistoryPage, fav_icon with FavoritesPage
        // and profile_icon with Categories.
        click(screen(), R.id.promotions_icon);
        assertTrue(shown() instanceof PromotionsV2Fragment);
        click(screen(), R.id.Categories_icon);
        assertTrue(shown() instanceof CallhistoryPage);
        click(screen(), R.id.fav_icon);
        assertTrue(shown() instanceof FavoritesPage);
        click(screen(), R.id.profile_icon);
        assertTrue(shown() instanceof Categories);

        // Back on home first asks for confirmation. Only the positive answer finishes the
        // activity.
        home.onBackPressed();
        answerYes();
        assertTrue(home.isFinishing());
    }

    @Test
    public void signInFromGateReopensSectionAndSignOutAsksAgain() throws Exception {
        openHome(false, false);
        // Favorites while signed out raises a sign-in prompt. Answering yes starts SignInInside,
        // and after sign-in the same section is restored.
        click(screen(), R.id.fav_icon);
        answerYes();
        signInAsDemo();
        assertTrue(shown() instanceof FavoritesPage);
        assertEquals("Demo", text(screen(), R.id.tvUsername));
        // "1" is the demo user's id in the backend data.
        assertEquals("1", SharedPreferencesUtil.getPreference(app, "getUserid", ""));

        // When signed in, the drawer footer signs out. tvCall is the confirm button of its dialog.
        click(drawerRow(-1), R.id.linLoginAndSignupView);
        click(dialog(), R.id.tvCall);
        assertNull(prefs.getString("User_id", null));
        // Sign-out starts a fresh HomePage, which is then tested signed out.
        home = launch(nextStarted(home));
        click(screen(), R.id.fav_icon);
        answerYes();
        assertEquals(SignInInside.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void signInChecksWrongPasswordAndForgotPassword() throws Exception {
        openHome(false, false);
        click(drawerRow(-1), R.id.linLoginAndSignupView);
        SignInInside signIn = launch(nextStarted(home));
        View form = signIn.getWindow().getDecorView();
        // Validation runs in a fixed order: email format first, then an empty password, both as
        // local toasts.
        type(form, R.id.email_signin, "demo");
        click(form, R.id.submit_signin);
        assertToast(R.string.EmailvalidTxt);
        type(form, R.id.email_signin, "demo@fixit.example");
        click(form, R.id.submit_signin);
        assertToast(R.string.PasswordvalidTxt);
        type(form, R.id.password_signin, "wrong");
        click(form, R.id.submit_signin);
        // The wrong-password message comes from the backend reply, so it is awaited as literal
        // text.
        awaitToast("Wrong email or password");
        assertFalse(signIn.isFinishing());

        click(form, R.id.forgotpassword_signin);
        // An empty address is rejected locally before any request.
        click(dialog(), R.id.donebutton);
        assertToast(R.string.EnterEmailTxt);
        type(dialog(), R.id.emailid_forgot, "nobody@fixit.example");
        click(dialog(), R.id.donebutton);
        awaitToast("No account is registered with this email");
        // The dialog is opened again for the second address.
        click(form, R.id.forgotpassword_signin);
        type(dialog(), R.id.emailid_forgot, "demo@fixit.example");
        click(dialog(), R.id.donebutton);
        awaitToast("A link to reset your password has been sent to demo@fixit.example");

        type(form, R.id.password_signin, "demo1234");
        click(form, R.id.submit_signin);
        waitFor(signIn::isFinishing);
        returnToHome();
        // After sign-in the footer title switches to the sign-out text.
        assertEquals(app.getString(R.string.SignoutTxt), text(drawerRow(-1), R.id.tvLoginAndSignUpTitle));

        // The stored sign-in fills the form again only under remember-me.
        SignInInside again = Robolectric.buildActivity(SignInInside.class).setup().get();
        form = again.getWindow().getDecorView();
        assertEquals("", text(form, R.id.password_signin));
        type(form, R.id.email_signin, "demo@fixit.example");
        type(form, R.id.password_signin, "demo1234");
        click(form, R.id.rememberme_check);
        click(form, R.id.submit_signin);
        waitFor(again::isFinishing);
        form = Robolectric.buildActivity(SignInInside.class).setup().get().getWindow().getDecorView();
        assertEquals("demo1234", text(form, R.id.password_signin));
    }

    /**
     * Fills every sign-up field but leaves terms unchecked and does not submit, so callers can
     * test the terms gate.
     */
    private SignUp openSignUp(String email) throws Exception {
        openHome(false, false);
        click(drawerRow(-1), R.id.linLoginAndSignupView);
        SignInInside signIn = launch(nextStarted(home));
        click(signIn.getWindow().getDecorView(), R.id.submit_signup_signin);
        SignUp signUp = launch(nextStarted(signIn));
        View form = signUp.getWindow().getDecorView();
        type(form, R.id.firstname_signup, "Sara");
        type(form, R.id.lastname_signup, "Ali");
        type(form, R.id.email_signup, email);
        type(form, R.id.edtMobileNumber, "55512345");
        type(form, R.id.password_signup, "pass1234");
        type(form, R.id.confirmpassword_signup, "pass1234");
        return signUp;
    }

    @Test
    public void signUpVerifiesPhoneRegistersAndSignsIn() throws Exception {
        SignUp signUp = openSignUp("sara@fixit.example");
        View form = signUp.getWindow().getDecorView();
        click(form, R.id.checkbox_signup);
        click(form, R.id.submit_signup);
        // Submitting opens the code dialog. Typing the last sent code passes verification.
        type(dialog(), R.id.edtMobileNumberCode, PhoneAuthProvider.lastSentCode());
        click(dialog(), R.id.tvSendVerify);
        waitFor(signUp::isFinishing);
        // The new account is appended after the demo user, so it is at index 1.
        JsonObject user = backend.data.getAsJsonArray("users").get(1).getAsJsonObject();
        assertEquals("55512345", user.get("mobile").getAsString());
        // The registration id sent with sign-up carries the "gcm-" prefix.
        assertTrue(user.get("reg_id").getAsString().startsWith("gcm-"));
        assertEquals(user.get("user_id").getAsString(), prefs.getString("User_id", null));
        // The username is saved asynchronously after sign-up, so the test polls for it.
        waitFor(() -> "Sara".equals(SharedPreferencesUtil.getPreference(app, "getUsername", "")));
        home = launch(nextStarted(signUp));
        assertEquals("Sara", text(screen(), R.id.tvUsername));
    }

    @Test
    public void signUpNeedsTermsTheSentCodeAndANewEmail() throws Exception {
        SignUp signUp = openSignUp("demo@fixit.example");
        View form = signUp.getWindow().getDecorView();
        click(form, R.id.submit_signup);
        assertToast(R.string.AccepttermsTxt);
        click(form, R.id.checkbox_signup);
        click(form, R.id.submit_signup);
        // The "x" prefix guarantees a mismatch with the sent code.
        type(dialog(), R.id.edtMobileNumberCode, "x" + PhoneAuthProvider.lastSentCode());
        click(dialog(), R.id.tvSendVerify);
        assertToast(R.string.invalide_code_en);
        // Submitting again sends a new code, so lastSentCode is read afresh.
        click(form, R.id.submit_signup);
        type(dialog(), R.id.edtMobileNumberCode, PhoneAuthProvider.lastSentCode());
        click(dialog(), R.id.tvSendVerify);
        awaitToast("This email is already registered");
        // The duplicate email is refused. Only the demo user remains and no user id is stored.
        assertEquals(1, backend.data.getAsJsonArray("users").size());
        assertNull(prefs.getString("User_id", null));
    }

    @Test
    public void invoicePushIsCountedAndItsTapOpensInvoice() throws Exception {
        openHome(true, false);
        // The ordered RECEIVE broadcast addressed to the app's package reaches its receiver, which
        // starts the intent service captured below.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "Your invoice is ready").putExtra("goto", "invoice"), null);
        waitFor(() -> true);
        Intent message = shadowOf(app).getNextStartedService();
        GCMNotificationIntentService service = Robolectric.buildIntentService(GCMNotificationIntentService.class).create().get();
        // onHandleIntent is run by hand on a worker thread, as an IntentService would run it off
        // the main thread.
        Thread worker = new Thread(() -> service.onHandleIntent(message));
        worker.start();
        worker.join();
        // The badge update is posted to the main thread, so it is still empty right after join.
        assertEquals("", counter(4)); // the refresh waits for the main thread
        waitFor(() -> counter(4).equals("1"));
        // The invoice push uses notification id 2, and a general push uses id 1 (read below).
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(2);
        assertEquals("Your invoice is ready", shadowOf(notification).getContentText().toString());
        // A general push waiting beside it keeps its own target.
        Intent general = new Intent(message).putExtra("message", "News").putExtra("goto", "home");
        worker = new Thread(() -> service.onHandleIntent(general));
        worker.start();
        worker.join();
        Notification news = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("home", shadowOf(news.contentIntent).getSavedIntent().getStringExtra("goto"));

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens an activity that forwards "goto" = "invoice" to HomePage.
        Intent next = nextStarted(launch(tap));
        assertEquals("invoice", next.getStringExtra("goto"));
        home = launch(next);
        waitFor(() -> shown() instanceof Invoice);
    }

    @Test
    public void customerCareDialogOrdersThroughBooking() throws Exception {
        openHome(false, false);
        // The call button needs the loaded customer care number.
        waitFor(() -> !home.getCustomer_care_number_fixit.isEmpty());
        click(screen(), R.id.ivCall);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Grants CALL_PHONE and delivers the result with the request code the activity actually
        // used.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(text(dialog(), R.id.tvMessage).startsWith("+96522270000\n\n"));
        click(dialog(), R.id.tvOrder);
        BookingOrderActivity booking = launch(nextStarted(home));
        View form = booking.getWindow().getDecorView();
        type(form, R.id.firstname, "Sara");
        type(form, R.id.email, "sara@fixit.example");
        type(form, R.id.phone_number, "55512345");
        // With name, email and phone valid, the missing category is reported next.
        click(form, R.id.submit);
        assertToast(R.string.category_plz_en);
        // Keeps tapping the category star until the picker shows its list, since categories arrive
        // from the backend.
        waitFor(() -> {
            click(form, R.id.category_star);
            return ShadowDialog.getLatestDialog().findViewById(R.id.rvCategory) != null;
        });
        pickFirst();
        click(form, R.id.sub_category_star);
        pickFirst();
        // Choosing company is stored on the inquiry as company_individual "1".
        click(form, R.id.rbtnCompany);
        click(form, R.id.submit);
        waitFor(() -> text(dialog(), R.id.tvTitle).equals(app.getString(R.string.sub_order_api_don_title_en)));
        JsonArray inquiries = backend.data.getAsJsonArray("inquiries");
        assertEquals("1", inquiries.get(0).getAsJsonObject().get("company_individual").getAsString());
        // Closing the success dialog also finishes the booking screen.
        click(dialog(), R.id.close_btn_forgot);
        assertTrue(booking.isFinishing());
    }

    @Test
    public void bookingChecksItsFields() throws Exception {
        BookingOrderActivity booking = launch(new Intent(app, BookingOrderActivity.class));
        View form = booking.getWindow().getDecorView();
        // Fields are checked in order: name, email, then mobile. The 7-digit "5551234" is
        // rejected, while the 8-digit "55512345" passes in the customer care test.
        click(form, R.id.submit);
        assertToast(R.string.enter_name_txt_en);
        type(form, R.id.firstname, "Sara");
        type(form, R.id.email, "sara@");
        click(form, R.id.submit);
        assertToast(R.string.EnterEmailTxt);
        type(form, R.id.email, "sara@fixit.example");
        type(form, R.id.phone_number, "5551234");
        click(form, R.id.submit);
        assertToast(R.string.MobileValidTxt);
    }
}
