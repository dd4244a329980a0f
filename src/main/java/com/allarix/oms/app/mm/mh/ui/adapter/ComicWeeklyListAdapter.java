/*
 * Shows ComicTimeline entries as RecyclerView rows in one of several visual styles fixed at
 * construction. The constructor turns screen width and style into a cover width and height in
 * pixels. onCreateHolder picks an item layout for the style, and onHolder fills that layout, sizes
 * the cover and attaches click listeners. Every accepted click goes through setClick, which uses
 * one adapter-wide timestamp to drop taps that come within 700 ms of the last accepted one. It
 * then opens the book, comic or audio detail screen and notifies the optional item listener.
 */
package com.allarix.oms.app.mm.mh.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseRecAdapter;
import com.allarix.oms.app.mm.mh.base.BaseRecViewHolder;
import com.allarix.oms.app.mm.mh.model.BaseTag;
import com.allarix.oms.app.mm.mh.model.ComicTimeline;
import com.allarix.oms.app.mm.mh.ui.activity.AudioInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.BookInfoActivity;
import com.allarix.oms.app.mm.mh.ui.activity.ComicInfoActivity;
import com.allarix.oms.app.mm.mh.ui.utils.ColorsUtil;
import com.allarix.oms.app.mm.mh.ui.utils.ImageUtil;
import com.allarix.oms.app.mm.mh.ui.utils.MyGlide;
import com.allarix.oms.app.mm.mh.ui.utils.MyShape;
import com.allarix.oms.app.mm.mh.ui.view.screcyclerview.SCOnItemClickListener;
import com.allarix.oms.app.mm.mh.utils.ScreenSizeUtils;
import com.allarix.oms.app.mm.mh.utils.SystemUtil;

import java.util.List;

public class ComicWeeklyListAdapter extends BaseRecAdapter<ComicTimeline, ComicWeeklyListAdapter.ViewHolder> {
    /**
     * Chooses both the layout in onCreateHolder and the branch in onHolder. Values 1 to 7 have
     * their own size rules, and any other value uses the default size and the vertical layout.
     */
    private final int style;
    /**
     * Cover size in pixels, computed once in the constructor and applied to every bound row's
     * cover image.
     */
    private final int imgWidth, imgHeight;
    /**
     * Ten dp converted to pixels once, used as the right padding of the second text line in the
     * default branch.
     */
    private final int tenDpPx;

    /**
     * 是否为列表布局设置左右边距
     */
    private boolean isMargin;

    /**
     * Time in ms of the last accepted click. It starts at 0, so the first click always passes the
     * 700 ms check. The value is shared by all rows, so a tap on one row also blocks taps on other
     * rows for that window.
     */
    private long ClickTime;


