/*
 * Runs the same unpaid-invoice list and pay-now flow as UnPaidInvoiceAdapter, but over
 * UnpaidInvoiceDateFilterAPI entries and with fixed English text. getView binds each field
 * straight from the entry and changes no visibility. Tapping the pay label checks the network,
 * shows the shared progress dialog and requests a payment URL from PaymentAPI. It then opens
 * InvoicePaynowActivity on status 1, or otherwise toasts the server message. Debug lines go to
 * standard output at construction, on each bind and on each request.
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
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.homepage.Invoice;
import com.tech.android.homepage.InvoicePaynowActivity;
import com.tech.android.homepage.R;
import com.tech.android.parsemethods.PaymentAPI;
import com.tech.android.parsemethods.UnpaidInvoiceDateFilterAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnPaidInvoiceFilterAdapter extends BaseAdapter {
	private Context context;
	private CustomProgressDialog mCustomProgressDialog;
	private int productPosition;
	/**
	 * Entries held by reference from the constructor and read by position for both rows and
	 * payment requests.
	 */
	List<UnpaidInvoiceDateFilterAPI.Unpaid_invoice_list> mUnpaidDetails;
	HashMap<String, ArrayList<HashMap<String, String>>> mFAQDetailsMap;

	public UnPaidInvoiceFilterAdapter(Context context,
			List<UnpaidInvoiceDateFilterAPI.Unpaid_invoice_list> unpaidDetails) {
		this.context = context;
		this.mUnpaidDetails = unpaidDetails;
		mCustomProgressDialog = CustomProgressDialog.getInstance();

		// size() is read here, so a null list throws at construction rather than at first layout.
		System.out.println("Res mUnPaidInvoiceList Adapter : "
				+ mUnpaidDetails.size());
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

		// Inflation happens only when no recycled view is offered; this holder caches eight views
		// and has no transaction-status or due-date layout field.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			drawerHolder = new DrawerItemHolder();

			view = inflater.inflate(
					R.layout.activity_row_item_new_listview, parent, false);

			drawerHolder.txtTitle = (TextView) view
					.findViewById(R.id.title);
			drawerHolder.txtSubTitle = (TextView) view
					.findViewById(R.id.description);
			drawerHolder.txtInvoiceNumber = (TextView) view
					.findViewById(R.id.invoice_number);
			drawerHolder.txtDate = (TextView) view.findViewById(R.id.date);
			drawerHolder.txtDueDate = (TextView) view
					.findViewById(R.id.duedate);
			drawerHolder.txtAmount = (TextView) view
					.findViewById(R.id.invoice_amount);
			drawerHolder.txtPayNow = (TextView) view
					.findViewById(R.id.paynow);
			drawerHolder.invoice_layout = (LinearLayout) view
					.findViewById(R.id.invoice_layout);

			view.setTag(drawerHolder);

		} else {
			drawerHolder = (DrawerItemHolder) view.getTag();
		}
		System.out.println("Res mUnPaidInvoiceList Title : "
				+ mUnpaidDetails.get(position).getInvoice_title());

		// The label and the alert below stay English whatever Constants.SelectedLanguage holds.
		drawerHolder.txtPayNow.setText("Pay now");

		drawerHolder.txtTitle.setText(mUnpaidDetails.get(position)
				.getInvoice_title());

		drawerHolder.txtSubTitle.setText(mUnpaidDetails.get(position)
				.getInvoice_desc());
		drawerHolder.txtInvoiceNumber.setText(mUnpaidDetails.get(position)
				.getInvoice_number());
		drawerHolder.txtDate.setText(mUnpaidDetails.get(position)
				.getCreated_date());
		// The due date is set even when null or empty; no visibility is changed here, so the
		// due-date row appears as the layout declares it.
		drawerHolder.txtDueDate.setText(mUnpaidDetails.get(position)
				.getDue_date());
		// The amount is shown as returned, with " KD" appended.
		drawerHolder.txtAmount.setText(mUnpaidDetails.get(position)
				.getInvoice_amount() + " KD");

		// position is captured as final, so the tap requests payment for the invoice this row
		// showed when last bound.
		drawerHolder.txtPayNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				

				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				// Offline, only the alert appears and no request or progress dialog is started.
				if (Constants.isNetworkOnline(cm) == false) {
					NetworkStatusAlert("Please activate the network");

				} else {

					System.out.println("Res invoice Id : "
							+ mUnpaidDetails.get(position).getInvoice_id());
					
					// This call passes two text arguments to the shared dialog before the request
					// goes out.
					mCustomProgressDialog.show(context, "Please wait ...",
							"Loading");
					// Sends the stored user id, language and this invoice's id; the reply arrives
					// through success or failure below.
					PaymentAPI.getInstance().Callresponse(
							Invoice.mUserId_sharedpref,
							Invoice.mLang_sharedpref,
							mUnpaidDetails.get(position).getInvoice_id(),
							new Callback<PaymentAPI.ResponsePaymentAPI>() {

								@Override
								public void success(PaymentAPI.ResponsePaymentAPI result,
										Response response) {
									// Dismissed first, so the dialog closes whatever status came
									// back.
									mCustomProgressDialog.dismiss();
									if (result.getStatus() == 1) {

										String mPaymentUrl = result
												.getPayment_url();

										// The URL is handed over under the extra key
										// "mPaymentUrl".
										Intent newIntent = new Intent(context,
												InvoicePaynowActivity.class);
										newIntent.putExtra("mPaymentUrl",
												mPaymentUrl);
										context.startActivity(newIntent); 

									} else {
										Toast.makeText(context,
												result.getMessage(),
												Toast.LENGTH_SHORT).show();
									}

								}

								@Override
								public void failure(RetrofitError error) {
									// On a transport failure the dialog closes, the trace is
									// printed and a fixed English toast is shown.
									mCustomProgressDialog.dismiss();
									error.printStackTrace();
									Toast.makeText(context,
											"Payment request failed. Please try again.",
											Toast.LENGTH_SHORT).show();

								}
							});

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
		LinearLayout invoice_layout;
	}

	/**
	 * Shows a one-button dialog titled "Network Status" with the given message; "OK" only
	 * dismisses it.
	 */
	void NetworkStatusAlert(String msg) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				this.context);
		builder.setMessage(msg);
		builder.setTitle("Network Status");
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
