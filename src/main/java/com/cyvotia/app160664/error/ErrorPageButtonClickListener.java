package com.cyvotia.app160664.error;

import android.view.View;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;

/**
 * Handles clicks on the "back" button of the error page.
 * 
 *
 */
public class ErrorPageButtonClickListener implements View.OnClickListener {

	private BaseActivity context;

	public ErrorPageButtonClickListener(BaseActivity context) {
		this.context = context;
	}

	/**
	 * A successful step back through history ends the click; otherwise the error view's tag picks
	 * the target view.
	 */
	public void onClick(View v) {

		// try to go back in the history if possible
		if (SystemManager.getInstance().getHistorySystem().sneakPrevious(context)) {
			return;
		}

		/*
		 * If the history system didn't have anything for us, fall back on the
		 * feed view.  See if the error view has any tags to give us.
		 */
		int targetView = R.id.feedview;
		View errorPage = SystemManager.getInstance().getViewSystem().getView(R.id.errorview);
		if (errorPage != null) {
			Object tag = errorPage.getTag();
			if (tag != null) {
				// The tag must be an Object[] whose first element is the target view id as an
				// Integer; an optional second String replaces the slider text.
				Object[] data = (Object[]) tag;
				targetView = (Integer) data[0];
				if (data.length > 1) {
					String text = (String) data[1];
					TextView txt = (TextView) context.findViewById(R.id.sliderText);
					txt.setText(text);
				}
			}
		}
		SystemManager.getInstance().getViewSystem().showView(targetView);

	}
}
