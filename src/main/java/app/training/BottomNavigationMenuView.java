/*
 * Lays out one item view per entry of a menu in a horizontal bar and keeps each item's checked
 * state in step with that menu. initialize must supply the menu, and setPresenter must supply the
 * presenter, before buildMenuView runs; buildMenuView recycles old views through a small pool and
 * creates fresh ones. updateMenuView re-reads which item is checked, animates when the selection
 * moved, and rebuilds everything if the item count changed. onMeasure splits the width so that, in
 * shifting mode, the selected item is wider than the others; onLayout then places the children
 * edge to edge.
 */
package app.training;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.design.R;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationPresenter;
import android.support.design.internal.TextScale;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.util.Pools;
import android.support.v4.view.ViewCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class BottomNavigationMenuView extends ViewGroup
        implements MenuView {
    /**
     * One shared animation reused for every selection change that updateMenuView detects.
     */
    private final TransitionSet transitionSet;
    private final int itemMinWidth;
    private final int itemMaxWidth;
    private final int activeItemMaxWidth;
    private final int itemHeight;
    private final OnClickListener mOnClickListener;
    /**
     * Holds one view per menu item, in menu order, or null when nothing is built; the setters and
     * updateMenuView index it by menu position.
     */
    private BottomNavigationItemView[] menuItemViews;
    /**
     * Views released during a rebuild are kept here for reuse, up to five of them.
     */
    private final Pools.Pool<BottomNavigationItemView> itemPool = new Pools.SynchronizedPool<>(5);
    private ColorStateList iconTintList;
    private ColorStateList itemTextColor;
    private int itemBackgroundRes;
    /**
     * Holds the per-child widths that onMeasure computes, one slot per child, with room for five.
     */
    private int[] childWidths;
    private BottomNavigationPresenter presenter;
    private MenuBuilder mMenu;
    /**
     * Set by buildMenuView to true only when the menu has more than three items; it starts as true
     * until the first build.
     */
    private boolean shiftingMode = true;
    private int selectedItemId = 0;
    /**
     * Index of the checked item; onMeasure uses it to pick which child gets the active width.
     */
    private int selectedItemPosition = 0;

    public BottomNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources res = getResources();
        itemMaxWidth = res.getDimensionPixelSize(
                R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = res.getDimensionPixelSize(
                R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth = res.getDimensionPixelSize(
                R.dimen.design_bottom_navigation_active_item_max_width);
        itemHeight = res.getDimensionPixelSize(
                R.dimen.design_bottom_navigation_height);

        transitionSet = new AutoTransition();
        // Run the child transitions together
        transitionSet.setOrdering(0);
        // Duration is in milliseconds.
        transitionSet.setDuration(115L);

        transitionSet.setInterpolator(new FastOutSlowInInterpolator());
        transitionSet.addTransition(new TextScale());

        mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                final MenuItem item = ((BottomNavigationItemView) v).getItemData();
                // If the menu does not handle the click itself, the clicked item becomes checked;
                // updateMenuView later picks this state up.
                if (!mMenu.performItemAction(item, presenter,
                        0)) {
                    item.setChecked(true);
                }
            }
        };

        childWidths = new int[5];

    }

    public BottomNavigationMenuView(Context context) {
        this(context, null);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int count = getChildCount();
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight,
                MeasureSpec.EXACTLY);
        // Example for shifting mode: with width 361, four children, a minimum of 56, an active
        // maximum of 168 and an item maximum of 96, activeWidth = min(361-168, 168) = 168 and
        // inactiveWidth = min(193/3, 96) = 64, which leaves extra = 361-168-192 = 1, so the first
        // child gets one more pixel.
        if (shiftingMode) {
            int inactiveCount = count - 1;
            int activeMaxAvailable = width - inactiveCount * itemMinWidth;
            // Account for the case where the active item is max width.
            final int activeWidth = Math.min(activeMaxAvailable, activeItemMaxWidth);
            int inactiveMaxAvailable = (width - activeWidth) / inactiveCount;
            final int inactiveWidth = Math.min(inactiveMaxAvailable, itemMaxWidth);
            int extra = width - activeWidth - inactiveWidth * inactiveCount;
            for (int i = 0; i < count; i++) {
                childWidths[i] = (i == selectedItemPosition) ? activeWidth : inactiveWidth;
                // Leftover pixels are handed out one per child, starting from the first, until
                // they run out.
                if (extra > 0) {
                    childWidths[i]++;
                    extra--;
                }
            }
        } else {
            // The divisor falls back to 1 so that an empty bar does not divide by zero. Example:
            // width 320 with three children gives 106 each, and the 2 leftover pixels go to the
            // first two children.
            int maxAvailable = width / (count == 0 ? 1 : count);
            final int childWidth = Math.min(maxAvailable, activeItemMaxWidth);
            int extra = width - childWidth * count;
            for (int i = 0; i < count; i++) {
                childWidths[i] = childWidth;
                if (extra > 0) {
                    childWidths[i]++;
                    extra--;
                }
            }
        }

        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // GONE children still have width reserved for them in the split above, but they are
            // not measured and add nothing to the total.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidths[i], MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, heightSpec);
            // The measured width is written back into the layout params, so the child keeps this
            // width.
            child.getLayoutParams().width = child.getMeasuredWidth();
            totalWidth += child.getMeasuredWidth();
        }
        // The bar's own width is the sum of its children's widths, not the width it was offered.
        setMeasuredDimension(
                View.resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth,
                        MeasureSpec.EXACTLY), 0),
                View.resolveSizeAndState(itemHeight, heightSpec, 0));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int used = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // In RTL direction, children are stacked leftward from the right edge, so child 0 sits
            // rightmost; each child fills the full height.
            if (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                child.layout(width - used - child.getMeasuredWidth(), 0, width - used, height);
            } else {
                child.layout(used, 0, child.getMeasuredWidth() + used, height);
            }
            used += child.getMeasuredWidth();
        }
    }

    /**
     * Always returns 0.
     */
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * The stored value is applied to views built later by buildMenuView and is pushed at once to
     * any views that already exist; the next two setters work the same way.
     */
    public void setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        if (menuItemViews != null) {
            for (BottomNavigationItemView item : menuItemViews) {
                item.setIconTintList(tintList);
            }
        }
    }

    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    public void setItemTextColor(ColorStateList color) {
        itemTextColor = color;
        if (menuItemViews != null) {
            for (BottomNavigationItemView item : menuItemViews) {
                item.setTextColor(color);
            }
        }
    }

    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }

    public void setItemBackgroundRes(int background) {
        itemBackgroundRes = background;
        if (menuItemViews != null) {
            for (BottomNavigationItemView item : menuItemViews) {
                item.setItemBackground(background);
            }
        }
    }

    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    public void setPresenter(BottomNavigationPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Requires both the menu and the presenter to be set. The bar's children are removed before
     * the old views go back to the pool, so a reused view has no parent when it is added again.
     */
    public void buildMenuView() {
        removeAllViews();
        if (menuItemViews != null) {
            for (BottomNavigationItemView item : menuItemViews) {
                itemPool.release(item);
            }
        }

        // With an empty menu, the selection is reset and no views remain, which makes
        // updateMenuView return early.
        if (mMenu.size() == 0) {
            selectedItemId = 0;
            selectedItemPosition = 0;
            menuItemViews = null;
            return;
        }

        menuItemViews = new BottomNavigationItemView[mMenu.size()];
        shiftingMode = mMenu.size() > 3;
        for (int i = 0; i < mMenu.size(); i++) {
            // Updates are suspended only around the setCheckable call, so the presenter does not
            // react to each item while it is being changed.
            presenter.setUpdateSuspended(true);
            mMenu.getItem(i).setCheckable(true);
            presenter.setUpdateSuspended(false);
            BottomNavigationItemView child = getNewItem();
            menuItemViews[i] = child;
            child.setIconTintList(iconTintList);
            child.setTextColor(itemTextColor);
            child.setItemBackground(itemBackgroundRes);
            child.setShifting(shiftingMode);
            child.initialize((MenuItemImpl) mMenu.getItem(i), 0);
            child.setItemPosition(i);
            child.setOnClickListener(mOnClickListener);
            addView(child);
        }
        // The saved position is clamped to the last index, so a shorter menu still checks a valid
        // item; for example, a saved position of 4 with 3 items becomes 2.
        selectedItemPosition = Math.min(mMenu.size() - 1, selectedItemPosition);
        mMenu.getItem(selectedItemPosition).setChecked(true);
    }

    public void updateMenuView() {
        // No views were built yet (an empty or unbuilt menu), so there is nothing to update.
        if (menuItemViews == null) {
            return;
        }
        final int menuSize = mMenu.size();
        if (menuSize != menuItemViews.length) {
            // The size has changed. Rebuild menu view from scratch.
            buildMenuView();
            return;
        }
        // If several items are checked, the last one wins. The transition starts before the views
        // are reinitialized, so their change in layout is animated.
        int previousSelectedId = selectedItemId;
        for (int i = 0; i < menuSize; i++) {
            MenuItem item = mMenu.getItem(i);
            if (item.isChecked()) {
                selectedItemId = item.getItemId();
                selectedItemPosition = i;
            }
        }
        if (previousSelectedId != selectedItemId) {
            TransitionManager.beginDelayedTransition(this, transitionSet);
        }
        for (int i = 0; i < menuSize; i++) {
            presenter.setUpdateSuspended(true);
            menuItemViews[i].initialize((MenuItemImpl) mMenu.getItem(i), 0);
            presenter.setUpdateSuspended(false);
        }
    }

    /**
     * Takes a pooled view if one is free and otherwise creates a new one.
     */
    private BottomNavigationItemView getNewItem() {
        BottomNavigationItemView item = itemPool.acquire();
        if (item == null) {
            item = new BottomNavigationItemView(getContext());
        }
        return item;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /**
     * Selects the first item whose id matches; an id that no item has leaves the selection
     * unchanged.
     */
    void setSelectedItemId(int itemId) {
        final int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = mMenu.getItem(i);
            if (itemId == item.getItemId()) {
                selectedItemId = itemId;
                selectedItemPosition = i;
                item.setChecked(true);
                break;
            }
        }
    }
}
