/*
 * Shows the signed-in user's profile inside the HomePage activity, lets the user edit name, phone
 * and gender, and sends the edits back to the server. onCreateView sets up the host toolbar and
 * binds the views. It reads the user id, password and language from the "MyPrefs" preferences
 * file, then either reuses cached details or fetches them through ProfileDetailsAPI before
 * ShowList fills the fields. The Save button validates the input and opens SubmitAlert, whose OK
 * button posts the values through EditProfileAPI. Edits and gender choices set the static
 * CommonMember.NOT_SAVE flag, and a successful save clears it and sets CommonMember.SAVE.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.parsemethods.EditProfileAPI;
import com.tech.android.parsemethods.ProfileDetailsAPI;
import com.tech.android.utils.CommonMember;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.utils.SharedPreferencesUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A {@link Fragment} showing and editing the user's profile.
 * Use the {@link MyProfile#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyProfile extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Name of the private preferences file opened in onCreateView; LANGUAGE_KEY, PASSWORD and
     * USERID are the keys read from it there.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";

    public static final String PASSWORD = "Password";
    public static final String USERID = "User_id";

    /**
     * Static, so all instances share these; each onCreateView replaces them with a fresh handle
     * and editor for "MyPrefs".
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    /**
     * Language falls back to "1" when no value is stored, while password and user id stay null if
     * absent; all three are passed unchanged to both profile requests.
     */
    public String mLang_sharedpref, mPassword_sharedpref, mUserId_sharedpref;

    private TextView mMale_profile, mFemale_profile;
    private EditText mFirstName, mLastName, mPhoneNumber;
    private TextView mUserId, mEmail;
    private TextView mPassword;
    private TextView mSaveBtn;
    /**
     * Filled from the trimmed inputs when Save is tapped and read later by the OK button in
     * SubmitAlert, so the request carries what the user confirmed. mGender holds "M" or "F" once
     * ShowList or a gender click has run.
     */
    private String mFirstNameText, mLastNameText, mEmailText, mPhoneNumberText, mGender;
    private String mRememberCheckText = "0";

    private boolean mSaveFlag = true;
    public static final String LANGUAGE_KEY = "language";
    public static final String REGISTERID = "RegisterId";

    /**
     * Server profile list, of which only element 0 is read. It lives on the fragment rather than
     * the view, so a rebuilt view reuses it instead of fetching again.
     */
    private List<ProfileDetailsAPI.User_detail> mUser_Detail;

    /**
     * Sets NOT_SAVE on every change, without the CommonMember.SAVE check that the watchers added
     * in onCreateView apply.
     */
    private TextWatcher FNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            CommonMember.NOT_SAVE = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            CommonMember.NOT_SAVE = true;
        }
    };

    private TextWatcher LNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            CommonMember.NOT_SAVE = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            CommonMember.NOT_SAVE = true;
        }
    };

    private TextWatcher MobileNoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            CommonMember.NOT_SAVE = true;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            CommonMember.NOT_SAVE = true;
        }
    };

    /**
     * Returns a plain instance with no arguments bundle, the same as calling the constructor.
     */
    public static MyProfile newInstance() {
        return new MyProfile();
    }

    private CustomProgressDialog mCustomProgressDialog;
    private SwitchCompat swAccountActive;
    private String NetworkMessage;
    private HomePage homePage;
    private TextView tvCurPoints;

    public MyProfile() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_my_profile, container, false);

        // The cast requires the host to be HomePage; its toolbar and bottom-bar views are changed
        // directly below and in the password click handler.
        homePage = (HomePage) getActivity();

        // Hides the filter, search and back controls and shows call and menu; the title area shows
        // the logo drawable with empty text.
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivCall.setVisibility(View.VISIBLE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");

        swAccountActive = (SwitchCompat) view.findViewById(R.id.swAccountActive);
        // The switch starts hidden, but its listener below still relabels it in the current
        // language whenever its checked state changes.
        swAccountActive.setVisibility(View.GONE);
        mMale_profile = (TextView) view.findViewById(R.id.male_profile);
        mFemale_profile = (TextView) view.findViewById(R.id.female_profile);
        mUserId = (TextView) view.findViewById(R.id.userid_profile);
        mEmail = (TextView) view.findViewById(R.id.email_profile);
        mPassword = (TextView) view.findViewById(R.id.password_label_profile);
        tvCurPoints= (TextView) view.findViewById(R.id.tvCurPoints);

        mFirstName = (EditText) view.findViewById(R.id.firstname_profile);
        // While CommonMember.SAVE is false, any change marks the profile as unsaved; once a
        // successful update sets SAVE to true, these watchers stop setting NOT_SAVE. The setText
        // calls in ShowList also fire these watchers.
        mFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!CommonMember.SAVE) {
                    CommonMember.NOT_SAVE = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        swAccountActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        swAccountActive.setText(getString(R.string.acnt_on_en));
                    } else {
                        swAccountActive.setText(getString(R.string.acnt_on_ar));
                    }
                } else {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        swAccountActive.setText(getString(R.string.acnt_off_en));
                    } else {
                        swAccountActive.setText(getString(R.string.acnt_off_ar));
                    }
                }
            }
        });
        mLastName = (EditText) view.findViewById(R.id.lastname_profile);
        mLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!CommonMember.SAVE) {
                    CommonMember.NOT_SAVE = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mPhoneNumber = (EditText) view.findViewById(R.id.phonenumber_profile);
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!CommonMember.SAVE) {
                    CommonMember.NOT_SAVE = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mSaveBtn = (TextView) view.findViewById(R.id.submit_profile);
        // Pans the activity window so the focused field stays visible above the keyboard; the mode
        // is set on the activity's window, not on this fragment.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mCustomProgressDialog = new CustomProgressDialog();

        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        //Get the value from SharedPreferences
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        //Get network message depending on language
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        else
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);


        // Cached details from an earlier fetch by this instance are shown at once; otherwise a
        // network check gates a new request.
        if (mUser_Detail != null && mUser_Detail.size() > 0) {
            ShowList();
        } else {

                /*************** Network is available or not ********************/
                if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                    /** Check Network Connection is On Or Off **/
                    Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                } else {
                    // The progress dialog stays up until the success or failure callback dismisses
                    // it.
                    mCustomProgressDialog.show(getActivity(), "Please wait", "Loading...");
                    // Requests profile details for the stored user id and language.
                    ProfileDetailsAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, new Callback<ProfileDetailsAPI.ResponseProfileDetailsAPI>() {
                        @Override
                        public void success(ProfileDetailsAPI.ResponseProfileDetailsAPI responseProfileDetailsAPI, Response response) {
                            mCustomProgressDialog.dismiss();
                            // A reply that comes after the user left has no screen to fill.
                            if (getActivity() == null) {
                                return;
                            }
                            // A status of 1 means the server returned details; any other status
                            // shows the server's message as a toast.
                            if (responseProfileDetailsAPI.getStatus() == 1) {
                                mUser_Detail = responseProfileDetailsAPI.getUser_details();
                                if (mUser_Detail != null && mUser_Detail.size() > 0) {
                                    // Only the first user entry is used, both for the stored
                                    // copies and for the screen.
                                    ProfileDetailsAPI.User_detail user_detail = mUser_Detail.get(0);
                                    // Copies name, last name, phone and profile id into app
                                    // preferences under these literal keys.
                                    SharedPreferencesUtil.setPreference(getActivity(), "getUsername", user_detail.getUsername());
                                    SharedPreferencesUtil.setPreference(getActivity(), "getLastname", user_detail.getLastname());
                                    SharedPreferencesUtil.setPreference(getActivity(), "getPhone_number", user_detail.getPhone_number());
                                    SharedPreferencesUtil.setPreference(getActivity(), "getProfile_id", user_detail.getProfile_id());

                                    // A null point total is replaced with "0" before display, so
                                    // the label reads the points caption, a newline and 0 rather
                                    // than the text "null".
                                    if (user_detail.getTotal_invoice_points() == null)
                                        user_detail.setTotal_invoice_points("0");
                                    if(Constants.SelectedLanguage==Constants.LANGUAGES.ENGLISH)
                                        tvCurPoints.setText(getString(R.string.cur_pnts_en)+"\n"+user_detail.getTotal_invoice_points());
                                    else
                                        tvCurPoints.setText(getString(R.string.cur_pnts_ar)+"\n"+user_detail.getTotal_invoice_points());

                                    // The drawer's static username label may not exist yet, so it
                                    // is updated only when present.
                                    if (NavigationDrawerFragment.tvUsername != null)
                                        NavigationDrawerFragment.tvUsername.setText(user_detail.getUsername());
                                    ShowList();
                                }
                            } else {
                                Toast.makeText(getActivity(), responseProfileDetailsAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On a network or parse failure only the spinner is cleared and the
                            // stack trace printed; the user gets no message and the fields stay
                            // empty.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
                }
        }

        // Turning off long-press on the id and email labels blocks the long-press route to text
        // selection.
        mUserId.setLongClickable(false);
        mEmail.setLongClickable(false);

        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no copy menu appears for the user id.
        mUserId.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Clears the highlight on the four bottom-bar buttons, then opens the change-password
        // screen.
        mPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                homePage.mPromotionsButton.setBackgroundColor(Color.TRANSPARENT);
                homePage.mProfileButton.setBackgroundColor(Color.TRANSPARENT);
                homePage.mCategoryButton.setBackgroundColor(Color.TRANSPARENT);
                homePage.mFavButton.setBackgroundColor(Color.TRANSPARENT);
                FragmentManager fragmentManager = homePage.getSupportFragmentManager();
                ChangePasswordFragment fragment = new ChangePasswordFragment();
                // add keeps this fragment underneath rather than replacing it, and the back-stack
                // entry makes Back return here.
                fragmentManager.beginTransaction().add(R.id.container, fragment, "ChangePasswordFragment").addToBackStack("ChangePasswordFragment").commit();
            }
        });
        // NOT_SAVE here tracks whether the chosen gender differs from the one the server returned,
        // compared case-insensitively. Before any details have loaded, every choice counts as a change.
        mMale_profile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected option gets the blue border and white text, and the other is reset to
                // black text with no background, the same styling ShowList applies.
                mMale_profile
                        .setBackgroundResource(R.drawable.border_blue);
                mMale_profile.setTextColor(Color.WHITE);
                mFemale_profile.setTextColor(Color.BLACK);
                mFemale_profile.setBackgroundDrawable(null);
                mGender = "M";
                if (mUser_Detail != null && mUser_Detail.size() > 0 && mUser_Detail.get(0).getGender().equalsIgnoreCase(mGender))
                    CommonMember.NOT_SAVE = false;
                else
                    CommonMember.NOT_SAVE = true;
            }
        });
        mFemale_profile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFemale_profile
                        .setBackgroundResource(R.drawable.border_blue);
                mFemale_profile.setTextColor(Color.WHITE);
                mMale_profile.setTextColor(Color.BLACK);
                mMale_profile.setBackgroundDrawable(null);
                mGender = "F";
                if (mUser_Detail != null && mUser_Detail.size() > 0 && mUser_Detail.get(0).getGender().equalsIgnoreCase(mGender))
                    CommonMember.NOT_SAVE = false;
                else
                    CommonMember.NOT_SAVE = true;
            }
        });
        mSaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty in the checks below.
                mFirstNameText = mFirstName.getText().toString().trim();
                mLastNameText = mLastName.getText().toString().trim();
                mEmailText = mEmail.getText().toString().trim();
                mPhoneNumberText = mPhoneNumber.getText().toString().trim();

                // Checks run in order and only the first failure shows a toast; an empty last name
                // reuses the first-name message.
                if (mFirstNameText.isEmpty() || mFirstNameText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(getContext(), R.string.EnterNameTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), R.string.EnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
                } else if (mLastNameText.isEmpty() || mLastNameText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(getContext(), R.string.EnterNameTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), R.string.EnterNameTxt_Arabic, Toast.LENGTH_SHORT).show();
                } else if (mEmailText.isEmpty() || mEmailText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(getContext(), R.string.EnterEmailTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(),
                                R.string.EnterEmailTxt_Arabic, Toast.LENGTH_SHORT).show();
                } else if (mPhoneNumberText.isEmpty() || mPhoneNumberText == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(),
                                R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                } else if (mPhoneNumberText.length() < 8 || mPhoneNumberText.length() > 15) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        Toast.makeText(getContext(), R.string.MobileValidTxt, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(),
                                R.string.MobileValidTxt_Arbic, Toast.LENGTH_SHORT).show();
                } else {

                    // Every check has passed; nothing is sent yet, as SubmitAlert first asks the
                    // user to confirm.
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                        SubmitAlert(getResources().getString(R.string.DouwanttoupdateprofileTxt));
                    else
                        SubmitAlert(getResources().getString(R.string.DouwanttoupdateprofileTxt_Arabic));

                }
            }
        });
        return view;

    }

    /**
     * To Show Response Values and Set it to the editText
     */
    private void ShowList() {
        // Requires mUser_Detail to hold at least one entry and the views to be bound; it is called
        // only after a size check.
        mFirstName.setText(mUser_Detail.get(0).getUsername());
        mLastName.setText(mUser_Detail.get(0).getLastname());
        mPhoneNumber.setText(mUser_Detail.get(0).getPhone_number());
        mUserId.setText(mUser_Detail.get(0).getProfile_id());
        mEmail.setText(mUser_Detail.get(0).getEmail());
        mGender = mUser_Detail.get(0).getGender();
        // A gender of "m" or "M" selects male; any other value selects female and normalises
        // mGender to "F".
        if (mGender.equalsIgnoreCase("M")) {
            mMale_profile.setBackgroundResource(R.drawable.border_blue);
            mMale_profile.setTextColor(Color.WHITE);
            mFemale_profile.setTextColor(Color.BLACK);
            mFemale_profile.setBackgroundDrawable(null);
            mGender = "M";
        } else {
            mFemale_profile.setBackgroundResource(R.drawable.border_blue);
            mFemale_profile.setTextColor(Color.WHITE);
            mMale_profile.setTextColor(Color.BLACK);
            mMale_profile.setBackgroundDrawable(null);
            mGender = "F";
        }
    }

    /*************** OnSubmitedListener Interface **************/
    public interface OnSubmitedListener {
        void onChangePasswordActivity();
    }

    /***********************SubmitAlert************************/
    void SubmitAlert(String notification) {
        // Confirmation dialog whose OK button sends the update; button labels follow
        // Constants.SelectedLanguage.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setMessage(notification);
        String ok, close;
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            ok = getActivity().getResources().getString(R.string.okTxt);
            close = getActivity().getResources().getString(R.string.CancelTxt);
        } else {
            ok = getActivity().getResources().getString(R.string.okTxt_Arabic);
            close = getActivity().getResources().getString(R.string.CancelTxt_Arabic);
        }

        // Cancel only closes the dialog, leaving the edited fields and NOT_SAVE unchanged.
        alert.setNeutralButton(close,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alert.setPositiveButton(ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog closes before the network check, so when offline only the
                        // network alert remains.
                        dialog.dismiss();

                        /*************** Network is available or not ********************/
                        if (!Constants.isNetworkOnline((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                            /** Check Network Connection is On Or Off **/
                            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
                        } else {

                            mCustomProgressDialog.show(getActivity(), "يرجى الانتظار.", "...تحميل");
                            // Sends the stored user id and password with the trimmed fields
                            // captured at Save, a single space for one field, the selected gender
                            // and the language.
                            EditProfileAPI.getInstance().Callresponse(mUserId_sharedpref, mFirstNameText, mPassword_sharedpref, mEmailText, mPhoneNumberText, " ", mGender, mLastNameText, mLang_sharedpref, new Callback<EditProfileAPI.ResponseEditProfileAPI>() {
                                @Override
                                public void success(EditProfileAPI.ResponseEditProfileAPI responseEditProfileAPI, Response response1) {
                                    // Status 1 marks the edits as saved by clearing NOT_SAVE and
                                    // setting SAVE, which also stops the inline watchers from
                                    // flagging later edits.
                                    if (responseEditProfileAPI.getStatus() == 1) {
                                        CommonMember.NOT_SAVE = false;
                                        CommonMember.SAVE = true;
                                        mCustomProgressDialog.dismiss();
                                        // The toast is shown only while the fragment is attached,
                                        // since the reply can arrive after the user has left.
                                        if (getActivity() != null)
                                            Toast.makeText(getActivity(),
                                                    responseEditProfileAPI.getMessage(), Toast.LENGTH_SHORT)
                                                    .show();

                                    } else {
                                        mCustomProgressDialog.dismiss();
                                        if (getActivity() != null)
                                            Toast.makeText(getActivity(),
                                                    responseEditProfileAPI.getMessage(), Toast.LENGTH_SHORT)
                                                    .show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // A failed request clears the spinner and prints the stack
                                    // trace without telling the user; the saved flags keep their
                                    // values.
                                    mCustomProgressDialog.dismiss();
                                    error.printStackTrace();
                                }
                            });

                        }
                    }
                });

        // Builds and shows the dialog using the activity context captured when the builder was
        // created.
        AlertDialog successDialog = alert.create();
        successDialog.show();

    }

}
