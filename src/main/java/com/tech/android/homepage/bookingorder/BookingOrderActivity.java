/*
 * Runs a booking form where the user enters a name, email and phone, chooses company, individual
 * or both, and picks a category and sub-category from two list dialogs. On creation it starts an
 * asynchronous fetch that fills the shared category list. Choosing a category stores the bean and
 * clears the sub-category label, and the sub-category dialog then lists that bean's subcategories.
 * Submit checks the fields one by one, stopping at the first that fails; it then posts the form to
 * the English or Arabic endpoint behind a progress dialog. On success it shows a dialog that
 * cannot be cancelled, and closing it ends the activity. The selected beans, the order-type code
 * and the two category labels are state shared by the click handlers, the adapters and the submit
 * path.
 */
package com.tech.android.homepage.bookingorder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tech.android.api.ApiFuntions;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.BookingOrderResp;
import com.tech.android.api.valueobject.CatAndSubCatResp;
import com.tech.android.homepage.R;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingOrderActivity extends AppCompatActivity {
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Filled in place by the category fetch. This same instance is passed to AdpCategory, and it
     * stays empty until a successful response arrives.
     */
    private List<CatAndSubCatResp.CategoryListBean> listCategory = new ArrayList<>();
    /**
     * Starts as a fresh bean rather than null, so the sub-category click handler reaches its
     * getSubcategory() check before any category has been chosen.
     */
    private CatAndSubCatResp.CategoryListBean categorySelected = new CatAndSubCatResp.CategoryListBean();
    /**
     * Replaced by the sub-category adapter when a row is tapped. Its sub_category_id is sent with
     * the order.
     */
    private CatAndSubCatResp.CategoryListBean.SubcategoryBean subCategorySelected = new CatAndSubCatResp.CategoryListBean.SubcategoryBean();
    private EditText firstname, lastname, email, phone_number;
    private TextView category_star, sub_category_star;
    /**
     * Order-type code sent as company_individual: "0" for both, "1" for company, "2" for
     * individual, matching the radio handler below.
     */
    private String getOrderType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_order);
        init();
    }

    private void init() {
        // setStatusBarColor exists only from Lollipop. Clearing the translucent flag and adding
        // the system-bar-background flag are what let the colour show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.background_green));
        }
        // The fetch is only started here. Its callback runs later and touches nothing but
        // listCategory, so it does not need the views found below.
        doApiGetCatAndSubCat();
        firstname = (EditText) findViewById(R.id.firstname);
        lastname = (EditText) findViewById(R.id.lastname);
        email = (EditText) findViewById(R.id.email);
        phone_number = (EditText) findViewById(R.id.phone_number);
        category_star = (TextView) findViewById(R.id.category_star);
        sub_category_star = (TextView) findViewById(R.id.sub_category_star);
        ImageView back = (ImageView) findViewById(R.id.backbtn_sign_up);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard, using firstname as the anchor view, before the activity
                // closes.
                FixItApplication.getInstance().setKeyboardHide(firstname);
                finish();
            }
        });
        category_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category dialog opens only once the fetch has filled the list. A tap before
                // that, or after a failed fetch, does nothing and shows no message.
                if (listCategory != null && listCategory.size() > 0) {
                    showDialogSelectCategory();
                }
            }
        });
        sub_category_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any category is picked, categorySelected is the empty bean from the
                // field, so whether this opens depends on that bean's getSubcategory() result.
                if (categorySelected != null) {
                    if (categorySelected.getSubcategory() != null) {
                        showDialogSelectSubCategory();
                    }
                }
            }
        });
        // Set before the listener is attached, so an order can be sent with code "0" even if the
        // radio group is never touched.
        getOrderType = "0";
        RadioGroup rdGrpComInd = (RadioGroup) findViewById(R.id.rdGrpComInd);
        rdGrpComInd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each radio button id to its code. A checked id outside these three leaves
                // the previous code in place.
                if (checkedId == R.id.rbtnCompIndBoth) {
                    getOrderType = "0";
                } else if (checkedId == R.id.rbtnCompany) {
                    getOrderType = "1";
                } else if (checkedId == R.id.rbtnIndividual) {
                    getOrderType = "2";
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doApiOrder();
            }
        });
    }

    /**
     * The checks run in a fixed order: first name, email present, email format, phone present,
     * phone length, order type, category, sub-category. The first one that fails focuses its field
     * or hides the keyboard, shows a toast in the selected language, and stops there. Only when
     * every check passes does it go on to send. Last name is not checked and may be sent empty.
     */
    private void doApiOrder() {
        if (firstname.getText().toString().trim().length() == 0) {
            firstname.requestFocus();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.enter_name_txt_en));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.enter_name_txt_ar));
            }
        } else if (email.getText().toString().trim().length() == 0) {
            email.requestFocus();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.EnterEmailTxt));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.EnterEmailTxt_Arabic));
            }
        } else if (!FixItApplication.getInstance().isValidEmail(email.getText().toString().trim())) {
            email.requestFocus();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.EnterEmailTxt));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.EnterEmailTxt_Arabic));
            }
        } else if (phone_number.getText().toString().trim().length() == 0) {
            phone_number.requestFocus();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.MobileValidTxt));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.MobileValidTxt_Arbic));
            }
        } else if (phone_number.getText().toString().trim().length() < 8) {
            phone_number.requestFocus();
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.MobileValidTxt));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.MobileValidTxt_Arbic));
            }
        } else if (getOrderType.equalsIgnoreCase("")) {
            FixItApplication.getInstance().setKeyboardHide(phone_number);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.order_type_sel_en));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.order_type_sel_ar));
            }
        } else if (category_star.getText().toString().trim().length() == 0) {
            FixItApplication.getInstance().setKeyboardHide(phone_number);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.category_plz_en));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.category_plz_ar));
            }
        } else if (sub_category_star.getText().toString().trim().length() == 0) {
            FixItApplication.getInstance().setKeyboardHide(phone_number);
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                FixItApplication.getInstance().setToast(getString(R.string.sub_category_plz_en));
            } else {
                FixItApplication.getInstance().setToast(getString(R.string.sub_category_plz_ar));
            }
        } else {
            FixItApplication.getInstance().setKeyboardHide(phone_number);
            doApiGetBookingOrder();
        }
    }

    /**
     * Sends lang "1" for English and "2" otherwise. Only a 2xx response with a non-null body and
     * status 1 replaces the list. A non-2xx response only logs its code, and a network failure is
     * ignored, which leaves the list as it was.
     */
    private void doApiGetCatAndSubCat() {
        Map<String, String> map = new HashMap<>();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            map.put("lang", "1");
        } else {
            map.put("lang", "2");
        }
        RetrofitClient.getSOService().getCatAndSubCat(map).enqueue(new Callback<CatAndSubCatResp>() {
            @Override
            public void onResponse(Call<CatAndSubCatResp> call, Response<CatAndSubCatResp> response) {
                if (response.isSuccessful()) {
                    CatAndSubCatResp resp = response.body();
                    if (resp != null) {
                        int getStatus = resp.getStatus();
                        if (getStatus == 1) {
                            List<CatAndSubCatResp.CategoryListBean> category_list = resp.getCategory_list();
                            // Clearing and refilling the same list keeps the instance that any
                            // AdpCategory already holds.
                            listCategory.clear();
                            listCategory.addAll(category_list);
                        }
                    }
                } else {
                    int statusCode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                }
            }

            @Override
            public void onFailure(Call<CatAndSubCatResp> call, Throwable t) {
            }
        });
    }

    /**
     * Kept as a field so the close button and the row click handlers can dismiss it and set it
     * back to null.
     */
    private AppCompatDialog dialogCategory;

    /**
     * Any category dialog still showing is dismissed first, so only one is open at a time. A new
     * dialog is then built over the current listCategory, full width and vertically centred.
     */
    private void showDialogSelectCategory() {
        if (dialogCategory != null && dialogCategory.isShowing()) {
            dialogCategory.dismiss();
            dialogCategory = null;
        }
        dialogCategory = new AppCompatDialog(BookingOrderActivity.this);
        dialogCategory.setContentView(R.layout.dialog_category_list);
        dialogCategory.setCancelable(true);
        dialogCategory.setCanceledOnTouchOutside(true);
        Window window = dialogCategory.getWindow();
        // With a transparent window background, only the dialog layout's own drawing is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the window's current attributes first, so that only width and height are
        // overridden when they are set back on the window.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogCategory.getWindow().getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        ImageView close_btn_forgot = dialogCategory.findViewById(R.id.close_btn_forgot);
        close_btn_forgot.setColorFilter(getResources().getColor(R.color.background_green));
        close_btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogCategory != null && dialogCategory.isShowing()) {
                    dialogCategory.dismiss();
                    dialogCategory = null;
                }
            }
        });
        TextView title = dialogCategory.findViewById(R.id.title);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            title.setText(getString(R.string.category_txt_en));
        } else {
            title.setText(getString(R.string.category_txt_ar));
        }
        RecyclerView rvCategory = (RecyclerView) dialogCategory.findViewById(R.id.rvCategory);
        rvCategory.setHasFixedSize(true);
        LinearLayoutManager handlelayout = new LinearLayoutManager(getApplicationContext());
        handlelayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(handlelayout);
        rvCategory.setNestedScrollingEnabled(false);
        // The adapter receives the activity's list itself, not a copy made here.
        final AdpCategory adapter = new AdpCategory(listCategory);
        rvCategory.setAdapter(adapter);
        dialogCategory.show();
    }

    /**
     * Shows one row per category. Tapping a row records the choice in the activity's fields and
     * closes the dialog.
     */
    public class AdpCategory extends RecyclerView.Adapter<AdpCategory.ViewHolder> {
        private List<CatAndSubCatResp.CategoryListBean> listCategory;

        public AdpCategory(List<CatAndSubCatResp.CategoryListBean> listCategory) {
            this.listCategory = listCategory;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_textview, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final CatAndSubCatResp.CategoryListBean categoryBean = listCategory.get(position);
            holder.tvTitle.setText(categoryBean.getCategory_name());
            holder.linView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses the dialog before the selection is stored. The dialog field is
                    // nulled, so a later open builds a new one.
                    if (dialogCategory != null && dialogCategory.isShowing()) {
                        dialogCategory.dismiss();
                        dialogCategory = null;
                    }
                    categorySelected = new CatAndSubCatResp.CategoryListBean();
                    // subCategorySelected keeps its old value at this point. The cleared label
                    // below blocks submit until a new sub-category is picked, and that pick
                    // overwrites it.
                    categorySelected = categoryBean;
                    category_star.setText(categorySelected.getCategory_name());
                    sub_category_star.setText("");
                }
            });
        }

        @Override
        public int getItemCount() {
            return listCategory.size();
        }

        /**
         * Caches the row's clickable container and its title view, so binding does not look them
         * up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            private View linView;
            private TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                linView = itemView.findViewById(R.id.linView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }
    }

    /**
     * Shared with the close button and the row click handlers in the same way as dialogCategory.
     */
    private AppCompatDialog dialogSubCategory;

    /**
     * Built the same way as the category dialog, but with its own title. It lists the
     * subcategories of whatever categorySelected holds when it opens.
     */
    private void showDialogSelectSubCategory() {
        if (dialogSubCategory != null && dialogSubCategory.isShowing()) {
            dialogSubCategory.dismiss();
            dialogSubCategory = null;
        }
        dialogSubCategory = new AppCompatDialog(BookingOrderActivity.this);
        dialogSubCategory.setContentView(R.layout.dialog_category_list);
        dialogSubCategory.setCancelable(true);
        dialogSubCategory.setCanceledOnTouchOutside(true);
        Window window = dialogSubCategory.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogSubCategory.getWindow().getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        ImageView close_btn_forgot = dialogSubCategory.findViewById(R.id.close_btn_forgot);
        close_btn_forgot.setColorFilter(getResources().getColor(R.color.background_green));
        close_btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogSubCategory != null && dialogSubCategory.isShowing()) {
                    dialogSubCategory.dismiss();
                    dialogSubCategory = null;
                }
            }
        });
        TextView title = dialogSubCategory.findViewById(R.id.title);
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            title.setText(getString(R.string.sub_category_txt_en));
        } else {
            title.setText(getString(R.string.sub_category_txt_ar));
        }
        RecyclerView rvCategory = (RecyclerView) dialogSubCategory.findViewById(R.id.rvCategory);
        rvCategory.setHasFixedSize(true);
        LinearLayoutManager handlelayout = new LinearLayoutManager(getApplicationContext());
        handlelayout.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(handlelayout);
        rvCategory.setNestedScrollingEnabled(false);
        // The click handler opens this dialog only when this list is non-null. The adapter's
        // getItemCount() reads its size.
        List<CatAndSubCatResp.CategoryListBean.SubcategoryBean> list = categorySelected.getSubcategory();
        final AdpSubCategory adapter = new AdpSubCategory(list);
        rvCategory.setAdapter(adapter);
        dialogSubCategory.show();
    }

    /**
     * Shows one row per subcategory of the chosen category. Tapping a row stores it as
     * subCategorySelected and fills the sub-category label.
     */
    public class AdpSubCategory extends RecyclerView.Adapter<AdpSubCategory.ViewHolder> {
        private List<CatAndSubCatResp.CategoryListBean.SubcategoryBean> listSubCategory;

        public AdpSubCategory(List<CatAndSubCatResp.CategoryListBean.SubcategoryBean> listSubCategory) {
            this.listSubCategory = listSubCategory;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_textview, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final CatAndSubCatResp.CategoryListBean.SubcategoryBean subCategoryBean = listSubCategory.get(position);
            // Each subcategory row is titled from the bean's getCategory_name().
            holder.tvTitle.setText(subCategoryBean.getCategory_name());
            holder.linView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogSubCategory != null && dialogSubCategory.isShowing()) {
                        dialogSubCategory.dismiss();
                        dialogSubCategory = null;
                    }
                    subCategorySelected = new CatAndSubCatResp.CategoryListBean.SubcategoryBean();
                    // The bean from the tapped row becomes the selection, and its sub_category_id
                    // is what the order sends.
                    subCategorySelected = subCategoryBean;
                    sub_category_star.setText(subCategorySelected.getCategory_name());
                    FixItApplication.getInstance().setLog("subCategorySelected::" + subCategorySelected.toString());
                }
            });
        }

        @Override
        public int getItemCount() {
            return listSubCategory.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            private View linView;
            private TextView tvTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                linView = itemView.findViewById(R.id.linView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
            }
        }
    }

    /**
     * Calls hideDialog first, so a progress dialog still showing is dismissed before show is
     * called again.
     */
    private void showDialog() {
        hideDialog();
        mCustomProgressDialog = CustomProgressDialog.getInstance();
        mCustomProgressDialog.show(BookingOrderActivity.this, "Please wait ...", "Loading");
    }

    /**
     * Dismisses only when a dialog exists and is showing, so it can be called freely from both
     * network callbacks.
     */
    private void hideDialog() {
        if (null != mCustomProgressDialog && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }

    /**
     * Builds a form map under ProductInquiry[...] keys from the trimmed fields, the selected
     * beans' ids and the order-type code. It picks the English or Arabic endpoint from the
     * selected language. The progress dialog is hidden in both callbacks. Only a 2xx response with
     * a non-null body and status 1 shows the success dialog; any other result leaves the form as
     * it is with no message.
     */
    private void doApiGetBookingOrder() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("ProductInquiry[first_name]", firstname.getText().toString().trim());
        map.put("ProductInquiry[last_name]", lastname.getText().toString().trim());
        map.put("ProductInquiry[email]", email.getText().toString().trim());
        map.put("ProductInquiry[phone]", phone_number.getText().toString().trim());
        // Ids come from the beans chosen in the dialogs. Submit reaches this point only after both
        // labels have been filled by those dialogs.
        map.put("ProductInquiry[category_id]", categorySelected.getCategory_id());
        map.put("ProductInquiry[sub_category_id]", subCategorySelected.getSub_category_id());
        map.put("ProductInquiry[company_individual]", getOrderType);

        Call<BookingOrderResp> call;
        ApiFuntions apiService = RetrofitClient.getSOService();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            call = apiService.getBookingOrderEn(map);
        } else {
            call = apiService.getBookingOrderAr(map);
        }
        // The callbacks run later. Until then the progress dialog stays up and the form can still
        // be edited behind it.
        call.enqueue(new Callback<BookingOrderResp>() {
            @Override
            public void onResponse(Call<BookingOrderResp> call, Response<BookingOrderResp> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    BookingOrderResp resp = response.body();
                    if (resp != null) {
                        int status = resp.getStatus();
                        if (status == 1) {
                            dialogOrderSubmitSuccess();
                        }
                    }
                } else {
                    // A non-2xx response only logs its status code. The user sees the progress
                    // dialog close and nothing else.
                    int statusCode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);

                }
            }

            @Override
            public void onFailure(Call<BookingOrderResp> call, Throwable t) {
                hideDialog();
            }
        });
    }

    /**
     * Not cancellable by back press or by touching outside, so the close button is the only way
     * out, and it also finishes the activity.
     */
    private void dialogOrderSubmitSuccess() {
        final AppCompatDialog dialogCallCust = new AppCompatDialog(BookingOrderActivity.this);
        dialogCallCust.setContentView(R.layout.dialog_booking_order_done);
        dialogCallCust.setCancelable(false);
        dialogCallCust.setCanceledOnTouchOutside(false);
        Window window = dialogCallCust.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialogCallCust.getWindow().getAttributes());
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
        ImageView close_btn_forgot = dialogCallCust.findViewById(R.id.close_btn_forgot);
        TextView tvTitle = dialogCallCust.findViewById(R.id.tvTitle);
        TextView tvCall = dialogCallCust.findViewById(R.id.tvCall);
        TextView tvMessage = dialogCallCust.findViewById(R.id.tvMessage);
        // The float overload of setTextSize uses scaled pixels, so this is 16sp. The padding
        // values are raw pixels.
        tvMessage.setTextSize(16);
        tvMessage.setPadding(5, 5, 5, 5);
        String title = "";
        String message = "";
        String strOk = "";
        String strTimings = "";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            title = getString(R.string.sub_order_api_don_title_en);
            // The weekday range and office hours are written here directly, with only the label
            // taken from resources.
            strTimings = "Sun - Thu\n" + getString(R.string.ofc_time_en) + ": 9:00 am - 5:00 pm";
            strOk = getString(R.string.okTxt);
            // Built as HTML with a check mark after the first line and a <br/> before the second.
            // Html.fromHtml(...).toString() below drops the markup and turns the break into a line
            // break.
            message = getString(R.string.added_order_1_en)
                    + " \u2713" + "<br/>" + getString(R.string.added_order_2_en);
        } else {
            title = getString(R.string.sub_order_api_don_title_ar);
            strTimings = "الأحد - الخميس\n" + getString(R.string.ofc_time_ar) + ": ٩:٠٠ ص - ٥:٠٠ م";
            strOk = getString(R.string.okTxt_Arabic);
            message = getString(R.string.added_order_1_ar)
                    + " \u2713" + "<br/>" + getString(R.string.added_order_2_ar);
        }
        tvTitle.setText(title);
        tvCall.setText(strOk);
        // Converting to a plain string discards any styling. The office timings follow after a
        // blank line.
        tvMessage.setText(Html.fromHtml(message).toString() + "\n\n" + strTimings);
        close_btn_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish closes the dialog window together with the activity
                // that owns it.
                dialogCallCust.dismiss();
                finish();
            }
        });
        dialogCallCust.show();
    }
}
