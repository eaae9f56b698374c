/*
 * Loads the payment page URL passed as the "mPaymentUrl" extra into a JavaScript-enabled WebView
 * and inspects each page for a result. MyWebViewClient keeps every navigation inside the WebView
 * and shows the progress dialog when a page starts. When a page finishes, it runs script that
 * hands the whole document HTML to MyJavaScriptInterface.showHTML under the name "HtmlViewer".
 * showHTML reads the body as JSON and, when its status is "1", closes this screen and opens
 * TransactionActivity with a status flag and an HTML summary.
 */
package com.tech.android.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tech.android.utils.CustomProgressDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoicePaynowActivity extends Activity {
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	String mPayNowUrl;
	private ImageView  backbtn_subcategories;
	private WebView webView;
	private CustomProgressDialog mCustomProgressDialog;

	public interface OnSubmitedListener2 {
		public void onInvoicePayNowFinished();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_invoice_paynow);
		Intent _intent = getIntent();
		mPayNowUrl = _intent.getStringExtra("mPaymentUrl");


		backbtn_subcategories = (ImageView) findViewById(R.id.backbtn_subcategories);
		mCustomProgressDialog = CustomProgressDialog.getInstance();
		// Shown before the first load; onPageFinished dismisses it and onPageStarted shows it
		// again for each later page.
		mCustomProgressDialog.show(this,"");
		webView = (WebView) findViewById(R.id.paynow);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.loadUrl(mPayNowUrl);
		webView.setWebViewClient(new MyWebViewClient());
		// The name "HtmlViewer" must match the object called by the script injected in
		// onPageFinished.
		webView.addJavascriptInterface(new MyJavaScriptInterface(
				InvoicePaynowActivity.this), "HtmlViewer");

		backbtn_subcategories.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();
			}
		});

	}

	private class MyJavaScriptInterface {
		private Context ctx;

		public MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		// Receives the page HTML; the body holds the payment result as JSON
		@SuppressWarnings("unused")
		@SuppressLint("NewApi")
		@JavascriptInterface
		public void showHTML(String html) {
			System.out.println("res html:"+html);
			// All values stay null unless the JSON branch below succeeds.
			String trancationid=null,tranction_no=null,invoice_amt=null,tranction_status=null,response_code = null,messages=null;
			// Quick pre-check so pages without the word "status" are never run through the regex
			// or JSON parser.
			if(html.contains("status")){


				// Group 1 is the text between the first body opening tag and the first closing
				// tag; without DOTALL, '.' does not cross line breaks, so matches() succeeds only
				// for HTML with no newline.
				String regex = ".*?<body.*?>(.*?)</body>.*?";
				Pattern patternTag = Pattern.compile(regex);
				Matcher matcherTag = patternTag.matcher(html);
				JSONObject title=null; 
				if (matcherTag.matches()) {
					try {
						title = new JSONObject(matcherTag.group(1).toString());
						String status= title.getString("status");
						// Values are HTML-escaped because they are concatenated into the HTML
						// summary; response_code is only compared, so it is left raw.
						messages= TextUtils.htmlEncode(title.getString("message"));
						JSONObject date=title.getJSONObject("transaction_details");
						trancationid = TextUtils.htmlEncode(date.getString("transaction_id"));

						tranction_no = TextUtils.htmlEncode(date.getString("invoice_number"));
						tranction_status= TextUtils.htmlEncode(date.getString("transaction_status"));
						invoice_amt     = TextUtils.htmlEncode(date.getString("invoice_amount"));
						response_code   = date.getString("response_code");


						// Any other status leaves the user on the current page with nothing
						// launched.
						if(status.equals("1")){

							// A response_code of "0" gives status "1" and a green message; any
							// other code, e.g. "05", gives status "0" and a red message.
							if(!response_code.equals("0")){
								String strFinal = "Transaction id : "+trancationid+"<br><br>Transaction Number : "+tranction_no+"<br><br>Invoice Amount : "+invoice_amt+"<br><br>Transaction Status : "+tranction_status+"<br><br><font color=\"red\">Message : "+messages+"</font><br><br>";

								Intent intent = new Intent(InvoicePaynowActivity.this,TransactionActivity.class);
								intent.putExtra("status", "0");
								intent.putExtra("finaltext", strFinal);
								// Finishing first keeps the payment page off the back stack, so
								// going back from TransactionActivity skips it.
								finish();
								startActivity(intent);

							} else {
								String strFinal = "Transaction id :"+trancationid+"<br><br>Transaction Number : "+tranction_no+"<br><br>Invoice Amount : "+invoice_amt+"<br><br>Transaction Status : "+tranction_status+"<br><br><font color=\"green\">Message : "+messages+"</font><br><br>";

								Intent intent = new Intent(InvoicePaynowActivity.this,TransactionActivity.class);
								intent.putExtra("status", "1");
								intent.putExtra("finaltext", strFinal);
								finish();
								startActivity(intent);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link inside this WebView instead
			// of an external browser.
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hand the loaded page's HTML to the JavaScript interface
			webView.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");    
			mCustomProgressDialog.dismiss();
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			mCustomProgressDialog.show(InvoicePaynowActivity.this,"");
			super.onPageStarted(view, url, favicon);
		}

	}
}
