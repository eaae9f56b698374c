/*
 * Shows promotions as three linked lists: a horizontal strip of categories, a horizontal strip of
 * sub categories for the selected category, and a two-column grid of promotion banners.
 * onCreateView calls init, which sets up the host activity's toolbar and badge, gives each list a
 * layout manager and then asks the server for categories. Requests for promotions are started
 * while rows are bound: the category adapter's selected row and then the sub category adapter's
 * selected row each send one. The fragment fields hold the two selections and the chosen ids. Each
 * non-empty promotion reply refills the static listDetailPromotion, which the banner grid shows;
 * tapping a banner opens the detail activity with only that banner's position.
 */
package com.tech.android.homepage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.PromotionV2Resp;
import com.tech.android.api.valueobject.SubCatProV2Resp;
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

public class PromotionsV2Fragment extends Fragment {

    /**
     * Read once in init; the adapters use it to pick the selected and unselected row colours.
     */
    private Resources resources;
    /**
     * The host activity, cast in init, so this fragment only works inside a HomePage; the toolbar
     * views and Glide's loads are tied to it.
     */
    private HomePage homePage;
    /**
     * The dialog shown while any request runs. showDialog dismisses a visible one first, so
     * overlapping requests do not stack dialogs.
     */
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * From left to right in the flow: the category strip, the sub category strip and the banner
     * grid.
     */
    private RecyclerView rvProCat,rvProSubCat,rvPromtionBanner;

    /**
     * Position in the category adapter's list, where 0 is the added "All" entry. It stays -1 until
     * categories arrive and is then reset to 0.
     */
    private int intCatSelection = -1;
    /**
     * Position in the sub category adapter's list, where 0 is the added "All" entry when that list
     * is not empty. It is reset to 0 each time a real category is first bound as selected.
     */
    private int intSubCatSelection = -1;

    /**
     * Id of the selected category row, rewritten on every bind of that row; it is sent as
     * main_category_id.
     */
    private String category_id_selected = "";
    /**
     * Id of the selected sub category row; it is sent as sub_category_id unless it is the "All"
     * marker.
     */
    private String category_sub_id_selected = "";

