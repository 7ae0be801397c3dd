/*
 * Feedback screen: it checks that the description and contact are not empty, then submits them
 * through FeedbackApi. Each time the screen resumes, it asks the server for the reply to one
 * stored feedback entry and shows it in a dialog. The AtomicBoolean gate, created in initData,
 * lets only one reply query run at a time. Every outcome (no stored entry, error or success) sets
 * the gate back to true, so the next resume can query again.
 */
package com.zy.app.idphoto.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog.FeedbackDialog;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.idphoto.util.AppUtils;
import app.photo.core.common.util.FeedbackApi;
import app.idphoto.util.net.FeedbackCallback;

import com.hjq.bar.OnTitleBarListener;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityFeedbackBinding;
import com.zy.app.idphoto.db.FeedbackDB;
import com.zy.app.idphoto.db.entity.FeedbackDBBean;
import com.by.zhangying.adhelper.https.entity.FeedbackBean;

import java.util.concurrent.atomic.AtomicBoolean;

import zjz.con.R;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

	/**
	 * True when no reply query is running.
	 */
	public AtomicBoolean replyFetchReady;

	/**
	 * Both static accessors return the same binding instance.
	 */
	public static ActivityFeedbackBinding getBinding(FeedbackActivity activity) {
		return activity.binding;
	}

	public static ActivityFeedbackBinding getViewBinding(FeedbackActivity activity) {
		return activity.binding;
	}

	@Override
	public void initView() {
		super.initView();
		// -1 is MATCH_PARENT. The holder fills the width with the status bar spacer height.
		binding.holder.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
	}

	@Override
	public void initData() {
		super.initData();
		// Starts as true so the first onResume can run a query.
		replyFetchReady = new AtomicBoolean(true);
	}

	@Override
	public void initAdapter() {
		super.initAdapter();
		binding.submit.setOnClickListener(view -> {
			hideKeyboard(getCurrentFocus());
			String desc = binding.desc.getText().toString();
			String contact = binding.contact.getText().toString();
			// The description is checked before the contact, and only the first empty field
			// produces a toast.
			if (TextUtils.isEmpty(desc)) {
				AppUtils.showToast(getResources().getString(R.string.feedback_desc_empty));
				return;
			}
			if (TextUtils.isEmpty(contact)) {
				AppUtils.showToast(getResources().getString(R.string.feedback_contact_empty));
				return;
			}
			dismissDialog();
			// The submission result goes to a callback holding this activity and the contact
			// string.
			FeedbackApi.submitFeedback(desc, contact, new app.feedback.FeedbackCallback(this, contact));
		});
		binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
			@Override
			public void onTitleClick(View v) {

			}

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		fetchReply();
	}

	/**
	 * 向服务器请求意见反馈的回复
	 */
	public void fetchReply() {
		// getAndSet claims the gate atomically, so a second call during a running query does
		// nothing.
		if (replyFetchReady.getAndSet(false)) {
			FeedbackDBBean bean = FeedbackDB.getInstance().popOnFeedback();
			// With no stored entry, the gate is reopened without a network call.
			if (bean != null) {
				FeedbackApi.queryReply(
						bean.getFid(),
						new FeedbackCallback() {
							@Override
							public void onError(int errorCode, Exception e) {
								super.onError(errorCode, e);
								replyFetchReady.set(true);
							}

							@Override
							public void onFeedbackSuccess(FeedbackBean result) {
								super.onFeedbackSuccess(result);
								if (result == null) {
									// A null result goes through onError, so that path also resets
									// the gate.
									onError(-1, new Exception("data is null"));
									return;
								}
								// The question and answer are saved under the same fid, and the
								// saved record is what the dialog shows.
								FeedbackDBBean feedbackDBBean = FeedbackDB.getInstance()
										.pushFeedback(bean.getFid(), result.getQ(), result.getA());
								FeedbackDialog dialog = new FeedbackDialog(
										FeedbackActivity.this, feedbackDBBean);
								dialog.setOnDialogClickListener(new OnDialogClickListener() {
									@Override
									public void onClick(View view, int type) {
										// Only type 1 closes the dialog; other click types leave
										// it open.
										if (type == 1) {
											dialog.dismiss();
										}
									}
								});
								dialog.show();
								// The gate reopens only after the dialog has been shown.
								replyFetchReady.set(true);
							}
						}
				);
			} else {
				replyFetchReady.set(true);
			}
		}
	}


}
