/*
 * Shows the error screen for a failed feed load. It reads the result code, the target view id and
 * the section from the message bundle. The error label gets the text description for that code and
 * the slider label gets a fixed heading. The view system then switches to the error view, given
 * the view id and section.
 */
package com.cyvotia.app160664.feed.handler;

import android.os.Message;
import android.widget.TextView;

import com.cyvotia.app160664.R;
import com.cyvotia.app160664.SystemManager;
import com.cyvotia.app160664.activity.BaseActivity;
import com.cyvotia.app160664.cache.Result;
import com.cyvotia.app160664.message.IMessageHandler;

public class FeedErrorMessageHandler implements IMessageHandler {
    public void handleMessage(BaseActivity activity, Message message) {
        TextView txt = (TextView) activity.findViewById(R.id.sliderText);
        TextView error = (TextView) activity.findViewById(R.id.error_text);
        int errorId = message.getData().getInt("result");
        int viewId = message.getData().getInt("view");
        String section = message.getData().getString("section");
        String resultDescription = Result.getResultDescription(activity, errorId);
        error.setText(resultDescription);
        txt.setText("Aw Snap!");
        SystemManager.getInstance().getViewSystem().showView(R.id.errorview, viewId, section);
    }
}
