/*
 * Lets a signed-in user change their password: it reads three password fields, checks them in
 * order, asks for confirmation in a dialog and then sends the change through ChangePasswordAPI.
 * onCreateView must run first, since it adjusts the HomePage toolbar, loads the user id and
 * language from the MyPrefs shared preferences, and wires the buttons that every later step relies
 * on. Submit leads to SubmitAlert, whose OK button checks the network, shows a progress dialog and
 * makes the API call. On a success status the callback saves the new password through the shared
 * static editor and replaces this screen with MyProfile. Back and Cancel both hand control to the
 * host through OnSubmitedListener.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.ChangePasswordAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The host activity must be a HomePage that also implements OnSubmitedListener, because
 * getActivity() is cast to both without a check and a wrong host throws ClassCastException.
 */
public class ChangePasswordFragment extends android.support.v4.app.Fragment {

    private EditText mCurrentPasswordTextView, mNewPasswordTextView, mConfirmPasswordTextView;
    private TextView mSubmitBtn, mCancelBtn;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Filled with trimmed field text when Submit is clicked, then read later by the dialog's OK
     * handler and the API callback.
     */
    private String mNewPassword, mConfirmPassword, mCurrentPassword;
    /**
     * Preference file name and keys; the keys read here must match those written elsewhere in the
     * app.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String REGISTERID = "RegisterId";
    public static final String USERID = "User_id";
    public static final String LANGUAGE_KEY = "language";
    /**
     * Static fields shared by every instance of this fragment; each onCreateView reloads them, and
     * the API call and success callback read them.
     */
    public static String mUserId_sharedpref,mPassword_sharedpref,mLang_sharedpref;
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Offline message, picked by language in onCreateView and shown by SubmitAlert when there is
     * no connection.
     */
    private String NetworkMessage;
    /**
     * Replaced with CustomProgressDialog.getInstance() before each request, so success and failure
     * dismiss the same dialog that was shown.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private ImageView backbtn_change_password;


    public ChangePasswordFragment() {

    }

    /**
     * No arguments bundle is set here, so onCreate leaves mParam1 and mParam2 null for fragments
     * built this way.
     */
    public static ChangePasswordFragment newInstance() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        return fragment;
    }

    /**
     * Set in onCreateView by casting the host activity, and used only to change its toolbar views.
     */
    private HomePage homePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when a bundle was supplied.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_change_password, container, false);
        homePage = (HomePage) getActivity();
        // Set toolbar Properties
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.GONE);
        // INVISIBLE hides the menu icon but keeps its space in the toolbar, while GONE also
        // removes the space.
        homePage.ivMenu.setVisibility(View.INVISIBLE);
        homePage.ivBack.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        // Resource id 0 clears any background the title had.
        homePage.mToolTitle.setBackgroundResource(0);

        // Set Page Title
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            homePage.mToolTitle.setText(getString(R.string.ChangepasswordTxt));
        } else {
            homePage.mToolTitle.setText(getString(R.string.ChangepasswordTxt_Arabic));
        }
        homePage.getWhichFragmentTagFromHomeTab = "ChangePasswordFragment";

        //  getting object from id-view.
        mCurrentPasswordTextView = (EditText) view.findViewById(R.id.current_changepassword);
        mNewPasswordTextView = (EditText) view.findViewById(R.id.password_changepassword);
        mConfirmPasswordTextView = (EditText) view.findViewById(R.id.confirmpassword_changepassword);
        backbtn_change_password = (ImageView) view.findViewById(R.id.backbtn_change_password);
        // Resizes the activity window when the keyboard opens, so the fields and buttons can still
        // be reached; the mode is set on the activity's window and is not reset here.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        mSubmitBtn = (TextView) view.findViewById(R.id.submit_changepassword);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel_changepassword);
        mCustomProgressDialog = new CustomProgressDialog();
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Created once per view and used later by the success callback to save the new password.
        editor = sharedpreferences.edit();
        // Getting language, password and user id from shared preferences.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }

        // Closing is left to the host's onChangePasswordActivityFinished.
        backbtn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnSubmitedListener) getActivity()).onChangePasswordActivityFinished();

            }
        });

        // The checks stop at the first failure and show one toast: an empty current password, then
        // an empty new one, then an empty confirmation, then a mismatch. For example, "abc" and
        // "abd" give the mismatch toast, and only equal values open the dialog.
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Converting text to string
                mCurrentPassword = mCurrentPasswordTextView.getText().toString().trim();
                mNewPassword = mNewPasswordTextView.getText().toString().trim();
                mConfirmPassword = mConfirmPasswordTextView.getText().toString().trim();

                if (mCurrentPassword.isEmpty() || mCurrentPassword == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.CurrentPasswordValidTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.CurrentPasswordValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                    }
                } else if (mNewPassword.isEmpty() || mNewPassword == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.NewPasswordTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.NewPasswordTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                } else if (mConfirmPassword.isEmpty() || mConfirmPassword == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.ConfirmPasswordTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.ConfirmPasswordTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // equals is case-sensitive, so "Abc" and "abc" count as different.
                    if (!mNewPassword.equals(mConfirmPassword)) {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            Toast.makeText(getContext(), R.string.PasswordSameTxt, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), R.string.PasswordSameTxt_Arabic, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                            SubmitAlert(getResources().getString(R.string.DouwanttoupdatepasswordTxt));
                        } else {
                            SubmitAlert(getResources().getString(R.string.DouwanttoupdatepasswordTxt_Arabic));
                        }
                    }
                }


            }
        });
        // Behaves the same as the back arrow.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                ((OnSubmitedListener) getActivity()).onChangePasswordActivityFinished();

            }
        });

        return view;
    }


    /*
    Asks for confirmation before calling the change password API.
     */
    void SubmitAlert(final String message) {
        // The Cancel button only closes the dialog; OK makes the request, using the values
        // captured when Submit was clicked.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        String positiveText, NeutralText;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            positiveText = getActivity().getResources().getString(R.string.okTxt);
            NeutralText = getActivity().getResources().getString(R.string.CancelTxt);
        } else {
            positiveText = getActivity().getResources().getString(R.string.okTxt_Arabic);
            NeutralText = getActivity().getResources().getString(R.string.CancelTxt_Arabic);
        }

        // Cancel is placed on the neutral slot, with OK as the positive button.
        builder.setNeutralButton(NeutralText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The confirmation dialog closes first, so the offline alert or the progress
                // dialog appears on its own.
                dialog.dismiss();

                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // Network Check, Whether its available or not.
                if (!Constants.isNetworkOnline(connectivityManager)) {
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);

                } else {

                    mCustomProgressDialog = CustomProgressDialog.getInstance();
                    // These progress texts are fixed and do not follow the selected language.
                    mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
                    // Change Password API Calling and using Callback.
                    final ChangePasswordAPI mChangePasswordAPI = ChangePasswordAPI.getInstance();
                    // Sends the user id, the current password, the new password and the language
                    // code; the reply arrives later in success or failure.
                    mChangePasswordAPI.Callresponse(mUserId_sharedpref, mCurrentPassword, mNewPassword, mLang_sharedpref, new Callback<ChangePasswordAPI.ResponseChangePasswordAPI>() {
                        @Override
                        public void success(ChangePasswordAPI.ResponseChangePasswordAPI changePasswordAPI, retrofit.client.Response response) {

                            mCustomProgressDialog.dismiss();
                            // Status 1 is taken as success. Any other status shows the server
                            // message and leaves the stored password unchanged.
                            if (changePasswordAPI.getStatus().intValue() == 1) {

                                // commit() writes synchronously, so the password is on disk before
                                // any UI work is tried.
                                editor.putString(PASSWORD, mNewPassword);
                                editor.commit();
                                // The reply can come after this screen has closed. The new
                                // password is stored all the same.
                                if (getActivity() == null) {
                                    return;
                                }
                                Toast.makeText(getActivity(), changePasswordAPI.getMessage(), Toast.LENGTH_SHORT).show();

                                // Added to the back stack, so Back from MyProfile brings this
                                // screen back.
                                MyProfile myProfile = new MyProfile();
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container, myProfile);
                                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), changePasswordAPI.getMessage(), Toast.LENGTH_SHORT).show();

                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {

                            // On a network or parse error the progress dialog closes and the trace
                            // is logged; no message is shown to the user.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();

                        }

                    });
                }

            }
        });
        // The buttons must be set before create() so the dialog includes them.
        final android.app.AlertDialog dialog = builder.create();

        dialog.show();


    }

    /**
     * Implemented by the host to close this screen; the back arrow and Cancel both call it.
     */
    public interface OnSubmitedListener {
        void onChangePasswordActivityFinished();
    }

}
