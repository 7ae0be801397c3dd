/*
 * Home screen that turns taps into navigation: each size tile starts ModeSelectActivity with its
 * own integer "mode" extra from 0 to 9, and the hint entry opens PhotoHintActivity. initView sets
 * the top spacer's height, gives the bottom panels rounded backgrounds and loads a greeting GIF
 * that plays once at 0.8 speed. Each onResume replays the GIF and fills the ad container.
 */
package com.zy.app.idphoto.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.idphoto.util.AppUtils;

import com.zy.app.idphoto.activity.ModeSelectActivity;
import com.zy.app.idphoto.activity.PhotoHintActivity;
import com.zy.app.idphoto.base.BaseFragment;
import com.zy.app.idphoto.databinding.FragmentHomeBinding;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import zjz.con.R;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> {
    public GifDrawable gifDrawable;

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // The mode number is the only thing telling ModeSelectActivity which tile was tapped, so
        // these numbers have to stay in step with it.
        binding.top1.setOnClickListener(view -> openMode(0));
        binding.top2.setOnClickListener(view -> openMode(1));
        binding.top3.setOnClickListener(view -> openMode(2));
        binding.top4.setOnClickListener(view -> openMode(3));

        binding.photoHint.setOnClickListener(view -> startActivity(new Intent(getActivity(), PhotoHintActivity.class)));

        binding.specThree.setOnClickListener(v -> openMode(4));
        binding.specFour.setOnClickListener(v -> openMode(5));
        binding.specFive.setOnClickListener(v -> openMode(6));

        binding.specBigOne.setOnClickListener(v -> openMode(7));
        binding.specSmallTwo.setOnClickListener(v -> openMode(8));
        binding.specBigTwo.setOnClickListener(v -> openMode(9));
    }

    @Override
    public void initView() {
        super.initView();

        binding.holder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, holderHeight));

        float radius = AppUtils.dpToPx(25);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.home_bottom_panel));
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the panel's top corners get the 25 dp curve.
        background.setCornerRadii(new float[]{radius, radius, radius, radius,
                0, 0, 0, 0}); // 左上、右上、右下、左下
        binding.bottomContainer.setBackground(background);

        radius = AppUtils.dpToPx(10);
        background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.home_item_group));
        background.setCornerRadii(new float[]{radius, radius, radius, radius,
                0, 0, 0, 0}); // 左上、右上、右下、左下
        binding.bottomItemTopContainer.setBackground(background);

        background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(getContext(), R.color.home_item_group));
        // The top group is rounded only at the top and this one only at the bottom, so the two
        // stacked groups look like one card with rounded ends.
        background.setCornerRadii(new float[]{0, 0, 0, 0,
                radius, radius, radius, radius}); // 左上、右上、右下、左下
        binding.bottomItemBottomContainer.setBackground(background);

        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.gif_hello);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 设置GIF动画为ImageView的源
        binding.topRight.setImageDrawable(gifDrawable);
        // A loop count of 1 plays the greeting once and then stops, which is why onResume resets
        // it to play again.
        gifDrawable.setLoopCount(1);
        gifDrawable.setSpeed(0.8f);
    }

    public final void openMode(int mode){
        Intent intent = new Intent(getActivity(), ModeSelectActivity.class);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A GIF still playing is stopped, and reset() replays it 500 ms later.
        if(gifDrawable.isPlaying()){
            gifDrawable.stop();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifDrawable.reset();
            }
        }, 500);

        AdManager.getInstance().showInfoFlow(getActivity(), binding.adContainer, 15);
    }
}
