/*
 * Builds the home categories screen inside the HomePage activity: a grid of main categories, a
 * grid of subcategories for the selected one, a subcategory search grid, area and text search, and
 * suggestions. onCreateView reads stored language and login values, sets up the host toolbar and
 * launcher badge, and, when online, asks for main categories with the fragment itself as callback.
 * A successful response selects the first category, loads its subcategories and then loads the
 * area list into the spinner. Typing in the host's search field runs a retrofit2 subcategory
 * search; typing in the local box fetches suggestions. Category lists and preference values are
 * kept in static fields shared across instances.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.adapters.LoadImage;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.SubCategorySearchReps;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.AreaListAPI;
import com.tech.android.parsemethods.HomePageSearchSuggestionsAPI;
import com.tech.android.parsemethods.MainCategoryAPI;
import com.tech.android.parsemethods.SubCategoryAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit.Callback;
import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the retrofit 1 callback for the main category request, so success and failure below
 * handle only that response type.
 */
public class Categories extends Fragment implements Callback<MainCategoryAPI.ResponseMainCategoryApi> {

    /**
     * Name of the private preferences file opened in onCreateView; the key constants below are
     * looked up in it.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    /**
     * Stored language code: "1" selects English and any other value selects Arabic; a missing
     * value defaults to "1".
     */
    public static final String LANGUAGE_KEY = "language";

    private TextView mAllCategoryButton;
    /**
     * Static, so the loaded main categories outlive a single fragment instance. success clears it
     * before each refill, marks the item at index 0 selected, and category clicks move that
     * selected flag.
     */
    public static ArrayList<MainCategoryAPI.Category_detail> mCategoryDetailAPi_maincategory

            = new ArrayList<MainCategoryAPI.Category_detail>();
    /**
     * Static list backing the area spinner. Index 0 always holds the all-areas label, both after
     * onCreateView and after CallAreaList, so spinner position 0 means every area.
     */
    public static ArrayList<String> mAreaList = new ArrayList<String>();
    /**
     * Set to true right after a suggestion is picked, so the setText that follows does not start
     * another suggestion request. It is reset to false when a SearchTextWatcher is created and
     * when the search box is clicked while it has text.
     */
    private boolean mEditing;

    /**
     * Singleton dialog shown before the main category request and before subcategory reloads
     * started by a click.
     */
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Reassigned each time the view is created, from the MyPREFERENCES file.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Values copied from preferences in onCreateView; mLang_sharedpref is passed as the language
     * argument to the retrofit 1 API calls.
     */
    public static String mEmail_sharedpref, mPassword_sharedpref, mRegId_sharedpref, mLang_sharedpref;
    /**
     * Text of the last suggestion the user picked.
     */
    public static String mSearchValue;
    /**
     * Localized offline text, set in onCreateView before any request, and reused for the offline
     * alert and the failure toast.
     */
    private String NetworkMessage;

    private AutoCompleteTextView mSearch;
    private ListView mSuggectionListView;

    private Spinner mAreaSpinner;
    private TextView mFindButton;
    /**
     * Label of the selected spinner entry; Find compares it with the two all-areas labels.
     */
    private String mAreaValue = "Select Area";
    /**
     * Id of the selected main category, sent to SubCategoryAPI; it stays empty until the first
     * main category response arrives.
     */
    private String mMainCategory_Id = "";
    /**
     * Spinner position as a string, or "" when all areas are chosen or nothing is selected; Find
     * passes this value, not the label.
     */
    private String mAreaValuePosition = "";

    /**
     * Container for the normal category page; it is hidden while the search grid is shown and
     * restored by the close button.
     */
    private NestedScrollView nestSvCat;
    /**
     * Main category grid, subcategory grid for the selected category, and search result grid.
     */
    private RecyclerView rvCategory, rvCategorySub, rvCategorySubSearch;

    /**
     * Built once in onCreateView over listCategoryDetailsSearch; search responses change that same
     * list in place and then notify this adapter.
     */
    private SubCategoryAdapterRVSearch adpSearchSubCat;
    private List<SubCategorySearchReps.CategoryDetailsBean> listCategoryDetailsSearch
            = new ArrayList<>();

