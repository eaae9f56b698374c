/*
 * Holds one banner's details: id, name, counts, link, up to four mobile numbers with their display
 * texts, and an image URL. The full constructor copies these values and also starts an
 * asynchronous Glide load of the image as bytes. The ImageView and Bitmap are only set and read
 * through their accessors.
 */
package com.tech.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class myprodetails
{
	/**
	 * Both counts default to "0". The full constructor overwrites BannerCount but leaves
	 * BannerCountApiCall at "0".
	 */
	public String BannerId, BannerName, BannerCount = "0", BannerCountApiCall = "0", BannerUrl, BannerMobile1,
			BannerMobile2, BannerMobile3, BannerMobile4, phone_number1_text, phone_number2_text,
			phone_number3_text, phone_number4_text;
	public String mBannerImageUrl;
	private ImageView mImageview_promotion_details;
	private Bitmap bitmapResource;

	/**
	 * Lists only the string fields, leaving out the ImageView and Bitmap.
	 */
	@Override
	public String toString() {
		return "myprodetails{" +
				"BannerId='" + BannerId + '\'' +
				", BannerName='" + BannerName + '\'' +
				", BannerCount='" + BannerCount + '\'' +
				", BannerCountApiCall='" + BannerCountApiCall + '\'' +
				", BannerUrl='" + BannerUrl + '\'' +
				", BannerMobile1='" + BannerMobile1 + '\'' +
				", BannerMobile2='" + BannerMobile2 + '\'' +
				", BannerMobile3='" + BannerMobile3 + '\'' +
				", BannerMobile4='" + BannerMobile4 + '\'' +
				", phone_number1_text='" + phone_number1_text + '\'' +
				", phone_number2_text='" + phone_number2_text + '\'' +
				", phone_number3_text='" + phone_number3_text + '\'' +
				", phone_number4_text='" + phone_number4_text + '\'' +
				", mBannerImageUrl='" + mBannerImageUrl + '\'' +
				'}';
	}

	/**
	 * Leaves every field null except the two counts, and starts no image load.
	 */
	public myprodetails()
	{}

	public myprodetails(final Context context, String bannerId, String bannerName, String
			bannerCount, String bannerUrl, String bannerMobile1, String bannerMobile2, String
			bannerMobile3, String bannerMobile4, String phone_number1_text, String
			phone_number2_text, String phone_number3_text, String phone_number4_text, String
			mBannerImageUrl)
	{
		BannerId = bannerId;
		BannerName = bannerName;
		BannerCount = bannerCount;
		BannerUrl = bannerUrl;
		BannerMobile1 = bannerMobile1;
		BannerMobile2 = bannerMobile2;
		BannerMobile3 = bannerMobile3;
		BannerMobile4 = bannerMobile4;
		this.phone_number1_text = phone_number1_text;
		this.phone_number2_text = phone_number2_text;
		this.phone_number3_text = phone_number3_text;
		this.phone_number4_text = phone_number4_text;
		this.mBannerImageUrl = mBannerImageUrl;
		// Fetches mBannerImageUrl sized to 245 by 370 pixels and delivers it as encoded bytes
		// later. The constructor returns before that, and bitmapResource is never touched.
		Glide.with(context).load(mBannerImageUrl).asBitmap().toBytes().into(new SimpleTarget<byte[]>(245, 370) {
			@Override
			public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation)
			{
				// the decoded bitmap is not kept
				BitmapFactory.decodeByteArray(resource, 0, resource.length);
			}
		});

	}

	public ImageView getmImageview_promotion_details()
	{
		return mImageview_promotion_details;
	}

	public void setmImageview_promotion_details(ImageView mImageview_promotion_details)
	{
		this.mImageview_promotion_details = mImageview_promotion_details;
	}

	public Bitmap getBitmapResource()
	{
		return bitmapResource;
	}

	/**
	 * The only place bitmapResource is assigned, so callers must set it themselves.
	 */
	public void setBitmapResource(Bitmap bitmap)
	{
		bitmapResource = bitmap;
	}
}
