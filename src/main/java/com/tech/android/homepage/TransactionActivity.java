/*
 * Shows the outcome text of a transaction and sends the user back with a refresh code. The HTML in
 * the "finaltext" extra is rendered into the status view. Both the back image and the invoice
 * button set Invoice.needrefresh to 1 when the "status" extra is "0" and to 2 for any other value,
 * then finish.
 */
package com.tech.android.homepage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TransactionActivity extends Activity {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private ImageView backbtn_subcategories;
    String response;
    String status;


    public TransactionActivity() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_transaction);
        backbtn_subcategories=(ImageView) findViewById(R.id.backbtn_subcategories);
        // Both extras are read once here, and the click handlers use the status captured at this
        // point.
        response=getIntent().getStringExtra("finaltext");
        status = getIntent().getStringExtra("status");
        TextView tv_status=(TextView) findViewById(R.id.status);
        Button button=(Button) findViewById(R.id.button_invoice);
        tv_status.setText(Html.fromHtml(response));
        backbtn_subcategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: status "0" gives needrefresh 1, while "1" or any other string gives 2.
                // The invoice button below repeats this exact rule.
                if(status.equals("0"))
                {
                    Invoice.needrefresh=1;
                    finish();
                }
                else
                {
                    Invoice.needrefresh=2;
                    finish();
                }

            }

        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(status.equals("0"))
                {
                    Invoice.needrefresh=1;
                    finish();
                }
                else
                {
                    Invoice.needrefresh=2;
                    finish();
                }
            }

        });

    }

    /**
     * Forwards the URI only when a listener has been set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Declares a single callback for the end of an invoice pay-now flow; this activity declares it
     * but does not call it.
     */
    public interface OnSubmitedListener2 {
        public void onInvoicePayNowFinished();
    }
}
