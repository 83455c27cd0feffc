/*
 * Binds recipes to grid cells built from the faral_item_english layout, setting each name and
 * loading each image through Glide. It keeps the caller's list by reference, so new items show up
 * only after the owner calls notifyDataSetChanged. A tap on a cell's english_place_holder layout
 * is passed to an optional listener with that cell's adapter position.
 */
package com.calrifen.diwalifaralrecipesmarathi.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrifen.diwalifaralrecipesmarathi.R;
import com.calrifen.diwalifaralrecipesmarathi.models.FaralItem;

import java.util.ArrayList;

/**
 * Adapter class for english faral list
 */

public class FaralEnglishAdapter extends RecyclerView.Adapter<FaralEnglishAdapter.ViewHolder> {

    private Context context;
    /**
     * This list is shared with the owning fragment, which appends to it; the adapter never changes
     * it.
     */
    private ArrayList<FaralItem> faralItems;
    private OnItemClickListener onItemClickListener;

    public FaralEnglishAdapter(Context context, ArrayList<FaralItem> faralItems) {
        this.context = context;
        this.faralItems = faralItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faral_item_english, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FaralItem faralItem = faralItems.get(position);
        holder.faralName.setText(faralItem.getRecipeName());
        // The image is loaded with the context passed in at construction.
        Glide.with(context).load(faralItem.getImage()).into(holder.faralImage);
    }

    @Override
    public int getItemCount() {
        return faralItems.size();
    }

    /**
     * Holders look the listener up on each click, so it can be set or replaced after binding.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView faralImage;
        TextView faralName;
        LinearLayout placeHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            faralImage = (ImageView) itemView.findViewById(R.id.english_faral_image);
            faralName = (TextView) itemView.findViewById(R.id.english_faral_name);
            placeHolder = (LinearLayout) itemView.findViewById(R.id.english_place_holder);
            // The click is registered on the placeholder layout, so that layout is the view passed
            // to onItemClick.
            placeHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null){
                // The position passed on can be RecyclerView.NO_POSITION (-1) if the item is
                // mid-removal or layout is pending.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
