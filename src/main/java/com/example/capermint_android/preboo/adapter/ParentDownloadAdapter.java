package com.example.capermint_android.preboo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.capermint_android.preboo.model.Download;
import com.redwalltechnologies.MyPreBOO.R;

import java.io.File;
import java.util.ArrayList;

public class ParentDownloadAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference from the constructor, so getItemCount always reads the caller's current
     * list size.
     */
    private ArrayList<Download> downloads;
    private Context context;

    public ParentDownloadAdapter(Context context, ArrayList<Download> downloads) {
        this.context = context;
        this.downloads = downloads;
    }

    @Override
    public int getItemCount() {
        return this.downloads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        viewHolder.bind(downloads.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_parent_download, parent, false);
        return new DownloadViewHolder(view);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_file_name)
        TextView tvFileName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_download)
        ImageView ivDownload;
        @Bind(R.id.cv_card_main)
        CardView cvCardMain;

        Download download;

        public DownloadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Only forwards the currently bound Download. onDownloadClicked does nothing unless a
            // subclass overrides it.
            ivDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDownloadClicked(download);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If the file is missing, the tap does nothing. filePath must match the path
                    // fileExists checks: for a file a.pdf both give the external storage root,
                    // then the app_name folder, then Downloads/a.pdf.
                    if (fileExists(download.getFileName())) {
                        String path = "/" + context.getString(R.string.app_name);
                        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath();
                        String filePath = Environment.getExternalStorageDirectory() + path + "/Downloads/" + download.getFileName();
                        openFile(filePath, download.getFileName(), getMimeType(filePath));
                    }
                }
            });
        }

        public void bind(Download download, int position) {

            // Stored for the two listeners set in the constructor, which read it at click time.
            this.download = download;

            tvFileName.setText(download.getFileName());
            tvTime.setText(download.getTime());
        }
    }

    protected void onDownloadClicked(Download download) {

    }

    public void openFile(String filePath, String fileName, String mimeType) {
        // The intent's type comes from getMimeType(filePath), and fileName is passed as
        // EXTRA_TITLE.
        Uri uri = Uri.parse("file://" + filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(filePath));
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        // Checking resolveActivity first avoids starting an intent that no installed app can
        // handle, which would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "No Application found for open this type of file", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean fileExists(String fileName) {
        String path = "/" + context.getString(R.string.app_name) + "/Downloads";
        String prefix = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(Environment.getExternalStorageDirectory() + path + "/" + fileName);
        // Logs the full path at error level on every check.
        Log.e("Directory", "Name :" + file);
        return file.exists();
    }

    public String getMimeType(String url) {
        String type = null;
        int dotPos = url.lastIndexOf('.');
        if (0 < dotPos) {
            String extension = url.substring(dotPos + 1);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (type == null) type = "*/*";
        return type;
    }
}
