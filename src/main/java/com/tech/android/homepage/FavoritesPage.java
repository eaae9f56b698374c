/*
 * Shows the signed-in user's favourite companies and individuals as two swipeable tabs, with name
 * search, a filter popup, pull-to-refresh and a phone-call shortcut. doApiFavList fetches both
 * lists and rebuilds the ViewPager, whose two nested list fragments read the shared static lists,
 * host activity and advertisement bean when they create their views. The filter popup loads its
 * spinner options once, then calls a separate filter API whose results replace the list adapters
 * directly on the static ListViews. Search narrows whichever data set is active: full or filtered,
 * company or individual. Calls go through a runtime CALL_PHONE permission request on newer Android
 * versions.
 */
package com.tech.android.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.android.OnRequestPermission;
import com.tech.android.RequestPermissionFragment;
import com.tech.android.adapters.FavCompanyListViewAdapter;
import com.tech.android.adapters.FavIndividualListViewAdapter;
import com.tech.android.adapters.FilterFavCompanyListViewAdapter;
import com.tech.android.adapters.FilterFavIndividualListViewAdapter;
import com.tech.android.api.valueobject.AdvertisementResp;
import com.tech.android.homepage.application.FixItApplication;
import com.tech.android.parsemethods.FavCompanyAPI;
import com.tech.android.parsemethods.FavoriteFilterAPI;
import com.tech.android.parsemethods.FilterSpinnerLoadAPI;
import com.tech.android.utils.Constants;
import com.tech.android.utils.CustomProgressDialog;
import com.tech.android.view.PagerSlidingTabStripNajib;
import com.tech.android.view.SearchableSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment hosted by HomePage; it implements OnRequestPermission so the permission helper can
 * report grant or denial back to it.
 */
public class FavoritesPage extends Fragment implements OnRequestPermission {
	/**
	 * Preferences and cached user values are static, so every instance and the nested list
	 * fragments share the values loaded in the last onCreateView.
	 */
	public static SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String USERID = "User_id";
	public static final String PASSWORD = "Password";
	public static final String EMAIL = "Email";
	public static final String LANGUAGE_KEY = "language";
	public static final String REGISTERID = "RegisterId";
	public static SharedPreferences.Editor editor;
	public static String mUserId_sharedpref, mPassword_sharedpref,
			mLang_sharedpref;
	public static String mCompanyId, mIndividualId;

	/**
	 * Data sets shown by the list fragments: the full favourites from FavCompanyAPI and the
	 * results from FavoriteFilterAPI. Each is replaced by reference on every response, never null
	 * after a successful one.
	 */
	public static List<FavCompanyAPI.Individual> mIndividualDetails = new ArrayList<FavCompanyAPI.Individual>();
	private static List<FavCompanyAPI.Company> mCompanyDetails = new ArrayList<FavCompanyAPI.Company>();
	private static List<FavoriteFilterAPI.CompanyDetail> mCompanyDetails_Filter = new ArrayList<FavoriteFilterAPI.CompanyDetail>();
	private static List<FavoriteFilterAPI.Individual> mIndividualDetails_Filter = new ArrayList<FavoriteFilterAPI.Individual>();
	/**
	 * Reset to 1 each time the view is created.
	 */
	public static int favCurrentpage = 1;

	// advertisment
	private static AdvertisementResp.AdvertismentBean advertismentBean = new AdvertisementResp.AdvertismentBean();

	/**
	 * Adapters and views are static because FragmentCompanyListView and FragmentIndividualListView
	 * are static nested classes; they assign these statics, and the filter callback later swaps
	 * adapters on them.
	 */
	private static FavCompanyListViewAdapter adpFavCompany = null;
	private static FilterFavCompanyListViewAdapter adpFilterCom = null;
	private static ListView mCompanyListView;
	/**
	 * Set to the current instance in onCreateView and handed to each list adapter.
	 */
	private static FavoritesPage favoritesPage;
	private String NetworkMessage;
	private View vCompanyIndividual;
	private static TextView tvListNotFoundCom;

	private static FavIndividualListViewAdapter adpFavIndividual = null;
	private static ListView mIndividualListView;
	private static TextView tvListNotFoundInd;
	private static FilterFavIndividualListViewAdapter adpFilterInd;

	private CustomProgressDialog mCustomProgressDialog;
	private TextWatcher mSearchWatcher;

	private AppCompatDialog dialogFilter;
	private ArrayList<String> mAreaList = new ArrayList<String>();
	private ArrayList<String> mLanguageList = new ArrayList<String>();
	private ArrayList<String> mNationalityList = new ArrayList<String>();

	private ArrayList<Integer> mAreaIdList = new ArrayList<Integer>();
	private ArrayList<String> mLanguageIdList = new ArrayList<String>();
	private ArrayList<String> mNationalityIdList = new ArrayList<String>();

	private ArrayAdapter<String> AreaAdapter, LanguageAdapter, NationAdapter;
	/**
	 * Filter selections as the ids sent to FavoriteFilterAPI; "0" means nothing chosen. Rating
	 * holds String.valueOf(float), so a picked rating of 3 becomes "3.0".
	 */
	private String mAreaValue = "0", mLanguageValue = "0", mNationalityValue = "0", mRatingStarValue = "0";

