/*
 * Shows the saved photos as a three-column grid, grouped by day under full-width date rows, with a
 * floating date label pinned above the grid. loadData reads pages from PhotoDB into photos, adding
 * a date row whenever the day changes, and the adapter draws that same list. The scroll listener
 * keeps the floating label on the first visible row's date and pushes it up when the next date row
 * reaches it. A long press enters select mode and opens a bottom menu that saves the selected
 * photos to the gallery or deletes them. An EventBus album-change event, and the first onPageShown
 * call, reload the list through the refresh layout.
 */
package com.zy.app.idphoto.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import adhelper.permission.PermissionRequester;
import com.hjq.permissions.OnPermissionCallback;
import app.dialog.AlbumMenuDialog;
import app.dialog.SimpleDialog;
import com.photo.common.lib.ui.listener.DialogClickListener;
import app.idphoto.util.AppUtils;
import app.idphoto.util.GalleryUtil;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.config.DialogConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zy.app.idphoto.activity.PhotoSingleActivity;
import com.zy.app.idphoto.adapter.AlbumAdapter;
import com.zy.app.idphoto.base.BaseFragment;
import com.zy.app.idphoto.databinding.FragmentAlbumBinding;
import com.zy.app.idphoto.db.PhotoDB;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.entity.OnAlbumChange;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zjz.con.R;

public class AlbumFragment extends BaseFragment<FragmentAlbumBinding> {
    public AlbumMenuDialog bottomMenu;
    public AlbumAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Holds date rows and photo rows together in display order, so adapter positions index
     * straight into it; date rows are Photo objects with mode -1 and an empty file name.
     */
    public List<Photo> photos;
    /**
     * Zero-based page passed to PhotoDB; 0 means the list is rebuilt from scratch.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Adapter position of the first visible row, whose time string the floating label shows.
     */
    public int titlePosition = 0;
    /**
     * Counts only the real photos added by the last loadData call, not the date rows, so it can be
     * compared with pageSize.
     */
    public int loadedCount;
    /**
     * Height of the floating label in pixels, read in onResume and used to push the label up.
     */
    public int suspensionHeight;
    public boolean firstLoad = true;
    /**
     * Day key of the last photo added; it carries over between pages, so a day split across two
     * pages gets only one date row.
     */
    public String lastYmd = "";

