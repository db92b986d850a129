/*
 * A dialog that touches outside cannot cancel, showing a fixed connection error message with
 * Continue and Cancel buttons. Each button dismisses the dialog and then calls the matching method
 * of the OnRetryButtonClick given to the constructor.
 */
package com.ems.edwardsvacuum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ems.edwardsvacuum.R;

public class RetryDownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * Must not be null, since onClick calls it without checking.
     */
    private OnRetryButtonClick onRetryButtonClick;

    public RetryDownloadDialog(Context context, OnRetryButtonClick onRetryButtonClick) {
        super(context, R.style.FullHeightDialog);
        setContentView(R.layout.layout_retry_download_dialog);
        this.onRetryButtonClick = onRetryButtonClick;
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        Button btnOk = (Button) this.findViewById(R.id.btnContinue);
        btnOk.setOnClickListener(this);
        Button btnCancel = (Button) this.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        TextView textErrMsg = (TextView)this.findViewById(R.id.text_error_message);
        // The message is fixed text, set once when the dialog is built.
        textErrMsg.setText("The server is unreachable. Please check your internet connection.");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored and the dialog stays open.
        if (v.getId() == R.id.btnContinue) {
            this.dismiss();
            onRetryButtonClick.onClickButtonOK();
        } else if (v.getId() == R.id.btnCancel) {
            this.dismiss();
            onRetryButtonClick.onClickButtonCancel();
        }

    }

    /**
     * The caller's reaction to the two buttons; the OK method is the one called for the
     * btnContinue button.
     */
    public interface OnRetryButtonClick {
        public void onClickButtonOK();

        public void onClickButtonCancel();

        String getTextErrorMessage();
    }


}
