// Stand-in for marqueen (com.gongwen.marqueen): MarqueeFactory, written from the app's callers.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Turns each data item into a view for a MarqueeView; setData rebuilds them. */
public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    final List<ViewHolder<T, E>> holders = new ArrayList<>();
    OnItemClickListener<T, E> onItemClickListener;
    private MarqueeView marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        holders.clear();
        if (datas != null) {
            for (E data : datas) holders.add(new ViewHolder<>(generateMarqueeItemView(data), data));
        }
        if (marqueeView != null) marqueeView.refresh();
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        onItemClickListener = listener;
    }

    void attach(MarqueeView view) {
        marqueeView = view;
    }

    public interface OnItemClickListener<V extends View, E> {
        void onItemClickListener(ViewHolder<V, E> holder);
    }

    public static class ViewHolder<V extends View, E> {
        public V mView;
        public E data;

        public ViewHolder(V view, E data) {
            this.mView = view;
            this.data = data;
        }
    }
}
