/*
 * Asks the user to sign in through the IsBankasi login flow and, if they agree, opens the shared
 * IsBankasiLoginController dialog. Three constructors show a non-cancelable warning dialog whose
 * positive button calls openApi, while the two-argument constructor skips the dialog and calls
 * openApi at once. A null message falls back to the you_must_login_with_isbankasi_content string.
 * The listener, when given, is passed to the controller and receives onCancel if the user
 * declines.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.miralix.android.divvydrive.IsBankasi.IsBankasiApi.IsBankasiLoginController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;

public class IsBankasiIleGirisYapmalisiniz
{
    private String messageContent = "";
    private Activity activity;
    private FragmentActivity context;
    private IsBankasiLoginController.IsBankasiLoginListener listener;

    public IsBankasiIleGirisYapmalisiniz(Activity activity, String messageContent, IsBankasiLoginController.IsBankasiLoginListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        // The activity must be a FragmentActivity, because openApi needs its support
        // FragmentManager; otherwise this cast throws ClassCastException.
        this.context = (FragmentActivity) activity;

        if (messageContent != null)
            this.messageContent = messageContent;
        else
            this.messageContent = activity.getString(R.string.you_must_login_with_isbankasi_content);

        // The default buttons are cancel as the negative button and continue as the positive one,
        // and the five-argument constructor lets the caller choose both labels.
        isBankasiIleLogin(activity.getString(R.string.alert_cancel), activity.getString(R.string.continue_title));
    }

    public IsBankasiIleGirisYapmalisiniz(Activity activity, IsBankasiLoginController.IsBankasiLoginListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.context = (FragmentActivity) activity;

        // No dialog is shown here, so messageContent stays empty and is never read.
        openApi();
    }

    /**
     * This constructor leaves listener null, so pressing cancel only dismisses the dialog.
     */
    public IsBankasiIleGirisYapmalisiniz(Activity activity, String messageContent)
    {
        this.activity = activity;
        this.context = (FragmentActivity) activity;

        if (messageContent != null)
            this.messageContent = messageContent;
        else
            this.messageContent = activity.getString(R.string.you_must_login_with_isbankasi_content);

        isBankasiIleLogin(activity.getString(R.string.alert_cancel), activity.getString(R.string.continue_title));
    }

    public IsBankasiIleGirisYapmalisiniz(Activity activity, String messageContent, String negative, String positive, IsBankasiLoginController.IsBankasiLoginListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.context = (FragmentActivity) activity;

        if (messageContent != null)
            this.messageContent = messageContent;
        else
            this.messageContent = activity.getString(R.string.you_must_login_with_isbankasi_content);

        isBankasiIleLogin(negative, positive);
    }

    public void isBankasiIleLogin(String negative, String positive)
    {
        // Functions.alertDialog takes the positive label before the negative one, which is the
        // reverse of this method's own parameter order.
        Functions.alertDialog(activity,
                activity.getString(R.string.warning_title),//title
                messageContent, //msg
                positive, //positive
                negative, //negative
                false, //cancelable
                new Functions.AlertDialogListener()
                {
                    @Override
                    public void negativeListener(Dialog dialog)
                    {
                        dialog.dismiss();
                        if (listener != null)
                            listener.onCancel();
                    }

                    @Override
                    public void positiveListener(Dialog dialog)
                    {
                        // openApi runs before dismiss, so the login controller is shown while the
                        // warning dialog is still up.
                        openApi();
                        dialog.dismiss();
                    }
                });
    }

    public void openApi()
    {
        // deleteInstance is called before each getInstance below, and isAdded keeps a controller
        // that is already attached from being shown again; "paket" serves both as the controller
        // parameter and as the fragment tag.
        IsBankasiLoginController.getInstance().deleteInstance();
        if (!IsBankasiLoginController.getInstance().isAdded())
        {
            IsBankasiLoginController.getInstance().setParameter(activity, "paket", listener);
            IsBankasiLoginController.getInstance().show(context.getSupportFragmentManager(), "paket");
        }
    }

}
