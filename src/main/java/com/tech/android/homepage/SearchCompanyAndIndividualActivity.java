/*
 * Shows the results of a search in two tabs, companies and individuals, and narrows them through a
 * filter popup. onCreate reads the search term and area from the intent, fetches both result lists
 * in one request and binds the company list. The tab labels switch which ListView is visible and
 * rebuild its adapter. The filter icon loads area, language and nationality options into paired
 * name and id lists. ShowPOpUp builds spinners from those lists and sends the chosen ids, with the
 * original term, to the filter request. A successful filter empties the first-search lists, so the
 * tab and row-click handlers check their size and fall back to the filter lists.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.SearchBasedFilterCompanyAdapter;
import com.tech.android.adapters.SearchBasedFilterIndividualAdapter;
import com.tech.android.adapters.SearchCompanyListViewAdapter;
import com.tech.android.adapters.SearchIndividualListViewAdapter;
import com.tech.android.parsemethods.FilterSpinnerLoadAPI;
import com.tech.android.parsemethods.SearchBasedFilterAPI;
import com.tech.android.parsemethods.SearchCompanyPageAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchCompanyAndIndividualActivity extends Activity {

    /**
     * Callback contract carrying a chosen company id together with its main and sub category ids.
     */
    public interface OnSubmitedListener {
        public void onSearchCompanyDetailPageFinished(String mCompanyId, String mMainCategoryId, String mSubCategoryId);
    }

    /**
     * Callback contract carrying a chosen individual id together with its main and sub category
     * ids.
     */
    public interface OnSubmitedListener1 {
        public void onSearchIndividualDetailPageFinished(String mIndividualId, String mMainCategoryId, String mSubCategoryId);
    }

    /**
     * Callback contract signalling that this search page has finished, with no arguments.
     */
    public interface OnSubmitedListener2 {
        public void onSearchCompanyAndIndividualPageFinished();
    }

    /**
     * Spinner adapters, rebuilt on each ShowPOpUp call from the matching name lists.
     */
    private ArrayAdapter<String> AreaAdapter;
    private ArrayAdapter<String> LanguageAdapter;
    private ArrayAdapter<String> NationAdapter;
    /**
     * Static, written by the company row click just before the detail activity starts, so the last
     * tapped id stays on the class.
     */
    public static String mCompanyId;
    public static String mIndividualId;
    private String mParam1;
    private String mParam2;
    private TextView mtxtCompany;
    private TextView mtxtIndividual;
    private View mPopuplayout;
    private PopupWindow popupWindow;
    private CustomProgressDialog mCustomProgressDialog;
    private SearchCompanyListViewAdapter mCompanyListViewAdapter;
    private ListView mCompanyListView;
    private List<SearchCompanyPageAPI.CompanyDetail> mCompanyDetails;
    /**
     * Individual results from the first search. The list is static, so it is shared across
     * instances of this activity, and a filter success clears it in place.
     */
    public static List<SearchCompanyPageAPI.Individual> mIndividualDetails;
    /**
     * Results of the last filter request. The tab and row handlers read these lists only once the
     * first-search lists are empty.
     */
    private List<SearchBasedFilterAPI.CompanyDetail> mCompanyDetails_Filter;
    private List<SearchBasedFilterAPI.Individual> mIndividualDetails_Filter;
    private SearchIndividualListViewAdapter mIndividualListViewAdapter;
    private ListView mIndividualListView;
    /**
     * Language code read from preferences and sent with every request as the language parameter.
     */
    public static String mLang_sharedpref;
    private SearchBasedFilterCompanyAdapter mFilterCompanyListViewAdapter;
    private SearchBasedFilterIndividualAdapter mFilterIndividualListViewAdapter;
    private TextView mSubmitBtn;
    private String mCurrentPassword;
    private String mNewPassword;
    private String mConfirmPassword;
    private TextView mCancelBtn;
    private EditText mCurrentPasswordTextView;
    private EditText mNewPasswordTextView;
    private EditText mConfirmPasswordTextView;
    /**
     * Search term and area from the launching intent. mSearchText is sent again with each filter
     * request.
     */
    private String mSearchText;
    private String mAreaValuePosition;
    private ImageView backbtn_company_and_individual;
    private ImageView filtermenu_company_and_individual;
    private TextView mCompany_empty_list;
    private ImageView mFiltermenu_company_and_individual;

    public SearchCompanyAndIndividualActivity() {
    }

    /**
     * Preference file name and keys. onCreate reads LANGUAGE_KEY, PASSWORD and USERID from this
     * file.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REGISTERID = "RegisterId";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language"; // Contains language setting for the app
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Each name list is paired with an id list filled in the same loop, so a spinner position
     * indexes both; position 2 in mAreaList names the area whose id is mAreaIdList.get(2).
     */
    private ArrayList<String> mAreaList = new ArrayList<String>();
    private ArrayList<String> mLanguageList = new ArrayList<String>();
    private ArrayList<String> mNationalityList = new ArrayList<String>();
    private ArrayList<Integer> mAreaIdList = new ArrayList<Integer>();
    private ArrayList<String> mLanguageIdList = new ArrayList<String>();
    private ArrayList<String> mNationalityIdList = new ArrayList<String>();
    /**
     * Filter values sent to the filter request. Each spinner's onNothingSelected puts its value
     * back to "0".
     */
    private String mAreaValue = "0";
    private String mLanguageValue = "0";
    private String mNationalityValue = "0";
    /**
     * Set from the rating bar as String.valueOf(rating), so a rating of 3.5 stars is sent as
     * "3.5".
     */
    private String mRatingStarValue = "0";
    public static String mPassword_sharedpref;
    public static String mUserId_sharedpref;
    private String mMainCategoryId;
    private String mSubCategoryId;
    /**
     * True while the company tab is showing and false for the individual tab. A filter result
     * refreshes only the list of the tab this flag names.
     */
    private boolean mCheckedFlag = true;
    /**
     * Network-off text in English or Arabic, chosen once in onCreate from
     * Constants.SelectedLanguage.
     */
    private String NetworkMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_company_individual);
        mSearchText = getIntent().getStringExtra("mSearchText");
        mAreaValuePosition = getIntent().getStringExtra("mAreaValuePosition");
        mCompanyListView = (ListView) findViewById(R.id.Company_listview);
        mIndividualListView = (ListView) findViewById(R.id.Individual_listview);
        mtxtCompany = (TextView) findViewById(R.id.txt_tab_company);
        mtxtIndividual = (TextView) findViewById(R.id.txt_tab_individual);
        backbtn_company_and_individual = (ImageView) findViewById(R.id.backbtn_company_and_individual);
        filtermenu_company_and_individual = (ImageView) findViewById(R.id.filtermenu_company_and_individual);
        // The company tab starts active: the individual list is hidden and the tab colours mark
        // company as selected, the same pair the tab handlers swap.
        mIndividualListView.setVisibility(View.GONE);
        mtxtCompany.setBackgroundColor(Color.parseColor("#2294c9"));
        mtxtIndividual.setBackgroundColor(Color.parseColor("#ffffff"));
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Missing keys fall back to "1" for the language and to null for the password and user id.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        // The popup layout is inflated once here, and every ShowPOpUp call wraps this same view in
        // a new PopupWindow and finds its child views again.
        mPopuplayout = getLayoutInflater().inflate(R.layout.filter_popup, (ViewGroup) findViewById(R.id.popup_element));
        if (Constants.SelectedLanguage==Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else
        {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // Looks up the same view id as filtermenu_company_and_individual, held here in a second
        // field.
        mFiltermenu_company_and_individual = (ImageView) findViewById(R.id.filtermenu_company_and_individual);
        mCompany_empty_list = (TextView) findViewById(R.id.Company_empty_list);
        // With results already held, the adapter is bound directly. Otherwise the results are
        // fetched, or, when offline, only the network alert is shown and the list stays empty.
        if (mCompanyDetails != null) {
            mCompanyListViewAdapter = new SearchCompanyListViewAdapter(this, mCompanyDetails);
            mCompanyListView.setAdapter(mCompanyListViewAdapter);
        } else {
            if (!Constants.isNetworkOnline((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                Constants.NetworkStatusAlert(NetworkMessage,SearchCompanyAndIndividualActivity.this,mLang_sharedpref);
            } else {
                // The progress dialog is shown before the request and dismissed first thing in
                // both callbacks.
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(this, "Please wait ...", "Loading");
                // One request returns both company and individual results for the term and area.
                // Only the company list is bound now; the individual list waits until its tab is
                // tapped.
                SearchCompanyPageAPI.getInstance().Callresponse(mSearchText, mAreaValuePosition, mLang_sharedpref, new Callback<SearchCompanyPageAPI.ResponseSearchCompanyPageAPI>() {
                    @Override
                    public void success(SearchCompanyPageAPI.ResponseSearchCompanyPageAPI responseSearchCompanyPageAPI, Response response) {
                        mCustomProgressDialog.dismiss();
                        // A status of 1 marks success. Any other status shows the server message
                        // and leaves the lists as they were.
                        if (responseSearchCompanyPageAPI.getStatus() == 1) {
                            mCompanyDetails = responseSearchCompanyPageAPI.getCompanyDetails();
                            mIndividualDetails = responseSearchCompanyPageAPI.getIndividual();
                            System.out.println("Res mCompany Details Search : " + String.valueOf(mCompanyDetails));
                            // An empty company result hides the ListView and shows the empty-list
                            // text instead.
                            if (mCompanyDetails.size() > 0) {
                                mCompanyListViewAdapter = new SearchCompanyListViewAdapter(SearchCompanyAndIndividualActivity.this, mCompanyDetails);
                                mCompanyListView.setAdapter(mCompanyListViewAdapter);
                            } else {
                                mCompanyListView.setVisibility(View.GONE);
                                mCompany_empty_list.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(SearchCompanyAndIndividualActivity.this, responseSearchCompanyPageAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // On a failed request the dialog closes and nothing else on screen
                        // changes.
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
            }
        }
        backbtn_company_and_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFiltermenu_company_and_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is null until the first ShowPOpUp, so this call throws on the first
                // tap and the catch absorbs it. Later taps close any popup that is still open.
                try {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Loads the filter options in the chosen language. On status 1 the six option
                // lists are rebuilt and the popup opens.
                FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {

                    @Override
                    public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseFilterSpinnerLoadAPI, Response response) {
                        System.out.println("Res responseFilterSpinnerLoadAPI.getStatus() : " + responseFilterSpinnerLoadAPI.getStatus());
                        mCustomProgressDialog.dismiss();
                        if (responseFilterSpinnerLoadAPI.getStatus() == 1) {
                            System.out.println("Res responseAreaListAPI.getMsg size: " + responseFilterSpinnerLoadAPI.getAreainfo().size());
                            // Clearing all six lists before the loops keeps each name list aligned
                            // with its id list and stops a repeat load from appending a second
                            // copy.
                            mAreaList.clear();
                            mAreaIdList.clear();
                            mLanguageList.clear();
                            mLanguageIdList.clear();
                            mNationalityList.clear();
                            mNationalityIdList.clear();
                            // Area ids arrive as Integer and become strings only when picked.
                            // Language and nationality ids are already strings.
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getAreainfo().size(); i++) {
                                FilterSpinnerLoadAPI.Areainfo areainfo = responseFilterSpinnerLoadAPI.getAreainfo().get(i);
                                String areaName = areainfo.getArea_name();
                                mAreaList.add(areaName);
                                Integer area_id = areainfo.getArea_id();
                                mAreaIdList.add(area_id);
                                System.out.println("Res Area : " + areaName);
                            }
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getLanguageinfo().size(); i++) {
                                FilterSpinnerLoadAPI.Languageinfo languageinfo = responseFilterSpinnerLoadAPI.getLanguageinfo().get(i);
                                String languageName = languageinfo.getLangusge_name();
                                mLanguageList.add(languageName);
                                System.out.println("Res Language : " + languageName);
                                String id = languageinfo.getLang_id();
                                mLanguageIdList.add(id);
                            }
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getNationalityinfo().size(); i++) {
                                FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responseFilterSpinnerLoadAPI.getNationalityinfo().get(i);
                                String nation_name = nationalityinfo.getNation_name();
                                mNationalityList.add(nation_name);
                                System.out.println("Res Nation : " + nation_name);
                                String mNationalityId;
                                mNationalityId = nationalityinfo.getNation_id();
                                mNationalityIdList.add(mNationalityId);
                            }
                            // ShowPOpUp needs the lists filled first, because it builds the
                            // spinner adapters from them.
                            ShowPOpUp();
                        } else {
                            Toast.makeText(SearchCompanyAndIndividualActivity.this, responseFilterSpinnerLoadAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                    }
                });
            }
        });
        // Switching to the company tab: the first-search list is used while it has rows, and the
        // filter list is used once a filter success has emptied it.
        mtxtCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIndividualListView.setVisibility(View.GONE);
                mCompanyListView.setVisibility(View.VISIBLE);
                mCompany_empty_list.setVisibility(View.GONE);
                mtxtCompany.setBackgroundColor(Color.parseColor("#2294c9"));
                mtxtIndividual.setBackgroundColor(Color.parseColor("#ffffff"));
                mCheckedFlag = true;
                // Example: after a filter, mCompanyDetails has size 0, so this branch is skipped.
                // mCompanyDetails_Filter then supplies the rows, or the empty text shows if that
                // list is also empty or null.
                if (mCompanyDetails != null && !(mCompanyDetails.size() == 0)) {
                    System.out.println("Res mCompanyDetails : " + String.valueOf(mCompanyDetails));
                    if ((mCompanyDetails != null) && (mCompanyDetails.size() != 0)) {
                        mCompanyListViewAdapter = new SearchCompanyListViewAdapter(SearchCompanyAndIndividualActivity.this, mCompanyDetails);
                        mCompanyListView.setAdapter(mCompanyListViewAdapter);
                    } else {
                        mCompanyListView.setVisibility(View.GONE);
                        mCompany_empty_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    System.out.println("Res mCompanyDetails_Filter : " + String.valueOf(mCompanyDetails_Filter));
                    if ((mCompanyDetails_Filter != null) && (mCompanyDetails_Filter.size() != 0)) {
                        mFilterCompanyListViewAdapter = new SearchBasedFilterCompanyAdapter(SearchCompanyAndIndividualActivity.this, mCompanyDetails_Filter);
                        mCompanyListView.setAdapter(mFilterCompanyListViewAdapter);
                    } else {
                        mCompanyListView.setVisibility(View.GONE);
                        mCompany_empty_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Mirror of the company tab for individuals, with mCheckedFlag set to false so that a
        // later filter refreshes this list.
        mtxtIndividual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCompanyListView.setVisibility(View.GONE);
                mIndividualListView.setVisibility(View.VISIBLE);
                mCompany_empty_list.setVisibility(View.GONE);
                mtxtIndividual.setBackgroundColor(Color.parseColor("#2294c9"));
                mtxtCompany.setBackgroundColor(Color.parseColor("#ffffff"));
                mCheckedFlag = false;
                // mIndividualDetails is static and emptied by a filter success, so an empty list
                // here sends the tab to the filter results.
                if (mIndividualDetails != null && mIndividualDetails.size() != 0) {
                    System.out.println("Res mIndividualDetails : " + mIndividualDetails);
                    if ((mIndividualDetails != null) && (mIndividualDetails.size() != 0)) {
                        mIndividualListViewAdapter = new SearchIndividualListViewAdapter(SearchCompanyAndIndividualActivity.this, mIndividualDetails);
                        mIndividualListView.setAdapter(mIndividualListViewAdapter);
                    } else {
                        mIndividualListView.setVisibility(View.GONE);
                        mCompany_empty_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((mIndividualDetails_Filter != null) && (mIndividualDetails_Filter.size() != 0)) {
                        mFilterIndividualListViewAdapter = new SearchBasedFilterIndividualAdapter(SearchCompanyAndIndividualActivity.this, mIndividualDetails_Filter);
                        mIndividualListView.setAdapter(mFilterIndividualListViewAdapter);
                    } else {
                        mIndividualListView.setVisibility(View.GONE);
                        mCompany_empty_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The row position is read from the same list the adapter was built from, which is the
        // filter list once the first-search list is empty.
        mCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Example: after a filter, tapping row 2 reads mCompanyDetails_Filter.get(2),
                // since mCompanyDetails now has size 0. The check expects mCompanyDetails to be
                // non-null, which holds after a successful search or a filter success.
                if (mCompanyDetails.size() == 0) {
                    mCompanyId = mCompanyDetails_Filter.get(position).getCompany_id();
                    mMainCategoryId = mCompanyDetails_Filter.get(position).getCategory_id();
                    mSubCategoryId = mCompanyDetails_Filter.get(position).getSub_category_id();
                } else {
                    mCompanyId = mCompanyDetails.get(position).getCompany_id();
                    mMainCategoryId = mCompanyDetails.get(position).getCategory_id();
                    mSubCategoryId = mCompanyDetails.get(position).getSub_category_id();
                }
                final Bundle bundle = new Bundle();
                bundle.putString("CompanyId", mCompanyId);
                bundle.putString("mMainCategoryId", mMainCategoryId);
                bundle.putString("mSubCategoryId", mSubCategoryId);
                // The detail activity receives the ids as extras under the keys mCompanyId,
                // mMainCategoryId and mSubCategoryId.
                Intent companyintent = new Intent(SearchCompanyAndIndividualActivity.this, CompanyDetailPageActivity.class);
                companyintent.putExtra("mCompanyId", mCompanyId);
                companyintent.putExtra("mMainCategoryId", mMainCategoryId);
                companyintent.putExtra("mSubCategoryId", mSubCategoryId);
                startActivity(companyintent);
            }
        });
        mIndividualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // Same source choice as for the company list. mIndividualDetails is the static
                // list that a filter success clears.
                if (mIndividualDetails.size() == 0) {
                    mIndividualId = mIndividualDetails_Filter.get(position).getIndividual_id();
                    mMainCategoryId = mIndividualDetails_Filter.get(position).getCategory_id();
                    mSubCategoryId = mIndividualDetails_Filter.get(position).getSub_category_id();
                } else {
                    mIndividualId = mIndividualDetails.get(position).getIndividual_id();
                    mMainCategoryId = mIndividualDetails.get(position).getCategory_id();
                    mSubCategoryId = mIndividualDetails.get(position).getSub_category_id();
                }
                final Bundle bundle = new Bundle();
                bundle.putString("IndividualId", mIndividualId);
                bundle.putString("mMainCategoryId", mMainCategoryId);
                bundle.putString("mSubCategoryId", mSubCategoryId);
                // The detail activity receives the ids as extras under the keys mIndividualId,
                // mMainCategoryId and mSubCategoryId.
                Intent individualintent = new Intent(SearchCompanyAndIndividualActivity.this, IndividualDetailPageActivity.class);
                individualintent.putExtra("mIndividualId", mIndividualId);
                individualintent.putExtra("mMainCategoryId", mMainCategoryId);
                individualintent.putExtra("mSubCategoryId", mSubCategoryId);
                startActivity(individualintent);
            }
        });
        // The progress dialog shown here is the one dismissed in both callbacks below. On status 1
        // the option lists are rebuilt the same way as in the handler above, and the popup opens.
        filtermenu_company_and_individual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(SearchCompanyAndIndividualActivity.this, "Please wait ...", "Loading");
                FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {

                    @Override
                    public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseFilterSpinnerLoadAPI, Response response) {
                        System.out.println("Res responseFilterSpinnerLoadAPI.getStatus() : " + responseFilterSpinnerLoadAPI.getStatus());
                        mCustomProgressDialog.dismiss();
                        if (responseFilterSpinnerLoadAPI.getStatus() == 1) {
                            System.out.println("Res responseAreaListAPI.getMsg size: " + responseFilterSpinnerLoadAPI.getAreainfo().size());
                            // Cleared before refilling, so that positions in each name list keep
                            // matching its id list on every open.
                            mAreaList.clear();
                            mAreaIdList.clear();
                            mLanguageList.clear();
                            mLanguageIdList.clear();
                            mNationalityList.clear();
                            mNationalityIdList.clear();
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getAreainfo().size(); i++) {
                                FilterSpinnerLoadAPI.Areainfo areainfo = responseFilterSpinnerLoadAPI.getAreainfo().get(i);
                                String areaName = areainfo.getArea_name();
                                mAreaList.add(areaName);
                                Integer area_id = areainfo.getArea_id();
                                mAreaIdList.add(area_id);
                                System.out.println("Res Area : " + areaName);
                            }
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getLanguageinfo().size(); i++) {
                                FilterSpinnerLoadAPI.Languageinfo languageinfo = responseFilterSpinnerLoadAPI.getLanguageinfo().get(i);
                                String languageName = languageinfo.getLangusge_name();
                                mLanguageList.add(languageName);
                                System.out.println("Res Language : " + languageName);
                                String id = languageinfo.getLang_id();
                                mLanguageIdList.add(id);
                            }
                            for (int i = 0; i < responseFilterSpinnerLoadAPI.getNationalityinfo().size(); i++) {
                                FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responseFilterSpinnerLoadAPI.getNationalityinfo().get(i);
                                String nation_name = nationalityinfo.getNation_name();
                                mNationalityList.add(nation_name);
                                System.out.println("Res Nation : " + nation_name);
                                String mNationalityId;
                                mNationalityId = nationalityinfo.getNation_id();
                                mNationalityIdList.add(mNationalityId);
                            }
                            ShowPOpUp();
                        } else {
                            Toast.makeText(SearchCompanyAndIndividualActivity.this, responseFilterSpinnerLoadAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();
                    }
                });
            }
        });

    }

    /**
     * Builds a new popup around the shared filter layout, centres and dims it, resets its inputs,
     * and wires the spinners, the rating bar and three buttons. It expects the six option lists to
     * be filled already, because spinner positions index the id lists.
     */
    private void ShowPOpUp() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Focusable, so the name field inside the popup can take keyboard input.
        popupWindow = new PopupWindow(mPopuplayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        try {
            popupWindow.showAtLocation(mPopuplayout, Gravity.CENTER, 0, 0);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The root view's layout params become WindowManager.LayoutParams only after
            // showAtLocation has attached the view to a window. These steps must therefore come
            // after the show. Any failure is caught and the popup stays undimmed.
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) mPopuplayout.getRootView().getLayoutParams();
            // Assigning the flag replaces the window's other flags. A dimAmount of 0.3 darkens
            // what lies behind the popup by 30 percent.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.3f;
            wm.updateViewLayout(mPopuplayout.getRootView(), p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final EditText mNameET = (EditText) mPopuplayout.findViewById(R.id.name_filter);
        final Spinner mLanguageSpinner = (Spinner) mPopuplayout.findViewById(R.id.language_filter);
        final Spinner mAreaSpinner = (Spinner) mPopuplayout.findViewById(R.id.area_filter);
        final Spinner mNationSpinner = (Spinner) mPopuplayout.findViewById(R.id.nationlaity_filter);
        RatingBar mRatingFilter = (RatingBar) mPopuplayout.findViewById(R.id.ratingBar_filter);
        TextView resetButton = (TextView) mPopuplayout.findViewById(R.id.resetbutton);
        TextView filterButton = (TextView) mPopuplayout.findViewById(R.id.filterbutton);
        ImageView closeButton = (ImageView) mPopuplayout.findViewById(R.id.close_btn_forgot);
        // Each open starts from cleared inputs, the same state the reset button restores.
        mNameET.setText("");
        mLanguageSpinner.setSelection(0);
        mAreaSpinner.setSelection(0);
        mNationSpinner.setSelection(0);
        mRatingFilter.setRating(0);
        // A new listener replaces the previous one on the shared rating bar each time the popup
        // opens.
        mRatingFilter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                mRatingStarValue = String.valueOf(rating);
            }
        });
        System.out.println("Res mAreaList : " + mAreaList.size());
        // With no areas loaded, the spinner's adapter is not replaced.
        if (mAreaList.size() > 0) {
            try {
                AreaAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, mAreaList);
                AreaAdapter
                        .setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAreaSpinner.setAdapter(AreaAdapter);
        }
        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking the area at position 1, whose id is 12, sets mAreaValue to
                // "12".
                mAreaValue = String.valueOf(mAreaIdList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mAreaValue = "0";
            }
        });
        System.out.println("Res mLanguageList : " + mLanguageList.size());
        if (mLanguageList.size() > 0) {
            try {
                LanguageAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, mLanguageList);
                LanguageAdapter
                        .setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLanguageSpinner.setAdapter(LanguageAdapter);
        }
        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Language ids are stored as received, so no conversion is needed here.
                mLanguageValue = mLanguageIdList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mLanguageValue = "0";
            }
        });
        System.out.println("Res mNationalityList : " + mNationalityList.size());
        // Unlike the area and language adapters, the nationality adapter is rebuilt even from an
        // empty list.
        try {
            NationAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mNationalityList);
            NationAdapter
                    .setDropDownViewResource(R.layout.simplerow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNationSpinner.setAdapter(NationAdapter);
        mNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The nationality id at the chosen position becomes the value sent with the
                // filter.
                mNationalityValue = mNationalityIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mNationalityValue = "0";
            }
        });
        // Closing dismisses the popup without sending a request.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Reset clears only the inputs. The stored filter values change through the listeners
        // above when a selection or the rating actually changes.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNameET.setText("");
                mLanguageSpinner.setSelection(0);
                mAreaSpinner.setSelection(0);
                mNationSpinner.setSelection(0);
                mRatingFilter.setRating(0);
            }
        });
        // The popup closes first, then the trimmed name text and the stored filter values go out
        // with the filter request.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                final String mMailId = mNameET.getText().toString().trim();
                mCustomProgressDialog = CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(SearchCompanyAndIndividualActivity.this, "Please wait ...", "Loading");
                // The search text sent here is the mSearchText intent extra, the term these
                // results were made from. Unchosen filters go out as "0".
                SearchBasedFilterAPI.getInstance().Callresponse(mMailId, mAreaValue, mNationalityValue, mLanguageValue, mRatingStarValue, mLang_sharedpref, mSearchText, new Callback<SearchBasedFilterAPI.ResponseSearchBasedFilterAPI>() {
                    @Override
                    public void success(SearchBasedFilterAPI.ResponseSearchBasedFilterAPI responseFilterSearchBasedAPI, Response response) {
                        System.out.println("Res responseFilterSpinnerLoadAPI.getStatus() : " + responseFilterSearchBasedAPI.getStatus());
                        mCustomProgressDialog.dismiss();
                        // On success, both first-search lists are emptied or created empty, never
                        // left null, which is what the row-click size checks rely on. The old
                        // filter lists are cleared too.
                        if (responseFilterSearchBasedAPI.getStatus() == 1) {
                            if (mCompanyDetails != null) {
                                mCompanyDetails.clear();
                            } else {
                                mCompanyDetails = new ArrayList<SearchCompanyPageAPI.CompanyDetail>();
                            }
                            if (mIndividualDetails != null) {
                                mIndividualDetails.clear();
                            } else {
                                mIndividualDetails = new ArrayList<SearchCompanyPageAPI.Individual>();
                            }
                            if (mCompanyDetails_Filter != null) {
                                mCompanyDetails_Filter.clear();
                            }
                            if (mIndividualDetails_Filter != null) {
                                mIndividualDetails_Filter.clear();
                            }

                            // Adapters are detached before the filter lists are replaced, so
                            // neither ListView keeps showing lists that were just cleared.
                            mCompanyListView.setAdapter(null);
                            mIndividualListView.setAdapter(null);
                            mCompanyDetails_Filter = responseFilterSearchBasedAPI.getCompanyDetails();
                            mIndividualDetails_Filter = responseFilterSearchBasedAPI.getIndividual();
                            // Only the list of the active tab is rebound. The other list is
                            // rebuilt from its filter list when its tab is tapped.
                            if (mCheckedFlag) {
                                if ((mCompanyDetails_Filter != null) && (mCompanyDetails_Filter.size() > 0)) {
                                    mCompanyListView.setVisibility(View.VISIBLE);
                                    mCompany_empty_list.setVisibility(View.GONE);
                                    mFilterCompanyListViewAdapter = new SearchBasedFilterCompanyAdapter(SearchCompanyAndIndividualActivity.this, mCompanyDetails_Filter);
                                    mCompanyListView.setAdapter(mFilterCompanyListViewAdapter);
                                }else
                                {
                                    mCompanyListView.setVisibility(View.GONE);
                                    mCompany_empty_list.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Same as the company branch, for the individual tab; an empty or
                                // null result shows the shared empty-list text.
                                if ((mIndividualDetails_Filter != null) && (mIndividualDetails_Filter.size() != 0)) {
                                    mIndividualListView.setVisibility(View.VISIBLE);
                                    mCompany_empty_list.setVisibility(View.GONE);
                                    mFilterIndividualListViewAdapter = new SearchBasedFilterIndividualAdapter(SearchCompanyAndIndividualActivity.this, mIndividualDetails_Filter);
                                    mIndividualListView.setAdapter(mFilterIndividualListViewAdapter);
                                }else
                                {
                                    mIndividualListView.setVisibility(View.GONE);
                                    mCompany_empty_list.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A status other than 1 shows the server message and leaves the lists
                            // and adapters as they were.
                            Toast.makeText(SearchCompanyAndIndividualActivity.this, responseFilterSearchBasedAPI.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On a failed filter request the dialog closes. The popup is already
                        // dismissed, and the lists stay as they were.
                        mCustomProgressDialog.dismiss();
                        error.printStackTrace();

                    }
                });
            }
        });
    }
    /**
     * Shows a one-button alert with the given message, titled in English or Arabic according to
     * Constants.SelectedLanguage. OK only dismisses it.
     */
    void NetworkStatusAlert(String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(action);
        if (Constants.SelectedLanguage==Constants.LANGUAGES.ENGLISH) {
            builder.setTitle(R.string.NetworkStatusTxt);
        } else
        {
            builder.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
