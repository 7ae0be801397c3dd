/*
 * Agreement prompt dialog that colors and links the first and last 《…》 titles in its prompt text.
 * Tapping either opens the agreement screen, with type 0 for the first title and 1 for the last.
 * Cancel and ok report click codes 0 and 1. bindContent sets the scroll area to half the screen
 * height. 150 ms after initViews, a posted check cuts the scroll area to two thirds of
 * screenHeight if its measured height is larger, and adds 5 dp of right padding to the text.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.base.BaseDialog;
import app.idphoto.util.AppUtils;

import com.by.zhangying.adhelper.activity.AgreementActivity;
import com.zy.app.idphoto.App;
import com.zy.app.idphoto.databinding.DialogAgreementBinding;

import zjz.con.R;

public class AgreementDialog extends BaseDialog<DialogAgreementBinding> {

    public AgreementDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The delay gives the scroll view time to be measured; before layout getMeasuredHeight
        // returns 0 and the check would never pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scHeight = binding.scrollView.getMeasuredHeight();
                // Example: screenHeight 1920 gives a cap of 1280 px, so a measured 1500 px is cut
                // to 1280 while 1000 px is left alone.
                int tH = screenHeight * 2 / 3;
                if (scHeight > tH) {
                    AppUtils.logError("to height");
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tH);
                    binding.scrollView.setLayoutParams(params);
                    binding.contentTxt.setPadding(0, 0, AppUtils.dpToPx(5f), 0);
                }
            }
        }, 150);
    }

    @Override
    public void bindContent() {
        super.bindContent();
        String clickDesc = getResources().getString(R.string.agreement_prompt);
        SpannableString spannableString = new SpannableString(clickDesc);
        // The prompt string must contain 《 and 》, or indexOf returns -1 and setSpan throws. The
        // end index adds 1 so the closing bracket is colored too; with a single pair, the
        // first-pair and last-pair spans cover the same range.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.agreement_link)), clickDesc.indexOf("《"), clickDesc.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.agreement_link)), clickDesc.lastIndexOf("《"), clickDesc.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Type 0 goes with the first bracket pair and type 1 with the last, matching the two
        // AgreementActivity modes.
        spannableString.setSpan(createLinkSpan(0, clickDesc.substring(clickDesc.indexOf("《") + 1, clickDesc.indexOf("》"))), clickDesc.indexOf("《"), clickDesc.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(createLinkSpan(1, clickDesc.substring(clickDesc.lastIndexOf("《") + 1, clickDesc.lastIndexOf("》"))), clickDesc.lastIndexOf("《"), clickDesc.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        binding.clickDesc.setMovementMethod(LinkMovementMethod.getInstance());
        binding.clickDesc.setText(spannableString);
        // The height is written into the existing params object, so it applies at the next layout
        // pass.
        binding.scrollView.getLayoutParams().height = App.getScreenHeight() / 2;
        bindClick(binding.cancel, 0);
        bindClick(binding.ok, 1);
    }

    public final ClickableSpan createLinkSpan(int type, String des) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (type == 0) {
                    AgreementActivity.start(getContext(), 0);
                } else {
                    AgreementActivity.start(getContext(), 1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips the default link color and underline, so
                // the ForegroundColorSpan color shows with no underline.
                ds.setUnderlineText(false);
            }
        };
    }


    @Override
    public DialogAgreementBinding inflateBinding() {
        return DialogAgreementBinding.inflate(LayoutInflater.from(getContext()));
    }
}
