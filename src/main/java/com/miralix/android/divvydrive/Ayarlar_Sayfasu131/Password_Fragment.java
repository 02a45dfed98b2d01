/*
 * Runs the change-password screen inside the settings flow. onCreateView inflates the form and
 * wires the apply and cancel buttons. Apply first hides the keyboard, then calls ChangePassword.
 * ChangePassword checks the three fields against each other and against the password stored in
 * Ticket. Only when every check passes does it start CallChangePasswordService. That task posts a
 * "~"-joined request in the background. On a "true" reply it saves the new password to shared
 * preferences, shows a success message and empties the fields.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.NetworkStateReceiver;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Sneaker;
import com.miralix.android.divvydrive.Ticket;
import com.miralix.android.divvydrive.Utils.Animations;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.WebRequest;

public class Password_Fragment extends Fragment {
	private EditText repeated_new_pass_et;
	private EditText new_pass_et;
	private EditText current_pass_et;
	private TextView info_tv;
	private ScrollView scrollView;

	/**
	 * Shows the success message after the request. ChangePassword builds its own Sneaker for
	 * validation alerts.
	 */
	private Sneaker sneaker;
	
	/**
	 * Clears the static flag in SettingsFragment as soon as this screen is created.
	 */
	public Password_Fragment() {
		SettingsFragment.prev_root = false;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		CommonFeaturesController.HideTopMenuItems(menu);
		inflater.inflate(R.menu.actionbarfordefault, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
		// Inflates with a null parent, so layout parameters on the layout's root element are not
		// applied.
		View view = i.inflate(R.layout.change_password_layout, null);
		MainActivity.toolbar_title.setText(getString(R.string.profile_change_password));
		sneaker = new Sneaker(getActivity());
		// Returns false so the ScrollView still handles the touch and scrolls; hiding the keyboard
		// is only a side effect of the touch.
		view.findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Functions.getInstance(getActivity()).HideKeyboard();
				return false;
			}
		});

		current_pass_et = (EditText) view.findViewById(R.id.available_password_id);
		new_pass_et = (EditText) view.findViewById(R.id.new_password_id);
		repeated_new_pass_et = (EditText) view
				.findViewById(R.id.new_repeat_password_id);
		info_tv = (TextView) view.findViewById(R.id.info_tv);

		Button apply_button = (Button) view.findViewById(R.id.apply_changes_id);
		RelativeLayout cancel_button = (RelativeLayout) view
				.findViewById(R.id.cancel_changes_id);

		// On API 24 and up, uses the fromHtml overload that takes mode flags. Older devices only
		// have the single-argument form.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			info_tv.setText(Html.fromHtml(getString(R.string.password_page_message), Html.FROM_HTML_MODE_COMPACT));
		} else {
			info_tv.setText(Html.fromHtml(getString(R.string.password_page_message)));
		}

		apply_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close softKeyBoard
				CloseSoftKeyboard();
				// Uses the inflated view captured from onCreateView; ChangePassword itself does
				// not read this argument.
				ChangePassword(view);
			}

		});

		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clear EditTexts
				ClearEditTexts();

				// Close softKeyBoard
				CloseSoftKeyboard();

			}
		});
		
		view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());
		// Disable Back
        view.setOnKeyListener( new View.OnKeyListener() {
        	@Override
        	public boolean onKey(View v, int keyCode, KeyEvent event) {
        		if (keyCode == KeyEvent.KEYCODE_BACK) {
        			return true;
        		}
        		return false;
        	}
        });
		return view;
	}

	/**
	 * Gets the focused view from the static activity on NetworkStateReceiver, not from
	 * getActivity(). When nothing has focus there is no window token, so it does nothing.
	 */
	public void CloseSoftKeyboard() {
		View view = NetworkStateReceiver.activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) NetworkStateReceiver.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void ClearEditTexts() {
		current_pass_et.setText("");
		new_pass_et.setText("");
		repeated_new_pass_et.setText("");
	}

	/**
	 * Checks run in a fixed order, and only the first failure is shown. Example: the current field
	 * holds "abc", the stored password is "abd", and the two new fields differ. The user sees only
	 * wrong_password_alert. The request starts only after all four checks pass.
	 */
	public void ChangePassword(View view) {

		Sneaker customSneaker = new Sneaker(getActivity());
		String user_name, o_sfrpw, new_pw, new_pw_repeat, login_ticket;

		user_name = Ticket.getKullaniciAdi(getActivity());
		o_sfrpw = Ticket.getPwd(getActivity());
		login_ticket = Ticket.getWholeTicket(getActivity());
		String _current_pw = String.valueOf(current_pass_et.getText());
		String _new_pw = String.valueOf(new_pass_et.getText());
		String _new_pw_repeat = String.valueOf(repeated_new_pass_et.getText());

		if (_current_pw.length() == 0 || _new_pw.length() == 0
				|| _new_pw_repeat.length() == 0) {
			Functions.getInstance(getActivity()).ShowAlertDialog(customSneaker, getString(R.string.empty_fields_error));
		} else if (!_current_pw.equals(o_sfrpw)) {
			Functions.getInstance(getActivity()).ShowAlertDialog(customSneaker, getString(R.string.wrong_password_alert));
		} else if (!_new_pw.equals(_new_pw_repeat)) {
			Functions.getInstance(getActivity()).ShowAlertDialog(customSneaker, getString(R.string.mismatch_password_alert));
		} else if (!Functions.getInstance(getActivity()).isPasswordValidity(_new_pw) || !Functions.getInstance(getActivity()).isPasswordValidity(_new_pw_repeat)){
			Functions.getInstance(getActivity()).ShowAlertDialog(customSneaker, getString(R.string.password_page_message_sneaker));
		} else
			try {
				// Runs the web call on the AsyncTask's background thread; execute() is called here
				// on the UI thread.
				new CallChangePasswordService(ServiceUrls
						.getInstance().getSifreDegistir_url(), _current_pw,
						_new_pw, user_name, login_ticket).execute();
			} catch (Exception e) {
				// Logs any exception thrown while creating or starting the task, then drops it;
				// the user sees no alert.
				Log.i("", e.toString());
			}

	}


	/**
	 * Carries the request values from the constructor to doInBackground. It sets the response
	 * field there and reads it in onPostExecute on the UI thread.
	 */
	private class CallChangePasswordService extends
			AsyncTask<String, Void, String> {
		String response = "";
		String service_url = "", o_sfrpw = "", n_sfrpw = "", user_name = "",
				login_ticket = "";

		public CallChangePasswordService(String service_url, String o_sfrpw,
				String n_sfrpw, String user_name, String login_ticket) {
			this.service_url = service_url;
			this.o_sfrpw = o_sfrpw;
			this.n_sfrpw = n_sfrpw;
			this.user_name = user_name;
			this.login_ticket = login_ticket;
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds the body as ticket~user~old~new~schema. Example: "T~ali~old1~new2~" followed
			// by the schema object's toString(). Values are joined as they are, so a "~" inside a
			// password appears in the body unescaped.
			String request_params = login_ticket + "~" + user_name + "~"
					+ o_sfrpw + "~" + n_sfrpw + "~"
                    + CommonFeaturesController.getSchema_param();
			response = WebRequest.getInstance().makeWebServiceCall(
					service_url, request_params);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the exact text "true" counts as success. Any other reply leaves the fields and
			// the cached password as they were and shows no message.
			if (response.equals("true")) {
				// Overwrites the cached "SFRPW" entry in the private "user_login_cache"
				// preferences. commit() writes to disk synchronously on the UI thread.
				SharedPreferences settings = getActivity().getSharedPreferences(
						"user_login_cache", Context.MODE_PRIVATE);

				SharedPreferences.Editor editor = settings.edit();
				editor.putString("SFRPW", n_sfrpw);
				editor.commit();

				sneaker.success(getString(R.string.change_password_success));

				// edittextleri clearle
				current_pass_et.setText("");
				new_pass_et.setText("");
				repeated_new_pass_et.setText("");
			}
		}
	}

    /**
     * Reports the screen to AppConnectController and hides the shared floating action button.
     * onPause sends the matching stop call.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppConnectController.getInstance().viewStarted(getActivity(), "Password_Fragment");
        MainActivity.fab.hide();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConnectController.getInstance().viewStopped(getActivity(), "Password_Fragment");
    }

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}
}
