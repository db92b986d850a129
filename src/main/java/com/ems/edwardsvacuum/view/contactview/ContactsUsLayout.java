/*
 * Shows a contact form, lets the user pick a country from a list, checks the fields and posts them
 * as JSON to a contact endpoint. initView inflates the form, wires the button and the country
 * field to onClick, and builds the sorted countries array from the newline-separated list in
 * App.bookingExtra. Tapping the button runs validateContact, turns the Contact into JSON with Gson
 * and, when online, starts a Poster. The Poster's callbacks, onSuccess and onHttpError, dismiss
 * the shared progressDialog. A status of OK shows the success dialog and clears the form, while
 * lastSelectedItem and getSelectedItem tie the picker dialog to the text in txtSelectCountry.
 */
package com.ems.edwardsvacuum.view.contactview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dg.libs.rest.callbacks.HttpCallback;
import com.dg.libs.rest.client.BaseRestClient;
import com.dg.libs.rest.domain.ResponseStatus;
import com.ems.edwardsvacuum.App;
import com.ems.edwardsvacuum.R;
import com.ems.edwardsvacuum.httprequest.Poster;
import com.ems.edwardsvacuum.jsonparser.StatusParser;
import com.ems.edwardsvacuum.model.BookingExtra;
import com.ems.edwardsvacuum.model.Contact;
import com.ems.edwardsvacuum.utils.CheckInternetConnection;
import com.ems.edwardsvacuum.utils.DataService;
import com.ems.edwardsvacuum.utils.FontServices;
import com.ems.template.stackview.PageView;
import com.ems.template.validation.EmailVerifier;
import com.ems.template.validation.RequiredVerifier;
import com.google.gson.Gson;
import com.sydabex.database.BaseModel;
import com.sydabex.utility.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The {@code ContactsUsLayout} extends from {@code LinearLayout} and used for
 * showing the contact form to users and sending users information to server.
 * 
 */
@SuppressLint("NewApi")
public class ContactsUsLayout extends LinearLayout implements View.OnClickListener, HttpCallback<BaseModel> {
                                                                                                           
    /** The expression. */
    private String   emailExpression = "^((?:(?:(?:\\w[\\.\\-\\+]?)*)\\w)+)\\@((?:(?:(?:\\w[\\.\\-\\+]?){0,62})\\w)+)\\.(\\w{2,6})$";

    /** The btn contact us. */
    private Button   btnContactUs;

    /** The parent page view. */
    private PageView parent;

    /** The toast. */
    private Toast    toast;

    /** The txt email. */
    private EditText txtEmail, txtName, txtPhone, txtCompanyName, txtComment;

    /** The items. */
    private String[] countries, items;

    /** The dialog1. */
    private Dialog   dialog1;

    /** The poster. */
    private Poster   poster;

    /** The progress dialog. */
    private ProgressDialog progressDialog;

    /**
     * Taken from App.bookingExtra in initView, where only its countries data is read.
     */
    private BookingExtra   bookingExtra;

    /**
     * Working copy of the split country names, sorted before being copied into countries; it stays
     * null when there are no names.
     */
    private ArrayList<String> countryNames;

    /** The txt title. */
    private TextView       txtTitle, txtSelectCountry;

    /** The context. */
    private Context        context;

    /** The font services. */
    FontServices           fontServices;

    /**
     * Instantiates a new contact layout.
     * 
     * @param context the context
     */
    public ContactsUsLayout(Context context) {
        // The context field is set before initView in all three constructors, because the alerts
        // and the country picker read that field rather than getContext().
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Instantiates a new contact layout.
     * 
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public ContactsUsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initView();
    }