    /**
     * Host activity; the fragment writes directly to its toolbar views and public fields.
     */
    private HomePage homePage;
    /**
     * Kept so onDestroyView can detach it, because the edit text belongs to the host activity and
     * outlives this fragment's view.
     */
    private TextWatcher mEdtSearchWatcher;
    /**
     * The newest search call. Responses whose call differs from this one are ignored.
     */
    private Call<SubCategorySearchReps> mSearchCall;


    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(int position,
                                      boolean isOrderheader_fromOrderActivity);
    }

    /**
     * Takes no arguments; all state is read from preferences and the host in onCreateView.
     */
    public static Categories newInstance() {
        Categories fragment = new Categories();
        return fragment;
    }

    /**
     * Order matters here: preferences are read and the language set before any language-dependent
     * text or hint, views are found before listeners use them, and the search adapter is attached
     * before the host search watcher can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        editor = sharedpreferences.edit();

        // The host must be a HomePage; any other activity makes this cast throw
        // ClassCastException.
        homePage = (HomePage) getActivity();

        // Toolbar layout for this tab: call, menu and search are shown; filter, back and the title
        // are hidden, and the title is cleared.
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.VISIBLE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.VISIBLE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.GONE);
        homePage.mToolTitle.setBackgroundResource(0);
        homePage.mToolTitle.setText("");

        // Tells the host which fragment and tab are currently shown.
        homePage.getWhichFragmentTagFromHomeTab = "Categories";
        homePage.getWhichTab = "Categories";

        // Separate preferences file holding the unread counts.
        SharedPreferences spNotification = getActivity()
                .getSharedPreferences("Notification", Context.MODE_PRIVATE);
        int mInvoice_Count = spNotification.getInt("invoicecount", 0);
        int mHome_Count = spNotification.getInt("notificationCount", 0);

        // The red dot shows if either count is positive, e.g. invoice 0 and notification 2 gives a
        // visible dot; both 0 hide it.
        if (mInvoice_Count > 0 || mHome_Count > 0)
            homePage.tvNotifyRed.setVisibility(View.VISIBLE);
        else
            homePage.tvNotifyRed.setVisibility(View.GONE);

        // Email and password are null when never stored.
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");

        // Any stored value other than "1", such as "2", switches the app to Arabic.
        if (mLang_sharedpref.equalsIgnoreCase("1"))
            Constants.SelectedLanguage = Constants.LANGUAGES.ENGLISH;
        else
            Constants.SelectedLanguage = Constants.LANGUAGES.ARABIC;

        // setLanguageView
        homePage.setLocalizationView();

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_category, container,
                false);

        mSearch = (AutoCompleteTextView) v.findViewById(R.id.search_category);
        mAreaSpinner = (Spinner) v.findViewById(R.id.area_category);
        mFindButton = (TextView) v.findViewById(R.id.find_category);
        mAllCategoryButton = (TextView) v.findViewById(R.id.all_category);
        mSuggectionListView = (ListView) v.findViewById(R.id.suggestion_listview);
        nestSvCat = (NestedScrollView) v.findViewById(R.id.nestSvCat);
        // Hands the scroll container to the host so it can use it outside this fragment.
        homePage.setNestSvCat(nestSvCat);

        rvCategory = (RecyclerView) v.findViewById(R.id.rvCategory);
        // Main grid has 2 columns and both subcategory grids have 3; nested scrolling is off so
        // the outer NestedScrollView scrolls the whole page.
        rvCategory.setHasFixedSize(true);
        rvCategory.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvCategory.setNestedScrollingEnabled(false);

        rvCategorySub = (RecyclerView) v.findViewById(R.id.rvCategorySub);
        rvCategorySub.setHasFixedSize(true);
        rvCategorySub.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvCategorySub.setNestedScrollingEnabled(false);

//SubCategory Search List
        rvCategorySubSearch = (RecyclerView) v.findViewById(R.id.rvCategorySubSearch);
        // The host also gets the search grid, alongside the scroll container above.
        homePage.setRvCategorySubSearch(rvCategorySubSearch);
        rvCategorySubSearch.setHasFixedSize(true);
        rvCategorySubSearch.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvCategorySubSearch.setNestedScrollingEnabled(false);
        adpSearchSubCat = new SubCategoryAdapterRVSearch(getActivity(),
                listCategoryDetailsSearch);
        rvCategorySubSearch.setAdapter(adpSearchSubCat);

        // Resets the static list to only the all-areas label, so index 0 is valid before the area
        // response refills the list.
        mAreaList.clear();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            mAreaList.add(getResources().getString(R.string.AllArea));
        else
            mAreaList.add(getResources().getString(R.string.AllArea_Arabic));

        /*get translated string from xml according to the arabic and english */
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            // Both the offline message and the host search hint follow the selected language.
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
            homePage.edtSearch.setHint(getString(R.string.search_by_category_en));
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
            homePage.edtSearch.setHint(getString(R.string.search_by_category_ar));
        }

        // Same singleton the request paths below show and dismiss.
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        //get badge count from preferance

        SharedPreferences spInvoiceCountBadge = getActivity()
                .getSharedPreferences("Notification", Context.MODE_PRIVATE);

        // homecount is written as 0 and committed synchronously before it is read, so totalBadge
        // here always equals mInvoice_Count: 3 unread invoices give a badge of 3, and 0 removes
        // the badge.
        SharedPreferences.Editor ei = spInvoiceCountBadge.edit();
        ei.putInt("homecount", 0);
        ei.commit();

        int totalBadge = mInvoice_Count + spInvoiceCountBadge.getInt("homecount", 0);

        // for show badge count
        if (totalBadge > 0) {
            ShortcutBadger.applyCount(getActivity(), totalBadge);
        } else {
            ShortcutBadger.removeCount(getActivity());
        }

        // Connectivity is checked once here; offline means an alert is shown and no category
        // request is made, so the grids stay empty.
        final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (!Constants.isNetworkOnline(connectivityManager))
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        else {
            // Showing the dialog is wrapped so that an exception while showing it does not stop
            // the request below.
            try {
                mCustomProgressDialog.show(getActivity(), "Please wait", "Loading...");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The response arrives in this class's success or failure method.
            MainCategoryAPI.getInstance().Callresponse(this, mLang_sharedpref);

        }

        // The host activity must implement OnSubmitedListener2, or the cast in this click throws.
        mAllCategoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((OnSubmitedListener2) getActivity()).onGoToAllCategories();

            }

        });

		/*
         * Spinner Item Selection Listener
		 */
        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The position indexes mAreaList directly, e.g. position 2 stores the third entry and
            // the string "2".
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                mAreaValue = mAreaList.get(position);
                mAreaValuePosition = String.valueOf(position);

            }

            // With nothing selected, the area falls back to the all-areas label and an empty
            // position.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mAreaValue = mAreaList.get(0);
                mAreaValuePosition = "";

            }
        });

		/*
		 * Listener for search textbox to fetch search suggestions
		 */
        mSearch.addTextChangedListener(new SearchTextWatcher());

		/*
		 * find_category find listener
		 */

        mFindButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Text is trimmed; whitespace-only input becomes "".
                String mSearchText_Find = mSearch.getText()
                        .toString().trim();

                if (mSearchText_Find == null || mSearchText_Find.isEmpty())
                    mSearchText_Find = "";

                // Matches the same literal labels CallAreaList inserts at index 0; picking either
                // clears the value and position, so the activity receives "" instead of "0".
                if (mAreaValue.equalsIgnoreCase("All Areas") ||
                        mAreaValue.equalsIgnoreCase("كل المناطق")) {
                    mAreaValue = "";
                    mAreaValuePosition = "";
                }
                // Sends the search text, area position and stored language code to the search
                // activity.
                Intent mSearch_Intent = new Intent(getActivity(),
                        SearchCompanyAndIndividualActivity.class);
                mSearch_Intent.putExtra("mSearchText", mSearchText_Find);
                mSearch_Intent.putExtra("mAreaValuePosition", mAreaValuePosition);
                mSearch_Intent.putExtra("mLang_sharedpref", mLang_sharedpref);
                startActivity(mSearch_Intent);
            }

        });

        // when we click the search editext set the boolean variable mEditing to false

        mSearch.setOnClickListener(new View.OnClickListener() {
            // Re-enables suggestion fetching after a pick, but only when the box already has text.
            @Override
            public void onClick(View v) {
                if (mSearch.getText().toString().trim().length() > 0)
                    mEditing = false;
            }
        });

        // Clears the host's stored search text and field, hides the search grid and close button,
        // shows the category page again, and hides the keyboard. The setText("") also fires
        // mEdtSearchWatcher, which for empty text only hides the close button.
        homePage.ivSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homePage.edtSearchTextSubCat = "";
                homePage.edtSearch.setText("");
                homePage.ivSearchClose.setVisibility(View.GONE);
                rvCategorySubSearch.setVisibility(View.GONE);
                nestSvCat.setVisibility(View.VISIBLE);
                FixItApplication.getInstance().setKeyboardHide(homePage.edtSearch);
            }
        });

        // Watches the host toolbar field, not the local AutoCompleteTextView.
        mEdtSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts its own request. Only the response to the latest
                // request updates the grid.
                getCategorySearch(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Removed again in onDestroyView.
        homePage.edtSearch.addTextChangedListener(mEdtSearchWatcher);

        return v;
    }

    /**
     * Detaches the watcher from the host field so later typing does not reach this fragment's
     * destroyed views; the null checks cover a view that was never fully created.
     */
    @Override
    public void onDestroyView() {
        if (homePage != null && mEdtSearchWatcher != null)
            homePage.edtSearch.removeTextChangedListener(mEdtSearchWatcher);
        super.onDestroyView();
    }

    /*Get All SubCategory through Search*/
    private void getCategorySearch(final String edtSearchTextSubCat) {
        // Empty or whitespace-only input makes no request and only hides the close button; the
        // search grid and scroll view keep their current visibility.
        if (edtSearchTextSubCat.length() == 0) {
            homePage.ivSearchClose.setVisibility(View.GONE);
            return;
        }

        // Switches to search mode right away, before any response arrives.
        homePage.ivSearchClose.setVisibility(View.VISIBLE);
        rvCategorySubSearch.setVisibility(View.VISIBLE);
        nestSvCat.setVisibility(View.GONE);

        // Saved on the host so it knows the current search text.
        homePage.edtSearchTextSubCat = edtSearchTextSubCat;
        // Taken from the current language selection: English sends "1", Arabic sends "2".
        final String mLanguage = Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH
                ? "1" : "2";

        // Uses the retrofit2 client, unlike the other requests in this class, which use retrofit 1
        // callbacks.
        Call<SubCategorySearchReps> mCall = RetrofitClient.getSOService()
                .getCategorySearch(mLanguage, edtSearchTextSubCat);

        // Stored before enqueue so the response can compare its call with the newest one.
        mSearchCall = mCall;
        mCall.enqueue(new retrofit2.Callback<SubCategorySearchReps>() {
            @Override
            public void onResponse(Call<SubCategorySearchReps> call,
                                   Response<SubCategorySearchReps> response) {
                // Example: typing "pl" then "plu" sends two calls; if the "pl" response comes
                // after "plu" was sent, its call is no longer mSearchCall and it is dropped.
                // Unsuccessful responses are ignored too.
                if (call == mSearchCall && response.isSuccessful()) {
                    SubCategorySearchReps mSearchReps = response.body();
                    if (mSearchReps != null) {
                        // Replaced in place because the adapter holds this exact list.
                        listCategoryDetailsSearch.clear();
                        listCategoryDetailsSearch.addAll(mSearchReps.getCategory_details());
                        adpSearchSubCat.notifyDataSetChanged();
                    }
                }
            }

            // Failures are ignored, so the grid keeps its previous results.
            @Override
            public void onFailure(Call<SubCategorySearchReps> call, Throwable t) {

            }
        });
    }

    /**
     * Loads area names into the spinner; in this class it is started only after main categories
     * load successfully.
     */
    private void CallAreaList() {
        AreaListAPI.getInstance().Callresponse(mLang_sharedpref,
                new Callback<AreaListAPI.ResponseAreaListAPI>() {
                    @Override
                    public void success(
                            AreaListAPI.ResponseAreaListAPI headerAreaListAPI,
                            retrofit.client.Response response) {
                        // Status 1 means success; any other status shows the server message as a
                        // toast.
                        int mStatus = headerAreaListAPI.getStatus();
                        if (mStatus == 1) {
                            // Cleared and restarted with the literal all-areas label, which the
                            // Find button compares against.
                            mAreaList.clear();

                            /* add the "all areas" entry according to the arabic and english */
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                                mAreaList.add("All Areas");
                            else
                                mAreaList.add("كل المناطق");

                            // Response order is kept, so spinner position n (n ≥ 1) is response
                            // entry n - 1; e.g. position 1 is the first area returned.
                            for (int index = 0; index < headerAreaListAPI.getAreaList()
                                    .size(); index++) {
                                String area_name = headerAreaListAPI.getAreaList()
                                        .get(index).getArea_name();
                                mAreaList.add(area_name);
                            }

                            // Any exception while building or setting the adapter is printed
                            // instead of thrown.
                            try {

                                // The list holds at least the all-areas label here, so this check
                                // always passes.
                                if (mAreaList != null && mAreaList.size() > 0) {

                                    ArrayAdapter<String> spinner_area_Adapter_firstArea = null;

                                    spinner_area_Adapter_firstArea = new ArrayAdapter<String>(
                                            getActivity(),
                                            R.layout.simplerow, mAreaList);

                                    mAreaSpinner.setAdapter(spinner_area_Adapter_firstArea);

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getActivity(),
                                    headerAreaListAPI.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                    // On failure the error is printed and the spinner keeps whatever adapter it
                    // had.
                    @Override
                    public void failure(RetrofitError error) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Handles the main category response; the dialog is dismissed first, whatever the outcome.
     */
    @Override
    public void success(MainCategoryAPI.ResponseMainCategoryApi headerAPI, retrofit.client.Response response) {
        mCustomProgressDialog.dismiss();
        // A non-empty list fills the grid; a non-null response with an empty list shows its server
        // message; a null response only closes the dialog.
        if (headerAPI != null && headerAPI.getCategory_details().size() > 0) {

            mCategoryDetailAPi_maincategory.clear();

            mCategoryDetailAPi_maincategory.addAll(headerAPI.getCategory_details());

            // Reset first so a response with no numbers leaves it empty; with two or more numbers
            // only the first is used.
            homePage.getCustomer_care_number_fixit = "";
            List<MainCategoryAPI.customer_care_number> customer_care_numbers =
                    headerAPI.getCustomer_care_number();

            if (customer_care_numbers != null && customer_care_numbers.size() > 0)
                homePage.getCustomer_care_number_fixit =
                        headerAPI.getCustomer_care_number().get(0).getCustomer_care_number();

            if (mCategoryDetailAPi_maincategory != null
                    && mCategoryDetailAPi_maincategory.size() > 0) {

                // The first category is selected by default and its id drives the first
                // subcategory load.
                mMainCategory_Id = "";

                mMainCategory_Id = mCategoryDetailAPi_maincategory.get(0).getCategory_id();

                mCategoryDetailAPi_maincategory.get(0).setSelected(true);

                // Passes false because no dialog is needed here; the main request's dialog was
                // just dismissed. mMainCategory_Id must be set before this call.
                setSubCategoryList(false);

                // Built over the static list so selection changes made in click handlers show on
                // rebind.
                CategoryAdapterMainCategoryRV headerSliderImageAdapter =
                        new CategoryAdapterMainCategoryRV(getActivity(),
                                mCategoryDetailAPi_maincategory);

                rvCategory.setAdapter(headerSliderImageAdapter);

//Call Area List
                CallAreaList();

            }
            else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                Toast.makeText(getActivity(),
                        getString(R.string.DataNoFoundTxt),
                        Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(),
                        getString(R.string.DataNoFoundTxt_Arabic),
                        Toast.LENGTH_SHORT).show();

        } else if (headerAPI != null) {
            // Server message for a response that has no category details.
            Toast.makeText(getActivity(), headerAPI.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The activity check covers a response that arrives after the fragment has been detached.
     */
    @Override
    public void failure(RetrofitError error) {
        // On failure the dialog is closed and the network message is shown; the grid stays empty.
        mCustomProgressDialog.dismiss();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /* Text watcher that loads search suggestions */
    private class SearchTextWatcher implements TextWatcher {

        /**
         * Creating a watcher turns suggestion fetching back on.
         */
        public SearchTextWatcher() {
            mEditing = false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * Three cases: non-empty text with mEditing false fetches suggestions; non-empty text with
         * mEditing true (text set from a pick) does nothing; empty text hides the list and
         * restores the other controls.
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (s.length() > 0 && !mEditing) {

                // Connectivity is checked on every text change, so offline typing shows the alert
                // each time.
                final ConnectivityManager connectivityManager =
                        (ConnectivityManager) getActivity()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (!Constants.isNetworkOnline(connectivityManager))
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                else {
					/*
					 * HomePage Search Suggestion
					 * 
					 * @param: language, searchstr
					 */
                    HomePageSearchSuggestionsAPI.getInstance().Callresponse(mLang_sharedpref,
                            s.toString(),
                            new Callback<HomePageSearchSuggestionsAPI
                                    .ResponseHomePageSearchSuggestionsAPI>() {

                                @Override
                                public void success(
                                        HomePageSearchSuggestionsAPI .ResponseHomePageSearchSuggestionsAPI
                                                headerSearchSuggestionsAPI, retrofit.client.Response response) {
                                    // Status 1 means success; anything else shows the server
                                    // message.
                                    int mStatus = headerSearchSuggestionsAPI.getStatus();
                                    if (mStatus == 1) {
                                        // Copied into an array for the ArrayAdapter below, in the
                                        // same order.
                                        final List<String> valuesList =
                                                headerSearchSuggestionsAPI.getSuggestion_list();
                                        final String[] values = new String[valuesList.size()];
                                        for (int i = 0; i < valuesList.size(); i++) {
                                            values[i] = valuesList.get(i);
                                        }

                                        // Suggestions take the space of the spinner, Find and All
                                        // Categories controls; an empty result brings those
                                        // controls back.
                                        if (valuesList.size() > 0) {

                                            mSuggectionListView.setVisibility(View.VISIBLE);
                                            mAreaSpinner.setVisibility(View.GONE);
                                            mFindButton.setVisibility(View.GONE);
                                            mAllCategoryButton.setVisibility(View.GONE);

                                            if (values != null) {
                                                try {
                                                    ArrayAdapter<String>MSearchListviewadapter = null;

                                                    MSearchListviewadapter =
                                                            new ArrayAdapter<String>(getActivity(),
                                                                    R.layout.simplerow, values);

                                                    mSuggectionListView.setAdapter(MSearchListviewadapter);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        } else {

                                            mSuggectionListView.setVisibility(View.GONE);
                                            mAreaSpinner.setVisibility(View.VISIBLE);
                                            mFindButton.setVisibility(View.VISIBLE);
                                            mAllCategoryButton.setVisibility(View.VISIBLE);
                                        }

                                        // Set again on every successful response, capturing that
                                        // response's list, so a clicked position indexes the
                                        // suggestions currently shown.
                                        mSuggectionListView.setOnItemClickListener(
                                                new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(
                                                            AdapterView<?> parent,
                                                            View view,
                                                            int position, long id) {
                                                        // Must be set before setText, so the
                                                        // afterTextChanged that setText triggers skips the
                                                        // fetch.
                                                        mEditing = true;
                                                        mSearchValue = valuesList.get(position);

                                                        // Puts the picked suggestion into the box, which
                                                        // triggers afterTextChanged with mEditing already
                                                        // true.
                                                        mSearch.setText(mSearchValue);

                                                        // After a pick the list is hidden and the spinner,
                                                        // Find and All Categories controls return.
                                                        mSuggectionListView.setVisibility(View.GONE);
                                                        mAreaSpinner.setVisibility(View.VISIBLE);
                                                        mFindButton.setVisibility(View.VISIBLE);
                                                        mAllCategoryButton.setVisibility(View.VISIBLE);

                                                    }

                                                });

                                    } else {
                                        // Non-success status: the server's message is shown and
                                        // the current list is left unchanged.
                                        Toast.makeText(getActivity(),
                                                headerSearchSuggestionsAPI.getMessage(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Closes the shared dialog and prints the error; the
                                    // suggestion list stays as it is.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                }
                            });

                }
            } else if (s.length() == 0) {

                // Clearing the box restores the normal controls without a request.
                mSuggectionListView.setVisibility(View.GONE);
                mAreaSpinner.setVisibility(View.VISIBLE);
                mFindButton.setVisibility(View.VISIBLE);
                mAllCategoryButton.setVisibility(View.VISIBLE);

            }

        }

    }

    /* MAIN Category Adapter */
    public class CategoryAdapterMainCategoryRV extends
            RecyclerView.Adapter<CategoryAdapterMainCategoryRV.ViewHolder> {
        /**
         * Usually the static main category list, as passed by success.
         */
        private Context context;
        private ArrayList<MainCategoryAPI.Category_detail> mCategoryList;

        /**
         * Values accepted by flipImage; other values make it return null.
         */
        public final int FLIP_VERTICAL = 1;
        public final int FLIP_HORIZONTAL = 2;
        private Resources resources;

        public CategoryAdapterMainCategoryRV(Context context,
                                             ArrayList<MainCategoryAPI.Category_detail> mCategoryList) {

            this.context = context;
            this.mCategoryList = mCategoryList;

            // Any exception while initializing the image loader is printed so adapter creation
            // continues.
            try {
                ImageLoader.getInstance().init(
                        ImageLoaderConfiguration.createDefault(context));
            } catch (Exception e) { e.printStackTrace(); }

            resources = getResources();

        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_row_item_category_gridview,
                            parent, false);

            ViewHolder viewHolder = new ViewHolder(layoutView);

            return viewHolder;

        }

        @Override
        public int getItemCount() {
            return mCategoryList.size();
        }

        /**
         * Mirrors the bitmap by scaling one axis by -1, e.g. FLIP_HORIZONTAL turns a left-pointing
         * icon right-pointing; the copy is filtered. Any other type returns null.
         */
        public Bitmap flipImage(Bitmap src, int type) {
            Matrix matrix = new Matrix();
            if (type == FLIP_VERTICAL) {
                matrix.preScale(1.0f, -1.0f);
            } else if (type == FLIP_HORIZONTAL) {
                matrix.preScale(-1.0f, 1.0f);
            } else {
                return null;
            }

            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }

        /**
         * Rows are recycled, so both branches set the border and padding: the selected item gets
         * the border and 15 px padding, and others are reset to none and 0.
         */
        @Override
        public void onBindViewHolder(final ViewHolder drawerHolder, final int position) {

            MainCategoryAPI.Category_detail detail = mCategoryList.get(position);

            boolean isSelected = detail.isSelected();

            if(isSelected) {
                drawerHolder.viewLinCatBgParent.setBackgroundResource(R.drawable.category_border);
                drawerHolder.viewLinCatBgParent.setPadding(15, 15, 15, 15);
            } else {
                drawerHolder.viewLinCatBgParent.setBackgroundResource(0);
                drawerHolder.viewLinCatBgParent.setPadding(0, 0, 0, 0);
            }

            // The main category name is shown as the API returns it, in either language.
            drawerHolder.txtTitle.setText(detail.getCategory_name());

            // URL of the category image, loaded below.
            String layout = detail.getCategory_image();

            // Load image, decode it to Bitmap and return Bitmap to callback

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                // English loads the image straight into the view.
                Glide.with(context)
                        .load(layout)
                        .into(drawerHolder.layout);
            } else {
                // For Arabic the image is loaded as a bitmap and shown mirrored horizontally.
                Glide.with(context)
                        .load(layout)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<?
                                    super Bitmap> glideAnimation) {

                                // Only a non-null bitmap is set on the view.
                                if (resource != null) {
                                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                                        drawerHolder.layout.setImageBitmap(resource);
                                    else
                                        drawerHolder.layout.setImageBitmap(flipImage(resource, FLIP_HORIZONTAL));
                                }
                            }
                        });

            }

            // The click reads from the static list at the bound position, clears every selected
            // flag, marks this item, and rebinds all rows so only one border shows.
            drawerHolder.viewLinCatBg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mMainCategory_Id = "";
                    mMainCategory_Id = mCategoryDetailAPi_maincategory.get(position).getCategory_id();

                    for (MainCategoryAPI.Category_detail detail : mCategoryDetailAPi_maincategory) {
                        detail.setSelected(false);
                    }

                    mCategoryDetailAPi_maincategory.get(position).setSelected(true);

                    notifyDataSetChanged();

                    // The subcategory request, with its progress dialog, starts 250 ms after the
                    // click, on the thread that created the Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            setSubCategoryList(true);

                        }
                    }, 250);
                }
            });

        }

        /**
         * viewLinCatBgParent carries the selection border and viewLinCatBg receives clicks.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTitle;
            private ImageView layout;
            private View viewLinCatBg, viewLinCatBgParent;

            public ViewHolder(View itemView) {
                super(itemView);

                txtTitle = (TextView) itemView.findViewById(R.id.category_name);
                layout = (ImageView) itemView.findViewById(R.id.gridview_layout);

                viewLinCatBgParent = itemView.findViewById(R.id.viewLinCatBgParent);
                viewLinCatBg = itemView.findViewById(R.id.viewLinCatBg);

            }

        }

    }

    /**
     * Requests subcategories for mMainCategory_Id. Clicks pass true to show a dialog; the first
     * load from success passes false. Each successful response sets a new adapter on
     * rvCategorySub.
     */
    private void setSubCategoryList(final boolean isProgressEnb) {

        if(isProgressEnb) {
            // Fetched again from the singleton before showing the dialog.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
        }

        SubCategoryAPI.getInstance().Callresponse(mMainCategory_Id, mLang_sharedpref,
                new Callback<SubCategoryAPI.ResponseSubCategoryAPI>() {

            @Override
            public void success(SubCategoryAPI.ResponseSubCategoryAPI subcategoryAPI, retrofit.client.Response response) {

                // The dialog is dismissed only when this call showed it.
                if(isProgressEnb)
                    mCustomProgressDialog.dismiss();

                // A null list shows the no-data toast; an empty list sets an adapter with zero
                // items, which clears the grid.
                List<SubCategoryAPI.Category_detail> categoryDetails = subcategoryAPI.getCategory_details();

                if (categoryDetails != null) {

                    SubCategoryListviewAdapterRV headerSliderImageAdapter =
                            new SubCategoryListviewAdapterRV(getActivity(), categoryDetails);

                    rvCategorySub.setAdapter(headerSliderImageAdapter);

                } else if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                    Toast.makeText(getActivity(),
                            R.string.DataNoFoundTxt,
                            Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(),
                            R.string.DataNoFoundTxt_Arabic,
                            Toast.LENGTH_SHORT).show();

            }

            @Override
            public void failure(RetrofitError error) {
                // Failure closes the dialog if shown and prints the error; the previous
                // subcategories stay visible.
                if(isProgressEnb)
                    mCustomProgressDialog.dismiss();

                error.printStackTrace();
            }
        });

    }


    /* SUB Category list View Adapter */
    public class SubCategoryListviewAdapterRV extends
            RecyclerView.Adapter<SubCategoryListviewAdapterRV.ViewHolder> {

        private Context context;
        /**
         * Backing list from one subcategory response; a new adapter is created for each response.
         */
        private List<SubCategoryAPI.Category_detail> mSubCategoryDetails;

        public SubCategoryListviewAdapterRV(final Context context,
                                            List<SubCategoryAPI.Category_detail> mSubCategoryDetails) {

            this.context = context;
            this.mSubCategoryDetails = mSubCategoryDetails;

            // Get singleton instance of ImageLoader
            try {
                // Same guarded image loader initialization as the main category adapter.
                ImageLoader.getInstance().init(
                        ImageLoaderConfiguration.createDefault(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Uses the same row layout as the search adapter.
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_row_item_subcategory_listview,
                            parent, false);

            ViewHolder viewHolder = new ViewHolder(layoutView);

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Number of subcategories in this response.
            return mSubCategoryDetails.size();
        }

        /**
         * Shows the English or Arabic name. A non-empty icon is loaded through LoadImage;
         * otherwise any pending Glide load is cancelled and the image cleared, so a recycled row
         * does not keep an old icon.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final SubCategoryAPI.Category_detail category_detail = mSubCategoryDetails.get(position);

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                holder.txtTitle.setText(category_detail.getCategory_name());
            else
                holder.txtTitle.setText(category_detail.getCategory_name_arabic());

            if (category_detail.getCategory_icon() != null
                    && !category_detail.getCategory_icon().isEmpty())
                LoadImage.getInstance(context).ShowImage(category_detail.getCategory_icon(), holder.txtImage);
            else {
                Glide.clear(holder.txtImage);
                holder.txtImage.setImageDrawable(null);
            }

            // Hides the keyboard, then opens CompanyAndIndividualFragment with the main and
            // subcategory ids. The fragment is added on top of the container and put on the back
            // stack, so Back returns to this screen.
            holder.linSubCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homePage.edtSearch != null)
                        FixItApplication.getInstance().setKeyboardHide(homePage.edtSearch);
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("mCategoryId", category_detail.getMain_category_id());
                    bundle.putString("mSubCategoryId", category_detail.getCategory_id());
                    bundle.putString("from", "SubCategory");

                    FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                    CompanyAndIndividualFragment fragment = new CompanyAndIndividualFragment();
                    fragment.setArguments(bundle);

                    fragmentManager.beginTransaction()
                            .add(R.id.container, fragment, "CompanyAndIndividualFragment")
                            .addToBackStack("CompanyAndIndividualFragment")
                            .commit();
                }
            });

        }

        /**
         * Row views for a subcategory; the same ids are looked up in the search adapter's holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTitle;
            private ImageView txtImage;
            private LinearLayout linSubCat;
            private ProgressBar pbar;

            public ViewHolder(View itemView) {
                super(itemView);

                linSubCat = (LinearLayout) itemView.findViewById(R.id.linSubCat);
                txtTitle = (TextView) itemView.findViewById(R.id.subcategory_name);
                txtImage = (ImageView) itemView.findViewById(R.id.subcategory_image_listview);
                pbar = (ProgressBar) itemView.findViewById(R.id.progress);

            }

        }
    }

    /* SUB Category search result Adapter */
    public class SubCategoryAdapterRVSearch extends
            RecyclerView.Adapter<SubCategoryAdapterRVSearch.ViewHolder> {

        private Context context;
        /**
         * The fragment's listCategoryDetailsSearch, which search responses change in place.
         */
        private List<SubCategorySearchReps.CategoryDetailsBean> listCategoryDetailsBean;

        public SubCategoryAdapterRVSearch(final Context context,
                                            List<SubCategorySearchReps.CategoryDetailsBean> listCategoryDetailsBean) {

            this.context = context;
            this.listCategoryDetailsBean = listCategoryDetailsBean;

            // Get singleton instance of ImageLoader
            try {
                // Same guarded image loader initialization as the other adapters.
                ImageLoader.getInstance().init(
                        ImageLoaderConfiguration.createDefault(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Uses the same row layout as the subcategory adapter.
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_row_item_subcategory_listview,
                            parent, false);

            ViewHolder viewHolder = new ViewHolder(layoutView);

            return viewHolder;
        }

        @Override
        public int getItemCount() {
            // Size of the shared search list at the moment of the call.
            return listCategoryDetailsBean.size();
        }

        /**
         * Binds the same way as the subcategory adapter: the name by language, and the icon loaded
         * or cleared for recycled rows.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final SubCategorySearchReps.CategoryDetailsBean category_detail =
                    listCategoryDetailsBean.get(position);

            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                holder.txtTitle.setText(category_detail.getCategory_name());
            else
                holder.txtTitle.setText(category_detail.getCategory_name_arabic());

            if (category_detail.getCategory_icon() != null
                    && !category_detail.getCategory_icon().isEmpty())
                LoadImage.getInstance(context).ShowImage(category_detail.getCategory_icon(), holder.txtImage);
            else {
                Glide.clear(holder.txtImage);
                holder.txtImage.setImageDrawable(null);
            }

            // Same navigation as a subcategory tap, using the ids from the search result.
            holder.linSubCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homePage.edtSearch != null)
                        FixItApplication.getInstance().setKeyboardHide(homePage.edtSearch);

                    Bundle bundle = new Bundle();
                    bundle.putString("mCategoryId", category_detail.getMain_category_id());
                    bundle.putString("mSubCategoryId", category_detail.getCategory_id());
                    bundle.putString("from", "SubCategory");

                    FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                    CompanyAndIndividualFragment fragment = new CompanyAndIndividualFragment();
                    fragment.setArguments(bundle);

                    fragmentManager.beginTransaction()
                            .add(R.id.container, fragment, "CompanyAndIndividualFragment")
                            .addToBackStack("CompanyAndIndividualFragment")
                            .commit();
                }
            });

        }

        /**
         * Row views for a search result, found by the same ids as the subcategory holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTitle;
            private ImageView txtImage;
            private LinearLayout linSubCat;
            private ProgressBar pbar;

            public ViewHolder(View itemView) {
                super(itemView);

                linSubCat = (LinearLayout) itemView.findViewById(R.id.linSubCat);
                txtTitle = (TextView) itemView.findViewById(R.id.subcategory_name);
                txtImage = (ImageView) itemView.findViewById(R.id.subcategory_image_listview);
                pbar = (ProgressBar) itemView.findViewById(R.id.progress);

            }

        }
    }

    /**
     * Callback contract for a category list click, passing a subcategory id.
     */
    public interface OnSubmitedListener {
        void onCategoryListClick(String SubCategory_Id);
    }

    /**
     * The host activity must implement this for the All Categories button.
     */
    public interface OnSubmitedListener2 {
        void onGoToAllCategories();
    }

    /* Category search click interface */
    public interface OnSubmitedListener1 {
        /**
         * Callback contract for a search click, carrying the search text and the area name and
         * code.
         */
        void onCategorySearchClick(String SearchText, String Area_Name,
                                   String Area_Code);
    }

}
