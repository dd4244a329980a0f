/*
 * Lists blocked users, each row showing an avatar and nickname, with a delete button reached by
 * horizontal scrolling. When the login check passes, tapping delete posts the row's block_uid to
 * /user/remove-black. On success the bean is dropped from the adapter's list and every row is
 * rebound. A failed request shows its error text as a toast.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.BlackListBean;
import com.allarix.oms.app.mm.mh.net.HttpUtils;
import com.allarix.oms.app.mm.mh.net.ReaderParams;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.LoginUtils;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;

import java.util.List;

public class BlackListAdapter extends BaseRecAdapter<BlackListBean, BlackListAdapter.ViewHolder> {

	public BlackListAdapter(Activity activity, List<BlackListBean> list) {
		super(list, activity);
	}

	@Override
	public ViewHolder onCreateHolder() {
		return new ViewHolder(getViewByRes(R.layout.black_list_item_recyclerview));
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onHolder(ViewHolder holder, final BlackListBean info, final int position) {
		// The user block is widened to the full screen width, which pushes the delete button past
		// the visible edge so it shows only when the row is scrolled. Scrolling back to 0 closes a
		// reused holder that was left scrolled open.
		holder.mRecyclerviewItemBlackListHorizontalScrollView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = holder.mRecyclerviewItemBlackListUser.getLayoutParams();
		layoutParams.width = ScreenSizeUtils.getInstance(activity).getScreenWidth();
		holder.mRecyclerviewItemBlackListUser.setLayoutParams(layoutParams);
		holder.mRecyclerviewItemBlackListHorizontalScrollView.scrollTo(0, 0);

		holder.mRecyclerviewItemBlackListName.setText(info.getBlock_nick_name());
		holder.mRecyclerviewItemBlackListName.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
		MyGlide.GlideImageHeadNoSize(activity, info.getAvatar(), holder.mRecyclerviewItemBlackListImg);

		holder.mRecyclerviewItemBlackListDel.setOnClickListener(view -> {
			// The request is sent only when goToLogin returns true.
			if (LoginUtils.goToLogin(activity)) {
				ReaderParams params = new ReaderParams(activity);
				// The request carries only block_uid, taken from the bean bound to this row.
				params.putExtraParams("block_uid", info.block_uid);
				HttpUtils.getInstance().sendRequestRequestParams(activity, "/user/remove-black", params.generateParamsJson(), new HttpUtils.ResponseListener() {
					@Override
					public void onErrorResponse(String VolleyError) {
						// The error string from the listener is shown as given.
						MyToash.ToashError(activity, VolleyError);
					}

					@Override
					public void onResponse(String json) {
						// Removes the bound bean itself, so earlier removals that shift indices
						// do not change which row goes; the full refresh rebinds every row.
						list.remove(info);
						notifyDataSetChanged();
					}
				});
			}
		});

		// Only the row whose index equals NoLinePosition hides its divider; every other row shows
		// it in the line color.
		holder.public_list_line_id.setVisibility(position == NoLinePosition ? View.GONE : View.VISIBLE);
		holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));

	}

	@SuppressLint("NonConstantResourceId")
	public class ViewHolder extends BaseRecViewHolder {
		@BindView(R.id.recyclerview_item_black_list_HorizontalScrollView)
		HorizontalScrollView mRecyclerviewItemBlackListHorizontalScrollView;
		@BindView(R.id.recyclerview_item_black_list_img)
		ImageView mRecyclerviewItemBlackListImg;
		@BindView(R.id.recyclerview_item_black_list_name)
		TextView mRecyclerviewItemBlackListName;
		@BindView(R.id.recyclerview_item_black_list_user)
		LinearLayout mRecyclerviewItemBlackListUser;
		@BindView(R.id.recyclerview_item_black_list_del)
		TextView mRecyclerviewItemBlackListDel;
		@BindView(R.id.public_list_line_id)
		View public_list_line_id;

		public ViewHolder(View view) {
			super(view);
		}
	}
}
