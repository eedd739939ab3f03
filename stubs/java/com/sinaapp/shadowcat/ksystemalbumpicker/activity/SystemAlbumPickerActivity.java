// Stand-in for the ksystemalbumpicker picker screen: shows the pictures in the device's Pictures folder; a tap returns result 2000 with its path in "singlePath".
package com.sinaapp.shadowcat.ksystemalbumpicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemAlbumPickerActivity extends Activity {

	private final List<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(SystemAlbumPickerActivity.this) : (ImageView) convertView;
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(paths.get(position), options);
				options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
				options.inJustDecodeBounds = false;
				image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(2000, new Intent().putExtra("singlePath", paths.get(position)));
				finish();
			}
		});
		setContentView(grid);
	}

	private void collect(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f);
			} else if (f.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
				paths.add(f.getAbsolutePath());
			}
		}
	}
}