	// toolbar
	private static HomePage homePage;
	private static SwipeRefreshLayout swiperefresh;
	private RelativeLayout Hearder;

	// custom tab
	private int intSearchByFilter = 0;
	/**
	 * intTabCompany is 0 while the company tab is selected and 1 for the individual tab;
	 * intSearchByFilter is 0 while the full favourites are shown and 1 after a filter response,
	 * and search uses both to pick its list.
	 */
	private int intTabCompany = 0;

	/**
	 * Created on each call request on Android M and later; kept so onRequestPermissionsResult can
	 * forward results to it.
	 */
	private RequestPermissionFragment mRequestPermission = null;
	private final int PHONE_CALL_REQUEST = 110;
	/**
	 * Number shown and dialled by callToCompany; it has to be set before setCallToPersmission is
	 * called.
	 */
	public String getPhone_number = "";

	public interface OnSubmitedListener {
		void onFavCompanyDetailPageFinished(String mCompanyId, String mOwnerId,
				String str_n_d);
	}

	public interface OnSubmitedListener1 {
		void onFavIndividualDetailPageFinished(String mIndividualId,
				String mOwnerId, String strcompanyname);
	}

	/**
	 * Plain factory; the fragment takes no arguments.
	 */
	public static FavoritesPage newInstance() {
		return new FavoritesPage();
	}

	public FavoritesPage() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Configures the shared HomePage toolbar for this screen, loads preferences, starts the first
	 * favourites load and wires refresh, filter and search. Because the toolbar views belong to
	 * the activity, listeners set here stay on them after this view is gone unless removed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		vCompanyIndividual = inflater.inflate(
				R.layout.activity_fav_company_individual, container, false);

		swiperefresh = (SwipeRefreshLayout) vCompanyIndividual
				.findViewById(R.id.swiperefresh);
		// The current instance and the host activity go into statics before anything else, because
		// the list fragments and callbacks read them.
		favCurrentpage = 1;
		favoritesPage = FavoritesPage.this;
		homePage = (HomePage) getActivity();
		homePage.ivFilter.setVisibility(View.VISIBLE);
		homePage.ivCall.setVisibility(View.GONE);
		homePage.ivMenu.setVisibility(View.VISIBLE);
		homePage.linSearch.setVisibility(View.VISIBLE);
		homePage.ivBack.setVisibility(View.GONE);
		homePage.mToolTitle.setVisibility(View.GONE);
		homePage.mToolTitle.setBackgroundResource(0);
		homePage.mToolTitle.setText("");
		homePage.getWhichFragmentTagFromHomeTab = "FavoritesPage";
		homePage.getWhichTab = "FavoritesPage";

		// The red badge is hidden only when both the invoice count and the notification count are
		// zero or less, e.g. 0 and 2 keeps it visible.
		SharedPreferences pref = getActivity().getSharedPreferences(
				"Notification", Context.MODE_PRIVATE);
		int invoicecount = pref.getInt("invoicecount", 0);
		int notificationCount = pref.getInt("notificationCount", 0);

		if (invoicecount <= 0 && notificationCount <= 0) {
			homePage.tvNotifyRed.setVisibility(View.GONE);
		} else {
			homePage.tvNotifyRed.setVisibility(View.VISIBLE);
		}

		Hearder = (RelativeLayout) vCompanyIndividual
				.findViewById(R.id.Hearder);
		// Both language branches give GONE, so this header is hidden in either language.
		Hearder.setVisibility(Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH ? View.GONE
				: View.GONE);

		sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// Language falls back to "1" when unset; the user id and password fall back to null.
		mLang_sharedpref = sharedpreferences.getString(LANGUAGE_KEY, "1");
		mPassword_sharedpref = sharedpreferences.getString(PASSWORD, null);
		mUserId_sharedpref = sharedpreferences.getString(USERID, null);

		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			NetworkMessage = getString(R.string.ActivateNetworkTxt);
			homePage.edtSearch.setHint(getString(R.string.search_by_name_en));
		} else {
			NetworkMessage = getString(R.string.ActivateNetworkTxt_Arabic);
			homePage.edtSearch
					.setHint(getString(R.string.search_by_name_ar));
		}

		// First load uses the blocking progress dialog rather than the swipe spinner.
		doApiFavList(false);

		// get value from bean
		List<AdvertisementResp.AdvertismentBean> advertismentList = new ArrayList<AdvertisementResp.AdvertismentBean>();
		// The list is copied from HomePage; only its first bean is used for ads. If the list is
		// empty the static bean keeps its previous value.
		advertismentList.addAll(homePage.getListAdvertismentBean());

		if (advertismentList != null && advertismentList.size() > 0) {
			advertismentBean = advertismentList.get(0);
		}

		swiperefresh.setColorSchemeResources(R.color.refresh_progress_1,
				R.color.refresh_progress_2, R.color.refresh_progress_1);

		// Pull-to-refresh reloads without the progress dialog, leaving the swipe spinner as the
		// only indicator.
		swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				swiperefresh.setRefreshing(true);
				doApiFavList(true);
			}
		});

		// filter click
		homePage.ivFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes any popup still open so only one filter dialog exists at a time.
				if (dialogFilter != null && dialogFilter.isShowing()) {
					dialogFilter.dismiss();
					dialogFilter = null;
				}

				// Spinner options are fetched once per fragment instance: a non-empty id list
				// means they are already loaded, so the popup opens without a request.
				if (mAreaIdList.size() > 0) {
					ShowPOpUp();
				} else {
					mCustomProgressDialog = CustomProgressDialog.getInstance();
					mCustomProgressDialog.show(getActivity(),
							"Please wait ...", "Loading");

					// Loads the area, language and nationality options in the user's language; the
					// popup opens only after the lists are filled.
					FilterSpinnerLoadAPI.getInstance().Callresponse(
							mLang_sharedpref,
							new Callback<FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI>() {
								@Override
								public void success(
										FilterSpinnerLoadAPI.ResponseFilterSpinnerLoadAPI responseObject,
										Response response) {

									if (mCustomProgressDialog != null
											&& mCustomProgressDialog
													.isShowing()) {
										mCustomProgressDialog.dismiss();
									}

									// Status 1 is success; any other status shows the server
									// message and leaves the popup closed.
									if (responseObject.getStatus() == 1) {

										// Each name list and its id list are cleared and filled in
										// the same loop, so index i in a name list always matches
										// index i in its id list, which the spinner listeners rely
										// on.
										mAreaList.clear();
										mAreaIdList.clear();
										mLanguageList.clear();
										mLanguageIdList.clear();
										mNationalityList.clear();
										mNationalityIdList.clear();

										for (int i = 0; i < responseObject
												.getAreainfo().size(); i++) {
											FilterSpinnerLoadAPI.Areainfo area_info = responseObject
													.getAreainfo().get(i);
											String area_name = area_info
													.getArea_name();
											mAreaList.add(area_name);

											Integer area_id = area_info
													.getArea_id();
											mAreaIdList.add(area_id);
										}

										for (int i = 0; i < responseObject
												.getLanguageinfo().size(); i++) {
											FilterSpinnerLoadAPI.Languageinfo languageinfo = responseObject
													.getLanguageinfo().get(i);
											String language_availability = languageinfo
													.getLangusge_name();
											mLanguageList
													.add(language_availability);

											String language_id = languageinfo
													.getLang_id();
											mLanguageIdList.add(language_id);
										}

										for (int i = 0; i < responseObject
												.getNationalityinfo().size(); i++) {
											FilterSpinnerLoadAPI.Nationalityinfo nationality_info = responseObject
													.getNationalityinfo().get(i);
											String nation_name = nationality_info
													.getNation_name();
											mNationalityList.add(nation_name);

											String nationality_id = nationality_info
													.getNation_id();
											mNationalityIdList
													.add(nationality_id);
										}

										// Options are now cached, so later filter clicks take the
										// branch above.
										ShowPOpUp();

									} else {
										Toast.makeText(getActivity(),
												responseObject.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void failure(RetrofitError error) {
									if (mCustomProgressDialog != null
											&& mCustomProgressDialog
													.isShowing()) {
										mCustomProgressDialog.dismiss();
									}
									// getActivity() is null once the fragment is detached, so the
									// toast is skipped in that case.
									if (getActivity() != null) {
										Toast.makeText(getActivity(), NetworkMessage,
												Toast.LENGTH_SHORT).show();
									}
									error.printStackTrace();
								}
							});
				}
			}
		});

		// for search
		mSearchWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every keystroke re-filters the visible list with the trimmed text.
			@Override
			public void onTextChanged(java.lang.CharSequence s, int start,
					int before, int count) {
				setSearchByFavorite(s.toString().trim());
			}
		};
		// The watcher is added to the activity's shared search box, so it has to be removed in
		// onDestroyView.
		homePage.edtSearch.addTextChangedListener(mSearchWatcher);

		return vCompanyIndividual;
	}

	@Override
	public void onDestroyView() {
		// Without this, every recreated view would add one more watcher to the same EditText and
		// each keystroke would run every earlier instance's search.
		if (homePage != null && mSearchWatcher != null) {
			homePage.edtSearch.removeTextChangedListener(mSearchWatcher);
		}
		super.onDestroyView();
	}

	// search by name in the shown list
	private void setSearchByFavorite(String strSearch) {

		// Picks the source list from the filter mode and the current tab, keeps entries whose name
		// contains the query case-insensitively, and pushes the result into the matching adapter.
		// An empty query matches everything, since every string contains "", so clearing the box
		// restores the full list. If that tab's adapter was never created, nothing is filtered.
		if (intSearchByFilter == 1) {
			// filter data
			if (intTabCompany == 0) {
				if (adpFilterCom != null) {
					List<FavoriteFilterAPI.CompanyDetail> arrayCmpSearchTemp = new ArrayList<>();
					// Matching is a substring test: query "Fix" keeps "AutoFix Garage" and "fixit"
					// but not "Fi-xed".
					for (FavoriteFilterAPI.CompanyDetail cmpDetail : mCompanyDetails_Filter) {
						if (cmpDetail.getCompany_name().toString()
								.toLowerCase()
								.contains(strSearch.toString().trim().toLowerCase())) {
							arrayCmpSearchTemp.add(cmpDetail);
						}
					}
					adpFilterCom.updateList(arrayCmpSearchTemp);
				}
			} else {
				if (adpFilterInd != null) {
					List<FavoriteFilterAPI.Individual> arrayIndSearchTemp = new ArrayList<FavoriteFilterAPI.Individual>();
					for (FavoriteFilterAPI.Individual indDetail : mIndividualDetails_Filter) {
						if (indDetail.getPerson_name().toString()
								.toLowerCase()
								.contains(strSearch.toString().trim().toLowerCase())) {
							arrayIndSearchTemp.add(indDetail);
						}
					}
					adpFilterInd.updateList(arrayIndSearchTemp);
				}
			}
		} else {

			// main data
			if (intTabCompany == 0) {
				if (adpFavCompany != null) {
					List<FavCompanyAPI.Company> arrayCmpSearchTemp = new ArrayList<>();
					for (FavCompanyAPI.Company cmpDetail : mCompanyDetails) {
						if (cmpDetail.getCompany_name().toString()
								.toLowerCase()
								.contains(strSearch.toString().trim().toLowerCase())) {
							arrayCmpSearchTemp.add(cmpDetail);
						}
					}
					adpFavCompany.updateList(arrayCmpSearchTemp);
				}
			} else {
				if (adpFavIndividual != null) {
					List<FavCompanyAPI.Individual> arrayIndSearchTemp = new ArrayList<FavCompanyAPI.Individual>();
					for (FavCompanyAPI.Individual indDetail : mIndividualDetails) {
						if (indDetail.getPerson_name().toString()
								.toLowerCase()
								.contains(strSearch.toString().trim().toLowerCase())) {
							arrayIndSearchTemp.add(indDetail);
						}
					}
					adpFavIndividual.updateList(arrayIndSearchTemp);
				}
			}
		}

		// The close icon shows only while the query is non-empty.
		if (strSearch.length() == 0) {
			homePage.ivSearchClose.setVisibility(View.GONE);
		} else {
			homePage.ivSearchClose.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches both favourite lists, marks every third entry for an ad slot, resets search and tab
	 * state, and builds a new ViewPager adapter so both tab fragments are recreated from the new
	 * lists. isSwipe chooses between the progress dialog and the swipe spinner as the loading
	 * indicator.
	 */
	private void doApiFavList(final boolean isSwipe) {

		Context mContext = getActivity();
		// With no network the user gets an alert and the spinner is stopped, and no request is
		// made.
		if (!Constants
				.isNetworkOnline((ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE))) {
			Constants.NetworkStatusAlert(NetworkMessage, getActivity(),
					mLang_sharedpref);
			swiperefresh.setRefreshing(false);
		} else {

			if (!isSwipe) {
				mCustomProgressDialog = CustomProgressDialog.getInstance();
				mCustomProgressDialog.show(getActivity(), "Please wait ...",
						"Loading");
			}

			// The request needs the stored user id and language; the same callback handles both
			// the first load and refreshes.
			FavCompanyAPI.getInstance().Callresponse(mUserId_sharedpref,
					mLang_sharedpref,
					new Callback<FavCompanyAPI.ResponseFavCompanyAPI>() {

						@Override
						public void success(FavCompanyAPI.ResponseFavCompanyAPI responseObject,
								Response response) {

							// If the dialog is showing it was a dialog load; otherwise the swipe
							// spinner is what needs stopping.
							if (mCustomProgressDialog != null
									&& mCustomProgressDialog.isShowing()) {
								mCustomProgressDialog.dismiss();
							} else {
								swiperefresh.setRefreshing(false);
							}

							// Any status other than 1 shows the server message and leaves the
							// current lists and pager as they were.
							if (responseObject.getStatus() == 1) {

								// The old lists are emptied before their references are replaced
								// by the response lists.
								mCompanyDetails.clear();
								mIndividualDetails.clear();

								mCompanyDetails = responseObject.getCompany();
								mIndividualDetails = responseObject
										.getIndividual();

								// A missing array in the response becomes an empty list so later
								// size checks and the list fragments never see null.
								if (mCompanyDetails == null) {
									mCompanyDetails = new ArrayList<>();
								}

								if (mIndividualDetails == null) {
									mIndividualDetails = new ArrayList<>();
								}

								// Counting from 1, each position divisible by 3 gets its 1-based
								// position as its ad marker: with 7 entries, indexes 2 and 5
								// receive 3 and 6.
								try {
									int cnt = mCompanyDetails.size();
									for (int i = 1; i <= cnt; i++) {
										if (i % 3 == 0) {
											mCompanyDetails.get(i - 1)
													.setIsAdvertisement(i);
										}
									}

									cnt = mIndividualDetails.size();
									for (int i = 1; i <= cnt; i++) {
										if (i % 3 == 0) {
											mIndividualDetails.get(i - 1)
													.setIsAdvertisement(i);
										}
									}
								} catch (IndexOutOfBoundsException ex) {
									ex.printStackTrace();
								}

								// A fresh load always shows the full data on the company tab with
								// an empty query.
								intSearchByFilter = 0;
								intTabCompany = 0;
								homePage.edtSearch.setText("");

								// A new adapter is set on each success; with getItemPosition
								// returning POSITION_NONE, the tab fragments are rebuilt and read
								// the updated static lists.
								ViewPager pager = (ViewPager) vCompanyIndividual
										.findViewById(R.id.viewpager);
								pager.setAdapter(new SampleFragmentPagerAdapter(
										getChildFragmentManager()));
								// Opens the company tab if it has entries, otherwise the
								// individual tab if that has entries; with both empty the pager
								// keeps its default page.
								if (mCompanyDetails.size() > 0) {
									pager.setCurrentItem(0);
								} else if (mIndividualDetails.size() > 0) {
									pager.setCurrentItem(1);
								}

								pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									@Override
									public void onPageScrollStateChanged(
											int state) {
									}

									@Override
									public void onPageScrolled(int position,
											float positionOffset,
											int positionOffsetPixels) {
									}

									@Override
									public void onPageSelected(int position) {
										// Page 0 is companies and any other page is individuals,
										// matching the order in
										// SampleFragmentPagerAdapter.getItem.
										if (position == 0) {
											intTabCompany = 0;
										} else {
											intTabCompany = 1;
										}
										// Clearing the query on a tab switch makes the newly
										// selected list show unfiltered.
										homePage.edtSearch.setText("");
									}
								});

								// The tab strip is bound after the adapter is set so it reads the
								// two titles.
								PagerSlidingTabStripNajib tabs = (PagerSlidingTabStripNajib) vCompanyIndividual
										.findViewById(R.id.tabs);
								tabs.setViewPager(pager);
							} else {
								Toast.makeText(getActivity(),
										responseObject.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void failure(RetrofitError error) {
							// Same indicator handling as success; the network message is shown for
							// any failure.
							if (mCustomProgressDialog != null
									&& mCustomProgressDialog.isShowing()) {
								mCustomProgressDialog.dismiss();
							} else {
								swiperefresh.setRefreshing(false);
							}
							if (getActivity() != null) {
								Toast.makeText(getActivity(), NetworkMessage,
										Toast.LENGTH_SHORT).show();
							}
							error.printStackTrace();
						}
					});
		}
	}

	// filter pop up
	private void ShowPOpUp() {

		// Only one filter dialog exists at a time; a showing one is dismissed before the new one
		// is built.
		if (dialogFilter != null && dialogFilter.isShowing()) {
			dialogFilter.dismiss();
			dialogFilter = null;
		}

		// The dialog is rebuilt on every open, so all selections start from zero rather than from
		// the previous filter.
		dialogFilter = new AppCompatDialog(getActivity());

		dialogFilter.setContentView(R.layout.filter_popup);

		dialogFilter.setCancelable(true);
		dialogFilter.setCanceledOnTouchOutside(true);
		// A transparent background with full width, content height and centre gravity lets the
		// layout draw its own card.
		Window window = dialogFilter.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Attributes are copied, changed, then set back so the remaining window settings are kept.
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(dialogFilter.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wlp);

		View view_nationality = dialogFilter
				.findViewById(R.id.view_nationlaity_lyt);
		EditText mNameET = ((EditText) dialogFilter
				.findViewById(R.id.name_filter));
		Spinner mLanguageSpinner = ((Spinner) dialogFilter
				.findViewById(R.id.language_filter));
		Spinner mAreaSpinner = ((Spinner) dialogFilter
				.findViewById(R.id.area_filter));
		SearchableSpinner mNationSpinner = ((SearchableSpinner) dialogFilter
				.findViewById(R.id.nationlaity_filter));
		RatingBar mRatingFilter = ((RatingBar) dialogFilter
				.findViewById(R.id.ratingBar_filter));
		TextView mResetBtn = ((TextView) dialogFilter
				.findViewById(R.id.resetbutton));
		TextView mFilterBtn = ((TextView) dialogFilter
				.findViewById(R.id.filterbutton));
		ImageView cls_btn_forgot = (ImageView) dialogFilter
				.findViewById(R.id.close_btn_forgot);

		// Nationality is filtered only for individuals, so its row is hidden on the company tab.
		if (intTabCompany == 0) {
			view_nationality.setVisibility(View.GONE);
		} else {
			view_nationality.setVisibility(View.VISIBLE);
		}

		// Resetting the values before the widgets are reset matters: setRating(0) runs before the
		// rating listener is attached, so it would not reset mRatingStarValue on its own.
		mAreaValue = "0";
		mLanguageValue = "0";
		mNationalityValue = "0";
		mRatingStarValue = "0";

		mNameET.setText("");
		mLanguageSpinner.setSelection(0);
		mAreaSpinner.setSelection(0);
		mNationSpinner.setSelection(0);
		mRatingFilter.setRating(0);

		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			mNationSpinner.setTitle(getString(R.string.NationalityTxt));
			mNationSpinner.setPositiveButton(getString(R.string.CancelTxt));
		} else {
			mNationSpinner.setTitle(getString(R.string.NationalityTxt_Arabic));
			mNationSpinner.setPositiveButton(getString(R.string.CancelTxt_Arabic));
		}

		// Records the rating as a string, e.g. 2.5 stars becomes "2.5" and clearing to zero by
		// hand becomes "0.0".
		mRatingFilter
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						mRatingStarValue = String.valueOf(rating);
					}
				});

		// Area and language adapters are attached only when options exist; otherwise the spinners
		// keep what the layout gives them.
		if (mAreaList.size() > 0) {

			try {

				AreaAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, mAreaList);
				AreaAdapter
						.setDropDownViewResource(R.layout.simplerow);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mAreaSpinner.setAdapter(AreaAdapter);
		}

		mAreaSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Position maps to the parallel id list, so selecting the third area sends
						// the id stored at index 2.
						mAreaValue = String.valueOf(mAreaIdList.get(position));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
						mAreaValue = "0";
					}

				});

		// Same pattern as the area spinner, using the language names and ids.
		if (mLanguageList.size() > 0) {
			try {

				LanguageAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, mLanguageList);
				LanguageAdapter
						.setDropDownViewResource(R.layout.simplerow);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			mLanguageSpinner.setAdapter(LanguageAdapter);
		}

		mLanguageSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Language ids are kept as strings from the response and sent as they are.
						mLanguageValue = mLanguageIdList.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
						mLanguageValue = "0";
					}

				});

		// Unlike area and language, the nationality adapter is set even when its list is empty.
		try {

			NationAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, mNationalityList);
			NationAdapter
					.setDropDownViewResource(R.layout.simplerow);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		mNationSpinner.setAdapter(NationAdapter);

		mNationSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Position indexes the nationality id list filled alongside the name list.
						mNationalityValue = mNationalityIdList.get(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
						mNationalityValue = "0";
					}

				});

		// Close icon dismisses and drops the dialog reference so the next open builds a new one.
		cls_btn_forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogFilter != null && dialogFilter.isShowing()) {
					dialogFilter.dismiss();
					dialogFilter = null;
				}
			}
		});

		// Puts every control back to its first entry; mRatingStarValue is set to "0" last because
		// setRating(0) can fire the listener and leave "0.0", which the filter button would not
		// treat as empty.
		mResetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				mNameET.setText("");
				mLanguageSpinner.setSelection(0);
				mAreaSpinner.setSelection(0);
				mNationSpinner.setSelection(0);
				mRatingFilter.setRating(0);
				mRatingStarValue = "0";
			}
		});

		// On the company tab the filter counts as empty when area and rating are both "0"; on the
		// individual tab nationality must also be "0". Language is not part of either check. An
		// empty filter closes the dialog and reloads the full favourites through the swipe path
		// instead of calling the filter API.
		mFilterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (intTabCompany == 0) {
					if (mAreaValue.equalsIgnoreCase("0")
							&& mRatingStarValue.equalsIgnoreCase("0")) {

						dialogFilter.dismiss();

						swiperefresh.setRefreshing(true);
						doApiFavList(true);
						return;
					}
				} else {
					if (mAreaValue.equalsIgnoreCase("0")
							&& mNationalityValue.equalsIgnoreCase("0")
							&& mRatingStarValue.equalsIgnoreCase("0")) {

						dialogFilter.dismiss();

						swiperefresh.setRefreshing(true);
						doApiFavList(true);
						return;
					}
				}

				// hide keyboard if opened
				FixItApplication.getInstance().setKeyboardHide(mNameET);

				// The request starts 250 ms later on the main thread, after the keyboard-hide call
				// above.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						if (dialogFilter != null && dialogFilter.isShowing()) {
							dialogFilter.dismiss();
							dialogFilter = null;
						}

						mCustomProgressDialog = CustomProgressDialog
								.getInstance();
						mCustomProgressDialog.show(getActivity(),
								"Please wait ...", "Loading");

						// Sends the chosen area, nationality, language and rating ids with the
						// user's language and id; the first argument is passed as an empty string.
						FavoriteFilterAPI.getInstance().Callresponse(
								"", mAreaValue, mNationalityValue,
								mLanguageValue, mRatingStarValue,
								mLang_sharedpref, mUserId_sharedpref,
								new Callback<FavoriteFilterAPI.ResponseFavoriteFilterAPI>() {
									@Override
									public void success(
											FavoriteFilterAPI.ResponseFavoriteFilterAPI responseObject,
											Response response) {

										if (mCustomProgressDialog != null
												&& mCustomProgressDialog
														.isShowing()) {
											mCustomProgressDialog.dismiss();
										}

										// Status 1 replaces the data with filter results; any
										// other status only shows the server message.
										if (responseObject.getStatus() == 1) {

											// Both full and filter lists are emptied, so search
											// and the tab fragments no longer see the previous
											// data.
											mCompanyDetails.clear();
											mIndividualDetails.clear();

											mCompanyDetails_Filter.clear();
											mIndividualDetails_Filter.clear();

											// Filter mode is switched on when either response
											// array is present; arrays that are missing become
											// empty lists.
											mCompanyDetails_Filter = responseObject
													.getCompanyDetails();
											mIndividualDetails_Filter = responseObject
													.getIndividual();

											if (mCompanyDetails_Filter == null) {
												mCompanyDetails_Filter = new ArrayList<>();
											} else {
												intSearchByFilter = 1;
											}

											if (mIndividualDetails_Filter == null) {
												mIndividualDetails_Filter = new ArrayList<>();
											} else {
												intSearchByFilter = 1;
											}

											homePage.edtSearch.setText("");

											try {
												int cnt = mCompanyDetails_Filter
														.size();
												// Same every-third ad marking as the full load, e.g.
												// 4 results mark only index 2 with 3.
												for (int i = 1; i <= cnt; i++) {
													if (i % 3 == 0) {
														mCompanyDetails_Filter
																.get(i - 1)
																.setIsAdvertisement(
																		i);
													}
												}

												cnt = mIndividualDetails_Filter
														.size();
												for (int i = 1; i <= cnt; i++) {
													if (i % 3 == 0) {
														mIndividualDetails_Filter
																.get(i - 1)
																.setIsAdvertisement(
																		i);
													}
												}
											} catch (IndexOutOfBoundsException ex) {
												ex.printStackTrace();
											}

											// Adapters are set directly on the static ListViews
											// created by the pager's fragments, so both tabs show
											// filter results without rebuilding the pager.
											adpFilterCom = new FilterFavCompanyListViewAdapter(
													homePage,
													mCompanyDetails_Filter,
													advertismentBean,
													favoritesPage);

											mCompanyListView
													.setAdapter(adpFilterCom);

											// The empty message for each tab follows its own
											// result count, so one tab can show results while the
											// other shows the message.
											if (mCompanyDetails_Filter != null
													&& mCompanyDetails_Filter
															.size() > 0) {
												tvListNotFoundCom
														.setVisibility(View.GONE);
											} else {
												tvListNotFoundCom
														.setVisibility(View.VISIBLE);
											}

											adpFilterInd = new FilterFavIndividualListViewAdapter(
													homePage,
													mIndividualDetails_Filter,
													advertismentBean,
													favoritesPage);
											mIndividualListView
													.setAdapter(adpFilterInd);

											if (mIndividualDetails_Filter != null
													&& mIndividualDetails_Filter
															.size() > 0) {
												tvListNotFoundInd
														.setVisibility(View.GONE);
											} else {
												tvListNotFoundInd
														.setVisibility(View.VISIBLE);
											}
										} else {
											Toast.makeText(
													getActivity(),
													responseObject.getMessage(),
													Toast.LENGTH_SHORT).show();
										}
									}

									@Override
									public void failure(RetrofitError error) {
										if (mCustomProgressDialog != null
												&& mCustomProgressDialog
														.isShowing()) {
											mCustomProgressDialog.dismiss();
										}
										if (getActivity() != null) {
											Toast.makeText(getActivity(), NetworkMessage,
													Toast.LENGTH_SHORT).show();
										}
										error.printStackTrace();
									}
								});

					}
				}, 250);
			}
		});

		// Shown only after every widget and listener is wired.
		dialogFilter.show();
	}

	/**
	 * Company tab page. It has no state of its own: it stores its ListView and empty-message view
	 * in the outer statics and builds its adapter from the shared company list.
	 */
	public static class FragmentCompanyListView extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.listview_fragment, container,
					false);
			// Both tab fragments inflate the same layout, so the list id is the same in each.
			mCompanyListView = ((ListView) v.findViewById(R.id.Company_listview));
			tvListNotFoundCom = (TextView) v.findViewById(R.id.tvListNotFound);

			// Pull-to-refresh is allowed only when the list is scrolled to its very top, so an
			// upward swipe in the middle of the list scrolls instead of refreshing.
			mCompanyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Do nothing
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// With no child views the offset counts as 0, which means at the top.
					int topRowVerticalPosition =
							(mCompanyListView == null || mCompanyListView.getChildCount() == 0) ?
									0 : mCompanyListView.getChildAt(0).getTop();

					// Example: first item visible but its top at -12 px keeps refresh disabled
					// until the row is fully back in view.
					swiperefresh.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
				}
			});

			// With no companies no adapter is attached and the empty message is shown instead.
			if (mCompanyDetails != null && mCompanyDetails.size() > 0) {
				adpFavCompany = new FavCompanyListViewAdapter(homePage,
						mCompanyDetails, advertismentBean, favoritesPage);
				mCompanyListView.setAdapter(adpFavCompany);

				tvListNotFoundCom.setVisibility(View.GONE);
			} else {
				tvListNotFoundCom.setVisibility(View.VISIBLE);
			}

			return v;
		}
	}

	/**
	 * Individual tab page, working like the company page but on the shared individual list and the
	 * individual statics.
	 */
	public static class FragmentIndividualListView extends Fragment {

		public FragmentIndividualListView() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.listview_fragment, container,
					false);
			// Reuses the company list id from the shared layout.
			mIndividualListView = (ListView) v
					.findViewById(R.id.Company_listview);
			tvListNotFoundInd = (TextView) v.findViewById(R.id.tvListNotFound);

			mIndividualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Do nothing
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					int topRowVerticalPosition =
							(mIndividualListView == null || mIndividualListView.getChildCount() == 0) ?
									0 : mIndividualListView.getChildAt(0).getTop();

					swiperefresh.setEnabled((firstVisibleItem == 0) && (topRowVerticalPosition >= 0));
				}
			});

			// An empty individual list leaves no adapter and shows the empty message.
			if (mIndividualDetails != null && mIndividualDetails.size() > 0) {
				adpFavIndividual = new FavIndividualListViewAdapter(homePage,
						mIndividualDetails, advertismentBean, favoritesPage);
				mIndividualListView.setAdapter(adpFavIndividual);

				tvListNotFoundInd.setVisibility(View.GONE);
			} else {
				tvListNotFoundInd.setVisibility(View.VISIBLE);
			}

			return v;
		}

	}

	/**
	 * Supplies the two tab fragments and their titles in the user's language.
	 */
	public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
		private String tabTitles[];
		private int PAGE_COUNT = 0;

		public SampleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

			if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
				tabTitles = new String[] {
						getString(R.string.CompanyTxt),
						getString(R.string.IndividualTxt) };
			} else {
				tabTitles = new String[] {
						getString(R.string.CompanyTxt_Arabic),
						getString(R.string.IndividualTxt_Arabic) };
			}

			// Always 2, from the two titles above.
			PAGE_COUNT = tabTitles.length;
		}

		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public Fragment getItem(int position) {

			// Position 1 gives the individual page; 0 and any other position give the company
			// page.
			if (position == 0) {
				return new FragmentCompanyListView();
			} else if (position == 1) {
				return new FragmentIndividualListView();
			} else {
				return new FragmentCompanyListView();
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		/**
		 * Reporting every page as gone makes the ViewPager rebuild its pages on a data change
		 * instead of reusing the old fragments.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}
	}

	/**
	 * Entry point for calling getPhone_number. On Android M and later a fresh permission helper
	 * requests CALL_PHONE and the dialog opens from onPermissionGrantedClick; on older versions it
	 * opens at once.
	 */
	public void setCallToPersmission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> mFuturePermission = new ArrayList<>();
			mFuturePermission.add(android.Manifest.permission.CALL_PHONE);
			mRequestPermission = new RequestPermissionFragment(
					FavoritesPage.this, mFuturePermission, PHONE_CALL_REQUEST);
			mRequestPermission.requestPermission();
		} else {
			// call now
			callToCompany();
		}
	}

	/**
	 * Shows the number with a call button and a cancel button in the user's language; the call is
	 * placed only on the call button.
	 */
	private void callToCompany() {
		AlertDialog.Builder builder = new AlertDialog.Builder(homePage);
		builder.setMessage(getPhone_number);

		String strPos, strNeutral;
		if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
			strPos = getString(R.string.call_en);
			strNeutral = getString(R.string.CancelTxt);
		} else {
			strPos = getString(R.string.call_ar);
			strNeutral = getString(R.string.CancelTxt_Arabic);
		}

		builder.setPositiveButton(strPos,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						TelephonyManager telephonyManager = (TelephonyManager) homePage
								.getSystemService(Context.TELEPHONY_SERVICE);
						// With no SIM card the user gets a toast and no call intent is started.
						if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
							String uri = "tel:" + getPhone_number;
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse(uri));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The permission is checked again before dialling; if it is not
							// granted the click does nothing.
							if (ActivityCompat.checkSelfPermission(homePage,
									android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								return;
							}
							homePage.startActivity(intent);
						} else {
							if (Constants.SelectedLanguage == Constants.LANGUAGES.ENGLISH) {
								Toast.makeText(homePage,
										R.string.CallNotTxt,
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(homePage,
										R.string.CallNotTxt_Arabic,
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
		// The cancel button has an empty handler, so the dialog just closes.
		builder.setNeutralButton(strNeutral,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		// Creating dialog box
		AlertDialog alert = builder.create();
		alert.show();
		// The message view is looked up after show(), once the dialog's views exist, so the number
		// can be centred.
		TextView tv = (TextView) alert.findViewById(android.R.id.message);
		tv.setGravity(Gravity.CENTER);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		// Results are forwarded to the current permission helper, which then calls
		// onPermissionGrantedClick or onPermissionDeniedClick.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// getting result from class
		if (mRequestPermission != null)
			mRequestPermission.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
	}

	/**
	 * Only the phone-call request code opens the call dialog; other codes are ignored.
	 */
	@Override
	public void onPermissionGrantedClick(int requestCode) {
		if (requestCode == PHONE_CALL_REQUEST) {
			callToCompany();
		}
	}

	/**
	 * A denied call permission gets a long toast; the call dialog is not shown.
	 */
	@Override
	public void onPermissionDeniedClick(int requestCode) {
		if (requestCode == PHONE_CALL_REQUEST) {
			Toast.makeText(homePage,
					"You can't call due to deny permission.",
					Toast.LENGTH_LONG).show();
		}
	}
}
