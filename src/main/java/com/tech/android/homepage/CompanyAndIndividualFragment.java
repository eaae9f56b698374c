/*
 * Shows the companies and individuals of one main and sub category in a two-tab pager inside the
 * HomePage activity. doApiComAndIndList loads both lists from CompanyPageAPI into static fields,
 * then builds a fresh pager whose nested tab fragments read those same static lists, adapters and
 * views. The host's search box narrows the visible tab by name on the client. The filter dialog
 * loads its option lists once through FilterSpinnerLoadAPI, then sends the chosen criteria to
 * CategoryBasedFilterAPI and rebinds both tab lists to its results. A phone call starts with
 * setCallToPersmission, which may go through a runtime permission request before callToCompany
 * shows the confirm dialog.
 */
package com.tech.android.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.CompanyListViewAdapter;
import com.tech.android.adapters.FilterCompanyListViewAdapter;
import com.tech.android.adapters.FilterIndividualListViewAdapter;
import com.tech.android.adapters.IndividualListViewAdapter;
import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.CategoryBasedFilterAPI;
import com.tech.android.parsemethods.CompanyPageAPI;
import com.tech.android.parsemethods.FilterSpinnerLoadAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.view.PagerSlidingTabStripNajib;
import com.tech.android.view.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1>
 * CompanyAndIndividualFragment class
 * </h1>
 * <p>
 * This class execute all operation related to CompanyAndIndividualFragment and this class
 * extends Fragment and implements OnRequestPermission.
 * </p>
 */
public class CompanyAndIndividualFragment extends Fragment implements OnRequestPermission {


    /**
     * Name of the SharedPreferences file and the keys read from it in onCreateView.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String USERID = "User_id";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String LANGUAGE_KEY = "language";
    /**
     * Static, so every instance shares them; both are reassigned from the host's "MyPrefs" file
     * each time a view is created.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    private View vHome;
    /**
     * Latest created instance, set in onCreateView. The nested static tab fragments cannot reach
     * an outer instance, so they pass this field to every list adapter.
     */
    private static CompanyAndIndividualFragment companyAndIndividualFragment;
    /**
     * Host activity, cast from getActivity() in onCreateView; the toolbar icons, title and the
     * shared search EditText all belong to it.
     */
    private static HomePage homePage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Static so that the scroll listeners in the static tab fragments can enable or disable
     * pull-to-refresh.
     */
    private static SwipeRefreshLayout swiperefresh;

    private ImageView mFiltermenu_company_and_individual, backbtn_company_and_individual;
    /**
     * Network error text in English or Arabic, chosen in onCreateView; used by the offline alert
     * and by the filter option load failure toast.
     */
    private String NetworkMessage;


    /**
     * Read from preferences in onCreateView; mLang_sharedpref is sent as the language parameter of
     * every API request in this class.
     */
    public static String mLang_sharedpref, mUserId_sharedpref, mPassword_sharedpref;

    /**
     * Category ids from the fragment arguments; sent with both the list and the filter requests
     * and handed to every adapter.
     */
    private static String mMainCategoryId = "";
    private static String mSubCategoryId = "";

    /**
     * Empty-list labels, one per tab, assigned when each tab fragment creates its view.
     */
    private static TextView tvListNotFoundCom, tvListNotFoundInd;

    public static String mCompanyId;
    public static String mIndividualId;

    //Filter
    private AppCompatDialog dialogFilter;
    /**
     * Normal list data. Each successful list load clears the old list object and then swaps in the
     * response's list, so adapters built on the old list see it empty.
     */
    private static List<CompanyPageAPI.Company_detail> mCompanyDetails = new ArrayList<>();
    public static List<CompanyPageAPI.Person_info> mIndividualDetails = new ArrayList<>();
    /*Filter Search*/
    private static List<CategoryBasedFilterAPI.CompanyDetail> mCompanyDetails_Filter = new ArrayList<>();
    /**
     * Filter result lists; the search box filters these instead of the normal lists while
     * intSearchByFilter is 1.
     */
    private static List<CategoryBasedFilterAPI.Individual> mIndividualDetails_Filter = new ArrayList<>();
    /*Filter Search*/
    private static ListView mCompanyListView, mIndividualListView;
    /**
     * Adapters stay null until a tab has data or a filter result arrives; setSearchByComAndInd
     * does nothing for a tab whose adapter is null.
     */
    private static IndividualListViewAdapter adpInd;
    private static CompanyListViewAdapter adpCom;
    private static FilterCompanyListViewAdapter adpFilterCom;
    private static FilterIndividualListViewAdapter adpFilterInd;

    //Filter
    private ArrayList<String> mAreaList = new ArrayList<>();
    /**
     * Name lists feed the spinners and id lists hold the matching ids at the same index, so a
     * spinner position looks up its id directly.
     */
    private ArrayList<String> mLanguageList = new ArrayList<>();
    private ArrayList<String> mNationalityList = new ArrayList<>();
    /**
     * Its size doubles as the "options loaded" flag: when it has entries the filter icons reopen
     * the dialog without a new request.
     */
    private ArrayList<Integer> mAreaIdList = new ArrayList<>();
    private ArrayList<String> mLanguageIdList = new ArrayList<>();
    private ArrayList<String> mNationalityIdList = new ArrayList<>();
    private ArrayAdapter<String> AreaAdapter, LanguageAdapter, NationAdapter;
    /**
     * Current filter criteria as strings; "0" means the criterion is unset. ShowPOpUp resets all
     * four to "0" each time it opens.
     */
    private String mAreaValue = "0";
    private String mLanguageValue = "0";
    private String mNationalityValue = "0";
    private String mRatingStarValue = "0";
    //Filter

