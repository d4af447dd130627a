/*
 * Maps between layout ids, root-view tags and binding-variable ids for data binding, and it knows
 * only one layout, layout_home_banner. getDataBinder checks the root view's tag against that
 * layout before it builds LayoutHomeBannerBinding. getLayoutId does the reverse lookup, from tag
 * to layout id.
 */
package android.databinding;

import android.view.View;

import com.app.jiaoji.BR;
import com.app.jiaoji.R;
import com.app.jiaoji.databinding.LayoutHomeBannerBinding;

/**
 * The glue the data-binding compiler generates for this app: maps the app's one binding layout,
 * layout_home_banner, to LayoutHomeBannerBinding for DataBindingUtil.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.layout_home_banner) {
            // The root view must carry exactly this tag. Any other tag, null included, throws
            // instead of returning null.
            if ("layout/layout_home_banner_0".equals(view.getTag())) {
                return new LayoutHomeBannerBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for layout_home_banner is invalid. Received: " + view.getTag());
        }
        // Every other layout id has no binding here and yields null.
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Layouts with several root views have no binding, so every call returns null.
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/layout_home_banner_0".equals(tag)) {
            return R.layout.layout_home_banner;
        }
        // An unknown tag, null included, maps to 0.
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id == BR._all) {
            return "_all";
        }
        if (id == BR.home) {
            return "home";
        }
        // Any id other than BR._all and BR.home maps to null.
        return null;
    }
}
