package com.valrito.bakerbusinesslite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * How to play screen. Its close button finishes it, so the screen under it comes back.
 */
public class howtoplay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.howtoplay);

		Button close = (Button)findViewById(R.id.closeButton);
		close.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				howtoplay.this.finish();
			}
		});
	}
}
