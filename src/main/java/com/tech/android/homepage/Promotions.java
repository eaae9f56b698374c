/*
 * Shows promotion banners from a remote service in a staggered grid and opens a detail screen for
 * a tapped banner. onCreateView sets up the host activity's toolbar and reads the stored language
 * and user values from shared preferences. If the network is up, it then requests promotions,
 * fills the static myprodetailsare list and the parallel strImages list, and rebuilds the grid
 * adapter over strImages. A filter icon on the host loads area, language and nationality choices
 * into paired name and id lists, and ShowPOpUp binds these to spinners in a popup whose selections
 * update the m…Value fields. The detail screen gets only the tapped position, so myprodetailsare
 * must stay in the same order as strImages.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.tech.android.adapters.SampleAdapter;
import com.tech.android.parsemethods.FilterSpinnerLoadAPI;
import com.tech.android.parsemethods.PromotionsAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.myprodetails;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as its own scroll and item click listener for the grid; both are registered in
 * onCreateView.
 */
public class Promotions extends Fragment implements AbsListView.OnScrollListener ,AdapterView.OnItemClickListener
{
    private StaggeredGridView mGridView;
    /**
     * Set by onScroll once the last visible item reaches the end of the grid, and cleared only by
     * onLoadMoreItems.
     */
    private boolean mHasRequestedMore;
    private SampleAdapter mAdapter;
    private ArrayList<String> mData;
    private HomePage homePage;

    /**
     * Static, so it outlives this fragment instance. Index i here matches grid position i because
     * each loop step appends to this list and to strImages together, and onItemClick passes on
     * nothing but that position.
     */
    public static ArrayList<myprodetails> myprodetailsare = new ArrayList<myprodetails>();
    /**
     * Inflated once in onCreateView and reused by every ShowPOpUp call, so each new PopupWindow
     * wraps the same views.
     */
    private View mPopuplayout;
    private CustomProgressDialog mCustomProgressDialog;

    private PopupWindow popupWindow;
    /**
     * Opened in onCreateView under the MyPREFERENCES name; the public key strings below select the
     * stored values.
     */
    public SharedPreferences sharedpreferences;
    public String MyPREFERENCES = "MyPrefs";
    public String EMAIL = "Email";
    public String PASSWORD = "Password";
    public String REGISTERID = "RegisterId";
    public String LANGUAGE_KEY = "language";
    public String USERID = "User_id";
    public String mUserId_sharedpref;
    public String mLang_sharedpref, mPassword_sharedpref;
    public SharedPreferences.Editor editor;
    /**
     * Holds the mobile_ads value of each advert, in response order, and is the list the grid
     * adapter shows.
     */
    public ArrayList<String> strImages=new ArrayList<>();
    public ArrayList<Bitmap> mBannerBitmap=new ArrayList<>();

    private String NetworkMessage;

    /**
     * Names and ids are parallel lists: entry i of a spinner's name list pairs with entry i of the
     * matching id list, which the selection listeners read by position.
     */
    private ArrayList<String> mAreaList=new ArrayList<>();
    private ArrayList<String> mLanguageList=new ArrayList<>();
    private ArrayList<String> mNationalityList=new ArrayList<>();
    private ArrayList<Integer> mAreaIdList=new ArrayList<>();
    private ArrayList<String> mLanguageIdList=new ArrayList<>();
    private ArrayList<String> mNationalityIdList=new ArrayList<>();

    /**
     * Current filter choices kept as strings; "0" is both the starting value and what
     * onNothingSelected restores.
     */
    private String mAreaValue="0";
    private String mLanguageValue="0";
    private String mNationalityValue="0";
    private String mRatingStarValue="0";


    private ArrayAdapter<String> AreaAdapter;
    private ArrayAdapter<String> LanguageAdapter;
    private ArrayAdapter<String> NationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view=inflater.inflate(R.layout.activity_promotions, container, false);

        mGridView = (StaggeredGridView) view.findViewById(R.id.grid_view);


        // The first adapter wraps a still-empty strImages; the promotions response replaces it
        // with a new one.
        mAdapter = new SampleAdapter(getActivity(), android.R.layout.simple_list_item_1,strImages);

        // The cast requires the host activity to be HomePage; its public toolbar views are shown
        // or hidden for this screen.
        homePage=(HomePage)getActivity();
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.VISIBLE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");

