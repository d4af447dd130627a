/*
 * Builds a single-choice list of promotions for a ListView. Each row shows a name and description,
 * a tag icon chosen by the promotion type, and a mask over promotions that are not usable. Its
 * check box is ticked only on the row at selectedIndex. The selection lives in the adapter, not in
 * the views: setSelectedIndex stores it, and rows pick it up when they are next bound, which also
 * resets recycled rows. Rows are inflated once and reused through the ViewHolder in the view tag.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.promote.PromoteItemData;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;

public class PromoteSelectAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is used as given.
     */
    private ArrayList<PromoteItemData> promoteItemDatas = new ArrayList<>();
    Context context;

    public PromoteSelectAdapter(Context context, ArrayList<PromoteItemData> promoteItemDatas) {
        this.context = context;
        this.promoteItemDatas = promoteItemDatas;
    }
    @Override
    public int getCount() {
        return promoteItemDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return promoteItemDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * -1 matches no position, so no row is ticked until a selection is set.
     */
    private int selectedIndex = -1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = UIUtils.inflate(context, R.layout.item_select_promote);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final PromoteItemData promoteItem = promoteItemDatas.get(position);
        holder.tvNamePromote.setText(promoteItem.name);
        holder.tvDesPromote.setText(promoteItem.des);

        // type is a string parsed to int: 1 to 6 pick a tag icon, with 4 and 6 sharing the
        // discount icon, and any other value hides the tag.
        switch (StringUtils.parseInt(promoteItem.type)) {
            case 1:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_first);
                break;
            case 2:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_reduce);
                break;
            case 3:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_gift);
                break;
            case 4:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_discount);
                break;
            case 5:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_glut);
                break;
            case 6:
                holder.ivTagPromote.setVisibility(View.VISIBLE);
                holder.ivTagPromote.setImageResource(R.drawable.icon_tag_shop_discount);
                break;
            default:
                holder.ivTagPromote.setVisibility(View.GONE);
                break;
        }

        // A clickable view takes the touch itself, so on unusable rows the layout swallows taps
        // and the mask shows; usable rows leave taps to the list.
        if (promoteItem.useful) {
            holder.rlItemPromote.setClickable(false);
            holder.ivMask.setVisibility(View.GONE);
        } else {
            holder.rlItemPromote.setClickable(true);
            holder.ivMask.setVisibility(View.VISIBLE);
        }

        // Set on every bind in both branches so a recycled row never keeps an old tick.
        if (selectedIndex == position) {
            holder.cbPromote.setChecked(true);
        } else {
            holder.cbPromote.setChecked(false);
        }
        return convertView;
    }

    /**
     * Only stores the position; visible rows change after the adapter is refreshed.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * cbPromote is public while the other fields are package-private; all of them are filled by
     * the generated binding.
     */
    public static class ViewHolder {
        @BindView(R.id.cb_promote)
        public CheckBox cbPromote;
        @BindView(R.id.iv_tag_promote)
        ImageView ivTagPromote;
        @BindView(R.id.tv_name_promote)
        TextView tvNamePromote;
        @BindView(R.id.tv_des_promote)
        TextView tvDesPromote;
        @BindView(R.id.iv_mask)
        ImageView ivMask;
        @BindView(R.id.rl_item_promote)
        RelativeLayout rlItemPromote;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
