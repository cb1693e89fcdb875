/*
 * Binds VideoInfo items to square thumbnails laid out four to a row, each with a status icon,
 * rounded corners on API 21 and above, and a loaded cover image.
 */
package com.android.pottery.user.adapter;

import app.ad.popup.ScreenUtil;
import core.app.common.util.ImageLoader;
import core.app.common.view.shape.RoundOutlineProvider;

import android.os.Build;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.pottery.comment.bean.VideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pottery.straighten.berate.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AnchorMiniAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {

    public AnchorMiniAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.item_anchor_mini_video, data);
    }

    /**
     * Width minus 68dp of spacing, split into four. Example: a 1080 px screen at 3x density gives
     * (1080 − 204) / 4 = 219 px per side.
     */
    public final int itemSize = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dpToPx(68.0F)) / 4;

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoInfo bean) {
        if (bean == null) return;
        //视频是否隐藏不可见
        ImageView ivFlag = helper.getView(R.id.item_private);
        ivFlag.setImageResource(R.mipmap.ic_video_status);
        // 动态设置视频尺寸为正方形，并且固定配置外形背景
        FrameLayout frameLayout = helper.getView(R.id.item_index_item);
        frameLayout.getLayoutParams().width = itemSize;
        frameLayout.getLayoutParams().height = itemSize;
        // setOutlineProvider exists only from API 21, so older devices keep the plain background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frameLayout.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dpToPx(4.0F)));
        }
        //视频封面
        ImageView ivIcon = helper.getView(R.id.item_iv_icon);
        ImageLoader.getInstance().load(ivIcon, bean.getCover_url());
    }
}