    @Override
    public void initAdapter() {
        super.initAdapter();

        adapter = new AlbumAdapter(getActivity(), binding.recyclerView, photos);
        binding.recyclerView.setAdapter(adapter);

        /* 创建GridLayoutManager，3列 */
        layoutManager = new GridLayoutManager(getContext(), 3);
        // View type 0 is a date row and spans all three columns, so each day starts on a new grid
        // line; type 1 takes a single cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // 返回每个位置占用的列数
                int viewType = adapter.getItemViewType(pos);
                switch (viewType) {
                    case 0: // 标题
                        return 3; // 标题占据整行
                    case 1: // 行
                        return 1; // 行占据一列
                    default:
                        return -1;
                }
            }
        });
        // 设置GridLayoutManager到RecyclerView
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 下一个标题顶到悬浮标题时，将悬浮标题向上推
                if(adapter.getItemViewType(titlePosition + 1) == 0
                        || adapter.getItemViewType(titlePosition + 2) == 0
                        || adapter.getItemViewType(titlePosition + 3) == 0){
                    // A grid line holds at most three cells, so the next date row is within three
                    // positions of the first visible row; the first of those three with type 0 is
                    // taken.
                    int pos = titlePosition + 1;
                    if(adapter.getItemViewType(titlePosition + 1) == 0){
                        pos = titlePosition + 1;
                    }else if(adapter.getItemViewType(titlePosition + 2) == 0){
                        pos = titlePosition + 2;
                    }else if(adapter.getItemViewType(titlePosition + 3) == 0){
                        pos = titlePosition + 3;
                    }

                    // If that date row's top has come within the label's height, the label moves
                    // up by the overlap. For example, a height of 60 and a top of 40 gives
                    // setY(-20); a top of 80 puts it back at 0.
                    View view = layoutManager.findViewByPosition(pos);
                    if(view != null){
                        if(view.getTop() <= suspensionHeight){
                            binding.suspensionTxt.setY(-(suspensionHeight - view.getTop()));
                        }else {
                            binding.suspensionTxt.setY(0);
                        }
                    }
                }

                // When the first visible row changes, the label is reset to its normal place and
                // shows the new row's date.
                if(titlePosition != layoutManager.findFirstVisibleItemPosition()){
                    titlePosition = layoutManager.findFirstVisibleItemPosition();
                    binding.suspensionTxt.setY(0);
                    updateSuspensionText();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        adapter.setListener(new AlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(adapter.selectMode){
                    adapter.toggleItem(position);
                }else {
                    Intent intent = new Intent(getActivity(), PhotoSingleActivity.class);
                    intent.putExtra("position", position);
                    // The position counts date rows too, and the photo is passed as a JSON string.
                    intent.putExtra("photo", JSON.toJSONString(photos.get(position)));
                    startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                if(!adapter.selectMode){
                    adapter.setSelectionMode(true);
                    adapter.toggleItem(position);

                    // The menu is built once and reused. Tag 0 closes it, 1 runs
                    // saveSelectedToGallery, 2 runs deleteSelectedPhotos, and closing it leaves select
                    // mode.
                    if(bottomMenu == null){
                        bottomMenu = new AlbumMenuDialog(getActivity());
                        bottomMenu.setOnDialogClickListener(new DialogClickListener() {
                            @Override
                            public void onClick(View view, int clickTag) {
                                switch (clickTag){
                                    case 0:
                                        bottomMenu.dismiss();
                                        break;
                                    case 1:
                                        saveSelectedToGallery();
                                        break;
                                    case 2:
                                        deleteSelectedPhotos();
                                        break;
                                }
                            }

                            @Override
                            public void onClose() {
                                super.onClose();

                                adapter.setSelectionMode(false);
                            }
                        });
                    }
                    bottomMenu.show();
                }
            }
        });

        // Pull-to-refresh stays off except while a reload runs: onPageShown and onAlbumChange turn
        // it on to call autoRefresh, and loadData turns it off again.
        binding.smartRefresh.setEnableRefresh(false);
        binding.smartRefresh.setEnableLoadMore(true);
        binding.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more appends the next page. Refresh hides the title and resets the page,
                // the day key, the title's row and the list before reloading from page 0. (An
                // emptied list leaves the title's row at -1, no position.)
                pageIndex++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                binding.suspensionTxt.setVisibility(View.INVISIBLE);
                lastYmd = "";
                titlePosition = 0;
                pageIndex = 0;
                photos.clear();
                loadData();
            }
        });

        // Registered here and unregistered in onDestroyView, so onAlbumChange is only received
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The list is created here because the adapter made in initAdapter is given this same list
        // object.
        photos = new ArrayList<>();
    }

    public final void updateSuspensionText(){
        // With no rows, the label is hidden and the empty view shown, but only if the label was
        // visible.
        if(photos.size() == 0){
            if(binding.suspensionTxt.getVisibility() == View.VISIBLE){
                binding.suspensionTxt.setVisibility(View.INVISIBLE);
                binding.empty.setVisibility(View.VISIBLE);
            }
        }else {
            // titlePosition has to be a valid index into photos here; a date row and its photos
            // share the same time string.
            binding.suspensionTxt.setText(photos.get(titlePosition).getTimeStr());
        }
    }

    @Override
    public void initView() {
        super.initView();

        binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, holderHeight));
    }

    @Override
    public void onPageShown() {
        super.onPageShown();

        // Only the first onPageShown call triggers the initial load. Later calls do nothing here.
        if(firstLoad){
            binding.smartRefresh.setEnableRefresh(true);
            binding.smartRefresh.autoRefresh();

            firstLoad = false;
        }
    }

    public final void loadData(){
        // Reads one page of photos in descending order, so the newest day comes first.
        List<Photo> data = PhotoDB.getInstance().findByDescWithPages(pageIndex, pageSize);
        // Page 0 replaces the list. Refresh has already cleared it; onAlbumChange reaches this
        // through autoRefresh.
        if(pageIndex == 0){
            photos.clear();
        }
        if(data != null && data.size() != 0){
            loadedCount = 0;

            for (Photo l:data){
                // Adds a date row before the first photo of each new day. For example, days A, A,
                // B give the rows [A-title, A, A, B-title, B].
                if(!l.getYmd().equals(lastYmd)){
                    // 插入一个标题
                    photos.add(new Photo(0L, l.getTimestamp(), l.getYmd(), -1, ""));
                    lastYmd = l.getYmd();
                }
                photos.add(l);
                loadedCount++;
            }

            // The whole list is redrawn, because date rows may have been added in the middle of
            // what was shown.
            adapter.notifyDataSetChanged();

            if(photos.size() == 0){
                binding.empty.setVisibility(View.VISIBLE);
            }else {
                binding.empty.setVisibility(View.GONE);
            }

            if(pageIndex == 0){
                // The third argument tells the layout there is no more data when the page came
                // back short; with pageSize 10, a page of 7 photos stops load-more.
                binding.smartRefresh.finishRefresh(1500, true, loadedCount < pageSize);

                // After 2500 ms the floating label is shown again and pull-to-refresh is turned
                // off, which leaves the 1500 ms finish delay time to complete first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.suspensionTxt.setVisibility(View.VISIBLE);
                        binding.smartRefresh.setEnableRefresh(false);
                    }
                }, 2500);

            }else {
                binding.smartRefresh.finishLoadMore(1500, true, loadedCount < pageSize);
            }

            // Sets the label's text for the current titlePosition once the new rows are in place.
            updateSuspensionText();
        }else {
            // An empty page on page 0 leaves the list empty; on a later page load-more ends with
            // no more data.
            adapter.notifyDataSetChanged();

            if(photos.size() == 0){
                binding.empty.setVisibility(View.VISIBLE);
            }else {
                binding.empty.setVisibility(View.GONE);
            }

            if(pageIndex == 0){
                binding.smartRefresh.finishRefresh();
            }else {
                binding.smartRefresh.finishLoadMore(1500, true, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumChange(OnAlbumChange data){
        // Runs on the main thread and turns refresh back on, so autoRefresh triggers onRefresh and
        // reloads from page 0.
        binding.smartRefresh.setEnableRefresh(true);
        binding.suspensionTxt.setVisibility(View.INVISIBLE);
        binding.smartRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    public final boolean deletePhoto(Photo photo){
        // Finds the row with indexOf, so it matches the photo by Photo.equals.
        int index = photos.indexOf(photo);
        if(index > -1){
            return deletePhotoAt(index);
        }
        return false;
    }

    public final boolean deletePhotoAt(int position){
        AppUtils.logError("deletePhoto position:" + position);
        if(position > photos.size()){
            return false;
        }
        Photo data = photos.get(position);

        boolean needDeleteTitle = false;
        // If the row before is a date row, and the row after is either past the end or another
        // date row, this photo is the day's only one and its date row goes too. For example,
        // [A-title, A, B-title, B] with position 1 removes A and then A-title.
        if(photos.get(position - 1).getMode() == -1){
            if(position + 1 >= photos.size() || photos.get(position + 1).getMode() == -1){
                AppUtils.logError("deletePhoto needDeleteTitle position:" + position);
                needDeleteTitle = true;
            }
        }

        // The database row is deleted by id before the list entry is removed.
        PhotoDB.getInstance().delete(photos.get(position).getId());
        photos.remove(position);

        if(needDeleteTitle){
            // The date row sits just before the photo, so removing the photo first does not move
            // its index.
            photos.remove(position - 1);
        }

        adapter.notifyDataSetChanged();
        if(photos.size() == 0){
            binding.empty.setVisibility(View.VISIBLE);
        }else {
            binding.empty.setVisibility(View.GONE);
        }

        // The title's row may have been one of the rows just removed.
        titlePosition = Math.min(titlePosition, photos.size() - 1);
        updateSuspensionText();

        return true;
    }

    public final void saveSelectedToGallery(){
        // Below Android Q, saving waits for the permission request to be granted; the denied
        // callback does nothing. On Q and later the selected photos are saved at once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionRequester requester = PermissionRequester.newInstanceFromFragment(this);
            requester.addPermissions(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
            DialogConfig.DialogBuilder builder = new DialogConfig.DialogBuilder();
            builder.setTitleRes(R.string.request_dialog_title, ContextCompat.getColor(getContext(), R.color.request_dialog_title));
            builder.setMessageText(getString(R.string.storage_permission_reason), ContextCompat.getColor(getContext(), R.color.request_dialog_msg));
            builder.setOkTextRes(R.string.request_dialog_ok, ContextCompat.getColor(getContext(), R.color.request_dialog_ok));
            builder.setCancelText(R.string.request_dialog_cancel, ContextCompat.getColor(getContext(), R.color.request_dialog_cancel));
            builder.setBackgroundImage(R.drawable.request_dialog_background);
            // The dialog built above explains the request before it is made; the string resource
            // is the message shown if it is denied.
            requester.requestPermissions(builder.build(), R.string.storage_permission_denied, 0, new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {

                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Each selected photo's file is written into the gallery through the content
                    // resolver, and the menu is then closed, which also leaves select mode.
                    List<Photo> selected = adapter.getSelectedPhotos();

                    if(selected == null || selected.size() == 0){
                        AppUtils.showToast(getString(R.string.select_photo_first));
                    }else {
                        for (int i = 0;i < selected.size();i++){
                            GalleryUtil.saveBitmapToGallery(getActivity().getContentResolver(), selected.get(i).getFileName());
                        }
                        AppUtils.showToast(getString(R.string.saved_to_gallery));
                        bottomMenu.dismiss();
                    }
                }
            });
        }else {
            List<Photo> selected = adapter.getSelectedPhotos();

            if(selected == null || selected.size() == 0){
                AppUtils.showToast(getString(R.string.select_photo_first));
            }else {
                for (int i = 0;i < selected.size();i++){
                    GalleryUtil.saveBitmapToGallery(getActivity().getContentResolver(), selected.get(i).getFileName());
                }
                AppUtils.showToast(getString(R.string.saved_to_gallery));
                bottomMenu.dismiss();
            }
        }
    }

    public final void deleteSelectedPhotos(){
        List<Photo> selected = adapter.getSelectedPhotos();

        // With nothing selected, a toast is shown and the menu is closed at once.
        if(selected.isEmpty()){
            AppUtils.showToast(getString(R.string.select_photo_first));
            bottomMenu.dismiss();
        }else {
            // Deletion only happens after confirmation: tag 0 cancels, tag 1 deletes.
            SimpleDialog dialog = new SimpleDialog(getActivity(), getString(R.string.delete_photo_confirm));
            dialog.setOnDialogClickListener(new DialogClickListener() {
                @Override
                public void onClick(View view, int clickTag) {
                    switch (clickTag){
                        case 0:
                            dialog.dismiss();
                            break;
                        case 1:
                            dialog.dismiss();
                            // Each delete goes through deletePhoto, so date rows left with no
                            // photos are removed and the floating label is updated.
                            for (Photo l:selected){
                                deletePhoto(l);
                            }
                            // The deleted rows are no longer in the list that leaving select mode
                            // clears, so they leave the selection here.
                            selected.clear();
                            AppUtils.showToast(getString(R.string.deleted));
                            bottomMenu.dismiss();

                            break;
                    }
                }
            });
            dialog.show();
        }
    }

    public boolean handleBackPress(){
        // In select mode the back press is taken up by closing the menu, whose onClose leaves
        // select mode; otherwise false lets the caller handle it.
        if(adapter.selectMode){
            bottomMenu.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read here rather than in initView, since the label's height is only known once its
        // layout has been done.
        suspensionHeight = binding.suspensionTxt.getHeight();

        AdManager.getInstance().showInfo(getActivity(), binding.adContainer, 10);
    }
}
