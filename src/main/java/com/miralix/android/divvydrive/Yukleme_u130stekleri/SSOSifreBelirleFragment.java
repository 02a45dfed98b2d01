/*
 * Screen for setting a first password. onCreate builds the Retrofit interface, and onCreateView
 * inflates the layout and calls init, which wires the save button. The button checks that both
 * fields are filled, that each passes isPasswordValidity, and that they match, and only then calls
 * IlkDefaSifreBelirle. That method sends the encrypted password as a JSON string. When the server
 * answers Sonuc true, it caches the login with the plain password, marks the user's password as
 * changed, calls the listener and shows a success message. Any other answer shows a
 * technical-problem error.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.miralix.android.divvydrive.Application.DivvyDriveApp;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsDivvyDriveKlasorSemaParametreleri;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsSonucBool;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.clsTicket;
import com.miralix.android.divvydrive.Ayarlar_Sayfasu131.cls.parametreIlkDefaSifreBelirle;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NewUploadManager.Service.IUploadRestInterface;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadServiceClient;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.CircularProgress;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.clsEnumsDiller;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOSifreBelirleFragment extends Fragment
{

    /**
     * Static, so every instance shares it, and each onCreate replaces it. It must be set before
     * IlkDefaSifreBelirle runs.
     */
    private static IUploadRestInterface restInterface;
    private View dialogView;

    private EditText kullaniciSifre;

    private EditText kullaniciSifre2;
    private Button button;
    private Sneaker sneaker;
    private ilkSifreBelirlemeListener ilkSifreBelirlemeListener;
    private ImageView backButton;
    /**
     * The callback is given only here. It receives sifreBelirlendiSucces(true) once the server
     * accepts the password.
     */
    public SSOSifreBelirleFragment(ilkSifreBelirlemeListener ilkSifreBelirlemeListener)
    {
        this.ilkSifreBelirlemeListener = ilkSifreBelirlemeListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        restInterface = UploadServiceClient.getClient().create(IUploadRestInterface.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        dialogView = inflater.inflate(R.layout.sso_sifre_belirle_dijitalkasa_layout, container, false);
        // Writes the page title into MainActivity's shared toolbar through a static field.
        MainActivity.toolbar_title.setText(getString(R.string.add_lock_password_keychain));

        // Created before init because the button handler and the request callbacks report through
        // it.
        sneaker = new Sneaker(getActivity());

        init(dialogView);
        return dialogView;
    }


    /**
     * Encrypts the password to Base64 and wraps it with the Turkish language flag, the folder
     * schema parameters and the current ticket. Gson serializes the wrapper into a single string
     * for the request. A progress spinner stays up until onResponse dismisses it or
     * retrofitOnFailure takes over.
     */
    public void IlkDefaSifreBelirle(String sfr)
    {
        String encryptedPassword = Functions.getInstance(getActivity()).encryptToBase64(sfr);

        parametreIlkDefaSifreBelirle obj = new parametreIlkDefaSifreBelirle();
        obj.setDil(clsEnumsDiller.TR);
        obj.setParam(new clsDivvyDriveKlasorSemaParametreleri(getActivity()));
        obj.setTicket(new clsTicket(Ticket.getWholeTicket(getContext())));
        obj.setYeniKriptoluSfr(encryptedPassword);
        CircularProgress cp = new CircularProgress(getActivity());
        cp.ShowCircularProgress();
        Gson gson = new Gson();

        restInterface.getIlkDefaSifreBelirle(gson.toJson(obj)).enqueue(new Callback<clsSonucBool>()
        {
            @Override
            public void onFailure(Call<clsSonucBool> call, Throwable t)
            {
                // On network failure, dismissing the spinner and showing the message are left to
                // retrofitOnFailure; a page that has left its activity shows no message.
                Functions.retrofitOnFailure(getActivity(),cp,sneaker,isAdded() ? getString(R.string.not_success) : null);
            }

            @Override
            public void onResponse(Call<clsSonucBool> call, final Response<clsSonucBool> response)
            {
                // Dismissed before the activity check, so the spinner closes even if the fragment
                // has already left its activity.
                cp.DismissCircularProgress();
                // getActivity() is null once the fragment is detached, and then no result is shown
                // at all.
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            // Success requires both a body and Sonuc true. Retrofit gives a null
                            // body for an unsuccessful HTTP status, so such replies fall to the
                            // error branch.
                            if (response.body() != null && response.body().Sonuc == true)
                            {
                                // The cache receives the plain password sfr, not the encrypted
                                // copy, together with the stored user name and the protocol and
                                // domain resources.
                                Ticket.setLoginCacheData(getActivity(), Ticket.getKullaniciAdi(getActivity()),
                                        sfr,getString(R.string.protocol),getString(R.string.domain));
                                DivvyDriveApp.kullaniciBilgileri.setSifreDegistirildiMi(true);
                                // The listener is told before the success message appears.
                                ilkSifreBelirlemeListener.sifreBelirlendiSucces(true);
                                sneaker.success(getString(R.string.password_created));
                            }
                            else
                                {
                                    sneaker.error(getString(R.string.technic_problem_please_try_again));
                                }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sayfa açıldığında Tasarım ile ilgli XMLdeki edittext ve butonun initliaziın yapılır.
     * Ayrıca tanımlı listenerlar tanımlanır.
     */
    public void init(View dialogView)
    {
        kullaniciSifre = ((EditText) dialogView.findViewById(R.id.KullaniciSifre));
        kullaniciSifre2 = ((EditText) dialogView.findViewById(R.id.KullaniciSifre2));
        button = ((Button) dialogView.findViewById(R.id.olustur_button));
        TextView textView2 = ((TextView) dialogView.findViewById(R.id.info_tv));
        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            textView2.setText(Html.fromHtml(getString(R.string.password_page_message), Html.FROM_HTML_MODE_COMPACT));
        }
        else
        {
            textView2.setText(Html.fromHtml(getString(R.string.password_page_message)));
        }
        button.setText(getString(R.string.save));
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //ADIM 1-> şifrelerin boşluluk kontrolu yapılır.
                if(!kullaniciSifre.getText().toString().equals("") && !kullaniciSifre2.getText().toString().equals(""))
                {
                    if(Functions.getInstance(getActivity()).isPasswordValidity(kullaniciSifre.getText().toString())
                            && Functions.getInstance(getActivity()).isPasswordValidity(kullaniciSifre2.getText().toString()))
                    {//ADIM 2-> şifrelerin geçerlilik kontrolu yapılır.
                        //ADIM 3-> diğer validityleri sağlanmış passwordlerin eşleşme kontrolui yapılır.
                        if(!kullaniciSifre.getText().toString().equals(kullaniciSifre2.getText().toString()))
                        {
                            sneaker.error(getString(R.string.mismatch_password_alert));
                        }
                        else
                            {//tüm validitationların geçilip girilen şifrelerin düzenli olduğundan emin olunduğu kısım
                                // Only the first field is sent, since both fields are known to be
                                // equal at this point.
                                IlkDefaSifreBelirle(kullaniciSifre.getText().toString());
                            }

                    }
                    else
                        {
                            // When either field fails validity, the same rules text as the info
                            // label is shown in a dialog.
                            Functions.getInstance(getActivity()).ShowAlertDialog(sneaker,
                                    getString(R.string.password_page_message));
                        }
                }
                else
                    {
                        // The emptiness test compares with "" exactly, so a field holding only
                        // spaces, such as " ", passes it and goes on to the validity check.
                        sneaker.error(getString(R.string.password_is_not_empty));
                    }

            }
        });
    }

    /**
     * Implemented by the host that opened this screen to learn when the password was created.
     */
    public interface ilkSifreBelirlemeListener
    {
        void sifreBelirlendiSucces(boolean ilkSifreBelirlemeListener);
    }

}
