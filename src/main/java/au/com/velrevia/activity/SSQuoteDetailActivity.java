/*
 * Shows one quote that a business sent for a job, and lets the user call the business, choose it,
 * undo that choice, discard or restore the quote, shortlist it, open the chat and open the
 * business profile. onCreate binds the views and then renders the quote. It reads the quote from
 * the local DBFlow database, or, when opened from a notification, fetches it with getQuoteNotif,
 * which first stores the quote with its job, business, suburb, customer and conversation.
 * Rendering is split in two: initialize fills the text and wires most click listeners from an
 * SSQuote, and checkStatus switches which controls are visible and enabled for the quote's status.
 * Each server action runs through RxJava on the io scheduler and is observed on the main thread;
 * it then writes the new status or shortlist flag to the local row, calls setResult(RESULT_OK) and
 * redraws. mQuoteId, mBusinessId, mBusinessStatus and mBusinessHidden are shared state that the
 * listeners read when they are clicked.
 */
package au.com.velrevia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import au.com.velrevia.R;
import au.com.velrevia.api.SSHttpRequestHelper;
import au.com.velrevia.api.SSObserver;
import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.SSFactoryProducer;
import au.com.velrevia.factory.analytics.SSAnalyticsFactory;
import au.com.velrevia.listener.SSSingleClickListener;
import au.com.velrevia.models.database.SSBusiness;
import au.com.velrevia.models.database.SSBusiness_Table;
import au.com.velrevia.models.database.SSCustomer;
import au.com.velrevia.models.database.SSCustomer_Table;
import au.com.velrevia.models.database.SSJob;
import au.com.velrevia.models.database.SSJobConversation;
import au.com.velrevia.models.database.SSJobConversation_Table;
import au.com.velrevia.models.database.SSJob_Table;
import au.com.velrevia.models.database.SSMessage;
import au.com.velrevia.models.database.SSMessage_Table;
import au.com.velrevia.models.database.SSQuote;
import au.com.velrevia.models.database.SSQuote_Table;
import au.com.velrevia.models.database.SSSuburb;
import au.com.velrevia.models.database.SSSuburb_Table;
import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Response.Message;
import au.com.velrevia.models.gson.Response.Quote;
import au.com.velrevia.utility.SSConverterUtility;
import au.com.velrevia.utility.SSDateUtility;
import au.com.velrevia.utility.SSDialog;
import au.com.velrevia.utility.SSLog;
import au.com.velrevia.utility.SSPriceUtility;
import au.com.velrevia.view.SSExpandableTextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Screen for a single quote. httpRequest, tracker, firebaseTracker, fontMaterialDesign and
 * fontAwesomeFont are not declared here; they are inherited from SSTemplateActivity and used
 * throughout.
 */
