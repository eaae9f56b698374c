/*
 * Fragment that lists the sub categories of the main category chosen on HomePage. When its view is
 * built, it reads that category id from HomePage's static field and loads language, password and
 * user id from the "MyPrefs" preferences. It then either shows an offline alert or requests the
 * list through SubCategoryAPI behind a progress dialog. A successful reply fills the banner and
 * the list and is kept in static mSubCategoryDetails, which the row click later indexes. The back
 * button and row clicks are handed to the hosting activity through the two listener interfaces, so
 * the host must implement both.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tech.android.adapters.LoadImage;
import com.tech.android.adapters.SubCategoryListviewAdapter;
import com.tech.android.parsemethods.SubCategoryAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A simple {@link Fragment} subclass listing the sub categories
 * of the selected main category.
 */
public class SubCategories extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Last sub-category list received; it is static, so a newer reply from any instance replaces
     * it, and row clicks read from it by position.
     */
    public static List<SubCategoryAPI.Category_detail> mSubCategoryDetails;
    private ProgressBar pbar;
    private ImageView backbtn_subcategories;
    private ListView mSubCategoryListView;
    private SubCategoryListviewAdapter mSubCategoryListviewAdapter;

    private ImageView mbannerImage;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private String mMainCategoryId,m;
    /**
     * Id of the last tapped sub category, set just before the host is told to move on.
     */
    public static String mSubCategoryId;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String REGISTERID = "RegisterId";
    public static final String USERID = "User_id";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY ="language";
    public static SharedPreferences sharedpreferences;
    public static String mPassword_sharedpref;
    public static String mUserId_sharedpref;
    public static String mLang_sharedpref;
    // Editor for Shared preferences
    public static SharedPreferences.Editor editor;


    /**
     * Returns a fragment with no arguments bundle, so onCreate leaves mParam1 and mParam2 null.
     */
    public static SubCategories newInstance() {
        SubCategories fragment = new SubCategories();
        return fragment;
    }

    public SubCategories() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_subcategories, container, false);
        // Read at view creation, so HomePage must have set mMainCategory_Id before this view is
        // built; a later change is only seen when the view is rebuilt.
        mMainCategoryId = HomePage.mMainCategory_Id;
        mbannerImage  = (ImageView)view.findViewById(R.id.subcategory_banner);
        mSubCategoryListView = (ListView)view.findViewById(R.id.subcategory_listview);
        pbar = (ProgressBar)view.findViewById(R.id.progress);
        backbtn_subcategories = (ImageView)view.findViewById(R.id.backbtn_subcategories);
        sharedpreferences=getActivity().getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        editor=sharedpreferences.edit();
        // Falls back to "1" when no language is saved; this code is what the request sends, while
        // on-screen messages follow Constants.SelectedLanguage.
        mLang_sharedpref=sharedpreferences.getString(LANGUAGE_KEY,"1");
        mPassword_sharedpref=sharedpreferences.getString(PASSWORD,null);
        mUserId_sharedpref=sharedpreferences.getString(USERID,null);
        try {
            // Any exception from setting up the shared image loader is only logged, so the view is
            // still returned.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Any language other than English gets the Arabic text.
        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH){
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt);
        }else{
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // Offline: only the alert is shown and no request is made, so the list stays empty and no
        // row can be tapped.
        if(!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))){
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(),mLang_sharedpref);
        }else {
            // One shared progress dialog; each callback below dismisses it, so it closes on
            // success and on failure alike.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            SubCategoryAPI.getInstance().Callresponse(mMainCategoryId, mLang_sharedpref, new Callback<SubCategoryAPI.ResponseSubCategoryAPI>() {
                @Override
                public void success(final SubCategoryAPI.ResponseSubCategoryAPI _subCategoryApi, Response response) {
                    mCustomProgressDialog.dismiss();
                    // A reply that comes after the user left has no screen to fill.
                    if (getActivity() == null) {
                        return;
                    }
                    mSubCategoryDetails = _subCategoryApi.getCategory_details();
                    // A null list is treated as no data and gives the toast below; an empty list
                    // still builds an adapter with no rows.
                    if (mSubCategoryDetails != null) {
                        String mbannerImagePath = _subCategoryApi.getSub_category_banner();
                        // The banner is requested only for a non-empty path; otherwise the image
                        // view keeps what the layout gives it.
                        if (mbannerImagePath != null && !mbannerImagePath.isEmpty()) {
                            LoadImage.getInstance(getActivity()).ShowImage(mbannerImagePath, mbannerImage);
                        }
                        // The adapter gets the same list object the row click reads, so row n maps
                        // to element n.
                        mSubCategoryListviewAdapter = new SubCategoryListviewAdapter(getActivity(), mSubCategoryDetails);
                        mSubCategoryListView.setAdapter(mSubCategoryListviewAdapter);
                    } else {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            Toast.makeText(getActivity(), R.string.DataNoFoundTxt, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.DataNoFoundTxt_Arabic, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure dismisses the dialog, logs, and shows the network message. The
                    // list stays empty.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    // Skips the toast when the fragment is no longer attached, since there is then
                    // no activity to show it on.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        backbtn_subcategories.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast needs the host activity to implement OnSubmitedListener1; a host that
                // does not throws ClassCastException on tap.
                OnSubmitedListener1 mlistener = (OnSubmitedListener1) SubCategories.this.getActivity();
                mlistener.onSubCategoriesPageFinished();

            }
        });


        mSubCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the list handed to the adapter: tapping the third row gives
                // position 2 and that element's category id.
                mSubCategoryId=mSubCategoryDetails.get(position).getCategory_id();
                Bundle b=new Bundle();
                b.putString("mMainCategoryId",mMainCategoryId);
                b.putString("mSubCategoryId",mSubCategoryId);
                OnSubmitedListener listener = (OnSubmitedListener) SubCategories.this.getActivity();
                // Both ids plus the tag "SubCategory" go to the host, which decides the next
                // screen.
                listener.onCompanyAndIndividualPageFinished(mMainCategoryId, mSubCategoryId, "SubCategory");
            }
        });


        return view;
    }


    /**
     * Implemented by the host to handle the back button.
     */
    public interface OnSubmitedListener1 {
        public void onSubCategoriesPageFinished();
    }
    /**
     * Implemented by the host to open the next screen for the chosen sub category; from names the
     * calling screen.
     */
    public interface OnSubmitedListener {
        public void onCompanyAndIndividualPageFinished(String mainCategory_id,
                                                    String categorylist_id,
                                                    String from);
    }

    /**
     * Builds a dialog titled "Network Status" with the given message and a single OK button that
     * only closes it.
     */
    void NetworkStatusAlert(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("Network Status");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