        mGridView.setAdapter(mAdapter);
        mGridView.setOnScrollListener(this);
        mGridView.setOnItemClickListener(this);


        // The language falls back to "1" when nothing is stored; the password and user id fall
        // back to null.
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        mCustomProgressDialog=new CustomProgressDialog();

        // The popup layout is inflated here rather than per opening, so the same controls serve
        // every ShowPOpUp call.
        mPopuplayout=inflater.inflate(R.layout.filter_popup,(ViewGroup)view.findViewById(R.id.popup_element));

        // Any open popup is closed first. The popup is then shown from the lists already loaded,
        // or the choices are fetched before it is shown.
        homePage.ivFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindow!= null && popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }

                // Only the area id list is checked to decide whether choices are loaded. After a
                // load that returned 5 areas, later clicks skip the network call. If a load
                // returned 0 areas, every click fetches again.
                if(mAreaIdList.size()>0)
                {
                    ShowPOpUp();
                }else
                {
                    // Swaps the dialog field for the instance returned by getInstance before
                    // showing it.
                    mCustomProgressDialog=CustomProgressDialog.getInstance();
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    FilterSpinnerLoadAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>()
                    {
                        @Override
                        public void success(FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responsePromotionsAPI, Response response)
                        {

                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing())
                            {
                                mCustomProgressDialog.dismiss();
                            }

                            // Status 1 means the choices arrived. Any other value shows the
                            // server's message as a toast, and no popup opens.
                            int statzus = responsePromotionsAPI.getStatus();

                            if (statzus == 1)
                            {
                                // All six lists are cleared before refilling, so a repeated load
                                // neither duplicates entries nor shifts names against their ids.
                                mAreaList.clear();
                                mAreaIdList.clear();
                                mLanguageList.clear();
                                mLanguageIdList.clear();
                                mNationalityList.clear();
                                mNationalityIdList.clear();

                                for (int i = 0; i < responsePromotionsAPI.getAreainfo().size(); i++)
                                {
                                    FilterSpinnerLoadAPI.Areainfo areainfo = responsePromotionsAPI.getAreainfo().get(i);

                                    String area_name = areainfo.getArea_name();
                                    mAreaList.add(area_name);

                                    Integer area_id = areainfo.getArea_id();
                                    mAreaIdList.add(area_id);
                                }


                                for (int i = 0; i < responsePromotionsAPI.getLanguageinfo().size(); i++)
                                {
                                    FilterSpinnerLoadAPI.Languageinfo languageinfo = responsePromotionsAPI.getLanguageinfo().get(i);

                                    String langusge_name = languageinfo.getLangusge_name();
                                    mLanguageList.add(langusge_name);

                                    String lang_id = languageinfo.getLang_id();
                                    mLanguageIdList.add(lang_id);
                                }

                                for (int i = 0; i < responsePromotionsAPI.getNationalityinfo().size(); i++)
                                {
                                    FilterSpinnerLoadAPI.Nationalityinfo nationalityinfo = responsePromotionsAPI.getNationalityinfo().get(i);

                                    String nation_name = nationalityinfo.getNation_name();
                                    mNationalityList.add(nation_name);

                                    String nation_id = nationalityinfo.getNation_id();
                                    mNationalityIdList.add(nation_id);
                                }

                                ShowPOpUp();

                            }else
                            {
                                Toast.makeText(getActivity(),responsePromotionsAPI.getMessage(),Toast.LENGTH_SHORT).show();
                            }

                        }

                        // On failure the dialog is closed and the error logged. The lists stay as
                        // they were, so an empty area list makes the next click retry.
                        @Override
                        public void failure(RetrofitError error)
                        {
                            if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing())
                            {
                                mCustomProgressDialog.dismiss();
                            }
                            error.printStackTrace();
                        }
                    });
                }

            }
        });

        // The alert text is picked from the language enum in Constants, while the alert call also
        // receives the stored language code.
        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH) {
            NetworkMessage=getString(R.string.ActivateNetworkTxt);
        }else {
            NetworkMessage=getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // With no connection only the alert is shown and no request is sent, so the grid keeps the
        // empty initial adapter.
        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)))
        {
            Constants.NetworkStatusAlert(NetworkMessage,getActivity(),mLang_sharedpref);
        }else
        {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

            PromotionsAPI.getInstance().Callresponse(mLang_sharedpref, new Callback<PromotionsAPI.ResponsemyPromotionsAPI>()
            {
                @Override
                public void success(PromotionsAPI.ResponsemyPromotionsAPI responseCategoryList, Response response)
                {
                    // Status 1 fills and shows the grid; any other status hides the grid.
                    Integer statzus = responseCategoryList.getStatus();

                    if (statzus == 1)
                    {
                        // The lists are cleared before refilling so that loading again does not
                        // append duplicates after the old adverts.
                        mBannerBitmap.clear();
                        myprodetailsare.clear();
                        strImages.clear();
                        int arrsize = responseCategoryList.getAdvertisment().size();
                        if (arrsize > 0)
                        {

                            for (int j = 0; j < responseCategoryList.getAdvertisment().size(); j++)
                            {
                                PromotionsAPI.Advertisment advertisment = responseCategoryList.getAdvertisment().get(j);
                                String banner_id = advertisment.getBanner_id();
                                String banner_name = advertisment.getBanner_name();
                                String banner_url = advertisment.getBanner_url();
                                String banner_view_count = advertisment.getBanner_view_count();

                                String mobile_ads = advertisment.getMobile_ads();
                                String mobile1 = advertisment.getMobile1();
                                String mobile2 = advertisment.getMobile2();
                                String mobile3 = advertisment.getMobile3();
                                String mobile4 = advertisment.getMobile4();
                                String phone_number1_text = advertisment.getPhone_number1_text();
                                String phone_number2_text = advertisment.getPhone_number2_text();
                                String phone_number3_text = advertisment.getPhone_number3_text();
                                String phone_number4_text = advertisment.getPhone_number4_text();

                                // If building a myprodetails throws, neither list gets that
                                // advert, which keeps both lists the same length and order. For
                                // adverts A, B and C where B fails, position 0 is A and position 1
                                // is C in both lists.
                                try {
                                    myprodetails myprodetails1 = new myprodetails(getActivity(),banner_id, banner_name, banner_view_count,  banner_url, mobile1, mobile2, mobile3, mobile4, phone_number1_text, phone_number2_text, phone_number3_text, phone_number4_text, mobile_ads);
                                    myprodetailsare.add(myprodetails1);
                                    strImages.add(mobile_ads);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        arrsize = responseCategoryList.getAdvertisment().size();

                        try {
                            mCustomProgressDialog.dismiss();
                            mGridView.setVisibility(View.VISIBLE);
                            // A fresh adapter over the refilled strImages is set on the grid. Any
                            // exception while doing so is only logged.
                            mAdapter = new SampleAdapter(getActivity(), android.R.layout.simple_list_item_1,strImages);
                            mGridView.setAdapter(mAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else
                    {
                        // For a non-success status the dialog is closed and the grid hidden; the
                        // lists were not cleared on this path.
                        mCustomProgressDialog.dismiss();
                        mGridView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure(RetrofitError error)
                {
                    // On failure the dialog is closed and the error logged; the grid keeps
                    // whatever adapter it had.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    /**
     * lastInScreen is one past the last visible index. With first 6, visible 4 and total 10 it is
     * 10, and 10 >= 10 sets the flag. An empty grid reports 0, 0, 0, which also sets it. Once set,
     * the flag blocks this check until it is cleared.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mHasRequestedMore)
        {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (lastInScreen >= totalItemCount)
            {
                mHasRequestedMore = true;
            }
        }
    }

    /**
     * Refreshes the grid from its adapter and clears the flag, so onScroll can raise it again at
     * the end of the grid.
     */
    private void onLoadMoreItems()
    {
        // notify the adapter that we can update now
        mAdapter.notifyDataSetChanged();
        mHasRequestedMore = false;
    }

    /**
     * Only the grid position travels in the intent, under the "position" key; it indexes
     * myprodetailsare and strImages alike.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        Intent imgdetails = new Intent(getActivity(), PromotionImageDetailsActivity.class);
        imgdetails.putExtra("position",i);
        getActivity().startActivity(imgdetails);
    }

    /**
     * Builds a new PopupWindow around the shared mPopuplayout on each call. It closes any popup
     * still showing first, so only one is on screen.
     */
    private void ShowPOpUp()
    {
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }

        // The final true makes the popup focusable, so the name field inside it can take keyboard
        // input.
        popupWindow = new PopupWindow(mPopuplayout,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        try {
            // If showing fails, the error is only logged and the code below still wires up the
            // controls.
            popupWindow.showAtLocation(mPopuplayout, Gravity.CENTER, 0, 0);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        final EditText mNameET=(EditText)mPopuplayout.findViewById(R.id.name_filter);
        final Spinner mLanguageSpinner=(Spinner)mPopuplayout.findViewById(R.id.language_filter);
        final Spinner mAreaSpinner=(Spinner)mPopuplayout.findViewById(R.id.area_filter);
        final Spinner mNationSpinner=(Spinner)mPopuplayout.findViewById(R.id.nationlaity_filter);
        final RatingBar mRatingFilter=(RatingBar)mPopuplayout.findViewById(R.id.ratingBar_filter);
        final TextView resetButton=(TextView)mPopuplayout.findViewById(R.id.resetbutton);
        final TextView filterButton=(TextView)mPopuplayout.findViewById(R.id.filterbutton);
        final ImageView closeButton=(ImageView)mPopuplayout.findViewById(R.id.close_btn_forgot);

        // The controls are reset on every opening, so earlier choices from the reused layout do
        // not carry over.
        mNameET.setText("");
        mLanguageSpinner.setSelection(0);
        mAreaSpinner.setSelection(0);
        mNationSpinner.setSelection(0);
        mRatingFilter.setRating(0f);

        mRatingFilter.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser)
            {
                // The star count is stored as text, so 3.5 stars becomes "3.5".
                mRatingStarValue = String.valueOf(rating);
            }
        });

        // An area adapter is built only when names exist. With an empty list, the spinner keeps
        // whatever adapter it already had.
        if (mAreaList.size()>0)
        {
            try {
                AreaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mAreaList);
                AreaAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAreaSpinner.setAdapter(AreaAdapter);
        }

        mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int i, long l)
            {
                // The chosen position is mapped through the parallel id list. With area ids [4,
                // 9], picking the second entry gives "9". Area ids are Integers, so they are
                // turned into text here.
                mAreaValue = String.valueOf(mAreaIdList.get(i));
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
                mAreaValue="0";
            }
        });

        // As with areas, a language adapter is built only when the name list is not empty.
        if (mLanguageList.size()>0)
        {
            try {
                LanguageAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mLanguageList);
                LanguageAdapter.setDropDownViewResource(R.layout.simplerow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLanguageSpinner.setAdapter(LanguageAdapter);
        }

        mLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int i, long l)
            {
                // Language ids are already strings, so they are stored as is.
                mLanguageValue = mLanguageIdList.get(i);
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
                mLanguageValue="0";
            }
        });

        // Unlike area and language, the nationality adapter is built even when its list is empty.
        try {
            NationAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mNationalityList);
            NationAdapter.setDropDownViewResource(R.layout.simplerow);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNationSpinner.setAdapter(NationAdapter);


        mNationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> arg0, View arg1,int i, long l)
            {
                // Position i maps to the id at the same index in mNationalityIdList.
                mNationalityValue = mNationalityIdList.get(i);
            }

            public void onNothingSelected(AdapterView<?> arg0)
            {
                mNationalityValue="0";
            }
        });

        // Close only dismisses the popup and leaves the m…Value fields holding their last
        // selections.
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (popupWindow != null && popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }
            }
        });

        // Reset puts the name, all three spinners and the rating back to their start; the spinner
        // listeners then record the ids at position 0.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mNameET.setText("");
                mLanguageSpinner.setSelection(0);
                mAreaSpinner.setSelection(0);
                mNationSpinner.setSelection(0);
                mRatingFilter.setRating(0f);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The popup is dismissed before the name is read. The EditText still holds its
                // text because the layout object is kept.
                if (popupWindow != null && popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                }

                // The name is trimmed of surrounding whitespace, so "  cafe " becomes "cafe".
                String mNameSearch=mNameET.getText().toString().trim();

                mCustomProgressDialog=CustomProgressDialog.getInstance();
                mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing())
                {
                    mCustomProgressDialog.dismiss();
                }
            }
        });
    }
}