    private int intSearchByFilter = 0;//0-Normal, 1-Filter
    /**
     * intTabCompany tracks the visible tab (0 Company, 1 Individual); it picks the list the search
     * filters and whether the nationality row shows. intSearchByFilter picks normal or filter
     * data.
     */
    private int intTabCompany = 0;//0-Company, 1-Individual

    /**
     * Advertisement passed to every list adapter; onCreateView replaces it with the host's first
     * advertisement when the host has any, otherwise it keeps its earlier value.
     */
    private static AdvertisementResp.AdvertismentBean advertismentBean = new AdvertisementResp.AdvertismentBean();
    /**
     * Last trimmed search text from the TextWatcher.
     */
    private String searchCompanyAndIndividual = "";
    /**
     * Both listeners are kept in fields so they can be removed later: the watcher in onDestroyView
     * and the page listener before a reload adds a new one.
     */
    private TextWatcher searchWatcher;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Permission helper created per call request; PHONE_CALL_REQUEST (110) is the code matched in
     * the grant and deny callbacks.
     */
    private RequestPermissionFragment mRequestPermission = null;
    private final int PHONE_CALL_REQUEST = 110;
    /**
     * Number shown and dialled by callToCompany. It is never assigned in this class, so it holds
     * whatever was set before setCallToPersmission, or "" by default.
     */
    public String getPhone_number = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // searchCompanyAndIndividual is cleared and the static self and host references are
        // refreshed on every view creation, because the static fields outlive the previous view.
        vHome = inflater.inflate(R.layout.activity_company_indindividual, container, false);
        searchCompanyAndIndividual = "";
        companyAndIndividualFragment = CompanyAndIndividualFragment.this;
        homePage = (HomePage) getActivity();

        // Toolbar state for this screen: filter and back shown, call and badge hidden, menu
        // invisible so it keeps its space, title hidden and blanked.
        homePage.ivFilter.setVisibility(View.VISIBLE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.INVISIBLE);
        homePage.ivBack.setVisibility(View.VISIBLE);
        homePage.tvNotifyRed.setVisibility(View.GONE);

        homePage.mToolTitle.setVisibility(View.GONE);
        homePage.mToolTitle.setBackgroundResource(0);
        homePage.mToolTitle.setText("");

        // Records on the host which fragment is currently showing.
        homePage.getWhichFragmentTagFromHomeTab = "CompanyAndIndividualFragment";

