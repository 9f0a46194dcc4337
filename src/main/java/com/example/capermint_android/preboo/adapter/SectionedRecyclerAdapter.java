package com.example.capermint_android.preboo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A {@link RecyclerView.Adapter} implementation that will display <i>Headers</i> and <i>Footers</i> for a dataset.
 */
public abstract class SectionedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These counts are cached by getItemCount and read by the view type and bind methods. Those
     * methods are only correct after getItemCount has run for the current data.
     */
    private int footerCount;
    private int headerCount;
    private int itemCount;

    // Each section's view types must lie in [0, 1000)
    private int checkViewType(int viewType) {
        if (viewType < 0 || viewType >= 1000) {
            throw new IllegalStateException("viewType must be between 0 and 1000");
        }
        return viewType;
    }


    /**
     * @return The count of Data Items that will be displayed.
     */
    protected abstract int getDataCount();

    /**
     * @return The count of Footer Items that will be displayed.
     */
    protected abstract int getFooterCount();

    /**
     * @return The count of Header Items that will be displayed.
     */
    protected abstract int getHeaderCount();

    /**
     * By default each section uses a single view type, 0.
     */
    protected int getDataViewType(int position) {
        return 0;
    }

    protected int getFooterViewType(int position) {
        return 0;
    }

    protected int getHeaderViewType(int position) {
        return 0;
    }

    /**
     * The only place the cached counts are refreshed. For example, 2 headers, 3 items and 1 footer
     * give 6.
     */
    @Override
    public final int getItemCount() {
        this.headerCount = getHeaderCount();
        this.itemCount = getDataCount();
        this.footerCount = getFooterCount();
        return (this.headerCount + this.itemCount) + this.footerCount;
    }

    /*
     * Headers use view types 0-999, footers 1000-1999 and data items 2000-2999.
     */
    @Override
    public final int getItemViewType(int position) {
        // With 2 headers, 3 items and 1 footer: positions 0–1 are headers, positions 2–4 are data
        // at indexes 0–2, and position 5 is footer index 0. A data type of 1 becomes 2001.
        if (this.headerCount <= 0 || position >= this.headerCount) {
            return this.itemCount > 0 && position - this.headerCount < this.itemCount ? checkViewType(getDataViewType(position - this.headerCount)) + 2000 : checkViewType(getFooterViewType((position - this.headerCount) - this.itemCount)) + 1000;
        } else {
            return checkViewType(getHeaderViewType(position)) + 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // Removes the offset added in getItemViewType, so subclasses receive the same 0–999 type
        // they returned. Negative types and types of 3000 or more throw.
        if (viewType < 0 || viewType >= 1000) {
            if (viewType >= 1000 && viewType < 2000) {
                return onCreateFooterViewHolder(container, viewType - 1000);
            }
            if (viewType >= 2000 && viewType < 3000) {
                return onCreateItemViewHolder(container, viewType - 2000);
            }
            throw new IllegalStateException();
        } else {
            return onCreateHeaderViewHolder(container, viewType + 0);
        }
    }

    /**
     * @see #onCreateViewHolder(ViewGroup, int).
     */
    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup container, int viewType);

    /**
     * @see #onCreateViewHolder(ViewGroup, int).
     */
    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup container, int viewType);

    /**
     * @see #onCreateViewHolder(ViewGroup, int).
     */
    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup container, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.headerCount <= 0 || position >= this.headerCount) {
            // With no data items, every position after the headers is a footer.
            if (this.itemCount <= 0 || position - this.headerCount >= this.itemCount) {
                onBindFooterViewHolder(holder, (position - this.headerCount) - this.itemCount);
                return;
            } else {
                onBindItemViewHolder(holder, position - this.headerCount);
                return;
            }
        }
        onBindHeaderViewHolder(holder, position);
    }


    /**
     * Update the contents of a Footer for the given position within the set of Footer items.
     *
     * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int) for implementation details.
     */
    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * See {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}.
     *
     * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int) for implementation details.
     */
    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Update the contents of an Item for the given position within the set of Item items.
     *
     * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int) for implementation details.
     */
    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Notify the Adapter that the header at the given index has changed.
     *
     * @throws IndexOutOfBoundsException if the index is outside the header items.
     */
    public final void notifyHeaderChanged( int index) {
        // The bounds use the cached header count, so getItemCount must have run first.
        if (index < 0 || index >= this.headerCount) {
            throw new IndexOutOfBoundsException("The given position " + index + " is not within the position bounds for header items [0 - " + (this.headerCount - 1) + "].");
        }else{
            notifyItemChanged(index);
        }
    }
}
