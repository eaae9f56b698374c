/*
 * Shows unpaid invoices in a list and starts online payment for one of them. getView fills a
 * reused row holder from the invoice at the given position. It picks English or Arabic labels by
 * Constants.SelectedLanguage and hides the failure note and the due-date row when they don't
 * apply. Tapping the row's pay label checks connectivity, shows the shared progress dialog and
 * asks PaymentAPI for a payment URL. A status of 1 opens InvoicePaynowActivity with that URL, any
 * other status toasts the server message, and with no network NetworkStatusAlert shows a dialog
 * and no request is sent.
 */
package com.tech.android.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.homepage.Invoice;
import com.tech.android.homepage.InvoicePaynowActivity;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.PaymentAPI;
import com.tech.android.parsemethods.UnPaidInvoiceAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnPaidInvoiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared dialog taken once from CustomProgressDialog.getInstance(); it is shown before each
	 * payment request and dismissed in both callbacks.
	 */
	private CustomProgressDialog mCustomProgressDialog;
	private int productPosition;
	/**
	 * Invoices held by reference as passed to the constructor; every row and every payment request
	 * read from this list by position.
	 */
	List<UnPaidInvoiceAPI.Unpaid_invoice_list> mUnpaidDetails;
	HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;

	public UnPaidInvoiceAdapter(Context context,List<UnPaidInvoiceAPI.Unpaid_invoice_list> unpaiddate) {
		this.context = context;
		this.mUnpaidDetails = unpaiddate;
		mCustomProgressDialog = CustomProgressDialog.getInstance();

	}

	public interface OnSubmitedListener {
		public void onGoToInvoicePayNow(String mPaymentUrl);
	}

	@Override
	public int getCount() {
		return mUnpaidDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mUnpaidDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		productPosition = position;
		DrawerItemHolder drawerHolder;

		// A row is inflated only when the list has no view to recycle; the holder keeps the
		// looked-up child views in the row's tag, so a recycled row skips findViewById.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			drawerHolder = new DrawerItemHolder();

			view = inflater.inflate(R.layout.activity_row_item_new_listview, parent, false);

			drawerHolder.txtTitle = (TextView) view.findViewById(R.id.title);
			drawerHolder.txtSubTitle = (TextView) view.findViewById(R.id.description);
			drawerHolder.txtInvoiceNumber = (TextView) view.findViewById(R.id.invoice_number);
			drawerHolder.txtDate = (TextView) view.findViewById(R.id.date);
			drawerHolder.txtDueDate = (TextView) view.findViewById(R.id.duedate);
			drawerHolder.txtAmount = (TextView) view.findViewById(R.id.invoice_amount);
			drawerHolder.txtPayNow = (TextView) view.findViewById(R.id.paynow);
			drawerHolder.invoice_layout = (LinearLayout) view.findViewById(R.id.invoice_layout);
			drawerHolder.mDueDateLayout = (RelativeLayout) view.findViewById(R.id.duedate_layout);
			drawerHolder.transactionstatus = (TextView) view.findViewById(R.id.transactionstatus);

			drawerHolder.mDueDateLayout.setVisibility(View.VISIBLE);

			view.setTag(drawerHolder);

		} else {
			drawerHolder = (DrawerItemHolder) view.getTag();
		}

		// The pay label is set on every bind, not only at inflation, so a recycled row picks up
		// the current language.
		if((Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH))
			drawerHolder.txtPayNow.setText("Pay now");	
		else 
			drawerHolder.txtPayNow.setText("ادفع الآن");	

		drawerHolder.txtTitle.setText(mUnpaidDetails.get(position).getInvoice_title());

		drawerHolder.txtSubTitle.setText(mUnpaidDetails.get(position).getInvoice_desc());
		drawerHolder.txtInvoiceNumber.setText(mUnpaidDetails.get(position).getInvoice_number());
		drawerHolder.txtDate.setText(mUnpaidDetails.get(position).getCreated_date());
		
		/*SHOW A FAILURE NOTE WHEN THE LAST PAYMENT ATTEMPT FAILED*/
		if (mUnpaidDetails.get(position).getTransaction_status() != null) {

			
			// The status is compared as text, so only a value whose toString() is "0" shows the
			// note; any other value, or null, hides it, so a recycled row does not keep the note
			// from an earlier invoice.
			if (mUnpaidDetails.get(position).getTransaction_status().toString().equals("0")) {
				drawerHolder.transactionstatus.setVisibility(View.VISIBLE);
				
				
				if((Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH))
					drawerHolder.transactionstatus.setText("Transaction Failed"); 
				else
					drawerHolder.transactionstatus.setText("فشل الاجراء"); 
			} else {
				drawerHolder.transactionstatus.setVisibility(View.GONE);
			}

		} else {
			drawerHolder.transactionstatus.setVisibility(View.GONE);
		}
		
				/*HIDE THE DUE DATE ROW WHEN THE INVOICE HAS NONE*/
				if(mUnpaidDetails.get(position).getDue_date() == null || mUnpaidDetails.get(position).getDue_date().isEmpty())
				 {
					// Both branches set visibility because the row may be reused; an empty string
					// counts as no due date, the same as null.
					drawerHolder.mDueDateLayout.setVisibility(View.GONE);	
				 }
				else
				{
					drawerHolder.mDueDateLayout.setVisibility(View.VISIBLE);
				drawerHolder.txtDueDate.setText(mUnpaidDetails.get(position).getDue_date());
				}

		// The amount is shown as returned, with " KD" appended as text.
		drawerHolder.txtAmount.setText(mUnpaidDetails.get(position).getInvoice_amount() + " KD");

		// A new listener is attached on each bind; position is captured as final, so a tap pays
		// the invoice this row showed when it was last bound.
		drawerHolder.txtPayNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ConnectivityManager  cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				// With no connection only the alert is shown; the progress dialog is never opened,
				// so there is nothing to dismiss.
				if(Constants.isNetworkOnline(cm) == false)
				{
					NetworkStatusAlert("Please activate the network");

				}
				else
				{
					mCustomProgressDialog.show(context, "");
					// Sends the user id and language held in Invoice's static fields together with
					// this invoice's id; the answer comes back through one of the two Callback
					// methods below.
					PaymentAPI.getInstance().Callresponse(Invoice.mUserId_sharedpref,
							Invoice.mLang_sharedpref,  mUnpaidDetails.get(position).getInvoice_id(),
							new Callback<PaymentAPI.ResponsePaymentAPI>() {

						@Override
						public void success(PaymentAPI.ResponsePaymentAPI result, Response response) {
							// Dismissed before the status check, so the dialog closes whatever the
							// server answered.
							mCustomProgressDialog.dismiss();
							if(result.getStatus() == 1){

								String mPaymentUrl = result.getPayment_url();

								// The URL is passed to InvoicePaynowActivity under the extra key
								// "mPaymentUrl".
								Intent newIntent = new Intent(context, InvoicePaynowActivity.class);
								newIntent.putExtra("mPaymentUrl", mPaymentUrl);
								context.startActivity(newIntent); 

							}
							else
							{
								Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void failure(RetrofitError error) {
							// On a transport failure the dialog is closed and the trace printed.
							// A short toast tells the user the request did not go through.
							mCustomProgressDialog.dismiss();
							error.printStackTrace();
							// The toast text comes from a string resource picked by the current
							// language.
							if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
								Toast.makeText(context, R.string.ActivateNetworkTxt, Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(context, R.string.ActivateNetworkTxt_Arabic, Toast.LENGTH_SHORT).show();

						}
					}
							);

				}
			}
		});
		return view;
	}

	private boolean positionShouldBeHeader(int position) {
		return true;
	}

	/**
	 * Cache of one row's child views, stored as that row's tag.
	 */
	class DrawerItemHolder {
		TextView txtTitle;
		TextView txtSubTitle;
		TextView txtInvoiceNumber;
		TextView txtDate;
		TextView txtDueDate;
		TextView txtAmount;
		TextView txtPayNow;
		TextView transactionstatus;
		LinearLayout invoice_layout;
		RelativeLayout mDueDateLayout;
	}

	/**
	 * Builds and shows a one-button dialog with the given message as passed. Its title and button
	 * text come from English or Arabic string resources, chosen by Constants.SelectedLanguage, and
	 * the button only dismisses the dialog.
	 */
	void NetworkStatusAlert(String  msg) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setMessage(msg);
		
		if((Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH))
		{
		builder.setTitle(context.getResources().getString(R.string.NetworkStatusTxt));
		String okbutton = context.getResources().getString(R.string.okTxt);
		builder.setNeutralButton(okbutton, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		}
		else {
			builder.setTitle(context.getResources().getString(R.string.NetworkStatusTxt_Arabic));
			String okbutton = context.getResources().getString(R.string.okTxt_Arabic);
			builder.setNeutralButton(okbutton, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		builder.create().show();
	}
}
