/*
 * Shows one row of posture thumbnails built from drawable resource IDs. A cell is highlighted when
 * this adapter's selectedPosture equals CameraActivity.shadeRow and the cell's position equals
 * CameraActivity.shadeColumn, so selectedPosture acts as this adapter's row index.
 */
package com.zy.app.idphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zy.app.idphoto.activity.CameraActivity;
import com.zy.app.idphoto.base.QuickAdapter;
import com.zy.app.idphoto.databinding.ItemPostureBinding;

import java.util.List;

import zjz.con.R;

public class PostureAdapter extends QuickAdapter<Integer, ItemPostureBinding> {
    public int selectedPosture;

    public PostureAdapter(List<Integer> list) {
        super(list);
    }

    @Override
    public ItemPostureBinding createBinding(Context context, @NonNull ViewGroup parent, boolean isParent) {
        return ItemPostureBinding.inflate(LayoutInflater.from(context), parent, isParent);
    }

    @Override
    public void bindItem(ItemPostureBinding binding, Integer posID, int position) {
        binding.postureImg.setImageResource(posID);
        // Both static values must match; a cell in the right column but a different row stays
        // unhighlighted.
        if (selectedPosture == CameraActivity.shadeRow && position == CameraActivity.shadeColumn) {
            binding.postureImg.setBackgroundResource(R.drawable.posture_selected_bg);
        } else
            binding.postureImg.setBackgroundResource(R.drawable.posture_normal_bg);
        // The tag puts the row value on the same view that is handed to the click listeners.
        binding.postureImg.setTag(selectedPosture);

        bindClickListeners(binding.postureImg, position);
    }
}
