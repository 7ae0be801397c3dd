/*
 * Handles the result of a feedback submission for FeedbackActivity. On error it logs, closes the
 * activity's dialog and shows a failure toast with the exception message. On success it stores the
 * returned data with the contact in FeedbackDB, closes the dialog, shows a success toast and
 * clears the description and contact fields.
 */
package app.feedback;

import app.idphoto.util.AppUtils;
import app.idphoto.util.net.ResultCallback;

import com.zy.app.idphoto.activity.FeedbackActivity;
import com.zy.app.idphoto.db.FeedbackDB;

import zjz.con.R;

public class FeedbackCallback extends ResultCallback {
    public final FeedbackActivity activity;
    public final String contact;

    public FeedbackCallback(FeedbackActivity activity, String contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onError(int state, Exception e) {
        super.onError(state, e);
        AppUtils.logError("feedback onError:" + state + " " + e.getMessage());
        activity.dismissDialog();
        // If the exception has no message, string concatenation renders it as "null" in the toast.
        AppUtils.showToast(activity.getResources().getString(R.string.feedback_submit_failed) + " " + e.getMessage());
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        AppUtils.logError("feedback onSuccess:" + data);
        FeedbackDB.getInstance().addFeedback(data, contact);
        activity.dismissDialog();
        AppUtils.showToast(activity.getResources().getString(R.string.feedback_submit_success));
        FeedbackActivity.getBinding(activity).desc.setText("");
        FeedbackActivity.getViewBinding(activity).contact.setText("");
    }
}