public class SSQuoteDetailActivity extends SSTemplateActivity
{
	/**
	 * Icon, label and value views. The mTextDiscarded* views belong to the discarded card, which
	 * checkStatus shows in place of the price block once the quote's status is "discarded".
	 */
	private TextView mTextBack, mTextDelete, mTextUndo, mTextInfoIcon, mTextDate,  mTextBusinessLocation, mTextBusinessReviews, mTextBusinessRating,
			mTextChooseIcon, mTextChooseName, mTextCallIcon, mTextCallName, mTextDiscardedUndo, mTextDiscardedName, mTextDiscardedPrice, mTextDiscardedType,
			mTextShortlistedIcon;
	/**
	 * Filled by initialize: price text, price type with GST label, contact name from the job
	 * conversation, and business name.
	 */
	private TextView mTextPrice, mTextType, mTextName, mTextBusinessName;
	/**
	 * Holds the quote's message body. onCreate attaches toggleShow so the text can be expanded and
	 * collapsed.
	 */
	private SSExpandableTextView mExpandableText;
	/**
	 * Action row (chat, call, choose) and the discarded card. checkStatus enables or disables
	 * mLinCall and mLinChoose by status.
	 */
	private LinearLayout mLinChat, mLinCall, mLinChoose, mLinDetailDiscarded;
	/**
	 * mRelHired is the banner with the chosen label and undo link, made visible only for status
	 * "selected". mRelBusiness is the business card, hidden for a discarded quote.
	 */
	private RelativeLayout mLayout, mRelBusiness, mRelHired;
	/**
	 * Price block. checkStatus hides it and shows mLinDetailDiscarded instead when the quote is
	 * discarded.
	 */
	private ConstraintLayout mConstHolder;
	private TextView mTextChosen;
	private SimpleRatingBar mRatingBar;
	/**
	 * Shared by the initial load, the chat button and the shortlist toggle. It is not cancelable,
	 * so every path that shows it has to dismiss it, on success and on failure.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Quote id from the "quoteId" extra, kept as a String. Each API call parses it with
	 * Integer.parseInt, so it must hold a decimal integer by then.
	 */
	private String mQuoteId;
	/**
	 * Business id used by the profile listener. It is parsed to int there and sent as an int
	 * extra.
	 */
	private String mBusinessId;
	/**
	 * Business status passed on to SSProfileActivity as the "businessStatus" extra.
	 */
	private String mBusinessStatus;
	/**
	 * Hidden flag passed on to SSProfileActivity as the "businessHidden" extra.
	 */
	private boolean mBusinessHidden;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quote_detail);

		// Spinner dialog styled with R.style.MyTheme.
		mProgressDialog = new ProgressDialog(this, R.style.MyTheme);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		// The dialog is shown before any data loads, and initialize dismisses it at its end. On
		// the notification path it stays up until getQuoteNotif has fetched the quote and called
		// initialize, or its request has failed.
		mProgressDialog.show();

		mTextBack = findViewById(R.id.tv_back);
		mTextDelete = findViewById(R.id.tv_delete);
		mRelHired = findViewById(R.id.rel_hired);
		mTextChosen = findViewById(R.id.tv_hired_chosen);
		mTextUndo = findViewById(R.id.tv_hired_undo);

		mTextInfoIcon = findViewById(R.id.tv_shortlist_icon);
		TextView textShortlistDetail = findViewById(R.id.tv_shortlist_detail);

		mConstHolder = findViewById(R.id.cons_detail_values);
		mTextPrice = findViewById(R.id.tv_detail_price);
		mTextType = findViewById(R.id.tv_detail_type);
		mTextName = findViewById(R.id.tv_detail_name);

		mExpandableText = findViewById(R.id.expand_text_view);
		ToggleButton toggleShow = findViewById(R.id.toggle_show);
		mLinChat = findViewById(R.id.lin_detail_chat);
		mLayout = findViewById(R.id.linearLayout);
		TextView textChevronIcon = findViewById(R.id.tv_detail_chevron);

		mTextDate = findViewById(R.id.tv_detail_date);
		mRelBusiness = findViewById(R.id.rel_business);
		mTextBusinessName = findViewById(R.id.tv_detail_business_name);
		mTextBusinessLocation = findViewById(R.id.tv_detail_location);
		mTextBusinessRating = findViewById(R.id.tv_detail_rating);
		mRatingBar = findViewById(R.id.chat_rating_bar);
		mTextBusinessReviews = findViewById(R.id.tv_detail_reviews);
		TextView textBusinessIcon = findViewById(R.id.tv_business_chevron);

		mLinChoose = findViewById(R.id.holder_choose);
		mTextChooseIcon = findViewById(R.id.icon_choose);
		mTextChooseName = findViewById(R.id.name_choose);

		mLinCall = findViewById(R.id.holder_call);
		mTextCallIcon = findViewById(R.id.icon_call);
		mTextCallName = findViewById(R.id.name_call);

		mLinDetailDiscarded = findViewById(R.id.lin_detail_discarded);
		TextView textDiscardedIcon = findViewById(R.id.tv_discarded_icon);
		mTextDiscardedName = findViewById(R.id.tv_discarded_name);
		mTextDiscardedPrice = findViewById(R.id.tv_discarded_price);
		mTextDiscardedType = findViewById(R.id.tv_discarded_type);
		mTextDiscardedUndo = findViewById(R.id.tv_discarded_undo);
		mTextShortlistedIcon = findViewById(R.id.tv_short_icon);


		//ANALYTICS
		SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
		// Logs the screen view once for each creation of the activity.
		analyticsFactory.getAnalytics(SSAnalyticsFactory.SCREEN_QUOTE_DETAILS, tracker, firebaseTracker);

		// The shortlist detail text is never used on this screen, so it is hidden right away.
		textShortlistDetail.setVisibility(View.GONE);

		//TYPEFACE
		mTextBack.setTypeface(fontMaterialDesign);
		mTextDelete.setTypeface(fontMaterialDesign);
		textChevronIcon.setTypeface(fontMaterialDesign);
		mTextInfoIcon.setTypeface(fontMaterialDesign);
		textBusinessIcon.setTypeface(fontMaterialDesign);

		mTextChooseIcon.setTypeface(fontAwesomeFont);
		mTextCallIcon.setTypeface(fontMaterialDesign);
		textDiscardedIcon.setTypeface(fontMaterialDesign);
		mTextShortlistedIcon.setTypeface(fontMaterialDesign);

		//EXPANDABLE TEXTVIEW
		mExpandableText.setToogleButton(toggleShow);
		toggleShow.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				mExpandableText.toggle();
			}
		});

		//GET INTENT DATA
		Intent intent = getIntent();
		mQuoteId = intent.getStringExtra("quoteId");
		mBusinessId = intent.getStringExtra("businessId");
		mBusinessStatus = intent.getStringExtra("businessStatus");
		// A missing extra counts as hidden. The notification path later overwrites mBusinessId,
		// mBusinessStatus and this flag from the fetched business.
		mBusinessHidden = intent.getBooleanExtra("businessHidden", true);
		intent.getStringExtra("jobId");
		boolean fromNotif = intent.getBooleanExtra("notification", false);

		// From a notification, the quote may not be stored locally yet. So the quote is fetched
		// first, and initialize and checkStatus run only in getQuoteNotif's success callback.
		if(fromNotif)
		{
			getQuoteNotif(mQuoteId);
		}
		else
		{
			//GET QUOTE FROM DATABASE
			SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();
			// With no matching row, a newly constructed SSQuote is passed on instead of null.
			if(quoteDb == null)
			{
				quoteDb = new SSQuote();
			}

			// initialize fills the views and dismisses the progress dialog. checkStatus then sets
			// visibility and enabled state for the status.
			initialize(quoteDb);
			checkStatus(quoteDb);

			quoteDb.getJobConversation().getMessageId();
		}

		// Opens the chat. The latest message id comes from the stored conversation. getMessage
		// fetches and stores that message, then its onComplete dismisses the dialog and starts
		// SSChatActivity.
		mLinChat.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				//ANALYTICS
				SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
				analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHAT_ICON_PRESS, tracker, firebaseTracker);

				mProgressDialog.show();

				// Reads the row again instead of reusing the object from onCreate, so it sees what
				// getQuoteNotif or a later action has saved since.
				SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();
				getMessage(quote.getJobConversation().getMessageId());
			}
		});

		// Toggles the shortlist flag on the server, based on the flag currently stored locally.
		// Both add and remove dismiss the progress dialog in their success and failure callbacks.
		mTextShortlistedIcon.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				mProgressDialog.show();
				SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();

				if (quote.isShortlisted())
				{
					removeToShortlist(quote.getId());
				}
				else
				{
					addToShortlist(quote.getId());
				}
			}
		});
	}

	/**
	 * Renders one SSQuote: date, message, rating, price, names, location and review count. It also
	 * reassigns the listeners for call, discard, undo choose, choose, undo discard, back and
	 * business profile. Every action calls it again with the updated row, so each call replaces
	 * the earlier listeners, and the new ones capture the newest quoteDb. It reads through
	 * getBusiness(), getJobConversation() and getSuburb(), so those objects must be set.
	 */
	public void initialize(final SSQuote quoteDb)
	{
		// Shows the quote's last update time, formatted by SSDateUtility.parseDateTime.
		mTextDate.setText(SSDateUtility.parseDateTime(quoteDb.getUpdatedAt()));
		SSLog.i("ssdev", "chat Body : " + quoteDb.getMessageBody());
		mExpandableText.setText(quoteDb.getMessageBody());

		// The score arrives as a String and is parsed with Float.parseFloat, which throws on null
		// or non-numeric text. A score of 0 shows "No rating available" and hides the stars. A
		// score of "4.5" shows the text 4.5 and a bar with 4.5 stars filled.
		if(Float.parseFloat(quoteDb.getBusiness().getReviewScoreOutofFive()) == 0)
		{
			mTextBusinessRating.setText("No rating available");
			mRatingBar.setVisibility(View.GONE);
		}
		else
		{
			mTextBusinessRating.setText(quoteDb.getBusiness().getReviewScoreOutofFive());
			mRatingBar.setRating(Float.parseFloat(quoteDb.getBusiness().getReviewScoreOutofFive()));
			mRatingBar.setDrawBorderEnabled(false);
			// Indicator mode makes the bar display-only, so the user cannot change the rating by
			// touching it.
			mRatingBar.setIndicator(true);
			mRatingBar.setStarCornerRadius(0f);
			mRatingBar.setStarSize(getResources().getDimension(R.dimen.size_14_dp));
			mRatingBar.setStarsSeparation(getResources().getDimension(R.dimen.size_2_dp));
			mRatingBar.setStarBackgroundColor(getResources().getColor(R.color.gainsboro_shade_dc));
		}

		//PRICE
		String gst;
		// Label appended to the price type and to the discarded card's price, chosen by the
		// quote's GST flag.
		if(quoteDb.isGst()) { gst = "GST included"; } else { gst = "GST not included"; }

		// Colours the shortlist icon by the stored flag: denim when shortlisted, dark gray when
		// not. addToShortlist and removeToShortlist set the same two colours.
		if(quoteDb.isShortlisted())
		{
			mTextShortlistedIcon.setTextColor(ContextCompat.getColor(this, R.color.denim));
		}
		else
		{
			mTextShortlistedIcon.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));
		}

		// The price type is matched case-insensitively, so "Rate" and "rate" both take this
		// branch. The price reads "$" + noZero(price) + " per " + the unit name that
		// SSConverterUtility derives from the rate symbol.
		if(quoteDb.getPriceType().compareToIgnoreCase("rate") == 0)
		{
			String type = quoteDb.getRate();
			mTextPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice()) + " per " + SSConverterUtility.symbolToMetric(this, type));
			mTextType.setText(gst);

			mTextDiscardedPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice()) + " " + gst);
		}
		else if(quoteDb.getPriceType().compareToIgnoreCase("range") == 0)
		{
			mTextPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice()) + " - " + "$" + SSPriceUtility.noZero(quoteDb.getUpperPrice()));
			mTextType.setText(gst);

			mTextDiscardedPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice()) + " - " + "$" + SSPriceUtility.noZero(quoteDb.getUpperPrice()) + " " + gst);
		}
		else if(quoteDb.getPriceType().compareToIgnoreCase("visit") == 0)
		{
			if(quoteDb.getVisitPrice() == null || quoteDb.getVisitPrice().compareToIgnoreCase("free") == 0)
			{
				mTextPrice.setText("Free Site Visit");
			}
			else
			{
				mTextPrice.setText("$" + SSPriceUtility.noZero(Double.parseDouble(quoteDb.getVisitPrice())) + " Site Visit");
			}

			mTextType.setText(gst);
		}
		else
		{
			String type = quoteDb.getPriceType();
			mTextPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice()));
			mTextType.setText(WordUtils.capitalize(type) + " Price. " + gst);

			mTextDiscardedPrice.setText("$" + SSPriceUtility.noZero(quoteDb.getPrice())+ " " + gst);
		}

		// The name shown is the conversation's contact name, not a field of the business.
		mTextName.setText(quoteDb.getJobConversation().getContactName());
		mTextBusinessName.setText(quoteDb.getBusiness().getName());
		// Location is built as "suburb name, state, postcode" from the business's suburb.
		String location = quoteDb.getBusiness().getSuburb().getName() + ", " + quoteDb.getBusiness().getSuburb().getState() + ", " + quoteDb.getBusiness().getSuburb().getPostcode();
		mTextBusinessLocation.setText(location);
		String review;
		// The review count is a String parsed with Integer.parseInt. "0" gives "No reviews", "3"
		// gives "3 reviews", and "1" (or any negative value) gives the singular "1 review". Each
		// text ends with the "  |  " separator.
		if(Integer.parseInt(quoteDb.getBusiness().getReviewCount()) == 0)
		{
			review = "No reviews  |  ";
		}
		else if(Integer.parseInt(quoteDb.getBusiness().getReviewCount()) > 1)
		{
			review = quoteDb.getBusiness().getReviewCount() + " reviews  |  ";
		} else
		{
			review = quoteDb.getBusiness().getReviewCount() + " review  |  ";
		}
		mTextBusinessReviews.setText(review);

		//DISCARDED
		mTextDiscardedName.setText(quoteDb.getBusiness().getName() + " quoted");
		// The discarded card repeats the business name and the capitalized price type, such as
		// "Range Price.".
		mTextDiscardedType.setText(WordUtils.capitalize(quoteDb.getPriceType()) + " Price.");

		// Call button. A null or blank mobile number shows a failure dialog. Otherwise a
		// confirmation shows the number, and Proceed opens the dialer with a tel: URI built from
		// it. Each outcome logs its own analytics event.
		mLinCall.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				if(quoteDb.getBusiness().getMobilePhone() == null ||
						quoteDb.getBusiness().getMobilePhone().trim().length() == 0)
				{
					SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
					dialog.dialogFailed("Business does not have mobile number", null);
				}
				else
				{
					SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
					dialog.dialogConfirmation(quoteDb.getBusiness().getMobilePhone(), "You are about to call this business.", "Proceed");

					dialog.setPositiveOnClickListener(new SSSingleClickListener()
					{
						@Override
						protected void onSingleClick(View v)
						{
							SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
							analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CALL_BUSINESS_SUCCESS, tracker, firebaseTracker);

							Intent callIntent = new Intent(Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:" + quoteDb.getBusiness().getMobilePhone()));
							// ACTION_DIAL only fills in the number, so it needs no permission.
							startActivity(callIntent);

						}
					});

					// Cancel logs the failed-call event and closes the confirmation without
					// dialing.
					dialog.setNegativeOnClickListener(new SSSingleClickListener()
					{
						@Override
						protected void onSingleClick(View v)
						{
							SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
							analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CALL_BUSINESS_FAILED, tracker, firebaseTracker);
							dialog.dismiss();
						}
					});
				}
			}
		});

		// Discard button (hidden by checkStatus unless the status is neither "discarded" nor
		// "selected"). Confirming calls discardQuote with mQuoteId, and cancelling only logs and
		// closes the dialog.
		mTextDelete.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
				dialog.dialogConfirmationRed("You are about to discard this quote.", null, "Discard");

				dialog.setPositiveOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_DISCARD_ICON_SUCCESS, tracker, firebaseTracker);

						discardQuote(mQuoteId);
					}
				});

				dialog.setNegativeOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_DISCARD_ICON_FAILED, tracker, firebaseTracker);
						dialog.dismiss();
					}
				});
			}
		});

		// Undo link inside the hired banner, which is visible only for status "selected".
		// Confirming calls unhireJobQuote, which sets the status back to "sent".
		mTextUndo.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
				dialog.dialogConfirmation("You are about to undo choosing this business.", quoteDb.getBusiness().getName(), "Undo");

				dialog.setPositiveOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_SUCCESS, tracker, firebaseTracker);
						unhireJobQuote(mQuoteId);
					}
				});

				dialog.setNegativeOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_FAILED, tracker, firebaseTracker);
						dialog.dismiss();
					}
				});
			}
		});



		// Choose button, disabled by checkStatus for discarded and selected quotes. Confirming
		// calls hireJobQuote, which marks the quote "selected" and shows a success dialog.
		mLinChoose.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				final SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
				dialog.dialogConfirmation("You are about to choose this business.", null, "Choose");

				dialog.setPositiveOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_SUCCESS, tracker, firebaseTracker);
						hireJobQuote(mQuoteId);
					}
				});

				dialog.setNegativeOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_FAILED, tracker, firebaseTracker);
						dialog.dismiss();
					}
				});
			}
		});


		// Undo link on the discarded card. It asks using the discard_dialog_question string, and
		// confirming calls undoDiscard, which restores the status to "sent".
		mTextDiscardedUndo.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				final SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
				dialog.dialogConfirmation(getString(R.string.discard_dialog_question), null, "Proceed");

				dialog.setPositiveOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_BUTTON_SUCCESS, tracker, firebaseTracker);
						undoDiscard(mQuoteId);
					}
				});

				dialog.setNegativeOnClickListener(new SSSingleClickListener()
				{
					@Override
					protected void onSingleClick(View v)
					{
						SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
						analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_BUTTON_FAILED, tracker, firebaseTracker);
						dialog.dismiss();
					}
				});
			}
		});

		// Logs the return event and then leaves through onBackPressed, which finishes the
		// activity.
		mTextBack.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
				analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_RETURN_TO_JOB_PRESSED, tracker, firebaseTracker);
				onBackPressed();
			}
		});

		// Opens the business profile with the current business id, status and hidden flag.
		// Integer.parseInt requires mBusinessId to hold a decimal integer at click time. On the
		// notification path, that value comes from the fetched business.
		mRelBusiness.setOnClickListener(new SSSingleClickListener()
		{
			@Override
			protected void onSingleClick(View v)
			{
				SSAbstractFactory analyticsFactory = SSFactoryProducer.getFactory(SSFactoryProducer.ANALYTICS);
				analyticsFactory.getAnalytics(SSAnalyticsFactory.ACTION_QUOTE_DETAILS_GO_TO_BUSINESS_PROFILE, tracker, firebaseTracker);

				Intent i = new Intent(SSQuoteDetailActivity.this, SSProfileActivity.class);
				i.putExtra("businessId", Integer.parseInt(mBusinessId));
				i.putExtra("businessStatus", mBusinessStatus);
				i.putExtra("businessHidden", mBusinessHidden);
				startActivity(i);
			}
		});

		// Ends the spinner shown in onCreate or by an action. Every render, including the redraws
		// after actions, passes through here.
		mProgressDialog.dismiss();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Asks the server to discard the quote. On completion it marks the local row "discarded",
	 * creating a row holding only the id when none exists, and redraws. No failed override is
	 * given here, so failure is handled by SSObserver alone.
	 */
	public void discardQuote(final String quoteId)
	{
		Observable<Void> call = httpRequest.api.discardQuote(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void onComplete()
					{
						// RESULT_OK tells the activity that started this one that the quote
						// changed, so it can reload its list.
						setResult(RESULT_OK);
						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();
						if(quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(mQuoteId);
						}
						// The status string must match the literals that checkStatus compares
						// against. "discarded" selects its first branch.
						quoteDb.setStatus("discarded");
						quoteDb.save();

						// Redraws controls and text from the updated row. Both methods only set
						// view state, so their order here does not change the outcome.
						checkStatus(quoteDb);
						initialize(quoteDb);
					}
				});
	}

	/**
	 * Undoes choosing the business. On completion the local status becomes "sent", which puts
	 * checkStatus in its default branch: choose and discard are available again and the hired
	 * banner is hidden.
	 */
	public void unhireJobQuote(final String quoteId)
	{
		Observable<Void> call = httpRequest.api.unhireQuote(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void onComplete()
					{
						setResult(RESULT_OK);
						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
						if(quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(quoteId);
						}
						quoteDb.setStatus("sent");
						quoteDb.save();

						checkStatus(quoteDb);
						initialize(quoteDb);
					}
				});
	}

	/**
	 * Chooses the business for the job. On completion the local status becomes "selected", a
	 * success dialog names the business, and the screen redraws behind the dialog.
	 */
	public void hireJobQuote(final String quoteId)
	{
		Observable<Void> call = httpRequest.api.hireQuote(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void onComplete()
					{
						setResult(RESULT_OK);
						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
						if(quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(quoteId);
						}
						quoteDb.setStatus("selected");
						quoteDb.save();

						final SSDialog dialog = new SSDialog(SSQuoteDetailActivity.this);
						// The quote_success string is a format pattern, and the business name
						// fills its placeholder. The button text comes from dialog_return_to_job.
						dialog.dialogSuccess(String.format(getString(R.string.quote_success),
										quoteDb.getBusiness().getName()),
								null, getString(R.string.dialog_return_to_job));

						// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
						// SSMainActivity. finish then closes this screen, so back does not return
						// to it. Those activities end cancelled, without their results, so the
						// intent itself asks My Jobs to load again.
						dialog.setSuccessOnClickListener(new SSSingleClickListener()
						{
							@Override
							protected void onSingleClick(View v)
							{
								Intent intent = new Intent(SSQuoteDetailActivity.this, SSMainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("toRefreshJob", true);
								startActivity(intent);
								finish();
							}
						});

						// Redraws for "selected": the choose button is greyed, discard is hidden,
						// and the hired banner with its undo link appears.
						checkStatus(quoteDb);
						initialize(quoteDb);
					}
				});
	}

	/**
	 * Restores a discarded quote. On completion the local status becomes "sent", so checkStatus
	 * brings back the price block, the business card and the active controls.
	 */
	public void undoDiscard(final String quoteId)
	{
		Observable<Void> call = httpRequest.api.undoDiscard(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void onComplete()
					{
						setResult(RESULT_OK);
						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();
						if (quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(mQuoteId);
						}
						quoteDb.setStatus("sent");
						quoteDb.save();

						checkStatus(quoteDb);
						initialize(quoteDb);
					}
				});
	}

	/**
	 * Fetches one chat message by id. success upserts it locally as an SSMessage linked to this
	 * quote, and onComplete dismisses the spinner and opens SSChatActivity with the stored quote.
	 * The id is parsed with Integer.parseInt, so it must be numeric.
	 */
	public void getMessage(final String messageId)
	{
		Observable<Message> call = httpRequest.api.getMessage(Integer.parseInt(messageId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Message>(this)
				{
					@Override
					public void failed(Throwable e)
					{
						// The dialog is not cancelable, so a failed request must end it too.
						mProgressDialog.dismiss();
						super.failed(e);
					}

					@Override
					public void onComplete()
					{
						mProgressDialog.dismiss();

						SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(mQuoteId)).querySingle();

						Intent newIntent = new Intent(SSQuoteDetailActivity.this, SSChatActivity.class);
						// The name for the chat depends on who sent the conversation's last
						// message. Sender "ProviderAccount" gives senderName, "User" gives
						// recipientName, and any other value leaves the empty string.
						String name = "";
						if(quote.getJobConversation().getSender().compareToIgnoreCase("ProviderAccount") == 0)
						{
							name = quote.getJobConversation().getSenderName();
						}
						else if(quote.getJobConversation().getSender().compareToIgnoreCase("User") == 0)
						{
							name = quote.getJobConversation().getRecipientName();
						}

						newIntent.putExtra("fromNotif", false);
						// The SSQuote object itself is passed as an extra, so it travels as a
						// Serializable or Parcelable and the chat screen receives a copy.
						newIntent.putExtra("quote", quote);
						newIntent.putExtra("name", name);
						startActivity(newIntent);
					}

					@Override
					public void success(Message response)
					{
						//MESSAGE DATA
						SSMessage message = SQLite.select().from(SSMessage.class).where(SSMessage_Table.id.eq(response.getData().getId())).querySingle();
						if (message == null)
						{
							message = new SSMessage();
						}
						message.setId(response.getData().getId());
						message.setAuthor(response.getData().getAttributes().isAuthor());
						message.setBody(response.getData().getAttributes().getBody());
						message.setRead(response.getData().getAttributes().isRead());
						message.setSender(response.getData().getAttributes().getSender());
						message.setSenderName(response.getData().getAttributes().getSenderName());
						message.setRecipientName(response.getData().getAttributes().getRecipientName());
						message.setCreatedAt(response.getData().getAttributes().getCreatedAt());
						message.setUpdatedAt(response.getData().getAttributes().getUpdatedAt());
						// Stores the quote id on the message as its eoiId, tying the message to
						// this quote.
						message.setEoiId(mQuoteId);
						message.save();
					}
				});
	}

	/**
	 * Sets the controls for the quote's status. "discarded" greys and disables choose and call,
	 * hides discard, swaps the price block for the discarded card, and hides the business card and
	 * hired banner. "selected" disables choose, hides discard and shows the hired banner. Any
	 * other status, such as "sent", enables choose and discard. For both non-discarded cases, call
	 * is enabled and the price block and business card are shown.
	 */
	public void checkStatus(SSQuote quoteDb)
	{
		// compareToIgnoreCase is called on the status, so the quote must carry a non-null status
		// here.
		if (quoteDb.getStatus().compareToIgnoreCase("discarded") == 0)
		{
			mTextChooseIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));
			mTextChooseName.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));

			mTextCallIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));
			mTextCallName.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));

			mTextDelete.setVisibility(View.GONE);
			mLinChoose.setEnabled(false);
			mLinCall.setEnabled(false);

			mConstHolder.setVisibility(View.GONE);
			mLinDetailDiscarded.setVisibility(View.VISIBLE);
			mRelBusiness.setVisibility(View.GONE);
			mRelHired.setVisibility(View.GONE);
		}
		else
		{
			// For a chosen quote, the choose action is disabled and greyed, because the business
			// is already chosen. Undo in the hired banner reverses the choice.
			if (quoteDb.getStatus().compareToIgnoreCase("selected") == 0)
			{
				mTextChooseIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));
				mTextChooseName.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.gainsboro_shade_dc));
				mLinChoose.setEnabled(false);
				mTextDelete.setVisibility(View.GONE);
				mRelHired.setVisibility(View.VISIBLE);
				mTextChosen.setVisibility(View.VISIBLE);
				mTextUndo.setVisibility(View.VISIBLE);
			}
			else
			{
				mTextChooseIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.dodger_blue));
				mTextChooseName.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.dodger_blue));
				mLinChoose.setEnabled(true);
				mTextDelete.setVisibility(View.VISIBLE);
				mRelHired.setVisibility(View.GONE);
			}

			// Call stays available whether the quote is chosen or still open. Only a discarded
			// quote disables it.
			mTextCallIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.dodger_blue));
			mTextCallName.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.dodger_blue));
			mLinCall.setEnabled(true);

			mConstHolder.setVisibility(View.VISIBLE);
			mLinDetailDiscarded.setVisibility(View.GONE);
			mRelBusiness.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads a quote that was opened from a notification. The response has a main data object with
	 * relationships, plus a list of included resources. success upserts the quote, job, business,
	 * customer, suburb and conversation, wires them together, saves them and renders. failed
	 * dismisses the spinner, which would otherwise stay up.
	 */
	public void getQuoteNotif(final String quoteId)
	{
		Observable<Quote> call = httpRequest.api.getQuoteNotif(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Quote>(this)
				{
					@Override
					public void failed(Throwable e)
					{
						mProgressDialog.dismiss();
						super.failed(e);
					}

					@Override
					public void success(Quote response)
					{
						//QUOTE DATA
						SSQuote quote = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(response.getData().getId())).querySingle();
						if (quote == null)
						{
							quote = new SSQuote();
						}

						//JOB DATA
						SSJob job = SQLite.select().from(SSJob.class).where(SSJob_Table.id.eq(response.getData().getRelationships().getJob().getData().getId())).querySingle();
						if (job == null)
						{
							job = new SSJob();
						}
						// Only the job's id comes from this response. Any other stored job fields
						// are left as they are.
						job.setId(response.getData().getRelationships().getJob().getData().getId());

						//BUSINESS DATA
						SSBusiness business = SQLite.select().from(SSBusiness.class).where(SSBusiness_Table.id.eq(response.getData().getRelationships().getBusiness().getData().getId())).querySingle();
						if (business == null)
						{
							business = new SSBusiness();
						}

						// These start as null and are set only by a matching included entry. They
						// are saved unconditionally further down, so the response must include the
						// business's suburb and a conversation.
						SSSuburb suburb = null;
						SSCustomer customer = null;
						SSJobConversation jobConversation = null;

						SSLog.i("ssdev", "quoteid " + response.getData().getId());
						quote.setId(response.getData().getId());
						quote.setGst(response.getData().getAttributes().getGst());
						quote.setStatus(response.getData().getAttributes().getStatus());
						quote.setPriceType(response.getData().getAttributes().getPriceType());
						quote.setPrice(response.getData().getAttributes().getPrice());
						quote.setUpperPrice(response.getData().getAttributes().getUpperPrice());
						quote.setRate(response.getData().getAttributes().getRate());
						quote.setCreatedAt(response.getData().getAttributes().getCreatedAt());
						quote.setUpdatedAt(response.getData().getAttributes().getUpdatedAt());
						quote.setMessageBody(response.getData().getAttributes().getMessageBody());
						quote.setRatedByJobOwner(response.getData().getAttributes().isRatedByJobOwner());
						quote.setVisitPrice(response.getData().getAttributes().getVisitPrice());
						quote.setVisitType(response.getData().getAttributes().getVisitType());
						quote.setShortlisted(response.getData().getAttributes().isShortlisted());

						// The business is found among the included entries by comparing numeric
						// ids with the business relationship's id.
						int busId = Integer.parseInt(response.getData().getRelationships().getBusiness().getData().getId());
						// Stays 0 until the matching business supplies its suburb id. That is why
						// the business pass has to run before the suburb pass.
						int subId = 0;

						// First pass over the included entries. Every id is parsed with
						// Integer.parseInt, so each one must be numeric. Only an entry whose type
						// equals "businesses" exactly (case-sensitive) and whose id matches busId
						// is copied. For example, with a business relationship id of "17", only
						// the businesses entry with id "17" is used.
						for (Data result: response.getIncluded())
						{
							int resultId = Integer.parseInt(result.getId());
							if(result.getType().compareTo("businesses") == 0)
							{
								if(busId == resultId)
								{
									business.setId(result.getId());
									business.setName(result.getAttributes().getName());
									business.setNumber(result.getAttributes().getNumber());
									business.setPhone(result.getAttributes().getPhone());
									business.setDesc(result.getAttributes().getDescription());
									business.setMobilePhone(result.getAttributes().getMobilePhone());
									business.setFaxNumber(result.getAttributes().getFaxNumber());
									business.setAddress(result.getAttributes().getAddress());
									business.setWebsiteUrl(result.getAttributes().getWebsiteUrl());
									business.setStatus(result.getAttributes().getStatus());
									business.setHidden(result.getAttributes().getHidden());
									business.setReviewCount(result.getAttributes().getReviewsCount());
									business.setReviewScore(result.getAttributes().getReviewsScore());
									business.setReviewScoreOutofFive(result.getAttributes().getReviewsScoreOutOfFive());
									business.setCreatedAt(result.getAttributes().getCreatedAt());
									business.setUpdatedAt(result.getAttributes().getUpdatedAt());

									// Also updates the shared fields, so the profile listener set
									// up by initialize opens this business with the values from
									// the server.
									mBusinessId = result.getId();
									mBusinessStatus = result.getAttributes().getStatus();
									mBusinessHidden = business.getHidden();
									SSLog.i("ssdev", "mBusinessStatus : " + mBusinessStatus);

									//CUSTOMER INFORMATION
									customer = SQLite.select().from(SSCustomer.class).where(SSCustomer_Table.id.eq(result.getRelationships().getUser().getData().getId())).querySingle();
									if (customer == null)
									{
										customer = new SSCustomer();
									}

									customer.setId(result.getRelationships().getUser().getData().getId());
									customer.save();

									// Remembers which suburb the business points to, for the
									// second pass.
									subId = Integer.parseInt(result.getRelationships().getSuburb().getData().getId());
								}
							}
						}

						// Second pass: copies the one "suburbs" entry whose id equals subId.
						for (Data result: response.getIncluded())
						{
							int resultId = Integer.parseInt(result.getId());
							if(result.getType().compareTo("suburbs") == 0)
							{
								if(subId == resultId)
								{
									suburb = SQLite.select().from(SSSuburb.class).where(SSSuburb_Table.id.eq(result.getId())).querySingle();
									if (suburb == null)
									{
										suburb = new SSSuburb();
									}

									suburb.setId(result.getId());
									suburb.setName(result.getAttributes().getName());
									suburb.setState(result.getAttributes().getState());
									suburb.setPostcode(result.getAttributes().getPostcode());
									suburb.setLatitude(result.getAttributes().getLat());
									suburb.setLongtitude(result.getAttributes().getLng());
									suburb.setArea(result.getAttributes().getArea());
									suburb.setRegion(result.getAttributes().getRegion());
								}
							}
						}

						// Every "jobs-conversations" entry is copied onto its stored row (or a new
						// one), so when there are several entries the last one wins.
						for (Data result: response.getIncluded())
						{
							// Conversations are matched by type alone, with no id check.
							if(result.getType().compareTo("jobs-conversations") == 0)
							{
								jobConversation = SQLite.select().from(SSJobConversation.class).where(SSJobConversation_Table.id.eq(result.getId())).querySingle();
								if(jobConversation == null)
								{
									jobConversation = new SSJobConversation();
								}

								jobConversation.setId(result.getId());
								jobConversation.setBody(result.getAttributes().getBody());
								jobConversation.setRead(result.getAttributes().isRead());
								jobConversation.setSender(result.getAttributes().getSender());
								jobConversation.setSenderName(result.getAttributes().getSenderName());
								jobConversation.setRecipientName(result.getAttributes().getRecipientName());
								jobConversation.setUserUnread(result.getAttributes().getUserUnread());
								jobConversation.setBusinessUnread(result.getAttributes().getBusinessUnread());
								jobConversation.setBusinessName(result.getAttributes().getBusinessName());
								jobConversation.setBusinessStatus(result.getAttributes().getBusinessStatus());
								jobConversation.setBusinessRating(result.getAttributes().getBusinessRating());
								jobConversation.setBusinessReviewsTotal(result.getAttributes().getBusinessReviewsTotal());
								jobConversation.setActiveConversation(result.getAttributes().getActiveConversation());
								jobConversation.setCreatedAt(result.getAttributes().getCreatedAt());
								jobConversation.setUpdatedAt(result.getAttributes().getUpdatedAt());
								jobConversation.setBusinessId(result.getRelationships().getBusiness().getData().getId());
								// The latest message id saved here is what the chat listener later
								// reads through getJobConversation().getMessageId().
								jobConversation.setMessageId(result.getRelationships().getLatest_message().getData().getId());

								jobConversation.setAuthor(result.getAttributes().isAuthor());
								jobConversation.setContactName(result.getAttributes().getContactName());
								jobConversation.setContactUserId(result.getAttributes().getContactUserId());
								jobConversation.setContactOnline(result.getAttributes().isContactOnline());
								jobConversation.setContactBlocked(result.getAttributes().isContactBlocked());
							}
						}

						// The related rows are saved first. Then they are attached to the business
						// and the quote, and those two are saved after them.
						job.save();
						jobConversation.save();
						suburb.save();

						business.setCustomer(customer);
						business.setSuburb(suburb);
						business.save();

						quote.setJobConversation(jobConversation);
						quote.setBusiness(business);
						quote.setJob(job);
						quote.save();

						// First render on the notification path. initialize also dismisses the
						// spinner that onCreate showed.
						initialize(quote);
						checkStatus(quote);
					}
				});
	}

	/**
	 * Marks the quote shortlisted on the server, using its own SSHttpRequestHelper rather than the
	 * inherited httpRequest. On completion it colours the icon denim, shows the "Shortlisted"
	 * snackbar, sets the local flag to true and saves it, then redraws with initialize.
	 * checkStatus is not called, because the status itself does not change.
	 */
	public void addToShortlist(final String quoteId)
	{
		SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
		Observable<Void> call = httpRequestHelper.api.addToShortlist(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void failed(Throwable e)
					{
						mProgressDialog.dismiss();
						super.failed(e);
					}

					@Override
					public void onComplete()
					{
						mProgressDialog.dismiss();
						// The shortlist change alone is enough to report RESULT_OK to the caller.
						setResult(RESULT_OK);
						mTextShortlistedIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.denim));
						snackBar(false);

						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
						if(quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(quoteId);
						}

						quoteDb.setShortlisted(true);
						quoteDb.save();

						initialize(quoteDb);
					}
				});
	}

	/**
	 * Removes the quote from the shortlist. It mirrors addToShortlist, but colours the icon dark
	 * gray, shows the "removed" snackbar and stores false.
	 */
	public void removeToShortlist(final String quoteId)
	{
		SSHttpRequestHelper httpRequestHelper = new SSHttpRequestHelper();
		Observable<Void> call = httpRequestHelper.api.removeToShortlist(Integer.parseInt(quoteId));
		call.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SSObserver<Void>(this)
				{
					@Override
					public void failed(Throwable e)
					{
						mProgressDialog.dismiss();
						super.failed(e);
					}

					@Override
					public void onComplete()
					{
						mProgressDialog.dismiss();
						setResult(RESULT_OK);
						mTextShortlistedIcon.setTextColor(ContextCompat.getColor(SSQuoteDetailActivity.this, R.color.dark_gray));
						snackBar(true);

						SSQuote quoteDb = SQLite.select().from(SSQuote.class).where(SSQuote_Table.id.eq(quoteId)).querySingle();
						if(quoteDb == null)
						{
							quoteDb = new SSQuote();
							quoteDb.setId(quoteId);
						}

						quoteDb.setShortlisted(false);
						quoteDb.save();

						initialize(quoteDb);
					}
				});
	}

	/**
	 * Shows the shortlist outcome. true means the quote was removed (sunset orange background) and
	 * false means it was added (malachite background). Each message is prefixed with the text of
	 * mTextInfoIcon. That text is an icon glyph, so the snackbar text is set to the Material
	 * Design font to draw it.
	 */
	public void snackBar(boolean removed)
	{
		if(removed)
		{
			TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), mTextInfoIcon.getText() + "   Quote has been removed from Shortlist", TSnackbar.LENGTH_LONG);
			View snackbarView = snackbar.getView();
			snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.sunset_orange));
			// snackbar_text is the message view's id inside the library's layout, found here so
			// its font and colour can be changed.
			TextView textView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
			textView.setTypeface(fontMaterialDesign);
			textView.setTextColor(ContextCompat.getColor(this, R.color.white));
			snackbar.show();
		}
		else
		{
			TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), mTextInfoIcon.getText() + "   Quote has been Shortlisted", TSnackbar.LENGTH_LONG);
			View snackbarView = snackbar.getView();
			snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.malachite));
			TextView textView = snackbarView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
			textView.setTypeface(fontMaterialDesign);
			textView.setTextColor(ContextCompat.getColor(this, R.color.white));
			snackbar.show();
		}
	}
}
