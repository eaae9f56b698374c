/*
 * Wraps one SpotsDialog progress spinner behind a shared instance, so screens show and hide a
 * single blocking dialog. Each show dismisses any visible dialog, builds a new one styled for
 * Constants.SelectedLanguage and makes it non-cancelable. dismiss and isShowing act on the dialog
 * created last.
 */
package com.tech.android.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.tech.android.homepage.R;

import dmax.dialog.SpotsDialog;

public class CustomProgressDialog
{
	/**
	 * Created eagerly, though the public constructor still allows separate instances with their
	 * own dialog.
	 */
	private static CustomProgressDialog ourInstance = new CustomProgressDialog();
	private AlertDialog mDialog;

	public CustomProgressDialog()
	{
	}

	public static CustomProgressDialog getInstance()
	{
		return ourInstance;
	}

	public void show(Context context, String title, String message)
	{
		// A dialog that exists but is no longer showing is not cleared here; it is simply replaced
		// below.
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			mDialog = null;
		}
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
		{
			mDialog = new SpotsDialog(context, R.style.Custom);
		} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC)
		{
			mDialog = new SpotsDialog(context, R.style.CustomArabic);
		}
		mDialog.setMessage(message);
		mDialog.show();
		// Once set, the back key cannot close it, so only dismiss does.
		mDialog.setCancelable(false);
	}

	public void dismiss()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * Expects an earlier show call, since it uses mDialog directly.
	 */
	public void ChageMessage(String title, String message)
	{
		mDialog.setMessage(message);
		mDialog.setTitle(title);
	}

	public boolean isShowing()
	{
		return mDialog != null && mDialog.isShowing();
	}

	public void show(Context context, String title)
	{
		// title must not be null. Empty or not, the same payment-styled dialog is built with no
		// message, and the title text is never applied.
		if (title.equals(""))
		{
			if (mDialog != null && mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog = null;
			}

			if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
			{
				mDialog = new SpotsDialog(context, R.style.PaymentDialogTitleEn);
			} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC)
			{
				mDialog = new SpotsDialog(context, R.style.PaymentDialogTitleAr);
			}
			mDialog.show();
			mDialog.setCancelable(false);
		} else
		{
			if (mDialog != null && mDialog.isShowing())
			{
				mDialog.dismiss();
				mDialog = null;
			}

			if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH)
			{
				mDialog = new SpotsDialog(context, R.style.PaymentDialogTitleEn);
			} else if (Constants.SelectedLanguage == Constants.LANGUAGES.ARABIC)
			{
				mDialog = new SpotsDialog(context, R.style.PaymentDialogTitleAr);
			}
			mDialog.show();
			mDialog.setCancelable(false);
		}
	}
}
