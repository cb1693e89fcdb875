package com.android.pottery.user.adapter;

import app.ad.popup.ScreenUtil;
import core.app.common.text.filter.TextFilter;
import core.app.common.util.ImageLoader;
import core.app.common.util.NumberUtils;
import lib.main.common.session.store.AdTipsHolder;
import lib.main.common.session.store.NetworkState;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.pottery.comment.bean.ImageBlur;
import com.android.pottery.comment.bean.VideoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pottery.straighten.berate.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds VideoInfo items to fixed-height cards with a filtered nickname, view count, title, cover
 * and avatar. The cover may be blurred while the network is unavailable. Implementing
 * LoadMoreModule turns on the base adapter's load-more support.
 */
public class AnchorVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> implements LoadMoreModule {
    public final int itemHeight;

    public AnchorVideoAdapter(@Nullable List<VideoInfo> data) {
        super(R.layout.item_anchor_video, data);
        // Half the screen width after a 6dp gap, scaled by 260/180 with integer arithmetic.
        // Example: a 1080 px screen at 3x density gives (1080 − 18) / 2 = 531, then 531 × 260 /
        // 180 = 767 px.
        this.itemHeight = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dpToPx(6.0F)) / 2 * 260 / 180;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, VideoInfo bean) {
        if (bean == null) return;
        //视频是否隐藏不可见
        ImageView ivFlag = helper.getView(R.id.item_private);
        TextFilter.getInstance().bindPrivateFlag(ivFlag);
        //视频用户昵称
        helper.setText(R.id.item_user_name, TextFilter.getInstance().filterNickname(bean.getNickname()))
                .setText(R.id.item_look_num, NumberUtils.formatCount(bean.getNum(), true))
                .setText(R.id.item_signtrue, TextFilter.getInstance().filterText(bean.getTitle(), ""));
        //固定item高度
        FrameLayout frameLayout = helper.getView(R.id.item_index_item);
        frameLayout.getLayoutParams().height = itemHeight;
        //视频封面
        ImageView ivIcon = helper.getView(R.id.item_iv_icon);
        // With a network available the cover always loads normally. Blurring is considered only
        // when the network is unavailable.
        if (NetworkState.getInstance().isAvailable()) {
            ImageLoader.getInstance().load(ivIcon, bean.getCover_url());
        } else {
            ImageBlur imageBlur = AdTipsHolder.getInstance().getConfig().getDefault_image_config();
            // Blurs only when a default image config exists, its is_blur value is "1" and
            // shouldBlurCover allows it. R.mipmap.ic_default_cover is passed to the blurred
            // loader.
            if (imageBlur != null && "1".equals(imageBlur.getIs_blur()) && shouldBlurCover()) {
                ImageLoader.getInstance().loadBlurred(ivIcon, bean.getCover_url(), R.mipmap.ic_default_cover, true);
            } else {
                ImageLoader.getInstance().load(ivIcon, bean.getCover_url());
            }
        }
        //用户头像
        ImageView ivUserIcon = helper.getView(R.id.item_user_icon);
        ImageLoader.getInstance().loadAvatar(ivUserIcon, bean.getAvatar());
    }

    /**
     * True unless AdTipsHolder reports a limit without an unlock.
     */
    public final boolean shouldBlurCover() {
        return !AdTipsHolder.getInstance().isLimited() || AdTipsHolder.getInstance().isUnlocked();
    }
}
