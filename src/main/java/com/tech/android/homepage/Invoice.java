/*
 * Shows a user's invoices in two tabs, unpaid and paid, each loaded page by page through a
 * Retrofit API into its own ListView. A title search and a from/to/due date filter popup replace
 * the paged rows with one unpaged result list. onCreateView reads the stored user id and language,
 * wires every click and scroll listener and starts the first unpaid load. onResume restarts a tab
 * when the static needrefresh flag is 1 or 2. Both tabs and both searches share the page counter
 * mPage, so each tab switch or search resets it, and a failed next-page load steps it back through
 * rollBackPage.
 */
package com.tech.android.homepage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.adapters.PaidInvoiceAdapter;
import com.tech.android.adapters.PaidInvoiceFilterAdapter;
import com.tech.android.adapters.UnPaidInvoiceAdapter;
import com.tech.android.adapters.UnPaidInvoiceFilterAdapter;
import com.tech.android.parsemethods.PaidInvoiceAPI;
import com.tech.android.parsemethods.PaidInvoiceDateFilterAPI;
import com.tech.android.parsemethods.UnPaidInvoiceAPI;
import com.tech.android.parsemethods.UnpaidInvoiceDateFilterAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Invoice extends Fragment {
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * These preference fields are static, so every instance of the class shares them and each run
     * of onCreateView overwrites them. The API calls below send mUserId_sharedpref and
     * mLang_sharedpref.
     */
    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;
    /**
     * onResume reads this flag: 1 reloads the unpaid tab, 2 switches to and reloads the paid tab,
     * and either value is set back to 0 afterwards. onCreateView also sets it to 0, so a value set
     * before the view is created has no effect on the first onResume.
     */
    public static int needrefresh;
    public static String mEmail_sharedpref;
    public static String mPassword_sharedpref;
    public static String mLang_sharedpref;
    public static String mUserId_sharedpref;
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String LANGUAGE_KEY = "language";
    public static final String USERID = "User_id";
    public static final String REGISTERID = "RegisterId";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView mtxtNewInvoice, mtxtoldInvoice;
    private ListView mNewListView, mOldListView;
    /**
     * Page number sent by the next load, starting at 1. Both tabs, both searches and both scroll
     * listeners share this one counter, which is why each tab switch and search sets it back to 1.
     */
    private int mPage = 1;
    /**
     * Last paid page that loaded successfully. Reopening the paid tab from its cached rows copies
     * it into mPage, so scroll paging continues after the pages already held.
     */
    private int mPaidPage = 1;
    private TextView cancel_search_btn, search_search_btn, mEmpty_list;
    private ImageView mDateSearch, mSearch;
    private LinearLayout mHeaderLayout, mSearchHeaderLayout;
    private EditText search_invoice_txt;
    /**
     * Rows built up by startUnPaidThread across pages. A page-1 success replaces it with a new
     * list, and later pages are appended to it.
     */
    private List<UnPaidInvoiceAPI.Unpaid_invoice_list> mUnPaidInvoiceList = new ArrayList<>();
    private List<PaidInvoiceAPI.Paid_invoice_list> mPaidInvoiceList = new ArrayList<>();
    /**
     * Result of the last paid date or title filter. The paid list's item click reads it while the
     * filter adapter is attached. It stays null until a paid filter succeeds.
     */
    private List<PaidInvoiceDateFilterAPI.Paid_invoice_list> PaidList;
    private PaidInvoiceFilterAdapter mPaidInvoiceFilterAdapter;
    private UnPaidInvoiceFilterAdapter mUnPaidInvoiceFilterAdapter;
    private UnPaidInvoiceAdapter mUnPaidInvoiceAdapter;
    private PaidInvoiceAdapter mPaidInvoiceAdapter;
    private String mParam1;
    private String mParam2;
    private String NetworkMessage;
    private Calendar myCalendar;
    private String mSelectedDate, mFromDate, mToDate, mDueDate;
    private DatePickerDialog.OnDateSetListener date_from, date_to, date_due;
    private View layout;
    /**
     * Server total of unpaid invoices. The scroll check compares it with the rows held to decide
     * whether another page exists.
     */
    private Integer mTotal_unpaid_invoice;
    private int mTotal_paid_invoice;
    /**
     * lastInScreen value that last triggered a page request. onScroll fires many times while the
     * bottom row stays visible, and this value limits each bottom to one request. It is reset to 0
     * on a page-1 load and on rollback.
     */
    private int mPreLast;
    /**
     * Set by a touch scroll and cleared after each successful load or rollback. The onScroll calls
     * that follow a reload therefore cannot request another page until the user drags the list
     * again.
     */
    private boolean userScrolled = false;
    /**
     * Title sent by the date popup's search. The title search button declares a local variable of
     * the same name, so nothing in this class assigns this field after its initial value.
     */
    private String mTitle = "";
    /**
     * True while the unpaid tab is selected and false for the paid tab. Both searches use it to
     * choose between the unpaid and paid filter APIs.
     */
    private boolean mClickedInvoiceFlag = true;
    private int scrollX, scrollY;

    /**
     * Builds the fragment without an arguments bundle, so onCreate finds getArguments() null and
     * mParam1 and mParam2 stay null.
     */
    public static Invoice newInstance() {
        Invoice fragment = new Invoice();
        return fragment;
    }

    public Invoice() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment manager
        // attaches the returned view.
        final View v = inflater.inflate(R.layout.activity_invoice, container, false);
        needrefresh = 0;
        sharedpreferences = this.getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        mEmail_sharedpref = sharedpreferences.getString(EMAIL, null);
        mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
        // The language defaults to "1" when none has been stored. Email, password and user id
        // default to null.
        mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
        mUserId_sharedpref = sharedpreferences.getString(USERID, null);

        // The cast ties this fragment to HomePage as its host, and any other activity throws
        // ClassCastException here. It then sets the toolbar title for the selected language and
        // hides the toolbar's search and filter controls.
        final HomePage activity = (HomePage) getActivity();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            activity.mToolTitle.setText(R.string.InvoiceTxt);
        } else {
            activity.mToolTitle.setText(R.string.InvoiceTxt_Arabic);
        }
        activity.mToolTitle.setBackgroundResource(0);
        activity.mToolTitle.setVisibility(View.VISIBLE);
        activity.linSearch.setVisibility(View.GONE);
        activity.ivFilter.setVisibility(View.GONE);
        mCustomProgressDialog = CustomProgressDialog.getInstance();

        // Notification Settings Initial
        SharedPreferences mshare = this.getActivity().getSharedPreferences("Notification", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = mshare.edit();
        edt.putInt("invoicecount", 0);
        edt.putInt("homecount", 0);
        edt.commit();

        SharedPreferences mNotify = this.getActivity().getSharedPreferences("Notification", Context.MODE_PRIVATE);
        int mHomeNotify = mNotify.getInt("homecount", 0);
        int mInvoiceNotify = mNotify.getInt("invoicecount", 0);
        mNotify.getString("invoice_notify", "");
        int totalNotify = mHomeNotify + mInvoiceNotify;
        if (totalNotify > 0) {
            ShortcutBadger.applyCount(this.getActivity(), totalNotify);
        } else {
            ShortcutBadger.removeCount(this.getActivity());
        }
        // Inflate the date search popup layout
        layout = inflater.inflate(R.layout.date_search_invoice_popup, (ViewGroup) v.findViewById(R.id.popup_element));
        mtxtNewInvoice = (TextView) v.findViewById(R.id.newinvoice);
        mtxtoldInvoice = (TextView) v.findViewById(R.id.oldinvoice);
        mDateSearch = (ImageView) v.findViewById(R.id.date_search);
        mSearch = (ImageView) v.findViewById(R.id.search);
        mNewListView = (ListView) v.findViewById(R.id.newinvoice_listview);
        mOldListView = (ListView) v.findViewById(R.id.oldinvoice_listview);
        mEmpty_list = (TextView) v.findViewById(R.id.empty_list);
        mHeaderLayout = (LinearLayout) v.findViewById(R.id.header_layout_invoice);
        mSearchHeaderLayout = (LinearLayout) v.findViewById(R.id.search_invoice_layout);
        search_invoice_txt = (EditText) v.findViewById(R.id.search_invoice_txt);
        cancel_search_btn = (TextView) v.findViewById(R.id.cancel_search_invoice);
        search_search_btn = (TextView) v.findViewById(R.id.search_search_invoice);

        // The unpaid tab starts selected: the new-invoice tab gets the highlight colours, its list
        // is visible and the paid list is hidden. The tab click handlers below repeat this colour
        // swap.
        mtxtNewInvoice.setBackgroundColor(Color.parseColor("#1191c9"));
        mtxtNewInvoice.setTextColor(Color.parseColor("#ffffff"));
        mtxtoldInvoice.setTextColor(Color.parseColor("#000000"));
        mtxtoldInvoice.setBackgroundColor(Color.parseColor("#ffffff"));

        mNewListView.setVisibility(View.VISIBLE);
        mOldListView.setVisibility(View.GONE);
        // The message is chosen once per view creation from the app-wide language setting. Every
        // load and search shows it through NetworkStatusAlert when the device is offline.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt);
        } else {
            NetworkMessage = getResources().getString(R.string.ActivateNetworkTxt_Arabic);
        }
        // First load of the screen: page 1 of unpaid invoices, since mPage starts at 1.
        startUnPaidThread();
        mOldListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's adapter tells the date-filter results from the paged paid rows. The
                // position indexes whichever list was chosen.
                if (parent.getAdapter() == mPaidInvoiceFilterAdapter) {
                    if (PaidList.size() > 0) {
                        String mTransactionId = PaidList.get(position).getTransaction_id();
                        System.out.println("Res TransactionId 1: " + mTransactionId);
                        // Opens InvoiceDetailsActivity with the row's transaction id under the
                        // mTransactionId extra. Both branches pass the same key, so the details
                        // screen does not need to know which list was clicked.
                        Intent intent = new Intent(Invoice.this.getActivity(), InvoiceDetailsActivity.class);
                        intent.putExtra("mTransactionId", mTransactionId);
                        startActivity(intent);
                    }
                } else {
                    if (mPaidInvoiceList.size() > 0) {
                        String mTransactionId = mPaidInvoiceList.get(position).getTransaction_id();
                        System.out.println("Res TransactionId 1: " + mTransactionId);
                        Intent intent = new Intent(Invoice.this.getActivity(), InvoiceDetailsActivity.class);
                        intent.putExtra("mTransactionId", mTransactionId);
                        startActivity(intent);
                    }
                }


            }
        });

        mDateSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new calendar at the current time is made on each opening, so the pickers start
                // at today. All three pickers share this one object, so after a pick each dialog
                // opens at the date picked most recently in any of the three fields.
                myCalendar = Calendar.getInstance();
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Create the popupWindow

                final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
                // This step must follow showAtLocation, because only then does the layout's root
                // view belong to the popup window and carry WindowManager.LayoutParams. Any
                // failure here is swallowed, and the popup is shown without the dim.
                try {
                    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    WindowManager.LayoutParams p = (WindowManager.LayoutParams) layout.getRootView().getLayoutParams();
                    // FLAG_DIM_BEHIND with dimAmount 0.3 darkens the screen behind the popup.
                    // Assigning flags replaces any flags the popup's window already had rather
                    // than adding to them.
                    p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    p.dimAmount = 0.3f;
                    wm.updateViewLayout(layout.getRootView(), p);
                } catch (Exception e) {
                    e.getMessage();
                }

                ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
                final EditText fromdate_filter = (EditText) layout.findViewById(R.id.fromdate_filter);
                final EditText todate_filter = (EditText) layout.findViewById(R.id.todate_filter);
                final EditText duedate_filter = (EditText) layout.findViewById(R.id.duedate_filter);
                TextView searchbutton = (TextView)
                        layout.findViewById(R.id.searchbutton);
                // Clearing the reused fields on each opening means an earlier filter never carries
                // into a new search.
                fromdate_filter.setText("");
                todate_filter.setText("");
                duedate_filter.setText("");
                // Each listener formats the picked date as yyyy-MM-dd with Locale.US, so the
                // digits stay ASCII even when the device runs an Arabic locale. monthOfYear is
                // zero-based, so a value of 2 formats as month 03. mSelectedDate ends up holding
                // whichever picker fired last.
                date_from = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        mSelectedDate = sdf.format(myCalendar.getTime());
                        fromdate_filter.setText(mSelectedDate);

                    }

                };

                date_to = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        mSelectedDate = sdf.format(myCalendar.getTime());
                        todate_filter.setText(mSelectedDate);

                    }

                };

                date_due = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                        mSelectedDate = sdf.format(myCalendar.getTime());
                        duedate_filter.setText(mSelectedDate);

                    }

                };


                searchbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes before validation, so an empty submission shows its
                        // toast after the popup is gone and must be reopened.
                        popupWindow.dismiss();
                        // Filter results are requested from page 1. They are shown with a filter
                        // adapter, which the scroll listeners do not page.
                        mPage = 1;
                        mFromDate = fromdate_filter.getText().toString().trim();
                        mToDate = todate_filter.getText().toString().trim();
                        mDueDate = duedate_filter.getText().toString().trim();
                        // A form with all three fields empty is rejected. One filled field is
                        // enough, and any empty fields are sent as empty strings.
                        if (mClickedInvoiceFlag) {
                            if (mFromDate.length() == 0 && mToDate.length() == 0 && mDueDate.length() == 0) {
                                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                    Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt_Arabic, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Passes the mTitle field, not the text of the title search bar,
                                // so a typed title is not combined with the date filter.
                                UnpaidDateSearchAPICalling(mFromDate, mToDate, mDueDate, mTitle);
                            }
                        } else {
                            if (mFromDate.length() == 0 && mToDate.length() == 0 && mDueDate.length() == 0) {
                                if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                    Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt_Arabic, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                paidDateSearchAPICalling(mFromDate, mToDate, mDueDate, mTitle);
                            }
                        }

                    }
                });

                fromdate_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerDialog d = new DatePickerDialog(getActivity(), date_from, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Only the from-date picker is capped at the current time. The to-date and
                        // due-date pickers accept future dates.
                        d.getDatePicker().setMaxDate(new Date().getTime());
                        d.show();
                    }
                });
                todate_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(getActivity(), date_to, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                duedate_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(getActivity(), date_due, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                    }
                });

            }
        });

        // Hides the keyboard if some view has focus, then swaps the search bar back for the normal
        // header. It does not reload anything, so title-search results stay on screen until a tab
        // is tapped.
        cancel_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = Invoice.this.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) Invoice.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                mHeaderLayout.setVisibility(View.VISIBLE);
                mSearchHeaderLayout.setVisibility(View.GONE);
            }
        });

        search_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = Invoice.this.getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) Invoice.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // This local shadows the mTitle field, so the typed title is used only for this
                // request and is not kept for later date searches.
                String mTitle = search_invoice_txt.getText().toString().trim();
                System.out.println("Res Title : " + mTitle);
                // The date filters are cleared so the title search is sent without dates, and the
                // shared page counter restarts at 1.
                mFromDate = "";
                mToDate = "";
                mDueDate = "";
                mPage = 1;
                // Input of spaces only trims to length 0 and is rejected with the same toast as an
                // empty field.
                if (mTitle.length() == 0 || mTitle == null) {
                    if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                        Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.PleaseEnterDetailsTxt_Arabic, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    System.out.println("Res final Title : " + mTitle.trim());
                    if (mClickedInvoiceFlag) {
                        UnpaidDateSearchAPICalling(mFromDate, mToDate, mDueDate, mTitle.trim());
                    } else {
                        paidDateSearchAPICalling(mFromDate, mToDate, mDueDate, mTitle.trim());
                    }

                }


            }
        });

        // Shows the title search bar with an empty field in place of the header. Nothing is
        // fetched until the search button is pressed.
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_invoice_txt.setText("");
                mHeaderLayout.setVisibility(View.GONE);
                mSearchHeaderLayout.setVisibility(View.VISIBLE);

            }
        });

        mtxtNewInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to this tab restarts paging at page 1 and always refetches unpaid invoices.
                mPage = 1;
                // From here, both searches go to the unpaid APIs. Unlike the paid tab, this tab
                // keeps no cache and refetches page 1 on every tap.
                mClickedInvoiceFlag = true;
                mtxtNewInvoice.setBackgroundColor(Color.parseColor("#1191c9"));
                mtxtNewInvoice.setTextColor(Color.parseColor("#ffffff"));
                mtxtoldInvoice.setTextColor(Color.parseColor("#000000"));
                mtxtoldInvoice.setBackgroundColor(Color.parseColor("#ffffff"));
                startUnPaidThread();
                mNewListView.setVisibility(View.VISIBLE);
                mOldListView.setVisibility(View.GONE);


            }
        });


        mtxtoldInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The paid tab reuses its cached rows when any exist. mPage is restored from
                // mPaidPage, and a new PaidInvoiceAdapter is set, which also replaces a filter
                // adapter left by a paid search. With no cached rows, startPaidThread fetches page
                // 1.
                mPage = 1;
                mClickedInvoiceFlag = false;
                mtxtNewInvoice.setBackgroundColor(Color.parseColor("#ffffff"));
                mtxtNewInvoice.setTextColor(Color.parseColor("#000000"));
                mtxtoldInvoice.setTextColor(Color.parseColor("#ffffff"));
                mtxtoldInvoice.setBackgroundColor(Color.parseColor("#1191c9"));
                mNewListView.setVisibility(View.GONE);
                mOldListView.setVisibility(View.VISIBLE);
                if (mPaidInvoiceList != null) {
                    if (mPaidInvoiceList.size() > 0) {
                        mNewListView.setVisibility(View.GONE);
                        mOldListView.setVisibility(View.VISIBLE);
                        mEmpty_list.setVisibility(View.GONE);
                        mPage = mPaidPage;
                        mPaidInvoiceAdapter = new PaidInvoiceAdapter(Invoice.this.getActivity(), mPaidInvoiceList);
                        mOldListView.setAdapter(mPaidInvoiceAdapter);
                    } else {
                        startPaidThread();
                        mNewListView.setVisibility(View.GONE);
                        mOldListView.setVisibility(View.VISIBLE);
                    }

                } else {
                    mEmpty_list.setVisibility(View.GONE);
                }


            }
        });


        mNewListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the touch-scroll state sets the flag. The idle and fling states leave it
                // unchanged.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                    System.out.println("Res Scroll userScrolled 1" + userScrolled);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // lastInScreen is one past the last visible position, so it equals totalItemCount
                // when the final row is on screen. For example, first visible row 15 with 5 rows
                // visible gives 20, which matches a 20-row list.
                int lastInScreen = firstVisibleItem + visibleItemCount;
                // Loads the next page only when the user has touch-scrolled, the paged list is
                // shown, the last row is on screen and the server total is larger than the rows
                // held. With a total of 23 and
                // 20 rows loaded, page 3 is requested; at 23 rows paging stops. The total is
                // compared only after the earlier conditions hold.
                if (userScrolled && view.getAdapter() == mUnPaidInvoiceAdapter && (lastInScreen == totalItemCount) && (totalItemCount != 0) && (mTotal_unpaid_invoice > totalItemCount)) {
                    // With 20 rows and the bottom at 20, the first matching call requests the next
                    // page and stores 20. Later calls at 20 do nothing until more rows arrive or
                    // mPreLast is reset.
                    if (mPreLast != lastInScreen) {
                        mPreLast = lastInScreen;
                        mPage = mPage + 1;
                        scrollX = mNewListView.getScrollX();
                        scrollY = mNewListView.getScrollY();
                        startUnPaidThread();
                    }
                }
            }
        });


        // Same paging rule as the unpaid list, checked against the paid adapter and
        // mTotal_paid_invoice. While a paid filter adapter is attached, the identity check fails
        // and no page is requested.
        mOldListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    userScrolled = true;
                    System.out.println("Res Scroll userScrolled 1" + userScrolled);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if (userScrolled && view.getAdapter() == mPaidInvoiceAdapter && (lastInScreen == totalItemCount) && (totalItemCount != 0) && (mTotal_paid_invoice > totalItemCount)) {
                    if (mPreLast != lastInScreen) {
                        mPreLast = lastInScreen;
                        mPage = mPage + 1;
                        scrollX = mOldListView.getScrollX();
                        scrollY = mOldListView.getScrollY();
                        startPaidThread();
                    }
                }
            }
        });
        return v;

    }

    /**
     * Filters paid invoices by dates and title for page mPage, and offline shows the network alert
     * instead of sending anything. On status 1 the results are shown in mOldListView through a new
     * filter adapter. Any other status toasts the server message. A Retrofit failure only
     * dismisses the progress dialog and logs, so the lists keep what they showed.
     */
    private void paidDateSearchAPICalling(String mFromDate, String mToDate, String mDueDate, String mTitle) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(cm)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            // The arguments go in the order user id, language, page, due date, title, to date,
            // from date, then a fixed "0". This is not the order of this method's own parameters.
            PaidInvoiceDateFilterAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, String.valueOf(mPage), mDueDate, mTitle,
                    mToDate, mFromDate, "0", new Callback<PaidInvoiceDateFilterAPI.
                            ResponsePaidInvoiceDateFilterAPI>() {
                        @Override
                        public void success(PaidInvoiceDateFilterAPI.ResponsePaidInvoiceDateFilterAPI responsePaidInvoiceDateFilterAPI,
                                            Response response) {
                            mCustomProgressDialog.dismiss();
                            Integer mStatus = responsePaidInvoiceDateFilterAPI.getStatus();
                            if (mStatus == 1) {
                                PaidList = responsePaidInvoiceDateFilterAPI.getPaid_invoice_list();
                                // Only PaidList is replaced. The paged mPaidInvoiceList and
                                // mPaidPage are untouched, so reopening the paid tab shows the
                                // cached pages again.
                                userScrolled = false;
                                if (PaidList.size() > 0) {
                                    mNewListView.setVisibility(View.GONE);
                                    mOldListView.setVisibility(View.VISIBLE);
                                    mEmpty_list.setVisibility(View.GONE);
                                    mPaidInvoiceFilterAdapter = new PaidInvoiceFilterAdapter(Invoice.this.getActivity(), PaidList);
                                    mOldListView.setAdapter(mPaidInvoiceFilterAdapter);
                                } else {
                                    mNewListView.setVisibility(View.GONE);
                                    mOldListView.setVisibility(View.GONE);
                                    mEmpty_list.setVisibility(View.VISIBLE);
                                }

                            } else {
                                Toast.makeText(Invoice.this.getActivity(), responsePaidInvoiceDateFilterAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Unpaid counterpart of paidDateSearchAPICalling, with the same offline check, argument order
     * and outcomes. Results go to mNewListView through UnPaidInvoiceFilterAdapter and are held
     * only in a local list, not in a field.
     */
    private void UnpaidDateSearchAPICalling(String mFromDate, String mToDate, String mDueDate, String mTitle) {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(cm)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
        } else {
            System.out.println("Res Url Title : " + mTitle);
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            UnpaidInvoiceDateFilterAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, String.valueOf(mPage), mDueDate, mTitle,
                    mToDate, mFromDate, "0", new Callback<UnpaidInvoiceDateFilterAPI.
                            ResponseUnpaidInvoiceDateFilterAPI>() {
                        @Override
                        public void success(UnpaidInvoiceDateFilterAPI.ResponseUnpaidInvoiceDateFilterAPI responseUnpaidInvoiceDateFilterAPI,
                                            Response response) {
                            mCustomProgressDialog.dismiss();
                            Integer mStatus = responseUnpaidInvoiceDateFilterAPI.getStatus();
                            if (mStatus == 1) {
                                List<UnpaidInvoiceDateFilterAPI.Unpaid_invoice_list> mUnPaidUnpaidInvoiceList = responseUnpaidInvoiceDateFilterAPI.getUnpaid_invoice_list();
                                userScrolled = false;
                                if (mUnPaidUnpaidInvoiceList.size() > 0) {
                                    mEmpty_list.setVisibility(View.GONE);
                                    mNewListView.setVisibility(View.VISIBLE);
                                    mOldListView.setVisibility(View.GONE);
                                    mUnPaidInvoiceFilterAdapter = new UnPaidInvoiceFilterAdapter(Invoice.this.getActivity(), mUnPaidUnpaidInvoiceList);
                                    mNewListView.setAdapter(mUnPaidInvoiceFilterAdapter);
                                } else {
                                    mNewListView.setVisibility(View.GONE);
                                    mOldListView.setVisibility(View.GONE);
                                    mEmpty_list.setVisibility(View.VISIBLE);
                                }

                            } else {
                                Toast.makeText(Invoice.this.getActivity(), responseUnpaidInvoiceDateFilterAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Loads page mPage of unpaid invoices, and offline shows the alert and calls rollBackPage. On
     * status 1, page 1 starts a new list, later pages are appended, and the server total is
     * stored. A new UnPaidInvoiceAdapter is then set over the whole list. Any other status shows
     * the server message in a toast.
     */
    public void startUnPaidThread() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(cm)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
            rollBackPage();
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            UnPaidInvoiceAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, String.valueOf(mPage), new Callback<UnPaidInvoiceAPI.ResponseUnPaidInvoiceAPI>() {
                @Override
                public void success(UnPaidInvoiceAPI.ResponseUnPaidInvoiceAPI responseUnPaidInvoiceAPI,
                                    Response response) {
                    mCustomProgressDialog.dismiss();
                    Integer mStatus = responseUnPaidInvoiceAPI.getStatus();
                    if (mStatus == 1) {
                        if (mPage == 1) {
                            // A new list on page 1 drops rows from earlier loads. mPreLast is
                            // reset so the first bottom reached in the new list can request page
                            // 2.
                            mUnPaidInvoiceList = new ArrayList<>();
                            mPreLast = 0;
                        }
                        mUnPaidInvoiceList.addAll(responseUnPaidInvoiceAPI.getUnpaid_invoice_list());
                        userScrolled = false;
                        mTotal_unpaid_invoice = responseUnPaidInvoiceAPI.getTotal_unpaid_invoice();
                        if (mUnPaidInvoiceList != null) {
                            if (mUnPaidInvoiceList.size() > 0) {
                                mEmpty_list.setVisibility(View.GONE);
                                mNewListView.setVisibility(View.VISIBLE);
                                mOldListView.setVisibility(View.GONE);
                                // A new adapter over the full list is set on every load, which
                                // returns the list to its top. setSelection below then moves it
                                // near the newly added rows.
                                mUnPaidInvoiceAdapter = new UnPaidInvoiceAdapter(Invoice.this.getActivity(), mUnPaidInvoiceList);
                                mUnPaidInvoiceAdapter.notifyDataSetChanged();
                                mNewListView.setAdapter(mUnPaidInvoiceAdapter);
                                if (mPage == 1) {
                                    mNewListView.setSelection(0);
                                } else {
                                    // For page 3 this selects position (3 - 1) * 10 + 1 = 21. Page
                                    // 1 stays at the top.
                                    mNewListView.setSelection((mPage - 1) * 10 + 1);
                                }
                            } else {
                                // An empty first page removes the adapter, which also stops scroll
                                // paging because the adapter identity check can no longer match.
                                mNewListView.setAdapter(null);
                                mNewListView.setVisibility(View.GONE);
                                mOldListView.setVisibility(View.GONE);
                                mEmpty_list.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mNewListView.setAdapter(null);
                            mNewListView.setVisibility(View.GONE);
                            mOldListView.setVisibility(View.GONE);
                            mEmpty_list.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Toast.makeText(Invoice.this.getActivity(), responseUnPaidInvoiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or parse errors are logged and a next-page step is undone; the list
                    // keeps whatever it showed before.
                    mCustomProgressDialog.dismiss();
                    error.printStackTrace();
                    rollBackPage();
                }
            });

        }
    }

    /**
     * Paid counterpart of startUnPaidThread. It fills mPaidInvoiceList, mTotal_paid_invoice and
     * mOldListView, uses the same offline and failure rollback, and records mPaidPage on each
     * successful page.
     */
    public void startPaidThread() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (!Constants.isNetworkOnline(cm)) {
            Constants.NetworkStatusAlert(NetworkMessage, getActivity(), mLang_sharedpref);
            rollBackPage();
        } else {
            mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
            PaidInvoiceAPI.getInstance().Callresponse(mUserId_sharedpref, mLang_sharedpref, String.valueOf(mPage),
                    new Callback<PaidInvoiceAPI.ResponsePaidInvoiceAPI>() {
                        @Override
                        public void success(PaidInvoiceAPI.ResponsePaidInvoiceAPI responsePaidInvoiceAPI,
                                            Response response) {
                            mCustomProgressDialog.dismiss();
                            Integer mStatus = responsePaidInvoiceAPI.getStatus();
                            if (mStatus == 1) {
                                if (mPage == 1) {
                                    mPaidInvoiceList = new ArrayList<>();
                                    mPreLast = 0;
                                }
                                mPaidInvoiceList.addAll(responsePaidInvoiceAPI.getPaid_invoice_list());
                                // Saved only after a successful load, so returning to the paid tab
                                // resumes paging after the last page actually received.
                                mPaidPage = mPage;
                                userScrolled = false;
                                mTotal_paid_invoice = responsePaidInvoiceAPI.getTotal_paid_invoice();
                                if (mPaidInvoiceList != null) {
                                    if (mPaidInvoiceList.size() > 0) {
                                        mEmpty_list.setVisibility(View.GONE);
                                        mNewListView.setVisibility(View.GONE);
                                        mOldListView.setVisibility(View.VISIBLE);
                                        mPaidInvoiceAdapter = new PaidInvoiceAdapter(Invoice.this.getActivity(), mPaidInvoiceList);
                                        mOldListView.setAdapter(mPaidInvoiceAdapter);
                                        if (mPage == 1) {
                                            mOldListView.setSelection(0);
                                        } else {
                                            mOldListView.setSelection((mPage - 1) * 10 + 1);
                                        }
                                    } else {
                                        mNewListView.setVisibility(View.GONE);
                                        mOldListView.setVisibility(View.GONE);
                                        mEmpty_list.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    mNewListView.setVisibility(View.GONE);
                                    mOldListView.setVisibility(View.GONE);
                                    mEmpty_list.setVisibility(View.VISIBLE);
                                }

                            } else {
                                Toast.makeText(Invoice.this.getActivity(), responsePaidInvoiceAPI.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            mCustomProgressDialog.dismiss();
                            error.printStackTrace();
                            rollBackPage();
                        }
                    });

        }
    }

    /**
     * Undoes the page step taken by the scroll check when a next-page request is not made or
     * fails, so the same position can load that page again after a new touch scroll.
     */
    private void rollBackPage() {
        // Page 1 is never rolled back, so a failed first load leaves mPage at 1 and the scroll
        // flags unchanged.
        if (mPage > 1) {
            mPage = mPage - 1;
            mPreLast = 0;
            userScrolled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 1 reloads unpaid rows from page 1 without changing mClickedInvoiceFlag or the
        // tab colours. The success handler makes the unpaid list visible.
        if (needrefresh == 1) {
            mPage = 1;
            startUnPaidThread();
            needrefresh = 0;
        } else if (needrefresh == 2) {
            // Only the tab colours are switched here; the success handler of startPaidThread swaps
            // the visible list. The request starts again at page 1.
            mPage = 1;
            mClickedInvoiceFlag = false;
            mtxtNewInvoice.setBackgroundColor(Color.parseColor("#ffffff"));
            mtxtNewInvoice.setTextColor(Color.parseColor("#000000"));
            mtxtoldInvoice.setTextColor(Color.parseColor("#ffffff"));
            mtxtoldInvoice.setBackgroundColor(Color.parseColor("#1191c9"));
            startPaidThread();
            needrefresh = 0;
        }
    }

    /**
     * Declares a callback that receives an invoice's transaction id for going to its details.
     */
    public interface OnSubmitedListener {
        void onGoToInvoiceDetails(String mTransId);
    }


}
