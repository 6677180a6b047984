/*
 * Binds the wall list to grid cards. Each card shows its image file from the "wall" assets folder
 * and, when tapped, opens Wall_Activity with the item's title, description and thumbnail as
 * extras. The adapter keeps the list it was given, so getItemCount reports that list's current
 * size.
 */
package com.pririza.wallpaper.dylanwang;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private Context mContext ;
    private List<Wall> mData ;

    public RecyclerViewAdapter(Context mContext, List<Wall> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Passing parent with attachToRoot false applies the card's layout params without adding
        // it; RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.cardveiw_item_wall,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Drops the last four characters, e.g. "sky.jpg" becomes "sky". A title shorter than four
        // characters makes the end index negative and throws.
        CharSequence CharSequence = TextUtils.substring(mData.get(position).getTitle(), 0, mData.get(position).getTitle().length()-4);
        InputStream inputstream = null;
        try {
            // The thumbnail is a file name relative to the "wall" asset folder.
            inputstream = mContext.getAssets().open("wall/" + mData.get(position).getThumbnail());
            Drawable drawable = Drawable.createFromStream(inputstream, null);
            holder.img_thumbnail.setImageDrawable(drawable);
            inputstream.close();
        } catch (IOException e) {
            // A missing or unreadable asset skips setting the image and attaching the click
            // listener for this binding.
            return;
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so it indexes mData as it stood when the card
                // was bound.
                Intent intent = new Intent(mContext,Wall_Activity.class);

                // passing wallpaper data to the detail activity
                intent.putExtra("Title", mData.get(position).getTitle());
                intent.putExtra("Description", mData.get(position).getDescription());
                intent.putExtra("Thumbnail", mData.get(position).getThumbnail());

                // Wall_Activity reads these three keys back and needs Title present.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView img_thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_thumbnail = itemView.findViewById(R.id.img_id);
            cardView = itemView.findViewById(R.id.cardview_id);
        }
    }
}
