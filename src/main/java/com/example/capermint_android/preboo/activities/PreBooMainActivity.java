/*
 * Shows the role choice screen: after the layout is bound, a tap on the teacher button calls
 * openLogin with true and a tap on the parent button calls it with false.
 */
package com.example.capermint_android.preboo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.redwalltechnologies.MyPreBOO.R;

public class PreBooMainActivity extends PreBooBaseActivity {
  @Bind(R.id.iv_logo)
  ImageView       ivLogo;
  @Bind(R.id.btn_teacher)
  Button          btnTeacher;
  @Bind(R.id.btn_parent)
  Button          btnParent;
  @Bind(R.id.ll_pre_boo_main)
  LinearLayout    llPreBooMain;

  @OnClick({ R.id.btn_teacher, R.id.btn_parent })
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.btn_teacher:
      openLogin(true);
      break;
    case R.id.btn_parent:
      openLogin(false);
      break;

    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pre_boo_main);
    // Must follow setContentView so the bound views, and the click wiring for both buttons, can be
    // found.
    ButterKnife.bind(this);
  }
}
