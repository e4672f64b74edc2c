/*
 * Base for adapters whose rows differ in type: each row is a ViewBean pairing a view type with an
 * optional payload and an integer state. The adapter reports counts and types from the bean list,
 * and subclasses create and bind holders from those types.
 */
package com.lib.common.base.interface_;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_NONE = -1;

    protected List<ViewBean> beans;

    public static ViewBean createEmptyBean(int type) {
        return createBean(type, null);
    }

    /**
     * The first call adopts the given list itself. Later calls copy its items into the held list,
     * so the held list object stays the same, and passing that same list does nothing. Example:
     * after adopting list A, setBeans(B) empties A and fills it with B's items. No change is
     * notified here.
     */
    public void setBeans(List<ViewBean> oldBeans) {
        if (beans == null) {
            beans = oldBeans;
        } else if (beans != oldBeans) {
            beans.clear();
            beans.addAll(oldBeans);
        }
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions map to TYPE_NONE instead of throwing.
        if (beans != null && position < beans.size()) {
            return beans.get(position).getType();
        }
        return TYPE_NONE;
    }

    public ViewBean getBean(int position) {
        if (beans != null && beans.size() > position) {
            return beans.get(position);
        }
        return null;
    }

    public boolean isEmpty() {
        return beans == null || beans.isEmpty();
    }

    public static ViewBean createBean(int type, Object data) {
        return new ViewBean(type, data);
    }

    public static class ViewBean {

        private int type;
        private Object bean;
        private int state;

        public ViewBean(int type, Object bean, int state) {
            this.type = type;
            this.bean = bean;
            this.state = state;
        }

        /**
         * State stays 0 with this constructor.
         */
        public ViewBean(int type, Object bean) {
            this.type = type;
            this.bean = bean;
        }

        public int getType() {
            return type;
        }

        public <T> T getBean() {
            return bean == null ? null : (T) bean;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "ViewBean{" +
                    "type=" + type +
                    ", bean=" + bean +
                    ", mState=" + state +
                    '}';
        }
    }
}
