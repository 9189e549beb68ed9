package com.fennorel.alldownloader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bignerdranch.android.multiselector.MultiSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import person.hardik.muliya.android.ulibs.ui.view.EmptyRecyclerView;

/**
 * Lists one directory, reloads it on file-system events, and acts on selected rows. Arguments must
 * come from newInstance, because onAttach(Context) reads them without a null check.
 */
public class FileListFragment extends Fragment implements FileListener {
    private static final String KEY_ARG_FILE = "KEY_ARG_FILE"; //NON-NLS
    private static final String KEY_ARG_SELECTED_FILE = "KEY_ARG_SELECTED_FILE"; //NON-NLS
    private File directory;
    private FileListAdapter adapter;
    FileObserver fileObserver;
    EmptyRecyclerView recyclerView;
    private FileDirectoryCallback listener;

    public static FileListFragment newInstance(File selectedDirectory, File file) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        // The directory to list; it must not be null.
        args.putSerializable(KEY_ARG_FILE, selectedDirectory);
        // The file to scroll to on first display; it may be null.
        args.putSerializable(KEY_ARG_SELECTED_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    public FileListFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_file, container, false);
    }

    public File getDirectory(){
        return (File) getArguments().getSerializable(KEY_ARG_FILE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Reads directory here, not only in onCreate(Bundle), because the observer needs its path at
        // once.
        final Bundle arguments = getArguments();
        directory = (File) arguments.getSerializable(KEY_ARG_FILE);
        // This mask covers changes to entries and moves or deletion of the directory itself. Every
        // event leads to a full reload.
        fileObserver = new FileObserverRefresher(
                this,
                directory.getAbsolutePath(),
                FileObserver.ATTRIB |
                FileObserver.CLOSE_WRITE |
                FileObserver.MOVED_FROM |
                FileObserver.MOVED_TO |
                FileObserver.CREATE |
                FileObserver.DELETE |
                FileObserver.DELETE_SELF |
                FileObserver.MOVE_SELF
        );
        // Watching stays on until onDetach(); events after the view is gone are ignored by reloadFiles.
        fileObserver.startWatching();
        if (context instanceof FileDirectoryCallback) {
            listener = (FileDirectoryCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        directory = (File) arguments.getSerializable(KEY_ARG_FILE);

    }

    @Override
    public void onFileChosen(FileItem file) {
        final File realFile = file.getFile();
        // Directories go to the host, files to an external viewer. FLAG_ACTIVITY_NEW_TASK lets the
        // intent start from getActivity().
        if(realFile.isDirectory()){
            listener.onDirectoryOpened(realFile);
        }else{
            final Intent intent = FileUtils.createFileIntent(realFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Items in tracker.getSelectedPositions() are used as Integer indices into adapter.getFiles(), so both must
     * describe the same listing.
     */
    private List<File> collectSelectedPaths(MultiSelector tracker) {
        final List<Integer> selections = tracker.getSelectedPositions();
        final FileItem[] files = adapter.getFiles();
        List<File> selectedItems = new ArrayList<>(selections.size());
        for ( Integer index : selections) {
            selectedItems.add(files[index].getFile());
        }
        return selectedItems;
    }

    /**
     * Deletes each selected entry and its contents. One toast follows regardless of count, and the
     * observer reloads the list.
     */
    private void deleteFiles(List<Integer> selections) {
        final FileItem[] files = adapter.getFiles();

        for ( Integer index : selections) {
            FileUtils.deleteRecursive(files[index].getFile());
        }
        Toast.makeText(getContext(), R.string.feedback_msg_file_delete, Toast.LENGTH_LONG).show();
    }

    /**
     * Share, delete and unknown ids are consumed. Select-all selects every row in the adapter, then
     * returns false.
     */
    @Override
    public boolean onActionItem(MenuItem item, MultiSelector tracker) {
        boolean isConsumed = true;
        switch (item.getItemId()){
            case R.id.action_share:
                Intent sharingIntent = FileUtils.createOpenIntent(
                        collectSelectedPaths(tracker)
                );
                getActivity().startActivity(sharingIntent);
                break;
            case R.id.action_delete:
                deleteFiles(tracker.getSelectedPositions());
                break;
            case R.id.action_select_all:
                adapter.selectAll();
                isConsumed = false;
                break;
            default:
                break;
        }
        return isConsumed;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops events for this instance. onAttach(Context) starts a new observer if the fragment
        // attaches again.
        fileObserver.stopWatching();

        listener = null;
        // reloadFiles checks this null to skip reloads while no view exists.
        recyclerView = null;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        File[] files = new File[0];

        // A path that is missing, not a directory or not listable shows as an empty list.
        if (directory.isDirectory()) {
            File[] listed = directory.listFiles();
            if (listed != null) {
                files = listed;
            }
        }

        final View view = getView();
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setEmptyView(view.findViewById(R.id.emptyView));

        final Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter survives view recreation. On later calls the listing read above is used only
        // for scrolling.
        if(adapter == null) {
            adapter = new FileListAdapter(files, getContext(), this);
        }
        recyclerView.setAdapter(adapter);
        // Scrolls to the given file only on first creation, so a restored scroll position is kept.
        if(savedInstanceState == null) {
            final Bundle arguments = getArguments();
            File selectedFile = (File) arguments.getSerializable(KEY_ARG_SELECTED_FILE);
            if (selectedFile != null) {
                recyclerView.scrollToPosition(FileUtils.indexOf(files, selectedFile));
            }
        }
    }

    /**
     * Runs on the main thread through FileObserverTask. It rereads the whole directory and does
     * nothing without a view.
     */
    final void reloadFiles() {
        if (recyclerView != null) {
            File[] files = new File[0];
            if (directory.isDirectory()) {
                File[] listed = directory.listFiles();
                if (listed != null) {
                    files = listed;
                }
            }
            adapter.setFiles(files);
            adapter.notifyDataSetChanged();
        }
    }
}
