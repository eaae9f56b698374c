/*
 * Shows the line items of one transaction as a list inside a fragment. onCreateView takes the
 * transaction id from HomePage.mTransactionId, and the user id and language from the "MyPrefs"
 * preferences. When online, it shows a progress dialog and asks InvoiceDetailAPI for that
 * transaction. A reply with status 1 fills the list through InvoiceDetailAdapter, or swaps the
 * list for an empty-list message when no items come back; other statuses show the server's
 * message. The back button hands control to the host activity through OnSubmitedListener.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.InvoiceDetailAdapter;
import com.tech.android.parsemethods.InvoiceDetailAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvoiceDetails extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private String NetworkMessage;
    /**
     * Copied from HomePage.mTransactionId each time the view is created, so that static value must
     * be set before this fragment is shown.
     */
    private String TransactionId;
    private ListView mNewListView;
    /**
     * Items from the last reply with status 1, handed to the adapter.
     */
    private List<InvoiceDetailAPI.Transaction_detail> InvoiceList;
    private InvoiceDetailAdapter mInvoiceDetailAdapter;
    private ImageView mBackbtn;

    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    public static final String MyPREFERENCES = "MyPrefs";
    public static String mLang_sharedpref;
    public static String mUserId_sharedpref;
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    /**
     * Static, shared by every instance and replaced on each onCreateView.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    private CustomProgressDialog mCustomProgressDialog;
    public static final String LANGUAGE_KEY = "language";
    private TextView mEmpty_list;
    private TextView mInvoice_details_txt;


    public static InvoiceDetails newInstance() {

        return new InvoiceDetails();
    }

    public InvoiceDetails() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mMyView = inflater.inflate(R.layout.activity_invoice_details, container, false);


        // Read once here, so a later change to HomePage.mTransactionId does not affect a view that
        // already exists.
        TransactionId = HomePage.mTransactionId;


        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();

        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // When nothing is stored, the language defaults to "1" and the user id to null; both are
        // sent unchanged in the request.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        mNewListView = (ListView) mMyView.findViewById(R.id.newinvoice_listview);
        mEmpty_list = (TextView) mMyView.findViewById(R.id.empty_list);

        mInvoice_details_txt = (TextView) mMyView.findViewById(R.id.invoice_details_txt);

        mBackbtn = (ImageView) mMyView.findViewById(R.id.backbtn);

        mCustomProgressDialog = CustomProgressDialog.getInstance();

        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Offline, only the alert is shown and no request is made; the back button is still wired
        // below.
        if (!Constants.isNetworkOnline(connectivityManager)) {

            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");

            InvoiceDetailAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, TransactionId,
                    new Callback<InvoiceDetailAPI.ResponseInvoiceDetailAPI>() {
                        @Override
                        public void success(InvoiceDetailAPI.ResponseInvoiceDetailAPI responseInvoiceDetailAPI,
                                            Response response) {
                            // The dialog is closed before the attach check, so it does not stay
                            // open when the reply arrives after the fragment has left its
                            // activity.
                            mCustomProgressDialog.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            if (responseInvoiceDetailAPI.getStatus() == 1) {
                                InvoiceList = responseInvoiceDetailAPI.getTransaction_detail();
                                // Example: three items show the heading and a list with three
                                // rows, while zero items hide both and show the empty message
                                // instead.
                                if(InvoiceList.size() > 0){
                                    mNewListView.setVisibility(View.VISIBLE);
                                    mInvoice_details_txt.setVisibility(View.VISIBLE);
                                    mEmpty_list.setVisibility(View.GONE);
                                    mInvoiceDetailAdapter = new InvoiceDetailAdapter(getActivity(), InvoiceList);
                                    mNewListView.setAdapter(mInvoiceDetailAdapter);
                                }else{
                                    mNewListView.setVisibility(View.GONE);
                                    mInvoice_details_txt.setVisibility(View.GONE);
                                    mEmpty_list.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A status other than 1 leaves the views as they were laid out and
                                // only shows the server's message.
                                Toast.makeText(getActivity(), responseInvoiceDetailAPI.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // A failure closes the dialog and logs the error; no message is shown
                            // on screen.
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
        }
        // The host activity must implement OnSubmitedListener; otherwise the cast in this handler
        // throws ClassCastException when back is tapped.
        mBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnSubmitedListener) getActivity()).onGoToInVoice();

            }
        });

        return mMyView;
    }

    /**
     * Implemented by the host activity; onGoToInVoice is called when the back button on this
     * screen is tapped.
     */
    public interface OnSubmitedListener {

        void onGoToInVoice();

    }

    /**
     * Builds a dialog with the given message, a title in the current language and an OK button
     * that just closes it.
     */
    void NetworkStatusAlert(String mNetworkMessage) {
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setMessage(mNetworkMessage);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            build.setTitle(R.string.NetworkStatusTxt);
        } else {
            build.setTitle(R.string.NetworkStatusTxt_Arabic);
        }
        build.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {

                dialog.dismiss();
            }
        });

        AlertDialog al = build.create();
        al.show();

    }
}
