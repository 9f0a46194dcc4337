package com.example.capermint_android.preboo.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.capermint_android.preboo.model.Request;
import com.redwalltechnologies.MyPreBOO.R;

/**
 * Base fragment for screens that show a blocking progress dialog; implementing Request gives it
 * the extra key constants without qualification.
 */
public class LoadingFragment extends Fragment implements Request {

    private SweetAlertDialog sweetAlertDialog;


    private ProgressDialog progressDialog;




    /**
     * this method will hide all the dialogs which are showing currently on the screen
     */
    public void hideDialogs() {
        // dismiss() releases each dialog's window; showProgressDialog builds a new one each time.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public void applyFadeTransition() {
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }


    /**
     * Each call builds a new dialog and overwrites the field, so hideDialogs only reaches the most
     * recent one.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressBarTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // With cancel and outside-touch disabled, only hideDialogs removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

}
