/*
 * Bottom sheet for picking a posture outline for the camera: a radio group switches between three
 * lists of five drawables shown in a horizontal list. Tapping an item writes the list type and
 * item position into CameraActivity's static shadeRow and shadeColumn, then forwards the click to
 * the dialog's listener. initViews depends on setArguments having run first, because setArguments
 * creates the lists that the adapter and updatePostures use.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zy.app.idphoto.activity.CameraActivity;
import com.zy.app.idphoto.adapter.PostureAdapter;
import com.zy.app.idphoto.base.QuickAdapter;
import com.zy.app.idphoto.databinding.DialogPostureStyleBinding;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDialog;

import zjz.con.R;

public class PostureDialog extends BaseDialog<DialogPostureStyleBinding> {

    public PostureAdapter postureAdapter;

    public List<Integer> standardPostures;
    public List<Integer> formalPostures;
    public List<Integer> casualPostures;
    public List<Integer> displayedPostures;

    public PostureDialog(Activity activity) {
        super(activity);
    }


    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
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
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        super.initViews();
        // updatePostures later refills this same list object in place and notifies the adapter,
        // instead of handing it a new list.
        postureAdapter = new PostureAdapter(displayedPostures);
        binding.recyclerView.setAdapter(postureAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setHasFixedSize(true);
        postureAdapter.setListener(new QuickAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is the list type 0–2 that updatePostures stored; the column is the
                // tapped index. Example: the second item while type 1 is shown gives row 1, column
                // 1.
                CameraActivity.shadeRow = postureAdapter.selectedPosture;
                CameraActivity.shadeColumn = position;
                // From inside the anonymous class, PostureDialog.super.clickListener reaches the
                // listener held by BaseDialog. The item position is passed as the click code.
                PostureDialog.super.clickListener.onClick(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three radio ids map to list types 0, 1 and 2; any other id changes nothing.
                switch (checkedId) {
                    case R.id.lady:
                        updatePostures(0);
                        break;
                    case R.id.gentleman:
                        updatePostures(1);
                        break;
                    case R.id.children:
                        updatePostures(2);
                        break;
                }
            }
        });
        // Opens on the list type last stored in CameraActivity.shadeRow, so reopening shows the
        // same category as before.
        updatePostures(CameraActivity.shadeRow);
        // Hide reports click code -1, which cannot collide with item positions, since those start
        // at 0.
        bindClick(binding.hide, -1);
    }

    @Override
    public void bindContent() {
        super.bindContent();

    }

    @Override
    public void onShowDialog() {
        super.onShowDialog();
        // Refreshes the list on each show. The null check covers a show that happens before
        // initViews has created the adapter.
        if (null != postureAdapter) {
            postureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public DialogPostureStyleBinding inflateBinding() {
        return DialogPostureStyleBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void setArguments(Object... obj) {
        super.setArguments(obj);
        // Each call rebuilds all four lists; displayedPostures stays empty until updatePostures
        // fills it.
        displayedPostures = new ArrayList<>();

        standardPostures = new ArrayList<>();
        standardPostures.add(R.drawable.posture_standard_1);
        standardPostures.add(R.drawable.posture_standard_2);
        standardPostures.add(R.drawable.posture_standard_3);
        standardPostures.add(R.drawable.posture_standard_4);
        standardPostures.add(R.drawable.posture_standard_5);


        formalPostures = new ArrayList<>();
        formalPostures.add(R.drawable.posture_formal_1);
        formalPostures.add(R.drawable.posture_formal_2);
        formalPostures.add(R.drawable.posture_formal_3);
        formalPostures.add(R.drawable.posture_formal_4);
        formalPostures.add(R.drawable.posture_formal_5);

        casualPostures = new ArrayList<>();
        casualPostures.add(R.drawable.posture_casual_1);
        casualPostures.add(R.drawable.posture_casual_2);
        casualPostures.add(R.drawable.posture_casual_3);
        casualPostures.add(R.drawable.posture_casual_4);
        casualPostures.add(R.drawable.posture_casual_5);
    }


    /**
     * Clears the shown list, then copies in one source list, so only one category is shown at a
     * time. A type outside 0–2 leaves the list empty but is still stored as selectedPosture. It
     * needs the lists from setArguments and the adapter from initViews.
     */
    public final void updatePostures(int type) {
        displayedPostures.clear();
        switch (type) {
            case 0:
                displayedPostures.addAll(standardPostures);
                break;
            case 1:
                displayedPostures.addAll(formalPostures);
                break;
            case 2:
                displayedPostures.addAll(casualPostures);
                break;
        }
        postureAdapter.selectedPosture = type;
        postureAdapter.notifyDataSetChanged();
    }
}
