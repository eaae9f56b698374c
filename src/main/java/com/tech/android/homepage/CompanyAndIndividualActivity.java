/*
 * Lists the companies and individuals of one main/sub category on two swipeable tabs, and lets the
 * user narrow them with a filter popup. onCreate reads the category ids from the intent and calls
 * doApiComAndIndList, whose success callback stores the results in static lists and installs a new
 * SampleFragmentPagerAdapter. The two static tab fragments then read those lists and publish their
 * ListView and empty-text views back into static fields. The filter icon loads area, language and
 * nationality options into parallel name and id lists, and ShowPOpUp's filter button sends the
 * chosen ids to CategoryBasedFilterAPI and swaps the adapters of the published list views. Because
 * fragments and callbacks share state only through static fields, onResume and onDestroy keep
 * those fields pointing at the live instance.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.CategoryBasedFilterAPI;
import com.tech.android.parsemethods.CompanyPageAPI;
import com.tech.android.parsemethods.FilterSpinnerLoadAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.view.PagerSlidingTabStripNajib;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts the tab pager, the pull-to-refresh layout and the filter popup; each server call here
 * reports back through a Retrofit Callback, which closes the progress UI before it applies or
 * rejects the result.
 */
public class CompanyAndIndividualActivity extends FragmentActivity {

    //UI
    private ImageView mFiltermenu_company_and_individual, backbtn_company_and_individual;
    /**
     * popup window display
     */
    private PopupWindow popupWindow;
    /**
     * filter popup layout
     */

    private View mPopuplayout;

    //Sharedpreferences
    public static final String REGISTERID = "RegisterId";
    /**
     * Name of the preference file; the key constants around it name entries of that file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String LANGUAGE_KEY = "language";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";

    /**
     * Static so code without an activity reference can reach the preferences; it is assigned in
     * onCreate, so it stays null until the first instance is created.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Language code passed to all three API calls made here; it defaults to "1" when the
     * preference has no entry.
     */
    public static String mLang_sharedpref;
    public static String mPassword_sharedpref, mUserId_sharedpref;
    /**
     * Id of the last tapped company or individual, set by the fragments' item-click handlers just
     * before the detail activity is started.
     */
    public static String mCompanyId, mIndividualId;
    public static SharedPreferences.Editor editor;


    //progressdialog
    private CustomProgressDialog mCustomProgressDialog;

    //SwipeRefreshLyout
    private static SwipeRefreshLayout swiperefresh;

    //Listview
    private static ListView mCompanyListView;
    /**
     * The tab list views and their empty-text views are written by the fragments' onCreateView and
     * read by the filter callback, which skips any that are still null because that tab's view has
     * not been created.
     */
    private static ListView mIndividualListView;

    //List
    private static List<CompanyPageAPI.Company_detail> mCompanyDetails = new ArrayList<>();
    /**
     * Unfiltered results of the last category load; a null from the server becomes an empty list,
     * so the fragments can iterate without checks. A successful filter empties both lists, and
     * that is what switches the item-click handlers over to the _Filter lists.
     */
    public static List<CompanyPageAPI.Person_info> mIndividualDetails = new ArrayList<>();
    /**
     * Results of the last filter request, in the same order as the names the filter callback puts
     * into the list views, so a row position indexes them directly.
     */
    private static List<CategoryBasedFilterAPI.CompanyDetail> mCompanyDetails_Filter = new ArrayList<>();
    private static List<CategoryBasedFilterAPI.Individual> mIndividualDetails_Filter = new ArrayList<>();

    //Adapter
    private ArrayAdapter<String> AreaAdapter;
    private ArrayAdapter<String> LanguageAdapter;
    private ArrayAdapter<String> NationAdapter;