    /**
     * Holds the views of one row. Its fields are filled by the generated binding class, so every
     * layout created in onCreateHolder must contain all of these ids.
     */
    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends BaseRecViewHolder {

        @BindView(R.id.item_store_img)
        ImageView itemStoreImg;
        @BindView(R.id.item_store_player)
        ImageView itemStorePlayer;
        @BindView(R.id.item_store_name)
        TextView name;
        @BindView(R.id.item_store_text2)
        TextView itemStoreText2;

        @BindView(R.id.item_store_label_male_horizontal_description)
        TextView description;
        @BindView(R.id.item_store_label_male_horizontal_author)
        TextView author;
        @BindView(R.id.item_store_label_male_horizontal_tag)
        TextView itemStoreLabelMaleHorizontalTag;


        @BindView(R.id.item_store_layout)
        LinearLayout itemStoreLayout;
        @BindView(R.id.public_list_line_id)
        View public_list_line_id;
        @BindView(R.id.list_ad_view_layout)
        FrameLayout mListAdViewLayout;

        @BindView(R.id.item_store_rank_image)
        ImageView rankingImage;
        @BindView(R.id.item_store_label_comic_flag_layout)
        FrameLayout item_store_label_comic_flag_layout;
        @BindView(R.id.item_store_label_comic_flag_text)
        TextView item_store_label_comic_flag_text;

        @BindView(R.id.item_layout)
        View item_layout;

        //排名TextView
        @BindView(R.id.item_store_rank_title)
        TextView item_store_rank_title;

        ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Sizes the cover from the full screen width minus horizontal spacing, then derives the height
     * from a fixed ratio for the style.
     */
    public ComicWeeklyListAdapter(Activity activity, int style, List<ComicTimeline> mAllList) {
        super(mAllList, activity);
        this.style = style;

        int width = ScreenSizeUtils.getInstance(activity).getScreenWidth();

        tenDpPx = ImageUtil.dp2px(activity, 10);

        /*根据每行显示个数显示 item 宽高*/
        int val1 = 0, val2 = 0;
        // Example with a 1080 px screen where dp2px returns 3 px per dp. Style 1: (1080-120)/3 =
        // 320 wide, 4*320/3 = 426 high. Style 2: 1080-60 = 1020 wide, 5*1020/9 = 566 high. Style
        // 3: (1080-90)/2 = 495 wide, 330 high.
        switch (style) {
            case 1:
                val1 = (width - ImageUtil.dp2px(activity, 40)) / 3;
                // The width is divided as an int first, then the float ratio is cut to an int, so
                // each value is rounded down.
                val2 = (int) (4f * val1 / 3f);
                break;
            case 2:
                val1 = width - ImageUtil.dp2px(activity, 20);
                val2 = (int) (5f * val1 / 9f);
                break;
            case 3:
                val1 = (width - ImageUtil.dp2px(activity, 30)) / 2;
                val2 = (int) (2f * val1 / 3f);
                break;
            case 4:
                val1 = (width - ImageUtil.dp2px(activity, 70)) / 3;
                val2 = (int) (4f * val1 / 3f);
                break;
            case 5:
                //排行榜
                val1 = width / 6;
                val2 = (int) (4f * val1 / 3f);
                break;
            case 6:
                //人气榜
                val1 = width / 5;
                val2 = (int) (4f * val1 / 3f);
                break;
            case 7:
                val1 = (width - ImageUtil.dp2px(activity, 120)) / 3;
                val2 = (int) (4f * val1 / 3f);
                break;
            // Any style outside 1 to 7 gets three covers per row with 30 dp taken off the width.
            default:
                val1 = (width - ImageUtil.dp2px(activity, 30)) / 3;
                val2 = (int) (4f * val1 / 3f);
                break;
        }
        imgWidth = val1;
        imgHeight = val2;
    }


    /**
     * isMargin is read only in the style 4 and 7 branch, where it adds 10 dp left and right
     * margins to the row.
     */
    public ComicWeeklyListAdapter(Activity activity, int style, List<ComicTimeline> mAllList, boolean isMargin) {
        this(activity, style, mAllList);
        this.isMargin = isMargin;
    }

    /**
     * Always uses style 1 and stores the listener in the base class field that setClick calls
     * after opening a detail screen.
     */
    public ComicWeeklyListAdapter(Activity activity, List<ComicTimeline> mAllList, SCOnItemClickListener mSCOnItemClickListener) {
        this(activity, 1, mAllList);
        BasescOnItemClickListener = mSCOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateHolder() {
        // Styles 4 and 7 use the horizontal layout, 2 and 3 the vertical layout, 5 the ranking
        // layout and 6 the popularity layout. Style 1 and unknown styles fall back to the vertical
        // layout.
        ViewHolder viewHolder = null;
        switch (style) {
            case 4:
            case 7:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_horizontal, true));
                break;
            case 2:
            case 3:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_vertical, true));
                break;
            case 5:
                //排行榜
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_label_ranking, true));
                break;
            case 6:
                //人气榜
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_label_popularity, true));
                break;
            default:
                viewHolder = new ViewHolder(getViewByRes(R.layout.item_store_vertical, true));
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHolder(ViewHolder holder, ComicTimeline comicTimeline, int position) {
        // A null item returns before any view is touched, so a recycled row keeps showing the
        // previous item.
        if (comicTimeline == null) {
            return;
        }
        // Text colours are reset on each bind; the default branch later replaces the second line's
        // colour with gray.
        holder.name.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));
        holder.itemStoreText2.setTextColor(ColorsUtil.getFontWhiteOrBlackColor(activity));


        // Name and author are written only when non-empty; an empty value leaves the recycled
        // row's old text in place unless a branch overwrites it.
        if (comicTimeline.name != null && !TextUtils.isEmpty(comicTimeline.name)){
            holder.name.setText(comicTimeline.name);
        }
        if (comicTimeline.author != null && !TextUtils.isEmpty(comicTimeline.author)) {
            holder.author.setText(comicTimeline.author);
        }
        //设置item高宽
        ViewGroup.LayoutParams layoutParams = holder.itemStoreImg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.itemStoreImg.setLayoutParams(layoutParams);

        // Hidden by default on each bind; only styles 5 and 6 show the rank mark again.
        holder.rankingImage.setVisibility(View.GONE);

        switch (style) {
            case 4:
            case 7:
                // The divider shows only for non-ad rows whose position differs from
                // NoLinePosition.
                holder.public_list_line_id.setVisibility((comicTimeline.ad_type == 0 && position != NoLinePosition) ? View.VISIBLE : View.GONE);
                holder.public_list_line_id.setBackgroundColor(ColorsUtil.getAppLineBgColor(activity));

                // ad_type 0 is a normal entry. Any other value hides the content layout and lets
                // the item fill the ad container itself.
                if (comicTimeline.ad_type == 0) {
                    holder.mListAdViewLayout.setVisibility(View.GONE);
                    holder.itemStoreLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) holder.itemStoreLayout.getLayoutParams();
                    // When isMargin is false the existing margins in the layout params are kept as
                    // they are.
                    if (isMargin) {
                        linearLayout.setMargins(ImageUtil.dp2px(activity, 10), 0, ImageUtil.dp2px(activity, 10), 0);
                    }
                    holder.itemStoreLayout.setLayoutParams(linearLayout);
                    // The play badge scales with cover height: with imgHeight 426 it is 42 px
                    // square, with 21 px left and bottom margins.
                    if (comicTimeline.audio_id != 0) {
                        holder.itemStorePlayer.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.itemStorePlayer.getLayoutParams();
                        params.width = (int) (imgHeight * 0.1);
                        params.height = (int) (imgHeight * 0.1);
                        params.leftMargin = (int) (imgHeight * 0.05);
                        params.bottomMargin = (int) (imgHeight * 0.05);
                        holder.itemStorePlayer.setLayoutParams(params);
                    } else {
                        holder.itemStorePlayer.setVisibility(View.GONE);
                    }

                    holder.description.setText(comicTimeline.description);

                    StringBuilder stringBuilder = new StringBuilder();

                    // Each tag becomes an HTML font run in the tag's colour, preceded by two
                    // non-breaking-space entities. A null tag list leaves the tag line with its
                    // previous text.
                    if (comicTimeline.tag != null) {
                        for (BaseTag tag : comicTimeline.tag) {
                            stringBuilder
                                    .append("&nbsp&nbsp<font color='").append(tag.getColor()).append("'>").append(tag.getTab()).append("</font>");

                        }

                        holder.itemStoreLabelMaleHorizontalTag.setText(Html.fromHtml(stringBuilder.toString()));
                    }

                    MyGlide.GlideImageNoSize(activity, comicTimeline.cover, holder.itemStoreImg);
                } else {
                    holder.itemStoreLayout.setVisibility(View.GONE);
                    holder.mListAdViewLayout.setVisibility(View.VISIBLE);
                    comicTimeline.setAd(activity, holder.mListAdViewLayout, 1);
                }

                // ad_type is checked when the tap happens, so tapping an ad row never opens a
                // detail screen.
                holder.item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (comicTimeline.ad_type == 0) {
                            setClick(comicTimeline);
                        }
                    }
                });

                break;
            case 5:
                //排行
                holder.rankingImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(comicTimeline.cover).into(holder.itemStoreImg);

                // Rank is the 1-based position. Positions 0 to 2 (ranks 1 to 3) get the high mark
                // image, and all later ranks get the low one.
                holder.item_store_rank_title.setText((position + 1) + "");

                if (position < 3) {
                    holder.rankingImage.setImageResource(R.mipmap.store_ranking_mark);
                } else {
                    holder.rankingImage.setImageResource(R.mipmap.store_ranking_mark_low);
                }
                // In dark mode the rank mark drawable is desaturated.
                if (SystemUtil.isAppDarkMode(activity)) {
                    ImageUtil.setSaturationDrawable(holder.rankingImage);
                }

                holder.itemStoreText2.setText((position + 1) + "");

                // Heat number is preferred; when it is empty the author is shown in the same
                // TextView instead.
                if (!TextUtils.isEmpty(comicTimeline.heat_number)) {
                    holder.description.setText(comicTimeline.heat_number);
                } else {
                    holder.description.setText(comicTimeline.author);
                }

                holder.itemStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClick(comicTimeline);
                    }
                });
                break;
            case 6:
                /*人气榜*/

                //宽度为屏幕宽度的 4/7
                ViewGroup.LayoutParams linearLayoutRank = holder.itemStoreLayout.getLayoutParams();
                // The row is made 4/7 of the screen wide: 4*1080/7 = 617 px on a 1080 px screen.
                linearLayoutRank.width = 4 * (ScreenSizeUtils.getInstance(activity).getScreenWidth()) / 7;
                holder.itemStoreLayout.setLayoutParams(linearLayoutRank);

                holder.itemStoreLayout.setBackground(MyShape.setMyShape(activity, 4, ColorsUtil.getAppBackGroundColor(activity)));

                holder.rankingImage.setVisibility(View.VISIBLE);
                if (SystemUtil.isAppDarkMode(activity)) {
                    ImageUtil.setSaturationDrawable(holder.rankingImage);
                }

                Glide.with(activity).load(comicTimeline.cover).into(holder.itemStoreImg);

                holder.item_store_rank_title.setText("No." + (position + 1));

                // The flag badge and heat text appear only when the item has a heat number;
                // otherwise the badge is hidden.
                if (comicTimeline.heat_number != null && !TextUtils.isEmpty(comicTimeline.heat_number)) {
                    holder.item_store_label_comic_flag_layout.setVisibility(View.VISIBLE);
                    holder.itemStoreText2.setText(comicTimeline.heat_number);
                } else {
                    holder.item_store_label_comic_flag_layout.setVisibility(View.GONE);
                }
                holder.author.setText(comicTimeline.getAuthor());

                // Style 6 also gives the whole item layout the cover size.
                ViewGroup.LayoutParams params = holder.item_layout.getLayoutParams();
                params.width = imgWidth;
                params.height = imgHeight;
                holder.item_layout.setLayoutParams(params);

                // Here the listener sits on the root item view rather than the inner layout, so
                // the whole row is clickable.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClick(comicTimeline);
                    }
                });
                break;
            case 1:
            case 2:
            case 3:
            default:
                // The play badge is sized from cover height, the same way as in the style 4 and 7
                // branch.
                if (comicTimeline.audio_id != 0) {
                    holder.itemStorePlayer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) holder.itemStorePlayer.getLayoutParams();
                    params2.width = (int) (imgHeight * 0.1);
                    params2.height = (int) (imgHeight * 0.1);
                    params2.leftMargin = (int) (imgHeight * 0.05);
                    params2.bottomMargin = (int) (imgHeight * 0.05);
                    holder.itemStorePlayer.setLayoutParams(params2);
                } else {
                    holder.itemStorePlayer.setVisibility(View.GONE);
                }

                holder.name.setText(comicTimeline.name);
                holder.name.setTypeface(Typeface.DEFAULT_BOLD);
                // The gray colour replaces the colour set at the start of onHolder for this text.
                holder.itemStoreText2.setTextColor(ContextCompat.getColor(activity,R.color.gray_9));
                // Second line order: a non-empty tag list becomes the tag names each followed by a
                // space, e.g. "A B ". A null list shows the author. An empty list leaves the text
                // as it was.
                if (comicTimeline.tag != null) {
                    //显示标签
                    if (!comicTimeline.tag.isEmpty()) {
                        StringBuffer temp = new StringBuffer();
                        for (BaseTag tab : comicTimeline.tag) {
                            temp.append(tab.getTab()).append(" ");
                        }
                        holder.itemStoreText2.setText(temp);
                    }
                } else {
                    holder.itemStoreText2.setText(comicTimeline.author);
                }

                // Entries with neither a book id nor an audio id can have the second line replaced
                // further. For styles 2 and 3 the description replaces it, and a non-empty flag
                // then replaces that.
                if (comicTimeline.book_id == 0 && comicTimeline.audio_id == 0) {
                    if ((style == 2 || style == 3) && !TextUtils.isEmpty(comicTimeline.description)) {
                        holder.itemStoreText2.setText(comicTimeline.description);
                    }

                    // The second line is given 10 dp of right padding before the flag text may be
                    // written into it.
                    holder.itemStoreText2.setPadding(0, 0, tenDpPx, 0);
                    if (!TextUtils.isEmpty(comicTimeline.flag)) {//显示标签
                        ViewGroup.LayoutParams layoutParams1 = holder.item_store_label_comic_flag_layout.getLayoutParams();
                        layoutParams1.width = imgWidth;
                        holder.item_store_label_comic_flag_layout.setLayoutParams(layoutParams1);
                        holder.item_store_label_comic_flag_layout.setVisibility(View.VISIBLE);
                        holder.item_store_label_comic_flag_text.setText("");
                        holder.itemStoreText2.setText(comicTimeline.flag);
                        // For flags of six or more characters, index 4 up to but not including the
                        // last character is coloured and bolded. With length 6 that is only index
                        // 4; with length 8, indices 4 to 6.
                        if (comicTimeline.flag.length() >= 6) {
                            SpannableString string = new SpannableString(comicTimeline.flag);
                            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9966")), 4, comicTimeline.flag.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            string.setSpan(new StyleSpan(Typeface.BOLD), 4, comicTimeline.flag.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.itemStoreText2.setText(string);
                        }
                    }

                    // Styles 2 and 3 prefer the horizontal cover when one exists; otherwise the
                    // vertical cover is loaded.
                    if ((style == 2 || style == 3) && !TextUtils.isEmpty(comicTimeline.horizontal_cover)) {
                        MyGlide.GlideImageNoSize(activity, comicTimeline.horizontal_cover, holder.itemStoreImg);
                    } else {
                        MyGlide.GlideImageNoSize(activity, comicTimeline.vertical_cover, holder.itemStoreImg);
                    }
                } else {
                    // Entries with a book or audio id use the plain cover field.
                    MyGlide.GlideImageNoSize(activity, comicTimeline.cover, holder.itemStoreImg);
                }

                holder.itemStoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClick(comicTimeline);
                    }
                });
                break;
        }
    }

    /**
     * Ignores any tap that comes 700 ms or less after the last accepted one. For example, a tap at
     * t+500 is dropped and one at t+701 is accepted and resets ClickTime. Ids are checked in the
     * order book, comic, audio, so an entry with both a book id and an audio id opens the book
     * screen.
     */
    private void setClick(ComicTimeline comicTimeline) {
        long NewClickTime = System.currentTimeMillis();
        long val = NewClickTime - ClickTime;
        if (val > 700) {
            ClickTime = NewClickTime;
            Intent intent = new Intent();
            if (comicTimeline.book_id != 0) {
                intent.setClass(activity, BookInfoActivity.class);
                intent.putExtra("book_id", comicTimeline.book_id);
            } else if (comicTimeline.comic_id != 0) {
                intent.setClass(activity, ComicInfoActivity.class);
                intent.putExtra("comic_id", comicTimeline.comic_id);
                intent.putExtra("is_compilation", comicTimeline.is_compilation);
            } else if (comicTimeline.audio_id != 0) {
                intent.setClass(activity, AudioInfoActivity.class);
                intent.putExtra("audio_id", comicTimeline.audio_id);
            }
            // The listener is told only after startActivity, and it always receives 0, 0 and null
            // rather than the clicked item.
            activity.startActivity(intent);
            if (BasescOnItemClickListener != null) {
                BasescOnItemClickListener.OnItemClickListener(0, 0, null);
            }
        }
    }

    /**
     * 设置文本颜色，可选粗体
     */
    public static void setSpannableString(Context context, SpannableString tmpSpan, int setPointStart, int setPointEnd, int textColorId, int textSizeId, boolean isTextSizeBold) {
        // Colours the range from setPointStart up to but not including setPointEnd, and bolds it
        // when asked. The indices must lie within the text, or setSpan throws.
        tmpSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColorId)), setPointStart, setPointEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (isTextSizeBold) {
            tmpSpan.setSpan(new StyleSpan(Typeface.BOLD), setPointStart, setPointEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
