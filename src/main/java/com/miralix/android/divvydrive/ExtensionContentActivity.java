/*
 * Receives files shared from other apps through a SEND or SEND_MULTIPLE intent, lets the user pick
 * a target folder, and queues the files for upload. Startup runs as a chain: a storage permission
 * check, then a stored-credential check that opens the login screen and closes the activity when
 * credentials are missing. Next come the server-address lookup in CallDasMainService, credential
 * verification, and the private-folder id and user info fetches before the first folder listing.
 * Folder navigation keeps two parallel stacks of ids and names, and each listing refresh rebuilds
 * the adapter and rebinds every listener through BindListview. Pressing send hands the resolved
 * file paths to UploadController and moves on to Giris_Sayfasi, while static counters and progress
 * helpers drive an upload progress dialog.
 */
package com.miralix.android.divvydrive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.KullaniciBilgileri;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.KullanicininAbonelikBilgileriAktifKaydiniGetirTask;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadTargetFolderType;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.UI.UploadScreenDialog;
import com.miralix.android.divvydrive.UploadManager.UploadManager2;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.miralix.android.divvydrive.Utils.WifiAndMobileDataDetector;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Stack;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the state is static, so the shared intent, listing results and upload counters outlive a
 * single instance and are seen by whichever instance runs next.
 */
public class ExtensionContentActivity extends AppCompatActivity {
	/**
	 * sel_folder_id is the folder currently shown and the upload target; "-1" stands for the
	 * common-groups root (see initChangeRootFolder), and ozelKlasorId holds the private-folder id
	 * once fetched, "" until then.
	 */
	private String sel_folder_id = "-1",e_params = "",checkInNumber = "",KullaniciAdi = "", Sfrpw = "", ServiceIp = "",source_file_name = "",source_file_path = "",ozelKlasorId = "";
	/**
	 * files_and_folders holds the current listing, folders first and then files; files is the file
	 * part before it is appended. Both are replaced by each Update_Extension_Files_Folders run.
	 */
	private static ArrayList<File_Folder> files_and_folders;
	private static ArrayList<File_Folder> files;
	private static ArrayList<String> uploadListFilesPaths,uploadListFilesNames;
	/**
	 * The id and name stacks move together: every push or pop on one is matched on the other, so
	 * lastElement of the name stack labels the folder at the top of the id stack. The bottom entry
	 * is the root and is never popped.
	 */
	private Stack<String> seleted_folder_id_stack;
	private Stack<String> seleted_folder_name_stack;
	private TextView current_file_name;
	public static Intent intent;
	private JSONObject dd_params;
	private Dialog progress_dialog,create_folder_dialog;
	/**
	 * dosyaYuklemeYetkisiVarMi follows the DosyaEkleme permission of the last folder entered and,
	 * together with sel_folder_id, decides whether BindListview shows the send button. Once
	 * is_added is true, the next listing refresh finishes the activity.
	 */
	private boolean is_added,kill_process,dosyaYuklemeYetkisiVarMi = true;
	boolean is_canceled;
	/**
	 * Loaded from preferences in onCreate; the send button checks it only in one kurum_id build.
	 */
	private Boolean hesapPasifMiBool = false;
	private ProgressBar pb;
	private TextView pb_textview,cancel_upload,upload_message;
	public TextView pb_size_textview,pb_percent_textview,pb_speed, upload_message_file_name;
	private FloatingActionButton send_button;
	/**
	 * res is compared with 100 in refreshUploadState; upload_progress_value is the truncated
	 * percentage that every UpdateProgress overload writes before the UI is updated.
	 */
	private int res,upload_progress_value;
	
	public static boolean is_extension_page;
	private UploadManager2 uploadManager2;
	private UploadManager2.UploadManager2Listener uploadListener;
	public CircularProgress cp;
	private DivvyDriveApp divvyDriveApp;
	private Sneaker sneaker;
	private ImageView upload_play,upload_pause,upload_cancel;
	/**
	 * The upload counters are static, so uploadListClear resets them for every instance at once.
	 */
	private static double uploadListTotalSize,uploadedListTotalSize;
	private static int uploadingFilePosition, uploadingFilePiecesPosition;
	private static boolean is_paused;
	private static String  action, dosyaMetaDataID = "";
	private static Date uploadStartTime;
	private static byte[] dosyaParcasi;
	/**
	 * Lookup table for bytesToHex: index n gives the hex digit for nibble n.
	 */
	private static final char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * A RESULT_OK for LOGIN_REQUEST re-runs CheckLoginState; PERMISSIONS_REQUEST_EXTERNAL_UPLOAD
	 * ties the permission prompt to onRequestPermissionsResult.
	 */
	static final int LOGIN_REQUEST = 123;
	static final int PERMISSIONS_REQUEST_EXTERNAL_UPLOAD = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case LOGIN_REQUEST:
				if (resultCode == RESULT_OK) {
					// Cleared before the re-check; CheckLoginState then sets it again from the
					// stored credentials.
					this.is_extension_page = false;
					CheckLoginState();
				}
				break;
		}
	}
	
 /**
  * Sets up the locale, schema params, window and the reusable progress and create-folder dialogs,
  * then starts the permission and login chain. With no connection it shows a dialog and returns
  * early, leaving cp, send_button and both dialogs unset.
  */
 public void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
		Functions.setLocale(this);
		divvyDriveApp = (DivvyDriveApp) this.getApplicationContext();
		CommonFeaturesController.setSchema_param(CommonFeaturesController.getSchemaParams(this,Ticket.getKullaniciAdi(this)));
		SharedPreferences preferences = getSharedPreferences("hesapPasifMi", MODE_PRIVATE);
		// A missing preference counts as a passive account, since the default is true.
		this.hesapPasifMiBool = preferences.getBoolean("hesapPasifMi", true);
		   // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN;
		   // the feature request must come before setContentView, which would otherwise throw.
		   requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		
		setContentView(R.layout.external_move_layout);
		
		this.sneaker = new Sneaker(this);
		// NetworkStateReceiver keeps a static reference to this activity.
		NetworkStateReceiver.activity = this;
		if(!NetworkStateReceiver.checkInternet(this)){
			NetworkStateReceiver nsr = new NetworkStateReceiver();
			nsr.showConnectionDialog(ExtensionContentActivity.this);
			return;
		}
		is_added = false;
		// The upload listener is built before any upload starts; initUploadListener creates it
		// only once.
		this.initUploadListener();
		
		cp = new CircularProgress(this);
		
		kill_process = false;
		is_canceled = false;
		
		send_button = (FloatingActionButton)findViewById(R.id.e_add_id);
		
		// After a login from a share, Giris opens a new instance without the SEND intent; the
		// shared one kept in the static field is used then.
		if (intent == null || getIntent().getAction() != null)
			intent = getIntent();
        // The action is cached in a static field, so SendFile reads the action the shared intent
        // carried.
        intent.setType("*/*");
        action = intent.getAction();
        
		send_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WifiAndMobileDataDetector wifiAndMobileDataDetector = WifiAndMobileDataDetector.getInstance();
				// A true return from MobilWifiDurumuAktifMi stops the send.
				if(wifiAndMobileDataDetector.MobilWifiDurumuAktifMi(ExtensionContentActivity.this,sneaker,getSupportFragmentManager())) return;
				// In the build whose kurum_id resource equals this fixed id, a passive account
				// sees the initDondurulmusHesapUyari dialog instead of sending; every other build
				// sends directly.
				if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
					if(hesapPasifMiBool)
						initDondurulmusHesapUyari();
					else{
						SendFile();
					}
				}else{
					SendFile();
				}


			}
		});

