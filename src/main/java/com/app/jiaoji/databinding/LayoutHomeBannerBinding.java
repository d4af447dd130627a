/*
 * Binds the home banner layout to a HomeFragment: five ad image views show the first five entries
 * of the fragment's homeAdList, and taps on them go back to the fragment. Three sources mark work
 * in mDirtyFlags: setHome sets one bit, list change events arriving through onFieldChange set
 * another, and invalidateAll sets a third. Each of them requests a rebind, and executeBindings
 * then takes the flags under the lock, re-reads home.homeAdList, registers that list for change
 * events and loads each image from imgServerUrl joined with imgPathUrl. A tap reaches
 * _internalCallbackOnClick through a numbered listener, which looks up the matching list item at
 * that moment and hands its route to adItemClick. Instances are built through the static inflate
 * and bind factories.
 */
package com.app.jiaoji.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.app.jiaoji.BR;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.ad.HomeAdData;
import com.app.jiaoji.utils.UIUtils;

/**
 * Implementing the Listener interface lets each of the five numbered OnClickListener objects call
 * back into _internalCallbackOnClick with its own id.
 */
public class LayoutHomeBannerBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * The layout includes no other binding layouts, so mapBindings receives null for includes.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 10 are views found only by id,
     * while slots 0 to 5 (root and the five ad images) carry binding expressions, which is why
     * only those get setTag(null) in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 6);
        sViewsWithIds.put(R.id.cv_nav, 7);
        sViewsWithIds.put(R.id.nav_container_first_level, 8);
        sViewsWithIds.put(R.id.nav_container_second_level, 9);
        sViewsWithIds.put(R.id.marqueeView, 10);
    }
    // views
    public final com.app.jiaoji.widget.HomeBanner banner;
    public final android.support.v7.widget.CardView cvNav;
    public final com.gongwen.marqueen.MarqueeView marqueeView;
    public final LinearLayout navContainerFirstLevel;
    public final LinearLayout navContainerSecondLevel;
    // variables
    private com.app.jiaoji.ui.fragment.HomeFragment mHome;

    /**
     * These views are private because only executeBindings writes to them; rootLayout is slot 0 of
     * the bindings array.
     */
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.ImageView adImage1;
    private final android.widget.ImageView adImage2;
    private final android.widget.ImageView adImage3;
    private final android.widget.ImageView adImage4;
    private final android.widget.ImageView adImage5;
    /**
     * One listener per ad image. The number each carries is the sourceId later passed to
     * _internalCallbackOnClick, and callback N belongs to adImageN.
     */
    private final android.view.View.OnClickListener clickCallback2;
    private final android.view.View.OnClickListener clickCallback1;
    private final android.view.View.OnClickListener clickCallback5;
    private final android.view.View.OnClickListener clickCallback4;
    private final android.view.View.OnClickListener clickCallback3;
    /**
     * Bit 0x1 means the observed homeAdList changed, 0x2 means home was replaced, 0x4 means full
     * invalidation. The initial -1 has every bit set, but the constructor's invalidateAll
     * overwrites it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public LayoutHomeBannerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable fields this binding can watch; local field id 0 is the
        // homeAdList registered in executeBindings.
        super(bindingComponent, root, 1);
        // 11 slots: 0 is the root, 1 to 5 are the ad images in order, 6 to 10 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.banner = (com.app.jiaoji.widget.HomeBanner) bindings[6];
        this.cvNav = (android.support.v7.widget.CardView) bindings[7];
        this.marqueeView = (com.gongwen.marqueen.MarqueeView) bindings[10];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The binding tags are only needed while mapBindings locates the views, so each is cleared
        // once the view has been captured.
        this.rootLayout.setTag(null);
        this.adImage1 = (android.widget.ImageView) bindings[1];
        this.adImage1.setTag(null);
        this.adImage2 = (android.widget.ImageView) bindings[2];
        this.adImage2.setTag(null);
        this.adImage3 = (android.widget.ImageView) bindings[3];
        this.adImage3.setTag(null);
        this.adImage4 = (android.widget.ImageView) bindings[4];
        this.adImage4.setTag(null);
        this.adImage5 = (android.widget.ImageView) bindings[5];
        this.adImage5.setTag(null);
        this.navContainerFirstLevel = (LinearLayout) bindings[8];
        this.navContainerSecondLevel = (LinearLayout) bindings[9];
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        this.clickCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.clickCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.clickCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.clickCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Schedules the first pass, which both attaches the listeners and loads the five images.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough: 0x4 alone already makes executeBindings
                // run the listener block and both 0x7 blocks, so other pending bits would add
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending; only executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than BR.home yield false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        switch (variableId) {
            // "home" variable
            case BR.home :
                setHome((com.app.jiaoji.ui.fragment.HomeFragment) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted: executeBindings then treats the list as absent, and taps do nothing until
     * a fragment is set.
     */
    public void setHome(com.app.jiaoji.ui.fragment.HomeFragment Home) {
        // The field is set before the dirty bit, so the pass scheduled below sees the new
        // fragment. notifyPropertyChanged(BR.home) tells observers of this binding that "home" changed.
        this.mHome = Home;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.home);
        // The pass reads mHome when it runs, not when it was requested, so after several setHome
        // calls only the fragment set last gets bound.
        super.requestRebind();
    }
    public com.app.jiaoji.ui.fragment.HomeFragment getHome() {
        return mHome;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the list registered in executeBindings, is watched; returning false for
        // any other id causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeHomeAdList((android.databinding.ObservableArrayList<HomeAdData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeHomeAdList(android.databinding.ObservableArrayList<HomeAdData> HomeHomeAdList, int fieldId) {
        // Other property ids of the list are ignored and return false, so they schedule no pass;
        // true tells the base class to rebind.
        switch (fieldId) {
            // any property of the list changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change arriving while this pass
        // runs sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String HomeAdList0ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList0ImgPathUrl2ImgServerUrl = null;
        android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList = null;
        java.lang.String HomeAdList1ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList1ImgPathUrl2ImgServerUrl = null;
        java.lang.String HomeAdList3ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList3ImgPathUrl2ImgServerUrl = null;
        java.lang.String HomeAdList2ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList2ImgPathUrl2ImgServerUrl = null;
        com.app.jiaoji.bean.ad.HomeAdData homeAdList0 = null;
        java.lang.String HomeAdList4ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList4ImgPathUrl2ImgServerUrl = null;
        // mHome is read once; the rest of the pass works on this local even if setHome runs
        // meanwhile.
        com.app.jiaoji.ui.fragment.HomeFragment home = mHome;
        com.app.jiaoji.bean.ad.HomeAdData homeAdList1 = null;
        com.app.jiaoji.bean.ad.HomeAdData homeAdList3 = null;
        com.app.jiaoji.bean.ad.HomeAdData homeAdList2 = null;
        com.app.jiaoji.bean.ad.HomeAdData homeAdList4 = null;
        java.lang.String homeAdList0ImgServerUrl = null;
        java.lang.String homeAdList0ImgPathUrl = null;
        java.lang.String homeAdList1ImgServerUrl = null;
        java.lang.String homeAdList1ImgPathUrl = null;
        java.lang.String homeAdList2ImgServerUrl = null;
        java.lang.String homeAdList2ImgPathUrl = null;
        java.lang.String homeAdList3ImgServerUrl = null;
        java.lang.String homeAdList3ImgPathUrl = null;
        java.lang.String homeAdList4ImgServerUrl = null;
        java.lang.String homeAdList4ImgPathUrl = null;

        // 0x7 covers all three bits, so any kind of change re-reads the list and reloads all five
        // images.
        if ((dirtyFlags & 0x7L) != 0) {
            if (home != null) {
                // read home.homeAdList
                homeHomeAdList = home.homeAdList;
            }
            // Registers the current list as field 0, replacing whichever list was watched before;
            // a null list stops the watching. Assigning a new list object to home.homeAdList is
            // not itself observed and is only picked up by the next pass that some bit triggers,
            // such as setHome.
            updateRegistration(0, homeHomeAdList);

            // getFromList returns null for an index past the list's end, so a list of three items
            // leaves homeAdList3 and homeAdList4 null.
            if (homeHomeAdList != null) {
                // read homeAdList[2]
                homeAdList2 = getFromList(homeHomeAdList, 2);
                // read homeAdList[4]
                homeAdList4 = getFromList(homeHomeAdList, 4);
                // read homeAdList[1]
                homeAdList1 = getFromList(homeHomeAdList, 1);
                // read homeAdList[3]
                homeAdList3 = getFromList(homeHomeAdList, 3);
                // read homeAdList[0]
                homeAdList0 = getFromList(homeHomeAdList, 0);
            }


            // A missing item leaves both of its URL parts null.
            if (homeAdList2 != null) {
                // read homeAdList[2].imgServerUrl
                homeAdList2ImgServerUrl = homeAdList2.imgServerUrl;
                // read homeAdList[2].imgPathUrl
                homeAdList2ImgPathUrl = homeAdList2.imgPathUrl;
            }
            if (homeAdList4 != null) {
                // read homeAdList[4].imgPathUrl
                homeAdList4ImgPathUrl = homeAdList4.imgPathUrl;
                // read homeAdList[4].imgServerUrl
                homeAdList4ImgServerUrl = homeAdList4.imgServerUrl;
            }
            if (homeAdList1 != null) {
                // read homeAdList[1].imgServerUrl
                homeAdList1ImgServerUrl = homeAdList1.imgServerUrl;
                // read homeAdList[1].imgPathUrl
                homeAdList1ImgPathUrl = homeAdList1.imgPathUrl;
            }
            if (homeAdList3 != null) {
                // read homeAdList[3].imgPathUrl
                homeAdList3ImgPathUrl = homeAdList3.imgPathUrl;
                // read homeAdList[3].imgServerUrl
                homeAdList3ImgServerUrl = homeAdList3.imgServerUrl;
            }
            if (homeAdList0 != null) {
                // read homeAdList[0].imgServerUrl
                homeAdList0ImgServerUrl = homeAdList0.imgServerUrl;
                // read homeAdList[0].imgPathUrl
                homeAdList0ImgPathUrl = homeAdList0.imgPathUrl;
            }

            // Each address is imgServerUrl followed by imgPathUrl, e.g. "img/" and "a.png" give
            // "img/a.png". For a missing item both parts are null and Java string concatenation
            // yields the text "nullnull"; a single null part contributes the text "null".
            HomeAdList2ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList2ImgPathUrl2ImgServerUrl = homeAdList2ImgServerUrl + homeAdList2ImgPathUrl;
            HomeAdList4ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList4ImgPathUrl2ImgServerUrl = homeAdList4ImgServerUrl + homeAdList4ImgPathUrl;
            HomeAdList1ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList1ImgPathUrl2ImgServerUrl = homeAdList1ImgServerUrl + homeAdList1ImgPathUrl;
            HomeAdList3ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList3ImgPathUrl2ImgServerUrl = homeAdList3ImgServerUrl + homeAdList3ImgPathUrl;
            HomeAdList0ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList0ImgPathUrl2ImgServerUrl = homeAdList0ImgServerUrl + homeAdList0ImgPathUrl;
        }
        // The listener objects are final and never change, so attaching them on full invalidation
        // alone is sufficient.
        if ((dirtyFlags & 0x4L) != 0) {
            this.adImage1.setOnClickListener(clickCallback1);
            this.adImage2.setOnClickListener(clickCallback2);
            this.adImage3.setOnClickListener(clickCallback3);
            this.adImage4.setOnClickListener(clickCallback4);
            this.adImage5.setOnClickListener(clickCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // View numbering is one above list indexes: adImage1 shows item 0 and adImage5 shows
            // item 4. Every pass reloads all five, even when only the list changed.
            UIUtils.loadImgFitCenter(this.adImage1, HomeAdList0ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList0ImgPathUrl2ImgServerUrl);
            UIUtils.loadImgFitCenter(this.adImage2, HomeAdList1ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList1ImgPathUrl2ImgServerUrl);
            UIUtils.loadImgFitCenter(this.adImage3, HomeAdList2ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList2ImgPathUrl2ImgServerUrl);
            UIUtils.loadImgFitCenter(this.adImage4, HomeAdList3ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList3ImgPathUrl2ImgServerUrl);
            UIUtils.loadImgFitCenter(this.adImage5, HomeAdList4ImgPathUrlJavaLangObjectNullImgServerUrlHomeAdList4ImgPathUrl2ImgServerUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId N comes from the listener on adImageN, and that case reads list index N-1. Each
        // case reads mHome and the list at tap time, not the values captured in executeBindings,
        // so a tap reflects the list's current contents even before a pending pass runs.
        switch(sourceId) {
            // Tap on adImage5, list index 4.
            case 5: {
                // localize variables for thread safety
                java.lang.String adItemRoute_2 = null;
                com.app.jiaoji.ui.fragment.HomeFragment home_2 = null;
                com.app.jiaoji.bean.ad.HomeAdData adItem_2 = null;
                // home.homeAdList != null
                boolean homeHomeAdListJavaLangObjectNull_2 = false;
                // home != null
                boolean homeJavaLangObjectNull_1_1 = false;
                // home.homeAdList
                android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList_2 = null;
                // adItem == null
                boolean adItemJavaLangObjectNull_2 = false;
                // home
                home_2 = mHome;

                // The checks chain: with no fragment, no list, or no item at that index, the tap
                // is silently ignored.
                homeJavaLangObjectNull_1_1 = (home_2) != (null);
                if (homeJavaLangObjectNull_1_1) {


                    // home.homeAdList
                    homeHomeAdList_2 = home_2.homeAdList;

                    homeHomeAdListJavaLangObjectNull_2 = (homeHomeAdList_2) != (null);
                    if (homeHomeAdListJavaLangObjectNull_2) {


                        // adItem
                        adItem_2 = getFromList(homeHomeAdList_2, 4);

                        adItemJavaLangObjectNull_2 = (adItem_2) == (null);
                        if (!adItemJavaLangObjectNull_2) {


                            // The route is passed to adItemClick without a null check.
                            adItemRoute_2 = adItem_2.route;


                            // home.adItemClick(adItem.route)
                            home_2.adItemClick(adItemRoute_2);
                        }
                    }
                }
                break;
            }
            // Tap on adImage4, list index 3; same checks as the case above.
            case 4: {
                // localize variables for thread safety
                java.lang.String adItemRoute_2 = null;
                com.app.jiaoji.ui.fragment.HomeFragment home_2 = null;
                com.app.jiaoji.bean.ad.HomeAdData adItem_2 = null;
                // home.homeAdList != null
                boolean homeHomeAdListJavaLangObjectNull_2 = false;
                // home != null
                boolean homeJavaLangObjectNull_1_2 = false;
                // home.homeAdList
                android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList_2 = null;
                // adItem == null
                boolean adItemJavaLangObjectNull_2 = false;
                // home
                home_2 = mHome;

                homeJavaLangObjectNull_1_2 = (home_2) != (null);
                if (homeJavaLangObjectNull_1_2) {


                    // home.homeAdList
                    homeHomeAdList_2 = home_2.homeAdList;

                    homeHomeAdListJavaLangObjectNull_2 = (homeHomeAdList_2) != (null);
                    if (homeHomeAdListJavaLangObjectNull_2) {


                        // adItem
                        adItem_2 = getFromList(homeHomeAdList_2, 3);

                        adItemJavaLangObjectNull_2 = (adItem_2) == (null);
                        if (!adItemJavaLangObjectNull_2) {


                            adItemRoute_2 = adItem_2.route;


                            // home.adItemClick(adItem.route)
                            home_2.adItemClick(adItemRoute_2);
                        }
                    }
                }
                break;
            }
            // Tap on adImage3, list index 2.
            case 3: {
                // localize variables for thread safety
                java.lang.String adItemRoute_3 = null;
                com.app.jiaoji.ui.fragment.HomeFragment home_3 = null;
                com.app.jiaoji.bean.ad.HomeAdData adItem_3 = null;
                // home.homeAdList != null
                boolean homeHomeAdListJavaLangObjectNull_3 = false;
                // home != null
                boolean homeJavaLangObjectNull_1_3 = false;
                // home.homeAdList
                android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList_3 = null;
                // adItem == null
                boolean adItemJavaLangObjectNull_3 = false;
                // home
                home_3 = mHome;

                homeJavaLangObjectNull_1_3 = (home_3) != (null);
                if (homeJavaLangObjectNull_1_3) {


                    // home.homeAdList
                    homeHomeAdList_3 = home_3.homeAdList;

                    homeHomeAdListJavaLangObjectNull_3 = (homeHomeAdList_3) != (null);
                    if (homeHomeAdListJavaLangObjectNull_3) {


                        // adItem
                        adItem_3 = getFromList(homeHomeAdList_3, 2);

                        adItemJavaLangObjectNull_3 = (adItem_3) == (null);
                        if (!adItemJavaLangObjectNull_3) {


                            adItemRoute_3 = adItem_3.route;


                            // home.adItemClick(adItem.route)
                            home_3.adItemClick(adItemRoute_3);
                        }
                    }
                }
                break;
            }
            // Tap on adImage2, list index 1.
            case 2: {
                // localize variables for thread safety
                java.lang.String adItemRoute_4 = null;
                com.app.jiaoji.ui.fragment.HomeFragment home_4 = null;
                com.app.jiaoji.bean.ad.HomeAdData adItem_4 = null;
                // home.homeAdList != null
                boolean homeHomeAdListJavaLangObjectNull_4 = false;
                // home != null
                boolean homeJavaLangObjectNull_1_4 = false;
                // home.homeAdList
                android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList_4 = null;
                // adItem == null
                boolean adItemJavaLangObjectNull_4 = false;
                // home
                home_4 = mHome;

                homeJavaLangObjectNull_1_4 = (home_4) != (null);
                if (homeJavaLangObjectNull_1_4) {


                    // home.homeAdList
                    homeHomeAdList_4 = home_4.homeAdList;

                    homeHomeAdListJavaLangObjectNull_4 = (homeHomeAdList_4) != (null);
                    if (homeHomeAdListJavaLangObjectNull_4) {


                        // adItem
                        adItem_4 = getFromList(homeHomeAdList_4, 1);

                        adItemJavaLangObjectNull_4 = (adItem_4) == (null);
                        if (!adItemJavaLangObjectNull_4) {


                            adItemRoute_4 = adItem_4.route;


                            // home.adItemClick(adItem.route)
                            home_4.adItemClick(adItemRoute_4);
                        }
                    }
                }
                break;
            }
            // Tap on adImage1, list index 0.
            case 1: {
                // localize variables for thread safety
                java.lang.String adItemRoute_5 = null;
                com.app.jiaoji.ui.fragment.HomeFragment home_5 = null;
                com.app.jiaoji.bean.ad.HomeAdData adItem_5 = null;
                // home.homeAdList != null
                boolean homeHomeAdListJavaLangObjectNull_5 = false;
                // home != null
                boolean homeJavaLangObjectNull_1_5 = false;
                // home.homeAdList
                android.databinding.ObservableArrayList<HomeAdData> homeHomeAdList_5 = null;
                // adItem == null
                boolean adItemJavaLangObjectNull_5 = false;
                // home
                home_5 = mHome;

                homeJavaLangObjectNull_1_5 = (home_5) != (null);
                if (homeJavaLangObjectNull_1_5) {


                    // home.homeAdList
                    homeHomeAdList_5 = home_5.homeAdList;

                    homeHomeAdListJavaLangObjectNull_5 = (homeHomeAdList_5) != (null);
                    if (homeHomeAdListJavaLangObjectNull_5) {


                        // adItem
                        adItem_5 = getFromList(homeHomeAdList_5, 0);

                        adItemJavaLangObjectNull_5 = (adItem_5) == (null);
                        if (!adItemJavaLangObjectNull_5) {


                            adItemRoute_5 = adItem_5.route;


                            // home.adItemClick(adItem.route)
                            home_5.adItemClick(adItemRoute_5);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Uses the default DataBindingComponent set for the app.
     */
    public static LayoutHomeBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_home_banner, adds it to root when attachToRoot is true,
        // and builds the binding for it.
        return android.databinding.DataBindingUtil.<LayoutHomeBannerBinding>inflate(inflater, R.layout.layout_home_banner, root, attachToRoot, bindingComponent);
    }
    public static LayoutHomeBannerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeBannerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout params apply; bind then checks the root
        // tag and builds the binding.
        return bind(inflater.inflate(R.layout.layout_home_banner, null, false), bindingComponent);
    }
    public static LayoutHomeBannerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeBannerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is written into the layout's root by data-binding layout processing; a view from
        // any other layout fails here with a RuntimeException naming the tag it found.
        if (!"layout/layout_home_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, whose constructor maps the views, creates the listeners
        // and schedules the first pass.
        return new LayoutHomeBannerBinding(bindingComponent, view);
    }
}
