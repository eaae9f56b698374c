package com.tech.android.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tech.android.api.RetrofitClient;
import com.tech.android.api.valueobject.NotificationResp;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationPage extends Fragment {
    private RecyclerView rvListing;
    private TextView mEmpty_list;
    private List<NotificationResp.NotificationBean> listNotificationDetails = new ArrayList<>();
    private CustomProgressDialog mCustomProgressDialog;
    private HomePage homePage;

    public static NotificationPage newInstance() {
        NotificationPage fragment = new NotificationPage();
        return fragment;
    }

    public NotificationPage() {
        //required empty ctor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recyclerview_witht_textview, container, false);
        homePage = (HomePage) getActivity();
        homePage.ivFilter.setVisibility(View.GONE);
        homePage.ivMenu.setVisibility(View.VISIBLE);
        homePage.linSearch.setVisibility(View.VISIBLE);
        homePage.ivCall.setVisibility(View.GONE);
        homePage.ivBack.setVisibility(View.GONE);
        homePage.linSearch.setVisibility(View.GONE);
        homePage.mToolTitle.setVisibility(View.VISIBLE);
        homePage.mToolTitle.setBackgroundResource(R.drawable.logo);
        homePage.mToolTitle.setText("");
        mEmpty_list = (TextView) view.findViewById(R.id.Company_empty_list);
        rvListing = (RecyclerView) view.findViewById(R.id.rvListing);
        rvListing.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListing.setLayoutManager(mLayoutManager);
        rvListing.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvListing.getContext(), mLayoutManager.getOrientation());
        rvListing.addItemDecoration(dividerItemDecoration);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so a notification read meanwhile leaves the unread count.
        doApiGetNotification();
    }

    private void countUnread() {
        if (listNotificationDetails != null && listNotificationDetails.size() > 0) {
            int n = 0;
            int length = listNotificationDetails.size();
            for (int i = 0; i < length; i++) {
                if (listNotificationDetails.get(i).getView_status() == 0)
                    n++;
            }
            SharedPreferences sharedPref = getActivity().getSharedPreferences("Notification", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("notificationCount", n);
            editor.commit();
            int invoiceCount = sharedPref.getInt("invoicecount", 0);

            if (invoiceCount > 0 || n > 0) {
                homePage.tvNotifyRed.setVisibility(View.VISIBLE);
                homePage.tvNotifyRed.setText("" + (invoiceCount + n));
            } else {
                homePage.tvNotifyRed.setVisibility(View.GONE);
                homePage.tvNotifyRed.setText("");
            }
        }
    }

    private void doApiGetNotification() {
        String userToken = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString("User_id", null);
        String LanguageID = Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH ? "1" : "2";
        showDialog();
        RetrofitClient.getSOService().getNotification(userToken, LanguageID).enqueue(new Callback<NotificationResp>() {
            @Override
            public void onResponse(Call<NotificationResp> call, Response<NotificationResp> response) {
                hideDialog();
                if (response.isSuccessful()) {
                    NotificationResp objNotificationResponse = response.body();
                    if (objNotificationResponse != null) {
                        List<NotificationResp.NotificationBean> mNotification = objNotificationResponse.getNotification();
                        if (mNotification != null && mNotification.size() > 0) {
                            mEmpty_list.setVisibility(View.GONE);
                            listNotificationDetails.clear();
                            listNotificationDetails.addAll(mNotification);
                            AdpNotification mAdpNotification = new AdpNotification(listNotificationDetails);
                            rvListing.setAdapter(mAdpNotification);
                            countUnread();
                        } else
                            mEmpty_list.setVisibility(View.VISIBLE);
                    } else
                        mEmpty_list.setVisibility(View.VISIBLE);
                } else {
                    int statusCode = response.code();
                    FixItApplication.getInstance().setLog("statusCode::" + statusCode);
                }
            }

            @Override
            public void onFailure(Call<NotificationResp> call, Throwable t) {
                hideDialog();
            }
        });
    }

    private void showDialog() {
        hideDialog();
        mCustomProgressDialog = CustomProgressDialog.getInstance();
        mCustomProgressDialog.show(getActivity(), "Please wait ...", "Loading");
    }

    private void hideDialog() {
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
    }

    public class AdpNotification extends RecyclerView.Adapter<AdpNotification.ViewHolder> {
        private List<NotificationResp.NotificationBean> listNotification;

        public AdpNotification(List<NotificationResp.NotificationBean> listNotification) {
            this.listNotification = listNotification;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_textview, parent, false);
            return new ViewHolder(itemLayoutView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final NotificationResp.NotificationBean notificationBean = listNotification.get(position);
            holder.tvTitle.setText(notificationBean.getNotification());
            holder.linView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(getActivity(), NotificationDetailsObjectV2Activity.class);
                    mIntent.putExtra("getBanner_id", notificationBean.getBanner_det().getBanner_id());
                    mIntent.putExtra("getView_status", notificationBean.getView_status());
                    mIntent.putExtra("notification_id", notificationBean.getNotification_id());
                    getActivity().startActivity(mIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listNotification.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;
            private View linView;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                linView = (View) itemLayoutView.findViewById(R.id.linView);
                tvTitle = (TextView) itemLayoutView.findViewById(R.id.tvTitle);
            }
        }
    }

}