    //String
    private static String mMainCategoryId = "", mSubCategoryId = "";
    /**
     * Filter arguments read by the filter button; the spinner and rating listeners overwrite them,
     * and each nothing-selected handler puts back "0", the starting value.
     */
    private String mAreaValue = "0", mLanguageValue = "0", mNationalityValue = "0", mRatingStarValue = "0";
    private String From;
    private static TextView tvListNotFoundInd;
    private static TextView tvListNotFoundCom;


    /**
     * Display names for the three filter spinners, each kept in the same order as its id list
     * below, so spinner position i maps to the id at index i.
     */
    private ArrayList<String> mAreaList = new ArrayList<>();
    private ArrayList<String> mLanguageList = new ArrayList<>();
    private ArrayList<String> mNationalityList = new ArrayList<>();

    /**
     * Ids that match the name lists above; a non-empty mAreaIdList is what marks the filter
     * options as loaded.
     */
    private ArrayList<Integer> mAreaIdList = new ArrayList<>();
    private ArrayList<String> mLanguageIdList = new ArrayList<>();
    private ArrayList<String> mNationalityIdList = new ArrayList<>();

    /**
     * Last created or resumed instance, kept so the static fragments have a Context for their
     * detail-page intents.
     */
    private static CompanyAndIndividualActivity activity;
    /**
     * Message for the offline alert and the option-load failure toast, chosen in onCreate by
     * Constants.SelectedLanguage before any network call can use it.
     */
    private String NetworkMessage;


