/*
 * Binds a list of transaction details to ListView rows, one row per entry, showing worker,
 * category, subcategory, invoice number, date, payment mode, amount and transaction id. getView
 * inflates a row only when no recycled view is given. It caches the row's child views in a
 * DrawerItemHolder stored as the view tag, then refills every field from the entry at that
 * position. Images go through the shared LoadImage helper, which loads them with Glide into the
 * row's ImageView.
 */
package com.tech.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.InvoiceDetailAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceDetailAdapter extends BaseAdapter {
    private int productPosition;
    private Context context;
    HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;
    /**
     * The caller's list is held by reference, not copied, so count and rows follow that list once
     * the adapter is notified of a change.
     */
    List<InvoiceDetailAPI.Transaction_detail> mPaidDetails;

    public InvoiceDetailAdapter(Context context, List<InvoiceDetailAPI.Transaction_detail> mPaidDetails) {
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
        // Row ids are just positions, so an id names a slot in the list, not a particular
        // transaction.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.productPosition = position;
        DrawerItemHolder drawerHolder;
        View view = convertView;
        // A null convertView means no recycled row is available, so the layout is inflated against
        // the parent without attaching and each child view is looked up once into the holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            drawerHolder = new DrawerItemHolder();
            view = inflater.inflate(R.layout.activity_row_item_listview_invoice_detail,
                    parent, false);
            drawerHolder.txtTitle = (TextView) view.findViewById(R.id.title);
            drawerHolder.txtInvoiceNumber = (TextView) view.findViewById(R.id.invoicenumber);
            drawerHolder.txtTransactionid = (TextView) view.findViewById(R.id.transactionid);
            drawerHolder.mInvoiceImage = (ImageView) view.findViewById(R.id.invoice_image);
            drawerHolder.txtDate = (TextView) view.findViewById(R.id.date);
            drawerHolder.txtSubCategoryName = (TextView) view.findViewById(R.id.subcategory_name);
            drawerHolder.txtCategoryName = (TextView) view.findViewById(R.id.category_name);
            drawerHolder.txtPaymentMode = (TextView) view.findViewById(R.id.payment_mode);
            drawerHolder.txtAmount = (TextView) view.findViewById(R.id.total_amount);
            drawerHolder.pbar = (ProgressBar) view.findViewById(R.id.progress);
            view.setTag(drawerHolder);
        } else {
            // A recycled view carries the holder set when this adapter inflated it, so the lookups
            // are skipped.
            drawerHolder = (DrawerItemHolder) view.getTag();
        }
         String mbannerImage = mPaidDetails.get(position).getImage();
        // The image is requested only for a non-null, non-empty URL; otherwise this bind clears
        // the ImageView.
        if (mbannerImage!=null && !mbannerImage.isEmpty()) {
            LoadImage.getInstance(context).ShowImage(mbannerImage, drawerHolder.mInvoiceImage);
        } else {
            // Clearing cancels any Glide request still pending for this recycled ImageView, so an
            // image started for an earlier row cannot land here after the drawable is removed.
            Glide.clear(drawerHolder.mInvoiceImage);
            drawerHolder.mInvoiceImage.setImageDrawable(null);
        }
        // Every text field is rewritten on each bind, because a recycled row still shows the
        // values of the entry it last held.
        drawerHolder.txtTitle.setText(mPaidDetails.get(position).getWorker_name());
        drawerHolder.txtCategoryName.setText(mPaidDetails.get(position).getCat_name());
        drawerHolder.txtSubCategoryName.setText(mPaidDetails.get(position).getSub_cat_name());
        drawerHolder.txtInvoiceNumber.setText(mPaidDetails.get(position).getInvoice_number());
        drawerHolder.txtDate.setText(mPaidDetails.get(position).getTransaction_date());
        drawerHolder.txtPaymentMode.setText(mPaidDetails.get(position).getPay_mode());
        // The amount is joined with a space and the suffix, e.g. an amount of 12.500 shows as
        // "12.500 KWD".
        drawerHolder.txtAmount.setText(mPaidDetails.get(position).getInvoice_amount()+" KWD");
        drawerHolder.txtTransactionid.setText(mPaidDetails.get(position).getTransaction_id());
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
        TextView txtmTransactionDate,txtPaymentMode,txtTitle,txtAmount,txtInvoiceNumber,txtDate,txtTransactionid,txtSubCategoryName,txtCategoryName;
        LinearLayout invoice_layout;
        ProgressBar pbar;
        ImageView mInvoiceImage;
        RelativeLayout mTransactionDateLayout,mTransactionIdLayout;

    }


}
