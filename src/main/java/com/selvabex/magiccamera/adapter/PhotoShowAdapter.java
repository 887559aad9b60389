/*
 * Adapts a mixed list of date headers and picture Uris for a RecyclerView, choosing the holder by
 * the runtime class of each entry. The list and the map are kept as passed, so the caller's
 * changes show up after a notify call. Pictures load through Glide. The map gives a path string
 * for each Uri, and that path is passed along when the picture is opened.
 */
package com.selvabex.magiccamera.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvabex.magiccamera.R;
import com.selvabex.magiccamera.activity.PhotoAlbumPictureShowActivity01;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Album grid: a String in the list is a date header (item type 0, full width), a Uri is a picture
 * (item type 1). A tap on a picture opens PhotoAlbumPictureShowActivity01.
 */
public class PhotoShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Object> mList;
    private ArrayMap<Uri, String> mMap;

    public PhotoShowAdapter(Context context, List<Object> list, ArrayMap<Uri, String> map) {
        mContext = context;
        mList = list;
        mMap = map;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a String counts as a picture, and onBindViewHolder casts it to
        // Uri.
        return mList.get(position) instanceof String ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 0 is a header; every other value gets a picture holder.
        if (viewType == 0) {
            return new DateHolder(inflater.inflate(R.layout.item_photo_show_date, parent, false));
        }
        return new PictureHolder(inflater.inflate(R.layout.item_photo_show_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows return here, so they never get a click listener.
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).date.setText((String) mList.get(position));
            return;
        }
        final Uri uri = (Uri) mList.get(position);
        ImageView picture = ((PictureHolder) holder).picture;
        // Loads asynchronously. A new load into the same recycled ImageView replaces the earlier
        // request.
        Glide.with(mContext).load(uri).into(picture);
        // The new listener replaces the one from the previous binding, so a recycled view opens
        // the Uri of its current position.
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoAlbumPictureShowActivity01.class);
                intent.putExtra("imagePathFromPhotoAlbumActivityToPhotoAlbumPictureShowActivity01", uri);
                // A Uri with no map entry yields null, and the extra is then null.
                intent.putExtra("path", mMap.get(uri));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        TextView date;

        DateHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_photo_show_date_tv);
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        PictureHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.item_photo_show_picture_img);
        }
    }
}
