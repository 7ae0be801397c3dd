/*
 * Shows the question and answer of one stored feedback entry, taken from the constructor
 * arguments. The dialog is 90% of the screen width and can be dismissed with a tap outside or the
 * back key. Ok reports click code 1.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.databinding.DialogFeedbackBinding;
import com.zy.app.idphoto.db.entity.FeedbackDBBean;

import app.base.BaseDialog;

public class FeedbackDialog extends BaseDialog<DialogFeedbackBinding> {
    public FeedbackDBBean feedback;

    public FeedbackDialog(Activity activity, Object... obj) {
        super(activity, obj);
    }

    @Override
    public int getWidth() {
        // Example: a 1080 px screen gives 972 px.
        return (int) (App.getScreenWidth() * 0.9f);
    }


    @Override
    public void bindContent() {
        super.bindContent();
        // With no entry set, the question and answer views keep whatever text the layout gives
        // them.
        if (null != feedback) {
            binding.question.setText(feedback.getQuestion());
            binding.answer.setText(feedback.getAnswer());
        }
        // This runs on every layout pass and only ever lowers the height. With a 1920 px screen
        // the cap is 640 px. Setting the params again makes the new height take effect.
        binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // limit the answer area to a third of the screen height
                if (binding.scrollView.getHeight() > App.getScreenHeight() / 3) {
                    ViewGroup.LayoutParams layoutParams = binding.scrollView.getLayoutParams();
                    layoutParams.height = App.getScreenHeight() / 3;
                    binding.scrollView.setLayoutParams(layoutParams);
                }
            }
        });
        bindClick(binding.ok, 1);


    }

    @Override
    public void onShowDialog() {
        super.onShowDialog();
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isCancelableOnBack() {
        return true;
    }


    @Override
    public void setArguments(Object... obj) {
        super.setArguments(obj);
        // Only an argument list of exactly one is read; any other count leaves feedback null. An
        // argument that is not a FeedbackDBBean throws ClassCastException.
        if (obj.length == 1) {
            feedback = (FeedbackDBBean) obj[0];
        }
    }

    @Override
    public DialogFeedbackBinding inflateBinding() {
        return DialogFeedbackBinding.inflate(LayoutInflater.from(getContext()));
    }
}