    /**
     * Reads the category ids from the intent, wires the back, filter and refresh controls, and
     * starts the first load with the modal progress dialog. The popup layout is inflated once here
     * and reused by every ShowPOpUp call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_indindividual);
        // Published before any fragment can be created, since the fragments build their detail
        // intents from this static reference.
        activity = CompanyAndIndividualActivity.this;

        //RECEIVED FROM INTENT
        mMainCategoryId = getIntent().getStringExtra("mCategoryId");
        mSubCategoryId = getIntent().getStringExtra("mSubCategoryId");
        From = getIntent().getStringExtra("from");

        //SwipeRefresh
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        //GET VIEW BY ID
        mFiltermenu_company_and_individual = (ImageView) findViewById(R.id.filtermenu_company_and_individual);
        backbtn_company_and_individual = (ImageView) findViewById(R.id.backbtn_company_and_individual);
        //VIEW
        mPopuplayout = getLayoutInflater().inflate(R.layout.filter_popup, (ViewGroup) findViewById(R.id.popup_element));
        //Sharedpreferences
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        //STORED IN SHARED PREFERENCES
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);


        // The network message and the tab titles pick English or Arabic strings from this global
        // setting, not from the language code stored in the preferences.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            this.NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            this.NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        //BackButton Actiion
        backbtn_company_and_individual.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                finish();
            }
        });

        // An open popup is dismissed first, so a second tap never stacks two windows. Options are
        // fetched only while mAreaIdList is empty; a response with no areas leaves it empty, and
        // the next tap fetches again.
        mFiltermenu_company_and_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (mAreaIdList.size() > 0) {
                    ShowPOpUp();
                } else {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(CompanyAndIndividualActivity.this, "Please wait ...", "Loading");

                    FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {
                        @Override
                        public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseFilterSpinnerLoadAPI, Response response) {

                            if (mCustomProgressDialog != null
                                    && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            int status = responseFilterSpinnerLoadAPI.getStatus();
                            if (status == 1) {
                                //Areaspinner
                                mAreaList.clear();
                                // All six lists are cleared before refilling, so names and ids
                                // stay equal in length and order even when an earlier fetch
                                // already filled them.
                                mAreaIdList.clear();
                                mLanguageList.clear();
                                mLanguageIdList.clear();
                                mNationalityList.clear();
                                mNationalityIdList.clear();
                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getAreainfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Areainfo areainfo = responseFilterSpinnerLoadAPI.getAreainfo().get(i);
                                    String area_name = areainfo.getArea_name();
                                    mAreaList.add(area_name);
                                    Integer area_id = areainfo.getArea_id();
                                    mAreaIdList.add(area_id);
                                }

                                //Languagespinner
                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getLanguageinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Languageinfo languageinfo = responseFilterSpinnerLoadAPI.getLanguageinfo().get(i);
                                    String langusge_name = languageinfo.getLangusge_name();
                                    mLanguageList.add(langusge_name);
                                    String lang_id = languageinfo.getLang_id();
                                    mLanguageIdList.add(lang_id);
                                }

                                //NationalitySpinner
                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getNationalityinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responseFilterSpinnerLoadAPI.getNationalityinfo().get(i);
                                    String nation_name = nationalityinfo.getNation_name();
                                    mNationalityList.add(nation_name);
                                    String nation_id = nationalityinfo.getNation_id();
                                    mNationalityIdList.add(nation_id);
                                }

                                // The popup opens only after all three option lists are filled, so
                                // its adapters see the new data.
                                ShowPOpUp();

                            } else {
                                Toast.makeText(CompanyAndIndividualActivity.this, responseFilterSpinnerLoadAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (mCustomProgressDialog != null
                                    && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            error.printStackTrace();
                            // A failed option load shows the network message and opens no popup.
                            Toast.makeText(CompanyAndIndividualActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });


        //API
        doApiComAndIndList(false);

        //Refresh
        swiperefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_1);
        // A pull refresh already shows the swipe spinner, so doApiComAndIndList(true) skips the
        // modal dialog, and its callback stops the spinner instead.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Showing Progress
                swiperefresh.setRefreshing(true);
                doApiComAndIndList(true);


            }
        });


    }

    /**
     * With several instances alive, the most recently resumed one takes over the static activity
     * and refresh-layout references that the fragments and callbacks use.
     */
    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that owns the static references clears them, so destroying an older
        // instance does not null a newer one's views. Nulling also lets callbacks that arrive
        // after destruction skip the refresh layout.
        if (activity == this) {
            activity = null;
            swiperefresh = null;
            mCompanyListView = null;
            mIndividualListView = null;
            tvListNotFoundCom = null;
            tvListNotFoundInd = null;
        }
    }

    /**
     * Loads both lists for the current category. aRefresh is true only for pull-to-refresh and
     * decides whether the modal dialog or the swipe spinner shows progress. When offline it shows
     * the alert, stops the swipe spinner and sends no request.
     */
    private void doApiComAndIndList(final boolean aRefresh) {

        if (!Constants.isNetworkOnline((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Constants.NetworkStatusAlert(NetworkMessage, CompanyAndIndividualActivity.this, mLang_sharedpref);
            swiperefresh.setRefreshing(false);
        } else {

            if(!aRefresh){
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(CompanyAndIndividualActivity.this, "Please wait ...", "Loading");
            }
            CompanyPageAPI.getInstance().Callresponse(mMainCategoryId, mSubCategoryId, mLang_sharedpref, new Callback<CompanyPageAPI.ResponseCompanyPageAPI>() {
                @Override
                public void success(CompanyPageAPI.ResponseCompanyPageAPI responseCompanyPageAPI, Response response) {

                    // Exactly one indicator is closed: the dialog if it is showing, otherwise the
                    // swipe spinner, which is null-checked because onDestroy may have cleared it.
                    if (mCustomProgressDialog != null
                            && mCustomProgressDialog.isShowing()) {
                        mCustomProgressDialog.dismiss();
                    } else if (swiperefresh != null) {
                        swiperefresh.setRefreshing(false);
                    }
                    if (responseCompanyPageAPI.getStatus() == 1) {


                        // The lists are replaced, not merged, so each refresh shows only the
                        // latest server data.
                        mCompanyDetails = responseCompanyPageAPI.getCompany_details();
                        mIndividualDetails = responseCompanyPageAPI.getPerson_info();

                        if (mCompanyDetails == null) {
                            mCompanyDetails = new ArrayList<>();
                        }

                        if (mIndividualDetails == null) {
                            mIndividualDetails = new ArrayList<>();
                        }


                        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
                        // A fresh adapter on every success makes the pager set up both tabs again,
                        // so the fragments read the lists just assigned.
                        pager.setAdapter(new SampleFragmentPagerAdapter(getSupportFragmentManager()));
                        // Opens on the company tab when it has entries, otherwise on the
                        // individual tab when that has entries; with both lists empty, no tab is
                        // chosen here.
                        if (mCompanyDetails.size() > 0) {
                            pager.setCurrentItem(0);

                        } else if (mIndividualDetails.size() > 0) {
                            pager.setCurrentItem(1);
                        }

                        // The tab strip is bound again after the adapter changes, so it takes its
                        // titles from the new adapter.
                        PagerSlidingTabStripNajib tabs = (PagerSlidingTabStripNajib) findViewById(R.id.tabs);
                        tabs.setViewPager(pager);

                    } else {
                        Toast.makeText(CompanyAndIndividualActivity.this, responseCompanyPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure shows no message here; it only closes the progress indicator and
                    // logs the error.
                    if (mCustomProgressDialog != null
                            && mCustomProgressDialog.isShowing()) {
                        mCustomProgressDialog.dismiss();
                    } else if (swiperefresh != null) {
                        swiperefresh.setRefreshing(false);
                    }
                    error.printStackTrace();
                }
            });

        }

    }


    /**
     * Company tab. As a static nested class it reaches the activity's data only through static
     * fields, so those must be set before the pager asks for this fragment.
     */
    public static class FragmentCompanyListView extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.listview_fragment, container, false);
            // Stored statically so a later filter result can replace this list's adapter without
            // going through the pager.
            mCompanyListView = (ListView) view.findViewById(R.id.Company_listview);
            tvListNotFoundCom = (TextView) view.findViewById(R.id.tvListNotFound);

            // Pull-to-refresh is enabled only at the very top of the list: the first visible row
            // is 0 and its top edge is not above the list. A first row scrolled up by 20 pixels
            // has top -20 and disables refreshing; an empty list counts as top 0.
            mCompanyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mCompanyListView == null || mCompanyListView.getChildCount() == 0) {

                        int top = 0;
                        swiperefresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                    } else {

                        int top = (mCompanyListView == null || mCompanyListView.getChildCount() == 0) ? 0 : mCompanyListView.getChildAt(0).getTop();
                        swiperefresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                    }


                }
            });
            // The empty text is only made visible here, never hidden; the filter callback sets it
            // in both directions.
            if (mCompanyDetails == null || mCompanyDetails.size() <= 0) {
                tvListNotFoundCom.setVisibility(View.VISIBLE);
            }
            // Rows show names only, and row position equals the index in mCompanyDetails, which
            // the click handler relies on.
            List<String> names = new ArrayList<>();
            for (CompanyPageAPI.Company_detail detail : mCompanyDetails) {
                names.add(detail.getCompany_name());
            }
            mCompanyListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simplerow, names));

            mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // After a successful filter mCompanyDetails is empty, so the position is
                    // looked up in the filter results; before any filter it indexes the unfiltered
                    // list. For example, tapping row 2 after filtering reads
                    // mCompanyDetails_Filter.get(2).
                    if (mCompanyDetails.size() == 0) {
                        mCompanyId = mCompanyDetails_Filter.get(position).getCompany_id();
                    } else {
                        mCompanyId = mCompanyDetails.get(position).getCompany_id();
                    }

                    Bundle args = new Bundle();
                    args.putString("CompanyId", mCompanyId);
                    args.putString("mMainCategoryId", mMainCategoryId);
                    args.putString("mSubCategoryId", mSubCategoryId);
                    // The detail activity receives the id and both category ids as intent extras
                    // under these keys, with the static activity as the intent's context.
                    Intent intent = new Intent(activity, CompanyDetailPageActivity.class);
                    intent.putExtra("mCompanyId",mCompanyId);
                    intent.putExtra("mMainCategoryId",mMainCategoryId);
                    intent.putExtra("mSubCategoryId",mSubCategoryId);
                    startActivity(intent);

                }
            });
            return view;
        }

    }

    /**
     * Individual tab; it follows the company tab but reads the individual lists and opens
     * IndividualDetailPageActivity.
     */
    public static class FragmentIndividualListView extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.listview_fragment, container, false);
            // Uses the same layout and view ids as the company tab, so the two tabs differ only in
            // which static fields they fill.
            mIndividualListView = (ListView) view.findViewById(R.id.Company_listview);
            tvListNotFoundInd = (TextView) view.findViewById(R.id.tvListNotFound);

            mIndividualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The same top-of-list rule as the company tab decides whether swipe refresh
                    // is enabled.
                    if (mIndividualListView == null || mIndividualListView.getChildCount() == 0) {

                        int top = 0;
                        swiperefresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                    } else {

                        int top = (mIndividualListView == null || mIndividualListView.getChildCount() == 0) ? 0 : mIndividualListView.getChildAt(0).getTop();
                        swiperefresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                    }


                }
            });
            if (mIndividualDetails == null || mIndividualDetails.size() <= 0) {
                tvListNotFoundInd.setVisibility(View.VISIBLE);
            }
            List<String> names = new ArrayList<>();
            for (CompanyPageAPI.Person_info detail : mIndividualDetails) {
                names.add(detail.getPerson_name());
            }
            mIndividualListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simplerow, names));

            mIndividualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Same rule as the company tab: an emptied unfiltered list means the row
                    // position indexes mIndividualDetails_Filter.
                    if (mIndividualDetails.size() == 0) {
                        mIndividualId = mIndividualDetails_Filter.get(position).getIndividual_id();
                    } else {
                        mIndividualId = mIndividualDetails.get(position).getIndividual_id();
                    }


                    Bundle args = new Bundle();
                    args.putString("IndividualId", mIndividualId);
                    args.putString("mMainCategoryId", mMainCategoryId);
                    args.putString("mSubCategoryId", mSubCategoryId);
                    Intent intent = new Intent(activity, IndividualDetailPageActivity.class);
                    intent.putExtra("mIndividualId",mIndividualId);
                    intent.putExtra("mMainCategoryId",mMainCategoryId);
                    intent.putExtra("mSubCategoryId",mSubCategoryId);
                    startActivity(intent);

                }
            });
            return view;
        }

    }

    /**
     * Supplies two tabs, company at position 0 and individual at position 1, titled in the
     * selected language.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        private int PAGE_COUNT = 0;

        private String tabTitles[] = null;



        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                tabTitles = new String[]{CompanyAndIndividualActivity.this.getString(R.string.CompanyTxt), CompanyAndIndividualActivity.this.getString(R.string.IndividualTxt)};
            } else {
                tabTitles = new String[]{CompanyAndIndividualActivity.this.getString(R.string.CompanyTxt_Arabic), CompanyAndIndividualActivity.this.getString(R.string.IndividualTxt_Arabic)};
            }
            // The page count is taken from the title array, which holds two entries in either
            // language.
            this.PAGE_COUNT = tabTitles.length;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) // if the position is 0 we are returning the First tab
            {
                return new FragmentCompanyListView();
            } else if (position == 1)// position 1 is the second tab
            {
                return new FragmentIndividualListView();
            } else {
                return new FragmentCompanyListView();
            }

        }


        @Override
        public CharSequence getPageTitle(int position) {


            return tabTitles[position];
        }

        /**
         * POSITION_NONE makes the pager treat each existing page as stale whenever the adapter
         * reports a data change, so pages are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Opens the filter popup centred on screen, resets its inputs, binds the loaded option lists
     * to the spinners and wires the close, reset and filter buttons. It must run after the option
     * lists are loaded, because spinner positions are turned into ids by indexing those lists.
     */
    private void ShowPOpUp() {

        // The last argument makes the popup focusable, so the name field can take keyboard input;
        // a new window is built on the shared layout at each call.
        popupWindow = new PopupWindow(mPopuplayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // An exception while showing is logged, and the setup below still runs.
        try {
            popupWindow.showAtLocation(mPopuplayout, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }


        EditText mNameET = (EditText) mPopuplayout.findViewById(R.id.name_filter);
        Spinner mLanguageSpinner = (Spinner) mPopuplayout.findViewById(R.id.language_filter);
        Spinner mAreaSpinner = (Spinner) mPopuplayout.findViewById(R.id.area_filter);
        Spinner mNationSpinner = (Spinner) mPopuplayout.findViewById(R.id.nationlaity_filter);
        RatingBar mRatingFilter = (RatingBar) mPopuplayout.findViewById(R.id.ratingBar_filter);
        TextView resetButton = (TextView) mPopuplayout.findViewById(R.id.resetbutton);
        TextView filterButton = (TextView) mPopuplayout.findViewById(R.id.filterbutton);

        ImageView closeButton = (ImageView) mPopuplayout.findViewById(R.id.close_btn_forgot);

        // The inputs start blank at each opening; the shared layout would otherwise keep the last
        // entries.
        mNameET.setText("");
        mLanguageSpinner.setSelection(0);
        mAreaSpinner.setSelection(0);
        mNationSpinner.setSelection(0);
        mRatingFilter.setRating(0.0f);

        // The rating is sent as text, so 3.5 stars becomes "3.5".
        mRatingFilter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mRatingStarValue = String.valueOf(rating);

            }
        });
        //Area spinner
        // Creating adapter for spinner
        if (mAreaList.size() > 0) {
            // Spinner items use the platform layout, while the dropdown rows reuse the list row
            // layout.
            try {
                AreaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mAreaList);
                // Drop down layout style
                AreaAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // attaching data adapter to spinner
            mAreaSpinner.setAdapter(AreaAdapter);
        }

        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i maps through the parallel id list; area ids are Integers, so id 7
                // becomes "7".
                mAreaValue = String.valueOf(mAreaIdList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                mAreaValue = "0";
            }
        });

        //Language spinner
        // Creating adapter for spinner
        if (mLanguageList.size() > 0) {
            try {
                LanguageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mLanguageList);
                // Drop down layout style
                LanguageAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // attaching data adapter to spinner
            mLanguageSpinner.setAdapter(LanguageAdapter);
        }
        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Language and nationality ids are already strings and are sent as received.
                mLanguageValue = mLanguageIdList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                mLanguageValue = "0";
            }
        });

        //Nationality spinner
        // Creating adapter for spinner
        try {
            // The nationality adapter is set without a size check, so the spinner is bound even to
            // an empty list.
            NationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mNationalityList);
            // Drop down layout style
            NationAdapter.setDropDownViewResource(R.layout.simplerow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // attaching data adapter to spinner
        mNationSpinner.setAdapter(NationAdapter);
        mNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mNationalityValue = mNationalityIdList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

                mNationalityValue = "0";
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Reset only clears the inputs; no request is sent until the filter button is pressed.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNameET.setText("");
                mLanguageSpinner.setSelection(0);
                mAreaSpinner.setSelection(0);
                mNationSpinner.setSelection(0);
                mRatingFilter.setRating(0.0f);
            }
        });
        // Closes the popup, then sends the trimmed name and the ids set by the listeners, together
        // with the current category ids and language.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                String name = mNameET.getText().toString().trim();

                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(CompanyAndIndividualActivity.this, "Please wait ...", "Loading");
                CategoryBasedFilterAPI.getInstance().Callresponse(name, mAreaValue, mNationalityValue, mLanguageValue, mRatingStarValue, mMainCategoryId, mSubCategoryId, mLang_sharedpref, new Callback<CategoryBasedFilterAPI.ResponseCategoryBasedFilterAPI>() {
                    @Override
                    public void success(CategoryBasedFilterAPI.ResponseCategoryBasedFilterAPI responseCategoryBasedFilterAPI, Response response) {

                        // Dismissed without a check, since the dialog was shown just before this
                        // request.
                        mCustomProgressDialog.dismiss();
                        if (responseCategoryBasedFilterAPI.getStatus() == 1) {

                            // Clearing the unfiltered lists is what switches both item-click
                            // handlers to the filter results.
                            mCompanyDetails.clear();
                            mIndividualDetails.clear();
                            mCompanyDetails_Filter.clear();
                            mIndividualDetails_Filter.clear();

                            mCompanyDetails_Filter = responseCategoryBasedFilterAPI.getCompanyDetails();
                            mIndividualDetails_Filter = responseCategoryBasedFilterAPI.getIndividual();


                            // Null results become empty lists, so the name loops and size checks
                            // below need no null handling.
                            if (mCompanyDetails_Filter == null) {
                                mCompanyDetails_Filter = new ArrayList<>();
                            }

                            if (mIndividualDetails_Filter == null) {
                                mIndividualDetails_Filter = new ArrayList<>();
                            }
                            List<String> companyNames = new ArrayList<>();
                            for (CategoryBasedFilterAPI.CompanyDetail detail : mCompanyDetails_Filter) {
                                companyNames.add(detail.getCompany_name());
                            }
                            // Only tabs whose views have been created get the new adapter.
                            if (mCompanyListView != null) {
                                mCompanyListView.setAdapter(new ArrayAdapter<String>(CompanyAndIndividualActivity.this, R.layout.simplerow, companyNames));
                            }
                            List<String> personNames = new ArrayList<>();
                            for (CategoryBasedFilterAPI.Individual detail : mIndividualDetails_Filter) {
                                personNames.add(detail.getPerson_name());
                            }
                            if (mIndividualListView != null) {
                                mIndividualListView.setAdapter(new ArrayAdapter<String>(CompanyAndIndividualActivity.this, R.layout.simplerow, personNames));
                            }

                            // Both tabs' empty-list texts are updated to match the filter results.
                            if (tvListNotFoundCom != null) {
                                if (mCompanyDetails_Filter == null || mCompanyDetails_Filter.size() <= 0) {

                                    tvListNotFoundCom.setVisibility(View.VISIBLE);
                                } else {
                                    tvListNotFoundCom.setVisibility(View.GONE);
                                }
                            }
                            if (tvListNotFoundInd != null) {
                                if (mIndividualDetails_Filter == null || mIndividualDetails_Filter.size() <= 0) {

                                    tvListNotFoundInd.setVisibility(View.VISIBLE);
                                } else {
                                    tvListNotFoundInd.setVisibility(View.GONE);
                                }
                            }


                        } else {
                            Toast.makeText(CompanyAndIndividualActivity.this, responseCategoryBasedFilterAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure closes the dialog and logs the error without showing a message.
                        if (mCustomProgressDialog != null
                                && mCustomProgressDialog.isShowing()) {
                            mCustomProgressDialog.dismiss();
                        }
                        error.printStackTrace();
                    }
                });
            }
        });


    }

    /**
     * Callback contract with one no-argument method named for the end of this page.
     */
    public interface OnSubmitedListener2 {

        void onCompanyAndIndividualPageFinished();


    }

    /**
     * Callback contract whose method takes an id string plus the main and sub category ids, the
     * same three values sent to the company detail activity.
     */
    public interface OnSubmitedListener {

        void onCompanyDetailPageFinished(String s, String mMainCategoryId, String mSubCategoryId);


    }

    /**
     * Callback contract with the same shape as OnSubmitedListener, named for the individual detail
     * page.
     */
    public interface OnSubmitedListener1 {

        void onIndividualDetailPageFinished(String s, String mMainCategoryId, String mSubCategoryId);


    }
}
