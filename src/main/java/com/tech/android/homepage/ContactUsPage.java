/*
 * Shows the contact details fetched from a server and lets a signed-in user send a contact
 * message. onCreateView reads the stored login, language and user id from the "MyPrefs"
 * preferences and sets the host HomePage toolbar. It then binds the views and, when the network is
 * up, requests the details through ContactusDetailApi and fills the text and image views. The
 * submit button and onResume both call submitFunction. That method asks for sign-in when no user
 * id is stored; otherwise it validates the form in a fixed order and posts it through
 * ContactUsAPI.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.LoadImage;
import com.tech.android.parsemethods.ContactUsAPI;
import com.tech.android.parsemethods.ContactusDetailApi;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactUsPage extends Fragment {

    /**
     * Keys read from the arguments bundle in onCreate; newInstance attaches no bundle, so mParam1
     * and mParam2 stay null for fragments made through it.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static preferences handle shared by every instance; it is assigned in onCreateView, so
     * submitFunction depends on onCreateView having run first.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    //Local Class Variables
    private TextView vCompanyName;
    private TextView vAddress;
    private TextView vPhone1;
    private TextView vPhone2;
    private TextView vEmail;
    private ImageView vCompanyImg;
    private ImageView vAddrImg;
    private ImageView vPhone1Img;
    private ImageView vPhone2Img;
    private ImageView vEmailImg;
    private CustomProgressDialog mCustomProgressDialog;
    private String mName;
    private String mEmail;
    private String mMobileNumber;
    private String mMessage;
    private String mSubject;
    private EditText mNameTextView;
    private EditText mEmailTextView;
    private EditText mMobileNumberTextView;
    private EditText mMessageTextView;
    private EditText mSubjectTextView;
    private TextView mSubmitBtn;
    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+";
    private Context context;
    /**
     * Offline message in the selected language, chosen once in onCreateView. It is reused by the
     * offline alert and by the submit failure toast.
     */
    private String NetworkMessage;
    private String mParam1;
    private String mParam2;


    /**
     * Keys stored under MyPREFERENCES; whether USERID holds a value decides if a message may be
     * submitted.
     */
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Static copies of the stored values, refreshed on each onCreateView; the user id is read
     * again in submitFunction.
     */
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    public static String mLang_sharedpref;
    public static String mUserId_sharedpref;
    /**
     * Returns a fragment without an arguments bundle.
     */
    public static ContactUsPage newInstance()  {
        ContactUsPage fragment = new ContactUsPage();
           return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public ContactUsPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built by newInstance, in which case both params keep their
        // default null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registers the fragment to take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.activity_contact_us, container, false);

        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the lower form fields stay
        // reachable while typing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // Language defaults to "1" when nothing is stored; this value is passed to
        // NetworkStatusAlert and sent with the contact request.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        // The cast requires the host to be HomePage; any other activity throws ClassCastException
        // here.
        HomePage activity = (HomePage) getActivity();
        // English when Constants.SelectedLanguage is ENGLISH; every other value takes the Arabic
        // title.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            activity.mToolTitle.setText(R.string.ContactUsTxt);
        } else {
            activity.mToolTitle.setText(R.string.ContactUsTxt_Arabic);
        }
        // Resource id 0 removes any background another page set on the shared toolbar title.
        activity.mToolTitle.setBackgroundResource(0);
        activity.mToolTitle.setVisibility(View.VISIBLE);

        // Search and filter belong to other pages of the same activity, so they are hidden while
        // this page shows.
        activity.linSearch.setVisibility(View.GONE);
        activity.ivFilter.setVisibility(View.GONE);



        vCompanyName = (TextView) root.findViewById(R.id.tv_company_name);
        vAddress = (TextView) root.findViewById(R.id.tv_address);
        vPhone1 = (TextView) root.findViewById(R.id.tv_phone1);
        vPhone2 = (TextView) root.findViewById(R.id.tv_phone2);
        vEmail = (TextView) root.findViewById(R.id.tv_email);
        vCompanyImg = (ImageView) root.findViewById(R.id.img_company);
        vAddrImg = (ImageView) root.findViewById(R.id.img_address);
        vPhone1Img = (ImageView) root.findViewById(R.id.img_phone1);
        vPhone2Img = (ImageView) root.findViewById(R.id.img_phone2);
        vEmailImg = (ImageView) root.findViewById(R.id.img_email);
        mNameTextView = (EditText) root.findViewById(R.id.name_contact_us);
        mEmailTextView = (EditText) root.findViewById(R.id.mail_contact_us);
        mMobileNumberTextView = (EditText) root.findViewById(R.id.mobile_contact_us);
        mMessageTextView = (EditText) root.findViewById(R.id.msg_contact_us);
        mSubjectTextView = (EditText) root.findViewById(R.id.subject_contact_us);
        mSubmitBtn = (TextView) root.findViewById(R.id.submit_contact_us);


        // One shared progress dialog instance serves both the detail load and the submit request.
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // When offline, only the alert is shown and the detail views stay empty; the submit
        // listener below is still attached.
        if (!Constants.isNetworkOnline(((ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE)))) {
            //  Network is Offline. Alert the user with an alert dialog
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {

            // The dialog opens before the request, and both the success and failure callbacks
            // dismiss it.
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            ContactusDetailApi.getInstance().Callresponse(new Callback<ContactusDetailApi.ResponseContactusDetailApi>() {
                @Override
                public void success(ContactusDetailApi.ResponseContactusDetailApi responseContactusDetailApi, retrofit.client.Response response) {
                    mCustomProgressDialog.dismiss();
                    // The callback can arrive after the fragment is detached; getActivity is then
                    // null, so it returns before touching views or LoadImage.
                    if (getActivity() == null) {
                        return;
                    }
                    // Status 1 marks success; any other status only shows the server's message in
                    // a toast.
                    if (responseContactusDetailApi.getStatus() == 1) {
                        ContactusDetailApi.ResponseContactusDetailApi api = responseContactusDetailApi;
                        vCompanyName.setText(api.getContact_name());
                        vAddress.setText(api.getContact_address());
                        vPhone1.setText(api.getContact_phone1());
                        vPhone2.setText(api.getContact_phone2());
                        vEmail.setText(api.getContact_email());
                        // Each URL from the response is handed to LoadImage with the view that
                        // should display it.
                        LoadImage.getInstance(getActivity()).ShowImage(api.getContact_per_img(),vCompanyImg);
                        LoadImage.getInstance(getActivity()).ShowImage(api.getContact_addr_img(),vAddrImg);
                        LoadImage.getInstance(getActivity()).ShowImage(api.getContact_phone1_img(),vPhone1Img);
                        LoadImage.getInstance(getActivity()).ShowImage(api.getContact_phone2_img(),vPhone2Img);
                        LoadImage.getInstance(getActivity()).ShowImage(api.getContact_addr_img(),vEmailImg);
                    } else {
                        Toast.makeText(getActivity(), responseContactusDetailApi.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A transport failure only closes the dialog and logs the error; the user gets
                    // no message and the views stay empty.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                }
            });
        }

        // Tapping submit runs the same sign-in check and validation as a resubmit triggered from
        // onResume.
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFunction();
            }
        });

        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        // SignInInside is started only after the prompt in submitFunction sets RefreshPageTo to
        // "contactus". On return from it, the submit runs again so the filled form goes out once
        // the user is logged in.
        if(Constants.RefreshPageTo.equals("contactus")){
            submitFunction();
        }
        // Cleared on every resume so the marker triggers at most one automatic resubmit.
        Constants.RefreshPageTo="";
    }

    private void  submitFunction() {
        // Read again because the sign-in screen may have stored a user id after onCreateView ran.
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);
        if(mUserId_sharedpref==null){
            // Without a user id, Yes opens the sign-in screen and sets the resubmit marker, while
            // No just closes the dialog, leaving the form as typed.
            new AlertDialog.Builder(getActivity())
                    .setMessage(Constants.getLoginString(getActivity()))
                    .setPositiveButton(Constants.getYesString(getActivity()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            Intent intent = new Intent(getActivity(), SignInInside.class);
                            // Set before starting the activity so that onResume, on the way back,
                            // resubmits the form.
                            Constants.RefreshPageTo="contactus";
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(Constants.getNoString(getActivity()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            // Every field is trimmed, so input made only of spaces counts as empty.
            mName = mNameTextView.getText().toString().trim();
            mEmail = mEmailTextView.getText().toString().trim();
            mMobileNumber = mMobileNumberTextView.getText().toString().trim();
            mMessage = mMessageTextView.getText().toString().trim();
            mSubject = mSubjectTextView.getText().toString().trim();


            // Checks run in the order name, email present, email format, mobile present, mobile
            // length, subject, message. Only the first failing check shows its toast, and nothing
            // is sent.
            if (mName.isEmpty() || mName == null) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.EnterNameTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.EnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
                }

            } else if (mEmail.isEmpty() || mEmail == null) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.EnterEmailTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.EnterEmailTxt_Arabic, Toast.LENGTH_SHORT).show();
                }

            } else if (!mEmail.matches(emailPattern)) {
                // Reached when the email is present but does not match emailPattern as a whole
                // string.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.EmailvalidTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.EmailvalidTxt_Arabic, Toast.LENGTH_SHORT).show();
                }

            } else if (mMobileNumber.isEmpty() || mMobileNumber == null) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                }

            } else if (mMobileNumber.length() < 8 || mMobileNumber.length() > 15) {
                // Reached when the trimmed number has fewer than 8 or more than 15 characters. For
                // example "1234567" (7) is rejected and "12345678" (8) passes; only the length is
                // checked, not which characters are used.
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                }

            } else if (mSubject.isEmpty() || mSubject == null) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.SubjectTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.SubjectTxt_Arabic, Toast.LENGTH_SHORT).show();
                }

            } else if (mMessage.isEmpty() || mMessage == null) {
                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                    Toast.makeText(getContext(), R.string.MessageTxt, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.MessageTxt_Arabic, Toast.LENGTH_SHORT).show();
                }

            } else {

                // Connectivity is checked again at send time, since it can change after the page
                // loaded.
                if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE))) {
                    //  Network is Offline. Alert the user with an alert dialog
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {

                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    // Sends the user id, the five trimmed fields and the stored language; the
                    // arguments go in the order the API method declares.
                    ContactUsAPI.getInstance().Callresponse(mUserId_sharedpref, mName, mEmail, mMobileNumber, mSubject,
                            mMessage, mLang_sharedpref, new Callback<ContactUsAPI.ResponseContactUsAPI>() {
                                @Override
                                public void success(ContactUsAPI.ResponseContactUsAPI responseContactUsAPI, retrofit.client.Response response) {
                                    mCustomProgressDialog.dismiss();
                                    // Same detached-fragment guard as the detail load, so no toast
                                    // or field reset runs without an activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // On status 1 the fields are cleared so the same message is
                                    // not sent twice; on any other status the input stays for a
                                    // retry.
                                    if (responseContactUsAPI.getStatus() == 1) {
                                        Toast.makeText(getActivity(), responseContactUsAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                        mNameTextView.setText("");
                                        mEmailTextView.setText("");
                                        mMobileNumberTextView.setText("");
                                        mMessageTextView.setText("");
                                        mSubjectTextView.setText("");
                                    } else {
                                        Toast.makeText(getActivity(), responseContactUsAPI.getMessage(), Toast.LENGTH_SHORT).show();
                                    }


                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // On a transport failure the dialog closes, the error is
                                    // logged and the network message is shown.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                    // The toast needs a live activity, so it is skipped when the
                                    // fragment has been detached.
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), NetworkMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }

        }
    }
}
