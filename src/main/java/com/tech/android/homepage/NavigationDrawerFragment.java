/*
 * Builds and runs the app's slide-out menu: a user area with the signed-in name and social sign-in
 * icon, a list of five menu rows with an advertisement banner as its header, and a footer of
 * collapsible link groups. onCreateView inflates the views and wires clicks that close the drawer
 * and hand off to methods on the hosting HomePage. setUp, called by the host afterwards, attaches
 * the drawer toggle and fills the list. Each time the drawer opens or closes, NavRefresh rebuilds
 * the rows so labels and counters follow the current language and stored counts. Row selection
 * goes to the host through NavigationDrawerCallbacks, and the selected position survives
 * recreation through the saved-instance bundle.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.utils.Constants;
import com.tech.android.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference that tracks whether the user has opened the drawer manually.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Drawer that hosts this fragment, and the fragment's own container view within it; both stay
     * null until setUp, so methods that touch them check for null first.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;

    /**
     * Rows backing the drawer list; setUp and NavRefresh clear and rebuild it in full, so index
     * order here is the order the list shows below its header.
     */
    public ArrayList<DrawerMenuItems> mDrawerMenuLists = new ArrayList<>();
    /**
     * Last selected row position; restored from the saved bundle in onCreate and written back in
     * onSaveInstanceState.
     */
    public int mCurrentSelectedPosition = 0;
    /**
     * Set when onCreate finds a saved bundle.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Mirrors the PREF_USER_LEARNED_DRAWER preference; flips to true and is persisted the first
     * time the drawer is opened.
     */
    private boolean mUserLearnedDrawer;

    /**
     * Static, so the current adapter is reachable without a fragment reference; every list fill
     * replaces it, and onDestroyView nulls it.
     */
    public static DrawerMenuAdapter mDrawerMenuAdapter;

    /**
     * Host activity cast in onCreateView; every footer and profile click is delegated to it, so
     * the host must be a HomePage.
     */
    private HomePage homePage;

    boolean isLoggin = false;
    boolean flag = false;
    boolean resultcode = false;
    /**
     * Private preference file named by MyPREFERENCES; onCreate opens it and keeps an editor, and
     * onResume reads its User_id entry to label the sign-in row.
     */
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    public final String MyPREFERENCES = "MyPrefs";
    public final String EMAIL = "Email";
    public final String PASSWORD = "Password";
    public final String REGISTERID = "RegisterId";
    public final String LANGUAGE_KEY = "language";
    /**
     * Language value read from LANGUAGE_KEY in onCreate, defaulting to "1" when nothing is stored.
     */
    public String mLang_sharedpref;

    private LinearLayout mPublishListing;
    /**
     * Static so code outside this fragment can update the user name and social icon; onResume
     * re-points them at this instance's views and onDestroyView clears them.
     */
    public static TextView tvUsername;
    public static ImageView ivSocialMediaUser;

    /**
     * Each flag is true while its footer section is collapsed, meaning the next click on that
     * section's header expands it.
     */
    private boolean hasShowContactUs = true, hasShowFollowUs = true, hasShowAboutUs = true;

    public String mRegId_sharedpref;

    /**
     * Banner image inside the list header; the advertisement callback either loads an image into
     * it or hides it.
     */
    private ImageView ivBannerSlidingMenu;
    /**
     * Label of the sign-in row in the footer; its text is chosen in onResume.
     */
    private TextView tvLoginAndSignUpTitle;

    /**
     * Runs after onAttach, so mCallbacks is already set when selectItem fires below; the list and
     * drawer do not exist yet, so selectItem's null checks skip those steps and only the position
     * update and host callback happen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once here; only onDrawerOpened changes it afterwards.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // A non-null bundle means the fragment is being recreated; the saved position replaces the
        // default 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");

        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition);
    }

    /**
     * Factory that stores flagValue in the arguments bundle under the key "flagValue"; all other
     * fields start at their defaults.
     */
    public static NavigationDrawerFragment newInstance(boolean flagValue) {
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        Bundle args = new Bundle();
        args.putBoolean("flagValue", flagValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Publishes this instance globally through Constants.NAVIGATION; each new view creation
        // replaces the previous reference.
        Constants.NAVIGATION = this;

        // Fails with ClassCastException if the host is not a HomePage, even though onAttach only
        // requires NavigationDrawerCallbacks.
        homePage = (HomePage) getActivity();

        tvUsername = (TextView) view.findViewById(R.id.tvUsername);

        View linMyProfileViewSlidingMenu = view.findViewById(R.id.linMyProfileViewSlidingMenu);

        ivSocialMediaUser = (ImageView) view.findViewById(R.id.ivSocialMediaUser);
        ImageView ivSettings = (ImageView) view.findViewById(R.id.ivSettings);
        ImageView ivUsername = (ImageView) view.findViewById(R.id.ivUsername);

        ivUsername.setColorFilter(Color.WHITE);
        ivSettings.setColorFilter(Color.WHITE);
        ivSocialMediaUser.setColorFilter(Color.WHITE);

        // Sign-in state comes from SharedPreferencesUtil with false as the default, so with
        // nothing stored the guest branch runs.
        boolean isLoggedIn = SharedPreferencesUtil.getPreference(getActivity(), "isLoggedIn", false);


        if (isLoggedIn) {
            String userName = SharedPreferencesUtil.getPreference(getActivity(), "getUsername", "");
            tvUsername.setText(userName);

            // Matching ignores case, so "Facebook" or "GOOGLE" also pick an icon; any other stored
            // value, including the default, hides the icon.
            String socialMediaValue = SharedPreferencesUtil.getPreference(homePage, "social_media_value", "");
            if (socialMediaValue.equalsIgnoreCase("facebook")) {
                ivSocialMediaUser.setVisibility(View.VISIBLE);
                ivSocialMediaUser.setImageResource(R.drawable.icon_facebook);
            } else if (socialMediaValue.equalsIgnoreCase("google")) {
                ivSocialMediaUser.setVisibility(View.VISIBLE);
                ivSocialMediaUser.setImageResource(R.drawable.icon_google_plus);
            } else {
                ivSocialMediaUser.setVisibility(View.GONE);
            }

        } else {
            // Guest label picked by the global language setting: English text for ENGLISH, Arabic
            // text for any other value.
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                tvUsername.setText(getString(R.string.use_en));
            } else {
                tvUsername.setText(getString(R.string.user_ar));
            }
            ivSocialMediaUser.setVisibility(View.GONE);
        }

        // Starts the asynchronous banner request now; ivBannerSlidingMenu is assigned a few lines
        // below, and Retrofit delivers the response on the main thread, so the callback cannot run
        // before this method returns.
        getAdvertismentLeftNavigation();

        // Initializing.
        mDrawerListView = (ListView) view.findViewById(R.id.FND_LV_menu_items);

        // The banner header is added with isSelectable false, so it cannot be clicked as a row,
        // but it still occupies list position 0; the menu rows therefore report positions starting
        // at 1.
        ViewGroup bannerHeaderView = (ViewGroup) getActivity().getLayoutInflater().inflate(
                R.layout.banner_sliding_menu_header, mDrawerListView, false);
        mDrawerListView.addHeaderView(bannerHeaderView, null, false);

        ivBannerSlidingMenu = (ImageView) bannerHeaderView.findViewById(R.id.ivBannerSlidingMenu);

        // The footer, also non-selectable, holds the collapsible Contact Us, Follow Us and About
        // Us groups and the sign-in row.
        ViewGroup footerView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.sliding_menu_footer,
                mDrawerListView, false);
        mDrawerListView.addFooterView(footerView, null, false);

        final ImageView ivContactUsPlusOrMinus = (ImageView) footerView.findViewById(R.id.ivContactUsPlusOrMinus);
        LinearLayout linContactUsPlusOrMinus = (LinearLayout) footerView.findViewById(R.id.linContactUsPlusOrMinus);
        final LinearLayout linContactUsView = (LinearLayout) footerView.findViewById(R.id.linContactUsView);
        LinearLayout linAddYourServices = (LinearLayout) footerView.findViewById(R.id.linAddYourServices);
        LinearLayout linContactUs = (LinearLayout) footerView.findViewById(R.id.linContactUs);

        // Each group starts collapsed with a plus icon; the flag is reset because it is a field
        // that keeps its value from an earlier view.
        ivContactUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
        linContactUsView.setVisibility(View.GONE);
        hasShowContactUs = true;

        linContactUsPlusOrMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles between expanded (minus icon, content visible) and collapsed (plus icon,
                // content gone), flipping the flag each time.
                if (hasShowContactUs) {
                    ivContactUsPlusOrMinus.setImageResource(R.drawable.icon_minus);
                    linContactUsView.setVisibility(View.VISIBLE);
                    hasShowContactUs = false;
                } else {
                    ivContactUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
                    linContactUsView.setVisibility(View.GONE);
                    hasShowContactUs = true;
                }
            }
        });

        // Link handlers close every drawer first, then let HomePage open the target screen.
        linAddYourServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setAddYourServices();
            }
        });

        linContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setContactUs();

            }
        });

        final ImageView ivFollowUsPlusOrMinus = (ImageView) footerView.findViewById(R.id.ivFollowUsPlusOrMinus);
        LinearLayout linFollowUsPlusOrMinus = (LinearLayout) footerView.findViewById(R.id.linFollowUsPlusOrMinus);
        final LinearLayout linFollowUsView = (LinearLayout) footerView.findViewById(R.id.linFollowUsView);
        LinearLayout linFacebook = (LinearLayout) footerView.findViewById(R.id.linFacebook);
        LinearLayout linTwitter = (LinearLayout) footerView.findViewById(R.id.linTwitter);
        LinearLayout linInstagram = (LinearLayout) footerView.findViewById(R.id.linInstagram);
        LinearLayout linYoutube = (LinearLayout) footerView.findViewById(R.id.linYoutube);

        // Same collapsed start and toggle pattern as the Contact Us group.
        ivFollowUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
        linFollowUsView.setVisibility(View.GONE);
        hasShowFollowUs = true;

        linFollowUsPlusOrMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasShowFollowUs) {
                    ivFollowUsPlusOrMinus.setImageResource(R.drawable.icon_minus);
                    linFollowUsView.setVisibility(View.VISIBLE);
                    hasShowFollowUs = false;
                } else {
                    ivFollowUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
                    linFollowUsView.setVisibility(View.GONE);
                    hasShowFollowUs = true;
                }
            }


        });

        // Social links follow the same close-then-delegate pattern; which page opens is decided by
        // HomePage.
        linFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setFacebook();
            }
        });

        linTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setTwitter();
            }
        });

        linInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setInstgram();
            }
        });

        linYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setYouTube();
            }
        });

        final ImageView ivAboutUsPlusOrMinus = (ImageView) footerView.findViewById(R.id.ivAboutUsPlusOrMinus);
        LinearLayout linAboutUsPlusOrMinus = (LinearLayout) footerView.findViewById(R.id.linAboutUsPlusOrMinus);
        final LinearLayout linAboutUsView = (LinearLayout) footerView.findViewById(R.id.linAboutUsView);
        LinearLayout linAboutUs = (LinearLayout) footerView.findViewById(R.id.linAboutUs);
        LinearLayout linFAQ = (LinearLayout) footerView.findViewById(R.id.linFAQ);
        LinearLayout linTerms = (LinearLayout) footerView.findViewById(R.id.linTerms);
        LinearLayout linPrivacyandPoliciesTxt = (LinearLayout) footerView.findViewById(R.id.linPrivacyandPoliciesTxt);

        // Third group, same collapsed start and toggle pattern.
        ivAboutUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
        linAboutUsView.setVisibility(View.GONE);
        hasShowAboutUs = true;

        linAboutUsPlusOrMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hasShowAboutUs) {
                    ivAboutUsPlusOrMinus.setImageResource(R.drawable.icon_minus);
                    linAboutUsView.setVisibility(View.VISIBLE);
                    hasShowAboutUs = false;
                } else {
                    ivAboutUsPlusOrMinus.setImageResource(R.drawable.icon_plus);
                    linAboutUsView.setVisibility(View.GONE);
                    hasShowAboutUs = true;
                }
            }

        });

        linAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.mAboutUsFunction();
            }
        });

        linFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setFaq();
            }
        });

        linTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setTermsAndCond();
            }
        });

        linPrivacyandPoliciesTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setPrivacyPolicyPage();
            }
        });

        // Sign-in row; its label is set in onResume, and the click goes to HomePage whether or not
        // the user is signed in.
        LinearLayout linLoginAndSignupView = (LinearLayout) footerView.findViewById(R.id.linLoginAndSignupView);
        tvLoginAndSignUpTitle = (TextView) footerView.findViewById(R.id.tvLoginAndSignUpTitle);
        linLoginAndSignupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.getDrawerLayout().closeDrawers();
                homePage.setLoginAndSignUp();
            }
        });

        // Forward menu item clicks to selectItem.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed on counts the banner header, so it reaches selectItem and
                // the host unchanged.
                selectItem(position);
            }
        });

        // The profile area hands off to HomePage without closing the drawer, unlike the footer
        // links.
        linMyProfileViewSlidingMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePage.setMyProfile();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Clears the static views and adapter only when they still point at this fragment's views;
        // if a newer instance has already replaced them, its references are left alone.
        if (root != null && tvUsername == root.findViewById(R.id.tvUsername)) {
            tvUsername = null;
            ivSocialMediaUser = null;
            mDrawerMenuAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-points the static views at this instance, since another instance may have replaced or
        // cleared them while this one was in the background.
        View root = getView();
        if (root != null) {
            tvUsername = (TextView) root.findViewById(R.id.tvUsername);
            ivSocialMediaUser = (ImageView) root.findViewById(R.id.ivSocialMediaUser);
        }

        // A stored User_id in MyPrefs counts as signed in, so the row offers sign-out; a missing
        // entry (null) shows sign-in. Language picks English or Arabic text either way.
        String LoginID = sharedpreferences.getString("User_id", null);
        if (LoginID != null) {

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                tvLoginAndSignUpTitle.setText(getString(R.string.SignoutTxt));
            } else {
                tvLoginAndSignUpTitle.setText(getString(R.string.SignoutTxt_Arabic));
            }
        } else {

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                tvLoginAndSignUpTitle.setText(getString(R.string.SignInTxt));
            } else {
                tvLoginAndSignUpTitle.setText(getString(R.string.SignInTxt_Arabic));
            }
        }
    }

    /**
     * False until setUp supplies the drawer, and false while the drawer is closed.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Needs the activity layout in place and the list view from onCreateView, since the list
        // is filled at the end of this method.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                R.drawable.ic_drawer,             /* nav drawer image to replace 'Up' caret */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Refresh Navigation Drawer
                NavRefresh();

                // The isAdded check guards the menu invalidation that follows, which needs the
                // fragment's activity.
                if (!isAdded()) {
                    return;
                }

                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // Refresh Navigation Drawer
                NavRefresh();
                if (!isAdded()) {
                    return;
                }

                // Only the first opening writes the preference; later openings find the flag
                // already true.
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag.
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }


                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                // syncState sets the toggle's icon to match whether the drawer is currently open.
                mDrawerToggle.syncState();
            }
        });

        // The toggle becomes the drawer listener, so its onDrawerOpened and onDrawerClosed
        // overrides above fire on every open and close.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Fills the same five rows, in the same order, as NavRefresh; the two builders must stay
        // in step because row positions are what the host receives.
        mDrawerMenuLists.clear();

        // The first row names the language not in use, so it reads as a switch: with ENGLISH
        // selected it shows the Arabic option.
        DrawerMenuItems drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.Arabic_Language));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.EnglishTxt));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_language);
        mDrawerMenuLists.add(drawerMenuItems);

        // Counters come from a separate Notification preference file; this local shadows the
        // MyPrefs field of the same name.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Notification", Context.MODE_PRIVATE);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.NotificationTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.NotificationTxt_Arabic));
        }
        // The stored int becomes the badge text, for example 3 gives "3"; a missing entry defaults
        // to 0 and gives "0".
        drawerMenuItems.setmNotificationCounter(String.valueOf(sharedpreferences.getInt("notificationCount", 0)));
        drawerMenuItems.setmIcon(R.drawable.ic_menu_notification);
        mDrawerMenuLists.add(drawerMenuItems);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.MyAddressTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.MyAddress_Arabic));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_adress);
        mDrawerMenuLists.add(drawerMenuItems);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.InvoiceTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.InvoiceTxt_Arabic));
        }
        // The invoice badge uses the invoicecount key in the same file.
        drawerMenuItems.setmNotificationCounter(String.valueOf(sharedpreferences.getInt("invoicecount", 0)));
        drawerMenuItems.setmIcon(R.drawable.ic_menu_invoice);

        mDrawerMenuLists.add(drawerMenuItems);


        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.RatemyservicesTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.RatemyservicesTxt_Arabic));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_rate);
        mDrawerMenuLists.add(drawerMenuItems);

        // A new adapter is built on every fill and also stored in the static field.
        mDrawerMenuAdapter = new DrawerMenuAdapter(getActivity(), mDrawerMenuLists);
        mDrawerListView.setAdapter(mDrawerMenuAdapter);
    }

    /**
     * Records the position, checks the row and closes the drawer when those views exist, then
     * notifies the host; each step is skipped on its own when its target is null, which lets the
     * early call from onCreate succeed.
     */
    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
            resultcode = flag;
        }
    }

    /**
     * Enforces the callback contract at attach time: a host that does not implement
     * NavigationDrawerCallbacks fails here with a clearer message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreate.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Relies on setUp having created mDrawerToggle before any configuration change arrives.
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Updates the action bar to show the global app 'context', rather than just what's in the
     * current screen.
     */
    private void showGlobalContextActionBar() {
        // getSupportActionBar returns null when the activity has no action bar, and the calls
        // below would then throw NullPointerException.
        ActionBar mAcBar = getActionBar();
        mAcBar.setDisplayShowTitleEnabled(true);
        mAcBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        mAcBar.setTitle("");
    }

    /**
     * The cast requires the host to be an AppCompatActivity.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    public boolean isLoggin() {
        return isLoggin;
    }

    public void setIsLoggin(boolean isLoggin) {
        this.isLoggin = isLoggin;
    }

    /**
     * Called on every drawer open and close so the language label and the notification and invoice
     * badges follow the latest global language and stored counts; it discards the old rows and
     * adapter and builds new ones. Needs an attached activity and the list view from onCreateView.
     */
    public void NavRefresh() {
        mDrawerMenuLists.clear();

        DrawerMenuItems drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.Arabic_Language));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.EnglishTxt));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_language);
        mDrawerMenuLists.add(drawerMenuItems);

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Notification", Context.MODE_PRIVATE);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.NotificationTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.NotificationTxt_Arabic));
        }
        drawerMenuItems.setmNotificationCounter(String.valueOf(sharedpreferences.getInt("notificationCount", 0)));
        drawerMenuItems.setmIcon(R.drawable.ic_menu_notification);
        mDrawerMenuLists.add(drawerMenuItems);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.MyAddressTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.MyAddress_Arabic));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_adress);
        mDrawerMenuLists.add(drawerMenuItems);

        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.InvoiceTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.InvoiceTxt_Arabic));
        }
        drawerMenuItems.setmNotificationCounter(String.valueOf(sharedpreferences.getInt("invoicecount", 0)));
        drawerMenuItems.setmIcon(R.drawable.ic_menu_invoice);
        mDrawerMenuLists.add(drawerMenuItems);


        drawerMenuItems = new DrawerMenuItems();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerMenuItems.setmTitle(getString(R.string.RatemyservicesTxt));
        } else {
            drawerMenuItems.setmTitle(getString(R.string.RatemyservicesTxt_Arabic));
        }
        drawerMenuItems.setmIcon(R.drawable.ic_menu_rate);
        mDrawerMenuLists.add(drawerMenuItems);

        // A fresh adapter is bound each time rather than updating the old one.
        mDrawerMenuAdapter = new DrawerMenuAdapter(getActivity(), mDrawerMenuLists);
        mDrawerListView.setAdapter(mDrawerMenuAdapter);
    }

    /**
     * Asks the ad service for the left-navigation banner: lang is "1" for English and "2"
     * otherwise, position is "leftnavigation". The call runs asynchronously and shows the banner
     * only when the response succeeds and its first ad has a non-empty mobile_ads image address;
     * every other outcome hides it.
     */
    private void getAdvertismentLeftNavigation() {
        Map<String, String> params = new HashMap<>();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            params.put("lang", "1");
        } else {
            params.put("lang", "2");
        }
        params.put("position", "leftnavigation");

        Call<AdvertisementResp> myCall = RetrofitClient.getSOService().getAdvertisment(params);

        myCall.enqueue(new Callback<AdvertisementResp>() {
            @Override
            public void onResponse(Call<AdvertisementResp> call, Response<AdvertisementResp> response) {

                if (response.isSuccessful()) {

                    //Getting Json Response Body
                    AdvertisementResp advertisementResp = response.body();

                    if (advertisementResp != null) {

                        // Only the first entry is used; any further ads in the list are ignored.
                        List<AdvertisementResp.AdvertismentBean> arrAdvertisment = advertisementResp.getAdvertisment();

                        if (arrAdvertisment != null && arrAdvertisment.size() > 0) {

                            final AdvertisementResp.AdvertismentBean advertismentBean = arrAdvertisment.get(0);

                            if (advertismentBean.getMobile_ads() != null && advertismentBean.getMobile_ads().length() > 0) {
                                // The response can arrive after the fragment has left its
                                // activity; the early return skips loading in that case and leaves
                                // the banner as it was.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Glide caches both the original and resized images on disk, shows
                                // the launcher icon while loading or on error, and first shows a
                                // preview at 10% of full size (thumbnail 0.1).
                                Glide.with(getActivity())
                                        .load(advertismentBean.getMobile_ads())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.ic_launcher)
                                        .error(R.drawable.ic_launcher)
                                        .thumbnail(0.1f)
                                        .into(ivBannerSlidingMenu);

                                ivBannerSlidingMenu.setVisibility(View.VISIBLE);

                                ivBannerSlidingMenu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Tapping opens banner_url with ACTION_VIEW when it is
                                        // present; a missing or empty URL makes the tap do
                                        // nothing.
                                        if (advertismentBean.getBanner_url() != null && advertismentBean.getBanner_url().length() > 0) {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(advertismentBean.getBanner_url()));
                                            startActivity(i);
                                        }
                                    }
                                });
                            } else {
                                ivBannerSlidingMenu.setVisibility(View.GONE);
                            }

                        } else {
                            ivBannerSlidingMenu.setVisibility(View.GONE);
                        }

                    } else {
                        ivBannerSlidingMenu.setVisibility(View.GONE);
                    }
                } else {
                    // HTTP error: hide the banner and log the status code, for example 404.
                    ivBannerSlidingMenu.setVisibility(View.GONE);
                    // Request not successful
                    int statusCode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                }

            }

            @Override
            public void onFailure(Call<AdvertisementResp> call, Throwable t) {
                // A network or parsing failure leaves no banner shown.
                ivBannerSlidingMenu.setVisibility(View.GONE);
            }
        });
    }

}
