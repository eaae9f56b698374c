/*
 * Activity version of the sub-category list: it shows the same layout and makes the same
 * SubCategoryAPI request as SubCategories, but takes the main category id from its launching
 * Intent and navigates by itself. onCreate does all the work in order: bind views, read
 * preferences, set up the image loader and pick the network message. It then either shows the
 * offline alert or requests the list behind a progress dialog. A successful reply fills the banner
 * and list and is kept in static mSubCategoryDetails. A row tap starts
 * CompanyAndIndividualActivity with the chosen ids, and the back button finishes this screen.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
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

public class SubCategoriesActivity extends Activity {
    // initialization parameter keys
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String NetworkMessage;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Last list received by this class, separate from the static list in SubCategories; row clicks
     * read it by position.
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
     * Id of the last tapped sub category; being static, it stays set after this screen closes.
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


    public SubCategoriesActivity() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategories);
        // The launcher must put the id under "mMainCategory_Id"; if that extra is absent the value
        // is null, and null is what the request sends.
        mMainCategoryId = getIntent().getStringExtra("mMainCategory_Id");
        mbannerImage  = (ImageView)findViewById(R.id.subcategory_banner);
        mSubCategoryListView = (ListView)findViewById(R.id.subcategory_listview);
        pbar = (ProgressBar)findViewById(R.id.progress);
        backbtn_subcategories = (ImageView)findViewById(R.id.backbtn_subcategories);
        sharedpreferences=getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        editor=sharedpreferences.edit();
        // Defaults to "1" when no language is saved; this is the language code sent with the
        // request.
        mLang_sharedpref=sharedpreferences.getString(LANGUAGE_KEY,"1");
        mPassword_sharedpref=sharedpreferences.getString(PASSWORD,null);
        mUserId_sharedpref=sharedpreferences.getString(USERID,null);
        try {
            // Setup errors from the shared image loader are only logged, so the screen still
            // builds.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // Messages follow Constants.SelectedLanguage; anything but English gets the Arabic text.
        if (Constants.SelectedLanguage== Constants.LANGUAGES.ENGLISH){
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt);
        }else{
            NetworkMessage=getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // Offline: only the alert is shown and no request is made, so the list stays empty and no
        // row can be tapped.
        if(!Constants.isNetworkOnline((ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE))){
            Constants.NetworkStatusAlert(NetworkMessage, this,mLang_sharedpref);
        }else {
            // One shared progress dialog, dismissed in both callbacks so it closes on success and
            // failure alike.
            mCustomProgressDialog = CustomProgressDialog.getInstance();
            mCustomProgressDialog.show(this, "Please wait ...", "Loading");
            SubCategoryAPI.getInstance().Callresponse(mMainCategoryId, mLang_sharedpref, new Callback<SubCategoryAPI.ResponseSubCategoryAPI>() {
                @Override
                public void success(final SubCategoryAPI.ResponseSubCategoryAPI _subCategoryApi, Response response) {
                    mCustomProgressDialog.dismiss();
                    mSubCategoryDetails = _subCategoryApi.getCategory_details();
                    // A null list counts as no data and shows a toast; an empty one builds an
                    // adapter with no rows.
                    if (mSubCategoryDetails != null) {
                        String mbannerImagePath = _subCategoryApi.getSub_category_banner();
                        // The banner is requested only for a non-empty path; otherwise the
                        // layout's image stays.
                        if (mbannerImagePath != null && !mbannerImagePath.isEmpty()) {
                            LoadImage.getInstance(SubCategoriesActivity.this).ShowImage(mbannerImagePath, mbannerImage);
                        }
                        // Adapter and row click use the same list object, so row n is element n.
                        mSubCategoryListviewAdapter = new SubCategoryListviewAdapter(SubCategoriesActivity.this, mSubCategoryDetails);
                        mSubCategoryListView.setAdapter(mSubCategoryListviewAdapter);
                    } else {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            Toast.makeText(SubCategoriesActivity.this, R.string.DataNoFoundTxt, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SubCategoriesActivity.this, R.string.DataNoFoundTxt_Arabic, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure dismisses the dialog, logs, and shows the network message. The
                    // list stays empty.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    Toast.makeText(SubCategoriesActivity.this, NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

        backbtn_subcategories.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing this activity returns to the screen beneath it on the back stack.
                finish();
            }
        });


        mSubCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the third row gives position 2 and that element's category id.
                mSubCategoryId=mSubCategoryDetails.get(position).getCategory_id();
                Bundle b=new Bundle();
                b.putString("mMainCategoryId",mMainCategoryId);
                b.putString("mSubCategoryId", mSubCategoryId);
                // The receiving screen reads these three extras; the main id travels here as
                // "mCategoryId", not under the key this screen was launched with.
                Intent newIntent = new Intent(SubCategoriesActivity.this, CompanyAndIndividualActivity.class);
                newIntent.putExtra("mSubCategoryId", mSubCategoryId);
                newIntent.putExtra("mCategoryId",mMainCategoryId);
                newIntent.putExtra("from","SubCategory");
                SubCategoriesActivity.this.startActivity(newIntent);
            }
        });


    }


    /**
     * Same callback contracts as in SubCategories; navigation in this activity goes through
     * Intents instead.
     */
    public interface OnSubmitedListener1 {
        public void onSubCategoriesPageFinished();
    }
    public interface OnSubmitedListener {
        public void onCompanyAndIndividualPageFinished(String mainCategory_id,
                                                    String categorylist_id,
                                                    String from);
    }

    /**
     * Shows a "Network Status" dialog with the message and an OK button that only dismisses it.
     */
    void NetworkStatusAlert(final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