    /**
     * Instantiates a new contact layout.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public ContactsUsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initView();
    }

    /**
     * Inits the layout.
     */
    private void initView() {
        // Inflating with this view as root attaches the form's children to this layout, so the
        // findViewById calls below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_contact_us_form, this);

        // fontServices comes from App and must already be set there, since setTypeface is called
        // on it a few lines below.
        fontServices = App.fontServices;
        txtSelectCountry = (TextView) findViewById(R.id.txtCountry);
        txtName = (EditText) findViewById(R.id.contact_us_txt_name);
        txtPhone = (EditText) findViewById(R.id.contact_us_txt_phone);
        // txtCompanyName is bound to the view with id contact_us_txt_email_address, and this is
        // the field whose text is sent as companyName.
        txtCompanyName = (EditText) findViewById(R.id.contact_us_txt_email_address);
        txtComment = (EditText) findViewById(R.id.contact_us_txt_comment);
        txtEmail = (EditText) findViewById(R.id.contact_us_txt_email);
        btnContactUs = (Button) findViewById(R.id.contact_us_btn_contact_now);

        fontServices.setTypeface(btnContactUs);

        btnContactUs.setOnClickListener(this);
        // Both listeners go to onClick, which tells the two views apart by id.
        txtSelectCountry.setOnClickListener(this);

        txtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done, Search or a hardware Enter key-down hides the keyboard and reports the
                // action as handled; any other action returns false so the default editor
                // behaviour still runs. The null check is needed because soft-keyboard actions can
                // arrive with no KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    DataService.hideKeyboard(getContext());
                    handled = true;
                }
                return handled;
            }
        });
        bookingExtra = App.bookingExtra;

        if (bookingExtra != null) {
            // The country list is one string with entries separated by CRLF, so the text Chile,
            // CRLF, Angola splits into the two entries Chile and Angola.
            items = bookingExtra.countries.data.split("\r\n");
        }

        // Without booking extras, items stays null and countries stays null, so the country picker
        // falls back to the toast in loadServiceData.
        if (items != null && items.length > 0) {

            countryNames = new ArrayList<String>();

            for (String country : items) {
                countryNames.add(country);
            }

            // sort by first letter only
            Collections.sort(countryNames, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    // Only the first characters are compared, ignoring case, so Angola and Albania
                    // compare equal. Collections.sort is stable, so such ties keep their order
                    // from the source string. Given Chile, angola, Brazil the result is angola,
                    // Brazil, Chile.
                    return String.valueOf(lhs.charAt(0)).compareToIgnoreCase(String.valueOf(rhs.charAt(0)));
                }
            });

            // The names are copied into a plain array because setSingleChoiceItems in
            // loadServiceData takes an array of items.
            countries = new String[countryNames.size()];

            for (int i = 0; i < countryNames.size(); i++) {
                countries[i] = countryNames.get(i);
            }
        }

    }

    /** The last selected item. */
    private int    lastSelectedItem = -1;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // The country field opens the picker and the button submits; any other id is ignored.
        switch (view.getId()) {
            case R.id.txtCountry:
                loadServiceData();
                break;
            case R.id.contact_us_btn_contact_now:
                Gson gson = new Gson();

                // A null result means validateContact has already shown an alert and focused a
                // field, so nothing is sent.
                Contact contact = validateContact();

                if (contact != null) {
                    String data = gson.toJson(contact);

                    if (checkInternet()) {

                        // The progress dialog is kept in a field so that onSuccess or onHttpError
                        // can dismiss it when the request ends.
                        progressDialog = DialogUtils.showProgress(getContext(), "Please wait...");

                        // This view is passed as the callback, so the response comes back through
                        // onSuccess or onHttpError; StatusParser yields the BaseModel whose status
                        // is checked there.
                        poster = new Poster(getContext(), BaseRestClient.RequestMethod.POST, new StatusParser(), this,
                                "https://contact.example/api/75/contact");
                        // The whole Contact travels as one parameter, named data, that holds its
                        // JSON text.
                        poster.addParam("data", data);
                        poster.executeAsync();

                    } else {
                        DialogUtils.showAlertDialog(context,
                                getResources().getString(R.string.app_name),
                                "The contact form has failed. Please check your internet connection and try again.");
                    }
                }
                break;
        }

    }

    /**
     * Check internet.
     * 
     * @return true, if successful
     */
    public boolean checkInternet() {

        // Connectivity is checked afresh on each submit through a new CheckInternetConnection.
        CheckInternetConnection isConnect = new CheckInternetConnection(getContext());

        return isConnect.CheckInternet();
    }

    /**
     * Validate contact.
     * 
     * @return the contact
     */
    public Contact validateContact() {
        Contact contact = new Contact();

        // Values are trimmed before they go into the Contact, so leading and trailing spaces are
        // never sent.
        String name = txtName.getText().toString().trim();
        String phone = txtPhone.getText().toString().trim();
        String email = txtEmail.getText().toString().trim();
        String companyName = txtCompanyName.getText().toString().trim();
        String comment = txtComment.getText().toString().trim();
        String country = txtSelectCountry.getText().toString().trim();

        ArrayList<RequiredVerifier> verifiers = new ArrayList<RequiredVerifier>();

        // The verifiers run in list order, which sets the field that gets focus first: name,
        // company, phone, email, country, comment. The email field uses an EmailVerifier, so it
        // can report a bad format as well as an empty value.
        verifiers.add(new RequiredVerifier(txtName, "name"));
        verifiers.add(new RequiredVerifier(txtCompanyName, "name"));
        verifiers.add(new RequiredVerifier(txtPhone, "name"));
        verifiers.add(new EmailVerifier(txtEmail, "name"));
        verifiers.add(new RequiredVerifier(txtSelectCountry, "name"));
        verifiers.add(new RequiredVerifier(txtComment, "name"));

        int errorCode;
        RequiredVerifier verifier;
        boolean check = true;

        // The loop stops at the first error code of 0 or 3, shows a single alert and clears check;
        // a failing verifier with any other code is passed over and the next one is tried.
        for (int i = 0; i < verifiers.size(); i++) {

            verifier = verifiers.get(i);
            if (verifier.verify()) {
                continue;
            } else {
                errorCode = verifier.getErrorCode();
                // empty field
                if (errorCode == 0) {
                    DialogUtils.showAlertDialog(
                            context,
                            getResources().getString(R.string.app_name),
                            "Please fill in all the fields.");

                    // Focus moves to the failing field so the user lands on the value that needs
                    // changing.
                    verifier.getField().requestFocus();

                    check = false;

                    break;
                }
                // invalid email
                if (errorCode == 3) {
                    DialogUtils.showAlertDialog(
                            context,
                            getResources().getString(R.string.app_name),
                            "Please check the email address is in the correct format.");
                    verifier.getField().requestFocus();

                    check = false;
                    break;
                }
            }
        }

        // A filled Contact is built only when no verifier stopped the loop; null tells onClick not
        // to send.
        if (check) {
            contact = new Contact(name, companyName, phone, email, country, comment);

        } else {
            contact = null;
        }

        return contact;
    }

    /**
     * Clear form.
     */
    public void clearForm() {
        // Clearing the country text also makes getSelectedItem return -1, so the picker next opens
        // with no country checked.
        txtName.setText("");
        txtPhone.setText("");
        txtEmail.setText("");
        txtCompanyName.setText("");
        txtSelectCountry.setText("");
        txtComment.setText("");

    }

    /**
     * Show success dialog.
     */
    private void showDialog() {

        // The success dialog is kept in dialog1 so that the close button's listener can dismiss
        // it.
        dialog1 = new Dialog(getContext(), R.style.FullHeightDialog);
        dialog1.setContentView(R.layout.layout_dialog_success);
        final Window window = dialog1.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        // The window has a transparent background and is anchored to the top of the screen.
        window.getAttributes().gravity = Gravity.TOP;

        TextView txtTitle = (TextView) dialog1.findViewById(R.id.tv_title_feedback_success);
        fontServices.setTypeface(txtTitle);

        ImageView btnClose = (ImageView) dialog1.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the form again, though onSuccess already cleared it right after
                // showing this dialog.
                clearForm();
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    @Override
    public void onSuccess(BaseModel responseData) {
        // The progress dialog is dismissed first on each response, whatever its outcome.
        progressDialog.dismiss();

        // Success needs a non-null model whose status equals OK in any case, such as ok or Ok. A
        // null model or any other status shows the error toast and keeps what the user typed.
        if (responseData != null && responseData.status != null && responseData.status.equalsIgnoreCase("OK")) {
            showDialog();
            clearForm();

        } else {
            com.sydabex.log.Toast.makeToast(
                    context,
                    "There was an error while processing your request.");
        }
    }

    @Override
    public void onHttpError(ResponseStatus httpResponse) {
        // On an HTTP error the form keeps its contents so the user can try again.
        progressDialog.dismiss();
        DialogUtils.showAlertDialog(
                context,
                getResources().getString(R.string.app_name),
                "The server is unreachable. Please check your internet connection.");
    }

    /**
     * Show toast.
     * 
     * @param message the message
     */
    private void showToast(String message) {

        // One Toast is reused, so repeated calls replace its text instead of queuing new toasts.
        if (toast == null) {
            toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    private void showDialogMessage(String message) {
        // Builds a title-less dialog with a transparent background that shows the message, and its
        // close button dismisses it.
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        dialog.setContentView(R.layout.layout_dialog_push);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtText);
        txtTitle.setText(message);

        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void loadServiceData() {

        // The picker opens only when initView built a non-empty countries array; otherwise a toast
        // is shown.
        if (countries != null && countries.length > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Country Chooser");

            // The current text is matched back to its index so the dialog opens with that country
            // checked; -1 leaves none checked.
            lastSelectedItem = getSelectedItem(txtSelectCountry.getText().toString());

            builder.setSingleChoiceItems(countries, lastSelectedItem,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Picking a country writes it into the field and closes the dialog at
                            // once, with no confirm button.
                            txtSelectCountry.setText(countries[which]);
                            lastSelectedItem = which;
                            dialog.dismiss();
                        }
                    });
            builder.show();

        } else {
            showToast("There are no more products provided.");
        }
    }

    /**
     * Linear search for an exact, case-sensitive match of the field text in countries. With
     * Angola, Chile and the text Chile it returns 1; with empty text or no countries it returns
     * -1.
     */
    private int getSelectedItem(CharSequence charSequence) {

        if (countries != null) {
            for (int i = 0; i < countries.length; i++) {
                if (countries[i].equals(charSequence)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
