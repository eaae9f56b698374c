/*
 * Collects a name, email, mobile number and service description from a form and sends them to the
 * server. onCreateView sets up the host HomePage toolbar for this screen, focuses the name field
 * with the soft keyboard and wires the submit button. A click trims the four inputs and checks
 * them in a fixed order, showing a toast in the selected language for the first failure. Only when
 * all checks pass and the network is online does addServices send the data through
 * AddYourServicesAPI. Its callback dismisses the progress dialog, clears the form on status 1 and
 * toasts the server message either way.
 */
package com.tech.android.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.AddYourServicesAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Must be hosted by HomePage, since onCreateView casts getActivity() to it and changes its toolbar
 * views.
 */
public class AddYourServices extends Fragment {
    public static final String REGISTERID = "RegisterId";
    public static final String LANGUAGE_KEY = "language";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";

    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Argument keys read in onCreate; newInstance sets no arguments, so mParam1 and mParam2 stay
     * null when the fragment is built that way.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static SharedPreferences sharedpreferences;
    public static String mEmail_sharedpref, mRegId_sharedpref, mPassword_sharedpref, mLang_sharedpref;

    private String mParam1,emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";
    private String mParam2,mName,mEmail,mMobileNumber,mServiceDetail;
    private TextView  mSubmitBtn;
    private EditText mNameTextView,mEmailTextView,mMobileNumberTextView,mServiceDetailTextView;
    private CustomProgressDialog mCustomProgressDialog;
    private String NetworkMessage;

    public static SharedPreferences.Editor editor;

    public static AddYourServices newInstance() {
        AddYourServices fragment = new AddYourServices();

        return fragment;
    }
    public AddYourServices() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.activity_add_your_services, container, false);

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // ADJUST_PAN moves the window so the focused field stays visible above the keyboard
        // without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // Defaults to "1" when no language is stored; this value is sent with the request and to
        // the network alert, while toasts and titles follow Constants.SelectedLanguage.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");

        HomePage activity = (HomePage)getActivity();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {

            activity.mToolTitle.setText(R.string.AddyourservicesTxt);

        } else {
            activity.mToolTitle.setText(R.string.AddyourservicesTxt_Arabic);

        }

        // Clears any background on the shared title and hides the search bar and filter, so the
        // host toolbar shows only this screen's title.
        activity.mToolTitle.setBackgroundResource(0);
        activity.mToolTitle.setVisibility(View.VISIBLE);
        activity.linSearch.setVisibility(View.GONE);
        activity.ivFilter.setVisibility(View.GONE);


        mNameTextView=(EditText)rootView.findViewById(R.id.name_add_your_services);
        mEmailTextView=(EditText)rootView.findViewById(R.id.mail_add_your_services);
        mMobileNumberTextView=(EditText)rootView.findViewById(R.id.mobile_add_your_services);
        mServiceDetailTextView=(EditText) rootView.findViewById(R.id.service_detail_add_your_services);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mNameTextView.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may not show it.
        imm.showSoftInput(mNameTextView, InputMethodManager.SHOW_IMPLICIT);

        mSubmitBtn =(TextView) rootView.findViewById(R.id.submit_add_your_services);
        mCustomProgressDialog=CustomProgressDialog.getInstance();
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inputs are trimmed first, so a field holding only spaces counts as empty below.
                mName=mNameTextView.getText().toString().trim();
                mEmail=mEmailTextView.getText().toString().trim();
                mMobileNumber=mMobileNumberTextView.getText().toString().trim();
                mServiceDetail=mServiceDetailTextView.getText().toString().trim();
                if (mName.isEmpty() || mName == null)
                {
                    // Checks run in a fixed order and stop at the first failure, so one click
                    // shows at most one toast: name, email present, email format, mobile present,
                    // service detail, then mobile length.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.EnterNameTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.EnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                }

                else if (mEmail.isEmpty() || mEmail == null)
                {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.EnterEmailTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.EnterEmailTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }

                }
                else if(!mEmail.matches(emailPattern))
                {
                    // Email is non-empty here, so this branch covers only format failures such as
                    // no dot after the domain.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.EmailvalidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.EmailvalidTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (mMobileNumber.isEmpty() || mMobileNumber == null)
                {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                    }
                }
                else if (mServiceDetail.isEmpty() || mServiceDetail == null)
                {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.EnterServiceDetailTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.EnterServiceDetailTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mMobileNumber.length()<8)
                {
                    // Length is checked only after the service detail, so a 7-character number
                    // with an empty detail shows the detail toast first; numbers of 8 to 15
                    // characters pass, counted after trimming and including any inner spaces or
                    // plus sign.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                    }
                }
                else if(mMobileNumber.length()>15)
                {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        // Shows the same message as the short-number case, so the user is not told
                        // which limit was crossed.
                        Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                    }
                }

                else
                {
                    // Chosen before the request because the failure callback reuses it as its
                    // toast text.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
                    } else {
                        NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
                    }
                    final ConnectivityManager connMgr = (ConnectivityManager)getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // When offline, only the alert is shown and the form keeps its text.
                    if (!Constants.isNetworkOnline(connMgr)){
                        Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                    }else {
                        addServices();
                    }


                }
            }
        });
        return rootView;
    }
    /**
     * Sends the fields captured by the last click, so it must run only after onClick has filled
     * mName, mEmail, mMobileNumber and mServiceDetail.
     */
    private void addServices()
    {
        // Both callbacks dismiss this dialog first, before any check on the activity.
        mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
        AddYourServicesAPI.getInstance().Callresponse(mName,mEmail,mMobileNumber,mServiceDetail,mLang_sharedpref,new Callback<AddYourServicesAPI.ResponseAddYourServicesAPI>() {
            @Override
            public void success(AddYourServicesAPI.ResponseAddYourServicesAPI responseAddYourServicesAPI, Response response) {
                mCustomProgressDialog.dismiss();
                // The fragment may be detached by the time the reply arrives; returning here
                // avoids toasting or touching views with a null activity.
                if (getActivity() == null) {
                    return;
                }
                // Status 1 clears all four fields; any other status leaves the text in place so
                // the user can edit and resend.
                if(responseAddYourServicesAPI.getStatus()==1)
                {
                    Toast.makeText(getActivity(),responseAddYourServicesAPI.getMessage(),Toast.LENGTH_SHORT).show();
                    mNameTextView.setText("");
                    mEmailTextView.setText("");
                    mMobileNumberTextView.setText("");
                    mServiceDetailTextView.setText("");

                }else {
                    Toast.makeText(getActivity(),responseAddYourServicesAPI.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a transport failure the network message chosen before the call is shown, not
                // a server message.
                mCustomProgressDialog.dismiss();
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
