/*
 * Holds app-wide string keys and process-wide static state (the selected language, shared screen
 * references and a feedback list), along with small helpers. The helpers check connectivity, show
 * a localized network-status alert, hand out increasing IDs and pick English or Arabic strings.
 * Language is decided in two ways. The alert reads the in-memory SelectedLanguage, while the
 * string getters read the saved language preference, so the two can disagree if only one is
 * updated.
 */
package com.tech.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tech.android.api.valueobject.SpamVo;
import com.tech.android.homepage.HomePage;
import com.tech.android.homepage.NavigationDrawerFragment;
import com.tech.android.homepage.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Constants
{
	private static final boolean DEBUG = true;
	private static final String TAG = "FixIt";
	public static final String social_media_regular="regular";
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static final String LANGUAGE_KEY="language";

	public static final String favouritepage = "favouritepage";
	public static final String profilepage = "profilepage";
	public static final String aboutus = "aboutus";
	public static final String contactus = "contactus";
	public static final String login = "login";
	public static final String addserviceprovideractivity = "addserviceprovideractivity";

	public static final String Notifications = "notifications";
	public static final String CallHistory="callhistory";
	public static final String RateMyService="ratemyservice";
	public static final String Invoice="invoice";
	public static final String myAddress="myaddress";
    public static final String StoreLink="http://onelink.to/zx2mye";

    /**
     * Defaults to ENGLISH until reassigned; NetworkStatusAlert and CustomProgressDialog read it to
     * pick their resources.
     */
    public static LANGUAGES SelectedLanguage = LANGUAGES.ENGLISH;

	public static String RefreshPageTo = "";

	public static HomePage HOMEPAGE;

	public static NavigationDrawerFragment NAVIGATION;

	public static SharedPreferences sharedpreferences;

	/**
	 * toString returns the display name, so ARABIC.toString() gives "Arabic" rather than the
	 * constant name.
	 */
	public enum LANGUAGES
	{
		ARABIC("Arabic", 0), ENGLISH("English", 1);
		private String stringValue;
		private int intValue;

		private LANGUAGES(String toString, int value)
		{
			stringValue = toString;
			intValue = value;
		}

		@Override
		public String toString()
		{
			return stringValue;
		}
	}

	public static void v(String log)
	{
		// DEBUG is a constant true, so every call logs at verbose level under the shared tag.
		if (DEBUG)
			Log.v(TAG, log);
	}

	/**
	 * Starts at 0 and is incremented atomically, so the first getID returns 1 and concurrent
	 * callers never share a value until the int wraps past Integer.MAX_VALUE.
	 */
	private final static AtomicInteger idCounter = new AtomicInteger(0);

	public static int getID()
	{
		return idCounter.incrementAndGet();
	}


	public static List<SpamVo> listFeedback =  new ArrayList<>();

	/**
	 * Shared across calls and reset at the start of each isNetworkOnline check, so it holds only
	 * the latest result.
	 */
	private static boolean mNetworkStatus = false;

	// check network connection availability...
	public static boolean isNetworkOnline(ConnectivityManager conMgr)
	{
		try
		{
			mNetworkStatus = false;
			// Mobile is tried first, and Wi-Fi is consulted only when mobile is absent or not
			// CONNECTED, so either one being connected gives true.
			NetworkInfo mobile_network = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile_network != null && mobile_network.getState() == NetworkInfo.State.CONNECTED)
			{
				mNetworkStatus = true;
			} else
			{
				NetworkInfo wifi_network = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI );
				if (wifi_network != null && wifi_network.getState() == NetworkInfo.State.CONNECTED)
				{
					mNetworkStatus = true;
				}
			}
			return mNetworkStatus;
		} catch (Exception e)
		{
			// Any failure, such as a null conMgr, is printed and reported as offline.
			e.printStackTrace();
		}
		return false;
	}

	public static void NetworkStatusAlert(String msg, Context ctx, String Title)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setMessage(msg);
			// Any language other than ENGLISH gets the Arabic title and button text.
			if(SelectedLanguage == LANGUAGES.ENGLISH) {
				builder.setTitle(ctx.getResources().getString(R.string.NetworkStatusTxt));
			}else{
				builder.setTitle(ctx.getResources().getString(R.string.NetworkStatusTxt_Arabic));
			}

			if(SelectedLanguage == LANGUAGES.ENGLISH) {
				builder.setNeutralButton(ctx.getResources().getString(R.string.okTxt), new DialogInterface
						.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
			}else{
				builder.setNeutralButton(ctx.getResources().getString(R.string.okTxt_Arabic), new DialogInterface
						.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
			}
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e)
		{
			// Errors while building or showing the dialog are swallowed, so the caller gets
			// neither a dialog nor an exception.
			e.printStackTrace();
		}
	}

	// login string from strings...
	public static String getLoginString(Context context)
	{
		String text;
		// Reassigns the shared sharedpreferences field on every call.
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// A missing key defaults to "1", so English is used until a language is saved, and any
		// stored value other than "1" selects Arabic.
		String tetx = sharedpreferences.getString(Constants.LANGUAGE_KEY, "1");
		if (tetx.equals("1"))
		{
			text = context.getResources().getString(R.string.NewLoginText);
		} else
		{
			text = context.getResources().getString(R.string.NewLoginText_Arabic);
		}
		return text;
	}

	// yes string from strings...
	public static String getYesString(Context context)
	{
		String text;
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Same rule as getLoginString: "1" or no saved value gives the English text, and anything
		// else gives the Arabic one.
		String tetx = sharedpreferences.getString(Constants.LANGUAGE_KEY, "1");
		if (tetx.equals("1"))
		{
			text = context.getResources().getString(R.string.Fav_Yes);
		} else
		{
			text = context.getResources().getString(R.string.Fav_Yes_ar);
		}
		return text;
	}

	// no string from strings...
	public static String getNoString(Context context)
	{
		String text;
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		// Same language rule again, choosing between the two "no" strings.
		String tetx = sharedpreferences.getString(Constants.LANGUAGE_KEY, "1");
		if (tetx.equals("1"))
		{
			text = context.getResources().getString(R.string.Fav_No);
		} else
		{
			text = context.getResources().getString(R.string.Fav_No_ar);
		}
		return text;
	}
}
