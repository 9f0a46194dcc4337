/*
 * Lists school documents in a pull-to-refresh view and downloads one when its icon is tapped. Taps
 * go straight to FileDownloader when the host activity reports storage access. Otherwise the
 * tapped document is parked in pendingDownload while the fragment asks for read and write storage
 * permission with request code 1002. The answer resumes or drops that single parked download. The
 * downloads list is shared with the adapter and refilled in place by loadDownloads.
 */
package com.example.capermint_android.preboo.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.capermint_android.preboo.activities.PreBooBaseActivity;
import com.example.capermint_android.preboo.adapter.ParentDownloadAdapter;
import com.example.capermint_android.preboo.model.Download;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.DownloadResponse;
import com.example.capermint_android.preboo.utils.FileDownloader;
import com.redwalltechnologies.MyPreBOO.R;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Parent tab 3: the school's documents (/student/schooldocument). The download icon fetches the
 * document's file_path into <app_name>/Downloads once storage access is granted.
 */
public class ParentDownloadFragment extends LoadingFragment {
    public static final String TAG = ParentDownloadFragment.class.getSimpleName();
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView tvEmpty;
    /**
     * Shared with the adapter by reference and only cleared and refilled, so the adapter always
     * reflects the latest reply.
     */
    private ArrayList<Download> downloads = new ArrayList<>();
    private ParentDownloadAdapter adapter;
    /**
     * The document waiting for the storage permission answer.
     */
    private Download pendingDownload;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent_download, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new ParentDownloadAdapter(getActivity(), downloads) {
            @Override
            protected void onDownloadClicked(Download download) {
                // The host activity is assumed to be a PreBooBaseActivity, which owns the
                // permission check.
                if (((PreBooBaseActivity) getActivity()).hasStoragePermissions()) {
                    startDownload(download);
                } else {
                    // Only one document can wait. A second tap before the answer replaces the
                    // first.
                    pendingDownload = download;
                    // Requested through the fragment, so the answer is delivered to this
                    // fragment's onRequestPermissionsResult with the same code.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDownloads();
            }
        });
        loadDownloads();
        return view;
    }

    private void startDownload(Download download) {
        // Hands the document's URL, file name and the "Downloads" folder name to FileDownloader,
        // which performs the transfer.
        new FileDownloader(getActivity(), download.getFile_path(), download.getFileName(), "Downloads").startDownload();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes only when the code matches, the answer is not empty (a cancelled dialog can
        // return an empty array), and the first listed permission was granted.
        if (requestCode == 1002 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingDownload != null) {
            startDownload(pendingDownload);
        }
        // Cleared on every answer, so a denied request drops the parked document and the user must
        // tap again.
        pendingDownload = null;
    }

    private void loadDownloads() {
        // Posted so the spinner is set after layout, which also works during the first load from
        // onCreateView.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        ApiClient.getDownloadList(new Callback<DownloadResponse>() {
            @Override
            public void success(DownloadResponse resp, Response response) {
                swipeRefreshLayout.setRefreshing(false);
                if (resp.isSuccess()) {
                    downloads.clear();
                    downloads.addAll(resp.getData());
                    adapter.notifyDataSetChanged();
                }
                // Also runs on an unsuccessful reply, showing the empty text if nothing was loaded
                // before.
                tvEmpty.setVisibility(downloads.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "Error Getting Downloads :" + error);
            }
        });
    }
}
