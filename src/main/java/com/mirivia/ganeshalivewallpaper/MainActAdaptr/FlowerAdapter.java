/*
 * Binds one list row per title, pairing it with the drawable resource at the same index. The row
 * whose index equals pos gets the "on" radio image. pos arrives as a string and is parsed on every
 * bind.
 */
package com.mirivia.ganeshalivewallpaper.MainActAdaptr;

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

public class FlowerAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater = null;
    private String[] title;
    private int[] image;
    private String pos,folder;
    Drawable drawable;
    InputStream is;

    /**
     * title and image are read as parallel arrays. The row count comes from title, so image needs
     * at least as many entries.
     */
    public FlowerAdapter(Context mContext, String[] title,int[] image,String pos,String folder) {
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
        // Returns the position itself rather than any row data.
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

        // With pos "2", row 2 gets askron and every other row gets askroff. Both branches set the
        // image, so a recycled row never keeps an old state. A non-numeric pos makes parseInt
        // throw.
        if(Integer.parseInt(pos)==position){
            bgRadio.setImageResource(R.drawable.askron);
        }else{
            bgRadio.setImageResource(R.drawable.askroff);
        }
        imageView.setImageResource(image[position]);
        tv_title.setText(title[position]);
        return convertView;
    }
}