//progress
        progress_dialog = new Dialog(this);
		// One progress dialog is created per instance and is only shown or hidden later; back
		// presses and outside taps cannot dismiss it.
		progress_dialog.setCancelable(false);
        progress_dialog.requestWindowFeature(1);
		progress_dialog.setContentView(R.layout.upload_progress_layout);
		WindowManager.LayoutParams wmlp = progress_dialog.getWindow().getAttributes();
		wmlp.gravity= Gravity.CENTER;
		pb = (ProgressBar)progress_dialog.findViewById(R.id.upload_progress_id);
		pb_textview = (TextView)progress_dialog.findViewById(R.id.progress_tv);
		cancel_upload = (TextView)progress_dialog.findViewById(R.id.cancel_upload_tv);
		upload_message = (TextView)progress_dialog.findViewById(R.id.upload_message_id);
		pb_size_textview = (TextView)progress_dialog.findViewById(R.id.progress_size_tv);
		pb_speed = (TextView)progress_dialog.findViewById(R.id.upload_speed);
		pb_percent_textview = (TextView)progress_dialog.findViewById(R.id.progress_percent_tv);
		upload_message_file_name = (TextView)progress_dialog.findViewById(R.id.upload_file_names);
		upload_play = (ImageView)progress_dialog.findViewById(R.id.upload_play);
		upload_pause = (ImageView)progress_dialog.findViewById(R.id.upload_pause);
		upload_cancel = (ImageView)progress_dialog.findViewById(R.id.upload_cancel);
