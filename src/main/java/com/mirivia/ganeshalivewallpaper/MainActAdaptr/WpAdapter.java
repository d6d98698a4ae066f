/*
 * Builds the rows of a selectable list in which each image is decoded from an asset at bind time.
 * The row whose index equals pos shows the "on" radio image.
 */
package com.mirivia.ganeshalivewallpaper.MainActAdaptr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivia.ganeshalivewallpaper.R;

import java.io.InputStream;

/**
 * Same as FlowerAdapter, except each image is an asset file read from folder, named by the image
 * array.
 */
public class WpAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater = null;
    private String[] title;
    /**
     * Asset file names, read in step with title; the row count comes from title alone.
     */
    private String[] image;
    private String pos,folder;
    Drawable drawable;
    /**
     * drawable and is are fields shared by every getView call, not held per row.
     */
    InputStream is;

    @SuppressLint("WrongConstant")
    public WpAdapter(Context mContext, String[] title, String[] image, String pos, String folder) {
        this.mContext = mContext;
        this.title = title;
        this.image = image;
        this.pos=pos;
        this.folder=folder;
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ask_main_adpt, null);
        }
        TextView tv_title = convertView.findViewById(R.id.bgtxt);
        ImageView imageView = convertView.findViewById(R.id.bgimg);
        ImageView bgRadio=convertView.findViewById(R.id.bgradio);
        try {
            is = mContext.getAssets().open(folder+"/"+image[position]);
            drawable= Drawable.createFromStream(is, null);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With pos "0" only the first row gets askron; parseInt throws if pos is not a number.
        if(Integer.parseInt(pos)==position){
            bgRadio.setImageResource(R.drawable.askron);
        }else{
            bgRadio.setImageResource(R.drawable.askroff);
        }
        imageView.setImageDrawable(drawable);
        tv_title.setText(title[position]);
        return convertView;
    }
}
