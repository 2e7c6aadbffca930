package com.telvoria.multivideoeditor.SplashPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoria.multivideoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The promoted-apps grid: each cell shows an app's icon and name, and a tap opens the app's link.
 * The flag is true at every call and changes nothing.
 */
public class AppGridAdapter extends ArrayAdapter<PhotoItem> {

    public AppGridAdapter(Context context, ArrayList<PhotoItem> items, boolean flag) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PhotoItem item = getItem(position);
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.app_grid_item, parent, false);
        ((TextView) cell.findViewById(R.id.app_name)).setText(item.getName());
        ImageView icon = cell.findViewById(R.id.app_icon);
        // The grid asks for the same cell more than once; its icon is fetched only the first time.
        if (!item.getIcon().equals(icon.getTag())) {
            icon.setTag(item.getIcon());
            icon.setImageDrawable(null);
            new IconTask(icon, item.getIcon()).execute();
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
        return cell;
    }

    /** Loads an icon off the UI thread and shows it; a failed load leaves the icon empty. */
    private static class IconTask extends AsyncTask<Void, Void, Bitmap> {
        private final ImageView icon;
        private final String url;

        IconTask(ImageView icon, String url) {
            this.icon = icon;
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... none) {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A reused cell may have moved on to another app's icon meanwhile.
            if (url.equals(icon.getTag())) {
                icon.setImageBitmap(bitmap);
            }
        }
    }
}
