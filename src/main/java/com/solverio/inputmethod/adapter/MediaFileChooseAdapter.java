/*
 * Shows device pictures in square grid cells and keeps the chosen ones in mChosen, apart from the
 * displayed mData. Every choose or un-choose goes through toggle, which refreshes that cell's tick
 * and reports the change to the OnChosenItemListener. A refreshed file list passed to
 * addMediaFiles first un-chooses files that disappeared, then trims and extends mData. Files match
 * by path through MediaFile.equals.
 */
package com.solverio.inputmethod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.bean.MediaFile;

import java.util.ArrayList;
import java.util.List;

/** Grid of device pictures; tapping a cell chooses or un-chooses it. */
public class MediaFileChooseAdapter extends RecyclerView.Adapter<MediaFileChooseAdapter.Holder> {

    public interface OnChosenItemListener {
        void onMediaItemRemoved(MediaFile mediaFile);

        void onMediaItemAdd(MediaFile mediaFile);
    }

    public interface OnGetContainerViewOrientSizeListener {
        int onGetContainerViewOrientSize();
    }

    private final Context mContext;
    private final List<MediaFile> mData = new ArrayList<>();
    /**
     * Chosen files in the order they were picked; each is also in mData while it is displayed.
     */
    private final List<MediaFile> mChosen = new ArrayList<>();
    private boolean mIsSingleChoose;
    /**
     * Upper bound on chosen files in multi-choice mode only; single choice ignores it.
     */
    private int mMax = 1;
    private OnChosenItemListener mChosenListener;
    private OnGetContainerViewOrientSizeListener mSizeListener;

    public MediaFileChooseAdapter(Context context, List<MediaFile> list) {
        mContext = context;
        mData.addAll(list);
    }

    public void setIsSingleChoose(boolean isSingleChoose) {
        mIsSingleChoose = isSingleChoose;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setOnChosenItemRemoveListener(OnChosenItemListener listener) {
        mChosenListener = listener;
    }

    public void setOnGetContainerViewOrientSizeListener(OnGetContainerViewOrientSizeListener listener) {
        mSizeListener = listener;
    }

    /** Drops the files that are gone (un-choosing them) and appends the ones not shown yet. */
    public void addMediaFiles(List<MediaFile> list) {
        // Iterates a copy because toggle removes from mChosen. This runs before retainAll so that
        // mData.indexOf still finds each gone file for its cell refresh.
        for (MediaFile gone : new ArrayList<>(mChosen)) {
            if (!list.contains(gone)) toggle(gone);
        }
        // Existing files keep their order and new ones are appended. Shown [a,b,c] with new list
        // [c,d,a] gives [a,c,d].
        mData.retainAll(list);
        for (MediaFile f : list) {
            if (!mData.contains(f)) {
                mData.add(f);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_media_choose, parent, false);
        // The cell side is the container size from the listener, divided by the grid's span. It
        // falls back to the screen width when there is no listener or it reports 0 or less. For
        // example, 1080 pixels over 3 spans gives 360-pixel rows.
        int width = mSizeListener == null ? 0 : mSizeListener.onGetContainerViewOrientSize();
        if (width <= 0) {
            width = parent.getResources().getDisplayMetrics().widthPixels;
        }
        RecyclerView.LayoutManager lm = ((RecyclerView) parent).getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        v.getLayoutParams().height = width / span;
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaFile file = mData.get(position);
        Glide.with(mContext).load(file.getPath()).centerCrop().into(holder.image);
        holder.check.setSelected(mChosen.contains(file));
        holder.itemView.setOnClickListener(v -> toggle(file));
    }

    private void toggle(MediaFile file) {
        // Removal is checked first, so a chosen file can always be un-chosen, even when the limit
        // is reached.
        if (mChosen.remove(file)) {
            notifyItemChanged(mData.indexOf(file));
            if (mChosenListener != null) mChosenListener.onMediaItemRemoved(file);
            return;
        }
        if (mIsSingleChoose) {
            // Single choice empties mChosen through toggle before the new file is added, firing
            // onMediaItemRemoved for each previous file.
            for (MediaFile old : new ArrayList<>(mChosen)) {
                toggle(old);
            }
        } else if (mChosen.size() >= mMax) {
            Toast.makeText(mContext, "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mChosen.add(file);
        notifyItemChanged(mData.indexOf(file));
        if (mChosenListener != null) mChosenListener.onMediaItemAdd(file);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;

        Holder(View v) {
            super(v);
            image = v.findViewById(R.id.iv_media);
            check = v.findViewById(R.id.iv_check);
        }
    }
}