    /**
     * Static, so it is shared by every instance of this fragment. Each non-empty promotion reply
     * clears it and refills it. An empty reply leaves it unchanged and shows a separate empty list
     * instead.
     */
    static public List<SubCatProV2Resp.PromotionBean> listDetailPromotion = new ArrayList<SubCatProV2Resp.PromotionBean>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached, because the fragment manager adds it to the
        // container.
        View view = inflater.inflate(R.layout.activity_promotions_v2, container, false);
        init(view);
        return  view;
    }


    /**
     * Must run before any reply can arrive, because the callbacks set adapters on the three
     * RecyclerViews found here.
     */
    private void init(View view)
    {
        resources = getResources();
        homePage = (HomePage) getActivity();

        // The toolbar belongs to the host activity, so each screen sets every item it cares about.
        // The search bar ends hidden because the later GONE call is the one that holds.
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.VISIBLE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");

        // Show the red badge when there are unread invoices or notifications
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Notification", 0);
        // Both counts default to 0 when the keys are missing, so the badge stays hidden until
        // something stores a count above zero.
        int invoiceCount = sharedpreferences.getInt("invoicecount", 0);
        int notificationCount = sharedpreferences.getInt("notificationCount", 0);

        if (invoiceCount > 0 || notificationCount > 0) {
            homePage.tvNotifyRed.setVisibility(View.VISIBLE);
        } else {
            homePage.tvNotifyRed.setVisibility(View.GONE);
        }


        rvProCat = (RecyclerView) view.findViewById(R.id.rvProCat);
        // Fixed size lets the RecyclerView skip re-measuring itself when only its contents change.
        rvProCat.setHasFixedSize(true);
        LinearLayoutManager getDetail = new LinearLayoutManager(getActivity());
        getDetail.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProCat.setLayoutManager(getDetail);
        // Nested scrolling is turned off so these lists do not pass their scroll gestures on to an
        // enclosing scrolling parent.
        rvProCat.setNestedScrollingEnabled(false);

        rvProSubCat = (RecyclerView) view.findViewById(R.id.rvProSubCat);
        rvProSubCat.setHasFixedSize(true);

        LinearLayoutManager getDetail2 = new LinearLayoutManager(getActivity());
        getDetail2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvProSubCat.setLayoutManager(getDetail2);
        rvProSubCat.setNestedScrollingEnabled(false);

        rvPromtionBanner = (RecyclerView) view.findViewById(R.id.rvPromtionBanner);
        rvPromtionBanner.setHasFixedSize(true);

        // Two columns: five promotions, for example, fill three rows, and the last row holds one
        // banner.
        rvPromtionBanner.setLayoutManager(new GridLayoutManager(getActivity(),2));

        rvPromtionBanner.setNestedScrollingEnabled(false);


        // Started last, so the lists already have layout managers when the reply sets the category
        // adapter.
        doApiPromCatAndSubCat();

    }

    private void showDialog() {
        // Dismisses any dialog still showing before getInstance supplies the one to show.
        hideDialog();
        mCustomProgressDialog = CustomProgressDialog.getInstance();
        mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
    }

    private void hideDialog() {
        // The null check covers calls made before any dialog was shown; the isShowing check avoids
        // dismissing a dialog twice.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }

    private void doApiPromCatAndSubCat()
    {
        // The initial "1" is always overwritten; every language other than English sends "2".
        String langCode = "1";
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
        {
            langCode = "1";  //1=En,2=ar
        }
        else
        {
            langCode = "2";
        }

        showDialog();
        // enqueue runs the call in the background, and Retrofit on Android delivers the callback
        // on the main thread, so the views can be updated in it directly.
        RetrofitClient.getSOService().getPromCatAndSubCatName(langCode).enqueue(new Callback<PromotionV2Resp>() {
            @Override
            public void onResponse(Call<PromotionV2Resp> call, Response<PromotionV2Resp> response) {
                // The dialog is dismissed before the isAdded check, so it closes even when the
                // screen is gone.
                hideDialog();
                // A reply that comes after the user left the screen has nothing to show.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    PromotionV2Resp list = response.body();
                    if (list != null) {
                        List<PromotionV2Resp.CategoryDetailsBean> listCategory = list.getCategory_details();
                        if (listCategory != null && listCategory.size() > 0)
                        {
                            // Selecting row 0, the "All" entry, makes the new adapter's first bind
                            // of that row load every promotion. The ids are cleared because the
                            // binds set them again.
                            intCatSelection = 0;
                            category_id_selected = "";
                            category_sub_id_selected = "";

                            List<PromotionV2Resp.CategoryDetailsBean> listSubCategoryLast = new ArrayList<PromotionV2Resp.CategoryDetailsBean>();

                            // Leading "All" entry
                            PromotionV2Resp.CategoryDetailsBean objCat = new PromotionV2Resp.CategoryDetailsBean();
                            // The "All" entry's id is the all_en string. The adapters compare ids
                            // with it using equalsIgnoreCase to tell this entry apart from real
                            // categories.
                            objCat.setCategory_id(getString(R.string.all_en));
                            // The adapter shows getCategory_name in both languages, so the name is
                            // chosen by language here.
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                                objCat.setCategory_name(getString(R.string.all_en));
                            } else {
                                objCat.setCategory_name(getString(R.string.all_ar));
                            }
                            objCat.setCategory_name_ar(getString(R.string.all_ar));
                            listSubCategoryLast.add(objCat);

                            listSubCategoryLast.addAll(listCategory);
                            // A new adapter starts with loadedPosition -1, so its first bind of
                            // the selected row always sends a request, even if the list was
                            // already loaded once.
                            AdpPromCategory adp = new AdpPromCategory(listSubCategoryLast);
                            rvProCat.setAdapter(adp);

                        }
                        else
                        {
                            // A missing or empty category list only shows a toast; the strips and
                            // grid keep whatever they held.
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt));
                            }
                            else
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt_Arabic));
                            }
                        }
                    }
                }
                else
                {
                    // A non-2xx reply is only logged; the user sees the dialog close and nothing
                    // else.
                    int statuscode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statuscode);
                }
            }

            @Override
            public void onFailure(Call<PromotionV2Resp> call, Throwable t) {
                // A network or parsing failure only closes the dialog.
                hideDialog();
            }
        });
    }


    /**
     * Loads promotions from every category. Only the language is sent, as "1" for English and "2"
     * otherwise.
     */
    private void doApiAllPromotion()
    {
        showDialog();
        Map<String, String> map = new HashMap<>();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            map.put("lang","1"); //1=En,2=ar
        } else {
            map.put("lang","2");
        }

        RetrofitClient.getSOService().getAllPromotion(map).enqueue(new Callback<SubCatProV2Resp>() {
            @Override
            public void onResponse(Call<SubCatProV2Resp> call, Response<SubCatProV2Resp> response) {
                hideDialog();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {

                    SubCatProV2Resp list = response.body();
                    if (list != null) {
                        List<SubCatProV2Resp.PromotionBean> listData = list.getPromotion();
                        if (listData != null && listData.size() > 0)
                        {
                            // Clear and then addAll replace the shared list's contents in place,
                            // so holders of this list reference see the new items.
                            listDetailPromotion.clear();
                            listDetailPromotion.addAll(listData);

                            // A new adapter is set on every reply, so the grid rebinds from
                            // position 0.
                            AdpPromSubCatBanner adpPromSubCatBanner = new AdpPromSubCatBanner(listDetailPromotion);
                            rvPromtionBanner.setAdapter(adpPromSubCatBanner);

                        }
                        else
                        {
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt));
                            }
                            else
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt_Arabic));
                            }

                            // The grid is given a new empty list, so old banners disappear while
                            // listDetailPromotion keeps its previous contents.
                            List<SubCatProV2Resp.PromotionBean> listData2 = new ArrayList<SubCatProV2Resp.PromotionBean>();
                            AdpPromSubCatBanner adpPromSubCatBanner = new AdpPromSubCatBanner(listData2);
                            rvPromtionBanner.setAdapter(adpPromSubCatBanner);
                        }
                    }
                }
                else
                {
                    int statuscode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statuscode);
                }
            }

            @Override
            public void onFailure(Call<SubCatProV2Resp> call, Throwable t) {
                hideDialog();
            }
        });
    }


    /**
     * Loads promotions for one category or one sub category. isMain picks the key: true sends the
     * id as main_category_id, false sends it as sub_category_id.
     */
    private void doApiSubCatPromotion(String sub_category_id, boolean isMain)
    {
        showDialog();
        Map<String, String> map = new HashMap<>();
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            map.put("lang","1"); //1=En,2=ar
        } else {
            map.put("lang","2");
        }

        // For example, choosing the sub category "All" under category 7 sends lang and
        // main_category_id=7, while choosing sub category 12 sends lang and sub_category_id=12.
        if (isMain)
        {
            map.put("main_category_id",sub_category_id);

        }
        else
        {
            map.put("sub_category_id",sub_category_id);
        }


        RetrofitClient.getSOService().getSubCatPromotion(map).enqueue(new Callback<SubCatProV2Resp>() {
            @Override
            public void onResponse(Call<SubCatProV2Resp> call, Response<SubCatProV2Resp> response) {
                hideDialog();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {

                    SubCatProV2Resp list = response.body();
                    if (list != null) {
                        List<SubCatProV2Resp.PromotionBean> listData = list.getPromotion();
                        if (listData != null && listData.size() > 0)
                        {
                            // Same handling as in doApiAllPromotion: a non-empty reply replaces
                            // the shared list, and an empty one clears only the grid.
                            listDetailPromotion.clear();
                            listDetailPromotion.addAll(listData);

                            AdpPromSubCatBanner adpPromSubCatBanner = new AdpPromSubCatBanner(listDetailPromotion);
                            rvPromtionBanner.setAdapter(adpPromSubCatBanner);

                        }
                        else
                        {
                            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt));
                            }
                            else
                            {
                                FixItApplication.getInstance().setToast(getString(R.string.DataNoFoundTxt_Arabic));
                            }

                            List<SubCatProV2Resp.PromotionBean> listData2 = new ArrayList<SubCatProV2Resp.PromotionBean>();
                            AdpPromSubCatBanner adpPromSubCatBanner = new AdpPromSubCatBanner(listData2);
                            rvPromtionBanner.setAdapter(adpPromSubCatBanner);
                        }
                    }
                }
                else
                {
                    int statuscode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statuscode);
                }
            }

            @Override
            public void onFailure(Call<SubCatProV2Resp> call, Throwable t) {
                hideDialog();
            }
        });
    }

    // Category adapter
    public class AdpPromCategory extends RecyclerView.Adapter<AdpPromCategory.ViewHolder> {

        /**
         * Position 0 is always the added "All" entry, and the server's categories follow it in
         * their given order.
         */
        private List<PromotionV2Resp.CategoryDetailsBean> listCategory;
        // The selected row whose promotions were asked for last.
        private int loadedPosition = -1;

        public AdpPromCategory(List<PromotionV2Resp.CategoryDetailsBean> list) {
            // The list is kept by reference and not copied.
            this.listCategory = list;
        }

        @Override
        public AdpPromCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promv2_cat, parent, false);
            AdpPromCategory.ViewHolder viewHolder = new AdpPromCategory.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdpPromCategory.ViewHolder holder, final int position) {
            PromotionV2Resp.CategoryDetailsBean objCategory = listCategory.get(position);
            holder.tvCategory.setText(objCategory.getCategory_name());

            // Loading is driven from binding: the selected row starts the next request when it is
            // first bound as selected, so changing intCatSelection and calling
            // notifyDataSetChanged() is what starts a request. A later rebind of that row, after a
            // scroll or a refresh, sends nothing again and keeps the sub category chosen.
            if (intCatSelection == position)
            {
                // Set on every bind of the selected row, so the sub category adapter, which binds
                // later, reads the current category's id.
                category_id_selected = objCategory.getCategory_id();
                holder.tvCategory.setBackgroundColor(resources.getColor(R.color.app_color));

                // Example: after a tap on row 2, loadedPosition is still 0, so loaded is false.
                // Row 2 then stores 2 and sends its request; its next rebind finds loaded true and
                // sends nothing.
                boolean loaded = loadedPosition == position;
                loadedPosition = position;
                if (!loaded && objCategory.getCategory_id().equalsIgnoreCase(getString(R.string.all_en)))
                {
                    // Under "All" there are no sub categories, so the strip is hidden rather than
                    // emptied.
                    rvProSubCat.setVisibility(View.GONE);
                    doApiAllPromotion();
                }
                else if (!loaded)
                {
                    // Sub category list with a leading "All" entry
                    intSubCatSelection  = 0;

                    List<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean> listSubCategory = objCategory.getSubcategory();
                    // With no sub categories, the strip is emptied and the category's own
                    // promotions are asked for by main_category_id.
                    if (listSubCategory != null && listSubCategory.size() > 0)
                    {
                        // Building a new sub category adapter also starts the first load: its row
                        // 0 "All" is selected, and its first bind asks for this category by
                        // main_category_id.
                        List<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean> listSubCategoryLast = new ArrayList<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean>();

                        PromotionV2Resp.CategoryDetailsBean.SubcategoryBean objCat
                                = new PromotionV2Resp.CategoryDetailsBean.SubcategoryBean();
                        // The sub "All" entry uses the same all_en marker as its id. It stores the
                        // English label through setCategory_name, which the sub adapter shows in
                        // English.
                        objCat.setSubcategory_id(getString(R.string.all_en));
                        objCat.setCategory_name(getString(R.string.all_en));
                        objCat.setSubcategory_name_ar(getString(R.string.all_ar));
                        listSubCategoryLast.add(objCat);

                        listSubCategoryLast.addAll(listSubCategory);
                        AdpPromSubCategory adp = new AdpPromSubCategory(listSubCategoryLast);
                        rvProSubCat.setAdapter(adp);
                    }
                    else
                    {
                        // The empty adapter removes the previous category's sub rows. The request
                        // is sent here because no "All" row will be bound to send it.
                        rvProSubCat.setAdapter(new AdpPromSubCategory(new ArrayList<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean>()));
                        doApiSubCatPromotion(category_id_selected, true);
                    }
                    // Shown again, since choosing the category "All" hides the strip.
                    rvProSubCat.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Rows are recycled, so every unselected row must reset its colour.
                holder.tvCategory.setBackgroundColor(resources.getColor(R.color.background_green));
            }

            holder.linCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A tap on the row that is already selected does nothing, so its promotions
                    // are not asked for again.
                    if (intCatSelection == position)
                    {
                        return;
                    }
                    intCatSelection = position;
                    // A full rebind repaints both colours, and the newly selected row's bind sends
                    // the request.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always at least one row, the "All" entry, because this adapter is only built when
            // categories exist.
            return listCategory.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * linCategory takes the taps, and tvCategory shows the name and the selection colour.
             */
            private View linCategory;
            private TextView tvCategory;

            public ViewHolder(View view) {
                super(view);
                linCategory = view.findViewById(R.id.linCategory);
                tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            }
        }
    }

    // Sub category adapter
    public class AdpPromSubCategory extends RecyclerView.Adapter<AdpPromSubCategory.ViewHolder> {

        /**
         * Either "All" followed by the category's sub categories, or empty when the category has
         * none.
         */
        private List<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean> listSubCategory;
        // The selected row whose promotions were asked for last.
        private int loadedPosition = -1;

        public AdpPromSubCategory(List<PromotionV2Resp.CategoryDetailsBean.SubcategoryBean> list) {
            this.listSubCategory = list;
        }

        @Override
        public AdpPromSubCategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promv2_subcat, parent, false);
            AdpPromSubCategory.ViewHolder viewHolder = new AdpPromSubCategory.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdpPromSubCategory.ViewHolder holder, final int position) {
            PromotionV2Resp.CategoryDetailsBean.SubcategoryBean objSubCategory = listSubCategory.get(position);

            // English shows getCategory_name and other languages show getSubcategory_name_ar; the
            // "All" entry has both set.
            if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
                holder.tvSubCategory.setText(objSubCategory.getCategory_name());
            } else {
                holder.tvSubCategory.setText(objSubCategory.getSubcategory_name_ar());
            }

            if (objSubCategory.getSubcategory_id().equalsIgnoreCase(getString(R.string.all_en)))
            {
                // The "All" chip gets a fixed width of 200 pixels. The other branch sets wrap
                // content again, so a recycled holder does not keep that width.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.tvSubCategory.setLayoutParams(layoutParams);
            }
            else
            {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.tvSubCategory.setLayoutParams(layoutParams);
            }

            // Selection here also starts the promotion request during binding, on the selected
            // row's first bind only.
            if (intSubCatSelection == position)
            {
                // Recycled holders make the colour reset in the else branch necessary.
                holder.tvSubCategory.setBackgroundColor(resources.getColor(R.color.app_color));

                category_sub_id_selected = objSubCategory.getSubcategory_id();
                boolean loaded = loadedPosition == position;
                loadedPosition = position;
                // Sub "All" asks for the whole category by main_category_id, using the id set by
                // the category row's bind; a real sub category sends its own id.
                if (!loaded && objSubCategory.getSubcategory_id().equalsIgnoreCase(getString(R.string.all_en)))
                {
                    doApiSubCatPromotion(category_id_selected,true);
                }
                else if (!loaded)
                {
                    doApiSubCatPromotion(category_sub_id_selected,false);
                }
            }
            else
            {
                holder.tvSubCategory.setBackgroundColor(resources.getColor(R.color.background_green));
            }

            holder.linSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the category strip: tapping the selected row does nothing, and
                    // any other tap moves the selection and rebinds every row, which sends one
                    // request.
                    if (intSubCatSelection == position)
                    {
                        return;
                    }
                    intSubCatSelection = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero when the category has no sub categories, so the strip shows nothing.
            return listSubCategory.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * linSubCategory takes the taps, and tvSubCategory shows the label, width and
             * selection colour.
             */
            private View linSubCategory;
            private TextView tvSubCategory;

            public ViewHolder(View view) {
                super(view);
                linSubCategory = view.findViewById(R.id.linSubCategory);
                tvSubCategory = (TextView) view.findViewById(R.id.tvSubCategory);
            }
        }
    }

    // Promotion banner adapter
    public class AdpPromSubCatBanner extends RecyclerView.Adapter<AdpPromSubCatBanner.ViewHolder> {

        /**
         * Either the shared listDetailPromotion or an empty list built for a reply with no
         * promotions.
         */
        private List<SubCatProV2Resp.PromotionBean> listPromotion;

        public AdpPromSubCatBanner(List<SubCatProV2Resp.PromotionBean> listPromotion) {
            this.listPromotion = listPromotion;
        }

        @Override
        public AdpPromSubCatBanner.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sample, parent, false);
            return new AdpPromSubCatBanner.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final AdpPromSubCatBanner.ViewHolder holder, final int position) {
            SubCatProV2Resp.PromotionBean objBean = listPromotion.get(position);

            // Only a non-empty mobile_ads URL is loaded. A null or empty one shows the launcher
            // icon, which also replaces any image left in a recycled holder.
            if (objBean.getMobile_ads() != null && objBean.getMobile_ads().length() > 0)
            {
                // Glide tied to the activity stops the load with it. The thumbnail at 0.1 size
                // shows first, and DiskCacheStrategy.ALL keeps both the source and the resized
                // image on disk.
                Glide
                        .with(homePage)
                        .load(objBean.getMobile_ads())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .into(holder.imgView);
            }
            else
            {
                holder.imgView.setImageResource(R.drawable.ic_launcher);
            }

            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Only the banner's position is passed as the int extra "position"; no
                    // promotion data goes into the intent.
                    Intent intent4 = new Intent(getActivity(), PromotionImageDetailsV2Activity.class);
                    intent4.putExtra("position", position);
                    getActivity().startActivity(intent4);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero after an empty reply, which leaves the grid blank.
            return listPromotion.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgView;

            public ViewHolder(View itemView) {
                super(itemView);
                // One ImageView per cell shows the banner and takes the tap.
                imgView = (ImageView) itemView.findViewById(R.id.imgView);

            }
        }

    }
}
