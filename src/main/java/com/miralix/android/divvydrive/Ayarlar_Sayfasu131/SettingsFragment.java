/*
 * Shows the settings menu and opens the pages and dialogs behind each row. onCreateView looks up
 * the rows, and onViewCreated sets their visibility and click handlers. A tap on the package or
 * payment row turns off all four tracked rows, then turns them back on 3000 ms later. Several
 * static fields are shared with other screens. OpenKasaBilgileri sets ayarlardanHesapDegistir. The
 * package and payment handlers write tmpKasaBilgileriTitle before opening the same singleton
 * dialog.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MusteriHesaplari_Fragment;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.PaketBilgisi_Fragment;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Senkrnonizasyon.Ui.SynchronizationSettingsFragment;
import com.miralix.android.divvydrive.Utils.Animations;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingsFragment extends Fragment {

	public View settings_view;
	public JSONObject divvydrive_params = null, schema_params;
	public ArrayList<TableRow> row_list;
	private long mLastClickTime = 0;
	/**
	 * Set to false before any page or dialog from this menu opens.
	 */
	public static boolean is_back_action = false;
	/**
	 * Holds the title chosen by whichever row opened PaketBilgisi_Fragment. It is written just
	 * before the dialog is shown.
	 */
	public static String tmpKasaBilgileriTitle = "";
	/**
	 * Password_Fragment's constructor resets prev_root. OpenKasaBilgileri sets
	 * ayarlardanHesapDegistir to true, and this class never resets it.
	 */
	public static boolean prev_root = false, ayarlardanHesapDegistir;
	public RelativeLayout profile_row, sync_row, kasa_bilgileri_row, odeme_bilgileri_row,kullanim_bilgileri;
    private TextView yedekleme;
    public TableLayout t_layout;

	/**
	 * Replaces whatever is in content_frame and puts the change on the back stack under
	 * "SettingsFragment", so back returns here.
	 */
	public void OpenAccountSettingsPage() {
		is_back_action = false;
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		HesapAyarlari_Fragment hesapAyarlari_fragment = new HesapAyarlari_Fragment();
		fragmentTransaction.replace(R.id.content_frame, hesapAyarlari_fragment).addToBackStack("SettingsFragment");
		fragmentTransaction.commit();

	}

	public void OpenKasaBilgileri() {
		is_back_action = false;
		ayarlardanHesapDegistir = true;
		// PaketBilgisi_Fragment is a shared instance, so it is shown only when it is not already
		// added. A second tap while it is open does nothing.
		if(!PaketBilgisi_Fragment.getInstance().isAdded()){
			PaketBilgisi_Fragment.getInstance().show(getActivity().getSupportFragmentManager(), "");
		}
	}

    public void OpenSyncPage() {
        // Builds a new dialog on every call, with no isAdded check, under the tag "LockPassword".
        new SynchronizationSettingsFragment().show(getActivity().getSupportFragmentManager(), "LockPassword");
    }

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so row_list and the schema object are
		// not rebuilt on rotation.
		setRetainInstance(true);
		row_list = new ArrayList<>();
		divvydrive_params = CommonFeaturesController.getSchema_param();
		CommonFeaturesController.setIsExternalIntent(false);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Empties the options menu so no toolbar items appear on this screen.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
		settings_view = i.inflate(R.layout.settings_layout, null);
		profile_row = (RelativeLayout) settings_view
				.findViewById(R.id.profile_row);
		sync_row = (RelativeLayout) settings_view.findViewById(R.id.sync_row);
		kasa_bilgileri_row = (RelativeLayout) settings_view.findViewById(R.id.kasa_bilgileri_row);
		odeme_bilgileri_row = (RelativeLayout) settings_view.findViewById(R.id.odeme_bilgileri_row);
		yedekleme = (TextView) settings_view.findViewById(R.id.yedekleme);
		kullanim_bilgileri = (RelativeLayout) settings_view.findViewById(R.id.kullanim_bilgileri);
		settings_view.startAnimation(Animations.getInstance(
				getActivity()).getPrevPage());
		return settings_view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the reference to the destroyed view. A retained instance would otherwise keep the
		// old view alive.
		settings_view = null;
	}


	@Override
	public void onResume() {
		super.onResume();
		AppConnectController.getInstance().viewStarted(getActivity(), "SettingsFragment");
		MainActivity.setToolbar(getString(R.string.menu_settings));
		MainActivity.fab.hide();
	}

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "SettingsFragment");
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		profile_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenAccountSettingsPage();
			}
		});

		sync_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenSyncPage();
			}
		});

		// Picks the branding by comparing the application_name string resource.
		if(getString(R.string.application_name).equals("Dijital Kasa")) {
			yedekleme.setText(getString(R.string.yukleme_ayarlari));
			kasa_bilgileri_row.setVisibility(View.VISIBLE);
			kullanim_bilgileri.setVisibility(View.GONE);
			odeme_bilgileri_row.setVisibility(View.VISIBLE);
		}

		// Runs after the branding block, so it wins. If paketHesapApiLoginiAktifMi is false, the
		// payment row ends up hidden even under "Dijital Kasa", while the package row stays
		// visible.
		if (!MainActivity.paketHesapApiLoginiAktifMi) {
			kasa_bilgileri_row.setVisibility(View.VISIBLE);
			odeme_bilgileri_row.setVisibility(View.GONE);
		}

        kullanim_bilgileri.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openKullanimBilgileriDialog();
			}
		});

		kasa_bilgileri_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Turns off every row this method tracks for 3000 ms to block repeat taps. The
				// usage row is not included and stays tappable.
				setRowClickable(false);
				tmpKasaBilgileriTitle = getString(R.string.package_select_title);
				OpenKasaBilgileri();
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setRowClickable(true);
					}
				}, 3000);
			}
		});

		odeme_bilgileri_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setRowClickable(false);
				// When paketHesapSecimiAktifMi is true, builds MusteriHesaplari_Fragment with the
				// activity. Otherwise it opens the shared package dialog with the payment title.
				if (MainActivity.paketHesapSecimiAktifMi) {
					new MusteriHesaplari_Fragment(getActivity());
				} else {
					tmpKasaBilgileriTitle = getString(R.string.payment_information);
					OpenKasaBilgileri();
				}
				new android.os.Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setRowClickable(true);
					}
				}, 3000);
			}
		});

	}

	public void openKullanimBilgileriDialog() {
		if(!KullanimBilgileriFragment.getInstance().isAdded()){
			KullanimBilgileriFragment.getInstance().show(getActivity().getSupportFragmentManager(), "KullanimBilgileri");
		}
	}

	/**
	 * Covers only four rows. kullanim_bilgileri is not switched.
	 */
	public void setRowClickable(boolean isClickable) {
		profile_row.setClickable(isClickable);
		kasa_bilgileri_row.setClickable(isClickable);
		odeme_bilgileri_row.setClickable(isClickable);
		sync_row.setClickable(isClickable);
	}

}
