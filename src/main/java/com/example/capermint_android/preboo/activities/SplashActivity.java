/*
 * Shows the splash layout, stores the launching intent's type extra, and moves on through
 * routeToHome, either at once or after a delay depending on whether a unique id is stored. It also
 * computes the app's signing key hash and writes it to the log. onDestroy drops any routing still
 * waiting on the handler.
 */
package com.example.capermint_android.preboo.activities;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.example.capermint_android.preboo.PreBooApp;
import com.example.capermint_android.preboo.utils.StringUtils;
import com.redwalltechnologies.MyPreBOO.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Splash Activity Class
 * 
 */
public class SplashActivity extends PreBooBaseActivity {

	// Holds the delayed routing, so that leaving the splash cancels it.
	private final Handler handler = new Handler();

	// Key Hash
	public static String getKeyHash(final Activity context) {

		// Returns null when no signature gets hashed, for example if the package lookup throws;
		// with several signatures each hash overwrites the one before, so the last one is
		// returned.
		String keyHash = null;

		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(
							context.getApplicationContext().getPackageName(),
							PackageManager.GET_SIGNATURES);
			Log.e("Package Name=", context.getApplicationContext()
					.getPackageName());

			for (Signature signature : info.signatures) {
				// SHA is the standard Java name for SHA-1, so each digest is 20 bytes before
				// Base64 encoding.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT appends a line break to the encoded text.
				keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("Key Hash=", keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("No such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}

		return keyHash;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh);
		activity = this;
		type = getIntent().getStringExtra("type");
		// With a stored unique id the splash is skipped at once. Otherwise routing waits 3000 ms,
		// three seconds.
		if(StringUtils.hasValue(PreBooApp.getUniqueId())){
			routeToHome();
		}
		else {
  		handler.postDelayed(new Runnable() {

  			@Override
  			public void run() {
				
  				routeToHome();
  			}
  		}, 3000);
		}
		
		getKeyHash(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
	}



}