//create folder
		create_folder_dialog = new Dialog(this);
		create_folder_dialog.requestWindowFeature(1);
		create_folder_dialog.setContentView(R.layout.add_folder_layout);


		// Starts the chain: permission check first, then CheckLoginState.
		sendFileWithPermissionControl();
    }

	/**
	 * Without storage read permission the send button stays hidden and a dialog offers to request
	 * it. The answer arrives in onRequestPermissionsResult, which calls this method again, so a
	 * grant ends in the else branch and CheckLoginState.
	 */
	public void sendFileWithPermissionControl(){
		if(ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			send_button.hide();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setCancelable(true);
			alertDialogBuilder.setTitle(getString(R.string.permission_required_text));
			String descMessage = getString(R.string.storage_permission_text);
			// The {0} placeholder in the message text is replaced by the application name.
			descMessage = descMessage.replace("{0}", getString(R.string.application_name));
			alertDialogBuilder.setMessage(descMessage);
			alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_EXTERNAL_UPLOAD);
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else {
			send_button.show();
			CheckLoginState();
		}
	}
	 /**
	  * A grant re-enters sendFileWithPermissionControl; a denial or an empty result array sends
	  * the user to the permission settings screen through Functions.
	  */
	 @Override
		public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[],@NonNull int[] grantResults) {
			switch(requestCode) {
				case PERMISSIONS_REQUEST_EXTERNAL_UPLOAD: {
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						sendFileWithPermissionControl();
					} else {
						Functions.getInstance(this).goPermissionSettingsScreen(this, sneaker);
					}
					return;
				}
			}
		}

	/**
	 * Shows the spinner and reads the stored user name, password and service IP, requiring both
	 * name and password to be non-empty. Missing credentials open Giris_Sayfasi and finish this
	 * instance, while the shared intent survives in the static field. Otherwise it starts
	 * CallDasMainService, whose completion carries the chain on.
	 */
	public void CheckLoginState() {
		// Any failure to show the spinner is ignored and the login check goes on.
		try{
			cp.ShowCircularProgress();
		}
		catch(Exception ee){
			
		}
		KullaniciAdi = Ticket.getKullaniciAdi(this);
		Sfrpw = Ticket.getPwd(this);
		ServiceIp = Ticket.getIp_pref(this);
		//check login 
		if(KullaniciAdi.length() > 0 && Sfrpw.length() > 0){
			this.is_extension_page = false;
		}
		else{
			this.is_extension_page = true;
			Intent loginIntent = new Intent(this, Giris_Sayfasi.class);
			startActivity(loginIntent);
			CommonFeaturesController.setIsExternalIntent(false);
			finish();
			return;

		}
		// Tilde-separated: user name, password and schema params.
		e_params = KullaniciAdi + "~" + Sfrpw + "~" + CommonFeaturesController.getSchemaParams(this,KullaniciAdi);
		
		try{
            new CallDasMainService(KullaniciAdi,ServiceIp).execute();
        }catch(Exception ex){
            Log.i("", ex.toString());
        }
	}
	
	/**
	 * Reuses the single create_folder_dialog: it clears the text, tints the underline and shows
	 * the dialog. The create button's click listener is attached inside onTextChanged, so it
	 * exists only after the first edit, and the button is enabled only while the text is
	 * non-empty.
	 */
	private void showCreateFolderDialog(View v){
		final TextView create,cancel;
		final EditText new_folder_edittext;
		new_folder_edittext = (EditText)create_folder_dialog.findViewById(R.id.t_edittext);
		create = (TextView)create_folder_dialog.findViewById(R.id.t_olustur);
		cancel = (TextView)create_folder_dialog.findViewById(R.id.t_iptal);
		new_folder_edittext.setText("");

		// mutate() gives this EditText its own drawable state, so the color filter does not spread
		// to other views that share the same background.
		new_folder_edittext.getBackground().mutate().setColorFilter(Color.parseColor("#4b95ce"), PorterDuff.Mode.SRC_ATOP);

		create_folder_dialog.show();
		new_folder_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new_folder_edittext.setAlpha((float) 1);
				new_folder_edittext.setText("");

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCreateFolderDialog(v);
			}
		});
		new_folder_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0) {
					create.setAlpha((float) 1);
					create.setEnabled(true);
				} else {
					create.setAlpha((float) 0.5);
					create.setEnabled(false);
					new_folder_edittext.setHint(getString(R.string.folder_name_edit));
				}
				// Reattached on every text change; the name is read at click time, so the latest
				// text is sent.
				create.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Call_Add_Folder creates the folder under sel_folder_id, closes the
							// dialog and refreshes the listing.
							new Call_Add_Folder(new_folder_edittext.getText().toString()).execute();
						} catch (Exception ex) {
							Log.i("", ex.toString());
						}
					}
				});
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	private void hideCreateFolderDialog(View v){
		create_folder_dialog.dismiss();
		
	}

	// Formats bytes as dash-separated uppercase hex pairs.
	public static String bytesToHex(byte[] bytes) {
		// Each byte takes three slots, two digits and a dash, except the last byte, which has no
		// dash; hence 3n-1. For {0x0A, 0xFF} the buffer holds 5 chars and the result is 0A-FF. The
		// & 0xFF turns negative bytes into 0..255 before the nibbles are split.
		char[] hexChars = new char[bytes.length * 3 - 1];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 3] = hexArray[v >>> 4];
			hexChars[j * 3 + 1] = hexArray[v & 0x0F];
			if (j < bytes.length - 1) {
				hexChars[j * 3 + 2] = '-';
			}
		}
		return new String(hexChars);
	}

	/**
	 * Writes each id on the stack to the log, bottom to top.
	 */
	public void Display(){
		for (int i = 0; i < seleted_folder_id_stack.size(); i++) {
			Log.i("Stack id : ", seleted_folder_id_stack.get(i));
		}
	}

	/**
	 * Turns the KlasorSema array of a folder-schema response into entries, skipping the one whose
	 * ID equals ozelKlasorId. Folders get an empty DosyaTuru, which is how BindListview tells
	 * folders from files. Null data gives an empty list; a JSON error stops the loop and returns
	 * the entries parsed so far.
	 */
	public ArrayList<File_Folder> ParseFolders(String data) {
		ArrayList<File_Folder> parsedFolders = new ArrayList<File_Folder>();
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray dataArray = jsonObject.getJSONArray("KlasorSema");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject folder_data = dataArray.getJSONObject(i);
					File_Folder parsedFolder = new File_Folder();
					parsedFolder.setId(folder_data.getString("ID"));
					// The private folder itself is left out of the result.
					if(!parsedFolder.getId().equals(ozelKlasorId)){
						parsedFolder.setAdi(folder_data.getString("KlasorAdi"));
						parsedFolder.setDosyaTuru("");
						parsedFolder.setSilindi(folder_data.getBoolean("Silindi"));
						parsedFolder.setUstId(folder_data.getString("UstID"));
						parsedFolder.setGrupRef(folder_data.getString("GrupRef"));
						parsedFolder.setTarih(CommonFeaturesController.createDateFormat(folder_data.getString("IslemZamani")));
						JSONObject yetkiler = folder_data.getJSONObject("KlasorYetkileri");
						parsedFolder.setDosyaGuncelleme(yetkiler.getBoolean("DosyaGuncelleme"));
						parsedFolder.setDosyaEkleme(yetkiler.getBoolean("DosyaEkleme"));
						parsedFolder.setDosyaAcma(yetkiler.getBoolean("DosyaAcma"));
						parsedFolder.setDosyaSilme(yetkiler.getBoolean("DosyaSilme"));
						parsedFolder.setDosyaTasima(yetkiler.getBoolean("DosyaTasima"));
						parsedFolder.setLinkleDosyaPaylasimi(yetkiler.getBoolean("LinkleDosyaPaylasimi"));
						parsedFolder.setKlasorAdiniDegistirme(yetkiler.getBoolean("KlasorAdiniDegistirme"));
						parsedFolder.setKlasorEkleme(yetkiler.getBoolean("KlasorEkleme"));
						parsedFolder.setKlasorSilme(yetkiler.getBoolean("KlasorSilme"));
						parsedFolder.setKlasorTasima(yetkiler.getBoolean("KlasorTasima"));
						parsedFolders.add(parsedFolder);
					}
				}
			} catch (JSONException e) {
				Log.e("DivvyDrive", "unexpected JSON exception", e);
			}
		}
		return parsedFolders;
	}
	
	/**
	 * Parses the DosyaListesi array of a file-list response. Unlike ParseFolders, any JSON error
	 * returns null instead of a partial list, and the caller checks for null; null data gives an
	 * empty list.
	 */
	private ArrayList<File_Folder> ParseFiles(String data) {
		ArrayList<File_Folder> parsedFolders = new ArrayList<File_Folder>();
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray dataArray = jsonObject.getJSONArray("DosyaListesi");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject file_data = dataArray.getJSONObject(i);
					File_Folder parsedFolder = new File_Folder();
					parsedFolder.setBoyut(file_data.getString("Boyut"));
					parsedFolder.setGercekBoyut(file_data.getInt("GercekBoyut"));
					parsedFolder.setAdi(file_data.getString("DosyaAdi"));
					parsedFolder.setDosyaTuru(file_data.getString("DosyaTuru"));
					parsedFolder.setId(file_data.getString("ID"));
					parsedFolder.setKlasorRef(file_data.getString("KlasorRef"));
					String date_degeri = file_data.getString("Tarih");
					parsedFolder.setTarih(CommonFeaturesController.createDateFormat(file_data.getString("Tarih")));
					parsedFolder.setThumbnailYolu(file_data.getString("ThumbnailYolu"));
					parsedFolders.add(parsedFolder);
				}
			} catch (JSONException e) {
				Log.e("MYAPP", "unexpected JSON exception", e);
				return null;
			}
		}
		return parsedFolders;
	}
	
	/**
	 * Rebinds the list and every listener after each refresh. In builds other than the fixed
	 * kurum_id, the title becomes a root switcher. Tapping a folder pushes it on both stacks,
	 * takes its DosyaEkleme flag as the upload permission and reloads, and the back button pops
	 * one level while more than one remains.
	 */
	public void BindListview(){
		ImageView back_button = (ImageView)findViewById(R.id.e_back_image_id);
		final ImageView add_folder = (ImageView)findViewById(R.id.e_add_folder_id);
		ImageView arrowBottom = (ImageView) findViewById(R.id.arrowBottom);

		if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
			arrowBottom.setVisibility(View.VISIBLE);
			current_file_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initChangeRootFolder();

				}
			});
		}



		// The adapter is rebuilt from the static listing, which onPostExecute has already set
		// once.
		ExternalMoveListAdapter exListAdapterMove = new ExternalMoveListAdapter(this, files_and_folders);
        exListAdapterMove.notifyDataSetChanged();
		ListView move_listview = (ListView)findViewById(R.id.e_move_lv_id);
		move_listview.setAdapter(exListAdapterMove);
		move_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				// Only folders (empty DosyaTuru) react; taps on file rows do nothing.
				if(files_and_folders.get(position).getDosyaTuru().equals("")){
                    sel_folder_id = files_and_folders.get(position).getId();
					seleted_folder_id_stack.push(sel_folder_id);
					seleted_folder_name_stack.push(files_and_folders.get(position).getAdi());
					current_file_name.setText(seleted_folder_name_stack.lastElement());
					// The permission comes from the tapped folder's own entry, before its contents
					// load, and BindListview applies it after the refresh.
					dosyaYuklemeYetkisiVarMi = files_and_folders.get(position).isDosyaEkleme();
					Display();
					if(!sel_folder_id.equals(ozelKlasorId) || !sel_folder_id.equals("-1"))
					back_button.setVisibility(View.VISIBLE);
					
					try{
						new Update_Extension_Files_Folders().execute();
					}catch(Exception ex){
						Log.i("", ex.toString());
					}
				}

			}
		});
		// Send is shown only when uploading is allowed and the folder is not the common-groups
		// root "-1". This runs on each rebind, so it overrides the visibility set in
		// initChangeRootFolder once the refresh ends.
		if(dosyaYuklemeYetkisiVarMi && !sel_folder_id.equals("-1")){
			send_button.show();
		}else{
			send_button.hide();
		}
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bottom entry is the chosen root, so back does nothing there. Both stacks pop
				// together and the new top becomes the current folder.
				if(seleted_folder_id_stack.size() > 1){
					seleted_folder_id_stack.pop();
					sel_folder_id = seleted_folder_id_stack.lastElement();
					seleted_folder_name_stack.pop();
					current_file_name.setText(seleted_folder_name_stack.lastElement());
					Display();
					// Back at a root, the back and add-folder buttons are hidden.
					if(sel_folder_id.equals(ozelKlasorId) || sel_folder_id.equals("-1")){
						back_button.setVisibility(View.INVISIBLE);
						add_folder.setVisibility(View.INVISIBLE);
					}
					try{
                        new Update_Extension_Files_Folders().execute();
                    }catch(Exception ex){
                        Log.i("", ex.toString());
                    }
				}
			}
		});
		add_folder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCreateFolderDialog(v);
			}
			
		});
		
	}

    /**
     * Shows a dialog with two roots. Each choice drops the navigation history, starts both stacks
     * with a single root entry, updates the title and reloads. The private folder uses
     * ozelKlasorId and common groups use "-1".
     */
    public void initChangeRootFolder(){
		Dialog rootFoldersDialog = new Dialog(ExtensionContentActivity.this);
		rootFoldersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootFoldersDialog.setContentView(getLayoutInflater().inflate(R.layout.extension_content_root_folders_dialog, null));
		rootFoldersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		WindowManager.LayoutParams lp = rootFoldersDialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		rootFoldersDialog.getWindow().setAttributes(lp);
		rootFoldersDialog.show();
		RelativeLayout duvarimRelative = (RelativeLayout)rootFoldersDialog.findViewById(R.id.duvarimRelative);
		RelativeLayout ortakGruplarRelative = (RelativeLayout)rootFoldersDialog.findViewById(R.id.ortakGruplarRelative);


		duvarimRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sel_folder_id = ozelKlasorId;
				seleted_folder_id_stack = new Stack<String>();
				seleted_folder_name_stack = new Stack<String>();
				seleted_folder_id_stack.push(sel_folder_id);
				// The root label depends on the kurum_id resource.
				if(getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")){
					seleted_folder_name_stack.push(getString(R.string.say_drive_documents));
				}else
					seleted_folder_name_stack.push(getString(R.string.menu_files));
				current_file_name.setText(seleted_folder_name_stack.lastElement());
				rootFoldersDialog.dismiss();
				new Update_Extension_Files_Folders().execute();
				// Set right away; BindListview decides it again when the listing arrives.
				send_button.show();

			}
		});



		ortakGruplarRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sel_folder_id = "-1";
				seleted_folder_id_stack = new Stack<String>();
				seleted_folder_name_stack = new Stack<String>();
				seleted_folder_id_stack.push(sel_folder_id);
				seleted_folder_name_stack.push(getString(R.string.menu_commongroups));
				current_file_name.setText(seleted_folder_name_stack.lastElement());
				rootFoldersDialog.dismiss();
				new Update_Extension_Files_Folders().execute();
				send_button.hide();


			}
		});
    }

    /**
     * Shows a title-less warning dialog with a transparent background, whose tamam button only
     * closes it; nothing is sent.
     */
    public void initDondurulmusHesapUyari(){
		final Dialog dondurulmusHesapDialog = new Dialog(ExtensionContentActivity.this);
		dondurulmusHesapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dondurulmusHesapDialog.setContentView(R.layout.dondurulmus_hesap_uyari_dialog);
		dondurulmusHesapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dondurulmusHesapDialog.getWindow().setGravity(Gravity.FILL & Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = dondurulmusHesapDialog.getWindow().getAttributes();
		lp.y = 50;
		dondurulmusHesapDialog.getWindow().setAttributes(lp);
		dondurulmusHesapDialog.show();

		dondurulmusHesapDialog.findViewById(R.id.tamam).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dondurulmusHesapDialog.dismiss();
			}
		});
	}

	/**
	 * Binds the title view and an empty id stack, then fetches the private folder id in the
	 * background; showPrivateFolder continues only after the id arrives.
	 */
	public void initPrivateFolder(){

		// current_file_name must be bound here because showPrivateFolder and BindListview write to
		// it.
		current_file_name = (TextView)findViewById(R.id.e_folder_name_id);
		seleted_folder_id_stack = new Stack<String>();
		// The private folder id is fetched in the background and the browse continues once it
		// arrives; a failed fetch closes the activity, while an empty id only shows an error and
		// the browse continues with it.
		new OzelKlasoruGetir() {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				ozelKlasorId = result;
				if (ozelKlasorId.equals("")) {
					sneaker.error(getString(R.string.not_success));
				}
				showPrivateFolder();
			}

			@Override
			protected void onCancelled() {
				sneaker.error(getString(R.string.not_success));
				finish();
			}
		}.execute();
	}

	/**
	 * Makes the private folder the current and root entry, labels it by build, then loads user
	 * info. The first listing refresh starts only when that info is non-null; a null response
	 * leaves the list unloaded.
	 */
	private void showPrivateFolder(){
		sel_folder_id = ozelKlasorId;
		seleted_folder_id_stack.push(sel_folder_id);
		seleted_folder_name_stack = new Stack<String>();
		if(getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
			seleted_folder_name_stack.push(getString(R.string.application_name));
		}else if(getString(R.string.kurum_id).equals("E11F1C74-0F53-425D-8398-783D9D52A094")){
			seleted_folder_name_stack.push(getString(R.string.say_drive_documents));
		}else
		{
			seleted_folder_name_stack.push(getString(R.string.menu_files));

		}
		current_file_name.setText(seleted_folder_name_stack.lastElement());


		new KullaniciBilgileriGetirTask(this, new KullaniciBilgileriGetirListener() {
			@Override
			public void onResponse(KullaniciBilgileri kullaniciBilgileri) {
				if (kullaniciBilgileri != null) {
					// Kept in DivvyDriveApp's static field before the listing starts.
					DivvyDriveApp.kullaniciBilgileri = kullaniciBilgileri;
					try {
						new Update_Extension_Files_Folders().execute();
					} catch (Exception ex) {
						Log.i("error:", ex.toString());
					}
				}
			}
		}).execute();
	}
 

	/**
	 * First link of the login chain: asks the main service which server address serves this user
	 * and, on a non-empty answer, stores it in ServiceUrls together with the protocol. Whatever
	 * the answer, onPostExecute goes on to verify the stored credentials.
	 */
	private class CallDasMainService extends AsyncTask <String,Void,String>{

		String ip_response = "", userName = "", service_ip = "";

		public CallDasMainService(String username, String ip) {
			this.userName = username;
			this.service_ip = ip;
		}
		
		@Override
		protected String doInBackground(String... params) {

			String das_main_service_url = getString(R.string.protocol) + getString(R.string.domain) + "/DASMainMobileServices/Service.svc/KullanicininHizmetAlacagiServerAdresiniGetir";
			ip_response = WebRequest.getInstance().makeWebServiceCall(das_main_service_url, userName);
			// Quote characters are stripped, so a quoted reply becomes its bare text; an empty
			// reply leaves ServiceUrls unchanged.
			ip_response = ip_response.replaceAll("\"","");
				if(ip_response.length() != 0){

					ServiceUrls.getInstance();
					ServiceUrls.setRouting_ip(ip_response);

					ServiceUrls.getInstance().setProtocol(getString(R.string.protocol));
				}else{
					return "";
				}

			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// All three success callbacks continue to initPrivateFolder; an error shows the
			// message and hides the spinner, leaving the list unloaded.
			new KullaniciAdiSfrDogruMuParamTask(ExtensionContentActivity.this, Ticket.getKullaniciAdi(ExtensionContentActivity.this), Ticket.getPwd(ExtensionContentActivity.this),"", new KullaniciAdiSfrDogruMuParamListener() {
				@Override
				public void onTicketAlindi() {
					initPrivateFolder();
				}

				@Override
				public void onError(String errorText) {
					sneaker.error(errorText);
					cp.DismissCircularProgress();
				}

				@Override
				public void onSmsGonderildi() {
					initPrivateFolder();
				}

				@Override
				public void onAuthenticatorKodunuUretipGonderiniz() {
					initPrivateFolder();
				}
			}).execute();
		}
	}

	/**
	 * Calls the private-folder service with ticket~user id and returns the parsed ID. It writes
	 * ozelKlasorId itself from the worker thread. On any failure the field is left as it was, so
	 * the result is the previous value, "" before the first success.
	 */
	public class OzelKlasoruGetir extends AsyncTask<String,Void,String>{

		@Override
		protected String doInBackground(String... params) {
			String ozel_klasor_params = Ticket.getWholeTicket(ExtensionContentActivity.this, false) + "~" + Ticket.getKullaniciId(ExtensionContentActivity.this);
			String response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getOzelKlasoruGetir(), ozel_klasor_params);
			try {
				JSONObject jsonObject = new JSONObject(response);
				ozelKlasorId = jsonObject.getString("ID");
			} catch (Exception e) {
			}
			return ozelKlasorId;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	

	/**
	 * Adds a subfolder, named by the user, under whichever folder is current when doInBackground
	 * runs. The ticket and parameters are captured in the constructor on the calling thread. The
	 * service response is ignored; the dialog closes and the listing reloads in every case.
	 */
	public class Call_Add_Folder extends AsyncTask<String,Void,String>{

		String new_folder_name = "";
		String add_folder_params = "";
		public Call_Add_Folder(String name) {
			dd_params = Ticket.getMyDivvyDriveParam(ExtensionContentActivity.this);
			new_folder_name = name;
			add_folder_params = Ticket.getWholeTicket(ExtensionContentActivity.this) + "~" + dd_params;
		}
		
		@Override
		protected String doInBackground(String... params) {
			WebRequest ws = new WebRequest();
			// Tilde-separated: ticket, user params, parent folder id, new name.
			String params_url = add_folder_params + "~" + sel_folder_id + "~" + new_folder_name;
			String response = ws.makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorEkle_url(),params_url);
			return "";
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			create_folder_dialog.dismiss();
			try{
				new Update_Extension_Files_Folders().execute();
			}catch(Exception ex){
				Log.i("", ex.toString());
			}
		}
		
	}
	 
	/**
	 * Reloads the current folder, listing subfolders first with each group sorted by name
	 * regardless of case. Outside the private root, and only in builds other than the fixed
	 * kurum_id, the folder's files are appended after them. onPostExecute rebuilds the adapter,
	 * closes the activity when is_added is set, and calls BindListview.
	 */
	public class Update_Extension_Files_Folders extends AsyncTask<String,Void,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!cp.isShowing())
			cp.ShowCircularProgress();

		}

		private void enableSendButton(){

			send_button.setEnabled(true);
			send_button.setAlpha((float) 1);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Tilde-separated: ticket, user id and folder id, followed by the fixed values 1 and
			// 1000000 as trailing arguments.
			String update_params = Ticket.getWholeTicket(ExtensionContentActivity.this) + "~" +Ticket.getKullaniciID(ExtensionContentActivity.this) + "~" + sel_folder_id + "~" + "1" + "~" + "1000000";
			String klasorler_response = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAltKlasorSemasiniYetkilereGoreGetir_url(),update_params);
			files_and_folders = ParseFolders(klasorler_response);
			if(files_and_folders!=null && files_and_folders.size()>0){
				Collections.sort(files_and_folders, new Comparator<File_Folder>() {
					@Override
					public int compare(File_Folder o1, File_Folder o2) {
						return o1.getAdi().compareToIgnoreCase(o2.getAdi());
					}
				});
			}
			// At the private root only subfolders are listed and the send button is left as it is.
			if(sel_folder_id.equals(ozelKlasorId))
			{
				return "";
			}else{
				// doInBackground runs on a worker thread, so the button change is posted to the UI
				// thread.
				send_button.post(new Runnable() {
					public void run() {
						enableSendButton();
					}
				});
				
				if(!getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
					String up_params_for_files = Ticket.getWholeTicket(ExtensionContentActivity.this) + "~" +Ticket.getKullaniciID(ExtensionContentActivity.this) + "~" + sel_folder_id + "~" + "True" +  "~" + "1" + "~" +"1000000";
					String klasorler_response_files = WebRequest.getInstance().makeWebServiceCall(ServiceUrls.getInstance().getAktifKlasorunDosyaListesiniGetir_url(),up_params_for_files);
					files = ParseFiles(klasorler_response_files);
					if(files!=null && files.size()>0){
						Collections.sort(files, new Comparator<File_Folder>() {
							@Override
							public int compare(File_Folder o1, File_Folder o2) {
								return o1.getAdi().compareToIgnoreCase(o2.getAdi());
							}
						});
						// Appended after the sorted folders, so the list shows folders first; if
						// folder parsing gave null, the files are dropped.
						if(files_and_folders != null && files != null && files.size() > 0)
							files_and_folders.addAll(files);
					}
				}
				return "";

			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

            ExternalMoveListAdapter exListAdapterMove = new ExternalMoveListAdapter(ExtensionContentActivity.this, files_and_folders);
            exListAdapterMove.notifyDataSetChanged();
			ListView move_listview = (ListView)findViewById(R.id.e_move_lv_id);
			move_listview.setAdapter(exListAdapterMove);
			progress_dialog.hide();
			// is_added comes from refreshUploadState; after finish() the rebind below still runs
			// on the finishing instance.
			if(is_added){
				finish();
			}
			BindListview();
			cp.DismissCircularProgress();
		}
		
	}
	
	/**
	 * Picks the largest binary unit the size reaches and formats it in the default locale with at
	 * most two decimals: 1536 gives 1.5 KB and 5242880 gives 5 MB. Values above 1 and below 1024
	 * keep the raw double, so 3 gives 3.0bytes, and anything below 1, including 0, stays 0 byte.
	 * 1024*1024*1024 is 1073741824, still inside int range.
	 */
	public String formatSizeUnits(double fileSize){
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        String calculatedFileStringSize = "0 byte";
		  if (fileSize >= 1024 * 1024 * 1024) {
			  calculatedFileStringSize = nf.format(fileSize / (1024 * 1024 * 1024)) + " GB";
		  } else if (fileSize >= 1024 * 1024) {
			  calculatedFileStringSize = nf.format(fileSize / (1024 * 1024)) + " MB";
		  } else if (fileSize >= 1024) {
			  calculatedFileStringSize = nf.format(fileSize / (1024)) + " KB";
		  } else if (fileSize > 1) {
			  calculatedFileStringSize = fileSize + "bytes";
		  } else if (fileSize == 1) {
			  calculatedFileStringSize = fileSize + " byte";
		  } 
        return calculatedFileStringSize;
    }
	
	/**
	 * The percentage is truncated, not rounded: 512 of 2048 gives 25 and 2047 of 2048 gives 99.
	 * With a total_size of 0, an upload of 0 gives NaN, cast to 0, and any other upload gives
	 * Infinity, cast to Integer.MAX_VALUE. The views are then updated on the UI thread.
	 */
	public void UpdateProgress(final double total_upload, final double total_size, final int complete, final int total){
		this.upload_progress_value = (int)((total_upload/total_size) * 100);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateUploadDetails(total_upload,complete,total,total_size);
			}
		});
		
	}

	/**
	 * At 100 percent the cancel text is greyed and disabled and a processing message appears.
	 * Below 100 the loading text is restored only while cancel is still enabled, so once disabled
	 * it stays disabled. Label example: complete 2, total 5 and 40 percent give 2/5 - 40%.
	 */
	private void updateUploadCounter(int complete,int total){
		if(upload_progress_value == 100){
			upload_message.setText(getString(R.string.file_processing_alert));
			cancel_upload.setAlpha((float) 0.2);
			cancel_upload.setEnabled(false);
		}else{
			if(!cancel_upload.isEnabled()){

			}else{
				upload_message.setText(getString(com.miralix.android.divvydrive.R.string.file_loading_alert));
				cancel_upload.setAlpha((float) 1);
				cancel_upload.setEnabled(true);
			}
		}
		pb.setProgress(upload_progress_value);
		pb_textview.setText(String.valueOf(complete)+"/"+String.valueOf(total)+" - "+upload_progress_value+"%");
	}

	public void UpdateProgress(double progress, int complete, int total){
		this.upload_progress_value = (int)progress;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateUploadCounter(complete,total);
			}
		});

	}

	/**
	 * Sets the button states from the bytes sent. Nothing sent yet means preparing, with pause and
	 * cancel disabled; any bytes sent mean loading with both enabled, overridden to processing and
	 * disabled again at 100 percent. It reads uploadListFilesNames at uploadingFilePosition and
	 * uploadStartTime, so both must be set before the first call.
	 */
	private void updateUploadDetails(double total_upload, int complete, int total, double total_size){
		if(total_upload > 0){
			upload_message.setText(getString(R.string.file_loading_alert));
			upload_cancel.setAlpha((float) 1);
			upload_cancel.setEnabled(true);
			upload_pause.setAlpha((float) 1);
			upload_pause.setEnabled(true);
		}
		if(total_upload == 0){
			upload_message.setText(getString(R.string.file_preparing_alert));
			upload_cancel.setAlpha((float) 0.2);
			upload_cancel.setEnabled(false);
			upload_pause.setAlpha((float) 0.2);
			upload_pause.setEnabled(false);
		}
		else if(upload_progress_value == 100){
			upload_message.setText(getString(R.string.file_processing_alert));
			upload_cancel.setAlpha((float) 0.2);
			upload_cancel.setEnabled(false);
			upload_pause.setAlpha((float) 0.2);
			upload_pause.setEnabled(false);
		}
		upload_message_file_name.setText(uploadListFilesNames.get(uploadingFilePosition));
		pb.setProgress(upload_progress_value);
		pb_textview.setText(String.valueOf(complete)+"/"+String.valueOf(total));

		pb_size_textview.setText(formatSizeUnits(total_upload) +"/"+formatSizeUnits((total_size / 1024)*1024));
		pb_percent_textview.setText("%"+upload_progress_value);


		Date uploadEndTime = new Date();
		// Speed is bytes sent divided by whole elapsed seconds. Under one second the long 0
		// becomes a double divisor, giving Infinity or NaN rather than an exception.
		long secondsDuration = (uploadEndTime.getTime() - uploadStartTime.getTime())/1000;
		pb_speed.setText(formatSizeUnits(total_upload/secondsDuration)+"/s");
	}
	/**
	 * The bar is set on the caller's thread; only the percentage text is posted to the UI thread.
	 */
	public void UpdateProgress(double percent){
		this.upload_progress_value = (int)percent;
		pb.setProgress(upload_progress_value);
		pb_textview.post(new Runnable() {
			@Override
			public void run() {
				updateProgressPercent();
			}
		});


	}
	
	private void updateProgressPercent(){
		pb_textview.setText(upload_progress_value+" %");
	}
	
	/**
	 * Posts refreshUploadState to the UI thread through the cancel view.
	 */
	public void UpdateState(){
		cancel_upload.post(new Runnable() {
		    public void run() {
				refreshUploadState();
		    }
		});
	}
	
	/**
	 * When res reaches 100, cancel is disabled and is_added is set, so the next listing refresh
	 * finishes the activity.
	 */
	private void refreshUploadState(){
		if(res == 100){
			cancel_upload.setAlpha((float) 0.2);
			cancel_upload.setEnabled(false);
			upload_message.setText(getString(R.string.file_processing_alert));
			is_added = true;
		}
	}

    /**
     * Builds a tilde-separated check-in string of twelve fields: the given ticket, device name,
     * user, full name, user id, file name, phone IP, folderId, the current sel_folder_id, MAC
     * address, whole ticket and the isAktarimdaMSR flag. It returns "" when Ticket is not
     * authorized, or when the stored param preference is missing or lacks either key, since the
     * fallback text is not JSON.
     */
    public String getUploadedCheckInUrl (String ticket, String folderId, String fileName, String isAktarimdaMSR) {
        if (Ticket.isAuthorized()) {
            try {
                String watchedUser = Ticket.getKullaniciAdi(this);

                SharedPreferences shrdPrefParamInfo = getSharedPreferences("myDivvyDriveParam", MODE_PRIVATE);
                String paremInfo = shrdPrefParamInfo.getString("myDivvyDriveParam", "isim bulunamadı");
                JSONObject param = new JSONObject(paremInfo);
                String kullaniciAdiSoyadi = param.getString("DasKullaniciAdiSoyadi");
                String kullaniciId = param.getString("DasKullaniciId");

                String wholeTicket = Ticket.getWholeTicket(this, false);
                String servicepath = CommonFeaturesController.getDeviceName() + "~" + watchedUser + "~" + kullaniciAdiSoyadi + "~"
                        + kullaniciId + "~" + fileName + "~" + CommonFeaturesController.getPhoneIP(this) + "~" + folderId + "~"
                        + sel_folder_id + "~" + CommonFeaturesController.getMacAddress(this) + "~" + wholeTicket + "~" + isAktarimdaMSR;
                servicepath = ticket + "~" + servicepath;

                return servicepath;
            } catch (JSONException e) {

            }
        }
        return "";

    }
	 /**
	  * On a worker thread, polls uploadManager2.is_uploading every half second until it turns
	  * false; an interrupt during sleep is swallowed and polling goes on. It then attaches a
	  * cancel handler that dismisses the manager's dialog and finishes the activity one second
	  * later. If uploading is still false after that, it cancels the manager and itself and
	  * finishes.
	  */
	 public class uploadControl extends AsyncTask<String,Void,String>{

		 @SuppressLint("WrongThread")
		 @Override
		 	protected String doInBackground(String... params) {
		 		
		 		while (uploadManager2.is_uploading) 
		 			try {
		 				Thread.sleep(500);
		 			} catch (InterruptedException e) 
		 			{}
		 		
		 		uploadManager2.upload_cancel.setOnClickListener(new View.OnClickListener() {
		 			@SuppressLint("WrongThread")
					@Override
		 			public void onClick(View v) {
		 				uploadManager2.progress_dialog.dismiss();
		 				final Handler handler = new Handler();
		 				handler.postDelayed(new Runnable() {
		 				  @Override
		 				  public void run() {
		 					finish();
		 				  }
		 				}, 1000);
		 			}
		 		});
		 		
		 		if(!uploadManager2.is_uploading){
		 			 uploadManager2.cancel(true);
		 			 cancel(true);
		 			finish();
		 			}
		 		return "";
		 	}
		 	
		 }

	/**
	 * Resets the progress texts, static counters and file lists, and shows pause instead of play.
	 * Both lists are cleared without a null check, so they must already exist.
	 */
	public void uploadListClear(){
		if(pb_speed != null)
			pb_speed.setText("");
		if(pb_percent_textview != null)
			pb_percent_textview.setText("%0");
		if(pb_size_textview != null)
			pb_size_textview.setText("");
		if(pb_textview != null)
			pb_textview.setText("1/1");
		this.uploadListTotalSize = 0.0;
		this.uploadedListTotalSize = 0.0;
		this.uploadingFilePosition = 0;
		this.uploadingFilePiecesPosition = 0;
		this.dosyaMetaDataID = "";
		this.uploadListFilesPaths.clear();
		this.uploadListFilesNames.clear();
		this.upload_pause.setVisibility(View.VISIBLE);
		this.upload_play.setVisibility(View.GONE);
	}
	/**
	 * Built once per instance. On error with code 1 in the fixed kurum_id build, it fetches the
	 * active subscription and swaps the message for a quota text by package code: one text for
	 * 25GB or 100GB, another for 500GB. In every other case processid itself is the message. On
	 * success it reloads the listing when processid is null or matches the folder shown.
	 */
	public void initUploadListener() {
		if(this.uploadListener == null){
			this.uploadListener = new UploadManager2.UploadManager2Listener(){
				@Override
				public void error(String processid, int error_code) {
					String errorText = processid;
					if (error_code == 1 && getString(R.string.kurum_id).equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")){
						clsKullaniciAbonelikBilgileri aktifAboneBilgi = null;
						try {
							// execute().get() blocks the calling thread until the task ends; any
							// failure leaves the subscription null and the text unchanged.
							aktifAboneBilgi = new KullanicininAbonelikBilgileriAktifKaydiniGetirTask(ExtensionContentActivity.this).execute().get();
						} catch (Exception e) {
						}
						if(aktifAboneBilgi != null && (aktifAboneBilgi.getKullaniciAbonelikPaketKriterKodu().equals("25GB") || aktifAboneBilgi.getKullaniciAbonelikPaketKriterKodu().equals("100GB"))){
							errorText = getString(R.string.kota_asim_100_25);
						}
						else{
							if(aktifAboneBilgi != null && aktifAboneBilgi.getKullaniciAbonelikPaketKriterKodu().equals("500GB")) {
									errorText = getString(R.string.kota_asim_500);
								}
							}
						}
					sneaker.error(getString(R.string.warning_title), errorText, false,false,false);
				}
				@Override
				public void success(String processid) {
					if (processid == null || processid.equals(sel_folder_id)){
						try{
							new Update_Extension_Files_Folders().execute();
						}catch(Exception ex){
						}
					}
				}
			};
		}
	}

      @Override
	    protected void onDestroy() { 
        	super.onDestroy();
	    }
      @Override
	    protected void onPause() { 
        	super.onPause();
			// The upload screen dialog is a singleton, so it is hidden whenever this activity
			// leaves the foreground.
			UploadScreenDialog.getInstance().hideDialog();
        } 
      @Override
	    protected void onResume() {
        	super.onResume();
        }


		/**
		 * Queues the shared content into the current folder: SEND takes one EXTRA_STREAM URI and
		 * SEND_MULTIPLE a list. Each URI is turned into a file path, using
		 * CommonFeaturesController.getPath for external storage documents. A path is kept only if
		 * it is non-null, the file has bytes and it lies outside the app's data directory. After
		 * queuing, the activity opens Giris_Sayfasi and finishes.
		 */
		public void SendFile(){

				if("android.intent.action.SEND".equals(action)){
					Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);

					String filePath = UriUtils.getPathFromUri(this,data);
					if(UriUtils.isExternalStorageDocument(data))
					{
						filePath = CommonFeaturesController.getPath(this, data);
					}
					// An unresolved URI ends the send silently and the activity stays open; the
					// same holds for an empty or app-internal file below.
					if(filePath == null) return;
					java.io.File aFile = new java.io.File(filePath);
					// File.length() also returns 0 for a missing file, so a path that does not
					// exist is skipped.
					if(aFile.length() > 0 && !isInsideAppDataDir(filePath))
					{
						UploadController uploadController = UploadController.getInstance(DivvyDriveApp.getContext());
						uploadController.addFile(filePath,sel_folder_id, UploadTargetFolderType.DUVAR);
						// When MainActivity.yuklemeDurdurulduMu is set, it is cleared and
						// UploadService's durdurulacaklar and iptalEdilecekler lists are replaced
						// with empty ones.
						if(MainActivity.yuklemeDurdurulduMu) {
							MainActivity.yuklemeDurdurulduMu = false;
							UploadService.durdurulacaklar = new ArrayList<>();
							UploadService.iptalEdilecekler= new ArrayList<>();
						}
						Intent myIntent = new Intent(ExtensionContentActivity.this,Giris_Sayfasi.class);
						startActivity(myIntent);
						CommonFeaturesController.setIsExternalIntent(false);
						finish();
					}


				}else if ("android.intent.action.SEND_MULTIPLE".equals(action) &&
						intent.hasExtra(Intent.EXTRA_STREAM)) {
					ArrayList<String> uploadListFiles = new ArrayList<>();
					final ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
					for (Uri data : imageUris){
						String filePath = UriUtils.getPathFromUri(this,data);
						if(UriUtils.isExternalStorageDocument(data))
						{
							filePath = CommonFeaturesController.getPath(this, data);
						}
						if(filePath != null){
							// The name is the part after the last slash: /a/b/photo.jpg gives
							// photo.jpg, while a path ending in / gives an empty name and is
							// skipped.
							String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
							java.io.File aFile = new java.io.File(filePath);
							if(aFile.length() > 0 && filePath != null && filePath.length() > 0 && fileName != null && fileName.length() > 0 && !isInsideAppDataDir(filePath)){
								uploadListFiles.add(filePath);
							}
						}

					}
					// Counts the received URIs rather than the kept paths, so addFileTask runs
					// whenever any URI arrived, with whatever paths survived the filter.
					int size = imageUris.size();
					if(size > 0){
						Log.i("ExtensionContent list",""+size);
						UploadController.addFileListener addFileListener = new UploadController.addFileListener() {
							@Override
							public void onFinish(ArrayList<String> uploadFailedFiles) {
								if(uploadFailedFiles.size() > 0){
									String uploadMissingFilesString = "";
									for (String item : uploadFailedFiles){
										uploadMissingFilesString += item + "\n";
									}
								}
								// Whatever failed, the activity moves on to Giris_Sayfasi and
								// finishes.
								Intent myIntent = new Intent(ExtensionContentActivity.this,Giris_Sayfasi.class);
								startActivity(myIntent);
								CommonFeaturesController.setIsExternalIntent(false);
								finish();
							}
						};
						new UploadController.addFileTask(ExtensionContentActivity.this,uploadListFiles,sel_folder_id, UploadTargetFolderType.DUVAR,addFileListener).execute();
					}

				}

	    }

		/**
		 * Compares canonical paths, so symlinks and .. segments are resolved before the check. A
		 * match is the data directory itself or anything below it, and the appended separator
		 * keeps a sibling such as app2 from matching app. An IOException counts as inside, so the
		 * file is rejected.
		 */
		private boolean isInsideAppDataDir(String filePath) {
			try {
				String dataDir = new java.io.File(getApplicationInfo().dataDir).getCanonicalPath();
				String canonicalPath = new java.io.File(filePath).getCanonicalPath();
				return canonicalPath.equals(dataDir) || canonicalPath.startsWith(dataDir + java.io.File.separator);
			} catch (java.io.IOException e) {
				return true;
			}
		}

}
