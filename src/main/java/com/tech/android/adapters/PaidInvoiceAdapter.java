/*
 * Binds a list of paid invoices to ListView rows showing title, description, invoice number,
 * creation date, amount, transaction id and transaction date. Rows are recycled through a
 * DrawerItemHolder kept in the view tag. Only a freshly inflated row has its child views looked
 * up, its transaction rows shown and its due-date row hidden. Every bind refills the texts from
 * the entry at that position. The action label is chosen on each bind from
 * Constants.SelectedLanguage.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tech.android.homepage.R;
import com.tech.android.parsemethods.PaidInvoiceAPI;
import com.tech.android.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaidInvoiceAdapter extends BaseAdapter {
    private int productPosition;
    private Context context;
    HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;
    /**
     * The caller's list is held by reference, so changes to it show after the adapter is notified.
     */
    List<PaidInvoiceAPI.Paid_invoice_list> mPaidDetails;

    public PaidInvoiceAdapter(Context context, List<PaidInvoiceAPI.Paid_invoice_list> mPaidDetails) {
        this.context = context;
        this.mPaidDetails = mPaidDetails;
    }

    @Override
    public int getCount() {
        return mPaidDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaidDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not invoice identifiers.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.productPosition = position;
        DrawerItemHolder drawerHolder;
        View view = convertView;
        // Visibility is set only in this branch, which is enough because each view this adapter
        // gets back was inflated here and no bind step changes it.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_new_listview,
                    parent, false);
            drawerHolder.txtTitle = (TextView) view.findViewById(R.id.title);
            drawerHolder.txtSubTitle = (TextView) view.findViewById(R.id.description);
            drawerHolder.txtInvoiceNumber = (TextView) view.findViewById(R.id.invoice_number);
            drawerHolder.txtDate = (TextView) view.findViewById(R.id.date);
            drawerHolder.txtDueDate = (TextView) view.findViewById(R.id.duedate);
            drawerHolder.txtAmount = (TextView) view.findViewById(R.id.invoice_amount);
            drawerHolder.txtPayNow = (TextView) view.findViewById(R.id.paynow);
            drawerHolder.invoice_layout = (LinearLayout) view.findViewById(R.id.invoice_layout);
            drawerHolder.mTransactionIdLayout = (RelativeLayout) view.findViewById(R.id.transactionid_layout);
            drawerHolder.mTransactionDateLayout = (RelativeLayout) view.findViewById(R.id.transactiondate_layout);
            drawerHolder.txtmTransactionId = (TextView) view.findViewById(R.id.transactionid);
            drawerHolder.txtmTransactionDate = (TextView) view.findViewById(R.id.transactiondate);
            drawerHolder.mDueDateLayout = (RelativeLayout) view.findViewById(R.id.duedate_layout);
            drawerHolder.mTransactionIdLayout.setVisibility(View.VISIBLE);
            drawerHolder.mTransactionDateLayout.setVisibility(View.VISIBLE);
            // The due-date text is still filled on each bind, but its row stays hidden.
            drawerHolder.mDueDateLayout.setVisibility(View.GONE);
            view.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }
        // The language is read on every bind rather than at inflation, so rows recycled after a
        // language change get the label in the new language; any language other than English gets
        // the Arabic text.
        if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
            drawerHolder.txtPayNow.setText("Invoice details");
        }
        else{
            drawerHolder.txtPayNow.setText("تفاصيل الفاتورة");
        }
        drawerHolder.txtTitle.setText(mPaidDetails.get(position).getInvoice_title());
        drawerHolder.txtSubTitle.setText(mPaidDetails.get(position).getInvoice_desc());
        drawerHolder.txtInvoiceNumber.setText(mPaidDetails.get(position).getInvoice_number());
        drawerHolder.txtDate.setText(mPaidDetails.get(position).getCreated_date());
        drawerHolder.txtDueDate.setText(mPaidDetails.get(position).getDue_date());
        // The amount gets a space and the suffix, e.g. 25 shows as "25 KD".
        drawerHolder.txtAmount.setText(mPaidDetails.get(position).getInvoice_amount() + " KD");
        drawerHolder.txtmTransactionId.setText(mPaidDetails.get(position).getTransaction_id());
        drawerHolder.txtmTransactionDate.setText(mPaidDetails.get(position).getTransaction_date());

        return view;
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private boolean positionShouldBeHeader(int position) {
        return true;
    }

    class DrawerItemHolder {
        TextView txtTitle, txtSubTitle, txtAmount, txtInvoiceNumber, txtDate, txtPayNow, txtmTransactionId, txtDueDate, txtmTransactionDate;
        LinearLayout invoice_layout;
        RelativeLayout mTransactionDateLayout, mTransactionIdLayout, mDueDateLayout;

    }


}