        /*Search*/
        homePage.ivSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search hides the keyboard. If a subcategory search text is stored on
                // the host, its result list is hidden and the category scroll view returns.
                FixItApplication.getInstance().setKeyboardHide(homePage.edtSearch);
                if (!homePage.edtSearchTextSubCat.toString().trim().equals("")) {
                    homePage.getRvCategorySubSearch().setVisibility(View.GONE);
                    homePage.getNestSvCat().setVisibility(View.VISIBLE);
                }
                homePage.edtSearchTextSubCat = "";
                // Clearing the text fires searchWatcher with "", which matches every item,
                // restores the full list and hides this close icon.
                homePage.edtSearch.setText("");
                homePage.ivSearchClose.setVisibility(View.GONE);
            }
        });
        /*Search*/
        homePage.ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open filter dialog is dismissed first, so a tap never stacks a second dialog
                // on top.
                if (dialogFilter != null && dialogFilter.isShowing()) {
                    dialogFilter.dismiss();
                    dialogFilter = null;
                }
                //Load Filter
                if (mAreaIdList.size() > 0) {
                    // Options were loaded before, so the dialog opens from the cached lists with
                    // no request.
                    ShowPOpUp();
                } else {
                    // Progress dialog stays up until the option request reports success or
                    // failure.
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {
                        @Override
                        public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseFilterSpinnerLoadAPI, Response response) {
                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            // Status 1 is success; any other status shows the server's message and
                            // leaves the cached lists unchanged.
                            int intStatus = responseFilterSpinnerLoadAPI.getStatus();
                            if (intStatus == 1) {
                                // All six lists are cleared together so a reload neither
                                // duplicates entries nor shifts names out of line with their ids.
                                mAreaList.clear();
                                mAreaIdList.clear();
                                mLanguageList.clear();
                                mLanguageIdList.clear();
                                mNationalityList.clear();
                                mNationalityIdList.clear();

                                // Each loop appends a name and its id from the same entry, keeping
                                // the pairs at equal indexes.
                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getAreainfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Areainfo areainfo = responseFilterSpinnerLoadAPI.getAreainfo().get(i);
                                    String strAreaName = areainfo.getArea_name();
                                    mAreaList.add(strAreaName);
                                    Integer intAreaId = areainfo.getArea_id();
                                    mAreaIdList.add(intAreaId);
                                }

                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getLanguageinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Languageinfo languageinfo = responseFilterSpinnerLoadAPI.getLanguageinfo().get(i);
                                    String strLanguagename = languageinfo.getLangusge_name();
                                    mLanguageList.add(strLanguagename);
                                    String strLanguageId = languageinfo.getLang_id();
                                    mLanguageIdList.add(strLanguageId);
                                }


                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getNationalityinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responseFilterSpinnerLoadAPI.getNationalityinfo().get(i);
                                    String strNationality = nationalityinfo.getNation_name();
                                    mNationalityList.add(strNationality);
                                    String strNationalityId = nationalityinfo.getNation_id();
                                    mNationalityIdList.add(strNationalityId);
                                }


                                //Show
                                ShowPOpUp();
                            } else {
                                // On a non-success status the lists stay as they were; if they
                                // were empty, the next tap requests them again.
                                Toast.makeText(homePage, responseFilterSpinnerLoadAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            // A failed load shows the network message. The option lists stay
                            // empty, so the next tap tries again.
                            error.printStackTrace();
                            Toast.makeText(homePage, NetworkMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // Makes the in-layout header visible.
        vHome.findViewById(R.id.Hearder).setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        // The fragment needs an arguments bundle; with none, getArguments() returns null and these
        // calls throw NullPointerException.
        mMainCategoryId = args.getString("mCategoryId");
        mSubCategoryId = args.getString("mSubCategoryId");
        args.getString("from");
        /*Advertisement Bean*/
        List<AdvertisementResp.AdvertismentBean> listAdvertismentBeen = new ArrayList<>();
        // Copies the host's advertisement list and uses only its first entry; with an empty list
        // the static bean keeps its previous value.
        listAdvertismentBeen.addAll(homePage.getListAdvertismentBean());
        if (null != listAdvertismentBeen && listAdvertismentBeen.size() > 0) {
            advertismentBean = listAdvertismentBeen.get(0);
        }
        /*Advertisement Bean*/
        swiperefresh = (SwipeRefreshLayout) vHome.findViewById(R.id.swiperefresh);
        // In-layout filter and back icons; the filter one repeats the toolbar filter behaviour
        // below.
        mFiltermenu_company_and_individual = (ImageView) vHome.findViewById(R.id.filtermenu_company_and_individual);
        backbtn_company_and_individual = (ImageView) vHome.findViewById(R.id.backbtn_company_and_individual);

        // Reads the app's private preference file through the host activity.
        sharedpreferences = homePage.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();


        /*SharedPref*/
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        // Language code defaults to "1" when none is stored; password and user id default to null.
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        /*Language*/
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            // Texts follow Constants.SelectedLanguage, not the stored language code, so the two
            // can differ.
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
            homePage.edtSearch.setHint(getString(R.string.search_by_name_en));
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            homePage.edtSearch.setHint(getString(R.string.search_by_name_ar));
        }

        // Same steps as the toolbar filter icon: dismiss any open dialog, reuse cached options or
        // load them, then open the dialog.
        mFiltermenu_company_and_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Dismiss
                if (dialogFilter != null && dialogFilter.isShowing()) {
                    dialogFilter.dismiss();
                    dialogFilter = null;
                }
                //Load Filter
                if (mAreaIdList.size() > 0) {
                    ShowPOpUp();
                } else {
                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                    FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {
                        @Override
                        public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseFilterSpinnerLoadAPI, Response response) {
                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            int intStatus = responseFilterSpinnerLoadAPI.getStatus();
                            if (intStatus == 1) {
                                mAreaList.clear();
                                mAreaIdList.clear();
                                mLanguageList.clear();
                                mLanguageIdList.clear();
                                mNationalityList.clear();
                                mNationalityIdList.clear();

                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getAreainfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Areainfo areainfo = responseFilterSpinnerLoadAPI.getAreainfo().get(i);
                                    String strAreaName = areainfo.getArea_name();
                                    mAreaList.add(strAreaName);
                                    Integer intAreaId = areainfo.getArea_id();
                                    mAreaIdList.add(intAreaId);
                                }

                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getLanguageinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Languageinfo languageinfo = responseFilterSpinnerLoadAPI.getLanguageinfo().get(i);
                                    String strLanguagename = languageinfo.getLangusge_name();
                                    mLanguageList.add(strLanguagename);
                                    String strLanguageId = languageinfo.getLang_id();
                                    mLanguageIdList.add(strLanguageId);
                                }

                                for (int i = 0; i < responseFilterSpinnerLoadAPI.getNationalityinfo().size(); i++) {
                                    FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responseFilterSpinnerLoadAPI.getNationalityinfo().get(i);
                                    String strNationality = nationalityinfo.getNation_name();
                                    mNationalityList.add(strNationality);
                                    String strNationalityId = nationalityinfo.getNation_id();
                                    mNationalityIdList.add(strNationalityId);
                                }


                                //Show
                                ShowPOpUp();
                            } else {
                                Toast.makeText(homePage, responseFilterSpinnerLoadAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                                mCustomProgressDialog.dismiss();
                            }
                            error.printStackTrace();
                            Toast.makeText(homePage, NetworkMessage, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // First load passes false so the blocking progress dialog is shown instead of the swipe
        // spinner.
        doApiComAndIndList(false);
        swiperefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_1);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull passes true, so the swipe spinner is the only loading indicator and no
                // progress dialog appears.
                swiperefresh.setRefreshing(true);
                doApiComAndIndList(true);
            }
        });

        // On every text change the trimmed text is stored and applied to the visible tab at once;
        // the other two callbacks do nothing.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchCompanyAndIndividual = s.toString().trim();
                setSearchByComAndInd(searchCompanyAndIndividual);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The watcher sits on the host's shared EditText, so it outlives this view; onDestroyView
        // removes it, or each new view would add another watcher.
        homePage.edtSearch.addTextChangedListener(searchWatcher);

        return vHome;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view's watcher so typing on other screens no longer reaches this fragment.
        homePage.edtSearch.removeTextChangedListener(searchWatcher);
    }

    /*Search*/
    private void setSearchByComAndInd(String searchText) {
        // Source list and adapter are chosen by mode, then by tab. A name matches when it contains
        // the text case-insensitively, e.g. "ab" keeps "Fab Tools" and drops "Zen Co".
        if (intSearchByFilter == 1) {/*0-Normal, 1-Filter*/
            if (intTabCompany == 0) {//Company
                if (adpFilterCom != null) {
                    List<CategoryBasedFilterAPI.CompanyDetail> filteredModelList = new ArrayList<>();
                    for (CategoryBasedFilterAPI.CompanyDetail model : mCompanyDetails_Filter) {
                        // contains("") is true, so an empty search gives the adapter the whole
                        // list again.
                        final String text = model.getCompany_name().toString().toLowerCase();
                        if (text.contains(searchText.toString().trim().toLowerCase())) {
                            filteredModelList.add(model);
                        }
                    }
                    // refresh the list with filtered data
                    adpFilterCom.updateList(filteredModelList);
                }
            } else {//Individual
                if (adpFilterInd != null) {
                    List<CategoryBasedFilterAPI.Individual> filteredModelList = new ArrayList<>();
                    for (CategoryBasedFilterAPI.Individual model : mIndividualDetails_Filter) {
                        final String text = model.getPerson_name().toString().toLowerCase();
                        if (text.contains(searchText.toString().trim().toLowerCase())) {
                            filteredModelList.add(model);
                        }
                    }
                    // refresh the list with filtered data
                    adpFilterInd.updateList(filteredModelList);
                }
            }
        } else {/*0-Normal, 1-Filter*/
            if (intTabCompany == 0) {//Company
                if (adpCom != null) {
                    List<CompanyPageAPI.Company_detail> filteredModelList = new ArrayList<>();
                    for (CompanyPageAPI.Company_detail model : mCompanyDetails) {
                        final String text = model.getCompany_name().toString().toLowerCase();
                        if (text.contains(searchText.toString().trim().toLowerCase())) {
                            filteredModelList.add(model);
                        }
                    }
                    // refresh the list with filtered data
                    adpCom.updateList(filteredModelList);
                }
            } else {//Individual
                if (adpInd != null) {
                    List<CompanyPageAPI.Person_info> filteredModelList = new ArrayList<>();
                    for (CompanyPageAPI.Person_info model : mIndividualDetails) {
                        final String text = model.getPerson_name().toString().toLowerCase();
                        if (text.contains(searchText.toString().trim().toLowerCase())) {
                            filteredModelList.add(model);
                        }
                    }
                    // refresh the list with filtered data
                    adpInd.updateList(filteredModelList);
                }
            }
        }

        // Close icon appears only while there is search text.
        if (searchText.length() == 0) {
            homePage.ivSearchClose.setVisibility(View.GONE);
        } else {
            homePage.ivSearchClose.setVisibility(View.VISIBLE);
        }
    }

    /*Company Individual List*/
    private void doApiComAndIndList(boolean isSwiprToRefresh) {
        // With no network an alert is shown and the swipe spinner stopped; no request is sent and
        // the lists keep their current contents.
        ConnectivityManager cm =
                (ConnectivityManager) homePage.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (!Constants.isNetworkOnline(cm)) {
            Constants.NetworkStatusAlert(NetworkMessage, homePage, mLang_sharedpref);
            swiperefresh.setRefreshing(false);
            return;
        }
        // Only the initial load shows the progress dialog; refreshes rely on the swipe spinner
        // already set.
        if (!isSwiprToRefresh) {
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
        }
        // Requests both lists for the stored category ids in the current language.
        CompanyPageAPI.getInstance().Callresponse(mMainCategoryId, mSubCategoryId, mLang_sharedpref, new Callback<CompanyPageAPI.ResponseCompanyPageAPI>() {
            @Override
            public void success(CompanyPageAPI.ResponseCompanyPageAPI responseCompanyPageAPI, Response response) {
                // Whichever indicator is active is stopped. The progress dialog is a shared
                // instance that stays non-null after dismissal, so isShowing() decides which
                // branch runs.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                } else {
                    swiperefresh.setRefreshing(false);
                }
                // If the fragment is no longer attached, the response is dropped, because building
                // the pager needs the host and the child fragment manager.
                if (getActivity() == null) {
                    return;
                }
                Integer status = responseCompanyPageAPI.getStatus();
                if (status == 1) {
                /*Setup the pager*/
                    mCompanyDetails.clear();
                    mIndividualDetails.clear();
                    // Null lists from the response become empty lists below, so later size checks
                    // and loops never see null.
                    mCompanyDetails = responseCompanyPageAPI.getCompany_details();
                    mIndividualDetails = responseCompanyPageAPI.getPerson_info();

                    if (mCompanyDetails == null) {
                        mCompanyDetails = new ArrayList<>();
                    }
                    if (mIndividualDetails == null) {
                        mIndividualDetails = new ArrayList<>();
                    }
                    try {
                        // Marks every third item with its 1-based position. With 7 companies, i
                        // runs 1 to 7 and the items at indexes 2 and 5 get 3 and 6.
                        int ireCordSize = mCompanyDetails.size();
                        for (int i = 1; i <= ireCordSize; i++) {
                            if (i % 3 == 0) {   // every third item gets an advertisement slot
                                mCompanyDetails.get(i - 1).setIsAdvertisement(i);
                            }
                        }
                        // Same every-third marking for individuals.
                        ireCordSize = mIndividualDetails.size();
                        for (int i = 1; i <= ireCordSize; i++) {
                            if (i % 3 == 0) {   // every third item gets an advertisement slot
                                mIndividualDetails.get(i - 1).setIsAdvertisement(i);
                            }
                        }
                    } catch (IndexOutOfBoundsException ie) {
                        ie.printStackTrace();
                    }
                    // A fresh load returns to normal mode on the Company tab; clearing the text
                    // fires the watcher against the adapters that exist at this moment.
                    intSearchByFilter = 0;//0-Normal, 1-Filter
                    intTabCompany = 0;
                    homePage.edtSearch.setText("");

                    ViewPager viewPager = (ViewPager) vHome.findViewById(R.id.viewpager);
                    // A new pager adapter on every load creates new tab fragments, whose
                    // onCreateView read the just-replaced static lists and build new adapters.
                    viewPager.setAdapter(new SampleFragmentPagerAdapter(getChildFragmentManager()));
                    // Opens Company when it has entries, and Individual when only that one has
                    // entries. With both empty the pager stays on Company. The search and the filter
                    // act on the tab that the pager opens on.
                    if (mCompanyDetails.size() > 0) {
                        viewPager.setCurrentItem(0);
                    } else if (mIndividualDetails.size() > 0) {
                        viewPager.setCurrentItem(1);
                        intTabCompany = 1;
                    }
                    // Removing the previous listener keeps repeated loads from stacking one
                    // listener per load on the same pager.
                    viewPager.removeOnPageChangeListener(pageChangeListener);
                    pageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Page 0 is Company, any other page is Individual; clearing the search
                            // on a switch makes the new tab start unfiltered.
                            if (position == 0) {
                                intTabCompany = 0;
                            } else {
                                intTabCompany = 1;
                            }
                            // setText("") runs the watcher, so the newly selected tab's adapter
                            // gets its full list back.
                            homePage.edtSearch.setText("");
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    };
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    PagerSlidingTabStripNajib tabsStrip = (PagerSlidingTabStripNajib) vHome.findViewById(R.id.tabs);
                    // Tab strip is bound after the adapter is set, so it can read both page
                    // titles.
                    tabsStrip.setViewPager(viewPager);
                } else {
                    // A non-success status shows the server message and leaves the old pager in
                    // place.
                    Toast.makeText(homePage, responseCompanyPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Request failure only stops the indicator; no message is shown and the previous
                // lists stay.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                } else {
                    swiperefresh.setRefreshing(false);
                }
                error.printStackTrace();
            }
        });
    }

    /*Company Individual List*/

    /*Filter*/
    private void ShowPOpUp() {
        //Dismiss
        if (dialogFilter != null && dialogFilter.isShowing()) {
            // Only one filter dialog exists at a time: any open one is closed, then a new dialog
            // is built from scratch on every call.
            dialogFilter.dismiss();
            dialogFilter = null;
        }
        // Transparent background, full width, wrap-content height, centred.
        dialogFilter = new AppCompatDialog(getActivity());
        dialogFilter.setContentView(R.layout.filter_popup);
        dialogFilter.setCancelable(true);
        dialogFilter.setCanceledOnTouchOutside(true);
        Window window = dialogFilter.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and overrides only width and height.
        wlp.copyFrom(dialogFilter.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        View viewNationlaityLyt = dialogFilter.findViewById(R.id.view_nationlaity_lyt);
        /*Filter Var*/
        final EditText mNameET = (EditText) dialogFilter.findViewById(R.id.name_filter);
        final Spinner mLanguageSpinner = (Spinner) dialogFilter.findViewById(R.id.language_filter);
        final Spinner mAreaSpinner = (Spinner) dialogFilter.findViewById(R.id.area_filter);
        final SearchableSpinner mNationSpinner = (SearchableSpinner) dialogFilter.findViewById(R.id.nationlaity_filter);
        final RatingBar mRatingFilter = (RatingBar) dialogFilter.findViewById(R.id.ratingBar_filter);
        final TextView resetButton = (TextView) dialogFilter.findViewById(R.id.resetbutton);
        final TextView filterButton = (TextView) dialogFilter.findViewById(R.id.filterbutton);
        ImageView closeButton = (ImageView) dialogFilter.findViewById(R.id.close_btn_forgot);
        /*Filter Var*/

        /*Nationlaity Hide*/
        if (intTabCompany == 0) {
            // Nationality row appears only on the Individual tab, matching the criteria the filter
            // button checks per tab.
            viewNationlaityLyt.setVisibility(View.GONE);
        } else {
            viewNationlaityLyt.setVisibility(View.VISIBLE);
        }
        /*Nationlaity Hide*/
        /*deafult*/
        mAreaValue = "0";
        // Every opening starts with all criteria unset and the controls at the first item, an
        // empty name and zero stars.
        mLanguageValue = "0";
        mNationalityValue = "0";
        mRatingStarValue = "0";
        /*deafult*/
        mNameET.setText("");
        mLanguageSpinner.setSelection(0);
        mAreaSpinner.setSelection(0);
        mNationSpinner.setSelection(0);
        mRatingFilter.setRating(0);

        // Title and button text of the searchable nationality picker follow the selected language.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            mNationSpinner.setTitle(getString(R.string.NationalityTxt));
            mNationSpinner.setPositiveButton(getString(R.string.CancelTxt));
        } else {
            mNationSpinner.setTitle(getString(R.string.NationalityTxt_Arabic));
            mNationSpinner.setPositiveButton(getString(R.string.CancelTxt_Arabic));
        }

        /*Raing Listener*/
        mRatingFilter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The rating is sent as the float's string form, so three stars becomes "3.0".
                // Zero stays "0" so it still means no criterion.
                mRatingStarValue = rating == 0 ? "0" : String.valueOf(rating);
            }
        });
        /*Raing Listener*/

        /*Area set*/
        if (mAreaList.size() > 0) {
            // Area adapter is built only when names were loaded; with none, the spinner keeps the
            // adapter it already has from the layout.
            try {
                AreaAdapter = new ArrayAdapter<String>(homePage, android.R.layout.simple_spinner_item, mAreaList);
                AreaAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAreaSpinner.setAdapter(AreaAdapter);
        }

        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps into the parallel id list; the Integer id is turned into its
                // string form for the request.
                mAreaValue = String.valueOf(mAreaIdList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No selection clears the area criterion back to "0".
                mAreaValue = "0";
            }
        });

        /*Language set*/
        if (mLanguageList.size() > 0) {
            // Same guard as the area spinner: the adapter is set only when language names exist.
            try {
                LanguageAdapter = new ArrayAdapter<String>(homePage, android.R.layout.simple_spinner_item, mLanguageList);
                LanguageAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLanguageSpinner.setAdapter(LanguageAdapter);
        }

        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Language ids are already strings and go to the request unchanged.
                mLanguageValue = mLanguageIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mLanguageValue = "0";
            }
        });

        /*Nationality set*/
        try {
            // Nationality adapter is built even for an empty list, unlike area and language.
            NationAdapter = new ArrayAdapter<String>(homePage, android.R.layout.simple_spinner_item, mNationalityList);
            NationAdapter.setDropDownViewResource(R.layout.simplerow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNationSpinner.setAdapter(NationAdapter);

        mNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Nationality id for the chosen position, read from the parallel id list.
                mNationalityValue = mNationalityIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mNationalityValue = "0";
            }
        });
        /*Nationality set*/

        /*Onclick*/
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close only dismisses; the criteria picked so far stay in the fields until the
                // dialog opens again.
                if (dialogFilter != null && dialogFilter.isShowing()) {
                    dialogFilter.dismiss();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only moves the controls; the criterion fields change through their
                // listeners, not directly here.
                mNameET.setText("");
                mLanguageSpinner.setSelection(0);
                mAreaSpinner.setSelection(0);
                mNationSpinner.setSelection(0);
                mRatingFilter.setRating(0);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*Check Filter*/
                if (intTabCompany == 0) {
                    // On the Company tab only area and rating count as criteria. With both "0" the
                    // dialog closes and a plain list reload runs instead of a filter request.
                    if (!mAreaValue.equalsIgnoreCase("0") || !mRatingStarValue.equalsIgnoreCase("0")) {

                    } else {
                        dialogFilter.dismiss();
                        swiperefresh.setRefreshing(true);
                        doApiComAndIndList(true);
                        return;
                    }
                } else {
                    // Individual tab also counts nationality. Language is not checked on either
                    // tab, so a language choice alone leads to a plain reload.
                    if (!mAreaValue.equalsIgnoreCase("0") || !mNationalityValue.equalsIgnoreCase("0") || !mRatingStarValue.equalsIgnoreCase("0")) {

                    } else {
                        dialogFilter.dismiss();
                        swiperefresh.setRefreshing(true);
                        doApiComAndIndList(true);
                        return;
                    }
                }
                // Keyboard is hidden first; the dismissal and the request run 250 ms later on the
                // main thread through the Handler.
                FixItApplication.getInstance().setKeyboardHide(mNameET);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogFilter.dismiss();
                        mCustomProgressDialog = CustomProgressDialog.getInstance();
                        mCustomProgressDialog.show(homePage, "Please wait ...", "Loading");
                        // First argument is passed as an empty string; the other criteria are the
                        // current field values, with "0" meaning unset.
                        CategoryBasedFilterAPI.getInstance().Callresponse("", mAreaValue, mNationalityValue, mLanguageValue, mRatingStarValue, mMainCategoryId, mSubCategoryId, mLang_sharedpref, new Callback<CategoryBasedFilterAPI.ResponseCategoryBasedFilterAPI>() {
                            @Override
                            public void success(CategoryBasedFilterAPI.ResponseCategoryBasedFilterAPI responseCategoryBasedFilterAPI, Response response) {
                                // Progress dialog is dismissed before the status is checked, so it
                                // closes on both success and error status.
                                mCustomProgressDialog.dismiss();

                                if (responseCategoryBasedFilterAPI.getStatus() == 1) {
                                    // All four lists are cleared before the filter lists are
                                    // replaced, so the normal adapters' data is emptied as well.
                                    mCompanyDetails.clear();
                                    mIndividualDetails.clear();
                                    mCompanyDetails_Filter.clear();
                                    mIndividualDetails_Filter.clear();
                                    mCompanyDetails_Filter = responseCategoryBasedFilterAPI.getCompanyDetails();
                                    mIndividualDetails_Filter = responseCategoryBasedFilterAPI.getIndividual();
                                    // Filter mode is switched on when either list comes back
                                    // non-null, even if it is empty; a null list becomes an empty
                                    // one.
                                    if (mCompanyDetails_Filter == null) {
                                        mCompanyDetails_Filter = new ArrayList<>();
                                    } else {
                                        intSearchByFilter = 1; //0-Normal, 1-Filter
                                    }
                                    if (mIndividualDetails_Filter == null) {
                                        mIndividualDetails_Filter = new ArrayList<>();
                                    } else {
                                        intSearchByFilter = 1; //0-Normal, 1-Filter
                                    }
                                    // Clearing the search text runs the watcher in the mode just
                                    // set.
                                    homePage.edtSearch.setText("");

                                    try {
                                        // Same every-third advertisement marking as the normal
                                        // load.
                                        int ireCordSize = mCompanyDetails_Filter.size();
                                        for (int i = 1; i <= ireCordSize; i++) {
                                            if (i % 3 == 0) {   // every third item gets an advertisement slot
                                                mCompanyDetails_Filter.get(i - 1).setIsAdvertisement(i);
                                            }
                                        }
                                        ireCordSize = mIndividualDetails_Filter.size();
                                        for (int i = 1; i <= ireCordSize; i++) {
                                            if (i % 3 == 0) {   // every third item gets an advertisement slot
                                                mIndividualDetails_Filter.get(i - 1).setIsAdvertisement(i);
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException ie) {
                                        ie.printStackTrace();
                                    }

                                     /*Company Filter*/
                                    adpFilterCom = new FilterCompanyListViewAdapter(homePage, mCompanyDetails_Filter, mMainCategoryId, mSubCategoryId, advertismentBean, companyAndIndividualFragment);
                                    // Filter adapters go straight into the static tab list views
                                    // without rebuilding the pager, replacing the normal adapters
                                    // on both tabs.
                                    mCompanyListView.setAdapter(adpFilterCom);

                                    // Empty label appears when the company result list has no
                                    // entries.
                                    if (mCompanyDetails_Filter != null && mCompanyDetails_Filter.size() > 0) {
                                        tvListNotFoundCom.setVisibility(View.GONE);
                                    } else {
                                        tvListNotFoundCom.setVisibility(View.VISIBLE);
                                    }
                                    /*Individual Filter*/
                                    adpFilterInd = new FilterIndividualListViewAdapter(homePage, mIndividualDetails_Filter, mMainCategoryId, mSubCategoryId, advertismentBean, companyAndIndividualFragment);
                                    // Same rebinding for the Individual tab's list view.
                                    mIndividualListView.setAdapter(adpFilterInd);
                                    // Empty label appears when the individual result list has no
                                    // entries.
                                    if (mIndividualDetails_Filter != null && mIndividualDetails_Filter.size() > 0) {
                                        tvListNotFoundInd.setVisibility(View.GONE);
                                    } else {
                                        tvListNotFoundInd.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // On a non-success status nothing is cleared, and the server
                                    // message is shown.
                                    Toast.makeText(homePage, responseCategoryBasedFilterAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Request failure only closes the progress dialog; the lists stay
                                // as they were.
                                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                                    mCustomProgressDialog.dismiss();
                                }
                                error.printStackTrace();
                            }
                        });
                    }
                }, 250);
            }
        });
        // Shown only after all adapters and listeners are attached.
        dialogFilter.show();
    }

    /*Filter*/

    public static class FragmentCompanyListView extends Fragment {
        /**
         * Company tab page. It stores its list view and empty label in the outer static fields,
         * then binds the current normal company list.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.listview_fragment, container, false);
            mCompanyListView = (ListView) view.findViewById(R.id.Company_listview);
            tvListNotFoundCom = (TextView) view.findViewById(R.id.tvListNotFound);
            /*Swipe refresh*/
            mCompanyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh works only at the very top. Scrolled 10 px into the first
                    // row, its top is -10, so refresh is turned off; with no rows the top counts
                    // as 0.
                    int topRowVerticalPosition =
                            (mCompanyListView == null || mCompanyListView.getChildCount() == 0) ?
                                    0 : mCompanyListView.getChildAt(0).getTop();
                    swiperefresh.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
                }
            });

            // With no companies the empty label shows and no new adapter is set, so adpCom keeps
            // its previous value.
            if (mCompanyDetails != null && mCompanyDetails.size() > 0) {
                adpCom = new CompanyListViewAdapter(homePage, mCompanyDetails, mMainCategoryId, mSubCategoryId, advertismentBean, companyAndIndividualFragment);
                mCompanyListView.setAdapter(adpCom);
                tvListNotFoundCom.setVisibility(View.GONE);
            } else {
                tvListNotFoundCom.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Individual tab page, mirroring the Company page with the individual list, its own static
     * list view and empty label.
     */
    public static class FragmentIndividualListView extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.listview_fragment, container, false);
            mIndividualListView = (ListView) view.findViewById(R.id.Company_listview);
            tvListNotFoundInd = (TextView) view.findViewById(R.id.tvListNotFound);
            /*Swipe refresh*/
            mIndividualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Same top-of-list check as the Company page, enabling refresh only when the
                    // first row is fully visible.
                    int topRowVerticalPosition =
                            (mIndividualListView == null || mIndividualListView.getChildCount() == 0) ?
                                    0 : mIndividualListView.getChildAt(0).getTop();
                    swiperefresh.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
                }
            });

            // Adapter is created only when individuals exist; otherwise the empty label shows.
            if (mIndividualDetails != null && mIndividualDetails.size() > 0) {
                adpInd = new IndividualListViewAdapter(homePage, mIndividualDetails, mMainCategoryId, mSubCategoryId, advertismentBean, companyAndIndividualFragment);
                mIndividualListView.setAdapter(adpInd);
                tvListNotFoundInd.setVisibility(View.GONE);
            } else {
                tvListNotFoundInd.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Pager adapter with two fixed pages, Company then Individual, and tab titles picked by
     * language at construction.
     */
    public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 2;
        private String tabTitles[];

        public SampleFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                // Titles are read once here, so a language change shows up only when a new adapter
                // is built on the next load.
                tabTitles = new String[]{getString(R.string.CompanyTxt), getString(R.string.IndividualTxt)};
            } else {
                tabTitles = new String[]{getString(R.string.CompanyTxt_Arabic), getString(R.string.IndividualTxt_Arabic)};
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }


        @Override
        public Fragment getItem(int position) {
            // Each call returns a new page fragment; any position other than 1 falls back to the
            // Company page.
            switch (position) {
                case 0:
                    return new FragmentCompanyListView();
                case 1:
                    return new FragmentIndividualListView();
                default:
                    return new FragmentCompanyListView();
            }
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 are valid; any other index throws
            // ArrayIndexOutOfBoundsException.
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as removed whenever the
            // data set changes, so pages are recreated.
            return POSITION_NONE;
        }
    }


    /**
     * On API 23 and above CALL_PHONE is requested through the helper, and the outcome arrives in
     * onPermissionGrantedClick or onPermissionDeniedClick. Below that, the dialog opens at once.
     */
    public void setCallToPersmission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<String>();
            list.add(Manifest.permission.CALL_PHONE);
            mRequestPermission = new RequestPermissionFragment(this, list, PHONE_CALL_REQUEST);
            mRequestPermission.requestPermission();
        } else {
            // Pre-Marshmallow
            callToCompany();
        }
    }

    private void callToCompany() {
        // Confirm dialog showing getPhone_number. Call checks the SIM first: with no SIM a toast
        // appears; otherwise an ACTION_CALL intent for "tel:" plus the number starts.
        AlertDialog.Builder alertDialogILP = new AlertDialog.Builder(homePage);
        alertDialogILP.setMessage(getPhone_number);
        String strCallTxt = "";
        String strCancelTxt = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            strCallTxt = getString(R.string.call_en);
            strCancelTxt = getString(R.string.CancelTxt);
        } else {
            strCallTxt = getString(R.string.call_ar);
            strCancelTxt = getString(R.string.CancelTxt_Arabic);
        }
        alertDialogILP.setPositiveButton(strCallTxt, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TelephonyManager telMgr = (TelephonyManager) homePage.getSystemService(Context.TELEPHONY_SERVICE);
                        int simState = telMgr.getSimState();
                        switch (simState) {
                            case TelephonyManager.SIM_STATE_ABSENT:
                                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                    Toast.makeText(homePage, R.string.CallNotTxt, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(homePage, R.string.CallNotTxt_Arabic, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                String uri = "tel:" + getPhone_number;
                                // NEW_TASK flag lets the call activity start from the host through
                                // the dialog listener.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Without CALL_PHONE granted the tap returns silently and no call
                                // starts.
                                if (ActivityCompat.checkSelfPermission(homePage, Manifest.permission.CALL_PHONE) != PackageManager
                                        .PERMISSION_GRANTED) {
                                    return;
                                }
                                homePage.startActivity(intent);
                                break;
                        }
                    }
                });
        // Cancel has an empty listener; the button itself closes the dialog.
        alertDialogILP.setNeutralButton(strCancelTxt, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = alertDialogILP.create();
        alertDialog.show();
        // Message view is looked up after show(), once the dialog's views exist, and centred.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to the helper only when this instance made a request; the helper then calls
        // the grant or deny callback below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != mRequestPermission) {
            mRequestPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGrantedClick(int reqCodeCallback) {
        // Grant for the call request opens the call confirm dialog; other codes are ignored.
        switch (reqCodeCallback) {
            case PHONE_CALL_REQUEST:
                //phone call permission granted
                callToCompany();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionDeniedClick(int reqCodeCallback) {
        // Denial for the call request shows a long toast; other codes are ignored.
        switch (reqCodeCallback) {
            case PHONE_CALL_REQUEST:
                //phone call permission denied
                Toast.makeText(homePage, "You can't call due to deny permission.", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Callback carrying a chosen company id together with the main and sub category ids.
     */
    public interface OnSubmitedListener {
        public void onCompanyDetailPageFinished(String mCompanyId_ncv, String mMainCategoryId_ncv, String mSubCategoryId_ncv);
    }

    /**
     * Callback carrying a chosen individual id together with the main and sub category ids.
     */
    public interface OnSubmitedListener1 {
        public void onIndividualDetailPageFinished(String mIndividualId_incv, String mMainCategoryId_incv, String mSubCategoryId_incv);
    }

    /**
     * Callback with no arguments, named for the end of the company and individual page.
     */
    public interface OnSubmitedListener2 {
        public void onCompanyAndIndividualPageFinished();
    }

}
