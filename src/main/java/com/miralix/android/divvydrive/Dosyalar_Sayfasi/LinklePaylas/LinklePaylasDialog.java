/*
 * Runs a dialog that creates a share link for one file. The caller must pass the file to
 * setParameter before the view is built, because init reads it straight away. Clicking create
 * builds a download URL from a random UUID and joins the ticket, file id, download limit, expiry
 * date, password and link with "~" into paramsForLinkOlustur. LinkOlusturTask then sends that
 * string to the service in the background. On a "true" reply the link is handed to a share chooser
 * or shown as a QR code. Which of these happens depends on the kurum_id string resource.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.LinklePaylas;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.WriterException;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class LinklePaylasDialog extends DialogFragment {

	/**
	 * Captured in onCreateView; the task's error branch reads it to load the failure message.
	 */
	private Activity activity;

	private File_Folder file;

	/**
	 * Built with the dialog's view and used for input warnings. sneakerMain is built from the
	 * activity alone and reports the result once the request finishes.
	 */
	private Sneaker sneaker;
	private Sneaker sneakerMain;
	/**
	 * Created in the task's onPreExecute and dismissed in onPostExecute, so both steps share it
	 * through this field.
	 */
	private CircularProgress cp;

	/**
	 * Written by the create-link click handler just before the task runs; doInBackground reads it
	 * as the request body.
	 */
	private String paramsForLinkOlustur;

	private QRGEncoder qrgEncoder;
	private Bitmap bitmap;

	private ImageView qrImage;

	public LinklePaylasDialog() {
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_linkolustur, container, false);
		activity = getActivity();
		sneaker = new Sneaker(getActivity(), view);
		sneakerMain = new Sneaker(getActivity());

		init(view);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.FullDialogThemeKart);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			// getDialog() can be null when the fragment is not shown as a dialog, hence the check
			// before resizing the window to wrap its content.
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Builds a chooser for a plain-text ACTION_SEND that lists every matching activity except
	 * those in packageName, so this app does not offer itself. A tarih containing "2100" is the
	 * no-expiry marker and selects the unlimited message; any other date is reformatted and put in
	 * place of {0}. Returns null when no activity handles the intent.
	 */
	private static Intent createChooserExcludingPackage(Context context, String packageName, String url, String tarih) {

		if (!tarih.contains("2100")) {
			try {
				// If the conversion throws, the failure is only logged and the unconverted tarih
				// is used in the message.
				tarih = CommonFeaturesController.dateTurkish(tarih);
			} catch (Exception ex) {
				Log.i("tarh", ex.toString());
			}
		}

		String messageText;
		if (!tarih.contains("2100")) {
			messageText = context.getString(R.string.link_share_prepare_title) + "\n\n" + url;
			String newmessageText = messageText.replace("{0}", tarih);
			messageText = newmessageText;
		} else {
			messageText = context.getString(R.string.link_share_prepare_unlimited_title) + "\n\n" + url;
		}

		Intent originalIntent = new Intent()
				.setAction(android.content.Intent.ACTION_SEND).setType("text/plain");

		PackageManager pm = context.getPackageManager();

		List<ResolveInfo> launchables = pm.queryIntentActivities(originalIntent, 0);

		// Before we waste our time looping, let's quit if we have to:
		if (launchables.size() == 0) {
			return null;
		}

		List<Intent> sendIntentList = new ArrayList<Intent>(
				launchables.size());
		// Convert the ResolveInfo List from query to array for
		// EXTRA_INITIAL_INTENTS
		ResolveInfo ri = null;
		for (int i = 0; i < launchables.size(); i++) {
			ri = (ResolveInfo) launchables.get(i);
			String launchablePackageName = ri.activityInfo.packageName;

			if (!packageName.equals(launchablePackageName)) {
				// LabeledIntent keeps each target's own label and icon in the chooser. The
				// explicit component pins each intent to exactly one activity.
				Intent sendIntent = new LabeledIntent(launchablePackageName, ri.loadLabel(pm), ri.getIconResource());
				sendIntent.setAction(Intent.ACTION_SEND).setPackage(launchablePackageName);
				sendIntent.setComponent(new ComponentName(launchablePackageName, ri.activityInfo.name))
						.setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, messageText);

				sendIntentList.add(sendIntent);
			}
		}

		// The first remaining intent becomes the chooser's main target. The rest go in
		// EXTRA_INITIAL_INTENTS, and that extra is only added when any are left.
		Intent chooserIntent = Intent.createChooser(sendIntentList.remove(0),
				context.getString(R.string.share_link_intent_title));
		int sendSize = sendIntentList.size();
		if (sendSize > 0) {
			chooserIntent.putExtra(
					Intent.EXTRA_INITIAL_INTENTS,
					sendIntentList.toArray(new Parcelable[sendIntentList.size()]));
		}
		return chooserIntent;
	}

	/**
	 * Closes the link dialog and shows the link as a QR image in a bottom sheet.
	 */
	public void InitQrCode(String linkS) {
		getDialog().dismiss();
		View dialogQRCode = getLayoutInflater().inflate(R.layout.qrcode_for_share_layout, null);
		final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());

		ImageView btnClose = dialogQRCode.findViewById(R.id.close);
		qrImage = dialogQRCode.findViewById(R.id.qrCode);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(dialogQRCode);

		WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		int width = point.x;
		int height = point.y;
		// The QR side is three quarters of the shorter screen edge. On a 1080x2340 display, for
		// example, 1080 * 3 / 4 gives 810 pixels.
		int smallerDimension = width < height ? width : height;
		smallerDimension = smallerDimension * 3 / 4;

		// Encode the link as a QR bitmap
		qrgEncoder = new QRGEncoder(linkS, null, "TEXT_TYPE", smallerDimension);
		try {
			bitmap = qrgEncoder.encodeAsBitmap();
			qrImage.setImageBitmap(bitmap);

		} catch (WriterException e) {
			// If encoding fails, the error is logged and the sheet still opens, just without an
			// image.
			Log.e("Tag", e.toString());
		}
		dialog.show();
	}

	public void init(View view) {

		final TextView paylasilan_dosya_adi = view.findViewById(R.id.paylasilandosyaadi);

		final EditText indirebilmesayisi = view.findViewById(R.id.indirebilmesayisi);

		final TextView selectDate = view.findViewById(R.id.selectDate);
		final TextView selectTime = view.findViewById(R.id.selectTime);
		final DateStringFormat date = new DateStringFormat();

		// Fills the date and time pickers. The click handler later reads their text back as the
		// expiry.
		Functions.getInstance(getActivity()).PaylasimTarihSaatInit(view, selectDate, selectTime);

		paylasilan_dosya_adi.setText(file.getAdi());
		ImageView thumbnail = view.findViewById(R.id.thumbnail);

		Functions.getInstance(getActivity()).setFileImage(thumbnail, null, file);

		final RelativeLayout ek_ayarlar_content = view.findViewById(R.id.ek_ayarlar_content);
		final SwitchButton ek_ayarlar = view.findViewById(R.id.ek_ayarlar);

		// The extra-settings switch only shows or hides the limit, expiry and password fields. The
		// click handler also checks it to decide whether those fields are read at all.
		ek_ayarlar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if (isChecked) {
					ek_ayarlar_content.setVisibility(View.VISIBLE);
				} else {
					ek_ayarlar_content.setVisibility(View.GONE);
				}
			}
		});

		final EditText sfrpw_et = view.findViewById(R.id.sfrpw);

		final TextView linkOlustur = view.findViewById(R.id.create_link_tv);
		// For this kurum_id the count is limited to four characters.
		if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
			indirebilmesayisi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
			indirebilmesayisi.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					// Any four-character entry other than "1000" is replaced with "1000", so
					// typing 2500 leaves 1000. Setting "1000" fires this callback again, but the
					// equals check stops it from looping.
					if (charSequence.length() == 4) {
						if (!indirebilmesayisi.getText().toString().equals("1000")) {
							indirebilmesayisi.setText("1000");
							indirebilmesayisi.clearFocus();
							linkOlustur.requestFocus();
						}
					}
				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		}

		linkOlustur.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String tarih;
				String indirebilmeadet;
				String hatirlaticigun;
				String sifre;

				tarih = selectDate.getText() + " " + selectTime.getText().toString();
				boolean externalAlert = ek_ayarlar.isChecked();

				// With extra settings on, the typed limit, date and password are used. With them
				// off, the limit is MAX_INT and a date one year ahead is used only for the
				// past-date check; tarih later becomes the 2100 marker.
				if (externalAlert) {

					indirebilmeadet = indirebilmesayisi.getText().toString();
					hatirlaticigun = "" + date.DateBetweenNow(selectDate.getText() + " " + selectTime.getText().toString());
					// If exactly one of date or time is empty, a warning is shown and nothing is
					// sent. If both are empty, the 2100 no-expiry marker is used.
					if (selectDate.getText().toString().equals("") || selectTime.getText().toString().equals("")) {
						if (selectDate.getText().toString().equals("") && !selectTime.getText().toString().equals("")) {
							sneaker.warning(getString(R.string.should_enter_download_time));
							return;
						} else if (!selectDate.getText().toString().equals("") && selectTime.getText().toString().equals("")) {
							sneaker.warning(getString(R.string.should_enter_download_time));
							return;
						} else if (selectDate.getText().toString().equals("") && selectTime.getText().toString().equals("")) {
							tarih = "01.01.2100 00:00:00";
						}
					}

					String sfrpwsTxt = sfrpw_et.getText().toString();
					// Spaces are stripped only to test for blank input. A non-blank password is
					// sent exactly as typed, spaces included.
					sfrpwsTxt = sfrpwsTxt.replaceAll(" ", "");

					if (sfrpwsTxt.length() != 0) {
						sifre = sfrpw_et.getText().toString();
					} else {
						sifre = "";
					}

				} else {

					indirebilmeadet = Functions.getInstance(getActivity()).MAX_INT;
					Calendar mcurrentTime = Calendar.getInstance();
					mcurrentTime.add(Calendar.YEAR, 1);
					String oanki_tarih = DateFormat.format("dd/MM/yyyy HH:mm", mcurrentTime.getTimeInMillis()).toString();

					hatirlaticigun = "" + date.DateBetweenNow(oanki_tarih);
					sifre = "";
				}

				UUID linkID = UUID.randomUUID();
				// The same UUID goes into both this URL and the request parameters, so the URL the
				// user shares names the id that is registered on the server.
				String link = ServiceUrls.getInstance().getProtocol() + ServiceUrls.getInstance().getRouting_ip() + "/app/" + getString(R.string.language) + "/App/Download/" + getString(R.string.app_type) + "/" + linkID;

				LinkOlusturTask linkOlusturTask = new LinkOlusturTask();
				linkOlusturTask.linkID = linkID.toString();
				linkOlusturTask.link = link;


				// hatirlaticigun holds the day difference from now. A negative value means the
				// chosen date has passed and is rejected below.
				int q = Integer.parseInt(hatirlaticigun);

				try {
					if (q < 0) {
						sneaker.warning(getString(R.string.warning_title), getString(R.string.download_time_not_true), false);
					} else if (ek_ayarlar.isChecked() && indirebilmeadet.equals("0")) {
						sneaker.warning(getString(R.string.should_enter_download_limit));
					} else {
						if (ek_ayarlar.isChecked()) {

							// An empty limit counts as unlimited and becomes MAX_INT. A literal
							// "0" was already rejected above.
							if (indirebilmeadet.equals("")) {
								indirebilmeadet = Functions.getInstance(getActivity()).MAX_INT;
							}
						}

						ArrayList<String> emailler = new ArrayList<>();
						if (!ek_ayarlar.isChecked()) {
							tarih = "01.01.2100 00:00:00";
						}

						if (getString(R.string.kurum_id).equals("715E4CE4-F2E5-436A-9CEA-AC36BC3E9308")) {
							// Two kurum_id values each run tarih through their own converter
							// before it is reformatted below.
							tarih = Functions.getInstance(getActivity()).stringDateConverter(tarih);
						}

						if (getString(R.string.kurum_id).equals("2D44C845-A86D-4B90-9813-CEFC85D08C37")) {
							tarih = Functions.stringDateConverterEnUs(tarih);
						}

						if (!tarih.equals("")) {
							// The task keeps the day.month.year form, which the share message
							// displays later. Only the copy sent to the server is reordered.
							linkOlusturTask.tarih = tarih;
						}

						// Reorder the day.month.year date as year-month-day and append the time part
						String tarihGun = tarih.substring(6, 10) + "-" + tarih.substring(3, 5) + "-" + tarih.substring(0, 2);
						String tarihstome = "00:00";
						try {
							// Characters 10 to 16 are taken as the time. If tarih is shorter, the
							// exception is swallowed and "00:00" is kept.
							tarihstome = tarih.substring(10, 16);

						} catch (Exception ignored) {
						}
						tarih = tarihGun + " " + tarihstome;

						paramsForLinkOlustur = Ticket.getWholeTicket(getActivity()) + "~" + Ticket.getMyDivvyDriveParam(getActivity()) + "~" + file.getId() + "~" + indirebilmeadet + "~" + tarih + "~" + sifre + "~" + linkID + "~" + link;
						linkOlusturTask.execute();
						return;

					}
				} catch (Exception ex) {
					Log.i("hatalıFormat", ex.toString());
				}

			}
		});
		TextView iptalet = view.findViewById(R.id.cancel_link_tv);
		iptalet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getDialog().dismiss();
			}
		});
	}

	public void setParameter(File_Folder file) {
		this.file = file;
	}

	/**
	 * Sends paramsForLinkOlustur on a background thread and then acts on the reply on the UI
	 * thread. doInBackground stores the reply in response and returns a placeholder that
	 * onPostExecute ignores.
	 */
	private class LinkOlusturTask extends AsyncTask<String, Integer, String> {

		private String response;
		private String linkID;
		private String link;
		private String tarih;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cp = new CircularProgress(getContext());
			cp.ShowCircularProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getDosyaIndirmeLinkiKaydetDate_url(), paramsForLinkOlustur);
			return "a";
		}

		@Override
		protected void onPostExecute(String result) {
			// Only the exact reply "true" counts as success; any other reply shows the error
			// message.
			if (response.equals("true")) {
				sneakerMain.success(getString(R.string.your_sharing_link_is_created));

				// For this kurum_id the share chooser opens at once. Other kurum_id values first
				// ask the user to pick between a QR code and other apps.
				if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
					final String packageName = getActivity().getPackageName();
					startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(),
							packageName, link, tarih));
					CommonFeaturesController.setIsExternalIntent(true);
					getDialog().dismiss();

				} else {
					Functions.alertDialog(getActivity(), getString(R.string.sharing_options), getString(R.string.sharing_options_message),
							getString(R.string.qr_code), getString(R.string.others), new Functions.AlertDialogListener() {
								@Override
								public void negativeListener(Dialog dialog) {
									dialog.dismiss();

									final String packageName = getActivity().getPackageName();
									startActivity(createChooserExcludingPackage(getActivity().getApplicationContext(),
											packageName, link, tarih));

									CommonFeaturesController.setIsExternalIntent(true);
									getDialog().dismiss();

								}

								@Override
								public void positiveListener(Dialog dialog) {
									dialog.dismiss();

									InitQrCode(link);
								}
							}
					);
				}

			} else {
				sneakerMain.error(activity.getString(R.string.share_link_error_message));
			}

			if (cp.isShowing()) {
				cp.DismissCircularProgress();
			}
			// For other kurum_id values the dialog is hidden rather than dismissed. This keeps the
			// dialog and fragment in place for the sharing-options callbacks, which call
			// getDialog() and getActivity() later.
			if (getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
				getDialog().dismiss();
			} else {
				getDialog().hide();

			}


		}
	}
}
